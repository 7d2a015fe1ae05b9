/*
 * Shows a paged list of audio records for one device, lets the user select one record to play it,
 * deletes the selected records, and starts or stops recording on the server. onCreate binds the
 * layout, runs injection, then loads the server recording state and the first page. RecordAdapter
 * fetches pages through DeviceApi and wraps each RecordInfo in a RecordItemViewModel. The callback
 * bound into each item layout adds or removes ids in selectedIds, and item taps drive playback
 * through the shared mediaPlayer. Every server call is registered with addDisposable.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavivio.app.all.widget.MyActionbar;
import app.ui.base2.BaseActivity;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kelin.mvvmlight.base.ObservableArrayListEx;
import mvvm.binding.command.BindingCommand;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.user.model.PageResult;
import app.databinding.RecordListBindingBase;
import app.model.ItemsDeletedEvent;
import app.view.StateViews;
import app.device.model.CommandRequest;
import app.viewmodel.ListViewModel;
import app.core.RxBus;
import app.util.RxSchedulers;
import app.divider.MarginDividerDecoration;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.RecordInfo;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/record/list")
public class RecordListActivity extends BaseActivity {
    public RecordListBindingBase binding;
    public DeviceApi viewModel;


    /**
     * Filled by ARouter from the "deviceImei" extra; the list, attribute and command requests on
     * this screen all send it.
     */
    @Autowired
    public String deviceImei;

    /**
     * Ids chosen for deletion, kept free of duplicates by the item binding callback;
     * deleteSelected sends all of them.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Last recording state read from the server. It is false until loadServerRecordState succeeds,
     * and it decides whether toggleServerRecord sends start or stop.
     */
    public boolean serverRecording = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (RecordListBindingBase) DataBindingUtil.setContentView(this, R.layout.activity_record_list);
        // The adapter must be set before initViews, unselectAll and the reload below, which all
        // reach it through binding.getListener().
        binding.setListener(new RecordAdapter());
        getActivityComponent().inject(this);
        // ARouter injection fills deviceImei, so it must run before loadServerRecordState and
        // reload, which send deviceImei to the server.
        ARouter.getInstance().inject(this);
        MyActionbar titleBar = (MyActionbar) findViewById(R.id.myActionbar);

        titleBar.setRightTextClickListener(this::onDeleteClicked);
        titleBar.initActionbar(true, "", R.string.alarm_delete_btn_text, 0);
        initViews();

        loadServerRecordState();
        binding.getListener().reload();
    }

    private void onRefreshClicked(View ignore) {
        binding.getListener().reload();
    }

    private void onToggleRecordClicked(View ignore) {
        toggleServerRecord();
    }

    public final void initViews() {
        binding.recyclerView.setRefreshProgressStyle(17);
        binding.recyclerView.setLoadingMoreProgressStyle(7);

        MarginDividerDecoration itemDecoration = (new MarginDividerDecoration.Builder(this))
                .colorResId(R.color.ccw_text_color_black_12)
                .sizeResId(R.dimen.divider_08)
                .setMarginResources(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
                .visibilityProvider((position, parent) -> position == 0)
                .build();

        binding.recyclerView.addItemDecoration(itemDecoration);
        StateViews.showEmpty(binding.multiStateView, R.drawable.ico_car_black_60, "", null);
        // Only the error view gets an action, which reloads the list through onRefreshClicked; the
        // empty view has none.
        StateViews.showError(binding.multiStateView, R.drawable.ico_car_black_60, "", this::onRefreshClicked);
        binding.btnRecord.setOnClickListener(this::onToggleRecordClicked);
    }

    /**
     * Clears the selected flag on every item, then calls notifyChanged once so the list redraws
     * after the whole pass. selectedIds is not touched here.
     */
    public final void unselectAll() {
        int count = binding.getListener().items.size();
        for (int i = 0; i < count; i++) {
            RecordListActivity.RecordItemViewModel viewModel = binding.getListener().items.get(i);
            viewModel.selected.set(false);
        }
        ((ObservableArrayListEx<RecordListActivity.RecordItemViewModel>) binding.getListener().items).notifyChanged();
    }

    private void onDeleteClicked(View view) {
        deleteSelected();
    }

    /**
     * Sends every id in selectedIds to deleteRecords as a JSON body of the form {"ids": [...]}
     * while a progress HUD shows. An empty selection only shows a toast and sends nothing.
     */
    public final void deleteSelected() {
        if (selectedIds.size() == 0) {
            Toast.makeText(this, "\u8bf7\u52fe\u9009\u8981\u5220\u9664\u7684\u5f55\u97f3", Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < selectedIds.size(); i++) {
            jsonArray.put(selectedIds.get(i));
        }

        try {
            jsonObject.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        KProgressHUD progressHUD = getDialogHost().showProgress("").show();
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json"), jsonObject.toString());

        // On success onDeleteSuccess posts ItemsDeletedEvent on RxBus; on failure the error is
        // shown.
        addDisposable(viewModel.deleteRecords(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(it -> onDeleteSuccess(progressHUD, it), error -> {
                    progressHUD.p("");
                    ErrorUtils.showError(error);
                }));
    }

    /**
     * The error handler is empty, so if the attribute request fails, serverRecording and the
     * button keep their previous values.
     */
    public final void loadServerRecordState() {
        addDisposable(viewModel.getDeviceAttribute(deviceImei)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(it -> onServerRecordLoaded(it), it2 -> {
                }));
    }

    /**
     * Sends the stop command when the last loaded state says recording is on, and the start
     * command otherwise. serverRecording itself changes only when the reload after a successful
     * command completes.
     */
    public final void toggleServerRecord() {
        String cmdType;
        String cmdCode;
        if (serverRecording) {
            cmdType = "TYPE_SERVER_RECORD_STOP";
            cmdCode = "1040";
        } else {
            cmdType = "TYPE_SERVER_RECORD_START";
            cmdCode = "1037";
        }

        sendRecordCommand(cmdType, cmdCode);
    }

    /**
     * Paging adapter: loadData requests page `page` of size ps for deviceImei and hands the result
     * to onDataLoaded, and createItem wraps each RecordInfo in an item view model.
     */
    public class RecordAdapter extends ListViewModel<RecordInfo, RecordListActivity.RecordItemViewModel> {

        /**
         * A true result adds the item's id only if it is absent and false removes it only if
         * present, so selectedIds never holds duplicates.
         */
        public final ItemBinding<RecordListActivity.RecordItemViewModel> itemBinding = ItemBinding.<RecordListActivity.RecordItemViewModel>of(7, R.layout.item_record)
                .bindExtra(3, new ListViewModel.ResultCallback<RecordListActivity.RecordItemViewModel>() {
                    @Override
                    public void onResult(RecordListActivity.RecordItemViewModel result, boolean value) {
                        String id = result.recordInfo.getId();
                        if (value) {
                            if (!selectedIds.contains(id)) {
                                selectedIds.add(id);
                            }
                        } else {
                            if (selectedIds.contains(id)) {
                                selectedIds.remove(id);
                            }
                        }
                    }
                });


        private void onLoadSuccess(int page, PageResult<RecordInfo> it) {
            onDataLoaded(it, page);
        }

        /**
         * onDataLoaded is still called, with null, for the failed page before the error is shown.
         */
        private void onLoadError(int page, Throwable it) {
            onDataLoaded(null, page);
            ErrorUtils.showError(it);
        }

        @Override
        public void loadData(final int page, int ps) {
            addDisposable(viewModel.getRecordList(deviceImei, page, ps)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(it -> onLoadSuccess(page, it), it2 -> {
                        onLoadError(page, it2);
                    }));
        }


        @Override
        public RecordListActivity.RecordItemViewModel createItem(RecordInfo recordInfo) {
            return new RecordItemViewModel(RecordListActivity.this, recordInfo);
        }
    }


    /**
     * Display state for one RecordInfo. The time and size texts are set once in the constructor
     * and are never refreshed from the record.
     */
    public class RecordItemViewModel {
        public final ObservableField<String> recordTime = new ObservableField<>();
        public final ObservableField<String> duration = new ObservableField<>();
        public final ObservableBoolean selected = new ObservableBoolean(false);

        public final ObservableBoolean playing = new ObservableBoolean(false);

        public BindingCommand clickCommand = new BindingCommand(this::toggleSelected);

        public Context context;


        public RecordInfo recordInfo;


        public RecordItemViewModel(Context context, RecordInfo recordInfo) {
            this.context = context;
            this.recordInfo = recordInfo;

            // A null recTime shows as the text "null".
            recordTime.set(recordInfo.getRecTime() + "");
            // Shows fileSize divided by 1000, for example 2500.0 gives "2.5". getFileSize must be
            // non-null here because the division unboxes it.
            duration.set((recordInfo.getFileSize() / 1000.0) + "");
        }

        /**
         * Gives single selection. The new state is read before unselectAll clears every item.
         * Tapping the selected item leaves all items unselected and stops playback. Tapping
         * another item selects only that item and plays its URL.
         */
        private void toggleSelected() {
            boolean newSelected = !selected.get();
            unselectAll();

            selected.set(newSelected);
            ((ObservableArrayListEx<RecordListActivity.RecordItemViewModel>) binding.getListener().items).notifyChanged();

            String url = recordInfo.getPlayUrl();
            playRecord(url, selected.get());
        }
    }


    /**
     * One player is shared by all items. playRecord releases it before each new record, and
     * onDestroy releases it when the screen closes.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mediaPlayer) mediaPlayer.release();
    }

    /**
     * Releases any current player first, so at most one record plays; when shouldPlay is false
     * that is all it does. Otherwise it streams playUrl, and if setDataSource throws IOException
     * nothing plays.
     */
    public void playRecord(String playUrl, boolean shouldPlay) {
        if (null != mediaPlayer) mediaPlayer.release();

        if (!shouldPlay) return;

        mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(playUrl);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Loads off the UI thread and starts once loaded; a record that fails to load is not played.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.prepareAsync();
    }
    /**
     * After a start or stop command succeeds, the attribute reload brings serverRecording and the
     * button text in line with the server.
     */
    private void onRecordRequestSuccess(Response it) {

        getDialogHost().dismissProgress();
        loadServerRecordState();
    }

    private void onRecordRequestError(Throwable it) {
        getDialogHost().dismissProgress();
        ErrorUtils.showError(it);
    }

    /**
     * Builds a CommandRequest for deviceImei with cmdCode as the code and cmdType as the command
     * id. It shows the default progress, which both outcome handlers dismiss.
     */
    public final void sendRecordCommand(String cmdType, String cmdCode) {
        String cmdRecordStop = cmdCode;
        CommandRequest command = new CommandRequest();
        command.setImei(deviceImei);
        command.setCmdCode(cmdRecordStop);
        command.setCmdId(cmdType);
        getDialogHost().showDefaultProgress();
        addDisposable(viewModel.sendCommand(command)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(it -> {
                    onRecordRequestSuccess(it);
                }, it -> onRecordRequestError(it)));
    }

    /**
     * ItemsDeletedEvent lets other RxBus subscribers react to the deletion.
     */
    private void onDeleteSuccess(KProgressHUD progressHUD, Response it) {
        progressHUD.C(() -> refreshList());
        RxBus.getInstance().post(new ItemsDeletedEvent());
        progressHUD.r("");
    }

    private void refreshList() {
        binding.getListener().reload();
    }

    /**
     * Reads "server_record" from the attribute map. The map must hold a Boolean under that key,
     * because the cast unboxes it. A null map leaves the state unchanged.
     */
    private void onServerRecordLoaded(Map<String, Object> it) {
        if (null != it) {
            serverRecording = (boolean) it.get("server_record");
            binding.btnRecord.setText(serverRecording ? "" : "");
        }
    }


}
