/*
 * Binds a row layout to a ManagePersonActivity.DeviceItemViewModel. Three ObservableField<String>
 * values (title, imei and avatar) feed two text views and an image loaded by URL, and four click
 * commands from the model are attached to views. Observable changes and setViewModel only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later snapshots and clears the bits and
 * updates just the affected views. The constructor ends with invalidateAll so that the first pass
 * sets everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import mvvm.binding.adapter.image.ImageBindings;
import mvvm.binding.adapter.view.ViewBindings;
import mvvm.binding.command.BindingCommand;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.activity.ManagePersonActivity;

import kotlin.Unit;

/**
 * Dirty bits: 0x1 title, 0x2 imei and 0x4 avatar (local ids 0 to 2), 0x8 set by setViewModel, and
 * 0x10 set by invalidateAll.
 */
public class ManagePersonBinding2 extends ManagePersonBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all six slots of mapBindings come from the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    // value field
    public long mDirtyFlags = -1L;

    public ManagePersonBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    public ManagePersonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, ids 0 to 2, registered in executeBindings.
        // Slots 4, 1 and 2 go to the base constructor, and slots 0, 3 and 5 are kept as fields
        // here.
        super(bindingComponent, root, 3, (TextView) bindings[4],
                (ImageView) bindings[1], (TextView) bindings[2]);
        this.name.setTag(null);
        this.phoneImport.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.phoneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any bits with 0x10, which every mask below contains, so the next pass
            // rebinds the commands, the image and both texts.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 match the updateRegistration calls for title, imei and avatar; case order
        // has no effect.
        switch (localFieldId) {
            case 1:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelTime((ObservableField<String>) object, fieldId);
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelSubtitle(ObservableField<String> field, int changeId) {
        // Only id 0, the notice ObservableField.set sends, marks imei bit 0x2; other ids return
        // false.
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTime(ObservableField<String> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(ObservableField<String> field, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only variable id 7's counterpart here, id 1, is accepted; the cast throws for a non-null
        // object of another type, and any other id returns false.
        if (1 == variableId) {
            setViewModel((ManagePersonActivity.DeviceItemViewModel) object);
        } else
            variableSet = false;
        return variableSet;
    }

    public void setViewModel(@Nullable ManagePersonActivity.DeviceItemViewModel ViewModel) {
        // The model is stored in handler, the field executeBindings reads. Bit 0x8 makes every
        // mask match, so a null model clears both texts and the image URL, drops all registrations
        // and passes null commands.
        this.handler = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under one lock, so changes that arrive mid-pass mark bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        String title = null;
        BindingCommand<Unit> deleteCommand = null;
        BindingCommand<Unit> nicknameCommand = null;
        String subtitle = null;
        String time = null;
        BindingCommand<Unit> avatarCommand = null;
        BindingCommand<Unit> mapCommand = null;
        ManagePersonActivity.DeviceItemViewModel handler = this.handler;
        ObservableField<String> title1 = null;
        ObservableField<String> subtitle1 = null;
        ObservableField<String> time1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The commands come from plain getters and are never registered, so they are re-read
            // only when the model is replaced or on a full invalidate (0x18), not when an
            // observable changes.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (handler != null) {
                        // read viewModel.deleteCommand
                        deleteCommand = handler.getDeleteCommand();
                        // read viewModel.nicknameCommand
                        nicknameCommand = handler.getNicknameCommand();
                        // read viewModel.avatarCommand
                        avatarCommand = handler.getAvatarCommand();
                        // read viewModel.mapCommand
                        mapCommand = handler.getMapCommand();
                    }
            }
                if ((dirtyFlags & 0x19L) != 0) {

                        if (handler != null) {
                            // read viewModel.title
                            title1 = handler.getTitle();
                        }
                        // Registering slot 0 with the model's title field routes its later changes
                        // to onChangeViewModelTitle.
                        updateRegistration(0, title1);


                    if (title1 != null) {
                        // read viewModel.title.get()
                        title = title1.get();
                    }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (handler != null) {
                            // read viewModel.imei
                            subtitle1 = handler.getImei();
                        }
                        updateRegistration(1, subtitle1);


                    if (subtitle1 != null) {
                        // read viewModel.imei.get()
                        subtitle = subtitle1.get();
                    }
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (handler != null) {
                            // read viewModel.avatar
                            time1 = handler.getAvatar();
                        }
                        // Slot 2 tracks the avatar field, so a new URL sets bit 0x4 and re-runs
                        // only the image load.
                        updateRegistration(2, time1);


                    if (time1 != null) {
                        // read viewModel.avatar.get()
                        time = time1.get();
                    }
                }
            }// batch finished
            if ((dirtyFlags & 0x18L) != 0) {
                // The click handlers are wired as follows: name gets nicknameCommand, phoneImport
                // gets mapCommand, rootLayout gets deleteCommand and timeText gets avatarCommand.
                ViewBindings.onClickCommand(this.name, nicknameCommand);
                ViewBindings.onClickCommand(this.phoneImport, mapCommand);
                ViewBindings.onClickCommand(this.rootLayout, deleteCommand);
                ViewBindings.onClickCommand(this.timeText, avatarCommand);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // Loads the avatar URL into phoneImport, passing the account_circle drawable,
                // resolved from the view's context on every run, as the third argument.
                ImageBindings.setImageUrl(this.phoneImport, time, AppCompatResources.getDrawable(this.phoneImport.getContext(), R.drawable.account_circle));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // The imei value goes to titleText, and the title value goes to phoneView.
                TextViewBindingAdapter.setText(this.titleText, subtitle);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                TextViewBindingAdapter.setText(this.phoneView, title);
            }
        }
    }
