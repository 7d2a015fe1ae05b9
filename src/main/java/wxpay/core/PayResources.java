package wxpay.core;

public final class PayResources {

    public static final int resourceId;

    static {
        // layout of the pay page
        resourceId = 2131493005;
    }

}
