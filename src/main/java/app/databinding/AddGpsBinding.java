/*
 * Binds the add-device screen's views to an AddGpsViewModel in both directions. Changes to the
 * view model's observables reach onFieldChange, which sets bits in dirtyFlags, and requestRebind
 * schedules executeBindings. That pass snapshots and clears the bits and rewrites only the views
 * whose bits are set. Three EditText watchers carry user edits back into the imei, plateNo and
 * password fields, which then come back through the same dirty-bit path. The constructor ends with
 * invalidateAll, so the first pass installs the watchers and fills every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.AddGpsActivity;
import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;

public class AddGpsBinding extends AddGpsBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.myActionbar, 8);
        sViewsWithIds.put(R.id.deviceType, 9);
        sViewsWithIds.put(R.id.spinner, 10);
        sViewsWithIds.put(R.id.deviceNo, 11);
        sViewsWithIds.put(R.id.deviceName, 12);
        sViewsWithIds.put(R.id.devicePwd, 13);
    }

    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final AppCompatButton submitButton2;
    @NonNull
    public final EditText deviceNoField;
    /**
     * Inverse binding for the password box: each text change copies the text into the view model's
     * password field, and does nothing while the view model or that field is null. Writing the
     * field fires slot 2's handler, which sets bit 0x4 and writes the same text back;
     * TextViewBindingAdapter.setText skips unchanged text, so the echo stops there.
     */
    public InverseBindingListener devicePwdWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str1 = TextViewBindingAdapter.getTextString(getDevicePwdField(AddGpsBinding.this));
            AddGpsActivity.AddGpsViewModel model = AddGpsBinding.this.viewModel;
            boolean bool1 = false;
            if (null != model) {
                bool1 = true;
            }
            if (bool1) {
                ObservableField<String> localObservableField = model.getPassword();
                boolean bool = false;
                if (localObservableField != null) {
                    bool = true;
                }
                if (bool) {
                    localObservableField.set(str1);
                }
            }
        }
    };
    @NonNull
    public final EditText deviceNameField;
    @NonNull
    public final EditText devicePwdField;
    /**
     * Same inverse path for the name box, feeding plateNo; that field is watched in slot 1, so an
     * edit returns as bit 0x2.
     */
    public InverseBindingListener deviceNameWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str1 = TextViewBindingAdapter.getTextString(getDeviceNameField(AddGpsBinding.this));
            AddGpsActivity.AddGpsViewModel model = AddGpsBinding.this.viewModel;
            boolean bool1 = false;
            if (model != null) {
                bool1 = true;
            }
            if (bool1) {
                ObservableField<String> localObservableField = model.getPlateNo();
                boolean bool = false;
                if (localObservableField != null) {
                    bool = true;
                }
                if (bool) {
                    localObservableField.set(str1);
                }
            }
        }
    };
    /**
     * Feeds the number box into imei, which is watched in slot 3 and marked as bit 0x8.
     */
    public InverseBindingListener deviceNoWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String str1 = TextViewBindingAdapter.getTextString(getDeviceNoField(AddGpsBinding.this));
            AddGpsActivity.AddGpsViewModel model = AddGpsBinding.this.viewModel;
            boolean bool1 = false;
            if (null != model) {
                bool1 = true;
            }
            if (bool1) {
                ObservableField<String> localObservableField = model.getImei();
                boolean bool = false;
                if (localObservableField != null) {
                    bool = true;
                }
                if (bool) {
                    localObservableField.set(str1);
                }
            }
        }
    };

    // dirty flag
    public long dirtyFlags = -1;

    public AddGpsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public AddGpsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the add button and slots 8 to 13 are the id-mapped views; 5 is the number of
        // observable registration slots, one per case in onFieldChange.
        super(bindingComponent, root, 5, (AppCompatButton) bindings[4],
                (TextView) bindings[12], (TextView) bindings[11],
                (TextView) bindings[13], (TextView) bindings[9],
                (MyActionbar) bindings[8], (Spinner) bindings[10]);
        // Each tagged view has its binding tag cleared once it is captured; the id-mapped views
        // are left as they are.
        this.submitButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        this.deviceNoField = (EditText) bindings[3];
        this.deviceNoField.setTag(null);
        this.deviceNameField = (EditText) bindings[5];
        this.deviceNameField.setTag(null);
        this.devicePwdField = (EditText) bindings[6];
        this.devicePwdField.setTag(null);
        this.submitButton2 = (AppCompatButton) bindings[7];
        this.submitButton2.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);

        // invalidate all for first bind.
        invalidateAll();
    }

    public static EditText getDevicePwdField(AddGpsBinding instance) {
        return instance.devicePwdField;
    }

    public static EditText getDeviceNameField(AddGpsBinding instance) {
        return instance.deviceNameField;
    }

    public static EditText getDeviceNoField(AddGpsBinding instance) {
        return instance.deviceNoField;
    }

    /**
     * Any set bit, including the initial -1 before invalidateAll runs, means a pass is still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags rather than ORing them. 0x40 is part of every mask in executeBindings, so
     * one pass refreshes every view, and only 0x40 reinstalls the watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * Routes a change from a registration slot to the handler that sets its bit. The slots come
     * from the updateRegistration calls in executeBindings: 0 tipVisible → 0x1, 1 plateNo → 0x2, 2
     * password → 0x4, 3 imei → 0x8, 4 tip → 0x10. An unknown slot returns false, so no rebind
     * follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int field) {
        switch (localFieldId) {
            case 0:
                return onChangeVisibleFlag((ObservableBoolean) object, field);
            case 1:
                return onChangeDeviceNameText((ObservableField<String>) object, field);
            case 2:
                return onChangeDeviceNoText((ObservableField<String>) object, field);
            case 3:
                return onChangeTitleField((ObservableField<String>) object, field);
            case 4:
                return onChangeDevicePwdText((ObservableField<String>) object, field);
        }
        return false;
    }

    /**
     * Only variable id 7 is accepted and routed to setViewModel; any other id returns false and
     * changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean success = true;
        if (7 == variableId) {
            setViewModel((AddGpsActivity.AddGpsViewModel) variable);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Each handler reacts only to property id 0: it sets one bit under the lock and returns true;
     * any other id returns false. This one sets 0x10, the bit tested with the tip text.
     */
    public final boolean onChangeDevicePwdText(ObservableField<String> field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeDeviceNameText(ObservableField<String> field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeDeviceNoText(ObservableField<String> field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTitleField(ObservableField<String> field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeVisibleFlag(ObservableBoolean field, int fildId) {
        switch (fildId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x20, which every data mask includes, so the next pass re-reads all fields and commands
     * and moves the registrations onto the new view model's observables. A null view model gives
     * null texts and null commands and hides the title.
     */
    @Override
    public void setViewModel(AddGpsActivity.AddGpsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Worked case: after setViewModel on an otherwise clean binding the snapshot is 0x20. Every
     * block below except the watcher install tests a mask containing 0x20, so all views are
     * rewritten, while the watchers, gated by 0x40 alone, stay in place.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableBoolean visibleFlag = null;
        ObservableField<String> titleField = null;
        AddGpsActivity.AddGpsViewModel viewModel = null;
        int titleViewAndroidViewVISIBLEViewGONE = 0;
        boolean visibleFlagNB = false;
        String deviceNoTextNStr = null;
        BindingCommand buyCommand = null;
        BindingCommand scanCommand = null;
        ObservableField<String> deviceNameTextField = null;
        BindingCommand addCommand = null;
        ObservableField<String> devicePwdTextField = null;
        ObservableField<String> deviceNoTextField = null;
        String deviceNameTextNStr = null;
        String devicePwdTextNStr = null;
        String titleFieldNStr = null;

        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        viewModel = this.viewModel;

        // 0x61 covers tipVisible, a new view model and a full invalidate; 0x60 on its own selects
        // the three commands.
        if ((dirtyFlags & 0x61L) != 0) {


            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    buyCommand = viewModel.getBuyCommand();
                    addCommand = viewModel.getAddCommand();
                    scanCommand = viewModel.getScanCommand();
                }
            }
            // read ViewModel.tipVisible.get() ? View.VISIBLE : View.GONE
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read ViewModel tipVisible
                    visibleFlag = viewModel.getTipVisible();
                }
                // Moves slot 0's listener onto the current tipVisible object, or drops it when
                // that is null, so later changes return through onFieldChange case 0.
                updateRegistration(0, visibleFlag);
                if (visibleFlag != null) {
                    // read ViewModel.tipVisible.get()
                    visibleFlagNB = visibleFlag.get();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    if (visibleFlagNB) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // A missing view model or flag leaves visibleFlagNB false, so the title defaults
                // to GONE.
                titleViewAndroidViewVISIBLEViewGONE = (visibleFlagNB) ? View.VISIBLE : View.GONE;
            }
        }
        // field ViewModel imei
        if ((dirtyFlags & 0x68L) != 0) {
            if (viewModel != null) {
                // read ViewModel imei
                deviceNoTextField = viewModel.getImei();
            }
            // The imei field is watched in slot 3, which onFieldChange maps to bit 0x8, the bit in
            // this 0x68 mask.
            updateRegistration(3, deviceNoTextField);
            if (deviceNoTextField != null) {
                // read ViewModel.imei.get()
                deviceNoTextNStr = deviceNoTextField.get();
            }
        }
        // field ViewModel plateNo
        if ((dirtyFlags & 0x62L) != 0) {
            if (viewModel != null) {
                // read ViewModel plateNo
                deviceNameTextField = viewModel.getPlateNo();
            }
            updateRegistration(1, deviceNameTextField);
            if (deviceNameTextField != null) {
                // read ViewModel.plateNo.get()
                deviceNameTextNStr = deviceNameTextField.get();
            }
        }
        // field ViewModel password
        if ((dirtyFlags & 0x64L) != 0) {
            if (viewModel != null) {
                // read ViewModel password
                devicePwdTextField = viewModel.getPassword();
            }
            updateRegistration(2, devicePwdTextField);
            if (devicePwdTextField != null) {
                // read ViewModel.password.get()
                devicePwdTextNStr = devicePwdTextField.get();
            }
        }
        // field ViewModel tip
        if ((dirtyFlags & 0x70L) != 0) {
            if (viewModel != null) {
                // read ViewModel tip
                titleField = viewModel.getTip();
            }
            // The tip text is watched in slot 4 (bit 0x10) and is shown in labelView below.
            updateRegistration(4, titleField);
            if (titleField != null) {
                // read ViewModel.tip.get()
                titleFieldNStr = titleField.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {
            // The commands are plain view model reads, not observables, so they are rebound only
            // for a new view model or a full invalidate: add on the submit button, buy on the
            // label and scan on the second button.
            ViewBindings.onClickCommand(this.submitButton, addCommand);
            ViewBindings.onClickCommand(this.labelView, buyCommand);
            ViewBindings.onClickCommand(this.submitButton2, scanCommand);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.titleView.setVisibility(titleViewAndroidViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, titleFieldNStr);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.deviceNoField, deviceNoTextNStr);
        }
        // The watchers are attached only on a full invalidate; each one reads the current view
        // model when it fires, so they need no rebinding when the model changes.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.deviceNoField, null, null, null, this.deviceNoWatcher);
            TextViewBindingAdapter.setTextWatcher(this.deviceNameField, null, null, null, this.deviceNameWatcher);
            TextViewBindingAdapter.setTextWatcher(this.devicePwdField, null, null, null, this.devicePwdWatcher);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.deviceNameField, deviceNameTextNStr);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.devicePwdField, devicePwdTextNStr);
        }
    }
}
