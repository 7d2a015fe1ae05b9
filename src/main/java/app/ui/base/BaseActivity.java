/*
 * Shared activity base that, in onCreate, wires a permission helper to dialogs, configures the
 * immersive status bar, creates the dialog manager and runs app-wide initialisation. Rx
 * subscriptions registered through addDisposable or its alias max are all disposed together in
 * onDestroy. Runtime permission results are forwarded to the helper, which then shows the denied
 * dialog or the settings dialog, or calls onPermissionGranted. Returning from the system settings
 * screen opened by requestPermissionsAgain arrives in onActivityResult under request code 1. Both
 * setContentView forms apply screen adaptation for the current theme after the layout is set.
 */
package app.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import app.di.AppComponent;
import app.dialog.CustomDialog;
import app.dialog.DialogManager;
import app.gps.cache.ThemeManager;
import app.gps.screen.ScreenAdapter;
import app.lifecycle.LifecycleActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import app.permission2.PermissionHelper;
import app.util.AppInitializer;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public abstract class BaseActivity extends LifecycleActivity {
    public static final Companion companion = new Companion();
    /**
     * Disposed in onDestroy; with RxJava, anything added to a CompositeDisposable after it is
     * disposed is disposed at once.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null until onCreate runs, which is why each dialog method checks it before use.
     */
    public DialogManager dialogHost;
    public Activity activity;
    public Toast toast;
    public ImmersionBar immersionBar;
    // Request code used when coming back from the permission settings screen
    public final int requestCode = 1;
    public PermissionHelper permissionHelper;

    public final void releaseResources() {
    }

    public final void addDisposable(Disposable d) {
        this.disposables.add(d);
    }

    public final DialogManager getDialogHost() {
        return dialogHost;
    }

    public int getStatusBarColorRes() {
        return R.color.colorPrimaryDark;
    }

    public final AppComponent getAppComponent() {
        // The component comes from the application singleton, so every activity shares the same
        // instance.
        Gps180App instance = Gps180App.Companion.getInstance();
        return instance.getAppComponent();
    }

    // Other names the subclasses use for the accessors above
    public final AppComponent getActivityComponent() { return getAppComponent(); }
    public final AppComponent getComponent() { return getAppComponent(); }
    public final AppComponent getInjector() { return getAppComponent(); }
    public final DialogManager getDialogHelper() { return getDialogHost(); }
    public final ImmersionBar getBarHelper() { return getImmersionBar(); }
    /**
     * Only forwards to addDisposable, so the subscription is disposed in onDestroy.
     */
    public final void max(Disposable d) { addDisposable(d); }

    public final ImmersionBar getImmersionBar() {
        return this.immersionBar;
    }

    public void onPermissionResultHandled() {
    }

    /**
     * Every step of the builder chain is null-checked. A missing dialog manager, or a builder step
     * that returns null, ends silently without showing anything. The OK button has no listener and
     * only closes the dialog.
     */
    public final void showPermissionDeniedDialog() {
        DialogManager dialogHost2 = getDialogHost();
        CustomDialog customDialog = dialogHost2 == null ? null : dialogHost2.showDialog();
        CustomDialog titledDialog;
        CustomDialog messageDialog = null;
        if (customDialog != null && (titledDialog = customDialog.setTitle2("权限拒绝")) != null) {
            messageDialog = titledDialog.setMessage("你拒绝了相关权限");
        }
        if (messageDialog != null) {
            Dialog dialog = messageDialog.setNegativeButtonRes(android.R.string.ok, (DialogInterface.OnClickListener) null);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This matches the start(this.requestCode) call in requestPermissionsAgain. Returning from
        // the settings screen therefore calls the onPermissionResultHandled hook instead of the
        // superclass handler.
        if (requestCode == this.requestCode) {
            onPermissionResultHandled();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before any permission result arrives, because
        // onRequestPermissionsResult dereferences it without a null check.
        this.permissionHelper = new PermissionHelper(this);
        PermissionHelper permissionHelper = this.permissionHelper;
        // Denied leads to showPermissionDeniedDialog, "never ask again" leads to
        // showSettingsDialog, and success leads to onPermissionGranted.
        permissionHelper.setDeniedListener(() -> {
            showPermissionDeniedDialog();
        }).setNeverAskListener(() -> {
            showSettingsDialog();
        });
        permissionHelper.setSuccessListener(() -> {
            onPermissionGranted();
        });
        ImmersionBar immersionBar = ImmersionBar.with(this);
        setImmersionBar(immersionBar);
        // The colour comes from getStatusBarColorRes, which subclasses may override; the bar only
        // takes effect after the init() call that follows.
        getImmersionBar().statusBarColor(getStatusBarColorRes()).autoDarkModeEnable(true).autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f);
        getImmersionBar().init();
        this.activity = this;
        dialogHost = new DialogManager(this);
        // Runs each time any BaseActivity subclass is created, not once per process.
        AppInitializer.init(Gps180App.Companion.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The superclass runs first, then the releaseResources hook, and last the Rx subscriptions
        // are disposed.
        releaseResources();
        disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper permissionHelper = this.permissionHelper;
        // Forwarding lets the helper dispatch to the listeners registered in onCreate.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Same null-guarded chain as the denied dialog, but with swapped roles. The negative button,
     * labelled OK, dismisses the dialog and opens the app settings page through the helper. The
     * positive button, labelled cancel, only closes it.
     */
    public final void showSettingsDialog() {
        DialogManager dialogHost2 = getDialogHost();
        CustomDialog customDialog;
        CustomDialog titledDialog = null;
        if (dialogHost2 != null && (customDialog = dialogHost2.showDialog()) != null) {
            titledDialog = customDialog.setTitle2("权限拒绝");
        }
        CustomDialog messageDialog;
        CustomDialog okDialog = null;
        if (titledDialog != null
                && (messageDialog = titledDialog.setMessage("你拒绝了相关权限，你可以在设置里打开。")) != null) {
            okDialog = messageDialog.setNegativeButtonRes(android.R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                PermissionHelper permissionHelper = this.permissionHelper;
                if (permissionHelper != null) {
                    permissionHelper.openAppSettings();
                }
            });
        }
        if (okDialog != null) {
            Dialog dialog = okDialog.setPositiveButtonRes(R.string.cancel, (DialogInterface.OnClickListener) null);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public final void onPermissionGranted() {
    }

    public final void setImmersionBar(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The current theme's colorType is read on every call, so a theme change is picked up the
        // next time content is set.
        int darkTheme = ThemeManager.getInstance().getTheme().getThemeColor().colorType;
        ScreenAdapter.apply(this, darkTheme);
    }

    @Override
    public void setContentView(View v) {
        super.setContentView(v);
        int darkTheme = ThemeManager.getInstance().getTheme().getThemeColor().colorType;
        ScreenAdapter.apply(this, darkTheme);
    }

    public final void requestPermissionsAgain() {
        // Opens the permission settings page for a result; coming back delivers requestCode 1 to
        // onActivityResult.
        AndPermission.with(this).runtime().setting().start(this.requestCode);
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public void onPermissionsReady() {
    }

    /**
     * The names in permissionNames2 are turned into readable text and joined with newlines into
     * the message resource, which is then shown as HTML. The settings button calls
     * requestPermissionsAgain; cancel only dismisses the dialog.
     */
    public void showPermissionAlwaysFailed(final Context context, List<String> permissionNames2) {
        String permaFailedMessage = context.getString(R.string.message_permission_always_failed,
                TextUtils.join("\n", Permission.transformText(context, permissionNames2)));
        CustomDialog customDialog = null;
        customDialog = getDialogHost() == null ? null :
                getDialogHost().showDialog();
        customDialog.setTitle2("提示").setMessageHtml(permaFailedMessage)
                .setNegativeButtonRes(R.string.setting, (dialog, which) -> {
                    requestPermissionsAgain();
                    dialog.dismiss();
                })
                .setPositiveButtonRes(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    public void showToast(final String message) {
        // Posting to the UI thread lets callers on background threads use this method.
        runOnUiThread(() -> {
            if (!this.isFinishing() && !TextUtils.isEmpty(message)) {
                // A single Toast is reused: a new message replaces the text of the current toast
                // instead of queueing another one.
                if (this.toast == null) {
                    toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                } else {
                    Toast toast = this.toast;
                    toast.setText(message);
                }
                Toast toast2 = this.toast;
                if (toast2 != null) {
                    toast2.show();
                }
            }
        });
    }
}
