/*
 * Screen for registering a tracking device. The user picks a product type from a spinner filled by
 * the product API, types or scans an IMEI, and submits the device through the device API. onCreate
 * inflates the data-bound layout, attaches an AddGpsViewModel whose commands call back into the
 * activity, runs dependency and route injection, then loads product types and sets the purchase
 * tip. A spinner selection writes productId and protocol, which addDevice reads. A QR scan result
 * comes back through onActivityResult into the view model's imei field. A successful save posts a
 * list-changed event and closes the screen.
 */
package com.obrefen.gpsapp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.Device;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.api.ProductApi;
import app.user.model.ProductInfo;
import app.model.DeviceListChangedEvent;
import app.ui.base.BaseActivity;
import app.download.error.ErrorHandler;
import app.download.error.ErrorUtils;
import app.session.SessionManager;
import app.databinding.AddGpsBaseBinding;
import app.di.AppComponent;

import mvvm.binding.command.BindingCommand;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 添加设备.
 */
@Route(path = "/add/gps")
public final class AddGpsActivity extends BaseActivity {

    public AddGpsBaseBinding binding;
    @Inject public SessionManager repository;
    @Inject public DeviceApi gpsApi;
    @Inject public ProductApi productApi;

    /**
     * Filled from route extras by ARouter injection and later overwritten by spinner selections.
     * addDevice refuses to submit while it is null or empty.
     */
    @Autowired public String productId;
    @Autowired public String deviceId;
    @Autowired public String deviceName;

    /**
     * Protocol of the selected product. The spinner listener sets it, and it is copied into each
     * saved Device. It stays empty until a selection is made.
     */
    public String protocol = "";

    /**
     * Every owned product, keyed by its device description and filled in loadProductTypes. Order
     * follows the API result, and a later product with the same description replaces the earlier
     * entry.
     */
    public Map<String, ProductInfo> productMap = new LinkedHashMap<>();
    /**
     * Snapshot of productId taken once in onCreate. It chooses the tip text and the purchase link,
     * and spinner changes do not update it.
     */
    public String currentProductId = "";

    /**
     * Data-binding model for the layout. As an inner class, each instance holds the enclosing
     * activity, and its commands pass that activity to the static helpers below.
     */
    public final class AddGpsViewModel {

        public final ObservableField<String> imei = new ObservableField<>();
        public final ObservableField<String> plateNo = new ObservableField<>();
        public final ObservableField<String> password = new ObservableField<>();
        public final ObservableField<String> tip = new ObservableField<>();
        public final ObservableBoolean tipVisible = new ObservableBoolean(false);

        public ObservableField<String> getTip() {
            return tip;
        }

        public ObservableBoolean getTipVisible() {
            return tipVisible;
        }

        public ObservableField<String> getPlateNo() {
            return plateNo;
        }

        public ObservableField<String> getPassword() {
            return password;
        }

        public ObservableField<String> getImei() {
            return imei;
        }

        /**
         * Starts the QR scanner instead of submitting; the submit action is scanCommand.
         */
        public final  BindingCommand<Unit> addCommand = new BindingCommand<>(() ->
             openScanner(AddGpsActivity.this)
        );

        public final  BindingCommand<Unit> buyCommand = new BindingCommand<>(() ->
                openBuyPage(AddGpsActivity.this)
        );

        /**
         * Picks a fixed purchase link for ids "200", "210" and "20" and opens it through
         * openTaobaoFrom. An empty id instead routes to /supply/web with a title and URL, and any
         * other id, null included, does nothing. Example: currentProductId "210" sets the second
         * link and falls through to openTaobaoFrom.
         */
        public static void openBuyPage(AddGpsActivity activity) {
            String url ="";
            if(Intrinsics.areEqual(activity.getCurrentProductId(),"200")){
                url = "https://item.taobao.com/item.htm?spm=a230r.1.14.1.59052c70a8jmGQ&id=623060397029&ns=1&abbucket=8#detail";
            }else if(Intrinsics.areEqual(activity.getCurrentProductId(),"210")){
                url = "https://item.taobao.com/item.htm?spm=a230r.1.14.11.59052c70a8jmGQ&id=623060553167&ns=1&abbucket=8#detail";
            }else if(Intrinsics.areEqual(activity.getCurrentProductId(),"20")){
                url = "https://item.taobao.com/item.htm?spm=a230r.1.14.6.59052c70a8jmGQ&id=622756776110&ns=1&abbucket=8#detail";
            }else if(Intrinsics.areEqual(activity.getCurrentProductId(),"")){
                ARouter.getInstance().build("/supply/web")
                        .withString("title","自有GPS设备转平台方法")
                        .withString("url","https://gps.example/priv/changeip.html").navigation();
                return;
            }else {
                return;
            }
            openTaobaoFrom(activity,url);
        }

