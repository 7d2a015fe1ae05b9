/*
 * Shows mileage statistics for one device over a date range. It reads the IMEI, start date and end
 * date from the intent, requests the track analysis through DeviceApi, and lists the returned
 * entries in a RecyclerView. It also shows the summed mileage, alarm and stop counts in three text
 * views.
 */
package com.quavivio.app.all.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.detail.StatisticsAdapter;
import app.ui.base2.BaseActivity;
import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.user.model.DistanceInfo;
import app.user.model.PageResult;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import java.util.List;

public class DistanceStatisticsActivity extends BaseActivity {

    /**
     * Empty strings are the defaults kept when the intent lacks the matching extra.
     */
    public String imei = "";
    public String startDate = "";
    public String endDate = "";
    public String title = "里程统计";
    public String extraText = "";

    @BindView(R.id.actionBar)
    public MyActionbar bar;

    @BindView(R.id.mileView)
    public TextView mileView;
    @BindView(R.id.alarmView)
    public TextView alarmView;
    @BindView(R.id.stopView)
    public TextView stopView;

    @BindView(R.id.rvList)
    public RecyclerView rvList;

    public StatisticsAdapter adapter;
    public DeviceApi service;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance_statistics);
        // Injection and binding come before initViews and loadStatistics, which use the service
        // and the bound views.
        getActivityComponent().inject(this);

        ButterKnife.bind(this);
        // This is the same view as the bound field bar. initViews later sets its title again from
        // the title field, which holds the same text.
        MyActionbar actionBar = findViewById(R.id.actionBar);
        actionBar.initActionbarWithTitle(true, "里程统计", 0, 0);

        initViews();

        loadStatistics();
    }

    public final void initViews() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("imei")) {
            this.imei = intent.getStringExtra("imei");
        }
        if (intent != null && intent.hasExtra("startDate")) {
            this.startDate = intent.getStringExtra("startDate");
        }
        if (intent != null && intent.hasExtra("endDate")) {
            this.endDate = intent.getStringExtra("endDate");
        }

        bar.setLeftImageResource(R.drawable.btn_back);
        bar.setLeftText(R.string.detail);
        bar.setTitle(title);
        bar.setLeftTextCLickListener(this::onBackClick);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StatisticsAdapter();
        rvList.setAdapter(adapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void loadStatistics() {
        // observeOn the main thread comes last, so adapter and text updates run there whatever
        // applySchedulers chose. Errors go to ErrorUtils.showError.
        addDisposable(service.analyzeTrack(imei, startDate, endDate)
                .compose(RxSchedulers.applySchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onStatisticsLoaded(result), err -> ErrorUtils.showError(err)));
    }

    private void onStatisticsLoaded(PageResult<DistanceInfo> result) {
        // The same list feeds both the adapter and the totals.
        adapter.setItems(result.getList());
        showTotals(result.getList());
    }

    public final void showTotals(List<DistanceInfo> result) {
        int mileage = 0;
        int alarm = 0;
        int stop = 0;
        // A null list leaves every total at zero. For example, entries with mileage 12 and 30,
        // alarms 1 and 0, and stops 2 and 3 display 42 公里, 1 次报警 and 5 次停留.
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                DistanceInfo info = result.get(i);
                mileage += info.getMileage();
                alarm += info.getAlarm();
                stop += info.getStop();
            }
        }
        mileView.setText(mileage + "公里");
        alarmView.setText(alarm + "次报警");
        stopView.setText(stop + "次停留");
    }
}
