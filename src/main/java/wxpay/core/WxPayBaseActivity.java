package wxpay.core;

import android.app.Activity;
import android.widget.Toast;

import wxpay.api.LogUtil;

/**
 * The pay page's frame: shows the page's layout, then lets the page start the payment; closing
 * the page clears isPayPageStarted.
 */
public abstract class WxPayBaseActivity extends Activity {
    public static boolean isPayPageStarted = false;

    public abstract int getLayoutId();

    public abstract void onPayReady();

    public void initPage() {
        setContentView(getLayoutId());
        onPayReady();
        startPayment();
    }

    public void startPayment() {
        log(null, "startPayment");
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void finishPage(boolean finish) {
        isPayPageStarted = false;
        if (finish) finish();
    }

    public void onBackHandled(boolean handled) {
        isPayPageStarted = false;
    }

    public void log(String tag, String msg) {
        LogUtil.logInfo(tag == null ? getClass().getSimpleName() : tag, msg);
    }

    public void debugLog(String tag, String msg) {
        log(tag, msg);
    }
}
