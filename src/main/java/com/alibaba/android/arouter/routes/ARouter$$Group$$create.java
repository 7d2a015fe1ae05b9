package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

// Route group "create", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$create implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/create/company", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.CreateCompanyActivity.class, "/create/company", "create", null, -1, -2147483648));
    }
}
