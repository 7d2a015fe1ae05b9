/*
 * Receives callbacks from the WeChat SDK. Intents that arrive at creation, as new intents and
 * through onActivityResult are each passed to WechatAuthHelper.handleIntent, with this activity as
 * the IWXAPIEventHandler. onResp inspects errCode and, on success with a matching state, posts the
 * auth code in a CodeHolder on RxBus for other subscribers. Every onResp call ends with finish().
 */
package com.obrefen.gpsapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.core.RxBus;
import app.model.CodeHolder;
import app.login.wechat.WechatAuthHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WechatAuthHelper.getInstance().handleIntent(data, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WXEntryActivity", "onResp onCreate ="+"");
        try{
            // A false return closes the activity at once. An exception is caught and printed, and
            // the activity stays open.
            if(!WechatAuthHelper.getInstance().handleIntent(this.getIntent(), this)){
                Log.d("","参数不合法，未被SDK处理，退出");
                finish();
            }
        }catch(Exception ex){
            ex.printStackTrace();

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one the
        // activity started with.
        setIntent(intent);
        WechatAuthHelper.getInstance().handleIntent(intent, this);
    }

    // 微信发送到第三方的事件处理
    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
    }

    // 第三方发送到微信的的事件处理
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WXEntryActivity", "onResp errCode =" + baseResp.errCode);
        Toast t = null;
        switch(baseResp.errCode){
            case -6:
                t = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d("","发送取消");
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d("","发送被拒绝");
                break;

            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes that an ERR_OK response here is a SendAuth.Resp.
                SendAuth.Resp resp = (SendAuth.Resp)baseResp;
                // Only a response whose state equals this literal has its code posted. Any other
                // state finishes without posting.
                if(resp.state.equals("ccw_app_wechat")){
                    String code = resp.code;
                    Log.d("WXEntryActivity", "onResp code =" + code);
                    CodeHolder holder = new CodeHolder(code);
                    RxBus.getInstance().post(holder);
                }
                break;

            default:
                t = Toast.makeText(this, "发送返回", Toast.LENGTH_SHORT);
                break;
        }

        // A toast exists only for the -6 case and the default branch. The other cases only log.
        if(t != null) {
            t.show();
        }
        finish();
    }
}
