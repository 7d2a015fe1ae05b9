// Stand-in for com.kennyc:multistateview (MultiStateView), which no registry serves: a FrameLayout that
// shows one of its state views (content child, loading, empty, error layouts) and hides the others.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obrefen.gpsapp.R;

public class MultiStateView extends FrameLayout {

    public enum ViewState { CONTENT, ERROR, EMPTY, LOADING }

    private final View[] views = new View[4];
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        int[] layouts = {0, a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0),
                a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0),
                a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0)};
        viewState = ViewState.values()[a.getInt(R.styleable.MultiStateView_msv_viewState, 0)];
        a.recycle();
        for (int i = 1; i < 4; i++) {
            if (layouts[i] != 0) {
                views[i] = LayoutInflater.from(context).inflate(layouts[i], this, false);
                addView(views[i]);
            }
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // the child given in the layout file is the content view; the state views were inflated from the attributes
        if (views[0] == null && child != views[1] && child != views[2] && child != views[3]) views[0] = child;
        update();
    }

    public View getView(ViewState state) {
        return views[state.ordinal()];
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        if (state != viewState) {
            viewState = state;
            update();
        }
    }

    private void update() {
        for (int i = 0; i < 4; i++) {
            if (views[i] != null) {
                views[i].setVisibility(i == viewState.ordinal() ? VISIBLE : GONE);
            }
        }
    }
}
