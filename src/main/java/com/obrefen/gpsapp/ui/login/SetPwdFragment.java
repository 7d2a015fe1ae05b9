/*
 * Collects a new password twice on a data-bound form, checks it locally, and sends it to the
 * server, then closes the host activity. Tapping submit runs the form's command, which calls
 * validateInput and, only when that passes, submitPassword. submitPassword sets the password and
 * then reloads the current user before onResetSuccess runs. The binding created in onCreateView
 * holds the form state that both validation and submission read, so neither works before the view
 * exists.
 */
package com.obrefen.gpsapp.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.UserInfo;

import app.core.RxBus;
import app.user.request.SetPwdInfo;
import app.databinding.SetPwdBinding;
import app.ui.base.BaseToolbarFragment;
import mvvm.binding.command.BindingCommand;
import app.download.error.ErrorHandler;
import app.api.UserApi;
import app.user.session.UserSession;
import app.model.Command;
import app.gps.cache.MapSettings;
import app.util.RxSchedulers;

import java.util.Objects;
import java.util.regex.Pattern;

import javax.inject.Inject;

import kotlin.Unit;

public final class SetPwdFragment extends BaseToolbarFragment {

    /**
     * Filled by the injection call in onCreate, so it is null until then.
     */
    @Inject
    public UserApi userApi;
    @Inject
    public UserSession userManager;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    public SetPwdBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before submitPassword, which calls userApi and userManager.
        getAppComponent().injectSetPwdFragment(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_pwd, container, false);
        // The layout reads the password fields and submit command from this form object.
        binding.setViewState(new PasswordForm());
        return binding.getRoot();
    }

    /**
     * Two-way bound form state: the layout writes typed text into the two fields and triggers
     * submitCommand.
     */
    public final class PasswordForm {

        public final ObservableField<String> password = new ObservableField<>();

        public final ObservableField<String> confirmPassword = new ObservableField<>();

        /**
         * Validation failures are reported by validateInput through toasts, so this command just
         * stops on false.
         */
        public final BindingCommand<Unit> submitCommand = new BindingCommand<>(() -> {
            if (!validateInput()) {
                return;
            }
            submitPassword();
        });

        public BindingCommand<Unit> getSubmitCommand() {
            return submitCommand;
        }

        public ObservableField<String> getPassword() {
            return password;
        }

        public ObservableField<String> getConfirmPassword() {
            return confirmPassword;
        }
    }

    /**
     * The null checks only stop early; validateInput has normally already rejected an empty
     * password.
     */
    public void submitPassword() {
        PasswordForm vs = binding.getViewState();
        if (vs == null) {
            return;
        }
        ObservableField<String> pwd = vs.getPassword();
        if (pwd == null) {
            return;
        }
        String password = pwd.get();
        if (password == null) {
            return;
        }

        // The progress shown here is dismissed in doFinally, which runs on success and on error
        // alike.
        getHelper().showDefaultProgress();
        // The password is set first and the current user is fetched only after that succeeds. A
        // failure in either step goes to ErrorHandler and onResetSuccess is not called.
        addSubscription(userApi.setPassword(new SetPwdInfo(password))
                .flatMap(t -> userManager.fetchCurrentUser())
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> {
                    getHelper().dismissProgress();
                })
                .subscribe(this::onResetSuccess,
                        e -> ErrorHandler.instance.report(e, null)));
    }

    /**
     * Posts a Command on RxBus, shows a toast, refreshes MapSettings and finishes the host
     * activity. These are the same steps as a successful SMS login by a user who already has a
     * password.
     */
    private void onResetSuccess(UserInfo info) {
        RxBus.getInstance().post(new Command());
        Toast.makeText(getHostActivity(), "设置密码成功", Toast.LENGTH_SHORT).show();
        MapSettings.getInstance(getHostActivity()).refresh(getHostActivity(), null);
        getHostActivity().finish();
    }

    /**
     * Checks run in order: password not empty, password format, confirmation not empty, both
     * equal. The first failure shows its toast and returns false.
     */
    public boolean validateInput() {
        PasswordForm vs = binding.getViewState();
        String pwd = null;
        if (vs != null) {
            pwd = vs.getPassword().get();
        }
        if (pwd == null || pwd.length() == 0) {
            Toast.makeText(getHostActivity(), "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The pattern accepts 6 to 16 ASCII letters and digits that are neither all digits nor
            // all letters. For example, "abc123" passes, while "123456", "abcdef" and "ab12" (too
            // short) fail.
            Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
            PasswordForm vb = binding.getViewState();
            String pwdCaptcha = null;
            if (vb != null) {
                pwdCaptcha = vb.getPassword().get();
            }
            if (!pattern.matcher(pwdCaptcha).matches()) {
                Toast.makeText(getHostActivity(), "6～16位密码，不能为纯数字或纯字母", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        PasswordForm vp = binding.getViewState();
        String confirm = null;
        if (vp != null) {
            confirm = vp.getConfirmPassword().get();
        }
        if (confirm == null || confirm.length() == 0) {
            Toast.makeText(getHostActivity(), "请再次输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            PasswordForm vp1 = binding.getViewState();
            String pwd1 = null;
            if (vp1 != null) {
                pwd1 = vp1.getPassword().get();
            }
            PasswordForm vp2 = binding.getViewState();
            String pwd2 = null;
            if (vp2 != null) {
                pwd2 = vp2.getConfirmPassword().get();
            }
            // Objects.equals compares the two strings by content and also accepts two nulls as
            // equal.
            if (!Objects.equals(pwd1, pwd2)) {
                Toast.makeText(getHostActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    public void setBinding(SetPwdBinding binding) {
        this.binding = binding;
    }

    public SetPwdBinding getBinding() {
        return binding;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public UserSession getUserManager() {
        return userManager;
    }
}
