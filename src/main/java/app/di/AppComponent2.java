/*
 * Builds this app's object graph by hand and supplies it to activities, fragments and one service.
 * initialize() sets up the Provider fields once: those wrapped in DoubleCheck hand out one shared
 * instance per component, and the rest are not memoized here. The provideX methods build the
 * network stack directly on every call. A new HeaderInterceptor goes into an OkHttpClient, that
 * client into a Retrofit, and the Retrofit plus a TokenRefreshHandler into each API interface.
 * Each injectX override forwards to a helper that sets fields through static injector classes and
 * returns the same instance. Builder supplies the two modules and falls back to a default
 * NetworkModule.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.alarm.category.list.AlarmCategoryListBinder;
import app.api.ApiHolder;
import app.api.ApiMarker;
import app.api.ApiTypeMarker;
import app.api.AppUpdateApi;
import app.api.DepartmentApi;
import app.api.DeviceApi;
import app.api.ProductApi;
import app.api.UserApi;
import app.api.UserMessageApi;
import app.debug.DumpListActivity;
import app.debug.DumpListInjector;
import app.device.expire.AllDeviceFragment;
import app.device.expire.AllDeviceFragmentInjector;
import app.device.expire.ExpireFragment;
import app.device.expire.ExpireFragmentInjector;
import app.device.expire.GpsBindFragment;
import app.device.expire.GpsBindFragmentInjector;
import app.device.expire.GpsUnbindFragment;
import app.device.expire.GpsUnbindFragmentInjector;
import app.device.expire.ValidExpireFragment;
import app.device.expire.ValidExpireFragmentInjector;
import app.device.map.MainMapActivity;
import app.device.map.MainMapActivityInjector;
import app.download.WebActivityAccessor;
import app.download.progress.ProgressInterceptor;
import app.gps.tracking.GpsServiceBinder;
import app.injector.AboutActivityInjector;
import app.injector.AddFriendActivityInjector;
import app.injector.AddGpsActivityInjector;
import app.injector.AddPersonActivityInjector;
import app.injector.ChangeCompanyActivityInjector;
import app.injector.ChangePersonActivityInjector;
import app.injector.CreateCompanyActivityInjector;
import app.injector.ManagePersonActivityInjector;
import app.injector.MessageCenterActivityInjector;
import app.injector.ModifyMyNicknameActivityInjector;
import app.injector.ModifyNicknameActivityInjector;
import app.injector.MyActivityInjector;
import app.injector.MyInfoActivityInjector;
import app.injector.SingleCardRechargeActivityInjector;
import app.injector.SplashActivityInjector;
import app.login.inject.FindPwdFragmentInjector;
import app.login.inject.LoginBindWxFragmentInjector;
import app.login.inject.LoginPwdFragmentInjector;
import app.login.inject.LoginSmsFragmentInjector;
import app.login.inject.SetPwdFragmentInjector;
import app.login.inject.SmscodeFragmentInjector;
import app.map.AddRelateCarDevicesActivityInjector;
import app.map.CarDevicesActivityInjector;
import app.map.CarFenceEditActivityInjector;
import app.map.CarFencesActivityInjector;
import app.map.Cars2MapActivityInjector;
import app.map.CarsTravelActivityInjector;
import app.map.CommandActivityInjector;
import app.map.CommandSendActivityInjector;
import app.map.GpsAlarmNotifySettingsActivityInjector;
import app.map.GpsBindCarsActivityInjector;
import app.map.GpsDeviceDetailActivityInjector;
import app.map.GpsEventsActivityInjector;
import app.map.GpsStatisticActivityInjector;
import app.map.RecordListActivityInjector;
import app.map.SelectCars2MapActivityInjector;
import app.network.retrofit.HeaderInterceptor;
import app.network.retrofit.HeaderInterceptorFactory;
import app.network.retrofit.HeaderInterceptorInjector;
import app.network.retrofit.TokenRefreshHandler;
import app.session.SessionManager;
import app.session.SessionManagerFactory;
import app.storage.LocationSender;
import app.testing.TestActivityAccessor;
import app.ui.detail.DeviceDetailInjector;
import app.ui.detail.DistanceStatisticsInjector;
import app.ui.devicelist.AllListInjector;
import app.ui.history.HistoryParentInjector;
import app.user.session.SessionState;
import app.user.session.SessionStateProvider;
import app.user.session.UserSession;
import app.user.session.UserSessionProvider;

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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * One instance of this component owns the scoped singletons. Every screen injected by the same
 * component therefore shares one LocationSender, Context, SessionManager, ProgressInterceptor,
 * SessionState and UserSession.
 */
public final class AppComponent2 implements AppComponent {

  /**
   * Read again on every provideHttpClient() call to fetch the Application, so it has to stay set
   * for the component's whole life.
   */
  public final AppModule appModule;

  /**
   * Passed to every API provider and to createCommonApi, so the provideX methods can build objects
   * long after initialize() has run.
   */
  public final NetworkModule netModule;

