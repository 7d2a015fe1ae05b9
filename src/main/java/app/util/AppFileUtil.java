/*
 * Resolves and creates app storage folders: a root folder under the app's external files
 * directory, Download and .tmp subfolders inside it, and a separate xlog folder. getRootDir builds
 * the root through getExternalRootPath and createChildDir and caches it in static fields. The
 * static getters reach that logic through the INSTANCE singleton, whose lock guards directory
 * creation.
 */
package app.util;

import android.app.Application;

import com.obrefen.gpsapp.Gps180App;

import java.io.File;

/**
 * 文件夹的管理
 */
public final class AppFileUtil {
    public static final AppFileUtil INSTANCE = new AppFileUtil();

    public static String cachedRootPath;
    public static String externalFilesPath;

    /**
     * Returns true if something already exists at the path. Otherwise it returns the result of
     * mkdirs, which also creates missing parents.
     */
    public final synchronized boolean ensureDirExists(String path) {
        File dir = new File(path);
        return dir.exists() ? true : dir.mkdirs();
    }

    public final String getAppDirName() {
        return "Gps180";
    }

    /**
     * Caches the path on first success. While external storage is unavailable, the result stays
     * null and the lookup is retried on the next call.
     */
    public final synchronized String getExternalRootPath() {
        if (externalFilesPath == null) {
            File externalFilesDir = Gps180App.Companion.getInstance().getExternalFilesDir(null);
            externalFilesPath = externalFilesDir == null ? null : externalFilesDir.getAbsolutePath();
        }
        return externalFilesPath;
    }

    /**
     * For example, parent /x/files and child Gps180 give /x/files/Gps180. Creation is attempted
     * twice before the RuntimeException, which can propagate out of getRootDir.
     */
    public final String createChildDir(String parent, String child) {
        if (parent == null) {
            return null;
        }
        String path = parent + File.separator + child;
        if (!ensureDirExists(path) && !ensureDirExists(path)) {
            throw new RuntimeException("no write sd card permission");
        }
        return path;
    }

    /**
     * The cached path is reused only while it exists or can be recreated. Otherwise the path is
     * rebuilt and cached, and null comes back when external storage is missing.
     */
    public final String getRootDir() {
        String rootPath = cachedRootPath;
        if (rootPath != null && ensureDirExists(rootPath)) {
            return cachedRootPath;
        }
        rootPath = createChildDir(getExternalRootPath(), getAppDirName());
        if (rootPath != null) {
            cachedRootPath = rootPath;
        }
        return rootPath;
    }

    public static final String getDownloadDir() {
        String rootPath = INSTANCE.getRootDir();
        if (rootPath == null) {
            return null;
        }
        String downloadPath = rootPath + File.separator + "Download";
        return INSTANCE.ensureDirExists(downloadPath) ? downloadPath : null;
    }

    /**
     * Unlike getDownloadDir, the result of creating .tmp is ignored and the path is returned
     * either way.
     */
    public static final String getTempDir() {
        String rootPath = INSTANCE.getRootDir();
        if (rootPath == null) {
            return null;
        }
        String tmpPath = rootPath + File.separator + ".tmp";
        INSTANCE.ensureDirExists(tmpPath);
        return tmpPath;
    }

    /**
     * Does not use the cached root. It falls back from external to internal files storage, and
     * finally to the relative name xlog.
     */
    public final String getXlogDir() {
        File dataF = Gps180App.Companion.getInstance().getExternalFilesDir(null);
        if (dataF == null) {
            dataF = Gps180App.Companion.getInstance().getFilesDir();
        }
        if (dataF == null) {
            return "xlog";
        }
        String dataPath = dataF.getAbsolutePath();
        String xlogPath = dataPath + File.separator + "xlog";
        ensureDirExists(xlogPath);
        return xlogPath;
    }
}
