package app.network.retrofit;

import com.obrefen.gpsapp.api.retrofit.ApiException;

import app.core.RxBus;
import app.download.progress.ProgressInterceptor;
import app.download.progress.Tracked;
import app.model.LoginExpiredEvent;
import app.storage.LocationSender;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import app.tag.MethodTag;

import retrofit2.HttpException;

/**
 * Invocation handler for API proxies: forwards each call to the Retrofit service and,
 * when a call fails with a 401, reads the error body or posts a bus event before
 * passing the error on.
 */
public class TokenRefreshHandler implements InvocationHandler {

    /**
     * This is set by setTarget. It must be non-null before invoke runs, or method.invoke throws
     * NullPointerException, which is not caught below.
     */
    public Object target;
    public Retrofit retrofit;
    public String refreshTokenKey = "refresh_token";
    public ProgressInterceptor tokenRefresher;

    public TokenRefreshHandler(
            Retrofit retrofit,
            LocationSender prefser,
            ProgressInterceptor tokenRefresher) {
        this.retrofit = retrofit;
        this.tokenRefresher = tokenRefresher;
    }

    /**
     * Scans the method's annotations and enables the progress interceptor
     * when the method is marked {@link Tracked}.
     */
    public final void applyTokenAnnotations(Method method, Object[] args) {
        boolean enableProgress = false;

        // Scan parameter-level annotations
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        if (paramAnnotations != null && paramAnnotations.length > 0) {
            for (int i = 0; i < paramAnnotations.length; i++) {
                Annotation[] annotations = paramAnnotations[i];
                for (int j = 0; j < annotations.length; j++) {
                    Annotation annotation = annotations[j];
                    if (annotation instanceof MethodTag) {
                        String paramName = ((MethodTag) annotation).value();
                        "token".equals(paramName);
                    }
                }
            }
        }

        // Scan method-level annotations
        Annotation[] methodAnnotations = method.getAnnotations();
        for (Annotation annotation : methodAnnotations) {
            if (annotation instanceof TokenExempt) {
                // TokenExempt has no effect here
            } else if (annotation instanceof Tracked) {
                enableProgress = true;
            }
        }

        // Without Tracked this disables progress, even if an earlier call enabled it.
        tokenRefresher.setEnabled(enableProgress);
    }

    /**
     * Invokes the API method on the target after annotation processing.
     * Returns an error {@code Observable} if the call fails.
     */
    public final Observable<?> invokeWithRefresh(Method method, Object[] args) {
        try {
            applyTokenAnnotations(method, args);
            return (Observable<?>) method.invoke(target, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return Observable.error(e.getCause());
        }
        return Observable.error(new ApiException(-100, "method call error"));
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            try {
                return method.invoke(this, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        final AtomicInteger retryCount = new AtomicInteger(3);
        final AtomicInteger tokenCheckCount = new AtomicInteger(10);

        // For an ApiException with code 401, a LoginExpiredEvent is posted on RxBus. For an HttpException
        // with status 401, the error body is only parsed. Every error, whatever its type, ends in
        // Observable.error(error).
        return invokeWithRefresh(method, args)
                .retryWhen(throwable -> throwable.flatMap(error -> {
                    if (error instanceof HttpException) {
                        HttpException httpError = (HttpException) error;
                        if (httpError.code() == 401) {
                            // The error body may be null. An IOException while reading it is
                            // printed, not rethrown. Other parse failures are not caught here.
                            ResponseBody responseBody = httpError.response().errorBody();
                            if (responseBody != null) {
                                try {
                                    JsonObject errorJson = JsonParser.parseString(responseBody.string()).getAsJsonObject();
                                    if (errorJson.has("status")) {
                                        String errorCode = errorJson.get("status").toString();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (error instanceof ApiException) {
                        ApiException apiError = (ApiException) error;
                        if (apiError.code == 401) {
                            RxBus.getInstance().post(new LoginExpiredEvent());
                        }
                    }
                    return Observable.error(error);
                }));
    }
}
