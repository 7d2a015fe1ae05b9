/*
 * Pays for card renewal of one device, identified by the routed imei. onCreate binds a
 * RecordListModel, then fetches the per-card renewal price and the device's expense info in
 * parallel; the device shows up as one selectable list item. Selection callbacks keep
 * selectedImeis and the displayed total in sync. Tapping the pay image posts the selected imeis to
 * the renewal endpoint. A valid prepay order launches the pay result screen with request code
 * 1400, and onActivityResult shows that outcome in a dialog.
 */
package com.obrefen.gpsapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.DeviceInfo;
import com.obrefen.gpsapp.wxapi.CustomPayActivity;

import common.pay.sdk.PrePayOrderInfo;

import app.api.DeviceApi;
import app.databinding.SingleCardRechargeBaseBinding;
import app.download.error.ErrorUtils;
import app.log.Logger;
import app.session.SessionManager;
import app.ui.base2.BaseActivity;
import app.util.RxSchedulers;
import app.viewmodel.ListViewModel;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import wxpay.core.AppConfig;
import wxpay.ui.WxPayResultActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/singlecard/recharge")
public class SingleCardRechargeActivity extends BaseActivity {
    @Autowired
    public String imei;
    public SessionManager payRepository;
    /**
     * Last total computed in the selection callback, equal to cardRenewFee times the number of
     * selected imeis.
     */
    public double totalAmount = 0;
    /**
     * Stays 0 until the price response arrives. A selection made before that shows a total of 0
     * until the next toggle.
     */
    public double cardRenewFee = 0;
    public double platformRenewFee = 0;
    // 管理已经选中的imei项
    public ArrayList<String> selectedImeis = new ArrayList<>();
    public DeviceApi rechargeRepository;

    public SingleCardRechargeBaseBinding binding;


    /**
     * Values are cast to String and parsed with Double.valueOf. A non-numeric string throws
     * NumberFormatException, and a missing key keeps the previous fee.
     */
    private void parseRenewFees(Map renewInfoMap) {
        if (renewInfoMap != null) {
            if (renewInfoMap.containsKey("cardRenew")) {
                cardRenewFee = Double.valueOf((String) renewInfoMap.get("cardRenew"));
            }
            if (renewInfoMap.containsKey("platformRenew")) {
                platformRenewFee = Double.valueOf((String) renewInfoMap.get("platformRenew"));
            }
        }
    }

    private void dismissLoading2() {
        getDialogHost().dismiss();
    }

    /**
     * Appending to the observable list is what makes the bound view show the new row.
     */
    private void addDeviceItem(DeviceInfo deviceInfo) {
        DeviceItem readCenterItem = new DeviceItem(this, deviceInfo);
        binding.getViewModel().items.add(readCenterItem);
    }

    private void onLoadError(Throwable throwable) {
        showToast(throwable.getMessage());
        hideLoading();
    }

    /**
     * Only a valid parsed order launches the pay screen with request code 1400, the code
     * onActivityResult matches. Otherwise a toast reports a prepay error.
     */
    private void startWechatPay(Map map) {
        AppConfig.appId = "YOUR_WECHAT_APP_ID";
        PrePayOrderInfo payOrderInfo = new PrePayOrderInfo();
        payOrderInfo.parse(map);
        if (payOrderInfo.isValid()){
            WxPayResultActivity.launchFromActivity(this,payOrderInfo,1400, CustomPayActivity.class);
        } else {
            Toast.makeText(this, "定单预支付出错", Toast.LENGTH_SHORT).show();
        }
    }

    private void onPayClick(View view) {
        submitPayOrder();
    }

    /**
     * Runs in parallel with loadDevice, so which response arrives first is not fixed. The
     * disposable is registered with the activity.
     */
    public final void loadRenewInfo() {
        addDisposable(rechargeRepository.getPrice()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(renewInfoMap -> {
                    parseRenewFees(renewInfoMap);
                }, throwable -> {
                }));
    }

    /**
     * A loading dialog is shown first, and doFinally dismisses it after both success and error.
     */
    public final void loadDevice(String imei) {
        if (TextUtils.isEmpty(imei)) {
            // 缺少车辆imeid
            finish();
            return;
        }
        getDialogHost().show();
        addDisposable(rechargeRepository.getExpenseInfo(imei)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(() -> dismissLoading2())
                .subscribe(deviceInfo -> {
                    addDeviceItem(deviceInfo);
                }, throwable -> {
                    onLoadError(throwable);
                }));
    }

