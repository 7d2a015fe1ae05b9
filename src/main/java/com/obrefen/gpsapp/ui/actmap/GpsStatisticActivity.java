/*
 * Loads car, device and alarm statistics when the screen is created and shows them as text through
 * data binding. onCreate attaches a StatisticFields model, runs both inject calls, then calls
 * loadStatistic. bindStatistic copies the request result into the model field by field. On failure
 * only the error is shown, and the model keeps its zero defaults.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.os.Bundle;

import androidx.databinding.ObservableField;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.GpsStatisticInfo;

import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.download.error.ErrorUtils;
import app.databinding.GpsStatisticBinding;
import app.ui.base.BaseToolbarActivity;

import java.util.Calendar;

/**
 * gps统计 activity
 */
@Route(path = "/gps/statistic")
public class GpsStatisticActivity extends BaseToolbarActivity {
    /**
     * Read by loadStatistic; both inject calls run before that call in onCreate.
     */
    public DeviceApi statisticService;
    private GpsStatisticBinding statisticBinding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statisticBinding = DataBindingUtil.setContentView(this, R.layout.activity_gps_statistic);

        // The model is set before loadStatistic, so getModel() in bindStatistic returns it.
        statisticBinding.setModel(new StatisticFields());

        ARouter.getInstance().inject(this);
        getAppComponent().inject(this);
        setToolbarTitle("");
        loadStatistic();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    /**
     * The observeOn after applySchedulers delivers the result on the Android main thread, where
     * bindStatistic updates the bound fields; only one request is made per onCreate.
     */
    private void loadStatistic() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);

        addDisposable(statisticService
                .getStatistics()
                .compose(RxSchedulers.applySchedulers())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::bindStatistic,
                        this::onStatisticsLoadError));
    }

    private void onStatisticsLoadError(Throwable e) {
        ErrorUtils.showError(e);
    }

    /**
     * Each count becomes a string by concatenation with an empty string. Device status counts fill
     * statValue1 to statValue5 (online, idle, storage, offline, exception), and alarm counts fill
     * statValue6 to statValue11 (dismantle, demolish, vibration, lightOn, dismantal, out of
     * bounds).
     */
    private void bindStatistic(GpsStatisticInfo result) {
        statisticBinding.getModel().summaryTotal.set(result.getCarStatistics().getCarsCount() + "");
        //设备 状态统计
        statisticBinding.getModel().statValue1.set(result.getDeviceStatistics().getOnlineCount() + "");
        statisticBinding.getModel().statValue2.set(result.getDeviceStatistics().getIdleCount() + "");
        statisticBinding.getModel().statValue3.set(result.getDeviceStatistics().getStorageCount() + "");
        statisticBinding.getModel().statValue4.set(result.getDeviceStatistics().getOfflineCount() + "");
        statisticBinding.getModel().statValue5.set(result.getDeviceStatistics().getExceptionCount() + "");
        //设备 异常报警
        statisticBinding.getModel().statValue6.set(result.getAlarmStatistics().getDismantle() + "");
        statisticBinding.getModel().statValue7.set(result.getAlarmStatistics().getDemolishCount() + "");
        statisticBinding.getModel().statValue8.set(result.getAlarmStatistics().getVibration() + "");
        statisticBinding.getModel().statValue9.set(result.getAlarmStatistics().getLightOn() + "");
        statisticBinding.getModel().statValue10.set(result.getAlarmStatistics().getDismantal() + "");
        statisticBinding.getModel().statValue11.set(result.getAlarmStatistics().getOutOfBoundsCount() + "");
    }

    /**
     * Every value starts at "0" and summaryTitle starts as an empty string, so the screen shows
     * zeros until a result arrives and keeps them if the request fails.
     */
    public class StatisticFields {
        public ObservableField<String> summaryTotal;
        public ObservableField<String> summaryTitle;
        public ObservableField<String> statValue1;
        public ObservableField<String> statValue2;
        public ObservableField<String> statValue3;
        public ObservableField<String> statValue4;
        public ObservableField<String> statValue5;
        public ObservableField<String> statValue6;
        public ObservableField<String> statValue7;
        public ObservableField<String> statValue8;
        public ObservableField<String> statValue9;
        public ObservableField<String> statValue10;
        public ObservableField<String> statValue11;


        public StatisticFields() {
            summaryTotal = new ObservableField<>("0");
            summaryTitle = new ObservableField<>("");
            statValue1 = new ObservableField<>("0");
            statValue2 = new ObservableField<>("0");
            statValue3 = new ObservableField<>("0");
            statValue4 = new ObservableField<>("0");
            statValue5 = new ObservableField<>("0");

            statValue6 = new ObservableField<>("0");
            statValue7 = new ObservableField<>("0");
            statValue8 = new ObservableField<>("0");
            statValue9 = new ObservableField<>("0");
            statValue10 = new ObservableField<>("0");
            statValue11 = new ObservableField<>("0");
        }

    }
}
