/*
 * Shows a paged list of devices loaded through DeviceApi.getDeviceFilterList with fixed filter
 * arguments, one row view model per DeviceInfo. The fragment inflates the layout and attaches an
 * AllDeviceListAdapter as the binding item. Each reload goes through that adapter's refresh: a
 * retry click, loadData, an activity result, or a Record or Query event posted on RxBus. The
 * adapter's loadData(page, limit) issues the request and hands the result or the error back to
 * onDataLoaded. The bus subscriptions are made in onCreate, but their handlers read binding, which
 * is only assigned in onCreateView.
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
import app.databinding.ListLayoutBinding;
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

public class AllDeviceFragment extends LazyFragment {

    /**
     * Packs mode as an int under a fixed key for use as this fragment's arguments; this class
     * never reads the value back.
     */
    public static Bundle createArguments(int mode) {
        return new com.ogaclejapan.smarttablayout.utils.v4.Bundler().putInt("", mode).get();
    }

    /**
     * Used for every page load and for the per-row deleteDevice call.
     */
    public DeviceApi repository;
    public SessionManager permissions;
    /**
     * Assigned in onCreateView; every refresh path dereferences it, so none may run before the
     * view is inflated.
     */
    public ListLayoutBinding binding;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the subscriptions so repository is in place for any load an event
        // triggers.
        getAppComponent().inject(this);
        // Both event types only reload the list; observeOn the main thread is needed because the
        // handlers touch the binding and adapter.
        addSubscription(RxBus.getInstance().toObservable(Record.class).observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onCarEvent));

        addSubscription(RxBus.getInstance().toObservable(Query.class).observeOn(AndroidSchedulers.mainThread())
                          .subscribe(this::onDeviceEvent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToParent leaves attaching the root view to the fragment
        // framework, as onCreateView requires.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_all_device, container, false);
        // A new adapter is made for each inflated view, so list state lives with this binding.
        binding.setItem(new AllDeviceListAdapter());
        binding.mRecyclerView.setRefreshProgressStyle(17);
        binding.mRecyclerView.setLoadingMoreProgressStyle(7);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Empty and error states are set before onReady so a load it starts can show them; only
        // the error state gets a retry handler.
        StateViews.showEmpty(binding.mStateView, R.drawable.ico_car_black_60, "", null);
        StateViews.showError(binding.mStateView, R.drawable.ico_car_black_60, "", this::onRefreshClick);
        onReady();
    }

    private void onRefreshClick(View v) {
        binding.getItem().refresh();
    }

    @Override public void loadData() {
        // Skips the reload when isContentVisibleState answers false for the state view and current
        // item count.
        if (!isContentVisibleState(binding.mStateView, binding.getItem().getItemCount())) {
            return;
        }

        binding.getItem().refresh();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1210 together with RESULT_OK reloads; 1210 with any other result is
        // ignored, and other codes go to the superclass.
        if (requestCode == 1210) {
            if (resultCode == Activity.RESULT_OK) {
                binding.getItem().refresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The event payload is ignored; its arrival alone triggers a reload.
     */
    public final void onCarEvent(Record event) {
        binding.getItem().refresh();
    }

    public final void onDeviceEvent(Query event) {
        binding.getItem().refresh();
    }

    public class AllDeviceListAdapter extends ListViewModel<DeviceInfo, DeviceItemViewModel> {

        /**
         * Success and failure both carry the requested page number back, so the base class can
         * match the answer to the page it asked for.
         */
        @Override public void loadData(int page, int limit) {
            Observable<PageResult<DeviceInfo>> listCall;
            listCall = repository.getDeviceFilterList(page, limit, "", "", "", "", "1");
            addSubscription(listCall.compose(RxSchedulers.applySchedulers())
                              .subscribe(info -> onPageLoaded(page, info), e -> onPageError(page, e)));
        }

        private void onPageLoaded(int page, PageResult<DeviceInfo> info) {
            onDataLoaded(info, page);
        }

        private void onPageError(int page, Throwable e) {
            // The page is still reported, with null data, before the error is shown, so the list
            // gets an answer for it even when the request fails.
            onDataLoaded(null, page);
            ErrorUtils.showError(e);
        }

        @Override public DeviceItemViewModel createItem(DeviceInfo device) {
            // getActivity() supplies the row context; it returns null if the fragment is detached
            // when the page arrives.
            return new DeviceItemViewModel(getActivity(), device);
        }

        /**
         * Every row uses item_all_device with binding variable id 7.
         */
        public final ItemBinding<DeviceItemViewModel> viewType = ItemBinding.of(7, R.layout.item_all_device);
    }


    public class DeviceItemViewModel {
        public Context context;
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<String> subtitle = new ObservableField<>();
        public BindingCommand showDetailCommand = new BindingCommand<>(this::openDetail);
        public DeviceInfo device;

        public DeviceItemViewModel(Context context, DeviceInfo info) {
            this.context = context;
            this.device = info;
            // The cast requires getDriverName to return a String at runtime; TextUtils.isEmpty
            // treats null and empty alike, so a device with no driver name shows its IMEI as the
            // title.
            String owner = (String) device.getDriverName();
            title.set(TextUtils.isEmpty(owner) ? device.getImei() : owner);
            subtitle.set(device.getPlateNo());
        }

        private void openDetail() {

            ARouter utils = ARouter.getInstance();
            // Routes with the row's IMEI as the deviceImei extra.
            utils.build("").withString("deviceImei", device.getImei()).navigation();
        }

        /**
         * The Boolean result is not inspected, so any successful response reloads the whole list
         * and shows the toast.
         */
        private void onLocateResult(Boolean result) {
            binding.getItem().refresh();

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
