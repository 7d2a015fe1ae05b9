package app.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.databinding.DataBindingUtil;
import androidx.room.Room;

import app.databinding.CarItemBinding;
import app.databinding.RefreshListBindingImpl;
import app.debug.DumpDetailActivity;
import app.debug.DumpListActivity;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.dao.AppDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.Backend;

@RunWith(RobolectricTestRunner.class)
public class PositionDaoTest {

    @Test
    public void unsentPositionIsStoredReadBackAndDeleted() {
        AppDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb.class, "sendposition")
                .allowMainThreadQueries().build();
        PositionDao dao = db.getPositionDao();
        SendPosition first = new SendPosition();
        first.setTime(1000L);
        dao.insertSendPosition(first);
        SendPosition second = new SendPosition();
        second.setTime(2000L);
        second.setLatitude(22.54);
        second.setCourse(90.5f);
        second.setAddress("Shenzhen");
        long id = dao.insertSendPosition(second);

        SendPosition latest = dao.getLatestSendPosition();
        assertEquals(id, latest.getId());
        assertEquals(22.54, latest.getLatitude(), 0);
        assertEquals(90.5f, latest.getCourse(), 0);
        assertEquals("Shenzhen", latest.getAddress());

        assertEquals(1, dao.deleteSendPositions(latest));
        assertEquals(1000L, dao.getLatestSendPosition().getTime());
        dao.deleteSendPositions(dao.getLatestSendPosition());
        assertNull(dao.getLatestSendPosition());
        db.close();
    }

    /** The debug list of the queue (DumpListActivity) draws a row per queued position, newest first; tapping a row
     *  opens its detail; its button empties the queue. */
    @Test
    public void debugListDrawsTheQueue() {
        Application app = RuntimeEnvironment.getApplication();
        PositionDao dao = Gps180App.Companion.getInstance().getDatabase(app).getPositionDao();
        for (int i = 1; i <= 3; i++) {
            SendPosition p = new SendPosition();
            p.setTime(1000L * i);
            p.setAddress("地址" + i);
            dao.insertSendPosition(p);
        }
        RefreshListBindingImpl list = (RefreshListBindingImpl) Robolectric.buildActivity(DumpListActivity.class).setup().get().binding;
        Backend.drawn(list.refreshList);
        assertEquals(3, list.refreshList.getChildCount());
        CarItemBinding newest = DataBindingUtil.getBinding(list.refreshList.getChildAt(0));
        assertEquals("地址3", newest.addressText.getText().toString());

        Backend.tap(newest.rootLayout);
        DumpDetailActivity detail = Robolectric.buildActivity(DumpDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("地址3", detail.binding.statusText.getText().toString());
        Backend.tap(list.retryButton);
        assertNull(dao.getLatestSendPosition());
        assertFalse(list.refreshList.isShown());
    }
}
