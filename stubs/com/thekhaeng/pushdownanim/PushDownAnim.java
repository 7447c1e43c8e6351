/*
 * Stand-in for the PushDownAnim library, which no registry here serves: a view shrinks while it
 * is pressed and springs back when let go, and its click listener runs on click. Only what the
 * app calls.
 */
package com.thekhaeng.pushdownanim;

import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PushDownAnim implements View.OnTouchListener {
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    // setScale's modes: the pressed size as a fraction of the view's, or each edge moved in by so many dp
    private static final int MODE_SCALE = 0;
    private static final int MODE_STATIC_DP = 1;

    private final View[] views;
    private int mode = MODE_SCALE;
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;
    private TimeInterpolator interpolatorPush = DEFAULT_INTERPOLATOR;
    private TimeInterpolator interpolatorRelease = DEFAULT_INTERPOLATOR;

    private PushDownAnim(View... views) {
        this.views = views;
        for (View view : views) view.setOnTouchListener(this);
    }

    public static PushDownAnim setPushDownAnimTo(View... views) {
        return new PushDownAnim(views);
    }

    public PushDownAnim setScale(int mode, float scale) {
        this.mode = mode;
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        durationRelease = duration;
        return this;
    }

    public PushDownAnim setInterpolatorPush(TimeInterpolator interpolator) {
        interpolatorPush = interpolator;
        return this;
    }

    public PushDownAnim setInterpolatorRelease(TimeInterpolator interpolator) {
        interpolatorRelease = interpolator;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        for (View view : views) view.setOnClickListener(listener);
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            animate(view, pushedScale(view), durationPush, interpolatorPush);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            animate(view, 1f, durationRelease, interpolatorRelease);
        }
        // not consumed: the view still sees the click
        return false;
    }

    private float pushedScale(View view) {
        if (mode == MODE_STATIC_DP && view.getWidth() > 0) {
            float dp = scale * view.getResources().getDisplayMetrics().density;
            return Math.max(0f, (view.getWidth() - 2 * dp) / view.getWidth());
        }
        return scale;
    }

    private static void animate(View view, float to, long duration, TimeInterpolator interpolator) {
        view.animate().scaleX(to).scaleY(to).setDuration(duration).setInterpolator(interpolator);
    }
}
