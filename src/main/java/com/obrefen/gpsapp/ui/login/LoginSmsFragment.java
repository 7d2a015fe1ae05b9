/*
 * Drives an SMS-code login screen that can also log in with a WeChat authorization code. The inner
 * LoginState is the data-binding handler: its commands request a code (sendSmsCode, then onSmsSent
 * starts the countdown) or log in (login, then loginBySms, then onVerifyResult). A CodeHolder
 * event from RxBus, taken only while the fragment is resumed, goes through loginWithWxCode and
 * onWxCheckResult. That path either opens the WeChat binding screen or stores the token and loads
 * the user with loadUserInfo. The setup order matters: onCreate injects dependencies, onCreateView
 * creates the binding and handler, and onActivityCreated builds the countdown timer that onSmsSent
 * needs.
 */
package com.obrefen.gpsapp.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.SmsCodeType;
import com.obrefen.gpsapp.api.entity.UserInfo;

import app.dialog.CustomDialog;
import app.dialog.DialogManager;
import app.api.UserApi;
import app.user.model.WxTokenInfo;
import app.download.error.ErrorHandler;
import app.di.AppComponent;
import app.user.session.UserSession;
import app.databinding.LoginSmsBinding;
import app.model.CodeHolder;
import app.model.Command;
import app.viewmodel.AgreementCommands;
import app.login.wechat.WechatAuthHelper;
import app.ui.base.BaseToolbarFragment;
import app.core.RxBus;
import app.util.CountdownTimer;
import app.util.PhoneMasker;
import app.util.RxSchedulers;
import app.storage.LocationSender;
import app.gps.cache.MapSettings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import mvvm.binding.command.BindingCommand;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Its static helpers are bridges that let lambdas and the inner class reach the fragment's
 * private-style members through an explicit fragment argument.
 */
public final class LoginSmsFragment extends BaseToolbarFragment {
    /**
     * Preference key under which onWxCheckResult stores the login token.
     */
    public final String tokenKey = "token";
    /**
     * Preference key for the token's expiry, written just before the token.
     */
    public final String expireKey = "expire";
    /**
     * The three service fields are filled by AppComponent.injectLoginSmsFragment in onCreate;
     * their getters throw if injection did not happen.
     */
    public LocationSender prefser;
    public UserApi userApi;
    public UserSession userManager;

    public LoginSmsBinding binding;
    /**
     * Built in onActivityCreated; getSmsCodeHandler throws if onSmsSent runs earlier.
     */
    public CountdownTimer smsCodeHandler;
    /**
     * True from onResume until onStop; onPhoneEvent ignores WeChat codes while it is false.
     */
    public boolean resumed;
    public boolean enabled = true;


    /**
     * Binding handler created once per view in onCreateView, holding the screen's commands and the
     * observable fields the layout reads and writes.
     */
    public final class LoginState {
        public final BindingCommand<Unit> agreementCommand;
        public final AgreementCommands countdownHelper;
        public final BindingCommand<Unit> backCommand;
        public BindingCommand<Unit> loginCommand;
        public BindingCommand<Unit> noopCommand;
        public final BindingCommand<Unit> prefillCommand;
        public final BindingCommand<Unit> privacyCommand;
        /**
         * Set by the edit-text watchers in onCreateView; phoneValid is also handed to the
         * CountdownTimer.
         */
        public final ObservableBoolean codeValid = new ObservableBoolean(false);
        public final ObservableBoolean phoneValid = new ObservableBoolean(false);

        public ObservableField<String> phone = new ObservableField<>();
        public ObservableField<String> code = new ObservableField<>();
        public ObservableField<String> hintText = new ObservableField<>();
        /**
         * Initial label of the send button; the same field is passed to the CountdownTimer
         * together with the countdown and end strings.
         */
        public ObservableField<CharSequence> sendButtonText = new ObservableField<>("发送验证码");

        public BindingCommand<Unit> closeCommand;
        public BindingCommand<Unit> clearCacheCommand;

        public BindingCommand<Unit> getLoginCommand() {
            return loginCommand;
        }

        public ObservableField<String> getPhone() {
            return phone;
        }

        public BindingCommand<Unit> getPrivacyCommand() {
            return privacyCommand;
        }

