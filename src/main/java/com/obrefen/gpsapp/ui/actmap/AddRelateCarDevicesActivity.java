/*
 * Lets the user pick devices that are not yet bound to a geofence and bind them in one request.
 * onCreate builds the paged list model, injects relateApi through the component and geofenceId
 * through ARouter, and then starts the first load. RelateDeviceAdapter fetches pages of unbound
 * devices for geofenceId and wraps each Device in a RelateDeviceItem. Checkbox callbacks and the
 * select-all toggle keep selectedImeis in step with the rows' selected flags, with no duplicate
 * IMEIs. Saving posts the IMEIs and geofenceId as JSON. On success it posts a
 * FenceDevicesAddedEvent, which CarDevicesActivity listens for, and the activity closes.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kelin.mvvmlight.base.ObservableArrayListEx;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.Device;

import app.api.DeviceApi;
import app.databinding.AddRelateCarDevicesBinding;
import app.divider.MarginDividerDecoration;
import app.download.error.ErrorUtils;
import app.user.model.PageResult;
import app.model.FenceDevicesAddedEvent;
import app.core.RxBus;
import app.ui.base2.BaseActivity;
import app.util.RxSchedulers;
import app.view.StateViews;
import app.viewmodel.ListViewModel;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/carmap/addRelateDevicelist")
public class AddRelateCarDevicesActivity extends BaseActivity {

    /**
     * Null until ARouter.inject in onCreate fills it from the Intent. It is used both as the page
     * query parameter and in the save body.
     */
    @Autowired
    public String geofenceId;

    /**
     * IMEIs in the order they were ticked; the contains checks at every add keep each IMEI at most
     * once.
     */
    public ArrayList<String> selectedImeis = new ArrayList<>();
    /**
     * Assigned by getComponent().inject(this), so it must be set before any loadData runs.
     */
    public DeviceApi relateApi;
    public AddRelateCarDevicesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_relate_car_devices);
        // Creating the adapter before injection works because it reads relateApi and geofenceId
        // only inside loadData, which first runs from the reload at the end of onCreate.
        binding.setItem(new RelateDeviceAdapter());
        getComponent().inject(this);
        ARouter.getInstance().inject(this);
        MyActionbar actionbar = findViewById(R.id.myActionbar);
        actionbar.setRightTextClickListener((view) -> onSaveClicked(view));
        actionbar.initActionbar(true,"",R.string.save_tetx,0);
        binding.mRecyclerView.setRefreshProgressStyle(17);
        binding.mRecyclerView.setLoadingMoreProgressStyle(7);
        // Tapping mEmptyText toggles select-all across the rows loaded so far.
        binding.mEmptyText.setOnClickListener((view)->onSelectAllClicked(view));
        MarginDividerDecoration carDivider=new MarginDividerDecoration.Builder(this)
                .colorResId(R.color.ccw_text_color_black_12)
                .sizeResId(R.dimen.divider_08)
        .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
                .visibilityProvider((int position, RecyclerView parent) -> {
                    return position == 0;
                }).build();
        binding.mRecyclerView.addItemDecoration(carDivider);
        StateViews.showEmpty(binding.mStateView, R.drawable.ico_car_black_60, "", null);
        StateViews.showError(binding.mStateView, R.drawable.ico_car_black_60, "", this::onReloadClicked);

        // Runs after both injections, because loadData needs relateApi and geofenceId.
        binding.getItem().reload();

    }
    private void onSaveClicked(View view) {
        relateDevices();
    }
    private void onSelectAllClicked(View view) {
        toggleSelectAll();
    }

    private void onReloadClicked(View view) {
        binding.getItem().reload();
    }
    public final void relateDevices() {
        //关联车辆
        if(selectedImeis.size()==0){
            Toast.makeText(this,"请选择要添加的关联车辆",Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject postdata=new JSONObject();
        JSONArray array=new JSONArray();
        // IMEIs go into the array in selection order, so three ticked rows give an "imeis" array
        // of three strings.
        for(int i=0;i<selectedImeis.size();i++) {
            array.put(selectedImeis.get(i));
        }
        // Android's org.json drops the key instead of storing null, so a null geofenceId leaves
        // "geofenceId" out of the body.
        try {
            postdata.put("imeis", array);
            postdata.put("geofenceId",geofenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This HUD instance is passed to both the success and the error handler, so each path ends
        // the same progress display.
        KProgressHUD waitingToast=getDialogHelper().showProgress("").show();
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"),postdata.toString());
        addDisposable(relateApi.bindGeofence(requestBody).compose(RxSchedulers.applySchedulers())
                .map((check) -> {
                    if (check.isSuccessful()) {
                        return "";
                    } else {
                        String msg = "关联失败";
                        return msg;
                    }
                }).subscribe((msg) -> {
                    onRelateSuccess(waitingToast,msg);
                }, (throwable -> {
                    waitingToast.p("");
                    ErrorUtils.showError(throwable);
                })));

    }
    /**
     * Called for every response that completes, not only successful ones. A non-empty msg updates
     * the HUD and returns early, so the screen stays open and the selection is kept for a retry.
     */
    private void onRelateSuccess(KProgressHUD kProgressHUD, String msg) {
        if (!msg.isEmpty()) {
            kProgressHUD.p(msg);
            return;
        }
        // The callback handed to the HUD finishes the activity. The event posted next lets the
        // bound-device list reload.
        kProgressHUD.C(() -> {
            closeActivity();
        });
        RxBus.getInstance().post(new FenceDevicesAddedEvent());
        kProgressHUD.r("");
    }
    private void closeActivity() {
        this.finish();
    }

    /**
     * Equal counts are read as "all selected", so the selection is cleared; otherwise every loaded
     * row is ticked. Example: with 5 rows and 2 ticked, all 5 become selected and selectedImeis
     * grows to 5. With 0 rows and 0 selected, the clear branch runs and changes nothing.
     */
    public final void toggleSelectAll() {
        int itemCount = binding.getItem().items.size();
        if (itemCount == selectedImeis.size()) { //全选中 清空选择
            for (int i = 0; i < itemCount; i++) {
                RelateDeviceItem relateDeviceItem = binding.getItem().items.get(i);
                relateDeviceItem.selected.set(false);
            }
            selectedImeis.clear();
        } else { // 全选
            for (int i = 0; i < itemCount; i++) {
                RelateDeviceItem relateDeviceItem = binding.getItem().items.get(i);
                relateDeviceItem.selected.set(true);
                String imei = relateDeviceItem.device.getImei();
                if (!selectedImeis.contains(imei)) {
                    selectedImeis.add(imei);
                }
            }
        }
        ((ObservableArrayListEx) binding.getItem().items).notifyChanged();
    }

    /**
     * ListViewModel calls loadData for each page, and each result comes back through onDataLoaded
     * with the same page number.
     */
    public class RelateDeviceAdapter extends ListViewModel<Device, RelateDeviceItem> {

        @Override
        public void loadData(int pageCurrent, int pageSize) {
            Observable<PageResult<Device>> result = relateApi.getUnboundGeofenceDevices(geofenceId,pageCurrent,pageSize);
            addDisposable(result.compose(RxSchedulers.applySchedulers())
                    .subscribe((pageResult -> onPageSuccess(pageCurrent,pageResult)),
                            (thrbale -> onPageError(pageCurrent,thrbale))));
        }
        private void onPageSuccess(int pageCurrent, PageResult pageResult) {
            onDataLoaded(pageResult, pageCurrent);
        }
        private void onPageError(int pageCurrent, Throwable throwable) {
            // Passes null so the list model still gets its onDataLoaded call for this page before
            // the error is shown.
            onDataLoaded(null, pageCurrent);
            ErrorUtils.showError(throwable);
        }

        @Override
        public RelateDeviceItem createItem(Device relation) {
            return new RelateDeviceItem(AddRelateCarDevicesActivity.this, relation);
        }

        /**
         * The callback bound to each row reports checkbox changes. Ticking adds the IMEI only if
         * it is absent, and unticking removes its single entry.
         */
        public final ItemBinding<RelateDeviceItem> itemBinding = ItemBinding.<RelateDeviceItem>of(7, R.layout.item_add_relate_car_device)
                .bindExtra(3, new ResultCallback<RelateDeviceItem>() {
                    @Override
                    public void onResult(RelateDeviceItem relateDeviceItem, boolean isChecked) {
                        String imei = relateDeviceItem.device.getImei();
                        if (isChecked) {
                            if (!selectedImeis.contains(imei)) {
                                selectedImeis.add(imei);
                            }
                        } else {
                            if (selectedImeis.contains(imei)) {
                                selectedImeis.remove(imei);
                            }
                        }
                    }
                });
    }

    /**
     * Row state for one unbound device. The vin and plateNo values are copied once in the
     * constructor, while toggleSelectAll writes selected.
     */
    public class RelateDeviceItem {

        public final ObservableField<String> vin = new ObservableField<>();
        public final ObservableField<String> plateNo = new ObservableField<>();
        public ObservableBoolean selected = new ObservableBoolean(false);
        public Context context;
        public Device device;

        public RelateDeviceItem(Context context, Device relation) {
            this.context = context;
            this.device = relation;
            plateNo.set(relation.plateNo);
            vin.set(relation.carVin);
        }
    }
}
