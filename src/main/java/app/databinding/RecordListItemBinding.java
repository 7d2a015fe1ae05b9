/*
 * Binds one record row to a RecordItemViewModel: two texts from duration and recordTime, a check
 * box driven by playing, a play or pause icon driven by selected, and a click command on the icon
 * area. Observable changes reach onFieldChange and set dirty bits, and executeBindings snapshots
 * those bits and redraws only the matching views. Check-box toggles travel the other way, through
 * CheckedListener into onItemChecked, which reports the record and the new state to the
 * ResultCallback given to setPresenter.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.listeners.CheckedListener;
import app.viewmodel.ListViewModel;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.RecordListActivity;
import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;

public class RecordListItemBinding extends RecordListBaseBinding implements CheckedListener.CheckedCallback {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 6);
    }

    // views
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final RelativeLayout playIconLayout;

    // listeners
    @NonNull
    public final CompoundButton.OnCheckedChangeListener checkListener;

    // dirty flag
    public long dirtyFlags = -1;

    public RecordListItemBinding(DataBindingComponent bindingComponent, View v) {
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 7, sIncludes, sViewsWithIds));
    }

    public RecordListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 registration slots, one per onFieldChange case. The slot-6 icon is not untagged
        // below because it was found by id.
        super(bindingComponent, root, 4, (CheckBox) bindings[1], (TextView) bindings[3], (ImageView) bindings[6], (ImageView) bindings[5], (TextView) bindings[4]);
        this.checkBox.setTag(null);
        this.layout = (LinearLayout) bindings[0];
        this.layout.setTag(null);
        this.playIconLayout = (RelativeLayout) bindings[2];
        this.playIconLayout.setTag(null);
        this.timeText.setTag(null);
        this.rightIcon.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);

        // listeners
        this.checkListener = new CheckedListener(this, 1);
        // invalidate all for first bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * 0x100 is included in every mask in executeBindings, so a full pass redraws everything and
     * attaches checkListener, which only 0x100 triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Slot-to-bit map set by the updateRegistration calls in executeBindings: 0 duration → 0x1, 1
     * playing → 0x2, 2 selected → 0x4, 3 recordTime → 0x8. An unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int field) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, field);
            case 1:
                return onChangePlayingFlag((ObservableBoolean) object, field);
            case 2:
                return onChangeCheckedFlag((ObservableBoolean) object, field);
            case 3:
                return onChangeSubtitle((ObservableField<String>) object, field);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 7, 2, 5 and 3 go to the record, item callback, selected and presenter setters; any
        // other id returns false. Id 5 needs a non-null Boolean because setSelected takes a
        // primitive.
        boolean success = true;
        if (7 == variableId) {
            setRecord((RecordListActivity.RecordItemViewModel) variable);
        } else if (2 == variableId) {
            setCallback((ListViewModel.ItemCallback) variable);
        } else if (5 == variableId) {
            setSelected((Boolean) variable);
        } else if (3 == variableId) {
            setPresenter((ListViewModel.ResultCallback) variable);
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Binding Listeners
     */
    @Override
    public final void onItemChecked(int position, CompoundButton button, boolean isChecked) {
        // Runs when the box is toggled, and position is not used. The record and presenter are
        // read at call time, so the latest setRecord and setPresenter apply; with no presenter the
        // toggle is not reported.
        RecordListActivity.RecordItemViewModel item = viewModel;
        ListViewModel.ResultCallback presenter = this.resultCallback;

        if (presenter != null) {
            presenter.onResult(item, isChecked);
        }
    }

    /**
     * Each handler acts only on property id 0, setting its slot's bit under the lock and returning
     * true; other ids return false without marking anything.
     */
    public final boolean onChangeTitle(ObservableField<String> field, int fildId) {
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

    public final boolean onChangeCheckedFlag(ObservableBoolean field, int fildId) {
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

    public final boolean onChangeSubtitle(ObservableField<String> field, int fildId) {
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

    public final boolean onChangePlayingFlag(ObservableBoolean field, int fildId) {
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

    /**
     * Only stores the callback: it sets no bit and requests no rebind, since executeBindings reads
     * nothing from it.
     */
    public void setCallback(ListViewModel.ItemCallback callback) {
        this.itemCallback = callback;
    }

    /**
     * Sets 0x80, a bit none of the masks in executeBindings test, so the requested pass redraws
     * nothing; the presenter matters only when onItemChecked reads it.
     */
    public void setPresenter(ListViewModel.ResultCallback presenter) {
        this.resultCallback = presenter;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Stores the value only; the icon is drawn from record.selected, not from this field.
     */
    public void setSelected(boolean checked) {
        this.checked = checked;
    }

    /**
     * 0x10 is in every data mask, so the next pass re-reads the record's four observables, moves
     * the registrations onto them and rebinds the click command. A null record gives null texts,
     * an unchecked box and the play icon.
     */
    public void setRecord(RecordListActivity.RecordItemViewModel record) {
        this.viewModel = record;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Example: if only playing changes, the snapshot is 0x2. It passes the 0x11f test, only the
     * 0x112 block re-reads playing, and only the check box is set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        ObservableBoolean checkedFlag = null;
        RecordListActivity.RecordItemViewModel record = null;
        Drawable rightIconDrawable = null;
        ObservableBoolean playingFlag = null;
        ObservableField<String> nameTextField = null;
        ObservableField<String> timeTextField = null;
        String nameTextNStr = null;
        boolean checkedFlagNB = false;
        boolean playingFlagNB = false;
        BindingCommand layoutAndroidViewViewOnClickAndroidBindingCommand = null;
        String timeTextNStr = null;

        // Snapshot and clear under the lock, so bits set during this pass start another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        record = viewModel;

        if ((dirtyFlags & 0x11fL) != 0) {
            // read ObservableBoolean selected
            if ((dirtyFlags & 0x114L) != 0) {
                if (record != null) {
                    // read ObservableBoolean selected
                    checkedFlag = record.selected;
                }
                // Slot 2 watches record.selected; a null record or field leaves the flag false.
                // True selects the pause drawable and false the play drawable, both loaded from
                // the icon's own context.
                updateRegistration(2, checkedFlag);
                if (checkedFlag != null) {
                    // read ObservableBoolean selected.get()
                    checkedFlagNB = checkedFlag.get();
                }
                if ((dirtyFlags & 0x114L) != 0) {
                    if (checkedFlagNB) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read ObservableBoolean selected.get() ? R.drawable.ico_pause_big : R.drawable.ico_play_big
                rightIconDrawable = (checkedFlagNB) ? AppCompatResources.getDrawable(this.rightIcon.getContext(), R.drawable.ico_pause_big) : AppCompatResources.getDrawable(this.rightIcon.getContext(), R.drawable.ico_play_big);
            }
            // read ObservableBoolean playing
            if ((dirtyFlags & 0x112L) != 0) {
                if (record != null) {
                    // read ObservableBoolean playing
                    playingFlag = record.playing;
                }
                // Slot 1 watches playing, which sets the check box below.
                updateRegistration(1, playingFlag);
                if (playingFlag != null) {
                    // read ObservableBoolean playing.get()
                    playingFlagNB = playingFlag.get();
                }
            }
            // read ObservableField<String> duration
            if ((dirtyFlags & 0x111L) != 0) {
                if (record != null) {
                    // read ObservableField<String> duration
                    nameTextField = record.duration;
                }
                // Slot 0 watches duration, which is shown in nameText.
                updateRegistration(0, nameTextField);
                if (nameTextField != null) {
                    // read ObservableField<String> duration.get()
                    nameTextNStr = nameTextField.get();
                }
            }
            // read ObservableField<String> recordTime
            if ((dirtyFlags & 0x118L) != 0) {
                if (record != null) {
                    // read ObservableField<String> recordTime
                    timeTextField = record.recordTime;
                }
                // Slot 3 watches recordTime, which is shown in timeText.
                updateRegistration(3, timeTextField);
                if (timeTextField != null) {
                    // read ObservableField<String> recordTime.get()
                    timeTextNStr = timeTextField.get();
                }
            }
        }

        // batch finished
        if ((dirtyFlags & 0x112L) != 0) {
            // The box shows playing, not selected.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, playingFlagNB);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The listener is attached only on a full invalidate.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener) this.checkListener, (androidx.databinding.InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameTextNStr);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.rightIcon, rightIconDrawable);
        }
        // The click command is read straight from the record rather than from an observable, so it
        // is refreshed only when the record changes or on a full pass; a null record passes a null
        // command.
        if ((dirtyFlags & 0x110L) != 0) {
            if (record != null) {
                // read record.clickCommand
                layoutAndroidViewViewOnClickAndroidBindingCommand = record.clickCommand;
            }

            ViewBindings.onClickCommand(this.playIconLayout, layoutAndroidViewViewOnClickAndroidBindingCommand);
        }
        if ((dirtyFlags & 0x118L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, timeTextNStr);
        }
    }
}
