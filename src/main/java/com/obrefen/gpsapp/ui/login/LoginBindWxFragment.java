/*
 * Binds a phone number to a WeChat login: the user types a phone number, requests an SMS code, and
 * submits both with the openId and wxToken from the fragment's arguments. BindFormModel is the
 * layout's handler, routing clicks to sendCode and bindAccount and owning the 60-second resend
 * countdown. Both requests go through RxSchedulers and addSubscription; a successful bind starts
 * MapSettings, finishes the activity and posts a Command on RxBus and EventBus.
 */
package com.obrefen.gpsapp.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.UserInfo;

import app.api.UserApi;
import app.core.RxBus;
import app.databinding.FragmentBindWxBinding;
import app.download.error.ErrorUtils;
import app.model.Command;
import app.ui.base.BaseFragment;
import app.user.session.UserSession;
import app.util.RxSchedulers;
import app.gps.cache.MapSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginBindWxFragment extends BaseFragment {

    /**
     * Filled from the "type" and "pwd" arguments by the ARouter inject call in onCreateView.
     */
    @Autowired
    public String loginType;
    @Autowired
    public String loginPwd;

    /**
     * Injected in onCreateView, not onCreate: userApi sends the SMS code and wxBindApi makes the
     * bind-and-login call.
     */
    public UserApi userApi;
    public UserSession wxBindApi;

    public String phone;

    public String code;

    /**
     * Read from the "openId" and "wxToken" arguments in onCreateView and sent unchanged with the
     * phone and code in bindAccount.
     */
    public String openId;
    public String wxToken;

    public FragmentBindWxBinding binding;


    public class BindFormModel {
        public ObservableField<String> phoneField = new ObservableField<>();
        public ObservableField<String> codeField = new ObservableField<>();

        public ObservableField<String> buttonText = new ObservableField<>();

        public void onBindClick(View view) {
            bindAccount();
        }

        public void onSendCodeClick(View view) {
            sendCode();
        }
        /**
         * Runs 60000 ms (1 × 60 × 1000) with a tick every 1000 ms; with 45000 ms left the text
         * shows 45 plus the seconds suffix. It is started in onCodeSent and cancelled in
         * onDestroy.
         */
        public CountDownTimer countdownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.sendCodeText.setText((millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // On finish buttonText is cleared and the text view gets the retry label.
                buttonText.set(null);
                binding.sendCodeText.setText("重新获取");
            }
        };

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_login_bind_wx,
                container,
                false);
        // The handler must be set here, since onCodeSent and onDestroy reach the countdown through
        // binding.getHandler().
        binding.setHandler(new BindFormModel());
        getAppComponent().injectLoginBindWxFragment(this);

        // getArguments() must be non-null here or this line throws; absent keys leave openId or
        // wxToken null.
        Bundle args = getArguments();
        openId = args.getString("openId");
        wxToken = args.getString("wxToken");

        ARouter.getInstance().inject(this);

        binding.actionbar.initActionbar(true, "绑定手机号", 0, 0);

        binding.actionbar.setLeftImageClickListener((view) -> {
            navigateBack(view);
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void navigateBack(View view) {
        NavHostFragment.findNavController(this).navigateUp();
    }

    public boolean enableUser = true;

    /**
     * Reads both inputs, then checks the phone pattern (which shows its own toast) before the
     * empty checks; only when all pass does it show the progress dialog and call loginWithWechat
     * with openId, phone, code and wxToken in that order.
     */
    public final void bindAccount() {
        phone = binding.newPhoneInput.getText().toString();
        code = binding.smsCodeInput.getText().toString();

        if (!isValidPhone(phone)) {
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }

        getHelper().showProgress("绑定中...").show();
        addSubscription(wxBindApi.loginWithWechat(openId,phone, code,wxToken)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(this::hideBindLoading)
                .subscribe(this::onBindSuccess, ErrorUtils::showError));
    }

    private void hideBindLoading() {
        getHelper().dismissProgress();
    }

    private void onBindSuccess(UserInfo loginInfo) {
        MapSettings.getInstance(getActivity()).start(getActivity(), null);
        // The activity is finished before the Command events are posted on RxBus and EventBus.
        getActivity().finish();
        RxBus.getInstance().post(new Command());
        EventBus.getDefault().post(new Command());
    }

    public final void sendCode() {
        String phone = binding.newPhoneInput.getText().toString();
        requestCode(phone);

    }

    /**
     * Sends the phone with the "login" code type; the number is not validated on this path, so any
     * text in the input is sent.
     */
    public final void requestCode(String phone) {

        addSubscription(userApi.sendSms(
                        phone,
                        "login")
                .compose(RxSchedulers.applySchedulers())
                .doFinally(this::hideSendLoading)
                .subscribe((b) -> onCodeSent(b), ErrorUtils::showError));
    }


    private void hideSendLoading() {
        getHelper().dismissProgress();
    }
    private void onCodeSent(Boolean b) {
        binding.getHandler().countdownTimer.start();
        Toast.makeText(getActivity(), "短信验证码已发送", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls that would write to the binding's text view after
        // the fragment is gone.
        binding.getHandler().countdownTimer.cancel();
    }

    public boolean isValidPhone(String phone) {
        // A three-digit prefix from the listed groups followed by exactly eight digits:
        // "13812345678" matches via 13[0-9], while a ten-digit number or one starting with 12
        // fails.
        String regex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(phone);

        boolean isValid = matcher.matches();
        if (!isValid) {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
        }
        return isValid;
    }


}
