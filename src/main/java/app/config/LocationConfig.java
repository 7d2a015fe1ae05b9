package app.config;

/**
 * Whether the phone's own location is shown on the home map (MainMapActivity starts the location
 * client only when enabled).
 */
public final class LocationConfig {
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
