/*
 * Converts an HTML string into styled text, choosing the fromHtml overload by API level.
 */
package app.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtil {
    public static final CharSequence toSpanned(String string) {
        // FROM_HTML_MODE_LEGACY reproduces the older one-argument parsing, so the output matches
        // on both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned spanned = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
            return spanned;
        } else {
            Spanned spanned = Html.fromHtml(string);
            return spanned;
        }
    }

}
