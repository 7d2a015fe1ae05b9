package app.gps.screen;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Applies the theme's dark setting to a screen: with darkTheme 1 the whole window is drawn dimmed.
 */
public final class ScreenAdapter {
    public static void apply(Activity activity, int darkTheme) {
        View decor = activity.getWindow().getDecorView();
        if (darkTheme == 1) {
            ColorMatrix dim = new ColorMatrix();
            dim.setScale(0.6f, 0.6f, 0.6f, 1f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(dim));
            decor.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            decor.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
