package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "gps", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$gps implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gps/alarmnotifysettings", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.GpsAlarmNotifySettingsActivity.class, "/gps/alarmnotifysettings", "gps", null, -1, -2147483648));
        atlas.put("/gps/bindcars", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.GpsBindCarsActivity.class, "/gps/bindcars", "gps", new HashMap<String, Integer>() {{put("index", 3); }}, -1, -2147483648));
        atlas.put("/gps/deviceDetail", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.GpsDeviceDetailActivity.class, "/gps/deviceDetail", "gps", new HashMap<String, Integer>() {{put("imei", 8); put("name", 8); put("avatar", 8); }}, -1, -2147483648));
        atlas.put("/gps/events", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.GpsEventsActivity.class, "/gps/events", "gps", new HashMap<String, Integer>() {{put("showType", 3); put("deviceName", 8); put("deviceImei", 8); }}, -1, -2147483648));
        atlas.put("/gps/main", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.Cars2MapActivity.class, "/gps/main", "gps", new HashMap<String, Integer>() {{put("isAManager", 0); }}, -1, -2147483648));
        atlas.put("/gps/selectcar2map", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.SelectCars2MapActivity.class, "/gps/selectcar2map", "gps", new HashMap<String, Integer>() {{put("zoom", 6); put("device", 9); put("deviceInfo", 9); put("deviceImei", 8); }}, -1, -2147483648));
        atlas.put("/gps/statistic", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.GpsStatisticActivity.class, "/gps/statistic", "gps", null, -1, -2147483648));
    }
}
