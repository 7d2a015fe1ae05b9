/*
 * Static entry points that pass a Context or FragmentActivity to Glide.with and cast the returned
 * request manager to GlideRequests.
 */
package app.glide;

import android.content.Context;

public final class GlideApp {

    public static GlideRequests with(Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequests with(androidx.fragment.app.FragmentActivity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }
}
