/*
 * Verifies a downloaded APK against an expected MD5. Only when it matches does it launch the
 * system installer with a view intent that grants URI read and write access.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.FileUriUtil;

import java.io.File;

public class ApkInstaller {

    public static boolean checkHash(File file, String md5) {
        String fileHash = com.blankj.utilcode.util.FileUtils.getFileMD5ToString(file);
        // The comparison ignores case, so upper- and lower-case hex digests match; a null md5
        // gives false.
        return fileHash.equalsIgnoreCase(md5);
    }

    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            Uri uri = FileUriUtil.getFileUri(context, file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static boolean installVerified(Context context, File file, String hash) {
        if (!checkHash(file, hash)) {
            return false;
        }
        try {
            Intent intent = createInstallIntent(context, file);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
