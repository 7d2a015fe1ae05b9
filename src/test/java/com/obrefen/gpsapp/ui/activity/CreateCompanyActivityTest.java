package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;
import testing.Backend;

/** Creating a company (/create/company, sys/dept/setMyCompany): an empty name is refused, a name is created. */
@RunWith(RobolectricTestRunner.class)
public class CreateCompanyActivityTest {

    @Test
    public void emptyNameIsRefusedAndACompanyIsCreated() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            ARouter.getInstance().build("/create/company").navigation();
            CreateCompanyActivity screen = Robolectric.buildActivity(CreateCompanyActivity.class,
                    Backend.started()).setup().get();
            screen.submitView.performClick();
            assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());

            screen.nameEdit.setText("新公司");
            screen.submitView.performClick();
            Backend.await(screen::isFinishing);
            assertEquals("新建企业成功", ShadowToast.getTextOfLatestToast());
            assertTrue(server.db().getAsJsonArray("depts").toString().contains("新公司"));
        } finally {
            server.shutdown();
        }
    }
}
