package app.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.obrefen.rxlocation.MyLocationException;

import i.b.a.b.d_2;
import i.b.a.b.e_2;
import i.b.a.b.f_2;
import i.b.a.b.g_2;
import i.b.a.c.c_2;

public final class BaiduLocationProvider implements LocationProvider {
    public volatile LocationClient client;
    public LocationOption locationOption;

    public BaiduLocationProvider(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    /**
     * Each call creates a new provider and client.
     */
    public static BaiduLocationProvider getInstance(Context context) {
        synchronized (BaiduLocationProvider.class) {
                return new BaiduLocationProvider(context);

        }
    }

    @Override
    public d_2<LocationInfo> observeLocation() {
        d_2<BDLocation> locObserv = d_2.J(new BaiduLocationSource(client));
        return locObserv.h(new BaiduLocationMapper());
    }

    /**
     * Must be called before a location arrives, because the mapper reads locationOption.
     */
    @Override
    public LocationProvider setOption(LocationOption option) {
        if (option == null) throw new IllegalArgumentException("Option can't be null.");
        this.locationOption = option;
        this.client.setLocOption(option.toBaiduOption());
        return this;
    }

    public class BaiduLocationMapper implements f_2<BDLocation, LocationInfo> {
        @Override
        public e_2<LocationInfo> a(d_2<BDLocation> upstream) {
            return upstream.v(new i.b.a.e.e_2<BDLocation, LocationInfo>() {
                @Override
                public LocationInfo a(BDLocation bdLocation) throws MyLocationException {
                    // Only locType 167, 63 and 62 are rejected. Other codes pass through as valid.
                    if (locationOption.isCheckEnabled()) {
                        if (bdLocation == null) throw new MyLocationException("loc null");
                        int locType = bdLocation.getLocType();
                        if (locType == 167)
                            throw new MyLocationException("服务端网络定位失败");
                        if (locType == 63)
                            throw new MyLocationException("网络不同导致定位失败，请检查网络是否通畅");
                        if (locType == 62)
                            throw new MyLocationException("定位失败，一般原因有：飞行模式下、安全软件把该应用的定位权限禁用");
                    }
                    LocationInfo locationInfo = new LocationInfo();
                    // Maps "gcj02" to 2 and every other coordinate type to 9, which
                    // LocationInfo.toGcj02 treats as BD-09.
                    locationInfo.coorType = bdLocation.getCoorType().equals("gcj02") ? 2 : 9;
                    locationInfo.locType = bdLocation.getLocType();
                    locationInfo.time = bdLocation.getTime();
                    locationInfo.longitude = bdLocation.getLongitude();
                    locationInfo.latitude = bdLocation.getLatitude();
                    locationInfo.bearing = bdLocation.getDirection();
                    locationInfo.accuracy = bdLocation.getRadius();
                    locationInfo.address = bdLocation.getAddrStr();
                    locationInfo.city = bdLocation.getCity();
                    locationInfo.district = bdLocation.getDistrict();
                    locationInfo.setOriginalLocation(bdLocation);
                    return locationInfo;
                }
            }).G(i.b.a.h.a.b()).w(i.b.a.h.a.b());
        }
    }

    public final class BaiduLocationSource implements e_2<BDLocation> {
        public final LocationClient client;
        public BDLocationListener listener;

        public BaiduLocationSource(LocationClient client) {
            this.client = client;
        }

        @Override
        public void c(final g_2<? super BDLocation> emitter) {
            listener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (client.isStarted())
                        emitter.e(bdLocation);
                }
            };
            // Subscribe must run off the thread named "main", or it throws before start.
            client.registerLocationListener(listener);
            if (Thread.currentThread().getName().equals("main")) {
                throw new RuntimeException("不能运行在主线程");
            }
            synchronized (BaiduLocationSource.class) {
                client.start();
            }
            emitter.b(new c_2() {
                @Override
                public void dispose() {
                    releaseSource();
                }
            });
        }

        private void releaseSource() {
            stopAndUnregister();
        }

        public final void stopAndUnregister() {
            // A null listener means c never ran. stop() does not destroy the client, so it can be
            // started again.
            if (listener != null) {
                client.unRegisterLocationListener(listener);
                synchronized (BaiduLocationSource.class) {
                    client.stop();
                }

            }
        }
    }

}
