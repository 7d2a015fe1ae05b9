/*
 * Fills a caller-supplied map that links each route group name of the app module to the class
 * holding that group's routes, so ARouter can look up a group by name. Only class references are
 * stored and nothing is instantiated.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Maps each route group name of the app module to its group class.
 */
public class ARouter$$Root$$app implements IRouteRoot {

    /**
     * Each call puts the same 19 keys, and Map.put replaces any value already under one of them,
     * so a second call adds no entries.
     */
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("add", ARouter$$Group$$add.class);
        routes.put("card", ARouter$$Group$$card.class);
        routes.put("carfence", ARouter$$Group$$carfence.class);
        routes.put("carmap", ARouter$$Group$$carmap.class);
        routes.put("cartravel", ARouter$$Group$$cartravel.class);
        routes.put("change", ARouter$$Group$$change.class);
        routes.put("command", ARouter$$Group$$command.class);
        routes.put("create", ARouter$$Group$$create.class);
        routes.put("gps", ARouter$$Group$$gps.class);
        routes.put("login", ARouter$$Group$$login.class);
        routes.put("manage", ARouter$$Group$$manage.class);
        routes.put("message", ARouter$$Group$$message.class);
        routes.put("modify", ARouter$$Group$$modify.class);
        routes.put("my", ARouter$$Group$$my.class);
        routes.put("order", ARouter$$Group$$order.class);
        routes.put("platform", ARouter$$Group$$platform.class);
        routes.put("record", ARouter$$Group$$record.class);
        // Keys match only as whole strings, so "singlecard" is its own group and is not found
        // under "card".
        routes.put("singlecard", ARouter$$Group$$singlecard.class);
        routes.put("supply", ARouter$$Group$$supply.class);
    }
}