        public BindingCommand<Unit> getBackCommand() {
            return backCommand;
        }

        public BindingCommand<Unit> getAgreementCommand() {
            return agreementCommand;
        }

        public BindingCommand<Unit> getNoopCommand() {
            return noopCommand;
        }

        // Asks the user to accept the registration agreement and privacy policy first
        public final void showAgreementDialog() {
            // Every step of the chain may yield null; any null simply skips showing the dialog
            // rather than throwing.
            DialogManager helper = LoginSmsFragment.getLoadingHelper(LoginSmsFragment.this);
            CustomDialog dialog = null;
            CustomDialog created;
            if (helper == null) {
                created = null;
            } else {
                created = helper.showDialog();
            }
            if (created != null) {
                CustomDialog t = created.setTitle2("提示");
                if (t != null) {
                    dialog = t.setMessage("需要同意用户注册协议和隐私政策才能操作");
                }
            }

            if (dialog != null) {
                // The only button just closes the dialog, so the user must tick the checkbox and
                // retry.
                Dialog e = dialog.setPositiveButton("确定", (dialog1, i) -> {
                    dialog1.dismiss();
                });
                if (e != null) {
                    e.show();
                }
            }
        }

        /**
         * Needs the fragment to be attached: checkNotNull throws when getHostActivity returns
         * null, so this must only be built during view creation or later.
         */
        public LoginState() {
            closeCommand = new BindingCommand<>(() -> {
                Activity activity = LoginSmsFragment.getHostActivity(LoginSmsFragment.this);
                Intrinsics.checkNotNull(activity);
                activity.finish();
            });
            clearCacheCommand = new BindingCommand<>(() -> {
                // Registers the app with WeChat and sends an authorization request; the fragment
                // separately handles CodeHolder events in onPhoneEvent.
                WechatAuthHelper helper = WechatAuthHelper.getInstance();
                helper.registerApp();
                helper.sendAuthRequest();
            });
            noopCommand = new BindingCommand<>(() -> {
            });
            loginCommand = new BindingCommand<>(() -> {
                // Login proceeds only with the agreement checkbox ticked; otherwise the agreement
                // dialog is shown and nothing is sent.
                if (LoginSmsFragment.this.getBinding().agreeCheckBox.isChecked()) {
                    LoginSmsFragment.doLogin(LoginSmsFragment.this, (String) this.getPhone().get(), (String) this.getCode().get());
                } else {
                    showAgreementDialog();
                }

            });
            backCommand = new BindingCommand<>(() -> NavHostFragment.findNavController(LoginSmsFragment.this).navigateUp());
            prefillCommand = new BindingCommand<>(() -> {
                // A null phone is turned into "" and passed on without any length check, after
                // which focus moves to the phone field.
                String e = (String) this.getPhone().get();
                LoginSmsFragment.requestSmsCode(LoginSmsFragment.this, e == null ? "" : e);
                LoginSmsFragment.this.getBinding().phoneEdit.requestFocus();
            });
            agreementCommand = new BindingCommand<>(() -> {
                // Both document commands open the same routed web page, differing only in title
                // and URL.
                ARouter.getInstance().build("/supply/web").withString("title", "用户注册协议").withString("url", "http://terms.example/priv/member_protocal.html").navigation();
            });
            privacyCommand = new BindingCommand<>(() -> {
                ARouter.getInstance().build("/supply/web").withString("title", "隐私政策").withString("url", "https://privacy.example/privacyagreement.html").navigation();
            });
            Activity activity = LoginSmsFragment.getHostActivity(LoginSmsFragment.this);
            Intrinsics.checkNotNull(activity);
            // Only a weak reference to the activity is kept by AgreementCommands.
            WeakReference reference = new WeakReference<>(activity);
            this.countdownHelper = new AgreementCommands(reference);
        }

        public BindingCommand<Unit> getClearCacheCommand() {
            return clearCacheCommand;
        }

        public BindingCommand<Unit> getPrefillCommand() {
            return prefillCommand;
        }

        public ObservableBoolean getPhoneValid() {
            return phoneValid;
        }

        public ObservableField<String> getCode() {
            return code;
        }

        public ObservableField<CharSequence> getSendButtonText() {
            return sendButtonText;
        }

