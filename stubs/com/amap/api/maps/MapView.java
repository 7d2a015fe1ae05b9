// Stand-in for AMap SDK com.amap.api.maps.MapView: a plain FrameLayout (inflatable from a layout) that owns one AMap;
// it draws no tiles, only one plain solid area where the map is. Touches go to the map's OnMapTouchListener; the shown
// info window is added as a child view.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    { setBackgroundColor(0xFFD8E8C8); }

    /** Like the SDK's map surface, it takes all the room its parent offers, also when added without layout params. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        setMeasuredDimension(getDefaultSize(getMeasuredWidth(), widthSpec), getDefaultSize(getMeasuredHeight(), heightSpec));
    }

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle state) { getMap(); }

    public void onResume() {
        getMap().loaded();
    }

    public void onPause() { }

    public void onDestroy() {
        if (map != null) map.setMyLocationEnabled(false);
    }

    public void onSaveInstanceState(Bundle out) { }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getMap().touch(event);
        return true;
    }
}
