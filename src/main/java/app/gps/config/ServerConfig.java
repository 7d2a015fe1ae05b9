package app.gps.config;

public class ServerConfig {
    public static final String[] serverHosts = new String[]{
        "203.0.113.10",
        "203.0.113.11"
    };
    public static int maxRetries = 200;
    /** Base track playback interval in ms per point (history screens). */
    public static int defaultInterval = 50;
    /**
     * Bounding box in decimal degrees. The fields are non-final and can be reassigned at runtime.
     */
    public static double minLatitude = 22.488507000000002;
    public static double minLongitude = 113.90840299999999;
    public static double maxLatitude = 22.599757;
    public static double maxLongitude = 114.019653;
}
