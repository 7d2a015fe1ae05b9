/*
 * Converts dp to whole pixels by screen density, rounding half up: 10 dp at density 2.75 gives
 * 27.5 + 0.5, cast to 28.
 */
package app.ui.widget;

import android.content.Context;

public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
