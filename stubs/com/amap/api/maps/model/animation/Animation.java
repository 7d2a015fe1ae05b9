// Stand-in for AMap SDK com.amap.api.maps.model.animation.Animation: a marker animation (type only; nothing animates).
package com.amap.api.maps.model.animation;

public abstract class Animation {
}
