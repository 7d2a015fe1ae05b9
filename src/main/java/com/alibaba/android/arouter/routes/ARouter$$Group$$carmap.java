package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "carmap", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$carmap implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/carmap/addRelateDevicelist", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity.class, "/carmap/addRelateDevicelist", "carmap", new HashMap<String, Integer>() {{put("", 8); }}, -1, -2147483648));
        atlas.put("/carmap/list", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.CarDevicesActivity.class, "/carmap/list", "carmap", new HashMap<String, Integer>() {{put("", 8); put("showType", 3); }}, -1, -2147483648));
    }
}
