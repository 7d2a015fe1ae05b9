/*
 * Lists devices with the offline status filter from getDeviceFilterList, reloading on retry
 * clicks, loadData, activity result 1210 with RESULT_OK, and Record or Query events on RxBus. Each
 * reload goes through the GpsUnbindListAdapter's refresh, whose loadData feeds pages or errors
 * back to onDataLoaded. Tapping a row first checks the riskGpsMapManager:btn_bind permission
 * through the injected SessionManager. If granted, it routes with the device IMEI; if not,
 * hasPermission shows a dialog and the tap stops.
 */
package app.device.expire;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.DeviceInfo;

import app.api.DeviceApi;
import app.core.RxBus;
import app.databinding.CarDevicesListBindingBase;
import app.download.error.ErrorUtils;
import app.model.Query;
import app.model.Record;
import app.session.SessionManager;
import app.ui.base.LazyFragment;
import app.user.model.PageResult;
import app.util.RxSchedulers;
import app.view.StateViews;
import app.viewmodel.ListViewModel;
import mvvm.binding.command.BindingCommand;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GpsUnbindFragment extends LazyFragment {

    /**
     * Packs mode as an int under a fixed key; this class never reads it back.
     */
    public static Bundle createArguments(int mode) {
        return new com.ogaclejapan.smarttablayout.utils.v4.Bundler().putInt("", mode).get();
    }

    public DeviceApi repository;
    /**
     * Consulted by hasPermission on every row tap, so it must be injected before the list is
     * shown.
     */
    public SessionManager permissions;
    public CarDevicesListBindingBase binding;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the subscriptions so repository and permissions are in place for
        // any event-triggered load.
        getAppComponent().inject(this);

        // Both event types only reload; observeOn the main thread because the handlers touch the
        // binding.
        addSubscription(RxBus.getInstance().toObservable(Record.class).observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onCarEvent));

        addSubscription(RxBus.getInstance().toObservable(Query.class).observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onDeviceEvent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gps_unbind_cars, container, false);
        binding.setViewModel(new GpsUnbindListAdapter());
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // States are set before onReady so its load can show them; only the error state has a
        // retry handler.
        StateViews.showEmpty(binding.stateView, R.drawable.ico_car_black_60, "", null);
        StateViews.showError(binding.stateView, R.drawable.ico_car_black_60, "", this::onRefreshClick);

        onReady();
    }

    private void onRefreshClick(View v) {
        binding.getViewModel().refresh();
    }

    @Override public void loadData() {
        // Skips the reload when isContentVisibleState answers false for the state view and current
        // item count.
        if (!isContentVisibleState(binding.stateView, binding.getViewModel().getItemCount())) {
            return;
        }

        binding.getViewModel().refresh();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1210 together with RESULT_OK reloads; other codes go to the
        // superclass.
        if (requestCode == 1210) {
            if (resultCode == Activity.RESULT_OK) {
                binding.getViewModel().refresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void onCarEvent(Record event) {
        binding.getViewModel().refresh();
    }

    public final void onDeviceEvent(Query event) {
        binding.getViewModel().refresh();
    }

    public class GpsUnbindListAdapter extends ListViewModel<DeviceInfo, GpsUnbindItemViewModel> {

        @Override public void loadData(int page, int limit) {
            Observable<PageResult<DeviceInfo>> listCall;
            // Requests the offline-status list; success and failure both carry the page number
            // back.
            listCall = repository.getDeviceFilterList(page, limit, "", "", "offline", "","1");

            addSubscription(listCall.compose(RxSchedulers.applySchedulers())
                              .subscribe(info -> onPageLoaded(page, info), e -> onPageError(page, e)));
        }

        private void onPageLoaded(int page, PageResult<DeviceInfo> info) {
            onDataLoaded(info, page);
        }

        private void onPageError(int page, Throwable e) {
            // The page is still reported, with null data, before the error is shown, so the list
            // gets an answer for it even on failure.
            onDataLoaded(null, page);
            ErrorUtils.showError(e);
        }

        @Override public GpsUnbindItemViewModel createItem(DeviceInfo car) {
            return new GpsUnbindItemViewModel(getActivity(), car);
        }

        /**
         * Every row uses item_gps_unbind_cars with binding variable id 7.
         */
        public final ItemBinding<GpsUnbindItemViewModel> viewType = ItemBinding.of(7, R.layout.item_gps_unbind_cars);
    }


    public class GpsUnbindItemViewModel {
        public Context context;
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<String> subtitle = new ObservableField<>();
        public BindingCommand bindCommand = new BindingCommand<>(this::onBindClick);
        public DeviceInfo device;

        public GpsUnbindItemViewModel(Context context, DeviceInfo info) {
            this.context = context;
            this.device = info;
            // The cast requires a String at runtime; a null or empty driver name makes the IMEI
            // the title.
            String owner = (String) device.getDriverName();
            title.set(TextUtils.isEmpty(owner) ? device.getImei() : owner);
            subtitle.set(device.getPlateNo());
        }

        private void onBindClick() {
            // hasPermission shows its own dialog on refusal, so a false result only needs to stop
            // here.
            if (!hasPermission("riskGpsMapManager:btn_bind")) {
                return;
            }

            ARouter utils = ARouter.getInstance();
            utils.build("").withString("deviceImei", device.getImei()).navigation();
        }

        private void onBindResult(Boolean result) {
            // The outer-class qualifier reaches the fragment's binding from this inner class.
            GpsUnbindFragment.this.binding.getViewModel().refresh();

            // Shown after any successful response, because the Boolean result is not inspected.
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        }

        public void refreshDevice() {
            Observable<Boolean> observable;
            // Deletes this row's device by IMEI; success goes to onBindResult, errors to
            // ErrorUtils.showError.
            observable = repository.deleteDevice(device.getImei());
            addSubscription(observable.compose(RxSchedulers.applySchedulers())
                              .subscribe(this::onBindResult, ErrorUtils::showError));
        }

        /**
         * Returns true with no UI when SessionManager grants the permission; otherwise it shows a
         * one-button dialog with a fixed message and returns false, and the button only dismisses
         * the dialog.
         */
        public final boolean hasPermission(String permission) {
            if (permissions.hasPermission(permission)) {
                return true;
            }
            GpsUnbindFragment.this.getHelper().showDialog()
                .setTitle2("")
                .setMessage("\u4f60\u6ca1\u6709\u76f8\u5e94\u6743\u9650\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5f00\u901a\u6743\u9650\u3002")
                .setPositiveButtonRes(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
            return false;
        }
    }
}
