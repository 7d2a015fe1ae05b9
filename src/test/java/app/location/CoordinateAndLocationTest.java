package app.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.obrefen.rxlocation.MyLocationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.map.overlay.CircleOverlay;
import app.model.geo.CircleShape;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoordinateAndLocationTest {
    // Beijing in WGS-84 and in GCJ-02, as published with the eviltransform library's tests.
    static final double WGS_LAT = 39.911954, WGS_LNG = 116.377817;
    static final double GCJ_LAT = 39.91334545536069, GCJ_LNG = 116.38404722455657;

    @Test
    public void conversionsGiveKnownValues() {
        double[] gcj = CoordinateConverter2.wgs84ToGcj02(WGS_LAT, WGS_LNG);
        assertEquals(GCJ_LAT, gcj[0], 1e-9);
        assertEquals(GCJ_LNG, gcj[1], 1e-9);
        // GCJ-02 (45, 123) is BD-09 (45.00636899, 123.00636499); a Baidu fix (coorType 9) reads back as GCJ-02.
        double[] bd = CoordinateConverter2.gcj02ToBd09(45, 123);
        assertEquals(45.00636899, bd[0], 1e-8);
        assertEquals(123.00636499, bd[1], 1e-8);
        LocationInfo info = new LocationInfo();
        info.coorType = 9;
        info.latitude = bd[0];
        info.longitude = bd[1];
        info.toGcj02();
        assertEquals(45, info.latitude, 1e-5);
        assertEquals(123, info.longitude, 1e-5);
    }

    @Test
    public void distancesGiveKnownValues() {
        // One degree along a meridian: 6378137 m * pi / 180 here, 6371000.79 m * pi / 180 on AMap.
        assertEquals(111319.4908, CoordinateConverter2.getDistance(116.4, 39, 116.4, 40), 1e-9);
        AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        CircleOverlay fence = new CircleOverlay(map);
        fence.addPoint(new LatLng(GCJ_LAT, GCJ_LNG));
        fence.addPoint(new LatLng(GCJ_LAT + 1, GCJ_LNG));
        assertEquals(111194.93, fence.distance, 0.01);
        assertEquals(111194.93, ((Circle) map.getOverlays().get(0)).getRadius(), 0.01);
        assertEquals(1, map.getMapScreenMarkers().size());
        // The fence is stored in WGS-84.
        CircleShape shape = (CircleShape) fence.toShapeData();
        assertEquals(WGS_LAT, shape.getLat(), 1e-5);
        assertEquals(WGS_LNG, shape.getLng(), 1e-5);
    }

    @Test
    public void locationComesFromTheDeviceSettingInGcj02() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationProviderFactory.init(app);
        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                .putString("stub_location", WGS_LAT + "," + WGS_LNG).commit();
        LocationInfo info = first(new LocationRepository().getLocation(0)).values().get(0);
        assertEquals(GCJ_LAT, info.latitude, 1e-9);
        assertEquals(GCJ_LNG, info.longitude, 1e-9);
        assertEquals(2, info.coorType);

        app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().remove("stub_location").commit();
        first(new LocationRepository().getLocation(0)).assertError(MyLocationException.class);
    }

    private static TestObserver<LocationInfo> first(Observable<LocationInfo> o) throws InterruptedException {
        TestObserver<LocationInfo> t = o.take(1).test();
        for (int i = 0; i < 500 && !t.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return t;
    }
}
