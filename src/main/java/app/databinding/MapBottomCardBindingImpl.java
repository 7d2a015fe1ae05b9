/*
 * Implements the bottom-card binding. It locates the card's views, keeps four click listeners and
 * two observable subscriptions tied to the current handler, and pushes the handler's address text
 * and visibility flag into the views. setHandler, onFieldChange and invalidateAll only OR a bit
 * into dirtyFlags under the object lock and ask for a rebind. executeBindings then takes and
 * clears those bits and updates just the views they cover: 0x1 address field, 0x2 visibility
 * field, 0x4 new handler, 0x8 full refresh. Clicks return through onItemClicked, keyed by source
 * id, to the handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.SelectCars2MapActivity;

import app.ui.listeners.ClickListener;

public class MapBottomCardBindingImpl extends MapBottomCardBinding implements ClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 7–33 of the array built by mapBindings; slots 0–6 are views found through their
     * layout tags instead.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewstub_map, 7);
        sViewsWithIds.put(R.id.myActionbar, 8);
        sViewsWithIds.put(R.id.bottomCard, 9);
        sViewsWithIds.put(R.id.bottomView, 10);
        sViewsWithIds.put(R.id.handle_ctr, 11);
        sViewsWithIds.put(R.id.alarmLayout, 12);
        sViewsWithIds.put(R.id.ignore, 13);
        sViewsWithIds.put(R.id.stateLayout, 14);
        sViewsWithIds.put(R.id.deviceImei, 15);
        sViewsWithIds.put(R.id.gpsState, 16);
        sViewsWithIds.put(R.id.fenceState, 17);
        sViewsWithIds.put(R.id.address, 18);
        sViewsWithIds.put(R.id.speedLayout, 19);
        sViewsWithIds.put(R.id.speed, 20);
        sViewsWithIds.put(R.id.lastUpdate, 21);
        sViewsWithIds.put(R.id.sig_layout, 22);
        sViewsWithIds.put(R.id.lastSignalUpdate, 23);
        sViewsWithIds.put(R.id.powerLeftLayout, 24);
        sViewsWithIds.put(R.id.powerLeftView, 25);
        sViewsWithIds.put(R.id.viewCar, 26);
        sViewsWithIds.put(R.id.divider1, 27);
        sViewsWithIds.put(R.id.remoteControl, 28);
        sViewsWithIds.put(R.id.divider2, 29);
        sViewsWithIds.put(R.id.divider3_, 30);
        sViewsWithIds.put(R.id.viewDetail, 31);
        sViewsWithIds.put(R.id.divider4, 32);
        sViewsWithIds.put(R.id.setReportTime, 33);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout bottomPanel;
    @NonNull
    public final View.OnClickListener ignoreClickListener;
    @NonNull
    public final View.OnClickListener handleClickListener;
    @NonNull
    public final View.OnClickListener bottomClickListener;
    @NonNull
    public final View.OnClickListener remoteClickListener;
    /**
     * Starts at -1, every bit set, so pending work is reported until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    public long dirtyFlags = -1;

    public MapBottomCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the bindings array size, one slot for each index 0–33 read by the constructor
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    public MapBottomCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (TextView) bindings[18]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[12]
                , (TextView) bindings[4]
                , (FrameLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[15]
                , (View) bindings[27]
                , (View) bindings[29]
                , (View) bindings[30]
                , (View) bindings[32]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
                , (ImageView) bindings[11]
                , (TextView) bindings[13]
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[23]
                , (TextView) bindings[21]
                , (MyActionbar) bindings[8]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[28]
                , (TextView) bindings[33]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[20]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[26]
                , (TextView) bindings[31]
                , new ViewStubProxy((ViewStub) bindings[7])
        );
        // Clears the tag on each view taken from slots 0–6, the slots not listed in sViewsWithIds.
        this.subtitleText.setTag(null);
        this.imeiText.setTag(null);
        this.remoteIcon.setTag(null);
        this.viewCarIcon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomPanel = (RelativeLayout) bindings[1];
        this.bottomPanel.setTag(null);
        this.ignoreText.setTag(null);
        // Lets the stub's own binding be attached to this one once inflated, so executeBindings
        // can reach it through viewStub.getBinding().
        this.viewStub.setContainingBinding(this);
        setRootTag(root);
        // listeners
        this.ignoreClickListener = new ClickListener(this, 3);
        this.handleClickListener = new ClickListener(this, 1);
        this.bottomClickListener = new ClickListener(this, 4);
        this.remoteClickListener = new ClickListener(this, 2);
        // Bit 0x8 is in both the 0xd and 0xe masks, so the first pass attaches listeners and also
        // reads the address and visibility values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; dropping older bits loses nothing because 0x8 passes
                // every test in executeBindings.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the only variable id this binding accepts; any other id returns false, so the
        // caller knows the value was not consumed.
        if (7 == variableId) {
            setHandler((SelectCars2MapActivity.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable SelectCars2MapActivity.ClickHandler handler) {
        this.handler = handler;
        synchronized(this) {
            // 0x4 is in both the 0xd and 0xe masks, so a new handler re-reads and re-registers
            // both observables, but it does not reattach click listeners, which need 0x8.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 for the
        // address field, 1 for the visibility flag.
        switch (localFieldId) {
            case 0 :
                return onChangeAddress((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeSpeedVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeAddress(ObservableField<String> Address, int fieldId) {
        // fieldId 0 is the whole-value change that set() reports; any other id returns false and
        // requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSpeedVisible(ObservableBoolean SpeedVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears under the lock, so a change that arrives while bindings run sets fresh
        // bits for another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String addressGet = null;
        boolean speedVisibleGet = false;
        ObservableField<String> address = null;
        int bottomPanelVisibility = 0;
        ObservableBoolean speedVisible = null;
        SelectCars2MapActivity.ClickHandler handler = this.handler;

        // Worked cases: flags 0x1 pass only the 0xd test and refresh just the address text, 0x2
        // pass only 0xe and refresh visibility, and 0x4 or 0x8 pass both.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                    if (handler != null) {
                        // read handler.address
                        address = handler.address;
                    }
                    // Runs even when address is null, so the previous handler's field stops being
                    // observed; a non-null field's later changes come back as onFieldChange slot
                    // 0.
                    updateRegistration(0, address);


                    if (address != null) {
                        // read handler.address.get()
                        addressGet = address.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (handler != null) {
                        // read handler.speedVisible
                        speedVisible = handler.followMode;
                    }
                    updateRegistration(1, speedVisible);


                    if (speedVisible != null) {
                        // read handler.speedVisible.get()
                        speedVisibleGet = speedVisible.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(speedVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read speedVisible.get() == true ? View.VISIBLE : View.GONE
                    bottomPanelVisibility = ((speedVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on the full-refresh pass; the listeners are final and look up the handler
            // at click time, so a new handler needs no reattaching.
            this.subtitleText.setOnClickListener(bottomClickListener);
            this.remoteIcon.setOnClickListener(remoteClickListener);
            this.viewCarIcon.setOnClickListener(handleClickListener);
            this.ignoreText.setOnClickListener(ignoreClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Passes null here when there is no handler or the field holds null.
            TextViewBindingAdapter.setText(this.imeiText, addressGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.bottomPanel.setVisibility(bottomPanelVisibility);
        }
        // The stub's binding exists only once it has been inflated; until then this step is
        // skipped.
        if (this.viewStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(viewStub.getBinding());
        }
    }
    // callback impls
    @Override
    public final void onItemClicked(int sourceId, View view) {
        // localize variables for thread safety
        // handler
        SelectCars2MapActivity.ClickHandler handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // The handler was copied to a local, so clearing it from elsewhere between the null check
        // and the call cannot cause a null dereference. With no handler a click does nothing, and
        // an unlisted sourceId matches no case.
        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onLocateClick(view);
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onEmptyClick(view);
                }
                break;
            }
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onEventsClick(view);
                }
                break;
            }
            case 4: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onAlarmEventsClick(view);
                }
                break;
            }
        }
    }
}
