/*
 * Lets the signed-in user change their own nickname. The input starts from the session's current
 * display name. Saving sends the new name through nicknameRepo. On success, the current user is
 * fetched again, a NicknameChangedEvent is posted on RxBus for other screens, and the activity
 * closes.
 */
package com.obrefen.gpsapp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.UserInfo;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.api.UserApi;
import app.download.error.ErrorUtils;
import app.databinding.ActivityModifyNicknameBinding;
import app.user.session.UserSession;
import app.model.NicknameChangedEvent;
import app.session.SessionManager;
import app.ui.base.BaseToolbarActivity;

@Route(path = "/modify/myNickname")
public class ModifyMyNicknameActivity extends BaseToolbarActivity {

    public ActivityModifyNicknameBinding binding;

    public UserApi nicknameRepo;

    public UserSession userInfoRepo;

    public SessionManager memCacheInfo;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_my_nickname);
        // The view model is attached before injection, but it is filled only after memCacheInfo is
        // injected.
        binding.setNickname(new ModifyMyNicknameViewModel());
        getAppComponent().injectModifyMyNicknameActivity(this);
        ARouter.getInstance().inject(this);
        setToolbarTitle("修改昵称");
        // Reads memCacheInfo, so it must follow the component injection above.
        binding.getNickname().nickname.set(memCacheInfo.getDisplayName());
        binding.saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        saveNickname();
    }

    public final void saveNickname() {
        String newNickname = binding.nicknameInput.getText().toString();
        // An empty input shows a toast and sends no request.
        if (TextUtils.isEmpty(newNickname)) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        addDisposable(nicknameRepo.editNickname(newNickname)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(this::hideLoading)
                .subscribe(this::onNicknameSaved, ErrorUtils::showError));
    }

    private void onNicknameSaved(Boolean result) {
        // A false result ends silently, with no toast and no refresh.
        if (result) {
            Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
            loadUserInfo();
        }
    }

    public final void loadUserInfo() {
        // The loading dialog shown here is dismissed by hideLoadingAfterInfo when the fetch ends.
        getDialogHost().showLoading();
        addDisposable(userInfoRepo.fetchCurrentUser()
                .compose(RxSchedulers.applySchedulers())
                .doFinally(this::hideLoadingAfterInfo)
                .subscribe(this::onUserInfoLoaded, ErrorUtils::showError));
    }

    private void onUserInfoLoaded(UserInfo result) {
        // The event is posted before finish so listeners can refresh their copies of the name.
        RxBus.getInstance().post(new NicknameChangedEvent());
        binding.getNickname().nickname.set(memCacheInfo.getDisplayName());
        finish();
    }

    private void hideLoading() {
        getDialogHost().dismissLoading();
    }

    private void hideLoadingAfterInfo() {
        getDialogHost().dismissLoading();
    }

    public class ModifyMyNicknameViewModel {

        public ObservableField<String> nickname = new ObservableField<>();
    }
}
