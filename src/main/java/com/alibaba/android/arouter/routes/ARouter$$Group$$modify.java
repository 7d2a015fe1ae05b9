package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

// Route group "modify", as arouter-compiler writes it from the @Route paths (extra keys from the $$ARouter$$Autowired classes).
public class ARouter$$Group$$modify implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/modify/myNickname", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.ModifyMyNicknameActivity.class, "/modify/myNickname", "modify", null, -1, -2147483648));
        atlas.put("/modify/nickname", RouteMeta.build(RouteType.ACTIVITY, com.obrefen.gpsapp.ui.activity.ModifyNicknameActivity.class, "/modify/nickname", "modify", new HashMap<String, Integer>() {{put("imei", 8); put("nickName", 8); }}, -1, -2147483648));
    }
}
