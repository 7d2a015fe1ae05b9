package com.obrefen.gpsapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.rxjava3.disposables.Disposable;

import app.core.RxBus;
import app.model.NamedItem;
import com.obrefen.gpsapp.R;
import server.TrackingServer;
import testing.Backend;

/** The company tree (sys/dept/list3): rows show device counts; switching to another department posts it and closes. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCompanyActivityTest {

    @Test
    public void switchesToAnotherDepartment() throws Exception {
        TrackingServer server = Backend.loggedIn();
        try {
            List<NamedItem> chosen = new ArrayList<>();
            Disposable listener = RxBus.getInstance().toObservable(NamedItem.class).subscribe(chosen::add);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCompanyActivity.class).putExtra("departId", 1);
            ActivityController<ChangeCompanyActivity> controller = Robolectric.buildActivity(ChangeCompanyActivity.class, intent).setup();
            ChangeCompanyActivity screen = controller.get();
            ListAdapter rows = screen.listView.getAdapter();
            Backend.await(() -> rows.getCount() > 0);
            assertEquals(View.GONE, screen.changeView.getVisibility());

            View root = rows.getView(0, null, screen.listView);
            assertTrue(((android.widget.TextView) root.findViewById(R.id.text)).getText().toString().startsWith("示例物流公司("));
            assertEquals(View.VISIBLE, root.findViewById(R.id.selectView).getVisibility());
            screen.adapter.toggle(0);
            View child = rows.getView(1, null, screen.listView);
            child.findViewById(R.id.changeView).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(1, chosen.size());
            assertTrue(chosen.get(0).getName().startsWith("车队"));
            listener.dispose();
            controller.destroy();
        } finally {
            server.shutdown();
        }
    }
}
