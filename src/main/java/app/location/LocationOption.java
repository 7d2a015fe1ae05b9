/*
 * Holds provider-neutral settings and turns them into an Amap or Baidu client option on demand;
 * each call builds a fresh option from the current public fields.
 */
package app.location;

import com.amap.api.location.AMapLocationClientOption;
import com.baidu.location.LocationClientOption;

public class LocationOption {
    public boolean highAccuracy = true;
    public boolean needAddress = true;
    public int intervalMillis = 500;
    public boolean cacheEnabled = false;
    /**
     * When true, both mappers turn failed fixes into MyLocationException errors.
     */
    public boolean checkEnabled = true;

    /**
     * Non-positive intervals keep the 500 ms default: LocationOption(0) yields 500, and
     * LocationOption(2000) yields 2000.
     */
    public LocationOption(int intervalMillis) {
        if (intervalMillis > 0) {
            this.intervalMillis = intervalMillis;
        }
    }

    public AMapLocationClientOption toAmapOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位场景
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        option.setLocationMode(highAccuracy ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setGpsFirst(true);
        option.setHttpTimeOut(30000);
        option.setInterval(intervalMillis);
        option.setNeedAddress(needAddress);
        option.setMockEnable(false);
        // Continuous updates every intervalMillis rather than a single fix.
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        // This setter is static, so it sets the protocol for every Amap client in the process, not
        // just this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(cacheEnabled);

        return option;
    }

    public LocationClientOption toBaiduOption() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(highAccuracy ? LocationClientOption.LocationMode.Hight_Accuracy : LocationClientOption.LocationMode.Battery_Saving);

        //如果设为false，则返回经纬度数据，不返回地址信息。
        option.setIsNeedAddress(needAddress);

        //设置返回是否需要设备方向
        option.setNeedDeviceDirect(false);

        option.setLocationNotify(false);

        // Assigned to the public field directly rather than through a setter.
        option.autoNotifyMaxInterval = intervalMillis;
        option.setIgnoreKillProcess(true);

        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);

        option.SetIgnoreCacheException(false);
        // Inverted: cacheEnabled false disables the Baidu cache.
        option.disableCache(!cacheEnabled);

        option.setIsNeedAltitude(false);

        return option;
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }
}
