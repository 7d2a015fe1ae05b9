package common.pay.sdk;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;

/**
 * An order that the pay page (wxpay.ui.WxPayResultActivity) can hand to WeChat Pay.
 */
public interface ICanPayOrderInfo extends Serializable {
    PayReq getWxPayReq();
}
