package app.ui.devicelist;

import com.quavivio.app.all.ui.carlist.AllListActivity;

import device.model.Placeholder;

import io.reactivex.rxjava3.functions.Consumer;

public final class AllListEventListener implements Consumer<Object> {

    public final AllListActivity activity;

    public AllListEventListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Any object that is not a Placeholder throws ClassCastException before the activity is
        // reached.
        Placeholder item = (Placeholder) o;
        activity.onTreeItemSelected(item);
        throw null;
    }
}
