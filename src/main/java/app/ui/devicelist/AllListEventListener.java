package app.ui.devicelist;

import com.quavivio.app.all.ui.carlist.AllListActivity;

import app.model.tree.TreeItem;

import i.b.a.e.d_2;

public final class AllListEventListener implements d_2 {

    public final AllListActivity activity;

    public AllListEventListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        // Any object that is not a TreeItem throws ClassCastException before the activity is
        // reached.
        TreeItem item = (TreeItem) o;
        activity.onTreeItemSelected(item);
        throw null;
    }
}
