package device.model;

/**
 * The SIM card usage answer of wechatQueryUsages.
 */
public class UsageInfo {
}
