package app.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.obrefen.gpsapp.dao.AppDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
