/*
 * Lists devices for a mode taken from the fragment arguments; mode 2 loads the online-status list
 * through getDeviceFilterList and also enables the detail tap. Retry clicks, loadData, activity
 * result 1210 with RESULT_OK, and Record, Query or Request events on RxBus all route to the
 * GpsBindListAdapter's refresh. A GpsServiceConnector callback sets visibleToUser and calls
 * refreshIfReady, which reaches onReady only once onViewCreated has set viewCreated. The connector
 * is unbound in onDestroy. mode and searchLicense are read in onViewCreated, so page loads and
 * detail taps see the argument values only from then on.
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

import app.api.ApiHolder;
import app.api.DeviceApi;
import app.core.RxBus;
import app.databinding.RefreshListBinding2;
import app.download.error.ErrorUtils;
import app.map.GpsServiceConnector;
import app.model.Query;
import app.model.Record;
import app.model.Request;
import app.session.SessionManager;
import app.ui.base.LazyFragment;
import app.user.model.PageResult;
import app.util.RxSchedulers;
import app.view.StateViews;
import app.viewmodel.ListViewModel;
import mvvm.binding.command.BindingFunction;
import mvvm.binding.command.BindingCommand;
import mvvm.binding.command.ResponseCommand;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class GpsBindFragment extends LazyFragment {
    /**
     * Filled from the searchCarLicense argument in onViewCreated; stays null when there are no
     * arguments or the key is absent.
     */
    public String searchLicense;

    public static Bundle createArguments(int mode) {
        return new com.ogaclejapan.smarttablayout.utils.v4.Bundler().putInt("", mode).get();
    }

    public DeviceApi repository;
    public ApiHolder carLoader;
    public SessionManager permissions;
    public RefreshListBinding2 binding;
    /**
     * Stays 0 until onViewCreated reads the arguments; the adapter's loadData and the row's
     * openDetail act on it only when it is 2.
     */
    public int mode;
    /**
     * The callback marks the fragment visible and defers to refreshIfReady, so onReady still waits
     * for the view to exist.
     */
    public GpsServiceConnector serviceConnector = new GpsServiceConnector(new Runnable() {
        @Override
        public void run() {
            visibleToUser = true;
            refreshIfReady();
        }
    });
    /**
     * Set once onViewCreated has configured the binding; together with visibleToUser it gates the
     * connector-triggered onReady.
     */
    public boolean viewCreated;
    public boolean visibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
        addSubscription(RxBus.getInstance().toObservable(Record.class).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onCarEvent));

        addSubscription(RxBus.getInstance().toObservable(Query.class).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onDeviceEvent));

        // Request events reload as well, routed through onRefreshEvent.
        addSubscription(RxBus.getInstance().toObservable(Request.class).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRefreshEvent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gps_bind_cars, container, false);
        binding.setViewModel(new GpsBindListAdapter());
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // getInt yields 0 for a missing key and getString yields null, so partial arguments
            // leave the other value at its default.
            mode = getArguments().getInt("");
            searchLicense = getArguments().getString("searchCarLicense");
        }

        StateViews.showEmpty(binding.multiStateView, R.drawable.ico_car_black_60, "", null);
        StateViews.showError(binding.multiStateView, R.drawable.ico_car_black_60, "", this::onRefreshClick);
        // Set before onReady so a later connector callback passes refreshIfReady.
        viewCreated = true;
        onReady();
    }

    private void onRefreshClick(View v) {
        binding.getViewModel().refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding in onDestroy ties the connector to the fragment's whole lifetime, not to the
        // view's.
        serviceConnector.unbind();
    }

    @Override public void loadData() {
        // Skips the reload when isContentVisibleState answers false for the state view and current
        // item count.
        if (!isContentVisibleState(binding.multiStateView, binding.getViewModel().getItemCount())) {
            return;
        }

        binding.getViewModel().refresh();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1210 together with RESULT_OK reloads; other codes are passed to the
        // superclass.
        if (requestCode == 1210) {
            if (resultCode == Activity.RESULT_OK) {
                binding.getViewModel().refresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void onCarEvent(Record record) {
        binding.getViewModel().refresh();
    }

    public final void onDeviceEvent(Query query) {
        binding.getViewModel().refresh();
    }

    private void onRefreshEvent(Request event) {
        // Passing null is harmless because onDeviceEvent ignores its argument.
        onDeviceEvent(null);
    }

    public final void refreshIfReady() {
        // onViewCreated already calls onReady directly; this path lets a connector callback that
        // arrives after the view exists run it again.
        if (viewCreated && visibleToUser) {
            onReady();
        }
    }

    public class GpsBindListAdapter extends ListViewModel<DeviceInfo, GpsBindItemViewModel> {

        @Override public void loadData(int page, int limit) {
            Observable<PageResult<DeviceInfo>> listCall = null;
            // Mode 2 requests the online-status list; the other filter arguments match the other
            // list fragments.
            if (mode == 2) {
                listCall = repository.getDeviceFilterList(page, limit, "", "", "online", "","1");
            }
            // Success and failure both carry the requested page number back to the base class.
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

        @Override public GpsBindItemViewModel createItem(DeviceInfo device) {
            return new GpsBindItemViewModel(getActivity(), device);
        }

        /**
         * Every row uses item_gps_bind_cars with binding variable id 7.
         */
        public final ItemBinding<GpsBindItemViewModel> viewType = ItemBinding.of(7, R.layout.item_gps_bind_cars);
    }


    public class GpsBindItemViewModel {
        public Context context;
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<CharSequence> subtitle = new ObservableField<>();
        public BindingCommand showDetailCommand = new BindingCommand<>(this::openDetail);
        /**
         * The bound function always returns false.
         */
        public ResponseCommand<?, Boolean> statusCommand = new ResponseCommand<>(new BindingFunction<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
        public DeviceInfo device;

        public GpsBindItemViewModel(Context context, DeviceInfo info) {
            this.context = context;
            this.device = info;
            // The cast requires a String at runtime; a null or empty driver name makes the IMEI
            // the title.
            String owner = (String) device.getDriverName();
            title.set(TextUtils.isEmpty(owner) ? device.getImei() : owner);
            subtitle.set(device.getPlateNo());
        }

        private void openDetail() {
            // Detail navigation runs only in mode 2; in any other mode a tap does nothing.
            if (mode ==2) {
                ARouter utils = ARouter.getInstance();
                utils.build("").withString("deviceImei", device.getImei()).navigation();
            }
        }

        /**
         * The Boolean result is not inspected, so any successful response reloads the list and
         * shows the toast.
         */
        private void onLocateResult(Boolean result) {
            binding.getViewModel().refresh();

            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
        }

        public void onClickBind() {
            Observable<Boolean> observable;
            // Deletes this row's device by IMEI; success goes to onLocateResult, errors to
            // ErrorUtils.showError.
            observable = repository.deleteDevice(device.getImei());
            addSubscription(observable.compose(RxSchedulers.applySchedulers())
                                .subscribe(this::onLocateResult, ErrorUtils::showError));
        }
    }
}
