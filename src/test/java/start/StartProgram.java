package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TrackingServer;
import testing.Backend;

/**
 * The start: runs the program in Robolectric (the host) against the server stand-in. It starts the stand-in,
 * points the app's server setting at it, launches the manifest's launcher activity, follows the activities the
 * app starts, and prints what each screen shows (activity, visible texts, open dialog, toasts); when the program
 * has been quiet for a few seconds it presses the next button named in start.press (by default the privacy
 * dialog's "同意"), and it stops once quiet with nothing left to press. Run it with `mvn -B test -Dtest=StartProgram`;
 * its name matches none of surefire's default patterns, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    private static final long QUIET_MS = Long.getLong("start.quietMs", 4000), MAX_MS = Long.getLong("start.maxMs", 60000);
    /** Buttons the user presses, in turn, once the program is quiet (-Dstart.press=同意; empty: none). */
    private static final List<String> PRESS = new ArrayList<>(List.of(System.getProperty("start.press", "同意").split(",")));

    @Test
    public void start() throws Exception {
        TrackingServer server = Backend.start();   // also points the app's server setting at it
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("server stand-in: " + server.url() + " (user " + server.phone() + " / " + server.password() + ")");
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (next == null) throw new AssertionError("the manifest declares no launcher activity");
            Activity current = null;
            String shown = "", toast = null;
            long begin = System.currentTimeMillis(), changed = begin;
            while (System.currentTimeMillis() - begin < MAX_MS) {
                if (System.currentTimeMillis() - changed >= QUIET_MS) {
                    if (!press(current)) break;
                    changed = System.currentTimeMillis();
                }
                if (next != null) {
                    Class<? extends Activity> type = screenOf(app, next);
                    if (type != null) current = Robolectric.buildActivity(type, next).setup().get();
                    else System.out.println("-- started outside the app: " + next);
                    next = null;
                }
                String now = describe(current);
                if (!now.equals(shown)) {
                    System.out.println(now);
                    shown = now;
                    changed = System.currentTimeMillis();
                }
                if (ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                    toast = ShadowToast.getTextOfLatestToast();
                    System.out.println("   toast: " + toast);
                    changed = System.currentTimeMillis();
                }
                next = shadowOf(app).getNextStartedActivity();
                if (next == null) {
                    // The host's clock keeps pace with the real one, so the app's delayed work runs as on a device.
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
        } finally {
            server.shutdown();
        }
    }

    /** Presses the next button of PRESS in the current screen's open dialog, as the user would; false if none. */
    private static boolean press(Activity activity) {
        if (activity == null || PRESS.isEmpty() || PRESS.get(0).isEmpty()) return false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || ownerOf(dialog.getContext()) != activity) continue;
            View button = find(dialog.getWindow().getDecorView(), PRESS.get(0));
            if (button == null) continue;
            System.out.println("-- pressed: " + PRESS.remove(0));
            button.performClick();
            return true;
        }
        return false;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The app's activity an intent opens, or null when it leaves the app. */
    private static Class<? extends Activity> screenOf(Application app, Intent intent) throws ClassNotFoundException {
        String name = null;
        if (intent.getComponent() != null) name = intent.getComponent().getClassName();
        else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) name = info.activityInfo.name;
        }
        return name == null ? null : Class.forName(name).asSubclass(Activity.class);
    }

    private static String describe(Activity activity) {
        if (activity == null) return "";
        StringBuilder sb = new StringBuilder("== screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n   texts: " + texts(activity.getWindow().getDecorView()));
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && ownerOf(dialog.getContext()) == activity)
                sb.append("\n   dialog: ").append(texts(dialog.getWindow().getDecorView()));
        return sb.toString();
    }

    private static Activity ownerOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() == 0 && t instanceof EditText && t.getHint() != null ? "[" + t.getHint() + "]" : t.getText();
            if (s.length() > 0) out.add(s.length() > 80 ? s.subSequence(0, 80) + "…" : s.toString());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
