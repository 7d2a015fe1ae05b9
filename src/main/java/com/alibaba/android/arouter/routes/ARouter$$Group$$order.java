package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "order", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$order implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.OrderDetailActivity.class, "/order/detail", "order", new HashMap<String, Integer>() {{put("title", 8); put("detail", 8); }}, -1, -2147483648));
    }
}
