// Stand-in for cn.bingoogolapple:bga-qrcode (QRCodeView), which no registry serves. The camera is a device:
// startCamera opens the image file that the setting "qr_scan_image" (preferences file "stand_ins") names, and
// spotting decodes it (ZXingView) and tells the delegate the text. With no such file the camera fails to open.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate delegate;
    private boolean barcodeStyle;
    private Bitmap frame;
    private boolean spotting;
    private boolean flashlight;
    private boolean scanRectShown = true;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** decodes the text of the image, or returns null */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void startCamera() {
        if (frame != null) return;
        String path = getContext().getSharedPreferences("stand_ins", Context.MODE_PRIVATE).getString("qr_scan_image", null);
        frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null && delegate != null) delegate.onScanQRCodeOpenCameraError();
    }

    public void stopCamera() {
        stopSpot();
        frame = null;
    }

    public void startSpot() {
        spotting = true;
        if (frame == null) return;
        Bitmap image = frame;
        new Thread(() -> {
            String text = processBitmapData(image);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (spotting && text != null && delegate != null) delegate.onScanQRCodeSuccess(text);
            });
        }).start();
    }

    public void startSpotAndShowRect() {
        scanRectShown = true;
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void hiddenScanRect() {
        scanRectShown = false;
    }

    public void changeToScanBarcodeStyle() {
        barcodeStyle = true;
    }

    public void openFlashlight() {
        flashlight = true;
    }

    public void closeFlashlight() {
        flashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
