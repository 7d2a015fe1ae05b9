/*
 * Shows a ring HUD while a payment launched by the parent class is running and closes the page
 * when a result comes in. resumed follows the lifecycle: onPause clears it, while onResume and
 * onNewIntent set it. onPayResult dismisses the HUD and sets resumed to true before checking it,
 * so each result reaches finishPage(true).
 */
package com.obrefen.gpsapp.wxapi;

import android.content.DialogInterface;
import android.content.Intent;

import com.kaopiz.kprogresshud.KProgressHUD;

import wxpay.ui.WxPayResultActivity;
import wxpay.api.LogUtil;

//微信支付
public class CustomPayActivity extends WxPayResultActivity {
    public KProgressHUD hud;
    public boolean resumed = true;

    private void onPayCancelled(DialogInterface dialog) {
        // Cancelling the HUD is reported as a failed result with a cancel message. It goes through
        // the same path as a real result.
        onPayResult(false, "用户取消");
    }

    @Override
    public void onPayResult(boolean isSuccess, String sendCode) {
        if(hud != null){
            hud.dismiss();
        }
        setResumed(true);
        if(!resumed){
            return;
        }
        finishPage(true);
    }

    @Override
    public void onPayLaunched(String info) {
        if(LogUtil.isEmpty(info)){
            // A null or empty label from the caller is replaced by the default waiting text.
            info = "正在支付,请稍候...";
        }
        hud =  KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.RING)
                .setLabel(info)
                .setCancellable(CustomPayActivity.this::onPayCancelled)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The HUD is dismissed here too, so it does not stay shown when the activity is destroyed
        // before a result arrives.
        if(hud != null){
            hud.dismiss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        setResumed(true);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        setResumed(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        setResumed(true);
    }

    public void setResumed(boolean resumed) {
        this.resumed = resumed;
    }
}
