/*
 * Shows a paged, filterable list of device alarms and lets the user select alarms and delete them
 * in bulk. AlarmListAdapter requests each page from alarmService using the launch showType,
 * deviceImei, the startDate/endDate range and the selectedTypes list, and wraps each DeviceAlarm
 * in a DeviceAlarmItem row. The date selector and the filter popup change that shared query state
 * and then reload the list; the filter reloads through a 500 ms debounced task. The overflow menu
 * switches into select mode, where row checkboxes and the select-all control fill selectedIds. The
 * delete control then sends those ids as JSON and reloads the list on success.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kelin.mvvmlight.base.ObservableArrayListEx;
import com.obrefen.common.widget.DateSelectorView;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.DeviceAlarm;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.divider.MarginDividerDecoration;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.user.model.PageResult;
import app.databinding.ActivityGpsEventsBinding;
import app.model.ItemsDeletedEvent;
import app.view.StateViews;
import app.viewmodel.ListViewModel;
import app.ui.base2.BaseActivity;
import mvvm.binding.command.BindingCommand;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Opened through the /gps/events route; showType, deviceName and deviceImei are filled from the
 * intent by ARouter's injector when onCreate calls ARouter.getInstance().inject.
 */
@Route(path = "/gps/events")
public class GpsEventsActivity extends BaseActivity {

    /**
     * Chooses the query in loadData and decides whether the menu button is shown; only values 1 to
     * 4 start a request, and any other value, including the default 0, leaves the list without
     * data.
     */
    @Autowired
    public int showType;

    @Autowired
    public String deviceName;
    /**
     * Sent as the device filter only when showType is 3 or 4.
     */
    @Autowired
    public String deviceImei;

    /**
     * Ids of rows checked in select mode, in the order they were checked; the row callback,
     * toggleSelectAll and setSelectMode each avoid adding duplicates, and deleteSelected sends the
     * contents as they stand.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Read when each DeviceAlarmItem is built, so rows created while select mode is on start with
     * their checkboxes shown.
     */
    private boolean selectMode = false;
    /**
     * Both bounds are yyyy-MM-dd strings written by updateDateRange; until it first runs they are
     * null and loadData passes null for them.
     */
    private String startDate;
    private String endDate;
    /**
     * Alarm types sent with every page request; initAlarmTypes seeds all five, and each click in
     * the filter popup adds or removes one.
     */
    private List<String> selectedTypes = new ArrayList<>();
    // unused filter flags
    private int allTypesChecked = 0;
    /**
     * Each per-type flag is 0 while its type is included in selectedTypes and 1 after the user
     * unchecks it; showFilterPopup reads the flags to restore its checkboxes.
     */
    private int dismantleChecked = 0;
    private int vibrationChecked = 0;
    private int lightOnChecked = 0;
    private int demolishChecked = 0;
    private int dismantalChecked = 0;
    private int extraTypeChecked = 0;
    private int otherTypeChecked = 0;

    private DateSelectorView dateSelector;

    /**
     * Row view model for one DeviceAlarm. Its observable fields feed the row layout, selectable
     * and selected drive the checkbox, and alarm keeps the source record so callbacks can read its
     * id.
     */
    public class DeviceAlarmItem {

        public final ObservableField<String> alarmId = new ObservableField<>();
        public final ObservableField<String> alarmDeviceName = new ObservableField<>();
        public final ObservableField<String> alarmTime = new ObservableField<>();
        public final ObservableField<String> alarmType = new ObservableField<>();
        public final ObservableField<String> remark = new ObservableField<>();
        /**
         * Takes the activity's selectMode at construction; setSelectMode later overwrites it for
         * rows already in the list.
         */
        public final ObservableBoolean selectable = new ObservableBoolean(selectMode);
        public final ObservableBoolean selected = new ObservableBoolean(false);

        public ObservableInt statusLevel = new ObservableInt(0);

        public ObservableInt visibleFlag = new ObservableInt(0);

        public BindingCommand clickCommand;

        public Context context;
        public DeviceAlarm alarm;

