package app.debug;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The debug overlay that MyInfoActivity's hidden entry switches on and off: a small label drawn over
 * other apps (the caller has checked the overlay permission first).
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private TextView view;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return view != null;
    }

    public void toggle(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (view != null) {
            wm.removeView(view);
            view = null;
            return;
        }
        TextView label = new TextView(context.getApplicationContext());
        label.setText("DEBUG");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xCC000000);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        wm.addView(label, params);
        view = label;
    }
}
