/*
 * Gives static entry points onto the same error-to-toast mapping. showErrorInContext and showError
 * pass a null callback, and showError and showErrorForApp use the application context.
 * showErrorWithCallback dispatches on type and reads the flags returned by the two helpers. Unlike
 * ErrorHandler, nothing here null-checks the throwable or an HttpException's response(), so a null
 * one fails with NullPointerException where it is first used.
 */
package app.download.error;

import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.text.TextUtils;
import android.util.Log;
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

import okhttp3.ResponseBody;

import org.json.JSONException;



import retrofit2.HttpException;

/**
 * Static counterpart of ErrorHandler with the same branches; unreported errors go to Log.e with an
 * empty tag instead of XLog.
 */
public class ErrorUtils {

    /**
     * The callback is handed to the helpers, but none of them reads it, so null is accepted.
     */
    public static void showErrorInContext(Context context, Throwable throwable) {
        showErrorWithCallback(context, throwable, null);
    }

    public static void showErrorWithCallback(Context context, Throwable throwable, ToastCallback callback) {
        boolean hadHandled = false;
        boolean hadReported = false;

        if (throwable instanceof ApiException) {
            // handleApiException always returns true, so ApiExceptions skip both the fallback
            // toast and Log.e.
            hadHandled = hadReported = handleApiException(context, (ApiException) throwable, callback);
        } else if (throwable instanceof NetworkOnMainThreadException) {
            NetworkOnMainThreadException e = (NetworkOnMainThreadException) throwable;
            Toast.makeText(context, "不能在主线程运行", Toast.LENGTH_SHORT).show();
            hadHandled = true;
        } else if (throwable instanceof HttpException) {
            // Only hadHandled is set here, so every HttpException is written to Log.e.
            hadHandled = handleHttpException(context, (HttpException) throwable, callback);
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
            Toast.makeText(context, "数据解析错误！", Toast.LENGTH_SHORT).show();
            hadHandled = true;
        } else if (throwable instanceof ConnectException) {
            Toast.makeText(context, "连接错误！", Toast.LENGTH_SHORT).show();
            hadHandled = true;
        } else if (throwable instanceof UnknownHostException) {
            Toast.makeText(context, "网络不是很好，请稍后重试！", Toast.LENGTH_SHORT).show();
            hadHandled = true;
        } else if (throwable instanceof SocketException) {
            Toast.makeText(context, "Socket异常，请稍后重试！", Toast.LENGTH_SHORT).show();
            hadHandled = true;
        } else if (throwable instanceof SocketTimeoutException) {
            Toast.makeText(context, "连接超时，请稍后重试！", Toast.LENGTH_SHORT).show();
            hadHandled = true;
        } else if (throwable instanceof SSLHandshakeException) {
            Toast.makeText(context, "证书验证失败！", Toast.LENGTH_SHORT).show();
            hadHandled = true;
        }
        if (hadHandled == false) {
            // A RuntimeException("timeout x") shows "timeout x", while one with no message shows
            // the generic unknown-error text.
            Toast.makeText(context, TextUtils.isEmpty(throwable.getMessage()) ? "发生未知错误，请联系管理员！" : throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
        if (hadReported == false) {
            // Logs the message and the stack trace under an empty tag.
            Log.e("", throwable.getMessage(), throwable);
        }
    }

    public static boolean handleApiException(Context context, ApiException throwable, ToastCallback callback) {
        switch (throwable.code) {
            // 210 and 212 are silent; 200 goes to XLog.d as "code;message" with no toast.
            case 210:
                break;
            case 200:
                XLog.d(throwable.code + ";" + throwable.message);
                break;
            case 212:
                break;
            default:
                // This empty branch means a 400 with a null or empty message shows nothing; any
                // other code toasts its message, even an empty one.
                if (throwable.code == 400 && TextUtils.isEmpty(throwable.message)) {
                } else {
                    Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    /**
     * Returns true only for 401, a 403 whose string() succeeds, and the listed codes; false triggers
     * the caller's fallback toast.
     */
    public static boolean handleHttpException(Context context, HttpException throwable, ToastCallback callback) {
        switch (throwable.code()) {
            case 400:
                // A null response() throws NullPointerException here; otherwise the body is
                // ignored and 400 returns false, which brings the fallback toast.
                throwable.response().errorBody();
                break;
            case 401:
                throwable.response().errorBody();
                Toast.makeText(context, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();

                        // Posting a LoginExpiredEvent on RxBus lets subscribers react to the expired login.
                        RxBus.getInstance().post(new LoginExpiredEvent());
                return true;
            case 403:
                retrofit2.Response<?> response = throwable.response();
                ResponseBody responseBody = response.errorBody();
                // A null body or a failing string() falls through to return false.
                if (null != responseBody) {
                    try {
                        // Reads and closes the body and drops its text; success alone yields true.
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
                // For a 502 the toast reads "HTTP:502".
                Toast.makeText(context, "HTTP:" + throwable.code(), Toast.LENGTH_SHORT).show();
                return true;
            // Unlisted codes, for example 402, return false.
            default:
        }
        return false;
    }

    public static void showError(Throwable throwable) {
        // Shortcut that passes a null callback.
        showErrorForApp(throwable, null);
    }
    public static void showErrorForApp(Throwable throwable, ToastCallback callback) {
        // Uses getApplicationContext() of the app instance, whereas ErrorHandler.report passes the
        // app object itself; a null getInstance() throws here.
        Context context = Gps180App.Companion.getInstance().getApplicationContext();
        showErrorWithCallback(context, throwable, callback);
    }

    /**
     * Empty callback type that is carried through the signatures.
     */
    public interface ToastCallback {
    }
}
