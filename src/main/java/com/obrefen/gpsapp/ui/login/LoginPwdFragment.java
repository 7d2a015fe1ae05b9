/*
 * Runs a login screen through a data-bound LoginViewModel and three entry paths: account and
 * password through UserSession, a token login through UserApi.wxLogin, and a scanned QR value that
 * fills the phone field. onCreate injects dependencies and subscribes to CodeHolder events.
 * onCreateView inflates the binding, builds the view model and wires text watchers that keep
 * loginEnabled in step with the inputs. Successful logins post a Command on RxBus, start
 * MapSettings and finish the host activity, while failures go to ErrorHandler. The resumed flag,
 * set in onResume and cleared in onStop, decides whether a bus code starts a login.
 */
package com.obrefen.gpsapp.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.UserInfo;
import com.obrefen.gpsapp.ui.activity.QrScanActivity;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.databinding.LoginPwdBinding;
import app.model.CodeHolder;
import app.model.Command;
import app.viewmodel.AgreementCommands;
import app.storage.LocationSender;
import app.user.session.UserSession;
import app.api.UserApi;
import app.user.model.WxTokenInfo;
import app.download.error.ErrorHandler;
import app.ui.base.BaseFragment;
import app.login.wechat.WechatAuthHelper;

import mvvm.binding.command.BindingCommand;
import app.dialog.CustomDialog;
import app.dialog.DialogManager;
import app.gps.cache.MapSettings;
import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public final class LoginPwdFragment extends BaseFragment {

    /**
     * Filled by injectLoginPwdFragment in onCreate, so these are null until onCreate has run;
     * login and fetchUserInfo use userManager directly, while the token flow reaches userApi and
     * prefs through their getters.
     */
    public UserSession userManager;
    public UserApi userApi;
    public LocationSender prefs;
    /**
     * Assigned in onCreateView, so any method that reads the model through getBinding() before the
     * view is created sees null.
     */
    public LoginPwdBinding binding;

    /**
     * Set by the text watchers, and loginEnabled is true only while both are true: nameFilled
     * follows passwordInput (length 2 or more) and pwdFilled follows accountInput (length 6 or
     * more).
     */
    private boolean nameFilled;
    private boolean pwdFilled;
    /**
     * Chooses the call made by login(): true uses userManager.login and false uses loginAlternate.
     * It starts true, clicking agreementLayout sets it true and clicking accountLayout sets it
     * false.
     */
    private boolean pwdLoginMode = true;
    /**
     * True between onResume and onStop, so a CodeHolder event that arrives while the fragment is
     * paused but not yet stopped still starts a login.
     */
    private boolean resumed;

    /**
     * Preference keys under which onWxInfo stores the token and its expiry.
     */
    private final String tokenKey = "token";
    private final String expireKey = "expire";

    // --------------------------------------------------------
    //  Lifecycle
    // --------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the subscription and any login call, because the handlers use the
        // injected userManager, userApi and prefs.
        getAppComponent().injectLoginPwdFragment(this);

        // 页面可见时收到 code 事件则发起登录
        addSubscription(RxBus.getInstance()
                .toObservable(CodeHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(holder -> {
                    // Events posted while the fragment is not resumed are dropped, not queued, and
                    // the subscription itself stays active from onCreate on.
                    if (resumed) {
                        loginWithToken(((CodeHolder) holder).getCode());
                    }
                }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model exists here because onCreateView, which runs before this callback, set it; the
        // null check only guards a binding without a model.
        LoginViewModel model = getBinding().getModel();
        if (model != null) {
            // 从外部传入手机号
            String phone = getArguments() != null
                    ? getArguments().getString("mobile")
                    : null;
            // With no arguments or no "mobile" key the phone field is set to null, which clears
            // it.
            model.getPhone().set(phone);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_pwd, container, false);
        // Created after binding is assigned, because the commands reach getBinding() and the
        // constructor calls getHostActivity().
        getBinding().setModel(new LoginViewModel());

        // 输入长度 >= 2 视为已填写
        getBinding().passwordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Typing "ab" makes nameFilled true, and deleting one character makes it false, so
                // updateLoginEnabled disables the button again.
                nameFilled = String.valueOf(s).length() >= 2;
                updateLoginEnabled();
            }
        });

        // 输入长度 >= 6 视为已填写
        getBinding().accountInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Six characters is the threshold: "12345" leaves pwdFilled false, while "123456"
                // sets it true.
                pwdFilled = String.valueOf(s).length() >= 6;
                updateLoginEnabled();
            }
        });

        getBinding().agreementLayout.setOnClickListener(v -> {
            // The two dividers mark the selected mode, and only one of them is visible at a time.
            getBinding().bottomDivider.setVisibility(View.VISIBLE);
            getBinding().divider.setVisibility(View.INVISIBLE);
            pwdLoginMode = true;
        });
        getBinding().accountLayout.setOnClickListener(v -> {
            getBinding().divider.setVisibility(View.VISIBLE);
            getBinding().bottomDivider.setVisibility(View.INVISIBLE);
            pwdLoginMode = false;
        });
        return getBinding().getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    // --------------------------------------------------------
    //  核心登录流程
    // --------------------------------------------------------

    public final void login(@NonNull String account, @NonNull String pwd) {
        // The progress shown here is dismissed in doFinally on both branches, which runs on
        // success, on error and on disposal.
        getHelper().showDefaultProgress();

        Observable<UserInfo> loginObs;
        Consumer<UserInfo> onSuccess;
        Consumer<Throwable> onError;

        // The mode is read once when login starts, so tapping a layout during a request does not
        // change which success handler runs.
        if (pwdLoginMode){
            loginObs = userManager.login(account, pwd)
                    .doFinally(() -> {
                        getHelper().dismissProgress();
                    });
            onSuccess = info -> onLoginSuccess();
            onError = this::logLoginError;
        }else {
            loginObs = userManager.loginAlternate(account, pwd)
                    .doFinally(() -> {
                        getHelper().dismissProgress();
                    });
            onSuccess = info -> onRegisterSuccess();
            onError = this::logRegisterError;
        }
        addSubscription(loginObs.subscribe(onSuccess, onError));
    }

    private void onLoginSuccess() {
        // The Command is posted before finish() is called on the host activity.
        RxBus.getInstance().post(new Command());
        Toast.makeText(getHostActivity(), "登录成功", Toast.LENGTH_SHORT).show();
        MapSettings.getInstance(getHostActivity()).start(getHostActivity(), null);
        getHostActivity().finish();
    }
    /**
     * Runs the same steps as onLoginSuccess and is the success handler used when pwdLoginMode is
     * false.
     */
    private void onRegisterSuccess() {
        RxBus.getInstance().post(new Command());
        Toast.makeText(getHostActivity(), "登录成功", Toast.LENGTH_SHORT).show();
        MapSettings.getInstance(getHostActivity()).start(getHostActivity(), null);
        getHostActivity().finish();
    }

    /**
     * Only reports the error; progress dismissal is left to doFinally, and the flags and inputs
     * stay as they were.
     */
    private void logLoginError(@NonNull Throwable t) {
        ErrorHandler.instance.report(t, null);
    }

    private void logRegisterError(@NonNull Throwable t) {
        ErrorHandler.instance.report(t, null);
    }

    // --------------------------------------------------------
    //  Token 登录
    // --------------------------------------------------------

    public final void loginWithToken(@NonNull String token) {
        // The progress is closed both by doFinally and by the error consumer below.
        getHelper().showProgress("登录中...").show();

        // compose puts the shared scheduler setup from RxSchedulers in place before doFinally and
        // subscribe.
        addSubscription(getUserApi().wxLogin(token)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> getHelper().dismissProgress())
                .subscribe(info -> onWxInfo((WxTokenInfo) info), e -> {
                    ErrorHandler.instance.report((Throwable) e, null);
                    getHelper().dismissProgress();
                }));
    }

    private void onWxInfo(@NonNull WxTokenInfo info) {
        // A null or empty token sends the response to the bind page with its open id and wx token
        // instead of storing anything.
        if (info.getToken() == null || info.getToken().length() == 0) {
            navigateToBindWx(info);
        } else {
            // 保存 token、刷新用户信息
            getPrefs().put(expireKey, info.getExpire());
            getPrefs().put(tokenKey, info.getToken());
            fetchUserInfo();
        }
    }

    /**
     * 导航到微信绑定页，参数：openId, wxToken
     */
    public final void navigateToBindWx(@NonNull WxTokenInfo info) {
        NavController nav = NavHostFragment.findNavController(this);
        Bundle args = new Bundle();
        args.putString("openId", info.getWxOpenId());
        args.putString("wxToken", info.getWxtoken());
        // navigate throws if the current destination has no action with this id.
        nav.navigate(R.id.action_loginSmsFragment_to_loginBindWxFragment, args);
    }

    // --------------------------------------------------------
    //  获取用户信息
    // --------------------------------------------------------

    public final void fetchUserInfo() {
        addSubscription(userManager.getUserInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(info -> {
                    // On success the map screen starts and the activity finishes, and only then is
                    // the Command posted.
                    MapSettings.getInstance(getHostActivity()).start(getHostActivity(), null);
                    requireActivity().finish();
                    RxBus.getInstance().post(new Command());
                }, e -> {
                    // A failed user-info fetch clears the session's local store first and then
                    // reports the error.
                    userManager.getLocalStore().clear();
                    ErrorHandler.instance.report((Throwable) e, null);
                }));
    }

    // --------------------------------------------------------
    //  输入完毕后校验
    // --------------------------------------------------------

    public final void updateLoginEnabled() {
        LoginViewModel model = getBinding().getModel();
        if (model != null) {
            // Called from both watchers after every edit, so the button state always reflects the
            // latest pair of flags.
            model.getLoginEnabled().set(nameFilled && pwdFilled);
        }
    }

    // --------------------------------------------------------
    //  扫码回调
    // --------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1000 is the request code that qrCommand uses, and 112 is the only result code acted on;
        // a non-null "qr_data" replaces the phone field. Results for code 1000 never reach super.
        if (requestCode == 1000) {
            if (resultCode == 112) {
                String code = data == null ? null : data.getStringExtra("qr_data");
                if (code != null) {
                    LoginViewModel model = getBinding().getModel();
                    if (model != null) {
                        model.getPhone().set(code);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // --------------------------------------------------------
    //  内部 ViewModel
    // --------------------------------------------------------

    public final class LoginViewModel {
        // 登录按钮是否可用
        private final ObservableBoolean loginEnabled = new ObservableBoolean(false);

        /**
         * Read by loginCommand and smsCommand, and set from the "mobile" argument and from the QR
         * result.
         */
        private ObservableField<String> phone = new ObservableField<>();
        private ObservableField<String> password = new ObservableField<>();

        private ObservableBoolean passwordVisible = new ObservableBoolean(false);

        /**
         * Each command is built once in the constructor and runs its lambda when invoked.
         */
        private final BindingCommand<Unit> loginCommand;
        private BindingCommand<Unit> qrCommand;
        private BindingCommand<Unit> trackCommand;
        private final BindingCommand<Unit> findPwdCommand;
        private final BindingCommand<Unit> smsCommand;

        // 协议/隐私页面
        private final AgreementCommands contextRef;
        private final BindingCommand<Unit> agreementCommand;
        private final BindingCommand<Unit> privacyCommand;

        public BindingCommand<Unit> getFindPwdCommand() {
            return findPwdCommand;
        }

        public BindingCommand<Unit> getLoginCommand() {
            return loginCommand;
        }

        public ObservableField<String> getPhone() {
            return phone;
        }

        public BindingCommand<Unit> getPrivacyCommand() {
            return privacyCommand;
        }

        public ObservableField<String> getPassword() {
            return password;
        }

        public BindingCommand<Unit> getAgreementCommand() {
            return agreementCommand;
        }

        public BindingCommand<Unit> getSmsCommand() {
            return smsCommand;
        }

        public BindingCommand<Unit> getTrackCommand() {
            return trackCommand;
        }

        public BindingCommand<Unit> getQrCommand() {
            return qrCommand;
        }

        public ObservableBoolean getLoginEnabled() {
            return loginEnabled;
        }

        /**
         * Runs inside onCreateView, so getHostActivity() must already return the activity;
         * contextRef holds it only through a weak reference.
         */
        public LoginViewModel() {
            contextRef = new AgreementCommands(new WeakReference<>(getHostActivity()));
            smsCommand = new BindingCommand<>(() -> {
                // SmscodeFragment sends the code to its "mobile" argument
                Bundle args = new Bundle();
                // phone.get() may be null, and in that case the "mobile" argument is null as well.
                args.putString("mobile", phone.get());
                NavHostFragment.findNavController(LoginPwdFragment.this).navigate(R.id.action_loginPwdFragment_to_smscodeFragment, args);
            });

            findPwdCommand = new BindingCommand<>(() -> {
                NavHostFragment.findNavController(LoginPwdFragment.this).navigate(R.id.action_loginPwdFragment_to_findPwdFragment);
            });


            loginCommand = new BindingCommand<>(() -> {
                // Login proceeds only while rememberCheck is checked; otherwise the agreement
                // dialog is shown and no request is sent.
                if (getBinding().rememberCheck.isChecked()){
                    com.elvishew.xlog.XLog.d("phone=" + String.valueOf(phone.get()));
                    // Null fields become empty strings because login takes a non-null account and
                    // password.
                    login(phone.get() != null ? phone.get() : "", password.get() != null ? password.get() : "");
                }else {
                    // 未勾选协议时弹窗提示
                    showAgreementDialog();
                }

            });
            trackCommand = new BindingCommand<>(()->{
                {
                    WechatAuthHelper authHelper = WechatAuthHelper.getInstance();

                    // registerApp is called on the same helper instance before sendAuthRequest.
                    authHelper.registerApp();

                    authHelper.sendAuthRequest();
                }
            });
            qrCommand = new BindingCommand<>(() -> {
                // The result of the scan comes back through onActivityResult under request code
                // 1000.
                startActivityForResult(QrScanActivity.createIntent(getActivity(), true), 1000);
            });

            agreementCommand = new BindingCommand<>(()->{
                // Both links open the same "/supply/web" route and differ only in their title and
                // url extras.
                ARouter.getInstance().build("/supply/web")
                        .withString("title", "用户注册协议")
                        .withString("url", "http://agreement.example/priv/member_protocal.html")
                        .navigation();
            });
            privacyCommand = new BindingCommand<>(()->{
                ARouter.getInstance().build("/supply/web")
                        .withString("title", "隐私政策")
                        .withString("url", "https://privacy.example/privacyagreement.html")
                        .navigation();
            });
        }
        public final void showAgreementDialog() {
            // Any step of the builder chain may return null; if one does, no dialog is shown and
            // nothing else happens.
            DialogManager helper = getHelper();
            CustomDialog builder = helper == null ? null : helper.showDialog();
            CustomDialog withMessage = null;
            if (builder != null) {
                CustomDialog withTitle = builder.setTitle2("提示");
                if (withTitle != null) {
                    withMessage = withTitle.setMessage("需要同意用户注册协议和隐私政策才能操作");
                }
            }
            if (withMessage != null) {
                // The only button dismisses the dialog.
                Dialog dialog = withMessage.setPositiveButton("确定", (di, which) -> di.dismiss());
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    // --------------------------------------------------------
    //  简单工具
    // --------------------------------------------------------

    public final LoginPwdBinding getBinding() {
        // Null before onCreateView; afterwards it returns whatever onCreateView or setBinding last
        // stored.
        return binding;
    }

    public final void setBinding(LoginPwdBinding binding) {
        this.binding = binding;
    }

    // --------------------------------------------------------
    //  注入的字段
    // --------------------------------------------------------

    public final UserSession getUserManager() {
        // These getters return the injected fields, which stay null until onCreate has injected
        // them.
        return userManager;
    }

    public final LocationSender getPrefs() {
        return prefs;
    }

    public final UserApi getUserApi() {
        return userApi;
    }
}