  /**
   * The Provider names do not match their types; go by the type parameter. appSession is the
   * DoubleCheck-wrapped LocationSender that most screens and the Retrofit chain share.
   */
  public Provider<LocationSender> appSession;
  /**
   * Also wrapped in DoubleCheck and assigned inside the appSession expression in initialize(),
   * because HelperFactory needs it as an argument.
   */
  public Provider<Context> appContext;
  /**
   * Not memoized here; only the cacheStore Retrofit provider uses it, while provideHttpClient()
   * reads the Application straight from appModule.
   */
  public Provider<Application> application;
  /**
   * The shared SessionManager, built from appSession and appContext. Many screens, the header
   * interceptor and GpsService all receive this same instance.
   */
  public Provider<SessionManager> repository;
  /**
   * Not wrapped in DoubleCheck, so this component does not memoize the HeaderInterceptor it
   * supplies to deviceDataSource.
   */
  public Provider<HeaderInterceptor> deviceRepository;
  /**
   * Wrapped in DoubleCheck. The direct provideSyncManager() path and the provider path both
   * receive this same ProgressInterceptor.
   */
  public Provider<ProgressInterceptor> httpClientFactory;
  /**
   * Shared SessionState. It feeds both OkHttpClient paths and is injected into TestActivity and
   * WebActivity.
   */
  public Provider<SessionState> userRepository;
  /**
   * The start of a provider chain that mirrors provideSyncManager(), provideHttpClient(),
   * provideTrackingService() and provideAppSession(). Within this class, that chain only feeds
   * messageRepository.
   */
  public Provider<OkHttpClient> deviceDataSource;
  public Provider<Retrofit> cacheStore;
  public Provider<TokenRefreshHandler> syncManager;
  public Provider<UserApi> trackingService;
  /**
   * A DoubleCheck-wrapped UserSession built from trackingService, appSession and repository, so it
   * is created at most once, on its first get(). Login fragments, SplashActivity and several other
   * screens read it.
   */
  public Provider<UserSession> messageRepository;

  /**
   * Both modules and every Provider field are set before the constructor returns, and every
   * provide and inject method depends on that.
   */
  public AppComponent2(AppModule appModuleParam, NetworkModule netModuleParam) {
    this.appModule = appModuleParam;
    this.netModule = netModuleParam;
    initialize(appModuleParam, netModuleParam);

  }

