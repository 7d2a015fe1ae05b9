/*
 * A WeChat pay screen that both starts a payment and receives its outcome. When started with an
 * order extra, it registers with the SDK and sends the order's request when startPayment runs.
 * When started without the extra, it forwards its intent to the SDK, which calls back onReq or
 * onResp. The outcome is turned into an activity result code and reported to subclasses through
 * onPayResult.
 */
package wxpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import common.pay.sdk.ICanPayOrderInfo;

import wxpay.core.AppConfig;
import wxpay.core.PayResources;
import wxpay.core.WxPayBaseActivity;
import wxpay.api.WxPayHelper;

public abstract class WxPayResultActivity extends WxPayBaseActivity implements IWXAPIEventHandler {

    public ICanPayOrderInfo mOrderInfo;

    public WxPayHelper wxPayHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared started flag is set before any branch, so it is set even when the page exits
        // early below.
        WxPayBaseActivity.isPayPageStarted = true;

        final Intent intent = getIntent();

        wxPayHelper = new WxPayHelper(this);
        // The presence of the order extra tells a fresh payment start apart from an intent
        // redelivered for the SDK callback.
        if (intent.hasExtra("cur_pay_order_info")) {
            mOrderInfo = (ICanPayOrderInfo) intent.getSerializableExtra("cur_pay_order_info");
            if (mOrderInfo == null) {
                showMessage("支付信息错误,请重试");
                // This early return skips both register() and initPage(), so the helper stays
                // unregistered for this instance.
                finishPage(true);
                return;
            }
            // register() must come before pay or handleIntent, because both throw until the API
            // object exists.
            wxPayHelper.register();
        } else {
            wxPayHelper.register();
            wxPayHelper.handleIntent(getIntent(), this);
        }
        initPage();

    }


    @Override
    public void finish() {
        super.finish();
        wxPayHelper.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent() current, and the SDK then dispatches it to
        // onReq or onResp.
        setIntent(intent);
        wxPayHelper.handleIntent(intent, this);
    }

    @Override
    public int getLayoutId() {
        return PayResources.resourceId;
    }

    @Override
    public void onPayReady() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackHandled(true);
    }

    //当支付状态验证结束.
    public abstract void onPayResult(boolean result, String errorMsg);

    //启动支付
    public abstract void onPayLaunched(String payMessage);

    /**
     * 设置支付回来的结果
     */
    public final void setPayResult(int resultCode, final int payMode, String realRs) {
        Intent data = new Intent();
        data.putExtra("cur_pay_mode", payMode);
        data.putExtra("pay_real_result_code", realRs);
        setResult(resultCode, data);
    }


    /**
     * 当支付类结束，设置返回的参数
     */
    public final void finishWithResult(int resultCode, String realRs) {
        // The pay mode is always 1 here. resultCode carries the translated status and realRs the
        // raw code as text.
        setPayResult(resultCode, 1, realRs);
    }


    /**
     * 启动微信支付
     */
    @Override
    public void startPayment() {
        super.startPayment();

        // On the callback path there is no order info, so nothing is sent beyond the base call.
        if (mOrderInfo != null) {
            final PayReq req = mOrderInfo.getWxPayReq();
            // Replaces the request's app id with the configured one so it matches the id the API
            // was registered with.
            req.appId = AppConfig.appId;

            boolean result = wxPayHelper.pay(req);
            if (result) {
                String paymentInfo = "";
                onPayLaunched(paymentInfo);
            } else {
                // -3: request not sent, -2: WeChat not installed
                int errCode = -3;
                String msg = "订单支付失败";
                // A failed send defaults to -3 and becomes -2 when WeChat is not installed. The
                // same number is stored as the raw code, for example "-2".
                if (!wxPayHelper.isWxAppInstalled()) {
                    errCode = -2;
                    msg += ",未安装微信APP.";
                }
                finishWithResult(errCode, errCode + "");
                onPayResult(false, msg);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        log(null, "--> onReq() baseReq =" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        log(null, "-->onResp() errCode = " + baseResp.errCode + " error info: " + baseResp.errStr);

        // Only pay responses are translated; every other response type is only logged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // ERR_OK maps to -1, user cancel maps to 0, and any other SDK error keeps -3. Only a
            // failure gets a message, with a cancel suffix when the user cancelled.
            String resultMsg = null;
            // result code: -1 success, 0 cancelled, -3 failed
            int errCode = -3;
            //-1	错误	可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。
            // 0	成功	展示成功页面
            //-2	用户取消	无需处理。发生场景：用户不支付了，点击取消，返回APP。

            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {

                errCode = -1;

            } else {
                resultMsg = "订单支付失败";
                if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    resultMsg += ",用户取消支付.";
                    errCode = 0;
                }
            }
            // The activity result is set before the subclass callback, so a subclass that finishes
            // inside onPayResult returns the translated code, with the SDK's raw code as text.
            finishWithResult(errCode, baseResp.errCode + "");
            if (errCode == -1) {
                onPayResult(true, null);
            } else {
                onPayResult(false, resultMsg);
            }
        }

    }


    @Override
    public void onRestart() {
        super.onRestart();
        // getWxAppSupportApi throws if register() has not run for this instance.
        String log = "-->onRestart() wx sdk version: " + wxPayHelper.getWxAppSupportApi();
        debugLog(null, log);
    }

    public static void launchFromActivity(Activity payActivity, ICanPayOrderInfo payInfo, int requestCode, Class<? extends WxPayResultActivity> clz) {
        Intent intent = new Intent(payActivity, clz);
        // The order travels as a Serializable extra under the key that onCreate checks to pick the
        // payment-start path.
        intent.putExtra("cur_pay_order_info", payInfo);

        //启动新的activity
        payActivity.startActivityForResult(intent, requestCode);
    }

    public static void launchFromFragment(Fragment fragment, ICanPayOrderInfo payInfo, int requestCode, Class<? extends WxPayResultActivity> clz) {
        // A null fragment is ignored silently, and nothing is started.
        if (fragment == null)
            return;
        Intent intent = new Intent(fragment.getContext(), clz);
        intent.putExtra("cur_pay_order_info", payInfo);

        //启动新的activity
        fragment.startActivityForResult(intent, requestCode);
    }

}
