/*
 * Holds the metadata of one app release and exposes read-only getters for the fields an update
 * check reads. There are no setters and no explicit constructor, so the private fields can only be
 * filled reflectively.
 */
package app.user.model;

import java.util.Date;

public class AppVersionInfo {
    private String id;
    private String appName;
    private String packageName;
    private Integer releaseVersion;
    private String versionName;
    private Integer versionCode;
    private String modifyInfo;
    private String md5;
    private String downUrl;
    private Long appFileSize;
    private Date uploadTime;
    /**
     * This is a boxed Integer, so it stays null until it is set, and unboxing a null value throws.
     */
    private Integer forceUpdate;

    public String getDownUrl() {
        return downUrl;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }

    public String getMd5() {
        return md5;
    }

    public String getModifyInfo() {
        return modifyInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
