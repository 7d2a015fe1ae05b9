package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

// Route group "platform", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$platform implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/platform/recharge", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.PlatformRechargeActivity.class, "/platform/recharge", "platform", null, -1, -2147483648));
    }
}
