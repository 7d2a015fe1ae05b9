// Stand-in for Baidu map SDK com.baidu.mapapi.map.MapView: a plain FrameLayout (inflatable from a layout) that owns
// one BaiduMap; it draws no tiles, only one plain solid area where the map is.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private BaiduMap map;
    boolean scaleControl = true, zoomControls = true;

    { setBackgroundColor(0xFFD8E8C8); }

    /** Like the SDK's map surface, it takes all the room its parent offers, also when added without layout params. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(getDefaultSize(getMeasuredWidth(), widthSpec), getDefaultSize(getMeasuredHeight(), heightSpec));
    }

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BaiduMap getMap() {
        if (map == null) map = new BaiduMap(this);
        return map;
    }

    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public void showScaleControl(boolean b) { scaleControl = b; }
    public void showZoomControls(boolean b) { zoomControls = b; }
}
