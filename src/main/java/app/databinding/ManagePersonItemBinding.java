/*
 * Binds a device list item to a GpsUnbindItemViewModel: its title and subtitle observable strings
 * fill two text views, its bindCommand handles clicks on the row root, and a click on a third text
 * view calls refreshDevice(). A new view model, an observable change or invalidateAll ORs a bit
 * into mDirtyFlags and requests a rebind. executeBindings snapshots the bits, re-reads only the
 * values whose masks are hit and registers title and subtitle in observable slots 0 and 1. The
 * selected flag and presenter are stored by setVariable without marking anything dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import app.device.expire.GpsUnbindFragment;
import app.viewmodel.ListViewModel;
import app.ui.listeners.ClickListener;

public class ManagePersonItemBinding extends PresenterItemBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 and 5 (image and right arrow) go to the base constructor; slots 1 and 2 become
     * firstText and secondText, and slot 3 is the clickable text view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.rightArrow, 5);
    }
    // views
    public final RelativeLayout mboundView0;
    public final android.widget.TextView mboundView1;
    // listeners
    public final View.OnClickListener mCallback8;
    /**
     * Bit 0x1 marks a title change, 0x2 a subtitle change, 0x8 a new view model and 0x20 a full
     * refresh.
     */
    public long mDirtyFlags = -1L;


    public ManagePersonItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ManagePersonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            ,(android.widget.ImageView) bindings[4]
            ,(android.widget.ImageView) bindings[5]
            ,(android.widget.TextView) bindings[1]
            ,(android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[3];
        this.mboundView1.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        this.mCallback8 = new ClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask in executeBindings, so the next pass reads all values and
            // attaches the click listener.
            mDirtyFlags = 32L;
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) variable, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((ObservableField<String>) variable, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClicked(int position, View clickedView) {
        // Copies the view model to a local before the null check; with no view model the click is
        // dropped.
        GpsUnbindFragment.GpsUnbindItemViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.refreshDevice();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 5, 7 and 2 map to selected, view model and presenter, and any other id returns
        // false; a null value for id 5 throws NullPointerException when it is unboxed for
        // setSelected.
        if (5 == variableId) {
                setSelected((Boolean) variable);
        }
        else if (7 == variableId) {
                setViewModel((GpsUnbindFragment.GpsUnbindItemViewModel) variable);
        }
        else if (2 == variableId) {
                setPresenter((ListViewModel.ItemCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        // Only field id 0, which ObservableField.set() reports, counts; it sets bit 0x1 and
        // returns true so the framework requests a rebind.
        if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 1L;
                    }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
                    synchronized (this) {
                            mDirtyFlags |= 2L;
                    }
            return true;
        }
        return false;
    }

    /**
     * Stores the presenter only; no dirty bit or rebind follows, and executeBindings here does not
     * read it.
     */
    public void setPresenter (ListViewModel.ItemCallback Presenter) {
        this.mPresenter = Presenter;
    }

    public void setSelected (boolean Selected) {
        this.mFlag = Selected;
    }

    public void setViewModel (GpsUnbindFragment.GpsUnbindItemViewModel objViewModel) {
        this.mViewModel = objViewModel;
        synchronized(this) {
            // 0x8 hits every view-model-dependent mask (0x29, 0x2a, 0x28), so title, subtitle and
            // bindCommand are all re-read from the new object.
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GpsUnbindFragment.GpsUnbindItemViewModel viewModel = mViewModel;
        String ViewModelSubtitleGet = null;
        mvvm.binding.command.BindingCommand viewModelBindCommand = null;
        String ViewModelTitleGet;

        // 0x2b is the union of the value-reading masks; when only the title or subtitle bit is
        // set, bindCommand stays null here, but the 0x28 check below also skips, so the row keeps
        // its current command.
        if ((dirtyFlags & 0x2bL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField<String> ViewModelTitle1;
                if (viewModel != null) {
                    // read viewModel.title
                    ViewModelTitle1 = viewModel.title;
                } else {
                    ViewModelTitle1 = null;
                }
                // Slot 0 now tracks the current view model's title field; a null view model clears
                // the registration and the first text view gets null text.
                updateRegistration(0, ViewModelTitle1);
                if (ViewModelTitle1 != null) {
                    // read viewModel.title.get()
                    ViewModelTitleGet = ViewModelTitle1.get();
                } else {
                    ViewModelTitleGet = null;
                }
            } else {
                ViewModelTitleGet = null;
            }
            // read viewModel.bindCommand
            viewModelBindCommand = (dirtyFlags & 0x28L) != 0 && viewModel != null ? viewModel.bindCommand : null;
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField<String> ViewModelSubtitle;
                if (viewModel != null) {
                    // read viewModel.subtitle
                    ViewModelSubtitle = viewModel.subtitle;
                } else {
                    ViewModelSubtitle = null;
                }
                updateRegistration(1, ViewModelSubtitle);
                if (ViewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    ViewModelSubtitleGet = ViewModelSubtitle.get();
                }
            }
        } else {
            ViewModelSubtitleGet = null;
            ViewModelTitleGet = null;
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
            // Reached only on a new view model or a full refresh; a null view model passes a null
            // command to the adapter.
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.mboundView0, viewModelBindCommand);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on the full-refresh pass; the same listener object serves every later
            // view model.
            this.mboundView1.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, ViewModelTitleGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.secondText, ViewModelSubtitleGet);
        }
    }
}
