/*
 * Shows the recharge screen for one device, titled with the device's location text followed by the
 * word for recharge. It reloads its data when a device refresh event or a device recharge event
 * arrives over EventBus. The activity subscribes at the end of onCreate and unsubscribes in
 * onDestroy, so it receives events only between those two calls.
 */
package com.quavivio.app.all.ui.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.gps.core.common.event.device.DeviceRechargeEvent;
import app.gps.core.common.event.device.DeviceRefreshEvent;
import app.ui.base2.BaseActivity;

import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备信息充值
 */

public class DevRechargeActivity extends BaseActivity{
    
    @BindView(R.id.dev_recharge_layout)
    public LinearLayout mDevLayout;
    @BindView(R.id.dev_recharge_total_btn)
    public Button mTotalBtn;
    @BindView(R.id.dev_recharge_total)
    public TextView mTotalTxt;
    @BindView(R.id.dev_recharge_title)
    public MyActionbar myActionbar;
    
    public DeviceInfo device;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_recharge);
        ButterKnife.bind(this);
        
        // The device must arrive under the device_data key, which is the key launch uses. Without
        // that extra, device is null and the title line below throws.
        device = (DeviceInfo) getIntent().getSerializableExtra("device_data");

        myActionbar.initActionbarWithTitle(true, device.getLocationStr() + "充值", 0, 0);
        myActionbar.setLeftImageClickListener(this::onBackClick);
        mTotalBtn.setOnClickListener(this::onTotalBtnClick);
        reloadData();
        EventBus.getDefault().register(this);
    }
    
    /**
     * Starts this screen from another activity. It packs the device under the same extra key that
     * onCreate reads back and casts.
     */
    public static void launch(Activity activity, DeviceInfo device) {
        Intent intent = new Intent(activity, DevRechargeActivity.class);
        intent.putExtra("device_data", device);
        activity.startActivity(intent);
    }
    
    private void onBackClick(View v) {
        finish();
    }
    
    private void onTotalBtnClick(View v) {
        openTotalRecharge();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public final void reloadData() {
    }

    public final void openTotalRecharge() {
    }
    
    /**
     * ThreadMode.MAIN delivers the event on the main thread, so reloadData may touch views. An
     * activity that is already finishing skips the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceRefreshEvent event) {
        if (event != null) {
            if (!isFinishing()) {
                reloadData();
            }
        }
    }

    /**
     * Recharge events are handled exactly like refresh events: the data reloads unless the
     * activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeviceRechargeEvent event) {
        if (event != null) {
            if (!isFinishing()) {
                reloadData();
            }
        }
    }
}
