package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int cardBackgroundColor = 0x7f040087;
        public static final int cardCornerRadius = 0x7f040088;
        public static final int cardElevation = 0x7f040089;
        public static final int cardMaxElevation = 0x7f04008b;
        public static final int cardPreventCornerOverlap = 0x7f04008c;
        public static final int cardUseCompatPadding = 0x7f04008d;
        public static final int cardViewStyle = 0x7f04008e;
        public static final int contentPadding = 0x7f040115;
        public static final int contentPaddingBottom = 0x7f040116;
        public static final int contentPaddingLeft = 0x7f040118;
        public static final int contentPaddingRight = 0x7f040119;
        public static final int contentPaddingTop = 0x7f04011b;
    }

    public static final class color {

        private color() {
        }

        public static final int cardview_dark_background = 0x7f060030;
        public static final int cardview_light_background = 0x7f060031;
        public static final int cardview_shadow_end_color = 0x7f060032;
        public static final int cardview_shadow_start_color = 0x7f060033;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 0x7f0702f1;
        public static final int cardview_default_elevation = 0x7f0702f2;
        public static final int cardview_default_radius = 0x7f0702f3;
    }

    public static final class style {

        private style() {
        }

        public static final int Base_CardView = 0x7f13000e;
        public static final int CardView = 0x7f130112;
        public static final int CardView_Dark = 0x7f130113;
        public static final int CardView_Light = 0x7f130114;
    }

    public static final class styleable {

        private styleable() {
        }

        /**
         * Attributes of the CardView styleable, in index order.
         *
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         */
        public static final int[] CardView =
                new int[] {android.R.attr.minWidth, android.R.attr.minHeight,
                        R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation,
                        R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
                        R.attr.cardUseCompatPadding, R.attr.contentPadding,
                        R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
                        R.attr.contentPaddingRight, R.attr.contentPaddingTop};

        /**
         * Internal reference to the android:minHeight attribute.
         *
         * @see #CardView
         */
        public static final int CardView_android_minHeight = 1;

        /**
         * Internal reference to the android:minWidth attribute.
         *
         * @see #CardView
         */
        public static final int CardView_android_minWidth = 0;

        /**
         * <p>The value needs to be a color.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         *
         * @see #CardView
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>May be a boolean value, such as "<code>true</code>" or
         * "<code>false</code>".
         *
         * @see #CardView
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>The value needs to be a dimension.
         * A dimension is a floating point
         * number with a standard unit attached.
         *
         * <p>This may also be a reference to a resource (in the form
         * {@code "@[package:]type:name"}) or
         * theme attribute (in the form {@code "?[package:][type:]name"}) containing a value of
         * this type.
         *
         * @see #CardView
         */
        public static final int CardView_contentPaddingTop = 12;
    }
}
