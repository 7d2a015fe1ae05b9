package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "singlecard", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$singlecard implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/singlecard/recharge", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity.class, "/singlecard/recharge", "singlecard", new HashMap<String, Integer>() {{put("imei", 8); }}, -1, -2147483648));
    }
}
