package common.pay.sdk;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

/**
 * The prepay order the server returns for a renewal (appid, partnerid, prepayid, package, noncestr,
 * timestamp, sign), turned into WeChat's PayReq.
 */
public class PrePayOrderInfo implements ICanPayOrderInfo {
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

    public void parse(Map map) {
        if (map == null) return;
        appId = (String) map.get("appid");
        partnerId = (String) map.get("partnerid");
        prepayId = (String) map.get("prepayid");
        packageValue = (String) map.get("package");
        nonceStr = (String) map.get("noncestr");
        timeStamp = (String) map.get("timestamp");
        sign = (String) map.get("sign");
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(prepayId) && !TextUtils.isEmpty(nonceStr)
                && !TextUtils.isEmpty(timeStamp) && !TextUtils.isEmpty(sign);
    }

    @Override
    public PayReq getWxPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return req;
    }
}
