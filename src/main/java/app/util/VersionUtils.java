package app.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class VersionUtils {

    /** true on a large or extra-large screen (a tablet), where dialogs get a fixed width */
    public static boolean isLargeScreen() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
