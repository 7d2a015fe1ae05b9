/*
 * Shows and edits one tracker device identified by the IMEI passed in the intent. It fetches the
 * device through DeviceApi, fills the text views, resolves an address, and sends the edited plate
 * number and driver contact back when the action bar's right text is tapped. Loading and saving
 * each show a wait message, subscribe through addDisposable, and hide the message on success or on
 * error. The address view uses an address that DeviceManager has cached under GCJ-02 coordinates;
 * when none is cached, an AMap reverse geocode fills that cache instead.
 */
package com.quavivio.app.all.ui.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.Device;

import app.gps.cache.DeviceManager;
import app.ui.base2.BaseActivity;
import app.util.RxSchedulers;
import com.blankj.utilcode.util.TimeUtils;
import app.api.DeviceApi;
import app.location.CoordinateConverter2;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

@SuppressLint("NewApi")
public class DeviceDetailInfoActivity extends BaseActivity {

    public String imei = "";
    public String extraText = "";

    public MyActionbar actionbar;
    public View rootView;
    public TextView plateNoView;
    public TextView imeiView;
    public TextView protocolView;
    public TextView locTimeView;
    public TextView telTimeView;
    public TextView addressView;
    public TextView driverNameView;
    public TextView driverPhoneView;
    /**
     * Every request in this class goes through this service, and onCreate runs the component
     * injection before the first load.
     */
    public DeviceApi service;
    /**
     * Holds the last device returned by the server. saveDevice returns early while it is null, so
     * tapping save before the first load completes sends nothing.
     */
    public Device device;

    /**
     * Shared by all instances because it is static. When it is true, the next onResume clears it
     * and reloads the current IMEI once.
     */
    public static boolean needsReload = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(DeviceDetailInfoActivity.this, R.layout.activity_device_info, null);
        setContentView(rootView);
        getActivityComponent().inject(this);
        // Without a dev_imei extra there is nothing to show, so the screen closes before any view
        // is looked up or any request is made.
        if (getIntent() == null || !getIntent().hasExtra("dev_imei")) {
            finish();
            return;
        }
        imei = getIntent().getStringExtra("dev_imei");
        initViews();
        loadDevice(imei);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsReload) {
            needsReload = false;
            loadDevice(imei);
        }
    }

    public final void reverseGeocode(double lat, double lon) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (null != result && null != result.getRegeocodeAddress()) {
                    String roadAddress = result.getRegeocodeAddress().getFormatAddress();
                    if (!TextUtils.isEmpty(roadAddress) && null != DeviceManager.getInstance()) {
                        // The address is stored under the same converted coordinates that
                        // showDevice looks up, so a later showDevice for this position finds it.
                        // This listener does not set addressView itself.
                        DeviceManager.getInstance().cacheAddress(lat, lon, roadAddress);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        });

        LatLonPoint point = new LatLonPoint(lat, lon);
        // Searches within a radius of 1000 around the point, with the point given in AMap's own
        // coordinate system. That is why showDevice converts from WGS-84 first.
        RegeocodeQuery query = new RegeocodeQuery(point, 1000, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    public final void loadDevice(String imei) {
        if (TextUtils.isEmpty(imei)) {
            finish();
            return;
        }
        showLoadingMessage(getString(R.string.please_wait));
        addDisposable(service.getDeviceInfo(imei).compose(RxSchedulers.applySchedulers())
                .subscribe(device -> onDeviceLoaded(device), throwable -> onLoadError(throwable)));
    }

    private void onDeviceLoaded(Device device) {
        hideLoading();
        this.device = device;
        showDevice();
    }

    private void onLoadError(Throwable throwable) {
        showToast(throwable.getMessage());
        hideLoading();
    }

    public final void initViews() {
        actionbar = (MyActionbar) findViewById(R.id.myActionbar);
        // The right text is the save label. Tapping it goes through onSaveClick to saveDevice.
        actionbar.setRightText("保存");
        actionbar.initActionbarWithTitle(true, "详情", 0, 0);
        actionbar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick(DeviceDetailInfoActivity.this);
            }
        });
        
        plateNoView = (TextView) findViewById(R.id.nameView);
        imeiView = (TextView) findViewById(R.id.accountView);
        protocolView = (TextView) findViewById(R.id.typeView);
        locTimeView = (TextView) findViewById(R.id.locTimeView);
        telTimeView = (TextView) findViewById(R.id.telTimeView);
        addressView = (TextView) findViewById(R.id.addressView);
        driverNameView = (TextView) findViewById(R.id.contactView);
        driverPhoneView = (TextView) findViewById(R.id.phoneView);
    }
    
    public static void onSaveClick(DeviceDetailInfoActivity activity) {
        activity.saveDevice();
    }

    public final void saveDevice() {
        if (device == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The IMEI comes from the loaded device. The plate number and driver fields come from
            // whatever is currently typed in the views.
            json.put("imei", device.imei);
            json.put("plateNo", plateNoView.getText().toString());
            json.put("driverName", driverNameView.getText().toString());
            json.put("driverPhone", driverPhoneView.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());

        showLoadingMessage(getString(R.string.please_wait));

        addDisposable(service.updateDevice(body).compose(RxSchedulers.applySchedulers())
                .subscribe(result -> onSaveSuccess(result), throwable -> onSaveError(throwable)));
    }

    private void onSaveSuccess(Response<String> result) {
        hideLoading();
        // A response that arrived but has a non-2xx status counts as a failure, just like a null
        // result.
        if (result == null || !result.isSuccessful()) {
            showToast("保存失败");
            return;
        }
        showToast("保存成功");
    }

    private void onSaveError(Throwable throwable) {
        showToast(throwable.getMessage());
        hideLoading();
    }

    public final void showDevice() {
        if (device == null) return;
        plateNoView.setText(device.plateNo);
        imeiView.setText(device.imei);
        protocolView.setText(device.protocol);
        locTimeView.setText(TimeUtils.date2String(device.positionUpdateTime));
        telTimeView.setText(TimeUtils.date2String(device.signalUpdateTime));

        // The device coordinates are treated as WGS-84 and converted to GCJ-02, which is the key
        // used by the address cache and by reverseGeocode. ll[0] is latitude and ll[1] is
        // longitude, matching the argument order.
        double[] ll = CoordinateConverter2.wgs84ToGcj02(device.latitude, device.longitude);
        String address = DeviceManager.getInstance().getCachedAddress(ll[0], ll[1]);
        if (!TextUtils.isEmpty(address)) {
            addressView.setText(address);
        } else {
            reverseGeocode(ll[0], ll[1]);
        }

        // A null or empty driver field is shown as empty text.
        driverNameView.setText(TextUtils.isEmpty(device.driverName) ? "" : device.driverName);
        driverPhoneView.setText(TextUtils.isEmpty(device.driverPhone) ? "" : device.driverPhone);
    }
}
