package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

// Route group "my", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$my implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/my/about", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.AboutActivity.class, "/my/about", "my", null, -1, -2147483648));
        atlas.put("/my/info", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.MyInfoActivity.class, "/my/info", "my", null, -1, -2147483648));
        atlas.put("/my/mine", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.MyActivity.class, "/my/mine", "my", null, -1, -2147483648));
    }
}
