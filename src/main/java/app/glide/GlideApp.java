package app.glide;

import android.content.Context;

/**
 * Static entry points that return each lookup result cast to GlideRequests.
 */
public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) f.e.a.c_2.u(context);
    }

    public static GlideRequests with(c.n.d.e_2 activity) {
        return (GlideRequests) f.e.a.c_2.v(activity);
    }
}
