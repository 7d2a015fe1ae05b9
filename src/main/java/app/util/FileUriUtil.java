/*
 * Produces a Uri for a File that can be handed to other apps.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtil {

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.obrefen.gpsapp.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
