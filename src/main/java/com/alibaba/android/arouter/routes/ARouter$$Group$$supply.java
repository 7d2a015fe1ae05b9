package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "supply", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$supply implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/supply/web", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.mall.WebActivity.class, "/supply/web", "supply", new HashMap<String, Integer>() {{put("title", 8); put("url", 8); }}, -1, -2147483648));
    }
}