        public static void openScanner(AddGpsActivity activity) {
            // Request code 1000 is the one onActivityResult checks to receive the scanned text.
            activity.startActivityForResult(QrScanActivity.createIntent(activity,true),1000);
        }

        public static void submitAddDevice(AddGpsActivity activity,AddGpsViewModel viewModel) {
            // Reads the three bound fields at click time. Null values are passed through, and
            // inside addDevice only imei is checked.
            addDeviceFrom(activity,viewModel.getImei().get(),viewModel.getPlateNo().get(),viewModel.getPassword().get());
        }

        public BindingCommand<Unit> getScanCommand() {
            return scanCommand;
        }

        /**
         * Despite its name, this submits the form with this model's imei, plate number and
         * password.
         */
        public final  BindingCommand<Unit> scanCommand = new BindingCommand<>(() ->
            submitAddDevice(AddGpsActivity.this,this)
        );

        public BindingCommand<Unit> getAddCommand() {
            return addCommand;
        }

        public BindingCommand<Unit> getBuyCommand() {
            return buyCommand;
        }
    }

    /**
     * Validates the input, builds a Device from the arguments plus productId, protocol and the
     * app-wide companyId, then saves it asynchronously. productId is checked before imei, so when
     * both are missing only the device-type toast appears. plateNo and password are not checked
     * and may be null or empty.
     */
    public final void addDevice(String imei,String plateNo,String password) {
        if (productId == null || productId.isEmpty()) {
            Toast.makeText(AddGpsActivity.this, "请选择设备类型", Toast.LENGTH_LONG).show();
            return;
        }
        if (imei == null || imei.isEmpty()) {
            Toast.makeText(AddGpsActivity.this, "请输入设备号", Toast.LENGTH_LONG).show();
            return;
        }

        final Device device = new Device();
        device.imei = imei;
        device.plateNo = plateNo;
        device.productId = productId;
        device.password = password;
        device.protocol = protocol;
        device.companyId = String.valueOf(Gps180App.companyId);

        // The progress shown here is dismissed in doFinally, which runs after both success and
        // error.
        getDialogHost().showDefaultProgress();
        addDisposable(
                gpsApi.saveDevice(device)
                        .compose(RxSchedulers.applySchedulers())
                        .doFinally(() -> {
                                    getDialogHost().dismissProgress();})
                        .subscribe(success -> {
                            // Lets other RxBus subscribers reload their device lists before this
                            // screen finishes.
                            RxBus.getInstance().post(new DeviceListChangedEvent());
                            Toast.makeText(AddGpsActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            finish();
                 },error->{
                    // On failure the screen stays open, so the input can be corrected and
                    // submitted again.
                    ErrorHandler.instance.report(error, null);
                })
        );

    }

    /**
     * Reports a package as installed when a directory with its name exists under /data/data. The
     * argument is a package name, not a URI.
     */
    public final boolean isAppInstalled(String uri) {
        File dataFile =new File("/data/data/"+uri);
        return dataFile.exists();
    }

    /**
     * Sends a VIEW intent with the URL straight to a named detail activity inside the package
     * checked above. If that check fails, only a short toast is shown.
     */
    public final void openTaobaoDetail(String url) {
        if(isAppInstalled("com.taobao.taobao")){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setClassName("com.taobao.taobao","com.taobao.tao.detail.activity.DetailActivity");
            startActivity(intent);
        }else {
            Toast.makeText(AddGpsActivity.this, "请下载淘宝app在进行商品的购买!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 1000 from openScanner, and only result code 112 with a non-null
        // "qr_data" extra fills the IMEI field. Other results for that request are dropped without
        // calling super.
        if (requestCode == 1000) {
            if (resultCode == 112) {
                String qr_data = data == null ? null : data.getStringExtra("qr_data");
                if (qr_data != null) {
                    binding.getViewModel().getImei().set(qr_data);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Static bridges that let the view model's static helpers reach instance methods.
     */
    public static final void addDeviceFrom( AddGpsActivity addGpsActivity, String imei, String plateNo, String password) {
        addGpsActivity.addDevice(imei,plateNo,password);
    }

    public static final void openTaobaoFrom( AddGpsActivity addGpsActivity, String url) {
        addGpsActivity.openTaobaoDetail(url);
    }

    public final AddGpsBaseBinding getBinding() {
        return binding;
    }

    public final void setBinding( AddGpsBaseBinding binding) {
        this.binding = binding;
    }

    public final DeviceApi getGpsApi() {
        return gpsApi;
    }

    public final void setProductId( String productId) {
        this.productId = productId;
    }

    public final Map<String, ProductInfo> getProductMap() {
        return productMap;
    }

    public final String getProductId() {
        return productId;
    }

    public final ProductApi getProductApi() {
        return productApi;
    }

    public final void setProtocol( String protocol) {
        this.protocol = protocol;
    }

    public final String getCurrentProductId() {
        return this.currentProductId;
    }




    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AddGpsBaseBinding contentBinding = (AddGpsBaseBinding) DataBindingUtil.setContentView(this, R.layout.activity_add_gps);
        this.binding = contentBinding;
        // The view model is attached here, before the tip fields are written further down.
        this.binding.setViewModel(new AddGpsViewModel());

        AppComponent component = this.getAppComponent();
        // Injection must come before loadProductTypes, which uses productApi.
        component.injectAddGpsActivity(this);

        // Route injection fills productId before it is read for filtering and for
        // currentProductId.
        ARouter.getInstance().inject(this);
        ((MyActionbar)this.findViewById(R.id.myActionbar)).initActionbar(true, "添加定位设备", 0, 0);

        loadProductTypes();

        // Each selection looks up the chosen description in productMap and copies that product's
        // id and protocol into productId and protocol. The spinner therefore overrides the routed
        // productId.
        this.binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String selected = String.valueOf(parent == null ? null : parent.getItemAtPosition(position));
                boolean isEmpty;
                // An empty description leaves the previous productId and protocol unchanged.
                isEmpty = selected.length() == 0;
                if (!isEmpty) {
                    AddGpsActivity activity = AddGpsActivity.this;
                    ProductInfo product = (ProductInfo)activity.getProductMap().get(selected);
                    activity.setProductId(String.valueOf(product == null ? null : product.getId()));
                    activity = AddGpsActivity.this;
                    product = (ProductInfo)activity.getProductMap().get(selected);
                    activity.setProtocol(String.valueOf(product == null ? null : product.getProtocol()));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Routed ids "200", "210" and "20" set a buy tip and hide it. An empty id sets a help tip
        // and shows it. Any other value, null included, returns and leaves the tip unset and
        // hidden.
        currentProductId = this.getProductId();
        if(Intrinsics.areEqual(currentProductId,"200")) {
            binding.getViewModel().getTip().set("点击这里购买有线设备");
        }else if(Intrinsics.areEqual(currentProductId,"210")){
            binding.getViewModel().getTip().set("点击这里购买无线设备(带录音)");
        }else if(Intrinsics.areEqual(currentProductId,"20")){
            binding.getViewModel().getTip().set("点击这里购买超长待机无线设备");
        }else if(Intrinsics.areEqual(currentProductId,"")) {
            binding.getViewModel().getTip().set("自有GPS设备怎么换IP？");
            binding.getViewModel().getTipVisible().set(true);
            return;
        }else {
            return;
        }
        binding.getViewModel().getTipVisible().set(false);
    }

    /**
     * Fetches owned products and lists only the one matching a preset productId, or every product
     * when none is preset. Example: preset "210" with products 200 and 210 lists only the 210
     * description, while productMap still receives both.
     */
    public final void loadProductTypes() {
        addDisposable(
                productApi.getOwnedProducts()
                        .compose(RxSchedulers.applySchedulers())
                        .doFinally(() -> getDialogHost().dismissProgress())
                        .subscribe(
                                success -> {
                                    ArrayList<String> names = new ArrayList<>();
                                    CharSequence presetId = this.getProductId();
                                    // Without a preset product every type is offered
                                    boolean showAll;
                                    if (presetId != null && presetId.length() != 0) {
                                        showAll = false;
                                    } else {
                                        showAll = true;
                                    }

                                    for (ProductInfo item:success) {
                                        if (showAll || Intrinsics.areEqual(this.getProductId(), item.getId())) {
                                            names.add(item.getDeviceDesc());
                                        }

                                        // Every product goes into the map, listed or not, so any
                                        // listed description can be resolved on selection.
                                        this.getProductMap().put(item.getDeviceDesc(), item);
                                    }

                                    // The same row layout serves both the closed spinner and its
                                    // dropdown.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_device_type, names);
                                    adapter.setDropDownViewResource(R.layout.item_device_type);
                                    this.getBinding().typeSpinner.setAdapter(adapter);
                                },
                                ErrorUtils::showError
                        )
        );
    }

}
