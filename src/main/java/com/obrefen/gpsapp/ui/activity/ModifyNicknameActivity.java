/*
 * Renames one device, identified by the imei extra, to a nickname the user types. The nickName
 * extra seeds the input, and saving calls deviceApi.updateDeviceName. A successful HTTP response
 * posts a DeviceListChangedEvent on RxBus so device lists can reload, then closes the screen.
 */
package com.obrefen.gpsapp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.databinding.BaseModifyNicknameBinding;
import app.model.DeviceListChangedEvent;
import app.session.SessionManager;
import app.ui.base.BaseToolbarActivity;

import retrofit2.Response;

@Route(path = "/modify/nickname")
public class ModifyNicknameActivity extends BaseToolbarActivity {

    public BaseModifyNicknameBinding binding;

    public DeviceApi deviceApi;

    public SessionManager memCacheInfo;

    @Autowired
    public String imei;

    @Autowired
    public String nickName;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_nickname);
        binding.setModel(new NicknameViewModel());
        getAppComponent().injectModifyNicknameActivity(this);
        ARouter.getInstance().inject(this);
        setToolbarTitle("修改昵称");
        // Only a non-empty extra fills the input. Otherwise it stays as the layout leaves it.
        if (!TextUtils.isEmpty(nickName)) {
            binding.getModel().nickname.set(nickName);
        }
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
        // imei comes only from the intent extra. If that extra is missing, it is null here.
        addDisposable(deviceApi.updateDeviceName(imei, newNickname)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(this::hideLoading)
                .subscribe(this::onNicknameUpdated, ErrorUtils::showError));
    }

    private void onNicknameUpdated(Response<String> result) {
        // A non-2xx response shows the failure toast and keeps the screen open. Network errors go
        // to ErrorUtils instead.
        if (!result.isSuccessful()) {
            Toast.makeText(this, "昵称修改失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
        RxBus.getInstance().post(new DeviceListChangedEvent());
        finish();
    }

    private void hideLoading() {
        getDialogHost().dismissLoading();
    }

    public class NicknameViewModel {

        public ObservableField<String> nickname = new ObservableField<>();
    }
}
