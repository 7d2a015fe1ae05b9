/*
 * Lets the user switch seven kinds of alarm notification on or off and saves the choices to the
 * server. onCreate turns the toolbar's right text into a done button, binds the row layouts and
 * checkboxes, and then loads the current NotificationSetting. Until that load succeeds, setting is
 * null, and every row click and the save do nothing. Each row click flips its checkbox and copies
 * the new state into the matching setting field. saveSettings serializes those fields into a JSON
 * body and posts it.
 */
package com.obrefen.gpsapp.ui.actmap;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.obrefen.gpsapp.R;
import com.obrefen.gpsapp.ui.actmap.model.NotificationSetting;

import app.util.RxSchedulers;
import app.api.DeviceApi;
import app.ui.base.BaseToolbarActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/gps/alarmnotifysettings")
public class GpsAlarmNotifySettingsActivity extends BaseToolbarActivity
{
    /**
     * View references filled by bindViews. Each layout row toggles the checkbox with the matching
     * name.
     */
    public RelativeLayout enterFenceLayout, exitFenceLayout;
    public RelativeLayout onLineLayout, offLineLayout;
    public RelativeLayout overSpeedLayout;
    public RelativeLayout ignitionOnLayout, ignitionOffLayout;
    public CheckBox enterFenceBox, exitFenceBox;
    public CheckBox onLineBox, offLineBox;
    public CheckBox overSpeedBox;
    public CheckBox ignitionOnBox, ignitionOffBox;

