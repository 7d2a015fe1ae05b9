/*
 * Binds a DeviceListViewModel to a button and a RecyclerView. The view model's add command becomes
 * the button's click handler, and its merged observable list plus its item binding become the list
 * adapter. Setting the person, or a change on the observed list, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then consumes the bits and re-applies only the affected
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.ManagePersonActivity;

import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;

public class ManagePersonBindingImpl extends ManagePersonBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The app bar and the divider are found by id rather than by binding tag, which fills slots 3
    // and 4 that the constructor passes on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar_layout, 3);
    sViewsWithIds.put(R.id.divider, 4);
  }
  // views
  @NonNull
  public final RelativeLayout root;

  public ManagePersonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ManagePersonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There is only 1 local observable slot, and it holds the merged list. Index 2 is the button,
    // 1 the recycler view and 0 the root layout.
    super(bindingComponent, root, 1
        , (View) bindings[3]
        , (AppCompatButton) bindings[2]
        , (View) bindings[4]
        , (RecyclerView) bindings[1]
        );
    this.button.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit and sits in both 0x6 and 0x7, so the first pass sets the
        // button handler and the adapter.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // variable id 7: person
    if (7 == variableId) {
      setPerson((ManagePersonActivity.DeviceListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPerson(@Nullable ManagePersonActivity.DeviceListViewModel Person) {
    this.mPerson = Person;
    synchronized(this) {
      // 0x2 falls in both masks, so a new person resets the click command and the adapter.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeItem(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<Object> Item, int fieldId) {
    // field id 0: any property of the observed object changed
    if (fieldId == 0) {
      synchronized(this) {
        // A list change (0x1) falls only in mask 0x7, so the adapter is reset while the button's
        // command is left alone.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits together keeps changes made during this pass for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<Object> personItemBinding = null;
    me.tatarka.bindingcollectionadapter2.collections.MergeObservableList personItems = null;
    ManagePersonActivity.DeviceListViewModel person = mPerson;
    BindingCommand personAddClickCommand = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if ((dirtyFlags & 0x6L) != 0) {
          if (person != null) {
            // read person.addClickCommand
            personAddClickCommand = person.getAddClickCommand();
          }
        }
        // The item binding and the list are read whenever any bit is set; no narrower mask guards
        // them.
        if (person != null) {
          // read person.itemBinding
          personItemBinding = person.getItemBinding();
          // read person.adapter
          personItems = person.getAdapter();
        }
        // Moves slot 0 to the current list, or clears it when person is null, so onChangeItem
        // tracks only the list in use.
        updateRegistration(0, personItems);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ViewBindings.onClickCommand(this.button, personAddClickCommand);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // toItemBinding wraps the OnItemBindClass; the trailing nulls are passed for the remaining
      // optional arguments.
      me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(personItemBinding), personItems, null, null, null, null);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): person.items
      flag 1 (0x2L): person
      flag 2 (0x4L): full rebind
  flag mapping end*/
}
