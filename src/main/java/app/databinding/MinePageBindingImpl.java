/*
 * Binds the profile page. Six click commands from MineViewModel go onto six layouts. The
 * observable nickname string is loaded as an image URL into zoomInIcon with an account-circle
 * placeholder, and the observable phone string fills titleView. The dirty bits are 1 for the
 * nickname field, 2 for the phone field, 4 for a new view model and 8 for full invalidation, and
 * the two fields are observed in slots 0 and 1. executeBindings snapshots the bits, reads from the
 * model only what the set bits cover, then updates each group of views under the same mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.viewmodel.MineViewModel;
import com.obrefen.gpsapp.R;

public class MinePageBindingImpl extends MapControlBindingBase {

    /**
     * No included layouts; it is assigned null in the static block at the end.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Filled in the static block with slots 9 to 17, the views located by id; slots 0 to 8 need no
     * entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public MinePageBindingImpl(DataBindingComponent component, View root) {
        // Eighteen slots. The superclass constructor below reads them out of index order, so each
        // index must stay paired with the view in its argument position.
        this(component, root, mapBindings(component, root, 18, sIncludes, sViewsWithIds));
    }

    public MinePageBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Two observer slots: the nickname field and the phone field.
        super(component, view, 2,

                (ImageView) bindings[13],    //addDeviceImage
                (RelativeLayout) bindings[6], //backLayout
                (ImageView) bindings[2], //zoomInIcon
                (RelativeLayout) bindings[5], //zoomInLayout
                (View) bindings[14], //divider
                (ImageView) bindings[15], //imageIllegal
                (ImageView) bindings[12], //imageViewCardRecharge
                (ImageView) bindings[10], //imageViewLine4
                (ImageView) bindings[16], //imageViewLine5
                (ImageView) bindings[11], //imageViewRecharge
                (ImageView) bindings[17], //imageViewSetting
                (RelativeLayout) bindings[8], //zoomOutLayout
                (RelativeLayout) bindings[7], //toolLayout
                (RelativeLayout) bindings[4], //searchLayout
                (ImageView) bindings[9], //proTip
                (RelativeLayout) bindings[1], //bottomLayout
                (TextView) bindings[3] //titleView
        );
        // Besides the root, tags are cleared on exactly the views that receive values or listeners
        // in executeBindings.
        this.backLayout.setTag(null);
        this.zoomInIcon.setTag(null);
        this.zoomInLayout.setTag(null);
        this.zoomOutLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolLayout.setTag(null);
        this.searchLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.titleView.setTag(null);
        this.setRootTag(view);
        // Bit 8 passes the masks 15, 12, 13 and 14. The first pass therefore reads everything and
        // attaches every command.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 alone reaches every branch, so other pending bits can be overwritten.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int type) {
        switch(fieldId) {

            case 0:
                // Slot 0 is the nickname field and slot 1 the phone field, matching the
                // updateRegistration calls.
                return this.onChangeNickname((ObservableField) observable, type);
            case 1:
                return this.onChangePhone((ObservableField) observable, type);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is handled; others return false.
        if (7 == variableId) {
            this.setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 4 passes masks 12, 13 and 14. A new model therefore re-reads all commands and
            // moves both field observers to its fields.
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeNickname(ObservableField<String> observable, int type) {
        // Sets bit 1, which among the inner masks only 13 covers, so a nickname change reloads
        // only the image.
        if (type == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangePhone(ObservableField<String> observable, int type) {
        // Sets bit 2, which reaches only mask 14, so a phone change updates only titleView.
        if (type == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one locked step, so bits set during the update are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        mvvm.binding.command.BindingCommand<kotlin.Unit> settingCommand = null;
        ObservableField<String> nickname = null;
        String phoneString = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> myInfoCommand = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> aboutCommand = null;
        String nicknameString = null;
        ObservableField<String> phone = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> addCarCommand = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> cardRechargeCommand = null;
        mvvm.binding.command.BindingCommand<kotlin.Unit> platformRechargeCommand = null;

        MineViewModel viewModel = this.viewModel;
        // 15 = 8 + 4 + 2 + 1, so this test holds whenever anything is dirty. The inner masks split
        // the work: 12 for commands, 13 for the nickname and 14 for the phone. For example, flags
        // = 2 fails 12 and 13 and passes 14.
        if ((15L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 12L) != 0L) {
                if (viewModel != null) {
                    // Each getter is guarded separately; with a null model every command stays
                    // null.
                    settingCommand = viewModel.getSettingCommand();
                }
                if (viewModel != null) {
                    aboutCommand = viewModel.getAboutCommand();
                }
                if (viewModel != null) {
                    myInfoCommand = viewModel.getMyInfoCommand();
                }
                if (viewModel != null) {
                    addCarCommand = viewModel.getAddCarCommand();
                }
                if (viewModel != null) {
                    cardRechargeCommand = viewModel.getCardRechargeCommand();
                }
                if (viewModel != null) {
                    platformRechargeCommand = viewModel.getPlatformRechargeCommand();
                }
            }

            if ((dirtyFlags & 13L) != 0L) {
                if (viewModel != null) {
                    nickname = viewModel.getNickname();
                }
                // Registered even when null, so a missing model drops the old observer on slot 0.
                this.updateRegistration(0, nickname);
                if (nickname != null) {
                    nicknameString = nickname.get();
                }
            }

            if ((dirtyFlags & 14L) != 0L) {
                if (viewModel != null) {
                    phone = viewModel.getPhone();
                }
                this.updateRegistration(1, phone);
                if (phone != null) {
                    phoneString = phone.get();
                }
            }
        }

        if ((dirtyFlags & 12L) != 0L) {
            // Reapplied only for a new model or full invalidation: add-car goes on backLayout,
            // card recharge on zoomInLayout, settings on zoomOutLayout, about on toolLayout,
            // platform recharge on searchLayout and my-info on bottomLayout. With a null model,
            // onClickCommand receives null commands.
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.backLayout, addCarCommand);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.zoomInLayout, cardRechargeCommand);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.zoomOutLayout, settingCommand);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.toolLayout, aboutCommand);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.searchLayout, platformRechargeCommand);
            mvvm.binding.adapter.view.ViewBindings.onClickCommand(this.bottomLayout, myInfoCommand);
        }

        if ((dirtyFlags & 13L) != 0L) {
            ImageView view = this.zoomInIcon;
            // The placeholder drawable is fetched from zoomInIcon's own context on each pass and
            // passed with the nickname string, which may be null.
            mvvm.binding.adapter.image.ImageBindings.setImageUrl(view, nicknameString, AppCompatResources.getDrawable(view.getContext(), R.drawable.account_circle));
        }

        if ((dirtyFlags & 14L) != 0L) {
            // A null phone string is written as well, emptying titleView.
            TextViewBindingAdapter.setText(this.titleView, phoneString);
        }
    }

    static {
        // These ids fill slots 9 to 17, matching the indices cast in the constructor;
        // executeBindings does not touch any of these views.
        sViewsWithIds.put(R.id.proTip, 9);
        sViewsWithIds.put(R.id.imageViewLine4, 10);
        sViewsWithIds.put(R.id.imageViewRecharge, 11);
        sViewsWithIds.put(R.id.imageViewCardRecharge, 12);
        sViewsWithIds.put(R.id.addDeviceImage, 13);
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.imageIllegal, 15);
        sViewsWithIds.put(R.id.imageViewLine5, 16);
        sViewsWithIds.put(R.id.imageViewSetting, 17);
        // Assigned here because sIncludes is declared final without an initializer.
        sIncludes = null;
    }
}
