/*
 * Sends a login SMS code to a phone number passed in the fragment arguments and logs in when the
 * user enters the code. onCreate injects dependencies and reads the number. onCreateView binds the
 * form and the code-entry listener. onActivityCreated builds a CountdownTimer from the form's
 * enabled flag and tip text, then sends the first code. Each successful send starts that timer.
 * After login, a user who already has a password has the activity closed, and any other user is
 * taken to the set-password screen.
 */
package com.obrefen.gpsapp.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.navigation.fragment.NavHostFragment;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.SmsCodeType;

import app.core.RxBus;
import app.util.PhoneMasker;
import app.databinding.SmscodeBaseBinding;
import app.ui.base.BaseToolbarFragment;
import mvvm.binding.command.BindingCommand;
import app.download.error.ErrorHandler;
import app.api.UserApi;
import app.user.session.UserSession;
import app.model.Command;
import app.gps.cache.MapSettings;
import app.util.CountdownTimer;
import app.util.RxSchedulers;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import kotlin.Unit;

public final class SmscodeFragment extends BaseToolbarFragment {

    @Inject
    public UserApi userApi;

    @Inject
    public UserSession userManager;

    public SmscodeBaseBinding binding;
    /**
     * Created in onActivityCreated and started by sendSms after each successful send, so it must
     * exist before any send completes.
     */
    public CountdownTimer smsCodeHandler;
    /**
     * Set from the "mobile" argument in onCreate. It is an empty string when the argument is
     * absent.
     */
    public String phone;
    public boolean codeSent = true;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressedHook() {
        // Back goes up one step in the navigation graph.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle("");
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // The timer gets the activity only through a weak reference.
        WeakReference actInfoRef = new WeakReference<>(getHostActivity());
        SmsCodeForm vc = getBinding().getHandler();
        ObservableBoolean enabled = null;
        if (vc != null) {
            enabled = vc.getEnabled();
        }

        SmsCodeForm vt = getBinding().getHandler();
        ObservableField<CharSequence> tip = null;
        if (vt != null) {
            tip = vt.getTip();
        }

        // onActivityCreated can run again for the same fragment instance when its view is
        // recreated, so any earlier timer is stopped before it is replaced.
        if (smsCodeHandler != null) {
            smsCodeHandler.stop();
        }
        smsCodeHandler = new CountdownTimer(actInfoRef, enabled, tip,
                getString(R.string.sms_code_time_str),
                getString(R.string.sms_code_end_str));
        // A code is sent as soon as the screen is set up, and again each time this method runs.
        sendSms(getPhone());
    }

    /**
     * Bound state for the layout: the line showing the masked number, the tip text and enabled
     * flag passed to the timer, and the resend command.
     */
    public final class SmsCodeForm {
        public ObservableField<String> mobile = new ObservableField<>();
        public ObservableField<CharSequence> tip = new ObservableField<>("发送短信验证码");
        public ObservableBoolean enabled = new ObservableBoolean(true);
        /**
         * Resend uses the same path as the first send, including restarting the timer on success.
         */
        public final BindingCommand<Unit> countdownCommand = new BindingCommand<>(() -> {
            sendSms(getPhone());
        });

        public BindingCommand<Unit> getCountdownCommand() {
            return countdownCommand;
        }

        public ObservableField<CharSequence> getTip() {
            return tip;
        }

        public ObservableField<String> getMobile() {
            return mobile;
        }

        public ObservableBoolean getEnabled() {
            return enabled;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().injectSmscodeFragment(this);

        // Missing arguments or a missing "mobile" key both leave the number as "".
        Bundle args = getArguments();
        String mobile = "";
        if (args != null) {
            String arg = args.getString("mobile");
            if (arg != null) {
                mobile = arg;
            }
        }
        setPhone(mobile);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_smscode, container, false);

        binding.setHandler(new SmsCodeForm());
        // Only codes entered by the user trigger login. Calls with fromUser false are ignored.
        binding.verificationView.setListener((code, fromUser) -> {
            if (fromUser) {
                login(getPhone(), code);
            }
            // The listener must return Kotlin's Unit, so it returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        smsCodeHandler.stop();
        super.onDestroy();
    }

    /**
     * The result depends on the returned user. A non-empty stored password means the login is
     * complete, and an empty one means a password must still be set.
     */
    public void login(String mobile, String smsCode) {
        addSubscription(getUserManager()
                .loginBySms(mobile, smsCode)
                .doFinally(() -> getHelper().dismissProgress())
                .subscribe(info -> {
                    if (info.getUser().getPassword().length() > 0) {
                        RxBus.getInstance().post(new Command());

                        Toast.makeText(getHostActivity(), "登录成功！", Toast.LENGTH_SHORT).show();
                        MapSettings.getInstance(getHostActivity()).refresh(getHostActivity(), null);
                        getHostActivity().finish();
                    } else {
                        // SetPwdFragment then finishes the flow with the same activity-closing
                        // steps.
                        NavHostFragment.findNavController(this).navigate(R.id.setPwdFragment);
                    }
                }, e -> ErrorHandler.instance.report(e, null)));
    }

    /**
     * The code type sent is the name of SmsCodeType.login. Errors go to ErrorHandler, and then the
     * timer is not started.
     */
    public void sendSms(String mobile) {
        addSubscription(getUserApi()
                .sendSms(mobile, SmsCodeType.login.name())
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> getHelper().dismissProgress())
                .subscribe(b -> {
                    getSmsCodeHandler().start();
                    SmsCodeForm vt = getBinding().getHandler();
                    if (vt != null) {
                        // Only the masked form of the number is shown on screen.
                        vt.getMobile().set("我们已向" + PhoneMasker.maskPhone(mobile) + "发送短信验证码");
                    }
                    Toast.makeText(getHostActivity(), "已发送短信验证码", Toast.LENGTH_SHORT).show();
                }, e -> ErrorHandler.instance.report(e, null)));
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public UserSession getUserManager() {
        return userManager;
    }

    public SmscodeBaseBinding getBinding() {
        return binding;
    }

    public void setBinding(SmscodeBaseBinding binding) {
        this.binding = binding;
    }

    public CountdownTimer getSmsCodeHandler() {
        return smsCodeHandler;
    }

    public void setSmsCodeHandler(CountdownTimer smsCodeHandler) {
        this.smsCodeHandler = smsCodeHandler;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
