/*
 * Binds the car map screen to a MapClickHandler: two of its ObservableFields feed two text views,
 * five clickable views forward taps to the handler, and a toolbar layout sits behind a ViewStub.
 * Field changes and setVehicle OR bits into mDirtyFlags under the lock and request a rebind.
 * executeBindings takes and clears the bits and updates the texts whose masks they hit. It
 * attaches the click listeners only on a full rebind, then runs the bindings of the stub's layout
 * if it has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;
import app.ui.listeners.ClickListener;

public class Cars2MapBinding2 extends Cars2MapBinding implements ClickListener.ClickCallback
{
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the ids of views with no bound data to slots 8 to 21 of the 22-slot array. The
     * constructor reads slots 0 to 7 as the root, two text views, the locate icon and four
     * layouts.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public final RelativeLayout rootLayout;
    public final ImageView locateIcon;
    /**
     * Each listener is built with this binding and a number that matches a case in onItemClicked.
     * All five are made once in the constructor and attached in executeBindings.
     */
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback1;
    // Dirty bits: 0x1 connectionText, 0x2 nickname, 0x4 handler, 0x8 full rebind
    public long mDirtyFlags;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.viewstub_map, 8);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.cardView, 9);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.myPosition, 10);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.location_item_time, 11);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.locat_guiji_tv, 12);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.location_item_content, 13);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.closeReport, 14);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.refreshBtn, 15);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.changeBtn, 16);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.layerBtn, 17);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.trafficBtn, 18);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.bottomLayout, 19);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.locationView, 20);
        Cars2MapBinding2.VIEWS_WITH_IDS.put(R.id.ad, 21);
    }

    public Cars2MapBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, Cars2MapBinding2.INCLUDES, Cars2MapBinding2.VIEWS_WITH_IDS));
    }

    public Cars2MapBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 2 is the number of observable slots, the two fields registered in executeBindings. Slot
        // 8 is wrapped in a ViewStubProxy so its layout can be inflated later.
        super(bindingComponent, root, 2, (LinearLayout)bindings[21], (LinearLayout)bindings[19], (CardView)bindings[9], (ImageView)bindings[16], (TextView)bindings[14], (TextView)bindings[1], (ImageView)bindings[17], (TextView)bindings[12], (TextView)bindings[13], (TextView)bindings[2], (TextView)bindings[11], (LinearLayout)bindings[20], (LinearLayout)bindings[4], (LinearLayout)bindings[5], (LinearLayout)bindings[7], (RelativeLayout)bindings[10], (LinearLayout)bindings[6], (ImageView)bindings[15], (ImageView)bindings[18], new ViewStubProxy((ViewStub)bindings[8]));
        this.mDirtyFlags = -1L;
        this.speedText.setTag((Object)null);
        this.mileageText.setTag((Object)null);
        this.actionLayout2.setTag((Object)null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.locateIcon = (ImageView)bindings[3];
        this.locateIcon.setTag((Object)null);
        this.actionLayout3.setTag((Object)null);
        this.actionLayout4.setTag((Object)null);
        this.footerLayout.setTag((Object)null);
        this.toolbarBinding.setContainingBinding(this);
        this.setRootTag(root);
        this.mCallback4 = new ClickListener(this, 4);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback5 = new ClickListener(this, 5);
        this.mCallback3 = new ClickListener(this, 3);
        // Replaces the all-set -1 with the full-rebind bit 0x8, so the first pass sets both texts
        // and all five listeners.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is registered to connectionText and routes to onChangePlate, which sets bit 0x1.
        // Slot 1 holds nickname and routes to onChangeLocation, which sets bit 0x2.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onChangeLocation((ObservableField<String>)object, fieldId);
            }
            case 0: {
                return this.onChangePlate((ObservableField<String>)object, fieldId);
            }
        }
    }
    
    @Override
    public final void onItemClicked(final int position, final View view) {
        // The number is the one a ClickListener was built with: 1 is locateIcon to
        // onStatusRefreshClick, 2 is actionLayout2 to onCarClick, 3 is actionLayout3 to
        // onShareClick, 4 is footerLayout to onMineClick and 5 is actionLayout4 to onMoreClick.
        // With no handler set, a tap does nothing.
        switch (position) {
            case 5: {
                final boolean vehicleDataJavaLangObjectNull = this.vehicleData != null;
                if (vehicleDataJavaLangObjectNull) {
                    this.vehicleData.onMoreClick(view);
                    break;
                }
                break;
            }
            case 4: {
                final boolean vehicleDataJavaLangObjectNull = this.vehicleData != null;
                if (vehicleDataJavaLangObjectNull) {
                    this.vehicleData.onMineClick(view);
                    break;
                }
                break;
            }
            case 3: {
                final boolean vehicleDataJavaLangObjectNull = this.vehicleData != null;
                if (vehicleDataJavaLangObjectNull) {
                    this.vehicleData.onShareClick(view);
                    break;
                }
                break;
            }
            case 2: {
                final boolean vehicleDataJavaLangObjectNull = this.vehicleData != null;
                if (vehicleDataJavaLangObjectNull) {
                    this.vehicleData.onCarClick(view);
                    break;
                }
                break;
            }
            case 1: {
                final boolean vehicleDataJavaLangObjectNull = this.vehicleData != null;
                if (vehicleDataJavaLangObjectNull) {
                    this.vehicleData.onStatusRefreshClick(view);
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted, and it goes through setVehicle so the dirty bit and
        // property notification happen too.
        if (7 == variableId) {
            this.setVehicle((Cars2MapActivity.MapClickHandler)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setVehicle(final Cars2MapActivity.MapClickHandler vehicle) {
        // Sets bit 0x4, which both text masks include, so both fields are read from the new
        // handler. The listeners need no reattaching because onItemClicked reads vehicleData at
        // tap time.
        this.vehicleData = vehicle;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    public final boolean onChangePlate(final ObservableField<String> observable, final int fieldId) {
        // Only fieldId 0, sent when an ObservableField's value is set, counts as a change.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
            return true;
        }
    }
    
    public final boolean onChangeLocation(final ObservableField<String> observable, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2;
            return true;
        }
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Taking and zeroing the flags under the lock keeps any change made during this pass for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Cars2MapActivity.MapClickHandler vehicleData = this.vehicleData;
        String speed = null;
        String mileage = null;
        // 0xD is 0x8, 0x4 and 0x1, and 0xE is 0x8, 0x4 and 0x2. If only nickname changed, the
        // flags are 0x2, so only mileageText is rewritten and speedText keeps its text.
        if ((0xFL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0xDL) != 0x0L) {
                final ObservableField<String> speed2 = (vehicleData != null) ? vehicleData.connectionText : null;
                // Registering slot 0 on each pass moves the listener to the current handler's
                // field, or removes it when the handler or field is null, in which case speedText
                // is set to null.
                this.updateRegistration(0, speed2);
                if (speed2 != null) {
                    speed = speed2.get();
                }
            }
            if ((dirtyFlags & 0xEL) != 0x0L) {
                final ObservableField<String> mileage2 = (vehicleData != null) ? vehicleData.nickname : null;
                this.updateRegistration(1, mileage2);
                if (mileage2 != null) {
                    mileage = mileage2.get();
                }
            }
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.speedText, speed);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            TextViewBindingAdapter.setText(this.mileageText, mileage);
        }
        // The five listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0x0L) {
            this.actionLayout2.setOnClickListener(this.mCallback2);
            this.locateIcon.setOnClickListener(this.mCallback1);
            this.actionLayout3.setOnClickListener(this.mCallback3);
            this.actionLayout4.setOnClickListener(this.mCallback5);
            this.footerLayout.setOnClickListener(this.mCallback4);
        }
        // The stub's layout has a binding only after it has been inflated; until then there is
        // nothing to run.
        if (this.toolbarBinding.getBinding() != null) {
            executeBindingsOn(this.toolbarBinding.getBinding());
        }
    }
}
