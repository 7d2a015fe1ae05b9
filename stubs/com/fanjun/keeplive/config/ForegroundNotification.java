// Stand-in for com.fanjun:keeplive (ForegroundNotification), which no registry serves: what the keep-alive
// notification shows, and what a tap on it does.
package com.fanjun.keeplive.config;

public class ForegroundNotification {

    private final String title;
    private final String description;
    private final int iconRes;
    private final ForegroundNotificationClickListener listener;

    public ForegroundNotification(String title, String description, int iconRes,
                                  ForegroundNotificationClickListener listener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ForegroundNotificationClickListener getForegroundNotificationClickListener() {
        return listener;
    }
}
