/*
 * Binds the person-picker screen. The view model supplies an observable list and an item-binding
 * callback, and executeBindings installs both on the RecyclerView through the binding collection
 * adapter library. Three dirty bits drive this: 0x1 when the registered list reports a change, 0x2
 * when a new person model is set, and 0x4 for a full invalidate. All three fall inside the single
 * 0x7 mask, so any one of them re-reads the model and refreshes the adapter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.ChangePersonActivity;

public class ChangePersonBinding2 extends ChangePersonBaseBinding  {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The appbar_layout view lands in slot 2 and becomes spacer. The list in slot 1 is found
        // by its binding tag instead, and slot 0 is the root, for 3 slots in all.
        sViewsWithIds.put(R.id.appbar_layout, 2);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;
    public long mDirtyFlags = -1L;

    public ChangePersonBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ChangePersonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local observable slot, used for person.getAdapter().
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // mapBindings found these views through their binding tags; clearing the tags afterwards
        // leaves each view's tag free for other use.
        this.personList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setPerson((ChangePersonActivity.PersonListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPerson(ChangePersonActivity.PersonListViewModel person) {
        // Stores the model, sets bit 0x2, notifies observers of property id 7, and then schedules
        // a rebind. setVariable with id 7 arrives here too.
        this.person = person;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local slot 0 is the list that executeBindings registered, so the cast matches
                // what updateRegistration(0, ...) was given.
                return onChangePersonList((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePersonList(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<Object> PersonList, int fieldId) {
        // Field id 0 stands for any change, so any list change sets bit 0x1. Other ids return
        // false, and no rebind is requested for them.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList personPersonList = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<Object> personItemListener = null;
        synchronized(this) {
            // The flags are read and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // person
        ChangePersonActivity.PersonListViewModel person = this.person;
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null model both values stay null, so the adapter receives neither items
                // nor an item binding.
                if (person != null) {
                    // read person.itemListener
                    personItemListener = person.getItemBinding();
                    // read person.personList
                    personPersonList = person.getAdapter();
                }

            // Points observable slot 0 at the current list. Passing null drops the old
            // registration, so a list that has been replaced stops triggering rebinds.
            updateRegistration(0, personPersonList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, after setPerson, dirtyFlags is 0x2 and 0x2 & 0x7 is nonzero, so the
            // adapter is reset from the new list. The trailing nulls leave the library's optional
            // adapter settings at their defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.personList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(personItemListener), personPersonList, null, null, null, null);
        }
    }
}
