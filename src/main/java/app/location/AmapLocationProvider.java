/*
 * Wraps the Amap location client as an RxJava stream of LocationInfo fixes. setOption stores the
 * option and pushes its Amap form into the client. observeLocation then builds a cold Observable
 * whose subscribe step registers a listener and starts the client, and whose cancel step
 * unregisters, stops and destroys it. Each raw fix passes through AmapLocationMapper, which
 * rejects failed fixes when checking is on and copies the fields into a LocationInfo. setOption
 * must come before fixes arrive, because the mapper reads the stored option for every fix.
 */
package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.obrefen.rxlocation.MyLocationException;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class AmapLocationProvider implements LocationProvider {
    /**
     * Created once per provider and handed to the source built by observeLocation, so that
     * source's cleanup acts on this same client.
     */
    public volatile AMapLocationClient client;
    public LocationOption locationOption;

    public AmapLocationProvider(Context context) {
        client = new AMapLocationClient(context.getApplicationContext());
    }

    /**
     * The lock only covers construction; every call returns a fresh provider with its own client.
     */
    public static AmapLocationProvider getInstance(Context context) {
        synchronized (AmapLocationProvider.class) {
                return new AmapLocationProvider(context);

        }
    }

    @Override
    public Observable<LocationInfo> observeLocation() {
        // Nothing starts until subscription; a second subscription to the returned Observable
        // reuses the same source object and overwrites its listener field.
        Observable<AMapLocation> locObserv = Observable.create(new AmapLocationSource(client));
        return locObserv.compose(new AmapLocationMapper());
    }

    @Override
    public LocationProvider setOption(LocationOption option) {
        if (option == null) throw new IllegalArgumentException("Option can't be null.");
        // Kept so the mapper can read isCheckEnabled for each fix; a null option is rejected here
        // rather than failing later inside the stream.
        this.locationOption = option;
        this.client.setLocationOption(option.toAmapOption());
        return this;
    }

    public class AmapLocationMapper implements ObservableTransformer<AMapLocation, LocationInfo> {
        @Override
        public ObservableSource<LocationInfo> apply(Observable<AMapLocation> upstream) {
            // map runs on the thread that emits the fix; subscribeOn(io) moves the subscribe step,
            // and with it startLocation, onto an IO thread, and observeOn(io) delivers results
            // downstream on IO too.
            return upstream.map(new io.reactivex.rxjava3.functions.Function<AMapLocation, LocationInfo>() {
                @Override
                public LocationInfo apply(AMapLocation amapLocation) throws MyLocationException {
                    // With checking on, a null fix or any nonzero Amap error code throws, which
                    // ends the stream with onError instead of emitting a bad point; with checking
                    // off the fix is copied as it comes.
                    if (locationOption.isCheckEnabled()) {
                        if (amapLocation == null) throw new MyLocationException("loc null");
                        int errorCode = amapLocation.getErrorCode();
                        if (errorCode != 0)
                            throw new MyLocationException("location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                    }
                    LocationInfo locationInfo = new LocationInfo();
                    // Amap fixes are always tagged 2, the GCJ-02 tag that LocationInfo.toGcj02
                    // leaves unchanged.
                    locationInfo.coorType = 2;
                    locationInfo.locType = amapLocation.getLocationType();
                    // getTime is epoch milliseconds; it is kept as a Date and as text formatted in
                    // the device's default time zone.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    locationInfo.time = timeFormat.format(date);
                    locationInfo.timeDate = date;
                    locationInfo.longitude = amapLocation.getLongitude();
                    locationInfo.latitude = amapLocation.getLatitude();
                    locationInfo.bearing = amapLocation.getBearing();
                    locationInfo.accuracy = amapLocation.getAccuracy();
                    locationInfo.altitude = amapLocation.getAltitude();
                    locationInfo.address = amapLocation.getAddress();
                    locationInfo.speed = amapLocation.getSpeed();
                    locationInfo.provider = amapLocation.getProvider();
                    locationInfo.city = amapLocation.getCity();
                    locationInfo.district = amapLocation.getDistrict();
                    locationInfo.setOriginalLocation(amapLocation);
                    return locationInfo;
                }
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        }
    }

    /**
     * 使AMapLocationClient的生命周期在releaseSource方法中结束
     */
    public static class AmapLocationSource implements ObservableOnSubscribe<AMapLocation> {
        public final AMapLocationClient client;
        /**
         * Set by subscribe and read by stopAndDestroy; it stays null until the first subscription,
         * so cleanup does nothing before then.
         */
        public AMapLocationListener listener;

        public AmapLocationSource(AMapLocationClient client) {
            this.client = client;
        }

        @Override
        public void subscribe(final ObservableEmitter<AMapLocation> emitter) {
            listener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Fixes that arrive after the client has stopped are dropped instead of
                    // emitted.
                    if (client.isStarted())
                        emitter.onNext(aMapLocation);
                }
            };
            client.setLocationListener(listener);
            // Start and stop/destroy lock on the same class object, so these calls from different
            // Amap sources never interleave.
            synchronized (AmapLocationSource.class) {
                client.startLocation();
            }
            // Runs when the stream is disposed or terminates, including after a mapper error,
            // which releases the client.
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    releaseSource();
                }
            });
        }

        private void releaseSource() {
            stopAndDestroy();
        }

        /**
         * The listener is unregistered first so no late fix reaches the emitter, the client is
         * stopped only if running, and onDestroy then frees the client the provider also holds.
         */
        public final void stopAndDestroy() {
            if (listener != null) {
                client.unRegisterLocationListener(listener);
                synchronized (AmapLocationSource.class) {
                    if (client.isStarted())
                        client.stopLocation();
                    client.onDestroy();
                }
            }
        }

    }

}
