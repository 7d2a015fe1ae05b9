/*
 * Binds a settings-style row to a DeviceItemViewModel. Title and subtitle text come from its
 * observable fields, a click on the whole row runs its showDetailCommand, and a click on label
 * calls onClickBind. setViewModel and field changes set dirty bits that executeBindings consumes
 * to update only the matching views. setPresenter and setSelected only store their values and
 * request no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.device.expire.AllDeviceFragment;
import app.viewmodel.ListViewModel;
import app.ui.listeners.ClickListener;

import com.obrefen.gpsapp.R;

public class SettingsItemBinding extends ImageTextBaseBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views mapped by id take slots 4 and 5, after the four tagged ones, and go to the base
        // class as its two ImageViews.
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.rightArrow, 5);
    }

    /**
     * Bits mean: 0x1 title, 0x2 subtitle, 0x8 new view model, 0x20 full rebind. The constructor's
     * invalidateAll replaces the all-ones start value.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView label;

    // listeners
    public final View.OnClickListener clickListener;

    public SettingsItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots, for title and subtitle. Slots 1 and 2 become titleText and
        // subtitleText, slot 0 the root and slot 3 label.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label = (TextView) bindings[3];
        this.label.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so the first pass can attach it to label in the 0x20 step.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClicked(int position, View view) {
        AllDeviceFragment.DeviceItemViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onClickBind();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids: 5 is the selected flag, 7 the view model, 2 the item callback; any other id returns
        // false.
        if (5 == variableId) {
            setSelected((Boolean) variable);
        } else if (7 == variableId) {
            setViewModel((AllDeviceFragment.DeviceItemViewModel) variable);
        } else if (2 == variableId) {
            setPresenter((ListViewModel.ItemCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeTitle(ObservableField<String> title, int fieldId) {
        // Counts only fieldId 0, which an ObservableField reports on set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(ObservableField<String> subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(@Nullable ListViewModel.ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the flag without setting a dirty bit, so on its own it schedules no pass.
     */
    public void setSelected(boolean loading) {
        this.loading = loading;
    }

    public void setViewModel(@Nullable AllDeviceFragment.DeviceItemViewModel viewModel) {
        // Stored before the bit is set, so the pass it schedules reads this view model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; bits set during the pass wait for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AllDeviceFragment.DeviceItemViewModel viewModel = this.viewModel;
        String viewModelTitleGet = null;
        mvvm.binding.command.BindingCommand viewModelShowDetailCommand = null;
        String viewModelSubtitleGet = null;

        // Masks: 0x29 title, 0x28 click command, 0x2a subtitle, each including 0x8 and 0x20.
        // Example: setting the subtitle gives 0x2, so only the subtitle is re-read and only
        // subtitleText is rewritten.
        if ((dirtyFlags & 0x2bL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                // Registering a null field unregisters slot 0, so after the view model is cleared
                // the old title no longer marks bits.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // The command is a plain field, not an observable, so it is read only for a new view
            // model or on a full rebind.
            if ((dirtyFlags & 0x28L) != 0 && viewModel != null) {
                viewModelShowDetailCommand = viewModel.showDetailCommand;
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(1, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }

        if ((dirtyFlags & 0x28L) != 0) {
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.rootLayout, viewModelShowDetailCommand);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached only on a full rebind, since onItemClicked reads the view model itself.
            this.label.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
    }
}
