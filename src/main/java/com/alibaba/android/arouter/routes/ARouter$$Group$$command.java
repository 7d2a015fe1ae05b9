package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "command", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$command implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/command/list", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.CommandActivity.class, "/command/list", "command", new HashMap<String, Integer>() {{put("deviceName", 8); put("deviceImei", 8); }}, -1, -2147483648));
        atlas.put("/command/send", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.CommandSendActivity.class, "/command/send", "command", new HashMap<String, Integer>() {{put("deviceName", 8); put("deviceImei", 8); put("commandType", 9); }}, -1, -2147483648));
    }
}