        public ObservableField<String> getHintText() {
            return hintText;
        }

        public ObservableBoolean getCodeValid() {
            return codeValid;
        }
    }

    /**
     * Fragment and phone are passed straight through; the empty-input checks happen in login.
     */
    public static final void doLogin(LoginSmsFragment fragment, String phone, String code) {
        fragment.login(phone, code);
    }

    public static final DialogManager getLoadingHelper(LoginSmsFragment fragment) {
        return fragment.getHelper();
    }

    public static final void requestSmsCode(LoginSmsFragment fragment, String phone) {
        fragment.sendSmsCode(phone);
    }

    /**
     * Throws UninitializedPropertyAccessException if called before setBinding in onCreateView.
     */
    public final LoginSmsBinding getBinding() {
        LoginSmsBinding loginSmsBinding = this.binding;
        if (loginSmsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return loginSmsBinding;
    }

    public static final FragmentActivity getHostActivity(LoginSmsFragment fragment) {
        return fragment.getHostActivity();
    }

    public final void setBinding(LoginSmsBinding loginSmsBinding) {
        this.binding = loginSmsBinding;
    }

    public final CountdownTimer getSmsCodeHandler() {
        CountdownTimer countdownTimer = this.smsCodeHandler;
        if (countdownTimer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("smsCodeHandler");
        }

        return countdownTimer;
    }

    public final void setSmsCodeHandler(CountdownTimer countdownTimer) {
        this.smsCodeHandler = countdownTimer;
    }

    public final void sendSmsCode(String mobile) {
        LoginSmsFragment fragment = this;
        // Requests a code of type login. doFinally hides the progress on success and on error
        // alike, a success goes to onSmsSent, and an error is only reported.
        this.addSubscription(getUserApi().sendSms(mobile, SmsCodeType.login.name()).compose(RxSchedulers.applySchedulers()).doFinally(() -> {
            dismissSendingLoading(fragment);
        }).subscribe((success) -> {
            onSmsSent(fragment, mobile, success);
        }, (t) -> {
            handleSmsError(t);
        }));
    }

    public final UserApi getUserApi() {
        UserApi userApi = this.userApi;
        if (userApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userApi");
        }

        return userApi;
    }

    public final void loadUserInfo() {
        LoginSmsFragment fragment = this;
        // Fetches the current user after a WeChat token was stored; success finishes the screen,
        // failure clears the in-memory user cache.
        this.addSubscription(getUserManager().fetchCurrentUser().compose(RxSchedulers.applySchedulers()).subscribe((info) -> {
            onLoginFinished(fragment, info);
        }, (t) -> {
            onLoginError(fragment, t);
        }));
    }

    public final UserSession getUserManager() {
        UserSession userSession = this.userManager;
        if (userSession == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userManager");
        }

        return userSession;
    }

    public final LocationSender getPrefser() {
        LocationSender locationSender = this.prefser;
        if (locationSender == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefser");
        }

        return locationSender;
    }

    /**
     * Forwards the WeChat openId and wxToken as arguments to the binding screen so it can finish
     * the account link.
     */
    public final void navigateToBindWx(WxTokenInfo wxInfo) {
        NavController controller = NavHostFragment.findNavController(this);
        Bundle bundle = new Bundle();
        bundle.putString("openId", wxInfo.getWxOpenId());
        bundle.putString("wxToken", wxInfo.getWxtoken());
        controller.navigate(R.id.action_loginSmsFragment_to_loginBindWxFragment, bundle);
    }

    /**
     * Throws if no DialogManager is available, because checkNotNull runs before the progress is
     * shown.
     */
    public final void loginWithWxCode(String code) {
        DialogManager helper = this.getHelper();
        Intrinsics.checkNotNull(helper);
        helper.showProgress("登录中...").show();
        LoginSmsFragment fragment = this;
        // doFinally dismisses the progress; onWxCheckError dismisses it again after reporting.
        this.addSubscription(this.getUserApi().wxLogin(code).compose(RxSchedulers.applySchedulers()).doFinally(() -> {
            dismissWxLoading(fragment);
        }).subscribe((it) -> {
            onWxCheckResult(fragment, it);
        }, (t) -> {
            onWxCheckError(fragment, t);
        }));
    }

    /**
     * Checks the phone first, then the code. For example, mobile "" only shows the phone toast,
     * while mobile "13800000000" with code null shows the code toast. Neither case makes a
     * request.
     */
    public final void login(String mobile, String code) {
        if (mobile != null && mobile.length() != 0) {
            if (code != null && code.length() != 0) {
                DialogManager helper = this.getHelper();
                if (helper != null) {
                    helper.showDialog();
                }

                LoginSmsFragment fragment = this;
                // The result decides between finishing the login and going to the set-password
                // screen, in onVerifyResult.
                this.addSubscription(getUserManager().loginBySms(mobile, code).doFinally(() -> {
                    dismissVerifyLoading(fragment);
                }).subscribe((it) -> {
                    onVerifyResult(fragment, it);
                }, (t) -> {
                    handleVerifyError(t);
                }));
            } else {
                Toast.makeText(this.getHostActivity(), "请输入验证码！", 0).show();
            }
        } else {
            Toast.makeText(this.getHostActivity(), "请输入手机号！", 0).show();
        }
    }

    /**
     * Injection must come before anything calls the service getters. The RxBus subscription lives
     * for the fragment's lifetime, but events only act while resumed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle("");
        AppComponent plus = this.getAppComponent();
        if (plus != null) {
            plus.injectLoginSmsFragment(this);
        }

        LoginSmsFragment fragment = this;
        // Switches to the main thread because the handler shows dialogs and navigates.
        this.addSubscription(RxBus.getInstance().toObservable(CodeHolder.class).observeOn(AndroidSchedulers.mainThread()).subscribe((it) -> {
            onPhoneEvent(fragment, it);
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_login_sms, container, false);
        this.setBinding((LoginSmsBinding) inflated);
        // A new LoginState per view creation, so its observable fields start empty each time the
        // view is rebuilt.
        this.getBinding().setHandler(new LoginState());
        // Watches codeEdit and writes phoneValid from that field's own length. For example, 11
        // characters gives true and 10 gives false.
        this.getBinding().codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                LoginState handler = LoginSmsFragment.this.getBinding().getHandler();
                if (handler != null) {
                    // A complete mobile number has 11 digits
                    handler.getPhoneValid().set(String.valueOf(s).length() == 11);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Watches phoneEdit and writes codeValid: true only when this text has exactly 4
        // characters and the handler's phone field is non-empty. For example, "1234" with an empty
        // phone field gives false.
        this.getBinding().phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                LoginState handler = LoginSmsFragment.this.getBinding().getHandler();
                ObservableField<String> phoneField;
                if (handler == null) {
                    phoneField = null;
                } else {
                    phoneField = handler.getPhone();
                }
                // Falls back to "" when there is no handler or the phone value is null, so the
                // length check below cannot fail on null.
                CharSequence phone = "";
                if (phoneField != null) {
                    CharSequence value = (String) phoneField.get();
                    if (value != null) {
                        phone = value;
                    }
                }
                LoginState handler2 = LoginSmsFragment.this.getBinding().getHandler();
                if (handler2 != null) {
                    // The code is 4 digits and a phone number must be entered
                    handler2.getCodeValid().set(String.valueOf(s).length() == 4 && phone.length() > 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        return this.getBinding().getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The timer is built here rather than in onCreateView because it needs the attached
        // activity and string resources. It reads the handler's fields, so the binding must
        // already exist.
        FragmentActivity activity = this.getHostActivity();
        Intrinsics.checkNotNull(activity);
        WeakReference reference = new WeakReference<>(activity);
        LoginState handler = this.getBinding().getHandler();
        ObservableBoolean validField = handler == null ? null : handler.getPhoneValid();
        LoginState handler2 = this.getBinding().getHandler();
        ObservableField<CharSequence> fieldText = handler2 == null ? null : handler2.getSendButtonText();
        String timeText = this.getString(R.string.sms_code_time_str);
        String completeText = this.getString(R.string.sms_code_end_str);
        // Receives phoneValid and the send-button text field; null fields are passed through when
        // the handler is absent.
        this.setSmsCodeHandler(
                new CountdownTimer(reference, validField, fieldText, timeText, completeText));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.resumed = false;
    }

    /**
     * Throws if the fragment has no DialogManager at that point.
     */
    public static final void dismissSendingLoading(LoginSmsFragment this$0) {
        DialogManager helper = this$0.getHelper();
        Intrinsics.checkNotNull(helper);
        helper.dismissProgress();
    }

    /**
     * The success flag is not read; any successful emission starts the countdown and shows the
     * masked number in the hint.
     */
    public static final void onSmsSent(LoginSmsFragment this$0, String mobile, Boolean success) {
        this$0.getSmsCodeHandler().start();
        LoginState handler = this$0.getBinding().getHandler();
        if (handler != null) {
            handler.getHintText().set("我们已向" + PhoneMasker.maskPhone(mobile) + "发送短信验证码");
        }

        Toast.makeText(this$0.getHostActivity(), "已发送短信验证码", 0).show();
    }

    public static final void handleSmsError(Throwable it) {
        ErrorHandler.instance.report(it, null);
    }

    public static final void onLoginFinished(LoginSmsFragment this$0, UserInfo it) {
        // On a completed WeChat login, map settings are refreshed, the activity is finished and a
        // Command is posted on RxBus.
        MapSettings.getInstance(this$0.getHostActivity()).refresh(this$0.getHostActivity(), null);
        this$0.requireActivity().finish();
        RxBus.getInstance().post(new Command());
    }

    public static final void onLoginError(LoginSmsFragment this$0, Throwable it) {
        // Clears the cached user data so a failed profile fetch leaves no partial login in memory.
        this$0.getUserManager().getMemCacheInfo().clear();
        ErrorHandler.instance.report(it, null);
    }

    public static final void dismissVerifyLoading(LoginSmsFragment this$0) {
        DialogManager helper = this$0.getHelper();
        Intrinsics.checkNotNull(helper);
        helper.dismissProgress();
    }

    /**
     * Order on success: a Command is posted, a toast is shown, map settings are refreshed and the
     * host activity is finished. checkNotNull throws if it is detached.
     */
    public static final void onVerifyResult(LoginSmsFragment this$0, UserInfo it) {
        // Users without a password still have to set one
        if (it.getUser().getPassword().length() > 0) {
            RxBus.getInstance().post(new Command());
            Toast.makeText(this$0.getHostActivity(), "登录成功！", 0).show();
            MapSettings.getInstance(this$0.getHostActivity()).refresh(this$0.getHostActivity(), null);
            Activity activity = this$0.getHostActivity();
            Intrinsics.checkNotNull(activity);
            activity.finish();
        } else {
            NavHostFragment.findNavController(this$0).navigate(R.id.setPwdFragment);
        }

    }

    public static final void handleVerifyError(Throwable it) {
        ErrorHandler.instance.report(it, null);
    }

    public static final void onPhoneEvent(LoginSmsFragment this$0, CodeHolder code) {
        // Codes that arrive while stopped are dropped, not queued.
        if (this$0.resumed) {
            this$0.loginWithWxCode(code.getCode());
        }

    }

    public static final void dismissWxLoading(LoginSmsFragment this$0) {
        DialogManager helper = this$0.getHelper();
        Intrinsics.checkNotNull(helper);
        helper.dismissProgress();
    }

    public static final void onWxCheckResult(LoginSmsFragment this$0, WxTokenInfo it) {
        // A null or empty token means the WeChat account is not linked, so navigateToBindWx gets
        // the whole WxTokenInfo.
        CharSequence token = it.getToken();
        // Without a token the WeChat account still has to be bound
        if (token == null || token.length() == 0) {
            this$0.navigateToBindWx(it);
        } else {
            // Expiry and token are saved before loadUserInfo starts the profile request.
            this$0.getPrefser().put(this$0.expireKey, it.getExpire());
            this$0.getPrefser().put(this$0.tokenKey, it.getToken());
            this$0.loadUserInfo();
        }
    }

    /**
     * Reports the error, then dismisses the progress; doFinally in loginWithWxCode also dismisses
     * it.
     */
    public static final void onWxCheckError(LoginSmsFragment this$0, Throwable it) {
        ErrorHandler.instance.report(it, null);
        DialogManager helper = this$0.getHelper();
        Intrinsics.checkNotNull(helper);
        helper.dismissProgress();
    }
}
