/*
 * Turns a failure from a network or API call into a short toast and, in most cases, an XLog error
 * entry. handle() tests the throwable's type in a fixed order and hands ApiException and
 * HttpException to their own methods. The booleans those methods return decide whether the
 * fallback toast and the log still run. report() uses the application object as the Context when
 * the caller has none. Toast.makeText needs a thread with a Looper, so calls must come from such a
 * thread.
 */
package app.download.error;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.obrefen.gpsapp.Gps180App;
import com.obrefen.gpsapp.api.retrofit.ApiException;

import com.elvishew.xlog.XLog;

import app.model.LoginExpiredEvent;
import app.core.RxBus;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import org.json.JSONException;



import retrofit2.HttpException;

public final class ErrorHandler {
    public static final ErrorHandler instance = new ErrorHandler();
    /**
     * Returns true for every code, so handle() neither shows the fallback toast nor logs an
     * ApiException; codes 210 and 212 produce nothing at all.
     */
    public final boolean handleApiException(Context context, ApiException throwable, ErrorCallback callback) {
        switch (throwable.code) {
            case 210:
            case 212:
                break;
            case 200:
                // 200 goes to XLog.d as "code;message", e.g. "200;ok", with no toast.
                XLog.d(throwable.code + ";" + throwable.message);
                break;
            default:
                // TextUtils.isEmpty is true for null or "", so only a 400 with no message stays
                // silent; a 500 with an empty message still shows an empty toast.
                if (throwable.code != 400 || !TextUtils.isEmpty(throwable.message))
                    Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Returns true only for 401, a 403 whose string() succeeds, and the listed 4xx/5xx codes; false
     * makes handle() show the fallback toast.
     */
    public final boolean handleHttpException(Context context, HttpException throwable, ErrorCallback callback) {
        switch (throwable.code()) {
            case 400:
                retrofit2.Response<?> checkResult = throwable.response();
                // Throws NullPointerException when response() is null, and that escapes handle()
                // before any toast or log.
                Intrinsics.checkNotNull(checkResult);
                // The error body is fetched but not read, and 400 then breaks to false, so
                // handle() shows the fallback toast.
                checkResult.errorBody();
                break;
            case 401://登录过期
                retrofit2.Response<?> checkResult1 = throwable.response();
                Intrinsics.checkNotNull(checkResult1);
                checkResult1.errorBody();
                Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
                // Posting a LoginExpiredEvent on RxBus lets subscribers react to the expired login.
                RxBus.getInstance().post(new LoginExpiredEvent());
                return true;
            case 403:
                retrofit2.Response<?> response = throwable.response();
                Intrinsics.checkNotNull(response);
                ResponseBody responseBody = response.errorBody();
                // A null body or a failing string() falls through to return false.
                if (null != responseBody) {
                    try {
                        // string() reads and closes the body, and its text is dropped; only
                        // whether the read succeeds decides the result.
                        responseBody.string();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 404:
            case 408:
            case 500:
            case 502:
            case 503:
            case 504:
                // Shows, for example, "HTTP:503" for a 503.
                Toast.makeText(context, Intrinsics.stringPlus("HTTP:", Integer.valueOf(throwable.code())), Toast.LENGTH_SHORT).show();
                return true;
            // Any other status, such as 402 or 501, returns false and gets the fallback toast.
            default:
        }
        return false;
    }


    public final void handle(Context context, Throwable throwable, ErrorCallback callback) {
        Intrinsics.checkNotNullParameter(context,"context");
        Intrinsics.checkNotNullParameter(throwable,"throwable");
        // handled suppresses the fallback toast; alreadyReported suppresses logging through XLog.
        boolean handled = false, alreadyReported = false;
        if (throwable instanceof ApiException) {
            // Both flags become true, so an ApiException is never logged here.
            handled = alreadyReported = handleApiException(context, (ApiException) throwable, callback);
        } else if (throwable instanceof NetworkOnMainThreadException) {
            Toast.makeText(context, "不能在主线程运行", Toast.LENGTH_SHORT).show();
            handled = true;
        } else if (throwable instanceof HttpException) {
            // Only handled is set, so an HttpException is always logged, even after its own toast.
            handled = handleHttpException(context, (HttpException)throwable, callback);
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
            Toast.makeText(context, "数据解析错误！", Toast.LENGTH_SHORT).show();
            handled = true;
        } else if (throwable instanceof ConnectException) {
            Toast.makeText(context, "连接错误！", Toast.LENGTH_SHORT).show();
            handled = true;
        } else if (throwable instanceof UnknownHostException) {
            Toast.makeText(context, "网络不是很好，请稍后重试！", Toast.LENGTH_SHORT).show();
            handled = true;
        } else if (throwable instanceof SocketException) {
            Toast.makeText(context, "Socket异常，请稍后重试！", Toast.LENGTH_SHORT).show();
            handled = true;
        } else if (throwable instanceof SocketTimeoutException) {
            Toast.makeText(context, "连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
            handled = true;
        } else if (throwable instanceof SSLHandshakeException) {
            Toast.makeText(context, "证书验证失败！", Toast.LENGTH_SHORT).show();
            handled = true;
        }
        if (handled == false) {
            // Uses the exception's own message, so an IllegalStateException("boom") shows "boom";
            // a null or empty message shows the generic unknown-error text.
            Toast.makeText(context, TextUtils.isEmpty(throwable.getMessage()) ? "发生未知错误，请联系管理员！" : throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (alreadyReported == false) {
            // Logs through XLog under an empty tag, passing the throwable along with its message.
            XLog.tag("").e(throwable.getMessage(), throwable);
        }
    }

    public final void report(Throwable throwable,ErrorCallback callback){
        Intrinsics.checkNotNullParameter(throwable,"throwable");
        // The application object is used as the Context; checkNotNull throws if getInstance()
        // returns null.
        Gps180App application=Gps180App.Companion.getInstance();
        Intrinsics.checkNotNull(application);
        handle(application, throwable,callback);
    }

    /**
     * Empty callback type; only context and throwable are null-checked, so callers may pass null
     * here.
     */
    public interface ErrorCallback{
    }
}
