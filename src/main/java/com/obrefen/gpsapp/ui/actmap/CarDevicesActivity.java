/*
 * Shows the devices bound to a geofence and lets the user unbind a selected subset or open the
 * screen that binds more. CarDeviceAdapter pages through getBindGeofenceDevices for geofenceId and
 * wraps each Device in a CarDeviceItem. Checkbox callbacks and toggleSelectAll keep selectedImeis
 * in step with the rows, and a fresh first page clears the selection. Deleting asks for
 * confirmation, posts the selected IMEIs with geofenceId to unbindGeofence, then reloads and posts
 * an ItemsDeletedEvent. A FenceDevicesAddedEvent from the bind screen makes the list reload.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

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
import app.databinding.CarDevicesBinding;
import app.model.ItemsDeletedEvent;
import app.model.FenceDevicesAddedEvent;
import app.core.RxBus;
import app.ui.base2.BaseActivity;
import app.util.RxSchedulers;
import app.download.error.ErrorUtils;
import app.user.model.PageResult;
import app.view.StateViews;
import app.viewmodel.ListViewModel;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

@Route(path = "/carmap/list")
public class CarDevicesActivity extends BaseActivity {
    /**
     * Compared with showType in onCreate. Any other value, including 0 when no extra was passed,
     * takes the else branch.
     */
    public static int TYPE_MANAGE = 1;
    public static int TYPE_SELECT = 2;
    public CarDevicesBinding binding;
    @Autowired
    public String geofenceId;
    /**
     * Defaults to 0 when the Intent has no "showType" extra, because the injector falls back to
     * the field's current value.
     */
    @Autowired
    public int showType;

    /**
     * Cleared whenever page 1 arrives, so it only ever refers to rows on the current list.
     */
    public ArrayList<String> selectedImeis = new ArrayList<>();
    /**
     * Set by getComponent().inject(this). The adapter created just before that reads it only
     * inside loadData.
     */
    public DeviceApi deviceApi;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_devices);
        binding.setDevice(new CarDeviceAdapter());
        getComponent().inject(this);
        ARouter.getInstance().inject(this);
        MyActionbar actionbar = findViewById(R.id.myActionbar);
        actionbar.setRightTextClickListener((view) -> onAddClicked(view));
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);
        // titleText opens the delete confirmation and statusText toggles select-all.
        binding.titleText.setOnClickListener((view)->onDeleteClicked(view));
        binding.statusText.setOnClickListener((view)->onSelectAllClicked(view));
        StateViews.showEmpty(binding.multiStateView, R.drawable.ico_car_black_60, "", null);
        StateViews.showError(binding.multiStateView, R.drawable.ico_car_black_60, "", this::onReloadClicked);
        if(showType==TYPE_MANAGE){
            actionbar.initActionbar(true,"",R.string.menu_add,0);
        }else{
            actionbar.initActionbar(true,"",R.string.menu_add,0);
            binding.getDevice().reload();
        }
        // Runs for every showType after the branch above, so the list loads in manage mode too.
        refreshList();//刷新数据
        // 监听事件
        addDisposable(RxBus.getInstance().toObservable(FenceDevicesAddedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRefreshEvent));
    }

    private void onAddClicked(View view) {
        openAddRelateScreen();
    }
    private void onDeleteClicked(View view) {
        showDeleteConfirm();
    }

    private void onSelectAllClicked(View view) {
        toggleSelectAll();
    }

    private void onReloadClicked(View view) {
        binding.getDevice().reload();
    }
    public final void openAddRelateScreen() {
        // Passes geofenceId under the same extra key that the bind screen's injector reads into
        // its own geofenceId.
        ARouter.getInstance().build("/carmap/addRelateDevicelist").withString("",geofenceId).navigation();

    }
    /**
     * Does not check for an empty selection; showDeleteConfirm does that before this can run.
     */
    public final void deleteRelatedDevices() {
        //关联车辆
        JSONObject postdata=new JSONObject();
        JSONArray array=new JSONArray();
        for(int i=0;i<selectedImeis.size();i++) {
            array.put(selectedImeis.get(i));
        }
        // A null geofenceId drops the key from the body, since org.json removes a mapping when the
        // value is null.
        try {
            postdata.put("imeis", array);
            postdata.put("geofenceId",geofenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KProgressHUD waitingToast=getDialogHelper().showProgress("").show();
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"),postdata.toString());
        // Unlike the bind screen, the whole Response goes to onDeleteSuccess, which does its own
        // status check.
        addDisposable(deviceApi.unbindGeofence(requestBody).compose(RxSchedulers.applySchedulers())
                .subscribe((check) -> {
                    onDeleteSuccess(waitingToast,check);
                }, throwable -> {
                    waitingToast.p("");
                    ErrorUtils.showError(throwable);
                }));
    }
    /**
     * isSuccessful is false outside HTTP 200–299. In that case the HUD gets the failure text, and
     * there is no reload and no event.
     */
    private void onDeleteSuccess(KProgressHUD kProgressHUD, Response check) {
        if (!check.isSuccessful()) {
            kProgressHUD.p("删除失败");
            return;
        }
        // The reload is handed to the HUD callback, and ItemsDeletedEvent is posted right away.
        kProgressHUD.C(() -> {
            refreshAfterDelete();
        });
        RxBus.getInstance().post(new ItemsDeletedEvent());
        kProgressHUD.r("");
    }
    /**
     * The dialog closes after the request has started; from then on the request's own HUD shows
     * progress.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteRelatedDevices();
        dialog.dismiss();
    }
    private void refreshAfterDelete() {
        binding.getDevice().reload();
    }
    public final void showDeleteConfirm() {
        // With nothing selected, only a toast is shown and the dialog never opens.
        if(selectedImeis.size()==0){
            Toast.makeText(this,"请选择要删除的关联车辆",Toast.LENGTH_LONG).show();
            return;
        }
        getDialogHelper().showDialog()
                .setTitle2("")
                .setMessage("你将要删除此关联车辆。")
                .setPositiveButtonRes(R.string.ok, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButtonRes(R.string.cancel, null)
                .show();
    }
    public final void refreshList() {
        binding.getDevice().reload();
    }

    /**
     * Fired by the bind screen after a successful bind, so devices added there appear here.
     */
    private void onRefreshEvent(FenceDevicesAddedEvent signal) {
        refreshList();
    }

    /**
     * Equal counts mean "all selected" and clear everything; otherwise every loaded row is ticked.
     * Example: with 4 rows and 4 selected, all are unticked and selectedImeis becomes empty.
     */
    public final void  toggleSelectAll() {
        int itemCount = binding.getDevice().items.size();
        if(itemCount==selectedImeis.size()){ //全选中 清空选择
            for (int i = 0; i < itemCount; i++) {
                CarDeviceItem carDeviceItem = binding.getDevice().items.get(i);
                carDeviceItem.selected.set(false);
            }
            selectedImeis.clear();
        }else{ // 全选
            for (int i = 0; i < itemCount; i++) {
                CarDeviceItem carDeviceItem = binding.getDevice().items.get(i);
                carDeviceItem.selected.set(true);
                String imei = carDeviceItem.device.getImei();
                if (!selectedImeis.contains(imei)) {
                    selectedImeis.add(imei);
                }
            }
        }
        ((ObservableArrayListEx)binding.getDevice().items).notifyChanged();
    }

    public class CarDeviceAdapter extends ListViewModel<Device, CarDeviceItem> {

        @Override
        public void loadData(int pageCurrent, int pageSize) {
            // Fetches the devices already bound to geofenceId for the requested page.
            Observable<PageResult<Device>> result = deviceApi.getBindGeofenceDevices(geofenceId,pageCurrent,pageSize);
            addDisposable(result.compose(RxSchedulers.applySchedulers())
                .subscribe((pageResult -> onPageSuccess(pageCurrent,pageResult)),
                        (thrbale -> onPageError(pageCurrent,thrbale))));
        }
        private void onPageSuccess(int pageCurrent, PageResult pageResult) {
            // a new first page comes with no item ticked, so the selection starts over
            if (pageCurrent == 1) {
                selectedImeis.clear();
            }
            onDataLoaded(pageResult, pageCurrent);
        }
        private void onPageError(int pageCurrent, Throwable throwable) {
            // Null still closes out this page's onDataLoaded call before the error is shown.
            onDataLoaded(null, pageCurrent);
            ErrorUtils.showError(throwable);
        }
        @Override
        public CarDeviceItem createItem(Device relation) {
            return new CarDeviceItem(CarDevicesActivity.this,relation);
        }
        /**
         * Each row's checkbox callback adds its IMEI if absent when ticked, and removes it when
         * unticked.
         */
        public final ItemBinding<CarDeviceItem> itemBinding = ItemBinding.<CarDeviceItem>of(7, R.layout.item_car_device)
                .bindExtra(3, new ResultCallback<CarDeviceItem>() {
                    @Override
                    public void onResult(CarDeviceItem carDeviceItem, boolean isChecked) {
                        String imei = carDeviceItem.device.getImei();
                        if(isChecked){
                            if(!selectedImeis.contains(imei)) {
                                selectedImeis.add(imei);
                            }
                        } else {
                            if(selectedImeis.contains(imei)){
                                selectedImeis.remove(imei);
                            }
                         }
                    }
                });
    }

    /**
     * Row state for one bound device. selected mirrors whether its IMEI is in selectedImeis.
     */
    public class CarDeviceItem{
        //当前车的基本信息
        public final ObservableField<String> vin = new ObservableField<>();
        public final ObservableField<String> plateNo = new ObservableField<>();
        public ObservableBoolean selected = new ObservableBoolean(false);
        public Context context;
        public Device device;

        public CarDeviceItem(Context context, Device relation) {
            this.context = context;
            this.device = relation;
            plateNo.set(relation.plateNo);
            vin.set(relation.carVin);
        }
    }
}