    /**
     * Builds a body of the form {"imeis":[...],"type":1} from the current selection. An empty
     * selection still sends an empty array.
     */
    public final void submitPayOrder() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < selectedImeis.size(); i++) {
            jsonArray.put(selectedImeis.get(i));
        }
        try {
            jsonObject.put("imeis", jsonArray);
            jsonObject.put("type", 1);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out with whatever was
            // put so far.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        addDisposable(rechargeRepository.renewCard(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(map -> {
                    startWechatPay(map);
                }, throwable -> {
                    ErrorUtils.showError(throwable);
                }));
    }

    /**
     * 条目Item
     */
    public class DeviceItem {
        public Context context;
        public DeviceInfo info;
        public final ObservableField<String> expireText = new ObservableField<>();
        public final ObservableField<String> imeiText = new ObservableField<>();
        /**
         * Starts unselected, matching an empty selectedImeis.
         */
        public ObservableBoolean selected = new ObservableBoolean(false);
        public mvvm.binding.command.BindingCommand command = new mvvm.binding.command.BindingCommand<>(() -> {

        });

        public DeviceItem(Context context, DeviceInfo info) {
            this.context = context;
            this.info = info;
            imeiText.set(info.getImei());
            expireText.set("到期时间：" + info.getSimEndDate());
        }
    }

    /**
     * View model bound to the layout. itemBinding inflates item_single_card_record for each row
     * with binding variable id 1 and passes the selection callback as extra variable id 3.
     */
    public class RecordListModel {
        // 条目集合
        public final ObservableList<DeviceItem> items = new ObservableArrayList<>();
        // 条目ItemBinding
        public final ItemBinding<DeviceItem> itemBinding = ItemBinding.<DeviceItem>of(1, R.layout.item_single_card_record)
                .bindExtra(3, new ListViewModel.ResultCallback<DeviceItem>() {
                    @Override
                    public void onResult(DeviceItem deviceItem, boolean result) {
                        // The contains checks stop a repeated notification from counting a device
                        // twice. Each toggle recomputes the total from the selection count and
                        // the cardRenewFee current at that moment. With a
                        // fee of 30.0, selecting two devices gives 60.0, shown as "共计60.0元", and
                        // deselecting one returns 30.0.
                        String imei = deviceItem.info.getImei();
                        if (result) {
                            if (!selectedImeis.contains(imei)) {
                                selectedImeis.add(imei);
                            }
                        } else {
                            if (selectedImeis.contains(imei)) {
                                selectedImeis.remove(imei);
                            }
                        }
                        // Multiplying through BigDecimal.valueOf keeps the fee's decimal form. A
                        // fee of 0.1 with three devices shows 0.3, not the double product
                        // 0.30000000000000004.
                        BigDecimal total = BigDecimal.valueOf(cardRenewFee)
                                .multiply(BigDecimal.valueOf(selectedImeis.size()));
                        totalAmount = total.doubleValue();
                        binding.totalText.setText(String.format("共计%s元", total.toPlainString()));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pay request code 1400 is handled, and a null intent skips the dialog entirely.
        if (requestCode == 1400) {
            if (data == null) {
                return;
            }
            data.getIntExtra("cur_pay_mode", 1);
            String payResultCode = data.getStringExtra("pay_real_result_code");

            String payRes = "";
            // -1 is Activity.RESULT_OK and means success. 0 (RESULT_CANCELED) and 6001 both mean
            // cancellation, -2 means the pay app is not installed, and any other code is a generic
            // failure.
            switch (resultCode) {
                case -1:
                    payRes = "支付成功";
                    break;
                case 0:
                case 6001:
                    payRes = "支付被用户取消了";
                    break;
                case -2:
                    payRes = "支付失败,未安装微信APP";
                    break;
                default:
                    payRes = "支付失败";
                    break;
            }

            Logger.log("", "pay res=" + payRes + " payRespCode:" + payResultCode);
            getDialogHost().builder()
                    .setTitle2("支付结果")
                    .setMessage(payRes)
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadDevice, which reads the injected imei. The view model
        // has to be set before a device response reaches addDeviceItem.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_card_recharge);
        getAppComponent().inject(this);
        ARouter.getInstance().inject(this);

        binding.setViewModel(new RecordListModel());
        MyActionbar mActionbar = (MyActionbar) findViewById(R.id.myActionbar);
        mActionbar.init(true, "物联卡", 0, 0);

        loadRenewInfo();
        loadDevice(imei);
        binding.imageView.setOnClickListener(this::onPayClick);
    }


}
