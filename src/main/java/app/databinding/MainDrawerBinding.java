/*
 * Binds a drawer layout whose content is an included left_drawer_content layout, held as the
 * contained binding toolbarContainer. The MyActivity.MyActivityViewModel handler supplies only
 * getInfoService(), which executeBindings passes to the included binding's setViewModel. Dirty
 * bits are 0x1 for the included binding, 0x2 for the handler and 0x4 for full invalidation;
 * pending checks, invalidation and the lifecycle owner are all forwarded to the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.MyActivity;

public class MainDrawerBinding extends MyActivityBaseBinding  {


    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    // views
    public final LinearLayout mboundView0;

    public final LinearLayout mboundView1;

static {
            // Five slots: the include table puts the left_drawer_content layout inside slot 1
            // (mboundView1), and its binding lands in slot 2.
            sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            1, new String[] {"left_drawer_content"},
            new int[] {2}, new int[] {R.layout.left_drawer_content}
        );
        // myActionbar and divider carry no expressions and are found by id into slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myActionbar, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    public long mDirtyFlags = -1L;

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by onFieldChange case 0; setContainedBinding makes the
        // included binding report to this one as its parent.
        super(bindingComponent, root, 1
                , (View) bindings[4], (app.databinding.MapControlBindingBase) bindings[2]
                , (com.quavivio.app.all.widget.MyActionbar) bindings[3]);
        this.setContainedBinding(toolbarContainer);

        mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object)null);

        mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag((Object)null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so waiting on this binding also waits
        // on the drawer content.
        if(toolbarContainer.hasPendingBindings()) {return true;}
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x6 test in executeBindings; the included binding is
                // invalidated separately.
                mDirtyFlags = 4L;
        }
        toolbarContainer.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLeftDrawerContent((app.databinding.MapControlBindingBase) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLeftDrawerContent(app.databinding.MapControlBindingBase LeftDrawerContent, int fieldId) {
        // Bit 0x1 drives no view of this binding, but the pass it schedules still flushes the
        // included binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {

        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so its own observers follow this lifecycle.
        toolbarContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {

            setHandler((MyActivity.MyActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(MyActivity.MyActivityViewModel Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        app.viewmodel.MineViewModel infoService = null;
        com.obrefen.gpsapp.ui.activity.MyActivity.MyActivityViewModel handler = this.handler;

        // 0x6 means a handler change or full invalidation; with a null handler, infoService stays
        // null and the included binding gets null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (handler != null) {
                infoService = handler.getInfoService();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                this.toolbarContainer.setViewModel(infoService);
        }
        // This runs on every pass, even when no bit here is set, so the included binding's pending
        // changes are flushed along with this one.
        ViewDataBinding.executeBindingsOn(toolbarContainer);
    }
    /* flag mapping
        flag 0 (0x1L): leftDrawerContent
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
