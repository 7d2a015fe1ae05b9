/*
 * Lists the geofences for a device and lets the user add, edit or delete each one, or open the
 * device list for it. showType, deviceName and deviceImei come from the router extras. Settings
 * mode loads the list at once; select mode loads it by IMEI and then requests the device's fences
 * a second time. Each Geofence is wrapped in a FenceEntry and a FenceItemViewModel, whose items
 * list the data-bound layout displays. Bus events posted by other screens trigger loadFences
 * again, and the per-item menu opens CarFenceEditActivity or the router's device list.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.Geofence;

import app.api.DeviceApi;
import app.core.RxBus;
import app.databinding.CarFencesBindingBase;
import app.dialog.CustomDialog;
import app.dialog.DialogManager;
import app.map.util.UnitConverter;
import app.model.ItemsDeletedEvent;
import app.model.FenceDevicesAddedEvent;
import app.model.FencesChangedEvent;
import app.session.SessionManager;
import app.ui.base2.BaseActivity;
import app.ui.list.CarFenceAdapter;
import app.user.model.NamedImage;
import app.util.RxSchedulers;
import app.viewmodel.ListViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

@Route(path = "/carfence/list")
public class CarFencesActivity extends BaseActivity {
    @Autowired
    public int showType;
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;
    public CarFencesBindingBase binding;
    public DeviceApi fenceRepository;
    public SessionManager helper;
    /**
     * These values are compared with showType in onCreate. Any other value leaves the action bar
     * title unset and loads nothing at start.
     */
    public static int MODE_SETTINGS = 1;
    public static int MODE_SELECT = 2;
    /**
     * Pairs a fence with an observable checked flag. Every entry built in this activity starts
     * unchecked.
     */
    public class FenceEntry {
        public Geofence fence;
        public ObservableBoolean checked = new ObservableBoolean();

        public FenceEntry(Geofence fence, boolean selected) {
            this.fence = fence;
            checked.set(selected);
        }

        public Geofence getFence() {
            return fence;
        }
    }

    /**
     * Copies the display text from the fence once, at construction. Later changes to the fence
     * object do not reach these fields, and the list is rebuilt instead.
     */
    public class FenceItemViewModel extends BaseObservable {
        public FenceEntry entry;
        public ObservableField<String> name = new ObservableField<String>();
        public ObservableField<String> detail = new ObservableField<String>();
        public ObservableBoolean checked = new ObservableBoolean();
        public ObservableField<String> imei = new ObservableField<String>();
        public String fenceName;

        public FenceItemViewModel(FenceEntry entry) {
            this.entry = entry;
            this.fenceName = entry.getFence().getName();
            imei.set(entry.fence.getImei());
            name.set(entry.fence.getName());
            // The speed limit is shown only when a speed alarm is set and the limit is positive.
            // Math.floor returns a double, so a converted value of 55.56 appears as 55.0.
            if (entry.fence.getSpeedAlarm() == null || entry.fence.getSpeedLimit() <= 0) {
                detail.set("关联车辆：" + entry.fence.getDeviceCount()+"辆");
            } else {
                detail.set("关联车辆：" + entry.fence.getDeviceCount() + "辆" + "   限速：" + String.valueOf(Math.floor(UnitConverter.knotsToKmh(entry.fence.getSpeedLimit()))) + "km/h");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (CarFencesBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_car_fences);
        getAppComponent().inject(this);
        // Fills showType, deviceName and deviceImei from the extras. This must happen before the
        // mode checks below and before the view model is built.
        ARouter.getInstance().inject(this);
        // FenceListViewModel reads showType when it is constructed, so it is created only after
        // the router injection above.
        binding.setViewModel(new FenceListViewModel());
        MyActionbar myActionbar = (MyActionbar) findViewById(R.id.myActionbar);
        myActionbar.setRightImageClickListener(v -> onAddClick(v));
        // Only the action bar and the first load depend on the mode. The add button listener and
        // the bus subscriptions are set up in every mode.
        if (showType == MODE_SETTINGS){
            myActionbar.initActionbar(true, "围栏设置", 0, R.drawable.add_icon);
            loadFences();
        } else if (showType == MODE_SELECT) {
            myActionbar.initActionbar(true, deviceName + ":选择围栏", 0, R.drawable.add_icon);
            if(!TextUtils.isEmpty(deviceImei)){
                // Select mode requires a non-empty IMEI. The IMEI list is shown first through
                // resetFenceList on the scheduler the composition sets. A second request to
                // getGeofences then runs on io, and its result goes on the main thread to
                // onFencesLoaded. A failure in either request, or an exception from
                // resetFenceList, ends the chain in the same toast.
                addDisposable(fenceRepository.getGeofencesByImei(deviceImei)
                        .compose(RxSchedulers.applySchedulers())
                        .doOnNext(array -> resetFenceList(array))
                        .observeOn(Schedulers.io())
                        .flatMap(array -> fetchFences(array))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(array -> onFencesLoaded(array))
                        .subscribe(value -> {
                        }, e -> Toast.makeText(this, "围栏加载失败", Toast.LENGTH_SHORT).show())
                );
            }
        }

        // Any of these three bus events reloads the whole list. The edit screen and deleteFence
        // post FencesChangedEvent after success.
        addDisposable(RxBus.getInstance().toObservable(FenceDevicesAddedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ev) -> onFenceSavedEvent(ev)));
        addDisposable(RxBus.getInstance().toObservable(ItemsDeletedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ev) -> onFenceCreatedEvent(ev)));
        addDisposable(RxBus.getInstance().toObservable(FencesChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ev) -> onFenceUpdatedEvent(ev)));
    }

    private void onFenceUpdatedEvent(FencesChangedEvent ev) {
        loadFences();
    }

    private void onFenceCreatedEvent(ItemsDeletedEvent ev) {
        loadFences();
    }

    private void onFenceSavedEvent(FenceDevicesAddedEvent ev) {
        loadFences();
    }

    /**
     * Holds the bound items list and the item layout binding. The integers passed to of and
     * bindExtra are binding variable ids in item_car_fence. The showType extra is fixed at the
     * value it had when this model was built.
     */
    public class FenceListViewModel {
        public final ObservableList<FenceItemViewModel> items = new ObservableArrayList<>();
        public final ItemBinding<FenceItemViewModel> itemBinding = ItemBinding.<FenceItemViewModel>of(1, R.layout.item_car_fence)
                .bindExtra(6, showType)
                .bindExtra(2, new ListViewModel.ItemCallback<FenceItemViewModel>() {
                    @Override
                    public void onItem(FenceItemViewModel item) {
                        showItemMenu(item);
                    }
                })
                .bindExtra(3, new ListViewModel.ResultCallback<FenceItemViewModel>() {
                    @Override
                    public void onResult(FenceItemViewModel item, boolean checked) {
                        Map<String, Object> params = new LinkedHashMap<>();
                        params.put("deviceImei", deviceImei);
                    }
                })
                .bindExtra(4, new ListViewModel.ItemCallback<FenceItemViewModel>() {
                    @Override
                    public void onItem(FenceItemViewModel item) {
                    }
                });
    }

    /**
     * onItemMenuClick dispatches on the position in this list: 0 opens vehicle assignment, 1 edits
     * the fence, 2 deletes it. Reordering these entries changes which action each row runs.
     */
    public void showItemMenu(FenceItemViewModel item) {
        List<NamedImage> entryList = new ArrayList<>();
        entryList.add(new NamedImage("编辑关联车辆", R.drawable.ico_car_black));
        entryList.add(new NamedImage("编辑围栏", R.drawable.ico_fence_black));
        entryList.add(new NamedImage("删除", R.drawable.ico_delete_red));
        CustomDialog customDialog = getDialogHost().createDialog(false, false);
        CarFenceAdapter adapter = new CarFenceAdapter(this, entryList);
        adapter.setEnabled(true);
        customDialog.setTitle2(item.fenceName)
                .setPositiveButtonRes(R.string.cancel, null)
                .setListView(adapter, (parent, view, pos, id) -> onItemMenuClick(customDialog, item, parent, view, pos, id)).show();
    }

    private void onItemMenuClick(CustomDialog customDialog, FenceItemViewModel item, AdapterView<?> parent, View view, int pos, long id) {
        // The menu dialog is dismissed before any action runs, including the nested delete
        // dialogs.
        customDialog.dismiss();
        if (pos == 0) {
            // Opens the router's device list in TYPE_SELECT mode and passes the fence id as a
            // string extra.
            ARouter.getInstance().build("/carmap/list")
                    .withInt("showType", CarDevicesActivity.TYPE_SELECT)
                    .withString("", item.entry.fence.getId()).navigation();
        } else if (pos == 1) {
            startActivity(CarFenceEditActivity.newIntent(activity, item.entry.fence, deviceImei));
        } else if (pos == 2) {

            DialogManager dalog = getDialogHost();
            // Deletion is refused while the fence still has vehicles attached. Only a fence whose
            // device count is zero or less gets the confirm dialog that leads to deleteFence.
            CustomDialog d = item.entry.fence.getDeviceCount() > 0 ? dalog.createDialog(false, false)
                    .setTitle2("提示")
                    .setMessage("该围栏还有未移除的车辆。")
                    .setNegativeButtonRes(R.string.ok, (d2, v) -> {
                        d2.dismiss();
                    }) : dalog.createDialog(false, false)
                    .setTitle2("警告")
                    .setMessage("删除围栏")
                    .setPositiveButtonRes(R.string.cancel, null)
                    .setNegativeButtonRes(R.string.ok, (d2, which) -> confirmDelete(item, d2, which));
            d.show();
        }
    }

    private void finishPage() {
        finish();
    }

    /**
     * After posting FencesChangedEvent, this screen closes once the HUD finishes.
     */
    private void onDeleteSuccess(KProgressHUD dialog, String s) {
        dialog.C(this::finishPage);
        RxBus.getInstance().post(new FencesChangedEvent());
        dialog.r("围栏删除成功");
    }

    private void onAddClick(View v) {
        openNewFence();
    }

    private void confirmDelete(FenceItemViewModel item, DialogInterface d, int pos) {
        d.dismiss();
        deleteFence(item);
    }

    /**
     * Maps the response to a marker string so the subscriber only has to test for emptiness. A
     * successful HTTP status becomes non-empty, and any other status becomes empty. Thrown errors
     * take the separate error branch, which shows the same failure text.
     */
    public final void deleteFence(FenceItemViewModel item) {
        KProgressHUD dialog = getDialogHost().showProgress("围栏删除中...").show();
        addDisposable(fenceRepository.deleteGeofence(item.entry.getFence().getId())
                .compose(RxSchedulers.applySchedulers())
                .map((result) -> result.isSuccessful() ? "Ok" : "")
                .subscribe((result) -> {
                    if (TextUtils.isEmpty(result)) {
                        dialog.p("围栏删除失败");
                    } else {
                        onDeleteSuccess(dialog, result);
                    }
                }, (e) -> dialog.p("围栏删除失败")));

    }

    /**
     * A null fence opens the edit screen in create mode, carrying this screen's deviceImei for the
     * new fence.
     */
    public final void openNewFence() {
        startActivity(CarFenceEditActivity.newIntent(activity, null, deviceImei));
    }

    /**
     * Dismisses the progress dialog opened by loadFences, then clears the items and adds the new
     * ones as a single batch, skipping null fences. Unlike resetFenceList, it does not re-set each
     * shape.
     */
    private void showFences(List<Geofence> array) {
        getDialogHost().dismissProgress();
        binding.getViewModel().items.clear();
        List<FenceItemViewModel> list = new ArrayList<>();
        for (Geofence fence : array) {
            if (fence != null) {
                FenceEntry entry = new FenceEntry(fence, false);
                list.add(new FenceItemViewModel(entry));
            }
        }
        binding.getViewModel().items.addAll(list);
    }

    /**
     * Used only by the select-mode chain. It re-sets each fence's shape through its own getter
     * before wrapping the fence, and it adds the items to the bound list one at a time.
     */
    private void resetFenceList(List<Geofence> value) throws ParseException {
        binding.getViewModel().items.clear();
        List<FenceEntry> list = new ArrayList<>();
        for (Geofence fence : value) {
            fence.setShape(fence.getShape());
            list.add(new FenceEntry(fence, false));
        }
        for (FenceEntry entry : list) {
            binding.getViewModel().items.add(new FenceItemViewModel(entry));
        }
    }

    /**
     * Passes the id of each fence from the second request to onFenceIdLoaded, in list order.
     */
    private void onFencesLoaded(List<Geofence> value) {
        for (Geofence entry : value) {
            onFenceIdLoaded(entry.getId());
        }
    }

    public final void onFenceIdLoaded(String key) {
    }

    /**
     * Ignores its argument. The second request depends only on deviceImei.
     */
    private ObservableSource<List<Geofence>> fetchFences(List<Geofence> value) {
        return fenceRepository.getGeofences(deviceImei);
    }

    /**
     * Reloads the whole list for deviceImei behind the default progress dialog. showFences on
     * success and onLoadError on failure both dismiss that dialog.
     */
    public final void loadFences() {
        getDialogHost().showDefaultProgress();
        addDisposable(fenceRepository.getGeofencesByImei(deviceImei)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((array) -> showFences(array), e -> onLoadError(e)));
    }

    private void onLoadError(Throwable e) {
        getDialogHost().dismissProgress();
        Toast.makeText(this, "围栏加载失败", Toast.LENGTH_SHORT).show();
    }
}
