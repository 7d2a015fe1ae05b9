/*
 * Posts the "update downloaded" notification, whose tap launches the APK installer, or cancels it
 * when no file is given. Every post uses one channel id and one notification id, so each new
 * notification replaces the last.
 */
package app.update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.File;

public class UpdateNotifier {

    public NotificationManager notificationManager;
    public Context context;

    public UpdateNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel() {
        // Creating a channel that already exists with the same settings does nothing, so this can
        // run before each post.
        NotificationChannel channel = new NotificationChannel("1", "channel_update_appm",
                NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }

    public void notifyDownloadComplete(File file) {
        if (file == null) {
            notificationManager.cancel(1);
        } else {
            Intent intent = ApkInstaller.createInstallIntent(context, file);
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            // FLAG_UPDATE_CURRENT updates an existing matching PendingIntent with this intent's
            // data.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // labelRes must name a string resource; an application label given as plain text
            // leaves it 0, and getString then throws.
            String appName = context.getString(context.getApplicationInfo().labelRes);
            int icon = context.getApplicationInfo().icon;
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel();
                // Progress 0 of 0 with indeterminate false shows no progress bar.
                Notification.Builder builder = new Notification.Builder(context, "1")
                        .setContentTitle(appName)
                        .setContentText("更新文件下载成功")
                        .setSmallIcon(android.R.drawable.stat_notify_more)
                        .setAutoCancel(true)
                        .setProgress(0, 0, false)
                        .setContentIntent(pendingIntent);
                notification = builder.build();
            } else {
                androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context).setContentTitle(appName)
                        .setContentText("更新文件下载成功")
                        .setSmallIcon(android.R.drawable.stat_notify_more)
                        .setAutoCancel(true)
                        .setProgress(0, 0, false)
                        .setContentIntent(pendingIntent);
                notification = builder.build();
            }
            // This assignment replaces every flag the builder set with AUTO_CANCEL alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(1, notification);
        }
    }

}
