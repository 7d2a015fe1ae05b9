package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "add", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$add implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/add/friend", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.AddFriendActivity.class, "/add/friend", "add", null, -1, -2147483648));
        atlas.put("/add/gps", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.AddGpsActivity.class, "/add/gps", "add", new HashMap<String, Integer>() {{put("id", 8); put("name", 8); put("productId", 8); }}, -1, -2147483648));
        atlas.put("/add/person", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.AddPersonActivity.class, "/add/person", "add", new HashMap<String, Integer>() {{put("id", 8); put("name", 8); }}, -1, -2147483648));
    }
}
