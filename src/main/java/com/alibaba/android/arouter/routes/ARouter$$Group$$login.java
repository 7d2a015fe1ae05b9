package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

// Route group "login", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$login implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/login/login", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.login.LoginActivity.class, "/login/login", "login", null, -1, -2147483648));
    }
}
