/*
 * A debug screen. Eight buttons each set system UI visibility flags on the content view, and one
 * opens the server address screen and closes this one. A checkbox shows and writes the ready flag
 * of settings, and a long press on the update button opens a form that uploads the installed APK.
 * onCreate reads settings only after getAppComponent().inject(this), and the class never assigns
 * settings itself. Upload progress arrives as LocationEvent through RxBus on the main thread and
 * updates the loading HUD that uploadPackage created. Both subscriptions are handed to
 * addDisposable.
 */
package com.obrefen.gpsapp.ui.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.R;

import app.core.RxBus;
import app.util.RxSchedulers;
import app.user.session.SessionState;
import app.download.progress.LocationEvent;
import app.download.error.ErrorUtils;
import app.download.error.RequestBodyFactory;
import app.ui.base.BaseActivity;

import java.io.File;

/**
 * 测试活动
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

    public View contentView;
    public Button visibleButton;
    public Button fullscreenButton;
    public Button fullscreenAltButton;
    public Button layoutFullscreenButton;
    public Button layoutHideNavButton;
    public Button layoutFullscreenHideNavButton;
    public Button hideNavigationButton;
    public Button lowProfileButton;
    public Button pushButton;
    /**
     * Not assigned anywhere in this class. onCreate first reads it after inject(this), and
     * onGzipToggled writes its ready flag on every toggle.
     */
    public SessionState settings;
    public CheckBox gzipCheckBox;
    public Button patchButton;

    public static Intent newIntent(Context ctx) {
        Intent it = new Intent(ctx, TestActivity.class);
        return it;
    }

    private void openDebugServer(View v) {
        // finish() follows the start, so pressing back on the server address screen does not come
        // back to this activity.
        startActivity(ServerAddrMgrActivity.createIntent(activity));
        finish();
    }


    private void finishActivity(View v) {
        finish();
    }

    private boolean onUpdateLongClick(View v) {
        showUpdateDialog();
        // Returning true consumes the long press, so no click event is also delivered for the same
        // touch.
        return true;
    }

    private void onGzipToggled(CompoundButton btn, boolean isChecked) {
        // The box holds no state of its own. Each toggle is written straight into settings, and
        // onCreate reads it back from there.
        settings.setReady(isChecked);
    }

    private void onUploadSuccess(String version) {
        // The success consumer of the subscription built in uploadPackage. It runs on the thread
        // chosen by RxSchedulers.applySchedulers.
        getDialogHost().getLoading().r("上传成功");
    }

    private void onUploadError(Throwable t) {
        // ErrorUtils handles the throwable before the loading object is given the failure text.
        ErrorUtils.showError(t);
        getDialogHost().getLoading().p("上传失败");
    }

    private void onUploadConfirmed(EditText descText, CheckBox forceUpdate, CheckBox debugBox, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The field and boxes are read when the button is clicked, not when the dialog is built,
        // so edits made while the dialog is open are what gets sent.
        uploadPackage(descText.getText().toString(), forceUpdate.isChecked(), debugBox.isChecked());
    }

    //进度
    public void onUploadProgress(LocationEvent ev) {
        // Scales to a 0–99 range rather than 0–100. For example, 512 of 1024 gives 512 * 99 / 1024
        // = 49.5, which the cast truncates to 49.
        int px = (int) (ev.getProgress() * 99L / ev.getTotal());
        getDialogHost().getLoading().setLabel("上传中...").setProgress(px);
    }

    public final void uploadPackage(String desc, boolean isForceUpdate, boolean isDebug) {
        Context ctx = this.getApplicationContext();
        // getPackageResourcePath returns the path of this app's installed APK file. That file is
        // sent as the upload body.
        String apkPath = ctx.getPackageResourcePath();

        KProgressHUD hud = getDialogHost().createLoading("稍等...");
        // The determinate annular style with a maximum of 100 matches the 0–99 values from
        // onUploadProgress. setCancellable(false) keeps the user from dismissing the HUD while the
        // request runs.
        hud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE).setMaxProgress(100).setCancellable(false).show();
        hud.setWindowColor(Color.BLACK);

        // The third argument is !isDebug, so a ticked debug box sends false. The description goes
        // as a text body, and the APK goes as a file part named "apk". The resulting disposable is
        // registered through addDisposable.
        this.addDisposable(Gps180App.Companion.getInstance().getAppComponent().getApiService().uploadApk(
                RequestBodyFactory.createTextBody(desc),
                isForceUpdate,
                !isDebug,
                RequestBodyFactory.createFilePart(new File(apkPath), "apk"))
                .compose(RxSchedulers.applySchedulers()).subscribe(s -> onUploadSuccess(s), throwable -> onUploadError(throwable)));
    }

    /**
     * The form is built in code: a vertical LinearLayout holding a prefilled description field and
     * two labelled checkboxes. Each child is full width and wraps its content height.
     */
    public final void showUpdateDialog() {
        //输入框区间...
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout dlg = new LinearLayout(this.activity);
        dlg.setOrientation(LinearLayout.VERTICAL);

        EditText descText = new EditText(this.activity);
        descText.setText("更新版本，请及时升级");
        dlg.addView(descText, lp);

        TextView forceUpdateHint = new TextView(this.activity);
        forceUpdateHint.setText("强制更新");
        dlg.addView(forceUpdateHint, lp);

        CheckBox forceUpdate = new CheckBox(this.activity);
        dlg.addView(forceUpdate, lp);

        TextView debugHint = new TextView(this.activity);
        debugHint.setText("测试版本");
        dlg.addView(debugHint, lp);

        CheckBox debugBox = new CheckBox(this.activity);
        dlg.addView(debugBox, lp);

        // The cancel button has a null listener. The upload button's lambda captures the three
        // views so onUploadConfirmed can read them at click time.
        getDialogHost().createDialog(false, false)
                .setTitle2("上传新版本")
                .setCustomView(dlg)
                .setNegativeButtonRes(R.string.cancel, null)
                .setPositiveButton("上传", (dialog, which) -> onUploadConfirmed(descText, forceUpdate, debugBox, dialog, which))
                .show();
    }

    @Override
    public void onClick(View v) {
        // Each case passes one value to setSystemUiVisibility, which replaces the whole flag set,
        // so btn1 (VISIBLE) clears whatever an earlier button applied.
        switch (v.getId()) {
            case R.id.btn1:
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                break;
            case R.id.btn2:
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                break;
            case R.id.btn3:
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                break;
            case R.id.btn4:
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                break;
            case R.id.btn5:
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                break;
            case R.id.btn6:
                // The only case that ORs two flags: layout behind both the status bar and the
                // navigation bar.
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                break;
            case R.id.btn7:
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                break;
            case R.id.btn8:
                contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                break;
            // Other ids reaching this listener, such as btn_push, leave the flags unchanged.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Must run before settings is read for the gzip checkbox below.
        getAppComponent().inject(this);

        contentView = (View) findViewById(R.id.content);
        visibleButton = (Button) findViewById(R.id.btn1);
        fullscreenButton = (Button) findViewById(R.id.btn2);
        fullscreenAltButton = (Button) findViewById(R.id.btn3);
        layoutFullscreenButton = (Button) findViewById(R.id.btn4);
        layoutHideNavButton = (Button) findViewById(R.id.btn5);
        layoutFullscreenHideNavButton = (Button) findViewById(R.id.btn6);
        hideNavigationButton = (Button) findViewById(R.id.btn7);
        lowProfileButton = (Button) findViewById(R.id.btn8);
        pushButton = (Button) findViewById(R.id.btn_push);
        patchButton = (Button) findViewById(R.id.btn_patch);


        visibleButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        fullscreenAltButton.setOnClickListener(this);
        layoutFullscreenButton.setOnClickListener(this);
        layoutHideNavButton.setOnClickListener(this);
        layoutFullscreenHideNavButton.setOnClickListener(this);
        hideNavigationButton.setOnClickListener(this);
        lowProfileButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);

        findViewById(R.id.btn_debug_open).setOnClickListener(v -> openDebugServer(v));
        findViewById(R.id.btn_data).setOnClickListener(v -> finishActivity(v));
        findViewById(R.id.btn_update_app).setOnLongClickListener(v -> onUpdateLongClick(v));

        gzipCheckBox = (CheckBox) findViewById(R.id.gzip);
        // The checked state is set before the listener is attached, so loading the initial value
        // does not write back into settings.
        gzipCheckBox.setChecked(settings.getReady());
        gzipCheckBox.setOnCheckedChangeListener((btn, c) -> onGzipToggled(btn, c));

        patchButton.setOnClickListener(v -> {
        });

        patchButton.setOnLongClickListener(v -> {
            // Returning true consumes the long press.
            return true;
        });

        //上传进度
        this.addDisposable(RxBus.getInstance().toObservable(LocationEvent.class)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ev -> onUploadProgress(ev)));
    }
}
