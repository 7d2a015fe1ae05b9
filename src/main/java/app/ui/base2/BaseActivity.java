/*
 * Base activity that adds a shared progress dialog, a single reused toast, a settings-style
 * confirmation dialog and a themed status bar to every screen built on it. Public loading and
 * toast methods post their work to the UI thread, so background code can call them, and the
 * private helpers then act on the lazily created dialog and toast. Lifecycle overrides report
 * create, resume, stop and destroy to ActivityStateManager and cancel the toast on pause. Both
 * setContentView overrides colour the status bar right after the layout is set.
 */
package app.ui.base2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.quavivio.app.all.manager.ActivityStateManager;
import com.obrefen.gpsapp.R;

import app.gps.cache.ThemeManager;
import app.device.map.MainMapActivity;
import app.util.StatusBarUtil;

public class BaseActivity extends app.ui.base.BaseActivity {

    /**
     * Created on first use and kept for the activity's lifetime; volatile because the public
     * loading methods may be called from worker threads.
     */
    public volatile ProgressDialog progressDialog;

    /**
     * One toast instance is reused so a new message replaces the visible one instead of queueing
     * behind it.
     */
    public Toast toast2;

    private void dismissProgressDialog() {
        // Skips the dismiss when the activity is finishing, or when the dialog was never created
        // or is already hidden.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog(CharSequence message) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                // Back can cancel the dialog, but a touch outside it cannot.
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void showToastMessage(String message) {
        // Null or empty messages are ignored, so no blank toast appears.
        if (!isFinishing() && !TextUtils.isEmpty(message)) {
            if (toast2 == null) {
                toast2 = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                toast2.setText(message);
            }
            toast2.show();
        }
    }

    /**
     * Posts the dismiss to the UI thread, which lets worker threads end the loading state.
     */
    public synchronized void dismissLoading() {
        runOnUiThread(() -> dismissProgressDialog());
    }

    public void hideLoading() {
        dismissLoading();
    }

    public final void cancelToast() {
        if (toast2 != null) {
            toast2.cancel();
        }
    }

    public void showLoadingWithText(String message) {
        // A null or empty message falls back to the default loading text resource.
        if (TextUtils.isEmpty(message)) {
            showDefaultLoading();
        } else {
            showLoadingMessage(message);
        }
    }

    public void showDefaultLoading() {
        showLoadingMessage(getString(R.string.sys_loading));
    }

    /**
     * Reuses the one dialog and replaces its message, so repeated calls update the text rather
     * than stacking dialogs.
     */
    public synchronized void showLoadingMessage(CharSequence message) {
        runOnUiThread(() -> showProgressDialog(message));
    }

    public void showGoSettingsDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // Passes null for the second button, so that button just closes the dialog.
        showTwoButtonDialog(message, onClickListener, null);
    }

    public void showTwoButtonDialog(String message, DialogInterface.OnClickListener onClickListener1, DialogInterface.OnClickListener onClickListener2) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("去设置", onClickListener1);
            builder.setNegativeButton("取消", onClickListener2);
            // With cancel disabled, Back cannot close the dialog; only its two buttons can.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Unlike showToast, this runs on the calling thread; the duration only applies when the toast
     * is first created, and later calls keep that first duration.
     */
    public void showToastResource(int resId, int duration) {
        if (!isFinishing()) {
            if (toast2 == null) {
                toast2 = Toast.makeText(this, resId, duration);
            } else {
                toast2.setText(resId);
            }
            toast2.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStateManager.track(this);
    }

    @Override
    public void onDestroy() {
        // Untracked before super.onDestroy so the manager no longer holds the activity while it is
        // torn down.
        ActivityStateManager.untrack(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause keeps a toast from this screen from staying visible over the next
        // one.
        cancelToast();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStateManager.markActive(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityStateManager.markStopped(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Status bar takes the whole-screen colour of the current theme.
        int statusBarColor = ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor();
        StatusBarUtil.setStatusBarColor(this, statusBarColor);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // The map screen gets a transparent status bar with light-mode icons, letting the map draw
        // beneath it; every other screen uses the theme colour.
        if (this instanceof MainMapActivity) {
            StatusBarUtil.setStatusBarColor(this, android.graphics.Color.TRANSPARENT);
            StatusBarUtil.setLightStatusBar(this, true);
        } else {
            int statusBarColor = ThemeManager.getInstance().getTheme().getThemeColor().getWholeColor();
            StatusBarUtil.setStatusBarColor(this, statusBarColor);
        }
    }

    @Override
    public void showToast(String message) {
        // Posted to the UI thread, so this can be called from any thread.
        runOnUiThread(() -> showToastMessage(message));
    }
}
