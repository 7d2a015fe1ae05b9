package app.util;

import android.content.Context;

/**
 * dp和px之间的转换
 */
public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel, so 10dp
        // at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

}
