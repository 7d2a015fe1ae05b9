package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.dialog.res.StringIds;

public class DialogManager {

    public Context context;
    public CustomDialog dialog;
    public KProgressHUD progressHud;

    public DialogManager(Context context) {
        this.context = context;
    }

    private void clearDialog(DialogInterface dialog) {
        // only forget the dialog if it is still the current one
        if (this.dialog == dialog) {
            this.dialog = null;
        }
    }

    private void clearProgress(KProgressHUD hud) {
        // only forget the hud if it is still the current one
        if (this.progressHud == hud) {
            this.progressHud = null;
        }
    }

    /**
     * Create a dialog that can be canceled, also by touching outside
     *
     * @return CustomDialog instance
     */
    public CustomDialog showDialog() {
        return createDialog(true, true);
    }

    /**
     * Create a new dialog instance with specified flags
     *
     * @param cancelable           Whether dialog can be canceled
     * @param canceledOnTouchOutside Whether dialog can be canceled by touching outside
     * @return CustomDialog instance
     */
    public CustomDialog createDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        dismissDialog();

        CustomDialog dialog = new CustomDialog(this.context);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);

        dialog.setOnDismissListener(dialogInterface -> clearDialog(dialogInterface));

        this.dialog = dialog;
        return dialog;
    }

    public KProgressHUD showProgress(String message) {
        if (progressHud != null) {
            progressHud.dismiss();
        }

        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.RING)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setLabel(message);

        KProgressHUD hud = progressHud;
        progressHud.B(dialogInterface -> clearProgress(hud));

        return progressHud;
    }

    public KProgressHUD getProgressHud() {
        return progressHud;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismissProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    /**
     * Show progress dialog with the default message
     *
     * @return KProgressHUD instance
     */
    public KProgressHUD showDefaultProgress() {
        return showProgressRes(StringIds.loading, null);
    }

    /**
     * Show progress dialog with string resource message
     *
     * @param messageRes String resource ID for progress message
     * @param listener   Dialog cancel listener (optional)
     * @return KProgressHUD instance
     */
    public KProgressHUD showProgressRes(int messageRes, DialogInterface.OnCancelListener listener) {
        return showProgressWithCancel(this.context.getString(messageRes), listener);
    }

    public KProgressHUD showProgressWithCancel(String message, DialogInterface.OnCancelListener listener) {
        return showProgress(message)
                .setCancellable(listener)
                .show();
    }

    // the same calls under the other names the screens use
    public CustomDialog createDialog() { return showDialog(); }
    public CustomDialog builder() { return showDialog(); }
    public CustomDialog newDialog() { return showDialog(); }
    public KProgressHUD createLoading(String message) { return showProgress(message); }
    public KProgressHUD getLoading() { return getProgressHud(); }
    public KProgressHUD showLoading() { return showDefaultProgress(); }
    public KProgressHUD show() { return showDefaultProgress(); }
    public void dismissLoading() { dismissProgress(); }
    public void dismiss() { dismissProgress(); }
}
