/*
 * Drives the forgotten-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password. The inner FormViewModel holds the form fields and the
 * commands bound into the layout, and those commands call the fragment's validateInput,
 * sendSmsCode and submitReset. Those methods run UserApi requests through RxSchedulers, show
 * progress while they run and hide it in doFinally. A sent code starts the CountdownTimer built in
 * onActivityCreated, and a successful reset navigates back up.
 */
package com.obrefen.gpsapp.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.SmsCodeType;

import app.api.UserApi;
import app.databinding.FindPwdFragmentBinding;
import app.download.error.ErrorHandler;
import app.ui.base.BaseToolbarFragment;
import app.user.request.FindPwdInfo;
import app.util.CountdownTimer;
import app.util.RxSchedulers;
import mvvm.binding.command.BindingCommand;
import app.dialog.CustomDialog;
import app.dialog.DialogManager;
import kotlin.Unit;
import androidx.navigation.fragment.NavHostFragment;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.regex.Pattern;

public final class FindPwdFragment extends BaseToolbarFragment {
    public FindPwdFragmentBinding binding;
    /**
     * Built in onActivityCreated, started by onSendSmsSuccess and stopped in onDestroy; it
     * receives the model's agreed flag and button text field, so it needs the model set in
     * onCreateView.
     */
    public CountdownTimer smsCodeHandler;

    /**
     * Read by sendSmsCode and submitReset; nothing in this class assigns it, so it depends on the
     * injection call in onCreate.
     */
    public UserApi userApi;

    public final FindPwdFragmentBinding getBinding() {
        return binding;
    }

    public final UserApi getUserApi() {
        return userApi;
    }

    public final void setBinding(FindPwdFragmentBinding binding) {
        this.binding = binding;
    }

    @Override public boolean isBackEnabled() {
        return true;
    }
    @Override public void onBackPressedHook() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    /**
     * Runs after onCreateView, so the binding already holds a FormViewModel and both getModel()
     * checks pass its fields; requireNonNull throws if the fragment has no host activity. The
     * timer holds the activity only through a WeakReference, plus two string resources.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化短信验证码倒计时
        smsCodeHandler = new CountdownTimer(new WeakReference(Objects.requireNonNull(getHostActivity())),
                getBinding().getModel() == null ? null : getBinding().getModel().getAgreed(),
                getBinding().getModel() == null ? null : getBinding().getModel().getButtonText(),
                getString(R.string.sms_code_time_str2),
                getString(R.string.sms_code_end_str2));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs here, before onCreateView builds the form and its commands.
        getAppComponent().injectFindPwdFragment(this);
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        FindPwdFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_find_pwd,
                container,
                false);
        this.setBinding(binding);
        binding.setModel(new FormViewModel());
        return binding.getRoot();
    }

    @Override public void onDestroy() {
        // Stops the countdown before teardown; the timer only exists once onActivityCreated has
        // run.
        smsCodeHandler.stop();
        super.onDestroy();
    }

    // ----------------------------------
    // Form ViewModel
    // ----------------------------------
    public final class FormViewModel {
        /**
         * Initial label for the code button; the same field object is handed to the CountdownTimer
         * through getButtonText.
         */
        public final ObservableField<CharSequence> countdownBtnText = new ObservableField<>("获取验证码");

        public final ObservableField<String> phone = new ObservableField<>();
        public final ObservableField<String> code = new ObservableField<>();
        public final ObservableField<String> pwd = new ObservableField<>();

        /**
         * Starts checked and is handed to the CountdownTimer via getAgreed, while submitCommand
         * reads the checkbox view directly instead.
         */
        public final ObservableBoolean agreed = new ObservableBoolean(true);

        /**
         * An unchecked box shows the agreement dialog and sends nothing; a checked box runs
         * validateInput and only then submitReset, with null fields turned into empty strings and
         * passed in code, phone, password order.
         */
        public final BindingCommand<Unit> submitCommand = new BindingCommand<>(() -> {
            // 提交逻辑
            if (binding.agreeCheckBox.isChecked()) {
                if (validateInput()) {
                    submitReset(code.get() == null ? "" : code.get(),
                            phone.get() == null ? "" : phone.get(),
                            pwd.get() == null ? "" : pwd.get());
                }
            } else {
                showAgreementDialog();
            }
        });

