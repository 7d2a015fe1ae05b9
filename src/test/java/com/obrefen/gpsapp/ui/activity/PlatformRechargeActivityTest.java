package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.expire.ExpireFragment;
import app.device.expire.ValidExpireFragment;
import server.TrackingServer;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PlatformRechargeActivityTest {
    /** Platform renewal: the expiring tab lists the lapsed platform service with its end date, the valid tab (loaded when shown) the rest. */
    @Test
    public void tabsListExpiringAndValidPlatformService() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            PlatformRechargeActivity activity = Robolectric.buildActivity(PlatformRechargeActivity.class).setup().get();
            ExpireFragment expiring = find(activity, ExpireFragment.class);
            ValidExpireFragment valid = find(activity, ValidExpireFragment.class);
            Backend.await(() -> expiring.binding.getViewModel().items.size() > 0);
            assertEquals("860000000000003", expiring.binding.getViewModel().items.get(0).deviceName.get());
            assertEquals(1, expiring.binding.getViewModel().items.size());
            assertEquals("到期时间：2020-12-31", expiring.binding.getViewModel().items.get(0).expireTimeText.get());

            activity.viewPager.setCurrentItem(1);
            Backend.await(() -> valid.binding.getViewModel().items.size() > 0);
            assertEquals("2099-12-31", valid.binding.getViewModel().items.get(0).title.get().substring(0, 10));
        } finally {
            server.shutdown();
        }
    }

    private static <T extends Fragment> T find(PlatformRechargeActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }
}
