/*
 * Scans a QR code, or a barcode when the launch flag asks for it, and returns the decoded text to
 * the caller. Callers build the intent with createIntent. onCreate reads the flag, sets up the
 * scan view and requests camera permission, and scanning begins only from the permission success
 * callback. A successful decode vibrates, sets result code 112 with the text under "qr_data" and
 * finishes. scanStarted and resumeScan let onStop release the camera and onStart reopen it, but
 * only once a scan has begun.
 */
package com.obrefen.gpsapp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.obrefen.gpsapp.R;

import app.ui.base.BaseActivity;
import app.util.StatusBarUtil;

public class QrScanActivity extends BaseActivity implements QRCodeView.Delegate{
    public static final String TAG = QrScanActivity.class.getSimpleName();
    public QRCodeView zxingView;
    /**
     * Set only by startScan. Until it is true, onStop and onStart leave the camera alone.
     */
    public boolean scanStarted;
    public boolean isBarcode = false;
    /**
     * Set when onStop stops a running camera and cleared once onStart has restarted it, so a
     * restart happens once per stop.
     */
    public boolean resumeScan;
    public ImageView flashlightImage;
    /**
     * Starts false, matching the torch being off when the screen opens.
     */
    public boolean flashOn;

    public static void startScanFromPermission(QrScanActivity activity) {
        activity.startScan();
    }

    /**
     * The boolean goes into the "isBarcode" extra, whatever the parameter name says. True makes
     * onCreate switch the scan view to barcode style.
     */
    public static Intent createIntent(Context context, boolean needBitmap) {
        Intent intent = new Intent(context, QrScanActivity.class);
        intent.putExtra("isBarcode", needBitmap);
        return intent;
    }

    private void onTextButtonClick(View view) {
        startScan();
    }

    private void onCloseClick(View view) {
        finish();
    }


    /**
     * Each tap flips the torch and flashOn together and swaps the icon, so the field and the
     * hardware state stay in step.
     */
    private void onFlashToggle(View view) {
        if (!flashOn) {
            zxingView.openFlashlight();
            flashOn = true;
            flashlightImage.setImageResource(R.drawable.ico_shoudiantong);
        } else {
            zxingView.closeFlashlight();
            flashOn = false;
            flashlightImage.setImageResource(R.drawable.ico_shoudiantong_open);
        }
    }

    /**
     * The flag is set before the camera opens, so a stop that follows is handled by onStop and
     * onStart.
     */
    public final void startScan() {
        scanStarted = true;
        zxingView.startCamera();
        zxingView.startSpotAndShowRect();
    }

    public final void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        vibrate2();
        zxingView.startSpotAndShowRect();

        Intent i = new Intent();
        i.putExtra("qr_data", result);
        setResult(112, i);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result reopens the camera, whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        zxingView.startCamera();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this,Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(this,false);
        StatusBarUtil.setStatusBarFullscreen(this,true);
        setContentView(R.layout.activity_capture);

        // Falls back to the field's false default when the extra is absent.
        isBarcode = getIntent().getBooleanExtra("isBarcode", isBarcode);

        zxingView = (ZXingView) findViewById(R.id.zxingview);
        zxingView.setDelegate(this);
        // The scan rectangle stays hidden until startScan calls startSpotAndShowRect.
        zxingView.hiddenScanRect();
        if(isBarcode)
            zxingView.changeToScanBarcodeStyle();


        // startScan runs only in the success callback. A denial shows a toast and closes the
        // screen.
        permissionHelper.withPermission(Manifest.permission.CAMERA)
                .setSuccessListener(new Runnable() {
                    @Override
                    public void run() {
                        startScanFromPermission(QrScanActivity.this);
                    }
                }).setDeniedListener(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QrScanActivity.this,"权限被关闭",Toast.LENGTH_SHORT).show();
                finish();
            }
        }).execute();

        findViewById(R.id.text_btn).setOnClickListener(this::onTextButtonClick);
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.shou_dian).setOnClickListener(this::onFlashToggle);
        flashlightImage = (ImageView) findViewById(R.id.shou_dian_img);

    }

    @Override
    public void onDestroy() {
        // The scan view is released before the base class teardown runs.
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens only a scan that onStop interrupted. On first start the flags are false, so the
        // camera waits for the permission callback.
        if (scanStarted && resumeScan) {
            zxingView.startCamera();
            zxingView.startSpotAndShowRect();
            resumeScan = false;
        }
    }

    @Override
    public void onStop() {
        if (scanStarted) {
            zxingView.stopCamera();
            resumeScan = true;
        }
        super.onStop();
    }
}
