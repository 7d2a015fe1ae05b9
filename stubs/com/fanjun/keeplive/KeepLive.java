// Stand-in for com.fanjun:keeplive (KeepLive), which no registry serves: startWork shows the foreground
// notification (a tap opens what the click listener puts in the intent) and tells the KeepLiveService it is
// working, which starts the app's own service.
package com.fanjun.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.config.KeepLiveService;

public final class KeepLive {

    public enum RunMode { ENERGY }

    public static final int NOTIFICATION_ID = 13691;
    public static ForegroundNotification foregroundNotification;
    public static KeepLiveService keepLiveService;
    public static RunMode runMode;

    public static void startWork(Application application, RunMode mode, ForegroundNotification notification,
                                 KeepLiveService service) {
        runMode = mode;
        foregroundNotification = notification;
        keepLiveService = service;
        Intent click = new Intent();
        if (notification.getForegroundNotificationClickListener() != null) {
            notification.getForegroundNotificationClickListener().foregroundNotificationClick(application, click);
        }
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("keeplive", notification.getTitle(),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(application, "keeplive");
        } else {
            builder = new Notification.Builder(application);
        }
        builder.setContentTitle(notification.getTitle()).setContentText(notification.getDescription())
                .setSmallIcon(notification.getIconRes()).setOngoing(true);
        if (click.getComponent() != null) {
            builder.setContentIntent(PendingIntent.getActivity(application, 0, click, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        service.onWorking();
    }
}
