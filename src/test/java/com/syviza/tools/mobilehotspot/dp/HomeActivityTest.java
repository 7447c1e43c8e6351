/*
 * Checks that each of HomeActivity's three buttons starts its own screen. With write-settings
 * permission denied, the hotspot and connected-devices buttons must show a dialog and start
 * nothing, while the statistics button still opens. Every click is followed by grantLocationAsked,
 * because a location request may come before the screen starts.
 */
package com.syviza.tools.mobilehotspot.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTestCase {

    /**
     * Clicks, answers any location request, then returns the class of the next activity started.
     * getNextStartedActivity also removes that intent from the queue, so each call sees only what
     * the latest click started; if nothing was started it gives null and this throws.
     */
    private String opened(Activity activity, int button) {
        activity.findViewById(button).performClick();
        grantLocationAsked();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(HotspotActivity.class.getName(), opened(activity, R.id.setting_btn));
        assertEquals(ConnectedListActivity.class.getName(), opened(activity, R.id.connected_list));
        assertEquals(StatisticListActivity.class.getName(), opened(activity, R.id.staticstic_list));
    }

    @Test
    public void withoutWriteSettingsOnlyStatisticsOpen() {
        denyWriteSettings();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int button : new int[]{R.id.setting_btn, R.id.connected_list}) {
            activity.findViewById(button).performClick();
            grantLocationAsked();
            // After checking that nothing started and a dialog is up, cancel closes it, so the
            // next button's dialog is the latest one.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        }
        assertEquals(StatisticListActivity.class.getName(), opened(activity, R.id.staticstic_list));
    }
}
