package app;

import app.config.ServerConfig;

/**
 * Preference keys read by the program.
 */
public final class Constant {
    public static final String noServer = ServerConfig.noServer;
    public static final String TEST_SERVER1 = ServerConfig.primaryServer;
    public static final String TEST_SERVER2 = ServerConfig.secondaryServer;
}
