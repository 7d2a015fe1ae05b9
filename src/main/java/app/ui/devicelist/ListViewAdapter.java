/*
 * Generic list adapter that only forwards its list view, context, data list and item layout id to
 * BaseListAdapter.
 */
package app.ui.devicelist;

import android.content.Context;
import android.widget.ListView;

import widget.list.BaseListAdapter;

import java.util.List;

public class ListViewAdapter<T> extends BaseListAdapter<T> {

    public ListViewAdapter(ListView listView, Context context, List<T> mDatas, int itemLayoutId) {
        super(listView, context, mDatas, itemLayoutId);
    }
}
