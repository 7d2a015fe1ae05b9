/*
 * Wraps the Baidu LocationClient as an RxJava stream of LocationInfo fixes, in the same shape as
 * the Amap provider. setOption stores the option and applies its Baidu form to the client. Each
 * subscription to observeLocation registers a listener, refuses to run on the main thread, and
 * starts the client. Disposal unregisters the listener and stops the client. BaiduLocationMapper
 * rejects known failure codes when checking is on, then copies fields into a LocationInfo, tagging
 * the coordinate type from the fix's own coorType string.
 */
package app.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.obrefen.rxlocation.MyLocationException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public final class BaiduLocationProvider implements LocationProvider {
    /**
     * Shared with the source built by observeLocation, so stopping in the source stops this
     * client.
     */
    public volatile LocationClient client;
    public LocationOption locationOption;

    public BaiduLocationProvider(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    /**
     * Returns a new provider on every call; the lock guards only construction.
     */
    public static BaiduLocationProvider getInstance(Context context) {
        synchronized (BaiduLocationProvider.class) {
                return new BaiduLocationProvider(context);

        }
    }

    @Override
    public Observable<LocationInfo> observeLocation() {
        Observable<BDLocation> locObserv = Observable.create(new BaiduLocationSource(client));
        // The source's subscribe runs once per subscription, and each run replaces its listener
        // field.
        return locObserv.compose(new BaiduLocationMapper());
    }

    @Override
    public LocationProvider setOption(LocationOption option) {
        if (option == null) throw new IllegalArgumentException("Option can't be null.");
        // The mapper reads this for each fix, so it must be set before the stream is subscribed.
        this.locationOption = option;
        this.client.setLocOption(option.toBaiduOption());
        return this;
    }

    public class BaiduLocationMapper implements ObservableTransformer<BDLocation, LocationInfo> {
        @Override
        public ObservableSource<LocationInfo> apply(Observable<BDLocation> upstream) {
            return upstream.map(new io.reactivex.rxjava3.functions.Function<BDLocation, LocationInfo>() {
                @Override
                public LocationInfo apply(BDLocation bdLocation) throws MyLocationException {
                    // Codes 167, 63 and 62 each become a MyLocationException carrying its own
                    // message; any other code passes through as a fix.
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
                    // Only the exact string gcj02 maps to tag 2; anything else becomes 9, which
                    // toGcj02 treats as BD-09 and converts.
                    locationInfo.coorType = bdLocation.getCoorType().equals("gcj02") ? 2 : 9;
                    locationInfo.locType = bdLocation.getLocType();
                    // Parsing with a ParsePosition returns null instead of throwing when the text
                    // does not match, so timeDate can be null.
                    locationInfo.time = bdLocation.getTime();
                    // The tracker reads the fix time from timeDate; Baidu gives it as "yyyy-MM-dd HH:mm:ss".
                    locationInfo.timeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(bdLocation.getTime(), new ParsePosition(0));
                    locationInfo.longitude = bdLocation.getLongitude();
                    locationInfo.latitude = bdLocation.getLatitude();
                    locationInfo.bearing = bdLocation.getDirection();
                    // getRadius fills accuracy; speed, altitude and provider are not set here and
                    // keep 0 or null.
                    locationInfo.accuracy = bdLocation.getRadius();
                    locationInfo.address = bdLocation.getAddrStr();
                    locationInfo.city = bdLocation.getCity();
                    locationInfo.district = bdLocation.getDistrict();
                    locationInfo.setOriginalLocation(bdLocation);
                    return locationInfo;
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        }
    }

    /**
     * An inner, non-static class, so each source holds a reference to its enclosing provider.
     */
    public final class BaiduLocationSource implements ObservableOnSubscribe<BDLocation> {
        public final LocationClient client;
        public BDLocationListener listener;

        public BaiduLocationSource(LocationClient client) {
            this.client = client;
        }

        @Override
        public void subscribe(final ObservableEmitter<BDLocation> emitter) {
            listener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (client.isStarted())
                        emitter.onNext(bdLocation);
                }
            };
            client.registerLocationListener(listener);
            // Checked after the listener is registered and before start; an exception thrown here
            // ends the stream with onError.
            if (Thread.currentThread().getName().equals("main")) {
                throw new RuntimeException("不能运行在主线程");
            }
            synchronized (BaiduLocationSource.class) {
                client.start();
            }
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    releaseSource();
                }
            });
        }

        private void releaseSource() {
            stopAndUnregister();
        }

        /**
         * Unregisters then stops; unlike the Amap source, the client is not destroyed.
         */
        public final void stopAndUnregister() {
            if (listener != null) {
                client.unRegisterLocationListener(listener);
                synchronized (BaiduLocationSource.class) {
                    client.stop();
                }

            }
        }
    }

}