    /**
     * Null until the load delivers a value. The click handlers and saveSettings all return early
     * while it is null.
     */
    public NotificationSetting setting;
    public DeviceApi repository;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_notify_settings);

        getAppComponent().inject(this);
        ARouter.getInstance().inject(this);

        setToolbarTitle("通知报警设置");
        // rightText is inherited from the base toolbar activity and acts as the save button here.
        rightText.setTextColor(getResources().getColor(R.color.main_blue));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(14f);
        rightText.setText("完成");
        rightText.setOnClickListener(v -> onSaveClick(v));
        rightText.requestFocus();
        // bindViews must run before the load is subscribed, because onSettingLoaded writes to the
        // checkboxes that bindViews looks up.
        bindViews();

        // A load failure only shows a toast. setting stays null, so the rows and the done button
        // stay inert.
        addDisposable(repository.getNotificationSettings()
                .compose(RxSchedulers.<NotificationSetting>applySchedulers())
                .subscribe(setting -> onSettingLoaded(setting),
                        error -> Toast.makeText(this, "通知设置加载失败", Toast.LENGTH_SHORT).show()));
    }

    @Override
    public boolean isBackEnabled()
    {
        return true;
    }

    public final void bindViews()
    {
        enterFenceLayout = (RelativeLayout) findViewById(R.id.enterFenceLayout);
        exitFenceLayout = (RelativeLayout) findViewById(R.id.exitFenceLayout);
        onLineLayout = (RelativeLayout) findViewById(R.id.onLineLayout);
        offLineLayout = (RelativeLayout) findViewById(R.id.offLineLayout);
        overSpeedLayout = (RelativeLayout) findViewById(R.id.overSpeedLayout);
        ignitionOnLayout = (RelativeLayout) findViewById(R.id.ignitionOnLayout);
        ignitionOffLayout = (RelativeLayout) findViewById(R.id.ignitionOffLayout);

        enterFenceBox = (CheckBox) findViewById(R.id.chb_enterFence);
        exitFenceBox = (CheckBox) findViewById(R.id.chb_exitFence);
        onLineBox = (CheckBox) findViewById(R.id.chb_onLine);
        offLineBox = (CheckBox) findViewById(R.id.chb_offLine);
        overSpeedBox = (CheckBox) findViewById(R.id.chb_overSpeed);
        ignitionOnBox = (CheckBox) findViewById(R.id.chb_ignitionOn);
        ignitionOffBox = (CheckBox) findViewById(R.id.chb_ignitionOff);

        enterFenceLayout.setOnClickListener(v -> onEnterFenceClick(v));
        exitFenceLayout.setOnClickListener(v -> onExitFenceClick(v));
        onLineLayout.setOnClickListener(v -> onOnlineClick(v));
        offLineLayout.setOnClickListener(v -> onOfflineClick(v));
        overSpeedLayout.setOnClickListener(v -> onOverSpeedClick(v));
        ignitionOffLayout.setOnClickListener(v -> onIgnitionOffClick(v));
        ignitionOnLayout.setOnClickListener(v -> onIgnitionOnClick(v));
    }

    private void onEnterFenceClick(View v)
    {
        if (setting == null) return;
        // Flips the box first, then reads the new state back into the model. For example, an
        // unchecked box becomes checked, so geofenceIn becomes true; the other six handlers follow
        // the same pattern.
        enterFenceBox.setChecked(!enterFenceBox.isChecked());
        setting.geofenceIn = enterFenceBox.isChecked();
    }

    private void onExitFenceClick(View v)
    {
        if (setting == null) return;
        exitFenceBox.setChecked(!exitFenceBox.isChecked());
        setting.geofenceOut = exitFenceBox.isChecked();
    }

    private void onOnlineClick(View v)
    {
        if (setting == null) return;
        onLineBox.setChecked(!onLineBox.isChecked());
        setting.online = onLineBox.isChecked();
    }

    private void onOfflineClick(View v)
    {
        if (setting == null) return;
        offLineBox.setChecked(!offLineBox.isChecked());
        setting.offline = offLineBox.isChecked();
    }

    private void onOverSpeedClick(View v)
    {
        if (setting == null) return;
        overSpeedBox.setChecked(!overSpeedBox.isChecked());
        setting.overspeed = overSpeedBox.isChecked();
    }

    private void onIgnitionOffClick(View v)
    {
        if (setting == null) return;
        ignitionOffBox.setChecked(!ignitionOffBox.isChecked());
        setting.ignitionOff = ignitionOffBox.isChecked();
    }

    private void onIgnitionOnClick(View v)
    {
        if (setting == null) return;
        ignitionOnBox.setChecked(!ignitionOnBox.isChecked());
        setting.ignitionOn = ignitionOnBox.isChecked();
    }

    private void onSettingLoaded(NotificationSetting setting)
    {
        // Assigned before the null check, so a null result also clears any setting loaded earlier.
        this.setting = setting;
        if (setting != null)
        {
            bindSettingsToViews();
        }
    }

    /**
     * Requires a non-null setting; its only caller, onSettingLoaded, checks that first.
     */
    public final void bindSettingsToViews()
    {
        enterFenceBox.setChecked(setting.geofenceIn);
        exitFenceBox.setChecked(setting.geofenceOut);
        onLineBox.setChecked(setting.online);
        offLineBox.setChecked(setting.offline);
        overSpeedBox.setChecked(setting.overspeed);
        ignitionOnBox.setChecked(setting.ignitionOn);
        ignitionOffBox.setChecked(setting.ignitionOff);
    }

    private void onSaveClick(View v)
    {
        saveSettings();
    }

    public final void saveSettings()
    {
        // A tap on done before the settings have loaded does nothing.
        if (setting == null) return;
        JSONObject jsonObj = new JSONObject();
        try
        {
            // The JSON keys match the NotificationSetting field names. If put throws, the
            // JSONException is only printed and whatever was already added is still sent.
            jsonObj.put("geofenceIn", setting.geofenceIn);
            jsonObj.put("geofenceOut", setting.geofenceOut);
            jsonObj.put("online", setting.online);
            jsonObj.put("offline", setting.offline);
            jsonObj.put("overspeed", setting.overspeed);
            jsonObj.put("ignitionOff", setting.ignitionOff);
            jsonObj.put("ignitionOn", setting.ignitionOn);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The JSON string is posted as an application/json request body.
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonObj.toString());
        // The HUD is kept in a final local so both the success and error callbacks act on the same
        // progress display.
        final KProgressHUD hud = getDialogHost().showProgress("设置保存中...").show();
        addDisposable(repository.updateNotificationSettings(body).compose(RxSchedulers.applySchedulers())
                .subscribe(setting ->  onSaveSuccess(hud, setting),
                        error -> hud.p("设置保存失败")));
    }

    /**
     * The NotificationSetting returned by the server is not stored into setting.
     */
    private void onSaveSuccess(KProgressHUD hud, NotificationSetting result)
    {
        hud.C(() -> closePage());
        hud.r("设置保存成功");
    }

    private void closePage()
    {
        GpsAlarmNotifySettingsActivity.this.finish();
    }
}
