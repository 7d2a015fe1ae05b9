package map.cluster;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.quavivio.app.all.model.bean.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceClustererTest {

    /** On a 300 x 200 view in 100 px cells, cars in the last column and the bottom row each keep their own cell. */
    @Test
    public void carsInTheLastColumnAndRowKeepTheirCells() {
        Context context = RuntimeEnvironment.getApplication();
        MapView view = new MapView(context);
        view.layout(0, 0, 300, 200);
        AMap map = view.getMap();
        List<DeviceInfo> devices = new ArrayList<>();
        for (Point p : new Point[] {new Point(250, 50), new Point(50, 150), new Point(250, 150)}) {
            LatLng at = map.getProjection().fromScreenLocation(p);
            DeviceInfo device = new DeviceInfo();
            device.setLatitude(at.latitude);
            device.setLongitude(at.longitude);
            devices.add(device);
        }
        assertEquals(3, new DeviceClusterer(context, map, 100, view).clusterAmap(devices).size());
    }
}