        public final BindingCommand<Unit> sendSmsCommand = new BindingCommand<>(() -> {
            // Only emptiness is checked here; a non-empty but malformed number still reaches
            // sendSmsCode.
            if (TextUtils.isEmpty(phone.get())) {
                Toast.makeText(getHostActivity(), "请输入手机手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            sendSmsCode(phone.get() == null ? "" : phone.get());
        });

        public final BindingCommand<Unit> userAgreementCommand = new BindingCommand<>(() -> {
            // Opens the web page route with a title and page address as string extras; the privacy
            // command below uses the same route.
            ARouter.getInstance()
                    .build("/supply/web")
                    .withString("title", "用户注册协议")
                    .withString("url", "http://portal.example/priv/member_protocal.html")
                    .navigation();
        });

        public final BindingCommand<Unit> privacyCommand = new BindingCommand<>(() -> {
            ARouter.getInstance()
                    .build("/supply/web")
                    .withString("title", "隐私政策")
                    .withString("url", "https://app.example/privacyagreement.html")
                    .navigation();
        });

        public ObservableField<CharSequence> getButtonText() {
            return countdownBtnText;
        }
        public ObservableField<String> getPhone() {
            return phone;
        }

        public ObservableField<String> getCode() {
            return code;
        }

        public ObservableField<String> getPassword() {
            return pwd;
        }

        public ObservableBoolean getAgreed() {
            return agreed;
        }

        public BindingCommand<Unit> getSubmitCommand() {
            return submitCommand;
        }

        public BindingCommand<Unit> getSendSmsCommand() {
            return sendSmsCommand;
        }

        public BindingCommand<Unit> getUserAgreementCommand() {
            return userAgreementCommand;
        }

        public BindingCommand<Unit> getPrivacyCommand() {
            return privacyCommand;
        }

        // 未勾选协议时弹出提示
        public final void showAgreementDialog() {
            // Each builder step may return null, and the dialog is shown only when the helper and
            // every step produce a value; its single positive button just dismisses it.
            DialogManager helper = getHelper();
            CustomDialog dialogBuilder = helper == null ? null : helper.showDialog();
            CustomDialog titled = dialogBuilder == null ? null : dialogBuilder.setTitle2("提示");
            CustomDialog withMessage = titled == null ? null : titled.setMessage("需要同意用户注册协议和隐私政策才能操作");
            if (withMessage != null) {
                Dialog dialog = withMessage.setPositiveButton("确定", (di, which) -> di.dismiss());
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    // ----------------------------------
    // Core Logic
    // ----------------------------------

    public final void submitReset(String code, String phone, String pwd) {
        // Paired with getHelper().dismissProgress() in hideResetLoading, which runs on both success and error
        // paths.
        getHelper().showDefaultProgress();
        // The request carries code, phone and new password in that constructor order; success
        // shows a toast and navigates up, and any error goes to ErrorHandler without leaving the
        // screen.
        addSubscription(userApi.resetPassword(
                        new FindPwdInfo(code, phone, pwd))
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> hideResetLoading(this))
                .subscribe((b) -> onResetSuccess(FindPwdFragment.this, b),
                        (e) -> onResetError(e)));
    }

    // 校验手机号、验证码和新密码
    public final boolean validateInput() {
        // Checks run in the order phone, code, password, and the first failure shows its toast and
        // returns false, so only one message appears per tap.
        FormViewModel phoneModel = getBinding().getModel();
        if (TextUtils.isEmpty(phoneModel == null ? null : phoneModel.getPhone().get())) {
            Toast.makeText(getHostActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        FormViewModel codeModel = getBinding().getModel();
        if (TextUtils.isEmpty(codeModel == null ? null : codeModel.getCode().get())) {
            Toast.makeText(getHostActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }

        FormViewModel passwordModel = getBinding().getModel();
        if (TextUtils.isEmpty(passwordModel == null ? null : passwordModel.getPassword().get())) {
            Toast.makeText(getHostActivity(), "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 6~16位字母数字组合，不能为纯数字或纯字母
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
        FormViewModel matchModel = getBinding().getModel();
        // Worked cases for the pattern: "abc123" passes (6 characters, mixed); "123456" fails the
        // first lookahead, "abcdef" the second, "ab12" the length range and "abc_123" the
        // character class.
        if (!p.matcher(matchModel == null ? null : matchModel.getPassword().get()).matches()) {
            Toast.makeText(getHostActivity(), "6～16位密码，不能为纯数字或纯字母", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The type sent is the enum constant's name, the string "forget"; progress shows before the
     * call and doFinally hides it on either outcome.
     */
    public final void sendSmsCode(String phone) {
        getHelper().showDefaultProgress();

        addSubscription(userApi.sendSms(
                        phone,
                        SmsCodeType.forget.name())
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> hideSendLoading(this))
                .subscribe((b) -> onSendSmsSuccess(FindPwdFragment.this, b),
                        (e) -> onSendSmsError(e)));
    }

    // ----------------------------------
    // Helper Methods
    // ----------------------------------

    private void hideSendLoading(FindPwdFragment parent) {
        getHelper().dismissProgress();
    }

    private void onSendSmsSuccess(FindPwdFragment parent, Boolean b) {
        // The countdown starts only after the send succeeds, so a failed request leaves it idle.
        smsCodeHandler.start();
        Toast.makeText(getHostActivity(), "已发送短信验证码", Toast.LENGTH_SHORT).show();
    }

    private void onSendSmsError(Throwable e) {
        // Errors go to the shared ErrorHandler with no extra context, and no countdown is started.
        ErrorHandler.instance.report(e, null);
    }

    private void hideResetLoading(FindPwdFragment parent) {
        getHelper().dismissProgress();
    }

    private void onResetSuccess(FindPwdFragment parent, Boolean loginInfo) {
        Toast.makeText(getHostActivity(), "密码设置成功", Toast.LENGTH_SHORT).show();
        NavHostFragment.findNavController(this).navigateUp();
    }

    private void onResetError(Throwable e) {
        ErrorHandler.instance.report(e, null);
    }

}
