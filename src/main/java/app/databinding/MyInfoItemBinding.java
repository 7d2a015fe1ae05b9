/*
 * Binds a MyInfoActivity.ProfileViewModel to the profile layout. The nickname field's value goes
 * to the avatar image loader with an account_circle placeholder, and the model's nickname, wechat
 * and official InfoItem values go to three included item_my_layout bindings. setInfo and nickname
 * changes set dirty bits (0x2 new model, 0x1 nickname changed, 0x4 full invalidation), and
 * executeBindings applies them and then always runs the three child bindings. Invalidation,
 * pending checks and the lifecycle owner are forwarded to the children so the parent and its rows
 * stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.viewmodel.InfoItem;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.MyInfoActivity;

public class MyInfoItemBinding extends MyInfoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen view slots. The frames in slots 2, 3 and 4 each include one item_my_layout,
        // placed in slots 6, 7 and 8. Slot 2 is frameThree and holds itemFirst, slot 3 is frameTwo
        // and holds itemSecond, and slot 4 is frameOne and holds itemThird.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2, new String[]{"item_my_layout"}, new int[]{6}, new int[]{R.layout.item_my_layout});
        sIncludes.setIncludes(3, new String[]{"item_my_layout"}, new int[]{7}, new int[]{R.layout.item_my_layout});
        sIncludes.setIncludes(4, new String[]{"item_my_layout"}, new int[]{8}, new int[]{R.layout.item_my_layout});
        sViewsWithIds = new SparseIntArray();
        // These five views are found by id; slot 0 is the root and slot 1 is the avatar image.
        sViewsWithIds.put(R.id.appbar_layout, 5);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.cl_my, 10);
        sViewsWithIds.put(R.id.testView, 11);
        sViewsWithIds.put(R.id.quitLayout, 12);
    }

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageViewModelBinding itemFirst;
    public final ImageViewModelBinding itemSecond;
    public final ImageViewModelBinding itemThird;

    public MyInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public MyInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the nickname observable.
        super(bindingComponent, root, 1
                , (View) bindings[5]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[3]
                , (ConstraintLayout) bindings[10]
                , (View) bindings[9]
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[12]
                , (View) bindings[11]
        );
        this.frameOne.setTag(null);
        this.frameTwo.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemFirst = (ImageViewModelBinding) bindings[6];
        // Registers each included binding as a child of this one.
        setContainedBinding(this.itemFirst);
        this.itemSecond = (ImageViewModelBinding) bindings[7];
        setContainedBinding(this.itemSecond);
        this.itemThird = (ImageViewModelBinding) bindings[8];
        setContainedBinding(this.itemThird);
        this.frameThree.setTag(null);
        setRootTag(root);
        // Runs after the children are assigned, because it also invalidates them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in any child row also counts, so a clean parent still reports true.
        if (this.itemFirst.hasPendingBindings()) {
            return true;
        }
        if (this.itemSecond.hasPendingBindings()) {
            return true;
        }
        if (this.itemThird.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // A full invalidation resets each child as well, so all three rows are rebound.
        this.itemFirst.invalidateAll();
        this.itemSecond.invalidateAll();
        this.itemThird.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInfoTitle(
                        (ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The rows get the same owner, so their lifecycle-aware bindings follow it.
        this.itemFirst.setLifecycleOwner(lifecycleOwner);
        this.itemSecond.setLifecycleOwner(lifecycleOwner);
        this.itemThird.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean varSet = true;
        // Variable id 7 is the profile model; any other id returns false.
        if (7 == variableId) {
            setInfo((MyInfoActivity.ProfileViewModel) variable);
        } else {
            varSet = false;
        }
        return varSet;
    }

    @Override
    public void setInfo(MyInfoActivity.ProfileViewModel info) {
        this.mInfo = info;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeInfoTitle(ObservableField<String> infoTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoItem wechatItem = null;
        String infoTitleGet = null;
        InfoItem nicknameItem = null;
        ObservableField<String> infoTitle = null;
        InfoItem officialItem = null;
        MyInfoActivity.ProfileViewModel info = mInfo;

        // 0x7 matches any change. The three row items come from plain getters, so they are re-read
        // only under 0x6 (new model or full invalidation), while the nickname observable is
        // re-read and re-registered on every pass. For example, a nickname change alone (0x1)
        // reloads the avatar and leaves the rows' models unchanged.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                if (info != null) {
                    // read info.officialItem
                    officialItem = info.getOfficialItem();
                    // read info.wechatItem
                    wechatItem = info.getWechatItem();
                    // read info.nicknameItem
                    nicknameItem = info.getNicknameItem();
                }
            }
            if (info != null) {
                // read info.nickname
                infoTitle = info.getNickname();
            }
            // Slot 0 follows the current nickname observable; with no model the slot is cleared.
            updateRegistration(0, infoTitle);

            if (infoTitle != null) {
                // read info.nickname.get()
                infoTitleGet = infoTitle.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The nickname string is passed as the image URL and is reloaded on any change,
            // including a full invalidation.
            mvvm.binding.adapter.image.ImageBindings.setImageUrl(this.avatarImage, infoTitleGet, AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.account_circle));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemFirst.setViewModel(nicknameItem);
            this.itemSecond.setViewModel(wechatItem);
            this.itemThird.setViewModel(officialItem);
        }
        // Runs each child's pending bindings whatever this pass's flags are, after the new models
        // are set, so child changes and new models apply in the same pass.
        ViewDataBinding.executeBindingsOn(this.itemFirst);
        ViewDataBinding.executeBindingsOn(this.itemSecond);
        ViewDataBinding.executeBindingsOn(this.itemThird);
    }

}
