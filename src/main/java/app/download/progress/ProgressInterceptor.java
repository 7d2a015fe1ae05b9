/*
 * OkHttp interceptor that, once setEnabled(true) is called, wraps each request body in
 * ProgressRequestBody so the listener receives upload byte counts. Requests without a body, and
 * every request while the interceptor is disabled, pass on unchanged.
 */
package app.download.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    public ProgressListener listener;
    /**
     * Defaults to false, so progress reporting stays off until setEnabled(true).
     */
    public boolean enabled;

    public ProgressInterceptor(ProgressListener listener){

        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // Requests whose body() is null pass through unchanged.
        if(request.body()==null){

            return chain.proceed(request);

        }

        if(!enabled){

            return chain.proceed(request);
        }

        return chain.proceed(request.newBuilder().method(request.method(),new ProgressRequestBody(request.body(),listener)).build());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
