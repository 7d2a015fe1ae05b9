/*
 * Declares the injection entry points of the app's object graph. There is one void method per
 * screen, fragment or service, which fills that object's injected members. Two accessors hand out
 * a LocationSender and an AppUpdateApi. Default methods only forward to these, so every abstract
 * method's behavior is left to the implementing class. Callers use either a named injectX method
 * or the overloaded inject(...), whose target Java picks at compile time from the argument's
 * declared type.
 */
package app.di;

import com.quavivio.app.all.ui.alarm.AlarmCategoryListActivity;
import com.quavivio.app.all.ui.carlist.AllListActivity;
import com.quavivio.app.all.ui.detail.DeviceDetailInfoActivity;
import com.quavivio.app.all.ui.detail.DistanceStatisticsActivity;
import com.quavivio.app.all.ui.history.HistoryParentActivity;
import com.obrefen.gpsapp.service.GpsService;
import com.obrefen.gpsapp.ui.activity.AboutActivity;
import com.obrefen.gpsapp.ui.activity.AddFriendActivity;
import com.obrefen.gpsapp.ui.activity.AddGpsActivity;
import com.obrefen.gpsapp.ui.activity.AddPersonActivity;
import com.obrefen.gpsapp.ui.activity.CardRechargeActivity;
import com.obrefen.gpsapp.ui.activity.ChangeCompanyActivity;
import com.obrefen.gpsapp.ui.activity.ChangePersonActivity;
import com.obrefen.gpsapp.ui.activity.CreateCompanyActivity;
import com.obrefen.gpsapp.ui.activity.ManagePersonActivity;
import com.obrefen.gpsapp.ui.activity.MessageCenterActivity;
import com.obrefen.gpsapp.ui.activity.ModifyMyNicknameActivity;
import com.obrefen.gpsapp.ui.activity.ModifyNicknameActivity;
import com.obrefen.gpsapp.ui.activity.MyActivity;
import com.obrefen.gpsapp.ui.activity.MyInfoActivity;
import com.obrefen.gpsapp.ui.activity.PlatformRechargeActivity;
import com.obrefen.gpsapp.ui.activity.SingleCardRechargeActivity;
import com.obrefen.gpsapp.ui.activity.SplashActivity;
import com.obrefen.gpsapp.ui.actmap.AddRelateCarDevicesActivity;
import com.obrefen.gpsapp.ui.actmap.CarDevicesActivity;
import com.obrefen.gpsapp.ui.actmap.CarFenceEditActivity;
import com.obrefen.gpsapp.ui.actmap.CarFencesActivity;
import com.obrefen.gpsapp.ui.actmap.Cars2MapActivity;
import com.obrefen.gpsapp.ui.actmap.CarsTravelActivity;
import com.obrefen.gpsapp.ui.actmap.CommandActivity;
import com.obrefen.gpsapp.ui.actmap.CommandSendActivity;
import com.obrefen.gpsapp.ui.actmap.GpsAlarmNotifySettingsActivity;
import com.obrefen.gpsapp.ui.actmap.GpsBindCarsActivity;
import com.obrefen.gpsapp.ui.actmap.GpsDeviceDetailActivity;
import com.obrefen.gpsapp.ui.actmap.GpsEventsActivity;
import com.obrefen.gpsapp.ui.actmap.GpsStatisticActivity;
import com.obrefen.gpsapp.ui.actmap.RecordListActivity;
import com.obrefen.gpsapp.ui.actmap.SelectCars2MapActivity;
import com.obrefen.gpsapp.ui.login.FindPwdFragment;
import com.obrefen.gpsapp.ui.login.LoginActivity;
import com.obrefen.gpsapp.ui.login.LoginBindWxFragment;
import com.obrefen.gpsapp.ui.login.LoginPwdFragment;
import com.obrefen.gpsapp.ui.login.LoginSmsFragment;
import com.obrefen.gpsapp.ui.login.SetPwdFragment;
import com.obrefen.gpsapp.ui.login.SmscodeFragment;
import com.obrefen.gpsapp.ui.mall.WebActivity;
import com.obrefen.gpsapp.ui.test.TestActivity;

import app.debug.DumpListActivity;
import app.device.expire.AllDeviceFragment;
import app.device.expire.GpsBindFragment;
import app.device.expire.GpsUnbindFragment;
import app.device.expire.ValidExpireFragment;
import app.device.expire.ExpireFragment;
import app.device.map.MainMapActivity;
import app.api.AppUpdateApi;
import app.storage.LocationSender;

