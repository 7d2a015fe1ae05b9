/*
 * Runs a 60-second countdown on the main thread's handler. start clears the observable flag and
 * posts the ticker. The ticker writes the formatted remaining seconds into the observable text
 * each second and posts itself again until remainingSeconds reaches 0. It then sets the flag back
 * to true, shows the end text and resets the counter to 60 for the next start. stop removes every
 * pending callback and clears the context reference.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.lang.ref.WeakReference;

/**
 * 60s倒计时
 *
 */
public final class CountdownTimer {
    public final WeakReference<Context> contextRef;
    public final ObservableBoolean enabled;
    public Handler handler;
    /**
     * Shared by the ticker and the reset; it decreases once per posted run.
     */
    public int remainingSeconds = 60;
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {

            // Example: after start, 60 shows at once, then 59 one second later, down to 1. The
            // following run takes the else branch, so the end text appears about 60 seconds after
            // start.
            if (remainingSeconds > 0) {
                if (textField != null) {
                    // timeStr is a format string with one integer placeholder, and its result is
                    // converted by HtmlUtil.toSpanned into styled text.
                    String format = String.format(timeStr, remainingSeconds);
                    textField.set(HtmlUtil.toSpanned(format));
                }
                remainingSeconds--;
                handler.postDelayed(this, 1000L);
            } else {
                if (textField != null) textField.set("");
                if (enabled != null) enabled.set(true);
                if (textField != null) textField.set(ednStr);
                remainingSeconds = 60;
            }
        }


    };

    private final ObservableField<CharSequence> textField;
    private final String timeStr;
    private final String ednStr;

    public CountdownTimer(WeakReference<Context> context,
                          @Nullable ObservableBoolean enabled,
                          @Nullable ObservableField<CharSequence> textField,
                          String timeStr,
                          String ednStr) {
        this.contextRef = context;
        this.enabled = enabled;
        this.textField = textField;
        this.timeStr = timeStr;
        this.ednStr = ednStr;
        // The context is read only here. If it has already been collected, looper is null and
        // checkNotNull throws, so the context must still be alive at construction.
        Context ctx = context.get();
        Looper looper = ctx != null ? ctx.getMainLooper() : null;
        kotlin.jvm.internal.Intrinsics.checkNotNull(looper);
        // A main-looper handler makes the ticker update the observable fields on the UI thread.
        this.handler = new Handler(looper);
    }

    public void stop() {
        // A null token removes all of this handler's callbacks and messages, including a pending
        // ticker. The counter keeps its current value.
        handler.removeCallbacksAndMessages(null);
        contextRef.clear();
    }

    public void start() {
        if (enabled != null) enabled.set(false);
        // Each call posts another ticker; two tickers running at once would both decrement the
        // shared remainingSeconds.
        handler.post(ticker);
    }

}
