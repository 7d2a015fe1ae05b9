package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "cartravel", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$cartravel implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/cartravel/list", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.CarsTravelActivity.class, "/cartravel/list", "cartravel", new HashMap<String, Integer>() {{put("deviceName", 8); put("deviceImei", 8); put("deviceAvatar", 8); }}, -1, -2147483648));
    }
}