/**
 * Every method takes its target by its exact class, so a caller holding only a supertype reference
 * must cast before calling.
 */
public interface AppComponent {

    /**
     * LoginActivity and the login fragments below have no inject(...) overload, so they can be
     * injected only through these named methods.
     */
    void injectLoginActivity(LoginActivity obj);

    void injectSetPwdFragment(SetPwdFragment obj);

    void injectLoginBindWxFragment(LoginBindWxFragment obj);

    void injectSmscodeFragment(SmscodeFragment obj);

    void injectFindPwdFragment(FindPwdFragment obj);

    void injectSplashActivity(SplashActivity obj);

    void injectLoginSmsFragment(LoginSmsFragment obj);

    void injectLoginPwdFragment(LoginPwdFragment obj);

    /**
     * MessageCenterActivity, AboutActivity and MyActivity likewise have no overload.
     */
    void injectMessageCenterActivity(MessageCenterActivity obj);

    void injectAboutActivity(AboutActivity obj);

    void injectCars2MapActivity(Cars2MapActivity obj);

    void injectMyActivity(MyActivity obj);

    /**
     * From here several names do not follow the parameter type: injectRequestInterceptor takes
     * MainMapActivity, and the ...Holder and injectListState methods take the expire fragments and
     * DumpListActivity. Look a method up by its parameter type.
     */
    void injectRequestInterceptor(MainMapActivity obj);

    void injectListState(ValidExpireFragment obj);

    /**
     * Each of these four, like injectListState, is the target of the matching inject(...) overload
     * at the end of the interface.
     */
    void injectHistoryHolder(AllDeviceFragment obj);

    void injectCommandHolder(GpsBindFragment obj);

    void injectFriendHolder(GpsUnbindFragment obj);

    void injectAlarmHolder(ExpireFragment obj);

    /**
     * DumpListActivity has no inject(...) overload, so injectResultHolder is its only entry point
     * here.
     */
    void injectResultHolder(DumpListActivity obj);

    /**
     * GpsService is injected the same way as a screen and also has no overload.
     */
    void injectGpsService(GpsService obj);

    /**
     * MyInfoActivity, ModifyNicknameActivity, ManagePersonActivity and ModifyMyNicknameActivity
     * have no overload; use the named methods.
     */
    void injectMyInfoActivity(MyInfoActivity obj);

    void injectModifyNicknameActivity(ModifyNicknameActivity obj);

    void injectManagePersonActivity(ManagePersonActivity obj);

    void injectModifyMyNicknameActivity(ModifyMyNicknameActivity obj);

    /**
     * The screens from here on have inject(...) overloads, except AddFriendActivity,
     * AddGpsActivity, the person and company screens, HistoryParentActivity, CardRechargeActivity
     * and WebActivity.
     */
    void injectSelectCars2MapActivity(SelectCars2MapActivity obj);

    void injectGpsDeviceDetailActivity(GpsDeviceDetailActivity obj);

    void injectRecordListActivity(RecordListActivity obj);

    void injectCarsTravelActivity(CarsTravelActivity obj);

    void injectAddRelateCarDevicesActivity(AddRelateCarDevicesActivity obj);

    void injectCarFencesActivity(CarFencesActivity obj);

    void injectCommandActivity(CommandActivity obj);

    void injectCarFenceEditActivity(CarFenceEditActivity obj);

    void injectCommandSendActivity(CommandSendActivity obj);

    void injectCarDevicesActivity(CarDevicesActivity obj);

    void injectAddFriendActivity(AddFriendActivity obj);

    void injectGpsBindCarsActivity(GpsBindCarsActivity obj);

    void injectDeviceDetailInfoActivity(DeviceDetailInfoActivity obj);

    void injectAllListActivity(AllListActivity obj);

    void injectAddGpsActivity(AddGpsActivity obj);

    void injectAddPersonActivity(AddPersonActivity obj);

    void injectChangePersonActivity(ChangePersonActivity obj);

    void injectCreateCompanyActivity(CreateCompanyActivity obj);

    void injectChangeCompanyActivity(ChangeCompanyActivity obj);

    void injectGpsAlarmNotifySettingsActivity(GpsAlarmNotifySettingsActivity obj);

