/*
 * Holds the app-wide theme object and builds rounded backgrounds from its color. The instance is
 * created on first getInstance call through class loading. The theme itself is created as a
 * default object the first time anyone reads it.
 */
package app.gps.cache;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.quavivio.app.all.model.bean.ThemeAll;
import com.obrefen.gpsapp.R;

public class ThemeManager {

    private ThemeAll theme;

    private ThemeManager() {
    }

    /**
     * The JVM initializes this nested class only on first access, which makes the singleton lazy
     * without explicit locking.
     */
    private static class ThemeHolder {
        private static final ThemeManager instance = new ThemeManager();
    }

    public static ThemeManager getInstance() {
        return ThemeHolder.instance;
    }

    /**
     * Callers never receive null here: if no theme was set, an empty default is created and kept.
     */
    public ThemeAll getTheme() {
        if (theme == null) {
            theme = new ThemeAll();
        }
        return theme;
    }

    public GradientDrawable createThemeBackground(Context context) {
        int themeColor = getTheme().getThemeColor().getWholeColor();
        float cornerRadius = context.getResources().getDimension(R.dimen.space);
        return createRoundedDrawable(themeColor, cornerRadius);
    }

    /**
     * The 1-pixel stroke uses the fill color, so the outline blends into the fill.
     */
    public GradientDrawable createRoundedDrawable(int color, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(1, color);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
