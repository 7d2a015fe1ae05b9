package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "change", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$change implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/change/company", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.ChangeCompanyActivity.class, "/change/company", "change", new HashMap<String, Integer>() {{put("departId", 3); }}, -1, -2147483648));
        atlas.put("/change/person", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.ChangePersonActivity.class, "/change/person", "change", new HashMap<String, Integer>() {{put("id", 8); put("name", 8); }}, -1, -2147483648));
    }
}
