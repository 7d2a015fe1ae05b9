/*
 * Holds three public, mutable static server identifiers and a singleton INSTANCE.
 */
package app.config;

/**
 * 服务器配置信息
 */
public final class ServerConfig {

    public static final ServerConfig INSTANCE = new ServerConfig();

    public static String primaryServer = "test_server1";
    public static String secondaryServer = "test_server2";
    public static String noServer = "test_server_no";
}
