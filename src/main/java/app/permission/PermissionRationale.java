/*
 * Shows a rationale dialog listing the readable names of the permissions being requested. The user
 * can either continue the pending request through the executor or cancel it.
 */
package app.permission;

import android.content.Context;
import android.text.TextUtils;

import app.dialog.DialogManager;

import com.obrefen.gpsapp.R;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

/**
 *  权限申请界面
 */
public final class PermissionRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
        // The permission names are turned into display text, joined one per line, and inserted
        // into the rationale string resource.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, data)));
        DialogManager dialogManager = new DialogManager(context);
        dialogManager.showDialog()
                .setTitle2("提示")
                .setMessageHtml(message)
                .setNegativeButtonRes(R.string.resume,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // The resume button continues the pending request, and the cancel
                            // button below aborts it; each dismisses the dialog first.
                            executor.execute();
                        })
                .setPositiveButtonRes(R.string.cancel,
                        (dialog, which) -> {
                            dialog.dismiss();
                            executor.cancel();
                        })
                .show();
    }
}
