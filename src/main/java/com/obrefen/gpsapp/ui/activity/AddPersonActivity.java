/*
 * Screen that shows a generated QR code and lets the user scan a code from the toolbar menu. Each
 * scan result is saved at once as a new device with an empty product id. Scanning starts in
 * onOptionsItemSelected with request code 1000, the result returns through onActivityResult, and
 * addDevice submits it through the device API while a progress dialog is shown.
 */
package com.obrefen.gpsapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.Device;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.util.QrCodeUtil;
import app.api.DeviceApi;
import app.model.DeviceListChangedEvent;
import app.databinding.AddPersonBaseBinding;
import app.di.AppComponent;
import app.session.SessionManager;
import app.download.error.ErrorHandler;
import app.ui.base.BaseToolbarActivity;

import mvvm.binding.command.BindingCommand;

import kotlin.Unit;

import javax.inject.Inject;

@Route(path = "/add/person")
public final class AddPersonActivity  extends BaseToolbarActivity {

    public AddPersonBaseBinding binding;
    @Inject
    public SessionManager repository;
    @Inject
    public DeviceApi gpsApi;
    @Autowired
    public String deviceId;
    @Autowired
    public String deviceName;

    /**
     * Bound as the layout's data. Its only command does nothing when fired.
     */
    public final class AddPersonCommands {

        public final BindingCommand<Unit> placeholderCommand = new BindingCommand<>(()->doNothing());

        public static void doNothing()
        {
            return;
        }
    }


    @Override
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * Only imei and an empty productId are set, so every other Device field keeps its default. On
     * success it posts a list-changed event and shows a toast, but the screen stays open, so
     * several devices can be added one after another.
     */
    public final void addDevice(String imei) {
        final Device device = new Device();
        device.imei = imei;
        device.productId = "";

        getDialogHost().showDefaultProgress();
        addDisposable(
                gpsApi.saveDevice(device)
                        .compose(RxSchedulers.applySchedulers())
                        .doFinally(() -> {
                            getDialogHost().dismissProgress();
                        })
                        .subscribe(success -> {
                            RxBus.getInstance().post(new DeviceListChangedEvent());
                            Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show();
                        }, error -> {
                            ErrorHandler.instance.report(error, null);
                        })
        );

    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 112 with a non-null "qr_data" extra triggers addDevice. Other results
        // for request 1000 are dropped without calling super.
        if (requestCode == 1000) {
            if (resultCode == 112) {
                String qr_data = data == null ? null : data.getStringExtra("qr_data");
                if (qr_data != null) {
                    addDevice(qr_data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final AddPersonBaseBinding getBinding() {
        return binding;
    }

    public final void setBinding( AddPersonBaseBinding binding) {
        this.binding = binding;
    }

    public final DeviceApi getGpsApi() {
        return gpsApi;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddPersonBaseBinding contentBinding = (AddPersonBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_add_person);
        binding = contentBinding;
        binding.setData(new AddPersonCommands());

        AppComponent component = this.getAppComponent();
        // This injection supplies gpsApi, which addDevice depends on.
        component.injectAddPersonActivity(this);
        ARouter.getInstance().inject(this);

        this.setToolbarTitle("安装定位应用");
        // Draws a 278 by 278 QR bitmap from QrCodeUtil into the image view.
        binding.image.setImageBitmap(QrCodeUtil.createQrCode(278, 278, null));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.add_person_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starting the scan does not consume the event, which still falls through to the
        // superclass handler.
        if (item.getItemId() == R.id.action_scan) {
            startActivityForResult(QrScanActivity.createIntent(this, true), 1000);
        }

        return super.onOptionsItemSelected(item);
    }
}
