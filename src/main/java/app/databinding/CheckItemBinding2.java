/*
 * Binds one alarm row, a GpsEventsActivity.DeviceAlarmItem, to a list item layout with a checkbox
 * and several text views, and passes checkbox toggles to a ListViewModel.ResultCallback. Setters
 * and observable callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and rewrites only the views whose bits are set.
 * Each observable on the item is registered under a local field id n, and a change on that id sets
 * bit 1<<n, so the registrations, the dispatch in onFieldChange and the masks in executeBindings
 * must keep the same numbering. Bit 0x200 (new item) and bit 0x2000 (full invalidation) are part
 * of every view mask.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.GpsEventsActivity;
import app.ui.listeners.CheckedListener;
import app.viewmodel.ListViewModel;

public class CheckItemBinding2 extends GpsEventsItemBinding implements CheckedListener.CheckedCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only checkLayout is located by id, in slot 7; mapBindings fills slots 0 to 6 from the
        // layout's bound views.
        sViewsWithIds.put(R.id.checkLayout, 7);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2000 before
     * any binding pass.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    /**
     * Created once in the constructor with this binding as its CheckedCallback, and attached to
     * the checkbox only on a full rebind (bit 0x2000).
     */
    public final CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CheckItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Maps eight view slots, matching the indices 0 to 7 that the other constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public CheckItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves nine local field ids, 0 to 8, for the observables on the bound item that
        // executeBindings registers.
        super(bindingComponent, root, 9
                , (TextView) bindings[5]
                , (CheckBox) bindings[6]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        // Clears the tags of the mapped views once each view is held in a field, and tags the root
        // so the binding can be found from it.
        this.titleText.setTag(null);
        this.checkBox.setTag(null);
        this.timeText.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addressText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        checkedChangeListener = new CheckedListener(this, 1);
        // Must run last, after every field is assigned, because it schedules the first binding
        // pass that reads them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set dirty bit counts as pending; executeBindings clears all of them at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2000 is in every mask tested in executeBindings, so this
            // bit alone forces every view to be rewritten, including the one-time checkbox
            // listener setup.
            mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id n sets dirty bit 1<<n: 0 alarmDeviceName (0x1), 1 selectable (0x2), 2
        // alarmTime (0x4), 3 selected (0x8), 4 remark (0x10), 5 alarmId (0x20), 6 visibleFlag
        // (0x40), 7 alarmType (0x80), 8 statusLevel (0x100). The handler names differ from these
        // fields; the id decides. Unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onChangeName(
                        (ObservableField<String>) object, fieldId);
            case 1:
                return onChangeSelected(
                        (ObservableBoolean) object, fieldId);
            case 3:
                return onChangeChecked(
                        (ObservableBoolean) object, fieldId);
            case 4:
                return onChangeStatusText(
                        (ObservableField<String>) object, fieldId);
            case 5:
                return onChangeSubtitle(
                        (ObservableField<String>) object, fieldId);
            case 6:
                return onChangeStatusFlag(
                        (ObservableInt) object, fieldId);
            case 7:
                return onChangeStatusColor(
                        (ObservableField<String>) object, fieldId);
            case 2:
                return onChangeTitle(
                        (ObservableField<String>) object, fieldId);
            case 8:
                return onChangeStatusLevel(
                        (ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are 7 for the item, 2 for the presenter callback, 5 for the flag and 3 for
        // the result listener. Any other id returns false so the caller knows it was not taken. A
        // wrong object type for a known id fails on the cast, and a null for id 5 fails when it is
        // unboxed.
        boolean varSet = true;
        if (7 == variableId) {
            setEventsData((GpsEventsActivity.DeviceAlarmItem) variable);
        } else if (2 == variableId) {
            setPresenter((ListViewModel.ItemCallback) variable);
        } else if (5 == variableId) {
            setFlag((Boolean) variable);
        } else if (3 == variableId) {
            setListener((ListViewModel.ResultCallback) variable);
        } else {
            varSet = false;
        }
        return varSet;
    }

    @Override
    public final void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        // Reads the callback held in field item at the moment of the toggle, so a listener set
        // later takes effect without reattaching anything to the checkbox. It receives the bound
        // DeviceAlarmItem, which is held in field presenter, together with the new checked state.
        // With no listener set, the toggle is dropped.
        ListViewModel.ResultCallback listener = item;
        boolean listenerIsNotNull = listener != null;
        if (listenerIsNotNull) {
            listener.onResult(presenter, isChecked);
        }
    }

    public final boolean onChangeStatusText(ObservableField<String> field, int fieldId) {
        // Observable fields report a value change with property id 0; only that id marks remark
        // (bit 0x10) dirty, and any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeStatusFlag(ObservableInt field, int fieldId) {
        // Bit 0x40 recolours statusText from visibleFlag.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeStatusColor(ObservableField<String> field, int fieldId) {
        // Bit 0x80 rewrites statusText from alarmType.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeStatusLevel(ObservableInt field, int fieldId) {
        // Bit 0x100 reruns the title background and text colour choice.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeTitle(ObservableField<String> field, int fieldId) {
        // Bit 0x4 rewrites nameText from alarmTime.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSelected(ObservableBoolean field, int fieldId) {
        // Bit 0x2 belongs to the selectable field, which drives the checkbox's visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        // Bit 0x20 rewrites timeText from alarmId.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeName(ObservableField<String> field, int fieldId) {
        // Bit 0x1 rewrites addressText from alarmDeviceName.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeChecked(ObservableBoolean field, int fieldId) {
        // Bit 0x8 re-applies the checkbox state from the item's selected field.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(ListViewModel.ItemCallback presenter) {
        // Stores the callback in field listener without setting a dirty bit or requesting a
        // rebind, so no view changes.
        this.listener = presenter;
    }

    public void setListener(ListViewModel.ResultCallback listener) {
        // The callback goes into field item, which onItemChecked reads at toggle time; bit 0x1000
        // is set and a rebind is requested.
        this.item = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setFlag(boolean selected) {
        // Stores the value without a dirty bit or a rebind; the checkbox state comes from the
        // item's own selected observable instead.
        this.selected = selected;
    }

    public void setEventsData(GpsEventsActivity.DeviceAlarmItem eventsData) {
        // Bit 0x200 is in every section mask, so a new item refreshes every view and every
        // registration. A null item clears the registrations and resets the views to their
        // defaults.
        this.presenter = eventsData;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being written sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null item every local keeps its default: texts null, checkbox unchecked and GONE,
        // titleText GONE, and status level and visibleFlag both 0.
        GpsEventsActivity.DeviceAlarmItem eventsDataGet = presenter;
        String alarmDeviceName = null;
        int selectableGetVISIBLE = 0;
        String alarmTimeGet = null;
        boolean selectedGetBoolean = false;
        String remarkGet = null;
        int remarkGetVISIBLE = 0;
        String alarmIdGet = null;
        int statusFlagGetColor = 0;
        mvvm.binding.command.BindingCommand clickCommand = null;
        String alarmTypeGet = null;
        int statusLevelGet1 = 0;
        boolean statusLevelGetZ = false;
        Drawable statusLevelGetBG = null;
        int statusLevelGetTextColor = 0;
        // 0x23ff covers bits 0 to 9 and 0x2000, so it matches any observable change, a new item or
        // a full invalidation; the result listener bit 0x1000 lies outside it.
        if ((dirtyFlags & 0x23ffL) != 0) {
            if ((dirtyFlags & 0x2201L) != 0) {
                ObservableField<String> alarmDeviceNameGet1 = null;
                if (eventsDataGet != null) {
                    alarmDeviceNameGet1 = eventsDataGet.alarmDeviceName;
                }
                // Points slot 0 at the current item's observable, so a later change on it arrives
                // in onFieldChange; a null clears the slot. Slots 1 to 8 below follow the same
                // pattern.
                updateRegistration(0, alarmDeviceNameGet1);
                if (alarmDeviceNameGet1 != null) {
                    // read eventsData.alarmDeviceName.get()
                    alarmDeviceName = alarmDeviceNameGet1.get();
                }
            }
            if ((dirtyFlags & 0x2202L) != 0) {
                ObservableBoolean selectableGet = null;
                boolean selectableGetBoolean = false;
                if (eventsDataGet != null) {
                    selectableGet = eventsDataGet.selectable;
                }
                updateRegistration(1, selectableGet);
                if (selectableGet != null) {
                    // read eventsData.selectable.get()
                    selectableGetBoolean = selectableGet.get();
                }
                if ((dirtyFlags & 0x2202L) != 0) {
                    if (selectableGetBoolean) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }


                // read eventsData.selectable.get() ? View.VISIBLE : View.GONE
                selectableGetVISIBLE = selectableGetBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x2204L) != 0) {
                ObservableField<String> alarmTimeGet1 = null;
                if (eventsDataGet != null) {
                    alarmTimeGet1 = eventsDataGet.alarmTime;
                }
                updateRegistration(2, alarmTimeGet1);
                if (alarmTimeGet1 != null) {
                    // read eventsData.alarmTime.get()
                    alarmTimeGet = alarmTimeGet1.get();
                }
            }
            if ((dirtyFlags & 0x2208L) != 0) {
                ObservableBoolean selectedGet = null;
                if (eventsDataGet != null) {
                    selectedGet = eventsDataGet.selected;
                }
                updateRegistration(3, selectedGet);
                if (selectedGet != null) {
                    // read eventsData.selected.get()
                    selectedGetBoolean = selectedGet.get();
                }
            }
            if ((dirtyFlags & 0x2210L) != 0) {
                ObservableField<String> remarkGet1 = null;
                boolean remarkGetZ = false;
                if (eventsDataGet != null) {
                    remarkGet1 = eventsDataGet.remark;
                }
                updateRegistration(4, remarkGet1);
                if (remarkGet1 != null) {
                    // read eventsData.remark.get()
                    remarkGet = remarkGet1.get();
                }
                // Only null hides titleText; an empty remark stays VISIBLE.
                if (remarkGet == null)
                    remarkGetZ = true;
                if ((dirtyFlags & 0x2210L) != 0) {
                    if (remarkGetZ) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }


                // read eventsData.remark.get() == null ? View.GONE : View.VISIBLE
                remarkGetVISIBLE = remarkGetZ ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x2220L) != 0) {
                ObservableField<String> alarmIdGet1 = null;
                if (eventsDataGet != null) {
                    alarmIdGet1 = eventsDataGet.alarmId;
                }
                updateRegistration(5, alarmIdGet1);
                if (alarmIdGet1 != null) {
                    // read eventsData.alarmId.get()
                    alarmIdGet = alarmIdGet1.get();
                }
            }
            if ((dirtyFlags & 0x2240L) != 0) {
                ObservableInt statusFlagGet = null;
                int statusFlagGetInt = 0;
                boolean statusFlagGetR = false;
                if (eventsDataGet != null) {
                    // read eventsData.visibleFlag
                    statusFlagGet = eventsDataGet.visibleFlag;
                }
                updateRegistration(6, statusFlagGet);
                if (statusFlagGet != null) {
                    statusFlagGetInt = statusFlagGet.get();
                }
                // read eventsData.visibleFlag == 0
                statusFlagGetR = (statusFlagGetInt == 0) ? true : false;
                // visibleFlag 0 gives statusText the colour ccw_text_color_black_40; any other
                // value, such as 3 or -1, gives label_red. Both colours are read through
                // statusText's resources.
                if ((dirtyFlags & 0x2240L) != 0) {
                    if (statusFlagGetR) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }


                // read eventsData.visibleFlag == 0 ? @color/ccw_text_color_black_40 : @color/label_red
                statusFlagGetColor = statusFlagGetR ? getColorFromResource(statusText, R.color.ccw_text_color_black_40) : getColorFromResource(statusText, R.color.label_red);
            }
            // clickCommand is a plain field rather than an observable, so it is read again only
            // when the item is replaced or everything is invalidated (0x2200).
            if ((dirtyFlags & 0x2200L) != 0) {
                if (eventsDataGet != null) {
                    // read eventsData.clickCommand
                    clickCommand = eventsDataGet.clickCommand;
                }
            }
            if ((dirtyFlags & 0x2280L) != 0) {
                ObservableField<String> alarmTypeGet1 = null;
                if (eventsDataGet != null) {
                    alarmTypeGet1 = eventsDataGet.alarmType;
                }
                updateRegistration(7, alarmTypeGet1);
                if (alarmTypeGet1 != null) {
                    // read eventsData.alarmType.get()
                    alarmTypeGet = alarmTypeGet1.get();
                }
            }
            if ((dirtyFlags & 0x2300L) != 0) {
                ObservableInt statusLevelGet = null;
                if (eventsDataGet != null) {
                    // read eventsData.statusLevel
                    statusLevelGet = eventsDataGet.statusLevel;
                }
                updateRegistration(8, statusLevelGet);
                if (statusLevelGet != null) {
                    statusLevelGet1 = statusLevelGet.get();
                }


                // read eventsData.statusLevel == 1
                statusLevelGetZ = (statusLevelGet1 == 1) ? true : false;
                // Splits the title styling by statusLevel. A level of 1 sets 0x8000 and 0x800000
                // and leaves the choice of black text to the step after. Any other level sets
                // 0x4000 and 0x400000, which open the next block.
                if ((dirtyFlags & 0x2300L) != 0) {
                    if (statusLevelGetZ) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                    }
                }
            }
        }
        // Reached only when statusLevel is not 1. Level 2 gives car_alarm_type_bg_red with
        // label_white text; any other level, such as 0 or 3, gives car_alarm_type_bg with
        // label_red text.
        if ((dirtyFlags & 0x404000L) != 0) {
            // read eventsData.statusLevel == 2
            boolean statusLevelGetR = (statusLevelGet1 == 2) ? true : false;
            if ((dirtyFlags & 0x400000L) != 0) {
                if (statusLevelGetR) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (statusLevelGetR) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0) {
                // read eventsData.statusLevel == 2 ? @drawable/car_alarm_type_bg_red : @drawable/car_alarm_type_bg
                statusLevelGetBG = (statusLevelGetR) ? AppCompatResources.getDrawable(titleText.getContext(), R.drawable.car_alarm_type_bg_red) : AppCompatResources.getDrawable(titleText.getContext(), R.drawable.car_alarm_type_bg);
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                // read eventsData.statusLevel == 2 ? @color/label_white : @color/label_red
                statusLevelGetTextColor = (statusLevelGetR) ? getColorFromResource(titleText, R.color.label_white) : getColorFromResource(titleText, R.color.label_red);
            }
        }
        if ((dirtyFlags & 0x2300L) != 0) {
            // statusLevel == 1 overrides with black text on the default background
            if (statusLevelGetZ) {
                statusLevelGetTextColor = getColorFromResource(titleText, R.color.label_black);
                statusLevelGetBG = AppCompatResources.getDrawable(titleText.getContext(), R.drawable.car_alarm_type_bg);
            }
        } else {
            // Without bit 0x100, 0x200 or 0x2000 the title style is left as it was, because it is
            // written only under that same mask below.
            statusLevelGetBG = null;
            statusLevelGetTextColor = 0;
        }
        // titleText shows the item's remark and is hidden when the remark is null.
        if ((dirtyFlags & 0x2210L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, remarkGet);
            this.titleText.setVisibility(remarkGetVISIBLE);
        }
        if ((dirtyFlags & 0x2300L) != 0) {

            titleText.setTextColor(statusLevelGetTextColor);
            ViewBindingAdapter.setBackground(titleText, statusLevelGetBG);
        }
        if ((dirtyFlags & 0x2208L) != 0) {
            // The checkbox state follows the item's selected observable.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, selectedGetBoolean);
        }
        if ((dirtyFlags & 0x2202L) != 0) {

            this.checkBox.setVisibility(selectableGetVISIBLE);
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // Runs only on a full invalidation; the listener is never replaced, so later item
            // changes need not reattach it. With no inverse listener, a toggle does not write back
            // into the item's selected field.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedChangeListener, null);
        }
        // timeText shows alarmId, nameText shows alarmTime, addressText shows alarmDeviceName, and
        // statusText shows alarmType.
        if ((dirtyFlags & 0x2220L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, alarmIdGet);
        }
        if ((dirtyFlags & 0x2204L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, alarmTimeGet);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
            // Gives the item's clickCommand to the row root; with a null item the command passed
            // is null.
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.rootLayout, clickCommand);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, alarmDeviceName);
        }
        if ((dirtyFlags & 0x2280L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, alarmTypeGet);
        }
        if ((dirtyFlags & 0x2240L) != 0) {

            this.statusText.setTextColor(statusFlagGetColor);
        }
    }

}
