package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "record", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$record implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/record/list", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.actmap.RecordListActivity.class, "/record/list", "record", new HashMap<String, Integer>() {{put("deviceImei", 8); }}, -1, -2147483648));
    }
}