    void injectHistoryParentActivity(HistoryParentActivity obj);

    void injectGpsEventsActivity(GpsEventsActivity obj);

    void injectAlarmCategoryListActivity(AlarmCategoryListActivity obj);

    void injectTestActivity(TestActivity obj);

    void injectCardRechargeActivity(CardRechargeActivity obj);

    void injectSingleCardRechargeActivity(SingleCardRechargeActivity obj);

    void injectPlatformRechargeActivity(PlatformRechargeActivity obj);

    void injectGpsStatisticActivity(GpsStatisticActivity obj);

    void injectDistanceStatisticsActivity(DistanceStatisticsActivity obj);

    void injectWebActivity(WebActivity obj);

    /**
     * Exposes a LocationSender to code that is not itself injected; whether calls share one
     * instance depends on how the implementation scopes it.
     */
    LocationSender provideNetworkHelper();

    /**
     * The single source of AppUpdateApi: both defaults below delegate here.
     */
    AppUpdateApi provideDataRepository();

    /**
     * getAppApi and getApiService are aliases. Each call forwards to provideDataRepository, so an
     * implementation that overrides it changes all three.
     */
    default AppUpdateApi getAppApi() { return provideDataRepository(); }

    default AppUpdateApi getApiService() { return provideDataRepository(); }

    // The inject(...) forms the screens call, by parameter type.
    default void inject(SplashActivity obj) { injectSplashActivity(obj); }
    /**
     * A new screen needs its own overload. An overload for a class already listed would not
     * compile, and one for a subclass of a listed class would take over calls typed as that
     * subclass.
     */
    default void inject(MainMapActivity obj) { injectRequestInterceptor(obj); }
    default void inject(Cars2MapActivity obj) { injectCars2MapActivity(obj); }
    default void inject(SingleCardRechargeActivity obj) { injectSingleCardRechargeActivity(obj); }
    default void inject(PlatformRechargeActivity obj) { injectPlatformRechargeActivity(obj); }
    default void inject(CarFenceEditActivity obj) { injectCarFenceEditActivity(obj); }
    default void inject(CarFencesActivity obj) { injectCarFencesActivity(obj); }
    default void inject(CommandActivity obj) { injectCommandActivity(obj); }
    default void inject(CommandSendActivity obj) { injectCommandSendActivity(obj); }
    default void inject(GpsAlarmNotifySettingsActivity obj) { injectGpsAlarmNotifySettingsActivity(obj); }
    default void inject(GpsBindCarsActivity obj) { injectGpsBindCarsActivity(obj); }
    default void inject(GpsDeviceDetailActivity obj) { injectGpsDeviceDetailActivity(obj); }
    default void inject(GpsEventsActivity obj) { injectGpsEventsActivity(obj); }
    default void inject(GpsStatisticActivity obj) { injectGpsStatisticActivity(obj); }
    default void inject(SelectCars2MapActivity obj) { injectSelectCars2MapActivity(obj); }
    default void inject(TestActivity obj) { injectTestActivity(obj); }
    default void inject(AlarmCategoryListActivity obj) { injectAlarmCategoryListActivity(obj); }
    default void inject(CarsTravelActivity obj) { injectCarsTravelActivity(obj); }
    default void inject(AddRelateCarDevicesActivity obj) { injectAddRelateCarDevicesActivity(obj); }
    default void inject(CarDevicesActivity obj) { injectCarDevicesActivity(obj); }
    default void inject(RecordListActivity obj) { injectRecordListActivity(obj); }
    default void inject(DistanceStatisticsActivity obj) { injectDistanceStatisticsActivity(obj); }
    default void inject(DeviceDetailInfoActivity obj) { injectDeviceDetailInfoActivity(obj); }
    default void inject(AllListActivity obj) { injectAllListActivity(obj); }
    /**
     * Each forwarding line must call the abstract method whose parameter has the same class. Every
     * fragment here takes its own class, so a mismatch fails to compile rather than injecting the
     * wrong object.
     */
    default void inject(ValidExpireFragment obj) { injectListState(obj); }
    default void inject(AllDeviceFragment obj) { injectHistoryHolder(obj); }
    default void inject(GpsBindFragment obj) { injectCommandHolder(obj); }
    default void inject(GpsUnbindFragment obj) { injectFriendHolder(obj); }
    default void inject(ExpireFragment obj) { injectAlarmHolder(obj); }
}
