/*
 * Wraps the WeChat SDK API object for payments. register() creates the API object and registers it
 * with the configured app id. pay, handleIntent, isWxAppInstalled and getWxAppSupportApi first
 * check that register() has run, and throw IllegalArgumentException otherwise.
 */
package wxpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wxpay.core.AppConfig;

public class WxPayHelper {

    public Context context;
    public IWXAPI api;

    public WxPayHelper(Context context) {
        this.context = context;
    }

    public boolean pay(PayReq req) {
        ensureInitialized();

        // Returns the SDK's answer to whether the request was handed off, not whether the payment
        // succeeded.
        return api.sendReq(req);
    }

    public final void ensureInitialized() {
        if (api == null) {
            throw new IllegalArgumentException("should invoke initWxPayModes() method first");
        }
    }

    public void release() {
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler iWXAPIEventHandler) {
        ensureInitialized();
        api.handleIntent(intent, iWXAPIEventHandler);
    }

    public void register() {
        // Each call replaces any previous API object, so calling it twice simply re-creates and
        // re-registers.
        api = WXAPIFactory.createWXAPI(context, AppConfig.appId, false);
        api.registerApp(AppConfig.appId);
    }

    public boolean isWxAppInstalled() {
        ensureInitialized();
        return api.isWXAppInstalled();
    }

    public int getWxAppSupportApi() {
        ensureInitialized();
        return api.getWXAppSupportAPI();
    }

}
