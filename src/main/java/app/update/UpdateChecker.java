/*
 * Runs the app's update check. start builds a checker from its flags, startCheck shows a spinner
 * when results should be reported, and requestVersion asks the server for a newer version. A newer
 * version opens a dialog whose upgrade button calls downloadApk. That method reuses a verified
 * cached APK or downloads it behind a progress bar, then notifies and launches the installer. A
 * version with forceUpdate 1 finishes the host after it is declined or installed, so the context
 * must be an Activity.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.api.retrofit.ApiException;

import app.dialog.CustomDialog;
import app.download.error.ErrorUtils;
import app.user.model.AppVersionInfo;
import app.util.AppFileUtil;
import app.util.RxSchedulers;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

public class UpdateChecker {

    public Context context;

    /**
     * Only state 1 shows the update dialog; state 2 ends the check without one.
     */
    private static final int STATE_CHECK_FOR_UPDATE = 1; // 检查更新
    public UpdateNotifier notifier;
    public int state;
    public KProgressHUD progressDialog;
    public AppVersionInfo pendingUpdate;
    /**
     * When true, the check shows a spinner and reports "no new version" and errors by toast; when
     * false it runs quietly.
     */
    public boolean showResult;
    public boolean includeBeta;
    public boolean wifiOnly;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public static void start(Context context, boolean showResult, boolean includeBeta, boolean wifiOnly) {
        UpdateChecker checker = new UpdateChecker(context);
        checker.state = STATE_CHECK_FOR_UPDATE;
        checker.showResult = showResult;
        checker.includeBeta = includeBeta;
        checker.wifiOnly = wifiOnly;
        checker.notifier = new UpdateNotifier(context);
        checker.startCheck();
    }

    private void onRequestFinished() {
        dismissProgress();
    }

    private void handleResponse(int versionCode, AppVersionInfo version) {
        if (version == null) {
            if (showResult) {
                Toast.makeText(context,"没有新版本",Toast.LENGTH_SHORT).show();
            }
            onCheckFinished();
            return;
        }
        // Acts only when the server's code is higher, e.g. installed 12 and server 13. An equal or
        // lower code does nothing and shows no toast.
        if (versionCode < version.getVersionCode()) {
            if (state == 2) {
                onCheckFinished();
            } else if (state == STATE_CHECK_FOR_UPDATE) {
                showUpdateDialog(version);
            }
        }
    }

    private void handleError(Context context, Throwable throwable) {
        if (showResult) {
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                // An ApiException with code 200 and a message gets its own toast, and ErrorUtils
                // still reports the throwable afterwards.
                if (apiException.code == 200 && !TextUtils.isEmpty(apiException.msg)) {
                    Toast.makeText(context,apiException.msg,Toast.LENGTH_SHORT).show();
                }
            }
             ErrorUtils.showErrorInContext(this.context, throwable);
        }
        onCheckFinished();
    }

    /**
     * Both the cancel button and dismissing the dialog end the check; a forced update then closes
     * the host Activity.
     */
    private void onCancelUpdate(AppVersionInfo version, DialogInterface dialog, int button) {
        dialog.dismiss();
        onCheckFinished();
        if (version.getForceUpdate() == 1) {
            ((Activity) context).finish();
        }
    }

    private void onConfirmUpdate(AppVersionInfo version, DialogInterface dialog, int button) {
        dialog.dismiss();
        downloadApk(version);
    }

    private void onDialogCancelled(AppVersionInfo version, DialogInterface dialog) {
        dialog.dismiss();
        onCheckFinished();
        if (version.getForceUpdate() == 1) {
            ((Activity) context).finish();
        }
    }

    public final void requestVersion(Context context, boolean includeBeta, boolean wifiOnly) {
        // The installed version code is captured here and reused by handleResponse for the
        // comparison.
        int versionCode = AppUtils.getAppVersionCode();
        String packageName = context.getPackageName();
        // wifiOnly is negated before it is sent, so wifiOnly true passes false as the fourth
        // argument. doFinally dismisses the spinner after both success and error.
        Gps180App.Companion.getInstance().getAppComponent().getAppApi()
                .checkNewVersion(packageName, versionCode, includeBeta, !wifiOnly)
                .compose(RxSchedulers.applySchedulers())
                .doFinally(this::onRequestFinished)
                .subscribe(info -> handleResponse(versionCode, info), throwable -> handleError(context, throwable));
    }

    public final void onCheckFinished() {

    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void updateProgress(Progress progress) {
        long total = progress.totalSize;
        if (progressDialog != null) {
            // Sizes are narrowed to int, so byte counts above Integer.MAX_VALUE wrap to other
            // values.
            progressDialog.setMaxProgress((int) total);
            progressDialog.setProgress((int) progress.currentSize);
        }
    }

    public final void showUpdateDialog(AppVersionInfo version) {
        String content = "新版本:" + version.getVersionName() +
                "\n版本内容:\n" + version.getModifyInfo() + "\n";
        CustomDialog dialog = new CustomDialog(context);
        // Touches outside the dialog are ignored, but back still cancels it and routes through
        // onDialogCancelled.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setTitle2("发现更新");
        dialog.setMessage(content);
        // The positive button is labelled cancel and declines; the negative button, labelled
        // upgrade, starts the download.
        dialog.setPositiveButton("取消", (d, button) -> onCancelUpdate(version, d, button));
        dialog.setNegativeButton("升级", (d, button) -> onConfirmUpdate(version, d, button));
        dialog.setOnCancelListener(d -> onDialogCancelled(version, d));
        dialog.show();
    }

    public final void startCheck() {
        if (showResult) {
            progressDialog = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.RING)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel("获取新版本中...")
                    .setCancellable(false)
                    .show();
        }
        requestVersion(context, includeBeta, wifiOnly);
    }

    public final void downloadApk(AppVersionInfo version) {
        String downDir = AppFileUtil.getDownloadDir() + "/";
        // The name is the package plus the version code, e.g. pkg_13.apk, so a download for the
        // same version is found again on the next attempt.
        String fileName = version.getPackageName() + "_" + version.getVersionCode() + ".apk";
        File file = new File(downDir, fileName);
        // A cached file is reused only if its MD5 matches and the installer starts; otherwise it
        // is downloaded again into the same path.
        if (file.exists() && ApkInstaller.installVerified(context, file, version.getMd5())) {
            if (version.getForceUpdate() == 1) {
                ((Activity) context).finish();
            }
        } else {
            // Kept so the download callbacks can read this version's md5 and forceUpdate.
            pendingUpdate = version;
            progressDialog = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel("下载新版本中...")
                    .setCancellable(false)
                    .show();
            // The request is tagged with this checker, and FileCallback saves the body under
            // downDir/fileName.
            OkGo.<File>get(version.getDownUrl()).tag(this).execute(new FileCallback(downDir, fileName) {
                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    dismissProgress();
                    onCheckFinished();
                    Toast.makeText(context,"获取错误",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Response<File> response) {
                    dismissProgress();
                    onCheckFinished();
                    File file = response.body();
                    // A missing file cancels the update notification instead of posting one.
                    if (!file.exists()) {
                        notifier.notifyDownloadComplete(null);
                    } else {
                        notifier.notifyDownloadComplete(file);
                        // A hash mismatch and a failed launch both end in the manual-install
                        // toast.
                        if (ApkInstaller.installVerified(context, file, pendingUpdate.getMd5())) {
                            if (pendingUpdate.getForceUpdate() == 1) {
                                ((Activity) context).finish();
                            }
                        } else {
                            Toast.makeText(context,"安装出错，请手动下载安装",Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void downloadProgress(Progress progress) {
                    updateProgress(progress);
                }
            });
        }
    }

}
