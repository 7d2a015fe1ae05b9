package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "message", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$message implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/message/center", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.MessageCenterActivity.class, "/message/center", "message", new HashMap<String, Integer>() {{put("showType", 3); put("deviceName", 8); put("deviceImei", 8); }}, -1, -2147483648));
    }
}
