package app.permission;

import android.content.Context;
import android.text.TextUtils;

import app.dialog.DialogManager;

import com.obrefen.gpsapp.R;

import f.z.a.g_2;
import f.z.a.h_2;
import f.z.a.n.f_2;

import java.util.List;

/**
 *  权限申请界面
 */
public final class PermissionRationale implements g_2<List<String>> {

    @Override
    public void a(Context context, List<String> data, final h_2 executor) {
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", f_2.a(context, data)));
        DialogManager dialogManager = new DialogManager(context);
        dialogManager.showDialog()
                .setTitle2("提示")
                .setMessageHtml(message)
                .setNegativeButtonRes(R.string.resume,
                        (dialog, which) -> {
                            dialog.dismiss();
                            executor.n();
                        })
                .setPositiveButtonRes(R.string.cancel,
                        (dialog, which) -> {
                            dialog.dismiss();
                            executor.cancel();
                        })
                .show();
    }
}
