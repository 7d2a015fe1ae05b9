// Stand-in for com.kaopiz:kprogresshud (KProgressHUD, the app's fork of it), which no registry serves: a dialog
// with a progress bar and a label. p/r/B/C are the fork's own members (their source names are not known):
// p(text) and r(text) show an error / success text and dismiss after a second, C(action) runs after the
// dismiss, B(listener) is told of the dismiss.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style { SPIN_INDETERMINATE, RING, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE }

    private final Context context;
    private Dialog dialog;
    private ProgressBar bar;
    private TextView label;
    private Style style = Style.SPIN_INDETERMINATE;
    private String text;
    private float dimAmount;
    private int windowColor = 0xB0000000;
    private int animationSpeed = 1;
    private int max = 100;
    private int progress;
    private boolean cancellable = true;
    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private Runnable dismissAction;

    public KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setAnimationSpeed(int scale) {
        animationSpeed = scale;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public KProgressHUD setWindowColor(int color) {
        windowColor = color;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        text = label;
        if (this.label != null) this.label.setText(label);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        cancelListener = null;
        return this;
    }

    public KProgressHUD setCancellable(DialogInterface.OnCancelListener listener) {
        cancellable = listener != null;
        cancelListener = listener;
        return this;
    }

    public KProgressHUD setMaxProgress(int max) {
        this.max = max;
        return this;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (bar != null) bar.setProgress(progress);
    }

    public KProgressHUD B(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public KProgressHUD C(Runnable action) {
        dismissAction = action;
        return this;
    }

    public void p(String error) {
        finish(error);
    }

    public void r(String success) {
        finish(success);
    }

    private void finish(String message) {
        if (!isShowing()) show();
        bar.setVisibility(android.view.View.GONE);
        setLabel(message);
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 1000);
    }

    public KProgressHUD show() {
        if (dialog == null) {
            boolean determinate = style == Style.BAR_DETERMINATE || style == Style.ANNULAR_DETERMINATE
                    || style == Style.PIE_DETERMINATE;
            bar = new ProgressBar(context, null, determinate ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
            bar.setIndeterminate(!determinate);
            bar.setMax(max);
            bar.setProgress(progress);
            label = new TextView(context);
            label.setTextColor(0xFFFFFFFF);
            label.setText(text);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(40, 40, 40, 40);
            box.setBackgroundColor(windowColor);
            box.addView(bar);
            box.addView(label);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setDimAmount(dimAmount);
            dialog.setCancelable(cancellable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(d -> {
                if (dismissListener != null) dismissListener.onDismiss(d);
                if (dismissAction != null) dismissAction.run();
            });
        }
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }
}
