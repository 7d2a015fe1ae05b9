package com.obrefen.gpsapp.ui.actmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import app.databinding.CarFenceItemBinding;

/** Steps the map-area screen tests share. */
final class Screens {
    private Screens() {
    }

    /** Lays the list out and returns its row at the position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The first view of the type in the tree (depth first). */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text the latest progress HUD shows. */
    static String hudText() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).getText().toString();
    }

    /** Taps the row and returns the list of its menu dialog. */
    static ListView fenceMenu(CarFencesActivity activity, int position) {
        CarFenceItemBinding row = DataBindingUtil.getBinding(row(activity.binding.recyclerView, position));
        row.clickLayout.performClick();
        return Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
    }
}
