package wxpay.core;

public class AppConfig {

    // 微信 appId
    public static String appId = "";

}
