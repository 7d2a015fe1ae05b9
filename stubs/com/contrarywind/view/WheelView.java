// Stand-in for com.contrarywind:wheelview (WheelView), which no registry serves: the scroll state of a wheel of
// items that the app's copies of its timer tasks (app.wheel.scroll) move; smoothScroll settles the wheel on
// the nearest item and onItemSelected takes that item.
package com.contrarywind.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import app.wheel.scroll.ScrollTask;
import app.wheel.scroll.WheelHandler;

public class WheelView extends View {

    public enum ACTION { FLING }

    private final Handler handler = new WheelHandler(this);
    private final Timer timer = new Timer(true);
    private TimerTask future;
    private float totalScrollY;
    private final float itemHeight;
    private int itemsCount;
    private int initPosition;
    private int selectedItem;
    private boolean loop;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = 48 * getResources().getDisplayMetrics().density;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public boolean isLoop() {
        return loop;
    }

    public void cancelFuture() {
        if (future != null) {
            future.cancel();
            future = null;
        }
    }

    public void smoothScroll(ACTION action) {
        cancelFuture();
        float offset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        int distance = (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset);
        future = new ScrollTask(this, distance);
        timer.schedule(future, 0, 10);
    }

    public void onItemSelected() {
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        selectedItem = itemsCount == 0 ? 0 : loop ? Math.floorMod(index, itemsCount)
                : Math.max(0, Math.min(itemsCount - 1, index));
    }
}