  /**
   * Each call returns an independent Builder, and each build() makes a separate component with its
   * own singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every API method follows the same pattern. It calls provideHttpClient() for a Retrofit, then
   * provideTrackingService(), which calls provideHttpClient() a second time. One API object
   * therefore walks the interceptor, client and Retrofit chain twice, with no caching in this
   * class.
   */
  public final ApiHolder provideSettings() {
    return CarApiProvider.provideCarApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * The ApiMarker is injected into SplashActivity, AboutActivity and Cars2MapActivity, each
   * injection building its own instance.
   */
  public final ApiMarker provideDataSource() {
    return AdApiProvider.provideAdApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * The DeviceApi is the most widely injected interface here. Each screen that takes it gets a
   * newly built instance, not a shared one.
   */
  public final DeviceApi provideApiService() {
    return GpsApiProvider.provideGpsApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * The DepartmentApi is used by the map, company and device-list screens.
   */
  public final DepartmentApi provideCacheStore() {
    return DepartmentApiProvider.provideDepartmentApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * The ApiTypeMarker is used only by MyInfoActivity and AboutActivity.
   */
  public final ApiTypeMarker provideLocalStore() {
    return InformationApiProvider.provideInformationApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * The ProductApi is used only by ManagePersonActivity and AddGpsActivity.
   */
  public final ProductApi provideUserRepository() {
    return ProductApiProvider.provideProductApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * The UserMessageApi is used by Cars2MapActivity and MessageCenterActivity.
   */
  public final UserMessageApi provideMessageRepository() {
    return MessageApiProvider.provideMessageApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * Sets the application Context and the shared SessionManager on an interceptor created
   * elsewhere. It returns the same object so provideDeviceDataSource() can use it inline.
   */
  public final HeaderInterceptor injectDeviceRepository(HeaderInterceptor instance) {
    HeaderInterceptorInjector.injectContext(instance, appContext.get());
    HeaderInterceptorInjector.injectTokenStore(instance, repository.get());
    return instance;
  }

  /**
   * Creates a new interceptor on each call instead of reading deviceRepository. Clients built here
   * therefore never share an interceptor object with the provider chain.
   */
  public final HeaderInterceptor provideDeviceDataSource() {
    return injectDeviceRepository(HeaderInterceptorFactory.newInstance());
  }

  /**
   * Combines a new HeaderInterceptor with the scoped ProgressInterceptor and SessionState. Only
   * the header interceptor differs between calls.
   */
  public final OkHttpClient provideSyncManager() {
    return HttpClientProvider.provideHttpClient(netModule, provideDeviceDataSource(), httpClientFactory.get(), userRepository.get());
  }

  /**
   * Takes the Application straight from appModule, a new OkHttpClient from provideSyncManager(),
   * and the scoped LocationSender. For example, provideApiService() reaches this method twice, so
   * two clients and two Retrofits are made.
   */
  public final Retrofit provideHttpClient() {
    return RetrofitProvider.provideRetrofit(netModule, ApplicationFactory.provideApplication(appModule), provideSyncManager(), appSession.get());
  }

  /**
   * Gets its own Retrofit rather than reusing the caller's, together with the scoped
   * LocationSender and ProgressInterceptor.
   */
  public final TokenRefreshHandler provideTrackingService() {
    return ApiClientProvider.provideApiClient(netModule, provideHttpClient(), appSession.get(), httpClientFactory.get());
  }

  /**
   * Builds the UserApi directly with the same inputs that the trackingService provider uses. This
   * instance is separate from the one behind messageRepository.
   */
  public final UserApi provideAppSession() {
    return UserApiProvider.provideUserApi(netModule, provideHttpClient(), provideTrackingService());
  }

  /**
   * Unlike the other APIs, this one comes from an instance method on the module, not a static
   * provider, but it receives the same Retrofit and TokenRefreshHandler pair.
   */
  @Override
  public AppUpdateApi provideDataRepository() {
    return netModule.createCommonApi(provideHttpClient(), provideTrackingService());
  }

  /**
   * Returns the component-wide LocationSender, so callers get the same object that screens and the
   * Retrofit chain receive.
   */
  @Override
  public LocationSender provideNetworkHelper() {
    return appSession.get();
  }

  @Override
  public void injectLoginActivity(LoginActivity arg0) {
  }

  /**
   * Each override from here down hands its argument to a helper that sets fields on that same
   * object. The helper's return value is discarded, since the caller already holds the instance.
   */
  @Override
  public void injectLoginPwdFragment(LoginPwdFragment arg0) {
    injectLoginPwdFragment2(arg0);
  }

  @Override
  public void injectLoginSmsFragment(LoginSmsFragment arg0) {
    injectLoginSmsFragment2(arg0);
  }

  @Override
  public void injectLoginBindWxFragment(LoginBindWxFragment arg0) {
    injectLoginBindWxFragment2(arg0);
  }

  @Override
  public void injectFindPwdFragment(FindPwdFragment arg0) {
    injectFindPwdFragment2(arg0);
  }

  @Override
  public void injectSmscodeFragment(SmscodeFragment arg0) {
    injectSmscodeFragment2(arg0);
  }

  @Override
  public void injectSetPwdFragment(SetPwdFragment arg0) {
    injectSetPwdFragment2(arg0);
  }

  @Override
  public void injectSplashActivity(SplashActivity arg0) {
    injectSplashActivity2(arg0);
  }

  /**
   * Despite the method name, the argument is a MainMapActivity, and its helper is
   * injectRequestInterceptor2.
   */
  @Override
  public void injectRequestInterceptor(MainMapActivity arg0) {
    injectRequestInterceptor2(arg0);
  }

  @Override
  public void injectSelectCars2MapActivity(SelectCars2MapActivity arg0) {
    injectSelectCars2MapActivity2(arg0);
  }

  @Override
  public void injectCars2MapActivity(Cars2MapActivity arg0) {
    injectCars2MapActivity2(arg0);
  }

  @Override
  public void injectCarFenceEditActivity(CarFenceEditActivity arg0) {
    injectCarFenceEditActivity2(arg0);
  }

  @Override
  public void injectCarFencesActivity(CarFencesActivity arg0) {
    injectCarFencesActivity2(arg0);
  }

  @Override
  public void injectAddRelateCarDevicesActivity(AddRelateCarDevicesActivity arg0) {
    injectAddRelateCarDevicesActivity2(arg0);
  }

  @Override
  public void injectCarDevicesActivity(CarDevicesActivity arg0) {
    injectCarDevicesActivity2(arg0);
  }

  @Override
  public void injectCarsTravelActivity(CarsTravelActivity arg0) {
    injectCarsTravelActivity2(arg0);
  }

  @Override
  public void injectCommandActivity(CommandActivity arg0) {
    injectCommandActivity2(arg0);
  }

  @Override
  public void injectCommandSendActivity(CommandSendActivity arg0) {
    injectCommandSendActivity2(arg0);
  }

  @Override
  public void injectGpsAlarmNotifySettingsActivity(GpsAlarmNotifySettingsActivity arg0) {
    injectGpsAlarmNotifySettingsActivity2(arg0);
  }

  @Override
  public void injectGpsBindCarsActivity(GpsBindCarsActivity arg0) {
    injectGpsBindCarsActivity2(arg0);
  }

  @Override
  public void injectGpsDeviceDetailActivity(GpsDeviceDetailActivity arg0) {
    injectGpsDeviceDetailActivity2(arg0);
  }

  @Override
  public void injectGpsEventsActivity(GpsEventsActivity arg0) {
    injectGpsEventsActivity2(arg0);
  }

  @Override
  public void injectGpsStatisticActivity(GpsStatisticActivity arg0) {
    injectGpsStatisticActivity2(arg0);
  }

  @Override
  public void injectRecordListActivity(RecordListActivity arg0) {
    injectRecordListActivity2(arg0);
  }

  @Override
  public void injectMyActivity(MyActivity arg0) {
    injectMyActivity2(arg0);
  }

  @Override
  public void injectMyInfoActivity(MyInfoActivity arg0) {
    injectMyInfoActivity2(arg0);
  }

  @Override
  public void injectAboutActivity(AboutActivity arg0) {
    injectAboutActivity2(arg0);
  }

  @Override
  public void injectChangePersonActivity(ChangePersonActivity arg0) {
    injectChangePersonActivity2(arg0);
  }

  @Override
  public void injectAddPersonActivity(AddPersonActivity arg0) {
    injectAddPersonActivity2(arg0);
  }

  @Override
  public void injectChangeCompanyActivity(ChangeCompanyActivity arg0) {
    injectChangeCompanyActivity2(arg0);
  }

  @Override
  public void injectCreateCompanyActivity(CreateCompanyActivity arg0) {
    injectCreateCompanyActivity2(arg0);
  }

  @Override
  public void injectManagePersonActivity(ManagePersonActivity arg0) {
    injectManagePersonActivity2(arg0);
  }

  @Override
  public void injectAddFriendActivity(AddFriendActivity arg0) {
    injectAddFriendActivity2(arg0);
  }

  @Override
  public void injectAddGpsActivity(AddGpsActivity arg0) {
    injectAddGpsActivity2(arg0);
  }

  @Override
  public void injectCardRechargeActivity(CardRechargeActivity arg0) {
  }

  @Override
  public void injectModifyNicknameActivity(ModifyNicknameActivity arg0) {
    injectModifyNicknameActivity2(arg0);
  }

  @Override
  public void injectModifyMyNicknameActivity(ModifyMyNicknameActivity arg0) {
    injectModifyMyNicknameActivity2(arg0);
  }

  @Override
  public void injectMessageCenterActivity(MessageCenterActivity arg0) {
    injectMessageCenterActivity2(arg0);
  }

  @Override
  public void injectSingleCardRechargeActivity(SingleCardRechargeActivity arg0) {
    injectSingleCardRechargeActivity2(arg0);
  }

  @Override
  public void injectPlatformRechargeActivity(PlatformRechargeActivity arg0) {
  }

  @Override
  public void injectTestActivity(TestActivity arg0) {
    injectTestActivity2(arg0);
  }

  @Override
  public void injectWebActivity(WebActivity arg0) {
    injectWebActivity2(arg0);
  }

  @Override
  public void injectAlarmCategoryListActivity(AlarmCategoryListActivity arg0) {
    injectAlarmCategoryListActivity2(arg0);
  }

  @Override
  public void injectHistoryParentActivity(HistoryParentActivity arg0) {
    injectHistoryParentActivity2(arg0);
  }

  @Override
  public void injectDistanceStatisticsActivity(DistanceStatisticsActivity arg0) {
    injectDistanceStatisticsActivity2(arg0);
  }

  @Override
  public void injectDeviceDetailInfoActivity(DeviceDetailInfoActivity arg0) {
    injectDeviceDetailInfoActivity2(arg0);
  }

  @Override
  public void injectAllListActivity(AllListActivity arg0) {
    injectAllListActivity2(arg0);
  }

  /**
   * From here on, overrides and helpers do not pair by name. DumpListActivity goes to
   * injectBaseDialog, GpsBindFragment to injectCarDevicesListener, GpsUnbindFragment to
   * injectCarEventListener, AllDeviceFragment to injectCarEventHandler, and ExpireFragment to
   * injectCarEventsListener.
   */
  @Override
  public void injectResultHolder(DumpListActivity arg0) {
    injectBaseDialog(arg0);
  }

  @Override
  public void injectCommandHolder(GpsBindFragment arg0) {
    injectCarDevicesListener(arg0);
  }

  @Override
  public void injectFriendHolder(GpsUnbindFragment arg0) {
    injectCarEventListener(arg0);
  }

  @Override
  public void injectHistoryHolder(AllDeviceFragment arg0) {
    injectCarEventHandler(arg0);
  }

  @Override
  public void injectAlarmHolder(ExpireFragment arg0) {
    injectCarEventsListener(arg0);
  }

  /**
   * ValidExpireFragment is handled by injectHttpResponse, which sets only a DeviceApi.
   */
  @Override
  public void injectListState(ValidExpireFragment arg0) {
    injectHttpResponse(arg0);
  }

  /**
   * The one service in the graph; it gets the shared SessionManager and LocationSender.
   */
  @Override
  public void injectGpsService(GpsService arg0) {
    injectGpsService2(arg0);
  }

  /**
   * Needs only a DeviceApi, built new for each fragment instance.
   */
  public final ExpireFragment injectCarEventsListener(ExpireFragment instance) {
    ExpireFragmentInjector.setApi(instance, provideApiService());
    return instance;
  }

  /**
   * The validator is the shared UserSession, the presenter is the shared LocationSender, and the
   * model is a new UserApi from provideAppSession().
   */
  public final LoginPwdFragment injectLoginPwdFragment2(LoginPwdFragment instance) {
    LoginPwdFragmentInjector.setValidator(instance, messageRepository.get());
    LoginPwdFragmentInjector.setPresenter(instance, appSession.get());
    LoginPwdFragmentInjector.setModel(instance, provideAppSession());
    return instance;
  }

  /**
   * Receives the same three kinds of dependency as LoginPwdFragment.
   */
  public final LoginSmsFragment injectLoginSmsFragment2(LoginSmsFragment instance) {
    LoginSmsFragmentInjector.setModel(instance, provideAppSession());
    LoginSmsFragmentInjector.setPresenter(instance, appSession.get());
    LoginSmsFragmentInjector.setValidator(instance, messageRepository.get());
    return instance;
  }

  /**
   * The WeChat model slot receives the shared UserSession, not a separate object.
   */
  public final LoginBindWxFragment injectLoginBindWxFragment2(LoginBindWxFragment instance) {
    LoginBindWxFragmentInjector.setModel(instance, provideAppSession());
    LoginBindWxFragmentInjector.setWxModel(instance, messageRepository.get());
    return instance;
  }

  /**
   * Takes only a UserApi.
   */
  public final FindPwdFragment injectFindPwdFragment2(FindPwdFragment instance) {
    FindPwdFragmentInjector.setModel(instance, provideAppSession());
    return instance;
  }

  /**
   * Validator and model match the pair used by SetPwdFragment.
   */
  public final SmscodeFragment injectSmscodeFragment2(SmscodeFragment instance) {
    SmscodeFragmentInjector.setValidator(instance, messageRepository.get());
    SmscodeFragmentInjector.setModel(instance, provideAppSession());
    return instance;
  }

  public final SetPwdFragment injectSetPwdFragment2(SetPwdFragment instance) {
    SetPwdFragmentInjector.setModel(instance, provideAppSession());
    SetPwdFragmentInjector.setValidator(instance, messageRepository.get());
    return instance;
  }

  /**
   * Four dependencies: a new ApiMarker plus three shared singletons. If this is the first screen
   * injected, messageRepository.get() here is what first creates the UserSession.
   */
  public final SplashActivity injectSplashActivity2(SplashActivity instance) {
    SplashActivityInjector.injectAppConfig(instance, provideDataSource());
    SplashActivityInjector.injectUserSession(instance, repository.get());
    SplashActivityInjector.injectAdManager(instance, messageRepository.get());
    SplashActivityInjector.injectPreferences(instance, appSession.get());
    return instance;
  }

  /**
   * Two new API objects, DeviceApi and DepartmentApi, each costing two Retrofit builds, plus the
   * shared LocationSender.
   */
  public final MainMapActivity injectRequestInterceptor2(MainMapActivity instance) {
    MainMapActivityInjector.injectDeviceApi(instance, provideApiService());
    MainMapActivityInjector.injectDepartmentApi(instance, provideCacheStore());
    MainMapActivityInjector.injectLocationSender(instance, appSession.get());
    return instance;
  }

  /**
   * Takes the scoped Context, a new DeviceApi, and the SessionManager passed as its feature
   * manager.
   */
  public final SelectCars2MapActivity injectSelectCars2MapActivity2(SelectCars2MapActivity instance) {
    SelectCars2MapActivityInjector.injectContext(instance, appContext.get());
    SelectCars2MapActivityInjector.injectRepository(instance, provideApiService());
    SelectCars2MapActivityInjector.injectFeatureManager(instance, repository.get());
    return instance;
  }

  /**
   * The heaviest injection here. Four API objects (DeviceApi, UserMessageApi, DepartmentApi and
   * ApiMarker) are built, making eight provideHttpClient() calls. It also takes four shared
   * singletons: Context, SessionManager, UserSession and LocationSender.
   */
  public final Cars2MapActivity injectCars2MapActivity2(Cars2MapActivity instance) {
    Cars2MapActivityInjector.injectContext(instance, appContext.get());
    Cars2MapActivityInjector.injectApiService(instance, provideApiService());
    Cars2MapActivityInjector.injectDeviceService(instance, provideMessageRepository());
    Cars2MapActivityInjector.injectUserSession(instance, repository.get());
    Cars2MapActivityInjector.injectVehicleRepository(instance, messageRepository.get());
    Cars2MapActivityInjector.injectStatusRepository(instance, provideCacheStore());
    Cars2MapActivityInjector.injectLocationSender(instance, appSession.get());
    Cars2MapActivityInjector.injectMapRepository(instance, provideDataSource());
    return instance;
  }

  /**
   * The fence editor and the fence list receive the same pair: a new DeviceApi and the shared
   * SessionManager as helper.
   */
  public final CarFenceEditActivity injectCarFenceEditActivity2(CarFenceEditActivity instance) {
    CarFenceEditActivityInjector.injectFenceRepository(instance, provideApiService());
    CarFenceEditActivityInjector.injectHelper(instance, repository.get());
    return instance;
  }

  public final CarFencesActivity injectCarFencesActivity2(CarFencesActivity instance) {
    CarFencesActivityInjector.injectFenceRepository(instance, provideApiService());
    CarFencesActivityInjector.injectHelper(instance, repository.get());
    return instance;
  }

  /**
   * Only the DeviceApi is needed.
   */
  public final AddRelateCarDevicesActivity injectAddRelateCarDevicesActivity2(AddRelateCarDevicesActivity instance) {
    AddRelateCarDevicesActivityInjector.injectRelateApi(instance, provideApiService());
    return instance;
  }

  public final CarDevicesActivity injectCarDevicesActivity2(CarDevicesActivity instance) {
    CarDevicesActivityInjector.injectDeviceApi(instance, provideApiService());
    return instance;
  }

  /**
   * The track repository is a DeviceApi, the view model slot takes the shared UserSession, and the
   * map helper is the SessionManager.
   */
  public final CarsTravelActivity injectCarsTravelActivity2(CarsTravelActivity instance) {
    CarsTravelActivityInjector.injectTrackRepository(instance, provideApiService());
    CarsTravelActivityInjector.injectTrackViewModel(instance, messageRepository.get());
    CarsTravelActivityInjector.injectMapHelper(instance, repository.get());
    return instance;
  }

  /**
   * CommandActivity and CommandSendActivity are wired identically.
   */
  public final CommandActivity injectCommandActivity2(CommandActivity instance) {
    CommandActivityInjector.injectRepository(instance, provideApiService());
    CommandActivityInjector.injectDataStore(instance, repository.get());
    return instance;
  }

  public final CommandSendActivity injectCommandSendActivity2(CommandSendActivity instance) {
    CommandSendActivityInjector.injectRepository(instance, provideApiService());
    CommandSendActivityInjector.injectDataStore(instance, repository.get());
    return instance;
  }

  /**
   * Settings for alarm notifications use only the DeviceApi.
   */
  public final GpsAlarmNotifySettingsActivity injectGpsAlarmNotifySettingsActivity2(GpsAlarmNotifySettingsActivity instance) {
    GpsAlarmNotifySettingsActivityInjector.injectRepository(instance, provideApiService());
    return instance;
  }

  /**
   * Takes the DeviceApi plus the SessionManager as data store.
   */
  public final GpsBindCarsActivity injectGpsBindCarsActivity2(GpsBindCarsActivity instance) {
    GpsBindCarsActivityInjector.injectRepository(instance, provideApiService());
    GpsBindCarsActivityInjector.injectDataStore(instance, repository.get());
    return instance;
  }

  /**
   * The SessionManager is injected before the DeviceApi is built.
   */
  public final GpsDeviceDetailActivity injectGpsDeviceDetailActivity2(GpsDeviceDetailActivity instance) {
    GpsDeviceDetailActivityInjector.injectUserSession(instance, repository.get());
    GpsDeviceDetailActivityInjector.injectDeviceRepository(instance, provideApiService());
    return instance;
  }

  /**
   * The alarm service slot is filled with the DeviceApi.
   */
  public final GpsEventsActivity injectGpsEventsActivity2(GpsEventsActivity instance) {
    GpsEventsActivityInjector.injectAlarmService(instance, provideApiService());
    return instance;
  }

  /**
   * The statistic service slot is filled with the DeviceApi.
   */
  public final GpsStatisticActivity injectGpsStatisticActivity2(GpsStatisticActivity instance) {
    GpsStatisticActivityInjector.injectStatisticService(instance, provideApiService());
    return instance;
  }

  /**
   * Despite the setter name, the view model receives a DeviceApi.
   */
  public final RecordListActivity injectRecordListActivity2(RecordListActivity instance) {
    RecordListActivityInjector.injectViewModel(instance, provideApiService());
    return instance;
  }

  /**
   * Needs no API, so no Retrofit is built for this screen.
   */
  public final MyActivity injectMyActivity2(MyActivity instance) {
    MyActivityInjector.injectMemCacheInfo(instance, repository.get());
    return instance;
  }

  /**
   * Mixes two new APIs (ApiTypeMarker and UserApi) with the shared SessionManager and UserSession.
   */
  public final MyInfoActivity injectMyInfoActivity2(MyInfoActivity instance) {
    MyInfoActivityInjector.injectHelper(instance, provideLocalStore());
    MyInfoActivityInjector.injectMemCacheInfo(instance, repository.get());
    MyInfoActivityInjector.injectUserManager(instance, messageRepository.get());
    MyInfoActivityInjector.injectUserApi(instance, provideAppSession());
    return instance;
  }

  /**
   * Both slots get new API objects: an ApiTypeMarker and an ApiMarker.
   */
  public final AboutActivity injectAboutActivity2(AboutActivity instance) {
    AboutActivityInjector.injectAboutViewModel(instance, provideLocalStore());
    AboutActivityInjector.injectAboutPresenter(instance, provideDataSource());
    return instance;
  }

  /**
   * Takes a DeviceApi and the SessionManager.
   */
  public final ChangePersonActivity injectChangePersonActivity2(ChangePersonActivity instance) {
    ChangePersonActivityInjector.injectDeviceApi(instance, provideApiService());
    ChangePersonActivityInjector.injectSessionManager(instance, repository.get());
    return instance;
  }

  /**
   * Same inputs as ChangePersonActivity, set through different injector names.
   */
  public final AddPersonActivity injectAddPersonActivity2(AddPersonActivity instance) {
    AddPersonActivityInjector.injectGpsApi(instance, provideApiService());
    AddPersonActivityInjector.injectRepository(instance, repository.get());
    return instance;
  }

  /**
   * Takes the SessionManager plus a new DepartmentApi.
   */
  public final ChangeCompanyActivity injectChangeCompanyActivity2(ChangeCompanyActivity instance) {
    ChangeCompanyActivityInjector.injectSessionManager(instance, repository.get());
    ChangeCompanyActivityInjector.injectDepartmentApi(instance, provideCacheStore());
    return instance;
  }

  /**
   * Only a DepartmentApi is needed.
   */
  public final CreateCompanyActivity injectCreateCompanyActivity2(CreateCompanyActivity instance) {
    CreateCompanyActivityInjector.injectDepartmentApi(instance, provideCacheStore());
    return instance;
  }

  /**
   * Takes a DeviceApi and a ProductApi, with the SessionManager as divider helper.
   */
  public final ManagePersonActivity injectManagePersonActivity2(ManagePersonActivity instance) {
    ManagePersonActivityInjector.injectGpsApi(instance, provideApiService());
    ManagePersonActivityInjector.injectProductApi(instance, provideUserRepository());
    ManagePersonActivityInjector.injectDividerHelper(instance, repository.get());
    return instance;
  }

  /**
   * The invite and friend slots get different APIs: a DeviceApi and a UserApi.
   */
  public final AddFriendActivity injectAddFriendActivity2(AddFriendActivity instance) {
    AddFriendActivityInjector.injectInviteApi(instance, provideApiService());
    AddFriendActivityInjector.injectFriendApi(instance, provideAppSession());
    AddFriendActivityInjector.injectSessionManager(instance, repository.get());
    return instance;
  }

  /**
   * Same three slots as ManagePersonActivity, except the SessionManager is set before the
   * ProductApi.
   */
  public final AddGpsActivity injectAddGpsActivity2(AddGpsActivity instance) {
    AddGpsActivityInjector.injectGpsApi(instance, provideApiService());
    AddGpsActivityInjector.injectRepository(instance, repository.get());
    AddGpsActivityInjector.injectProductApi(instance, provideUserRepository());
    return instance;
  }

  /**
   * The nickname repo here is a DeviceApi, while ModifyMyNicknameActivity gets a UserApi instead.
   */
  public final ModifyNicknameActivity injectModifyNicknameActivity2(ModifyNicknameActivity instance) {
    ModifyNicknameActivityInjector.injectNicknameRepo(instance, provideApiService());
    ModifyNicknameActivityInjector.injectMemCacheInfo(instance, repository.get());
    return instance;
  }

  /**
   * Also receives the shared UserSession as user info repo.
   */
  public final ModifyMyNicknameActivity injectModifyMyNicknameActivity2(
      ModifyMyNicknameActivity instance) {
    ModifyMyNicknameActivityInjector.injectNicknameRepo(instance, provideAppSession());
    ModifyMyNicknameActivityInjector.injectMemCacheInfo(instance, repository.get());
    ModifyMyNicknameActivityInjector.injectUserInfoRepo(instance, messageRepository.get());
    return instance;
  }

  /**
   * Takes a DeviceApi for friends and a UserMessageApi for messages.
   */
  public final MessageCenterActivity injectMessageCenterActivity2(MessageCenterActivity instance) {
    MessageCenterActivityInjector.injectFriendRepo(instance, provideApiService());
    MessageCenterActivityInjector.injectMessageRepo(instance, provideMessageRepository());
    return instance;
  }

  /**
   * The recharge repository is a DeviceApi and the pay repository is the SessionManager.
   */
  public final SingleCardRechargeActivity injectSingleCardRechargeActivity2(
      SingleCardRechargeActivity instance) {
    SingleCardRechargeActivityInjector.injectRechargeRepository(instance, provideApiService());
    SingleCardRechargeActivityInjector.injectPayRepository(instance, repository.get());
    return instance;
  }

  /**
   * Receives only the shared SessionState.
   */
  public final TestActivity injectTestActivity2(TestActivity instance) {
    TestActivityAccessor.setTestState(instance, userRepository.get());
    return instance;
  }

  /**
   * Receives the shared SessionState and SessionManager; no API is built.
   */
  public final WebActivity injectWebActivity2(WebActivity instance) {
    WebActivityAccessor.setWebState(instance, userRepository.get());
    WebActivityAccessor.setMemCacheInfo(instance, repository.get());
    return instance;
  }

  /**
   * Uses AlarmCategoryListBinder, not a class ending in Injector, to set a DeviceApi as the data
   * callback.
   */
  public final AlarmCategoryListActivity injectAlarmCategoryListActivity2(
      AlarmCategoryListActivity instance) {
    AlarmCategoryListBinder.setDataCallback(instance, provideApiService());
    return instance;
  }

  /**
   * Takes only a DeviceApi.
   */
  public final HistoryParentActivity injectHistoryParentActivity2(HistoryParentActivity instance) {
    HistoryParentInjector.setDeviceApi(instance, provideApiService());
    return instance;
  }

  /**
   * The presenter slot is filled with a DeviceApi.
   */
  public final DistanceStatisticsActivity injectDistanceStatisticsActivity2(
      DistanceStatisticsActivity instance) {
    DistanceStatisticsInjector.setPresenter(instance, provideApiService());
    return instance;
  }

  /**
   * The presenter slot is filled with a DeviceApi.
   */
  public final DeviceDetailInfoActivity injectDeviceDetailInfoActivity2(DeviceDetailInfoActivity instance) {
    DeviceDetailInjector.setPresenter(instance, provideApiService());
    return instance;
  }

  /**
   * Device and presenter slots get new DeviceApi and DepartmentApi objects, and the map controller
   * is the shared LocationSender.
   */
  public final AllListActivity injectAllListActivity2(AllListActivity instance) {
    AllListInjector.setDeviceController(instance, provideApiService());
    AllListInjector.setPresenter(instance, provideCacheStore());
    AllListInjector.setMapController(instance, appSession.get());
    return instance;
  }

  /**
   * Needs only the two shared singletons, SessionManager and LocationSender.
   */
  public final DumpListActivity injectBaseDialog(DumpListActivity instance) {
    DumpListInjector.setRepo(instance, repository.get());
    DumpListInjector.setSettings(instance, appSession.get());
    return instance;
  }

  /**
   * The only caller of provideSettings(), so it is the only screen that takes an ApiHolder. It
   * also gets a DeviceApi, and the SessionManager as permissions.
   */
  public final GpsBindFragment injectCarDevicesListener(GpsBindFragment instance) {
    GpsBindFragmentInjector.injectCarLoader(instance, provideSettings());
    GpsBindFragmentInjector.injectRepository(instance, provideApiService());
    GpsBindFragmentInjector.injectPermissions(instance, repository.get());
    return instance;
  }

  /**
   * GpsUnbindFragment and AllDeviceFragment are wired with the same DeviceApi and SessionManager
   * pair.
   */
  public final GpsUnbindFragment injectCarEventListener(GpsUnbindFragment instance) {
    GpsUnbindFragmentInjector.injectRepository(instance, provideApiService());
    GpsUnbindFragmentInjector.injectPermissions(instance, repository.get());
    return instance;
  }

  public final AllDeviceFragment injectCarEventHandler(AllDeviceFragment instance) {
    AllDeviceFragmentInjector.injectRepository(instance, provideApiService());
    AllDeviceFragmentInjector.injectPermissions(instance, repository.get());
    return instance;
  }

  /**
   * Only the DeviceApi is set.
   */
  public final ValidExpireFragment injectHttpResponse(ValidExpireFragment instance) {
    ValidExpireFragmentInjector.injectRepository(instance, provideApiService());
    return instance;
  }

  /**
   * The SessionManager fills the location callback slot and the LocationSender is shared with the
   * rest of the graph.
   */
  public final GpsService injectGpsService2(GpsService instance) {
    GpsServiceBinder.setLocationCallback(instance, repository.get());
    GpsServiceBinder.setLocationSender(instance, appSession.get());
    return instance;
  }

  /**
   * Collects the two modules before constructing the component. Setters may be called in any order
   * and more than once, and the last value wins.
   */
  public static final class Builder {
    /**
     * Required. If it is still null when build() runs, build() throws.
     */
    public AppModule appModule;

    /**
     * Optional; build() creates a default NetworkModule when it is null.
     */
    public NetworkModule netModule;

    public Builder() {
    }

    /**
     * Dagger's checkNotNull throws NullPointerException on a null argument, so a null module is
     * rejected at the call site rather than later.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Passing null fails here too, so the only way to get the default NetworkModule is to skip
     * this call.
     */
    public Builder networkModule(NetworkModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appModule was never set. The
     * default NetworkModule is stored back on the Builder, so a second build() reuses it.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (netModule == null) {
        this.netModule = new NetworkModule();
      }
      return new AppComponent2(appModule, netModule);
    }
  }

  /**
   * Order matters because each Provider is created from Providers assigned earlier. appContext is
   * assigned inside the argument list so HelperFactory receives it before appSession is wrapped.
   * Moving a line above its inputs would pass null providers into the factories.
   */
  public final void initialize(final AppModule appModuleParam, final NetworkModule netModuleParam) {
    // Scoped bindings are wrapped so each one is created only once per component.
    this.appSession = DoubleCheck.provider(HelperFactory.create(appModuleParam, this.appContext = DoubleCheck.provider(ContextFactory.create(appModuleParam))));
    // Not wrapped in DoubleCheck and used only by cacheStore below.
    this.application = ApplicationFactory.create(appModuleParam);
    // Needs appSession and appContext already set. Wrapping it in DoubleCheck means the
    // interceptor, the screens and GpsService all see one SessionManager.
    this.repository = DoubleCheck.provider(SessionManagerFactory.create(this.appSession, this.appContext));
    // Left unwrapped, matching the direct path, where provideDeviceDataSource() makes a new
    // interceptor per call.
    this.deviceRepository = HeaderInterceptorFactory.create(this.appContext, this.repository);
    // Only the NetworkModule is needed, so this could run earlier, but it must come before
    // deviceDataSource and syncManager.
    this.httpClientFactory = DoubleCheck.provider(CallbackProvider.create(netModuleParam));
    // Built from the same two inputs as repository, and it must be set before deviceDataSource
    // uses it.
    this.userRepository = DoubleCheck.provider(SessionStateProvider.create(this.appSession, this.appContext));
    // Combines the unwrapped interceptor provider with the two shared ones, mirroring
    // provideSyncManager().
    this.deviceDataSource = HttpClientProvider.create(netModuleParam, this.deviceRepository, this.httpClientFactory, this.userRepository);
    // Mirrors provideHttpClient(), but takes the Application through a Provider instead of reading
    // appModule directly.
    this.cacheStore = RetrofitProvider.create(netModuleParam, this.application, this.deviceDataSource, this.appSession);
    // Gets the Retrofit provider plus the shared LocationSender and ProgressInterceptor, mirroring
    // provideTrackingService().
    this.syncManager = ApiClientProvider.create(netModuleParam, this.cacheStore, this.appSession, this.httpClientFactory);
    // Combines the Retrofit provider and the token handler provider, mirroring
    // provideAppSession().
    this.trackingService = UserApiProvider.create(netModuleParam, this.cacheStore, this.syncManager);
    // Must come last because it depends on trackingService, appSession and repository. DoubleCheck
    // keeps the UserSession to a single instance.
    this.messageRepository = DoubleCheck.provider(UserSessionProvider.create(this.trackingService, this.appSession, this.repository));
  }
}
