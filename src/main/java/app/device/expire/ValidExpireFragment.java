/*
 * Lists devices from getExpenseList filtered by the type and status stored in the arguments by
 * createArguments. filterType starts at validStatus, but when arguments exist onViewCreated
 * overwrites both filters, so a missing type key sets filterType to null. Each row shows the IMEI
 * as its subtitle. Its title is the SIM end date when filterType is "sim", and the platform end
 * date otherwise. There are no bus subscriptions here, and loadData refreshes without checking the
 * current state.
 */
package app.device.expire;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.api.entity.DeviceInfo;

import app.api.DeviceApi;
import app.databinding.ListBindingBase;
import app.divider.MarginDividerDecoration;
import app.download.error.ErrorUtils;
import app.ui.base.LazyFragment;
import app.user.model.PageResult;
import app.util.RxSchedulers;
import app.view.StateViews;
import app.viewmodel.ListViewModel;
import mvvm.binding.command.BindingCommand;
import io.reactivex.rxjava3.core.Observable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.ArrayList;

public class ValidExpireFragment extends LazyFragment {

    /**
     * The keys type and status must match those read back in onViewCreated.
     */
    public static Bundle createArguments(String filterType, String filterStatus) {
        Bundle args = new Bundle();
        args.putString("type", filterType);
        args.putString("status", filterStatus);
        return args;
    }

    /**
     * Static and non-final, so assigning it changes the default filterType for every instance
     * created afterwards.
     */
    public static String validStatus = "valid";
    public String filterType = validStatus;
    public String filterStatus;
    public ArrayList<String> items = new ArrayList<String>();

    public DeviceApi repository;
    public ListBindingBase binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_valid_expire, container, false);
        binding.setViewModel(new ValidExpireListAdapter());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both filters are replaced together; a Bundle lacking a key turns that filter into null.
        if (getArguments() != null) {
            filterType = getArguments().getString("type");
            filterStatus = getArguments().getString("status");
        }

        // Runs after the filters are read and before onReady, so the decoration and state views
        // exist before the first load.
        setupList();

        onReady();
    }

    public final void setupList() {
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);

        // no divider is drawn for the first item
        MarginDividerDecoration divider = ((MarginDividerDecoration.Builder) new MarginDividerDecoration.Builder(getActivity())
                                                                        .colorResId(R.color.ccw_text_color_black_12)
                                                                        .sizeResId(R.dimen.divider_08)
                                                                        .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding))
                                                                        .visibilityProvider((int itemPosition, RecyclerView parent) -> itemPosition == 0).build();
        // Each inflated recycler view gets exactly one decoration, because setupList runs once per
        // onViewCreated.
        binding.recyclerView.addItemDecoration(divider);

        StateViews.showEmpty(binding.multiStateView, 0, "", null);
        StateViews.showError(binding.multiStateView, 0, "", this::onRefreshClick);
    }

    private void onRefreshClick(View v) {
        binding.getViewModel().refresh();
    }

    @Override public void loadData() {
        // Always refreshes, without the content-visible check the other list fragments make.
        binding.getViewModel().refresh();
    }

    public class ValidExpireListAdapter extends ListViewModel<DeviceInfo, ValidExpireItemViewModel> {

        @Override public void loadData(int page, int limit) {
            Observable<PageResult<DeviceInfo>> listCall;

            // Filters are read when each page is requested, so they reflect whatever onViewCreated
            // last stored.
            listCall = repository.getExpenseList(page, limit, filterType, filterStatus);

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

        @Override public ValidExpireItemViewModel createItem(DeviceInfo device) {
            // getContext() supplies the row context; it is null if the fragment is detached when
            // the page arrives.
            return new ValidExpireItemViewModel(getContext(), device);
        }

        /**
         * Every row uses item_valid_record with binding variable id 7.
         */
        public final ItemBinding<ValidExpireItemViewModel> viewType = ItemBinding.of(7, R.layout.item_valid_record);
    }




    public class ValidExpireItemViewModel {
        public Context context;
        public final ObservableField<String> title = new ObservableField<>();
        public final ObservableField<String> subtitle = new ObservableField<>();
        public ObservableBoolean selected = new ObservableBoolean(false);
        public DeviceInfo device;

        public BindingCommand clickCommand = new BindingCommand<>(() -> {
        });

        public ValidExpireItemViewModel(Context context, DeviceInfo device) {
            this.context = context;
            this.device = device;
            subtitle.set(device.getImei());
            // Calling equals on the literal keeps a null filterType from throwing; null or any
            // other type falls through to the platform date.
            if ("sim".equals(filterType)) {
                // Concatenating with a string turns the date into text, so a null end date shows
                // as the word null.
                title.set("" + device.getSimEndDate());
            } else {
                title.set("" + device.getPlatformEndDate());
            }

        }
    }
}