        /**
         * Fills alarmId from getOccurTime, alarmDeviceName from getImei and alarmTime from
         * getOccurNum, each turned into a string by concatenation with an empty string.
         */
        public DeviceAlarmItem(Context context, DeviceAlarm alarm) {
            this.clickCommand = new BindingCommand(this::unusedHook);
            this.context = context;
            this.alarm = alarm;
            // instanceof is false for null, so a null alarm leaves every field at its initial
            // value: null text, statusLevel 0 and visibleFlag 0.
            if (alarm instanceof DeviceAlarm) {
                String type = alarm.getType();
                alarmId.set(alarm.getOccurTime() + "");
                alarm.getDeviceName();
                alarmDeviceName.set(alarm.getImei());
                alarmTime.set(alarm.getOccurNum() + "");
                // alarmType stays null when the type is null or empty; each of the five known
                // types is replaced by the label assigned in its branch, and any other type is
                // shown as received.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("dismantle")) {
                        type = "";
                    } else if (type.equals("vibration")) {
                        type = "";
                    } else if (type.equals("lightOn")) {
                        type = "";
                    } else if (type.equals("demolish")) {
                        type = "";
                    } else if (type.equals("dismantal")) {
                        type = "";
                    }
                    alarmType.set(type);
                }

                // processStatus 1 maps to statusLevel 1; every other value, such as 0 or 2, maps
                // to 2.
                if (alarm.getProcessStatus() == 1) {
                    statusLevel.set(1);
                } else {
                    statusLevel.set(2);

                }
                String buttonText = "";
                buttonText = alarm.getProcessStatus() == 1 ? "" : "";
                remark.set(buttonText);
                // visibleFlag becomes 1 only on this non-null path.
                visibleFlag.set(1);

            }
        }

        private void unusedHook() {
        }
    }

    /**
     * Pager for the list. loadData receives a page index and size and hands the outcome to
     * ListViewModel.onDataLoaded with that same index, and createItem turns each DeviceAlarm into
     * a row.
     */
    public class AlarmListAdapter extends ListViewModel<DeviceAlarm, DeviceAlarmItem> {

        /**
         * Each row gets the item_gps_events layout plus a callback extra; when a row reports its
         * checked state, the callback mirrors it into selectedIds by alarm id.
         */
        public final me.tatarka.bindingcollectionadapter2.ItemBinding<DeviceAlarmItem> adapter = me.tatarka.bindingcollectionadapter2.ItemBinding.<DeviceAlarmItem>of(7, R.layout.item_gps_events)
                .bindExtra(3, new ListViewModel.ResultCallback<DeviceAlarmItem>() {
                    @Override
                    public void onResult(DeviceAlarmItem result, boolean value) {
                        String id = result.alarm.getId();
                        // true adds the id once and false removes it if present, so a repeated
                        // event for the same state leaves selectedIds unchanged.
                        if (value) {
                            if (!selectedIds.contains(id))
                                selectedIds.add(id);
                        } else {
                            if (selectedIds.contains(id)) {
                                selectedIds.remove(id);
                            }
                        }
                    }
                });

        @Override
        public void loadData(int pageIndex, int pageSize) {
            // Stays null when showType is outside 1 to 4; in that case no request is made and
            // onDataLoaded is not called for this page.
            io.reactivex.rxjava3.core.Observable<? extends PageResult> iObservable = null;
            // types 1 and 2 query without a device IMEI
            switch (showType) {
                case 1:
                    iObservable = alarmService.getAlarms(
                            null,
                            startDate,
                            endDate,
                            pageIndex,
                            pageSize,
                            selectedTypes).compose(RxSchedulers.applySchedulers());
                    break;

                case 3:
                    // The device-specific cases pass deviceImei, with the same date range, paging
                    // and type list.
                    iObservable = alarmService.getAlarms(
                            deviceImei,
                            startDate,
                            endDate,
                            pageIndex,
                            pageSize,
                            selectedTypes).compose(RxSchedulers.applySchedulers());
                    break;

                case 2:
                    iObservable = alarmService.getAlarms(
                            null,
                            startDate,
                            endDate,
                            pageIndex,
                            pageSize,
                            selectedTypes).compose(RxSchedulers.applySchedulers());
                    break;

                case 4:
                    iObservable = alarmService.getAlarms(
                            deviceImei,
                            startDate,
                            endDate,
                            pageIndex,
                            pageSize,
                            selectedTypes).compose(RxSchedulers.applySchedulers());
                    break;
            }
            if (iObservable != null) {
                addDisposable(iObservable.subscribe(
                        result -> onLoadSuccess(pageIndex, result),
                        error -> onLoadError(pageIndex, error)));
            }

        }

        private void onLoadSuccess(int page, PageResult result) {
            onDataLoaded(result, page);
        }

        private void onLoadError(int page, Throwable error) {
            // A failed page still goes through onDataLoaded, with null as the result, before the
            // error is shown.
            onDataLoaded(null, page);
            ErrorUtils.showError(error);
        }


        @Override
        public DeviceAlarmItem createItem(DeviceAlarm data) {
            // Rows take the activity as their Context.
            return new DeviceAlarmItem(GpsEventsActivity.this, data);
        }
    }

    /**
     * Runs after a successful delete: it passes a list reload to hud.C, posts an ItemsDeletedEvent
     * on RxBus for any subscribers, then calls hud.r.
     */
    private void onExportSuccess(KProgressHUD hud, Response value) {
        hud.C(() -> {
            refreshList();
        });
        RxBus.getInstance().post(new ItemsDeletedEvent());
        hud.r("");
    }

    private void onMoreClick(View view) {
        onShowMenu(view);
    }

    /**
     * In select mode, back only leaves select mode, which also clears the selection; otherwise it
     * closes the screen.
     */
    private void onBackClick(View view) {
        if (selectMode) {
            setSelectMode(false);
        } else {
            finish();
        }
    }

    /**
     * Opens the filter popup at the same anchor as the menu, then dismisses the menu popup.
     */
    private void onFilterClick(View view, PopupWindow popupWindow, View view2) {
        showFilterPopup(view);
        popupWindow.dismiss();
    }

    /**
     * Entering select mode from the menu also closes the menu.
     */
    private void onDeleteMenuClick(PopupWindow popupWindow, View view2) {
        setSelectMode(true);
        popupWindow.dismiss();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (showType == 1) {
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Used as the retry action of the error state view.
     */
    private void onRefreshClick(View Button) {
        binding.getItem().reload();
    }

    public DeviceApi alarmService;
    private ActivityGpsEventsBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = androidx.databinding.DataBindingUtil.setContentView(this, R.layout.activity_gps_events);

        // The adapter is attached before either inject call; loadData reads showType, deviceImei
        // and alarmService when it runs, not when the adapter is built.
        binding.setItem(new AlarmListAdapter());

        getAppComponent().inject(this);
        // Fills showType, deviceName and deviceImei from the launch extras; when extras are
        // missing the fields keep their defaults, showType 0 and null strings.
        ARouter.getInstance().inject(this);

        MyActionbar actionbar = (MyActionbar) findViewById(R.id.myActionbar);
        actionbar.setRightImageClickListener((view) -> onMoreClick(view));

        ImageView backBtn = (ImageView) actionbar.findViewById(R.id.iamgeViewBack);
        backBtn.setOnClickListener((view) -> onBackClick(view));
        // The right-hand button that opens the menu is configured only for the four known showType
        // values.
        if (showType == 1 || showType == 3 || showType == 2 || showType == 4) {
            actionbar.setRightButton(true, "", 0, R.drawable.alarm_category_title_setting);
        }

        // Seeding the types first means all five are in selectedTypes before initViews wires the
        // date selector, whose change handler reloads the list.
        initAlarmTypes();
        initViews();
    }

    /**
     * Scales dp by display density and truncates toward zero: 160 dp at density 2.75 gives 440.0,
     * so 440 px; 200 dp at density 1.5 gives 300 px.
     */
    public int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);

    }

    private void onShowMenu(View view) {
        showMoreMenu(view);
    }

    /**
     * Seeds all five types, matching the default flag value 0, so the filter popup opens with
     * every box ticked and the query includes every type.
     */
    private void initAlarmTypes() {
        selectedTypes.add("dismantle");
        selectedTypes.add("vibration");
        selectedTypes.add("lightOn");
        selectedTypes.add("demolish");
        selectedTypes.add("dismantal");

    }

    /**
     * Enters or leaves select mode. It shows or hides mRootLayout, sets every current row's
     * selectable to the new mode and unchecks the row, then empties selectedIds so the ids and the
     * row states start out in agreement.
     */
    private void setSelectMode(boolean select) {
        // The row count is read once before the loops; the loops only change row fields and never
        // add or remove rows.
        int size = binding.getItem().items.size();
        selectMode = select;
        if (select) {
            binding.mRootLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                DeviceAlarmItem item = binding.getItem().items.get(i);
                item.selectable.set(true);
                item.selected.set(false);

            }
        } else {
            binding.mRootLayout.setVisibility(View.GONE);
            for (int i = 0; i < size; i++) {
                DeviceAlarmItem item = binding.getItem().items.get(i);
                item.selectable.set(false);
                item.selected.set(false);
            }
        }
        // Clearing the ids after unchecking every row keeps selectedIds and the rows consistent;
        // the list is then notified so the bound rows redraw.
        selectedIds.clear();
        ((ObservableArrayListEx) binding.getItem().items).notifyChanged();
    }

    /**
     * Builds a body of the form {"ids":[...]} from selectedIds in selection order, for example ids
     * a and b give {"ids":["a","b"]}, then shows a progress HUD and posts the body with
     * deleteAlarms.
     */
    private void deleteSelected() {

        int size = selectedIds.size();
        // With nothing selected, only a prompt dialog is shown and no request is sent.
        if (size == 0) {
            showSelectItemTip();
            return;
        }

        JSONObject jsonData = new JSONObject();
        JSONArray jsonArray = new JSONArray();


        for (int i = 0; i < size; i++) {
            String id = selectedIds.get(i);
            jsonArray.put(id);
        }
        try {
            jsonData.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KProgressHUD hud = getDialogHost().showProgress("").show();
        // The body is sent as application/json text.
        RequestBody requestBody = RequestBody.create(MediaType.get("application/json"), jsonData.toString());
        addDisposable(alarmService
                .deleteAlarms(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(m -> {
                            onExportSuccess(hud, m);
                        },
                        e -> {
                            // On failure, hud.p is called and the error is shown; select mode and
                            // the selection are kept, so the user can retry.
                            hud.p("");
                            ErrorUtils.showError(e);
                        }));

    }

    private void showSelectItemTip() {
        getDialogHost().showDialog()
                .setTitle2("")
                .setMessage("\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u62a5\u8b66\u6d88\u606f")
                .setPositiveButton("", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    private void refreshList() {
        binding.getItem().reload();
    }


    /**
     * Menu popup of 160 x 200 dp, focusable through the constructor's last argument and shown
     * below the anchor; its two items open the filter popup or enter select mode.
     */
    private void showMoreMenu(View anchor) {
        View contentView = getLayoutInflater().inflate(R.layout.gps_events_menu, null);
        int width = dpToPx(160, this);
        int height = dpToPx(200, this);
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);

        TextView filterMenu = contentView.findViewById(R.id.filterMenu);
        TextView deleteMenu = contentView.findViewById(R.id.deleteMenu);

        filterMenu.setOnClickListener((view2) ->
                onFilterClick(anchor, popupWindow, view2)
        );
        deleteMenu.setOnClickListener((view2) ->
                onDeleteMenuClick(popupWindow, view2));

        popupWindow.setTouchable(true);

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Rebuilt on every open, so the checkbox states come from the per-type flags rather than from
     * an earlier popup, and flag 0 shows as checked. The five rows map in order to dismantle,
     * vibration, lightOn, demolish and dismantal.
     */
    private void showFilterPopup(View anchor) {
        View contentView = getLayoutInflater().inflate(R.layout.gps_events_popup_window, null);

        int width = dpToPx(160, this);
        int height = dpToPx(400, this);
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);

        RelativeLayout fenceOutLayout = contentView.findViewById(R.id.fenceOutLayout);
        RelativeLayout fenceInLayout = contentView.findViewById(R.id.fenceInLayout);
        RelativeLayout onLineLayout = contentView.findViewById(R.id.onLineLayout);
        RelativeLayout offLineLayout = contentView.findViewById(R.id.offLineLayout);
        RelativeLayout fiveLineLayout = contentView.findViewById(R.id.fiveLineLayout);

        AppCompatCheckBox c1 = contentView.findViewById(R.id.checkbox_fenceOut);
        c1.setChecked(dismantleChecked == 0 ? true : false);

        AppCompatCheckBox c2 = contentView.findViewById(R.id.checkbox_fenceIn);
        c2.setChecked(vibrationChecked == 0 ? true : false);

        AppCompatCheckBox c3 = contentView.findViewById(R.id.checkbox_onLine);
        c3.setChecked(lightOnChecked == 0 ? true : false);

        AppCompatCheckBox c4 = contentView.findViewById(R.id.checkbox_offLine);
        c4.setChecked(demolishChecked == 0 ? true : false);

        AppCompatCheckBox c5 = contentView.findViewById(R.id.checkbox_5);
        c5.setChecked(dismantalChecked == 0 ? true : false);

        fenceOutLayout.setOnClickListener((v) ->
                {
                    onDismantleClick(c1, v);
                }
        );
        fenceInLayout.setOnClickListener((v) ->
                {
                    onVibrationClick(c2, v);
                }
        );
        onLineLayout.setOnClickListener((v) ->
                {
                    onLightOnClick(c3, v);
                }
        );
        offLineLayout.setOnClickListener((v) ->
                {
                    onDemolishClick(c4, v);
                }
        );
        fiveLineLayout.setOnClickListener((v) ->
                {
                    onDismantalClick(c5, v);
                }
        );

        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchor);

    }

    /**
     * Flips the box and records 1 when it ends unchecked. It then keeps selectedTypes in step,
     * where checked means included, and defers the reload. For example, unchecking sets the flag
     * to 1 and removes dismantle.
     */
    private void onDismantleClick(AppCompatCheckBox c, View view) {
        c.setChecked(!c.isChecked());
        dismantleChecked = (!c.isChecked() ? 1 : 0);
        updateTypeFilter(dismantleChecked == 0, "dismantle");
        scheduleRefresh();

    }

    /**
     * Same steps as onDismantleClick, for the vibration type.
     */
    private void onVibrationClick(AppCompatCheckBox c, View view) {
        c.setChecked(!c.isChecked());
        vibrationChecked = (!c.isChecked() ? 1 : 0);
        updateTypeFilter(vibrationChecked == 0, "vibration");
        scheduleRefresh();

    }

    /**
     * Same steps as onDismantleClick, for the lightOn type.
     */
    private void onLightOnClick(AppCompatCheckBox c, View view) {
        c.setChecked(!c.isChecked());
        lightOnChecked = (!c.isChecked() ? 1 : 0);
        updateTypeFilter(lightOnChecked == 0, "lightOn");
        scheduleRefresh();

    }

    /**
     * Same steps as onDismantleClick, for the demolish type.
     */
    private void onDemolishClick(AppCompatCheckBox c, View view) {
        c.setChecked(!c.isChecked());
        demolishChecked = (!c.isChecked() ? 1 : 0);
        updateTypeFilter(demolishChecked == 0, "demolish");
        scheduleRefresh();

    }

    /**
     * Same steps as onDismantleClick, for the dismantal type.
     */
    private void onDismantalClick(AppCompatCheckBox c, View view) {
        c.setChecked(!c.isChecked());
        dismantalChecked = (!c.isChecked() ? 1 : 0);
        updateTypeFilter(dismantalChecked == 0, "dismantal");
        scheduleRefresh();

    }

    /**
     * true adds the type only if it is absent, and false removes it if present, so duplicates
     * never enter. Toggling a type off and on again restores the same set, but the type moves to
     * the end: [dismantle, vibration] becomes [vibration, dismantle].
     */
    private void updateTypeFilter(boolean condition, String type) {
        if (condition) {
            if (!selectedTypes.contains(type)) {
                selectedTypes.add(type);
            }
        } else {
            if (selectedTypes.contains(type)) {
                selectedTypes.remove(type);
            }
        }
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * that thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Debounces reloads: each call cancels any pending refresh and schedules a new one 500 ms out.
     * Three toggles 200 ms apart therefore produce a single reload, 500 ms after the last toggle.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 500);
    }

    /**
     * A single shared instance, so removeCallbacks in scheduleRefresh and onDestroy can find and
     * cancel the posted task.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            binding.getItem().reload();
        }
    };

    private void onDateRangeChanged(Date date1, Date date2) {

        updateDateRange(date1, date2);


    }

    private void onDeleteClick(View view) {
        deleteSelected();
    }

    private void onSelectAllClick(View view) {
        toggleSelectAll();

    }

    /**
     * Treats equal counts as "all selected". If selectedIds has as many entries as the list has
     * rows, every row is unchecked and the ids are cleared; otherwise every row is checked and its
     * id is added once. With 10 rows and 4 selected, one press selects all 10 and the next press
     * clears them. An empty list with no selection takes the clearing branch and changes nothing.
     */
    private void toggleSelectAll() {
        int size = binding.getItem().items.size();
        int sizeSelect = selectedIds.size();
        if (size == sizeSelect) {
            for (int i = 0; i < size; i++) {
                DeviceAlarmItem item = binding.getItem().items.get(i);
                item.selected.set(false);
            }
            selectedIds.clear();
        } else {
            for (int i = 0; i < size; i++) {
                DeviceAlarmItem item = binding.getItem().items.get(i);
                item.selected.set(true);
                String id = item.alarm.getId();
                if (!selectedIds.contains(id))
                    selectedIds.add(id);
            }
        }

        ((ObservableArrayListEx) binding.getItem().items).notifyChanged();
    }

    /**
     * Formats both dates as yyyy-MM-dd with a fixed locale, so the strings do not depend on the
     * device locale, then reloads with the new range.
     */
    private void updateDateRange(Date date1, Date date2) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDate = sf.format(date1);
        endDate = sf.format(date2);
        binding.getItem().reload();
    }

    /**
     * Configures the recycler and its divider, the empty and error state views, the date selector,
     * and the delete and select-all controls used in select mode.
     */
    private void initViews() {
        binding.mRecyclerView.setRefreshProgressStyle(17);
        binding.mRecyclerView.setLoadingMoreProgressStyle(7);
        MarginDividerDecoration decoration = new MarginDividerDecoration.Builder(this)
                .colorResId(R.color.ccw_text_color_black_12)
                .sizeResId(R.dimen.divider_08)
                .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
                .visibilityProvider((position, parent) -> position == 0).build();
        binding.mRecyclerView.addItemDecoration(decoration);

        StateViews.showEmpty(binding.mStateView,
                R.drawable.ico_car_black_60,
                "", null);

        // The error view's retry reloads the list through onRefreshClick.
        StateViews.showError(binding.mStateView,
                R.drawable.ico_car_black_60,
                "", (view) -> onRefreshClick(view));


        dateSelector = (DateSelectorView) findViewById(R.id.table_head);
        dateSelector.setOnDateChangeLisener((date1, date2) -> onDateRangeChanged(date1, date2));
        // The change listener is registered before today's date is set, so any callback this
        // triggers reaches updateDateRange.
        dateSelector.setDateDay(new Date());
        FrameLayout body_layout = (FrameLayout) findViewById(R.id.dd_content);//日期选择框
        dateSelector.setPopUpLayout(body_layout);


        // mHeaderTitle starts the delete of the selected rows.
        binding.mHeaderTitle.setOnClickListener((view) -> onDeleteClick(view));
        binding.mSelectAll.setOnClickListener((view) -> onSelectAllClick(view));


    }


    /**
     * Returns true without inflating a menu; the menu opens from the action bar's right button
     * instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }


    /**
     * Drops any pending refresh so refreshTask cannot reload through binding after the screen is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }
}
