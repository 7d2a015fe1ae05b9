/*
 * Bindable state and click commands for a user account screen. The constructor seeds nickname with
 * the session's user id, phone with its device id and isLogin with isEnabled, once; nothing in
 * this class updates them afterwards. Each command routes through ARouter to a fixed path. The
 * exceptions are the add-car and bind-cars commands, which pick a path from a static departId read
 * at click time.
 */
package app.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;

import app.session.SessionManager;
import com.alibaba.android.arouter.launcher.ARouter;
import mvvm.binding.command.BindingCommand;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MineViewModel {
    public ObservableField<String> nickname;
    public final ObservableField<String> phone;
    public final ObservableBoolean isLogin;
    /**
     * profileClick, bindCarsClick and locationPermissionClick have no getter below; they are
     * reached through their public fields.
     */
    public final BindingCommand<Unit> profileClick;
    public final BindingCommand<Unit> platformRechargeClick;
    public final BindingCommand<Unit> cardRechargeClick;
    public final BindingCommand<Unit> settingClick;
    public final BindingCommand<Unit> addCarClick;
    public final BindingCommand<Unit> myInfoClick;
    public final BindingCommand<Unit> bindCarsClick;
    public final BindingCommand<Unit> aboutClick;
    public final BindingCommand<Unit> locationPermissionClick;

    /**
     * Getters return the same observable and command instances the constructor created.
     */
    public final ObservableField<String> getNickname() {
        return this.nickname;
    }

    public final ObservableField<String> getPhone() {
        return this.phone;
    }

    public final BindingCommand<Unit> getPlatformRechargeCommand() {
        return this.platformRechargeClick;
    }

    public final BindingCommand<Unit> getCardRechargeCommand() {
        return this.cardRechargeClick;
    }

    public final BindingCommand<Unit> getSettingCommand() {
        return this.settingClick;
    }

    public final BindingCommand<Unit> getAddCarCommand() {
        return this.addCarClick;
    }

    public final BindingCommand<Unit> getMyInfoCommand() {
        return this.myInfoClick;
    }

    public final BindingCommand<Unit> getAboutCommand() {
        return this.aboutClick;
    }

    /**
     * Both arguments are checked for null before any field is set, so a null argument throws
     * before the observables exist.
     */
    public MineViewModel(Context context, SessionManager memCacheInfo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(memCacheInfo, "memCacheInfo");
        this.nickname = new ObservableField<>(memCacheInfo.getUserId());
        this.phone = new ObservableField<>(memCacheInfo.getDeviceId());
        this.isLogin = new ObservableBoolean(memCacheInfo.isEnabled());
        // The lambda captures memCacheInfo, so buildProfile reads the session at each click, not
        // at construction.
        this.profileClick = new BindingCommand<>(() -> buildProfile(memCacheInfo));
        // Method references to the no-argument static methods below; none of these commands uses
        // the view model's state.
        this.platformRechargeClick = new BindingCommand<>(MineViewModel::openPlatformRecharge);
        this.cardRechargeClick = new BindingCommand<>(MineViewModel::openCardRecharge);
        this.settingClick = new BindingCommand<>(MineViewModel::openSetting);
        this.addCarClick = new BindingCommand<>(MineViewModel::openAddCar);
        this.myInfoClick = new BindingCommand<>(MineViewModel::openMyInfo);
        this.bindCarsClick = new BindingCommand<>(MineViewModel::openBindCars);
        this.aboutClick = new BindingCommand<>(MineViewModel::openAbout);
        this.locationPermissionClick = new BindingCommand<>(MineViewModel::openLocationPermission);
    }

    public static final void buildProfile(SessionManager memCacheInfo) {
        Intrinsics.checkNotNullParameter(memCacheInfo, "$memCacheInfo");
        // Builds name, avatar and tel entries; avatar takes the user id.
        Map<String, Object> profile = new HashMap<>();
        String displayName = memCacheInfo.getDisplayName();
        // A null display name falls back to "用户", so the name entry is never null.
        profile.put("name", displayName == null ? "用户" : displayName);
        profile.put("avatar", memCacheInfo.getUserId());

        String userName = memCacheInfo.getUserName();
        // A null user name becomes an empty string.
        profile.put("tel", userName == null ? "" : userName);
    }

    public static final void openPlatformRecharge() {
        ARouter.getInstance().build("/platform/recharge").navigation();
    }

    public static final void openCardRecharge() {
        ARouter.getInstance().build("/card/recharge").navigation();
    }

    public static final void openSetting() {
        ARouter.getInstance().build("/app/setting").navigation();
    }

    public static final void openAddCar() {
        // activeDepartId is read on each click, not at construction. -99 opens "/add/friend"; any
        // other value opens "/add/gps" with an empty productId.
        if (Gps180App.activeDepartId == -99) {
            ARouter.getInstance().build("/add/friend").navigation();
        } else {
            ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();
        }
    }

    public static final void openBindCars() {
        // Reads Cars2MapActivity.departId, not the Gps180App.activeDepartId used by openAddCar;
        // -99 opens "/manage/person".
        if (Cars2MapActivity.departId == -99) {
            ARouter.getInstance().build("/manage/person").navigation();
        } else {
            ARouter.getInstance().build("/gps/bindcars").navigation();
        }
    }

    public static final void openMyInfo() {
        ARouter.getInstance().build("/my/info").navigation();
    }

    public static final void openLocationPermission() {
        ARouter.getInstance().build("/location/permission").navigation();
    }

    public static final void openAbout() {
        ARouter.getInstance().build("/my/about").navigation();
    }
}
