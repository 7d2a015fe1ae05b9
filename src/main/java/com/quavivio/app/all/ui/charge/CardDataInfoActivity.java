/*
 * Shows a SIM card's data information screen with two themed action buttons: one for card recharge
 * and one that lists data bundles in a bottom popup. onCreate binds the annotated views, reads the
 * card, device detail and device objects from the intent, and then configures the buttons.
 * onResume calls refreshDeviceInfo each time the screen comes back, which reads the device's frame
 * number and plate number.
 */
package com.quavivio.app.all.ui.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.gps.cache.ThemeManager;
import app.share.popup.ShareItem;
import app.share.popup.SharePopupHelper;
import app.ui.base2.BaseActivity;

import com.quavivio.app.all.model.bean.CardDataInfo;
import com.quavivio.app.all.model.bean.DataItem;
import com.quavivio.app.all.model.bean.DeviceDetailInfo;
import com.quavivio.app.all.model.bean.DeviceInfo;
import com.quavivio.app.all.widget.MyActionbar;
import com.obrefen.gpsapp.R;

import java.util.ArrayList;

/**
 * 卡流量信息Activity
 */
public class CardDataInfoActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public MyActionbar topbar;
    @BindView(R.id.cardIccid)
    public TextView cardIccid;
    @BindView(R.id.cardNo)
    public TextView cardNo;
    @BindView(R.id.cardIsp)
    public TextView cardIsp;
    @BindView(R.id.cardExp)
    public TextView cardExp;
    @BindView(R.id.cardCharge)
    public TextView cardCharge;
    @BindView(R.id.dataTotal)
    public TextView dataTotal;
    @BindView(R.id.dataUsed)
    public TextView dataUsed;
    @BindView(R.id.dataLeft)
    public TextView dataLeft;
    @BindView(R.id.dataCharge)
    public TextView dataCharge;

    /**
     * Filled from optional intent extras in loadIntentData. Each of these three fields stays null
     * when its extra is absent.
     */
    public CardDataInfo cardData;
    public DeviceDetailInfo deviceDetail;
    public DeviceInfo device;
    /**
     * Holds the bundles listed by showDataBundles. A null list and an empty list are handled the
     * same way.
     */
    public ArrayList<DataItem> dataItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_data_info);
        // Binding has to happen before setupViews, because the annotated views are null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        
        loadIntentData();
        initStub();
        setupViews();
    }
    
    public final void loadIntentData() {
        Intent intent = getIntent();
        // A missing intent leaves all three fields null instead of failing here.
        if (intent != null) {
            if (intent.hasExtra("key_card_data")) {
                cardData = (CardDataInfo) intent.getSerializableExtra("key_card_data");
            }
            if (intent.hasExtra("device_data")) {
                deviceDetail = (DeviceDetailInfo) intent.getSerializableExtra("device_data");
            }
            if (intent.hasExtra("ARG_PARAM_DEVICE")) {
                device = (DeviceInfo) intent.getSerializableExtra("ARG_PARAM_DEVICE");
            }
        }
    }
    
    public final void initStub() {
    }
    
    public final void setupViews() {
        topbar.setTitle(R.string.card_data_info_title);
        
        cardCharge.setOnClickListener(this::onCardChargeClick);
        cardCharge.setBackground(ThemeManager.getInstance().createThemeBackground(this));
        dataCharge.setOnClickListener(this::onDataChargeClick);
        dataCharge.setBackground(ThemeManager.getInstance().createThemeBackground(this));
        
        validateCardData();
    }
    
    public final void validateCardData() {
        if (cardData != null && cardData.cardInfo != null && cardData.productInfo != null) {
            throw null;
        }
    }
    
    private void onCardChargeClick(View v) {
        navigateCardCharge();
    }
    
    public final void navigateCardCharge() {
        DeviceDetailInfo info = deviceDetail;
    }
    
    private void onDataChargeClick(View v) {
        showDataBundles();
    }
    
    public final void showDataBundles() {
        // With no bundles the user gets a toast saying no bundle information was fetched, and no
        // popup opens.
        if (dataItems == null || dataItems.size() == 0) {
            showToast("未获取到流量套餐信息");
        } else {
            ArrayList<ShareItem> list = new ArrayList<>();
            for (int i = 0; i < dataItems.size(); i++) {
                // The item is final so that the anonymous click listener captures the entry of
                // this iteration.
                final DataItem item = dataItems.get(i);
                // Each label joins the bundle size followed by M with a price equal to getSize
                // divided by 100.0. For example, getBundleSize 500 and getSize 1500 give "500
                // M，15.0 元".
                ShareItem shareItem = new ShareItem(
                        item.getBundleSize() + " M，" + item.getSize() / 100.0 + " 元", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDataItemSelected(item);
                    }
                });
                list.add(shareItem);
            }
            // The popup is anchored to the window's decor view and titled with the
            // data_bundles_title string. Choosing an entry passes that entry to
            // onDataItemSelected.
            SharePopupHelper.showBottomPopupWithTitleRes(this, getWindow().getDecorView(), R.string.data_bundles_title,
                    list, true);
        }
    }
    
    public final void onDataItemSelected(DataItem item) {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDeviceInfo();
    }
    
    public final void refreshDeviceInfo() {
        if (deviceDetail != null && !TextUtils.isEmpty(deviceDetail.getFrameNumber())) {
            deviceDetail.getFrameNumber();
        }
        if (device != null && !TextUtils.isEmpty(device.getPlateNo())) {
            device.getPlateNo();
        }
    }
}
