/*
 * Wraps the WeChat open SDK for sign-in. registerApp creates and registers the IWXAPI,
 * sendAuthRequest asks the installed WeChat app for authorization, and handleIntent hands
 * returning intents to a handler. Every constructor call replaces the static instance, and
 * getInstance creates it lazily from the application context.
 */
package app.login.wechat;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obrefen.gpsapp.Gps180App;

public class WechatAuthHelper {

  public static WechatAuthHelper instance;

  public Context context;

  public IWXAPI api;

  public WechatAuthHelper(Context contxet) {
    this.context = contxet;
    instance = this;
  }

  public static WechatAuthHelper getInstance() {
    if (WechatAuthHelper.instance == null) {
      WechatAuthHelper.instance = new WechatAuthHelper(Gps180App.Companion.getInstance().getApplicationContext());
    }
    return WechatAuthHelper.instance;
  }

  public boolean handleIntent(Intent intent, IWXAPIEventHandler iwxapiEventHandler) {
    if (null == api) {
      return false;
    }
    return api.handleIntent(intent, iwxapiEventHandler);
  }

  public void registerApp() {
    String appId = "YOUR_WECHAT_APP_ID";
    api = WXAPIFactory.createWXAPI(context, appId, true);
    api.registerApp(appId);
  }

  /**
   * Needs registerApp to have run first, because api is only assigned there. A missing app or a
   * false sendReq shows a toast and nothing more.
   */
  public void sendAuthRequest() {
    if (!api.isWXAppInstalled()) {
      Toast.makeText(context, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
      return;
    }
    SendAuth.Req req = new SendAuth.Req();
    req.scope = "snsapi_userinfo";
    req.state = "ccw_app_wechat";
    if (!api.sendReq(req)) {
      Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
    }
  }
}
