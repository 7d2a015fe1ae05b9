// Stand-in for com.kelin.mvvmlight's ObservableArrayListEx (MVVMLight, not served): an observable list
// whose change reports can be paused with d(false) and resumed with d(true); notifyChanged() reports
// the whole list as changed.
package com.kelin.mvvmlight.base;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableList;

import java.util.ArrayList;
import java.util.Collection;

public class ObservableArrayListEx<T> extends ArrayList<T> implements ObservableList<T> {
    private final transient ListChangeRegistry listeners = new ListChangeRegistry();
    private boolean notifying = true;

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        listeners.remove(callback);
    }

    public void d(boolean notifying) {
        this.notifying = notifying;
    }

    public void notifyChanged() {
        listeners.notifyChanged(this);
    }

    private <R> R changed(R result) {
        if (notifying) notifyChanged();
        return result;
    }

    @Override public boolean add(T t) { return changed(super.add(t)); }
    @Override public void add(int index, T t) { super.add(index, t); changed(null); }
    @Override public boolean addAll(Collection<? extends T> c) { return changed(super.addAll(c)); }
    @Override public boolean addAll(int index, Collection<? extends T> c) { return changed(super.addAll(index, c)); }
    @Override public void clear() { super.clear(); changed(null); }
    @Override public T remove(int index) { return changed(super.remove(index)); }
    @Override public boolean remove(Object o) { return changed(super.remove(o)); }
    @Override public T set(int index, T t) { return changed(super.set(index, t)); }
}
