// Stand-in for com.kelin.mvvmlight (ObservableArrayListEx), which no registry serves: an ObservableArrayList
// whose change reports can be held back (d(false)) during a bulk change and then sent as one notifyChanged().
// d is the library's obfuscated name (its source name is not known).
package com.kelin.mvvmlight.base;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

public class ObservableArrayListEx<T> extends ObservableArrayList<T> {

    private final ListChangeRegistry listeners = new ListChangeRegistry();
    private boolean notifying = true;

    public ObservableArrayListEx() {
        super.addOnListChangedCallback(new OnListChangedCallback<ObservableList<T>>() {
            @Override
            public void onChanged(ObservableList<T> sender) {
                if (notifying) listeners.notifyChanged(sender);
            }

            @Override
            public void onItemRangeChanged(ObservableList<T> sender, int start, int count) {
                if (notifying) listeners.notifyChanged(sender, start, count);
            }

            @Override
            public void onItemRangeInserted(ObservableList<T> sender, int start, int count) {
                if (notifying) listeners.notifyInserted(sender, start, count);
            }

            @Override
            public void onItemRangeMoved(ObservableList<T> sender, int from, int to, int count) {
                if (notifying) listeners.notifyMoved(sender, from, to, count);
            }

            @Override
            public void onItemRangeRemoved(ObservableList<T> sender, int start, int count) {
                if (notifying) listeners.notifyRemoved(sender, start, count);
            }
        });
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        listeners.remove(listener);
    }

    /** whether changes are reported as they happen */
    public void d(boolean notifying) {
        this.notifying = notifying;
    }

    public void notifyChanged() {
        listeners.notifyChanged(this);
    }
}
