/*
 * The app's entry screen, which decides where the user goes next. While IS_NEED_NOTIFY is stored
 * as true (the default), it first shows a notice dialog that cannot be cancelled, with two
 * tappable protocol links. Agreeing stores false so later launches skip the dialog; the
 * browse-only button proceeds without storing anything. navigateNext opens the main screen for a
 * logged-in session, otherwise the login route, and finishes the splash in both cases.
 */
package com.obrefen.gpsapp.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obrefen.gpsapp.R;

import app.api.ApiMarker;
import app.gps.cache.MapSettings;
import app.session.SessionManager;
import app.storage.LocationSender;
import app.ui.base.BaseActivity;
import app.user.session.UserSession;
import app.util.ProtocolSpan;
import app.util.StatusBarUtil;

public class SplashActivity extends BaseActivity {
    public FrameLayout splashContainer;
    public ApiMarker appConfig;
    public SessionManager userSession;
    public LocationSender preferences;
    /**
     * Carries the delayed navigation posted in onRestart. onDestroy removes all its callbacks, so
     * nothing navigates after teardown.
     */
    public Handler handler = new Handler();
    public boolean needNotify;
    public boolean stopped;
    public boolean jumpPending = false;
    public UserSession adManager;

    /**
     * 登录后进入主页，未登录则进入登录页
     */
    public final void navigateNext() {
        if (userSession.isLoggedIn()) {
            // 登录后进入主页
            MapSettings.getInstance(this).start(this, null);
        } else {
            // 未登录则进入登录页
            ARouter.getInstance().build("/login/login").navigation();
        }
        // Finishing after either branch keeps back navigation from returning to the splash.
        finish();
    }

    @Override
    public void onPermissionResultHandled() {
        navigateNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setStatusBarFullscreen(this, true);
        setContentView(R.layout.activity_splash);
        getAppComponent().inject(this);

        splashContainer = (FrameLayout) findViewById(R.id.splash_container);

        // Defaults to true, so an install with no stored value shows the dialog.
        needNotify = preferences.get("IS_NEED_NOTIFY", Boolean.class, true);
        if (needNotify) {
            showPrivacyDialog();
        } else {
            navigateNext();
        }

    }


    /**
     * Dismisses without saving the flag, so the dialog shows again on the next launch.
     */
    private void onBrowseOnly(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        navigateNext();
    }

    /**
     * Saves the flag before navigating, so the choice persists even though the splash finishes
     * right after.
     */
    private void onAgree(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        preferences.put("IS_NEED_NOTIFY", false);
        navigateNext();
    }

    public final void showPrivacyDialog() {
        TextView contentView = new TextView(this);
        contentView.setTextSize(14);
        contentView.setLineSpacing(2, 1.2f);
        contentView.setTextColor(Color.BLACK);
        //设置部分文字点击事件
        String str = getResources().getString(R.string.eula_content);
        SpannableString spannableString = new SpannableString(str);
        // lastIndexOf finds the last occurrence of each bracketed title. The span length 6 is the
        // title's character count including both brackets. A title missing from the string gives
        // -1, and setSpan would then throw.
        int eulaIndex = str.lastIndexOf("《用户协议》");
        int privacyIndex = str.lastIndexOf("《隐私政策》");

        // Each ProtocolSpan carries the page for its title. The color spans cover the same ranges,
        // so both links show in blue.
        ProtocolSpan eulaSpan = new ProtocolSpan("http://terms.example/priv/member_protocal.html");
        spannableString.setSpan(eulaSpan, eulaIndex, eulaIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ProtocolSpan privacySpan = new ProtocolSpan("https://privacy.example/privacyagreement.html");
        spannableString.setSpan(privacySpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), eulaIndex, eulaIndex + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), privacyIndex, privacyIndex + 6,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        Dialog dialog = getDialogHost().showDialog()
                .setTitle2("温馨提示")
                .setCustomView(contentView)
                .setNegativeButton("仅浏览", (dialogInterface, i) -> onBrowseOnly(dialogInterface, i))
                .setPositiveButton("同意", (dialogInterface, i) -> onAgree(dialogInterface, i));
        // Back presses and outside touches are both blocked, so leaving the splash from here takes
        // one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void navigateAfterDelay(SplashActivity activity) {
        activity.navigateNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        splashContainer.removeAllViews();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A restart schedules navigateNext 5000 ms later only when jumpPending is set.
        if (jumpPending) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateAfterDelay(SplashActivity.this);
                }
            }, 5000);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

}
