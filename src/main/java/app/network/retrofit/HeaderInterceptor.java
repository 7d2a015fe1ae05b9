/*
 * Three OkHttp interceptors share this file. HeaderInterceptor adds fixed client headers to each
 * request, asks for gzip responses and adds the session token from tokenStore, which must be
 * assigned before the first intercept call. GzipRequestInterceptor compresses request bodies as
 * they are written, once its SessionState reports ready. GzipResponseInterceptor inflates
 * gzip-encoded responses fully into memory and relabels the encoding header, so later code sees
 * plain bytes.
 */
package app.network.retrofit;

import android.content.Context;
import android.text.TextUtils;

import app.session.SessionManager;
import app.user.session.SessionState;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;

import okio.Okio;

/**
 * Injects common HTTP headers into outgoing requests.
 */
public class HeaderInterceptor implements Interceptor {

    public Context context;
    /**
     * Read on every request; intercept calls getToken on it with no null check.
     */
    public SessionManager tokenStore;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder requestBuilder = originalRequest.newBuilder()
                .header("Accept", "*/*")
                .header("platform", "android")
                .header("C-Version", "1.3.0");

        // Because the request already carries Accept-Encoding, OkHttp does not add its own and so
        // does not inflate responses transparently; they arrive compressed unless another
        // interceptor decodes them.
        requestBuilder.header("Accept-Encoding", "gzip");

        String accessToken = tokenStore.getToken();
        // isEmpty treats null and "" alike, so a missing token just leaves the header off.
        if (!TextUtils.isEmpty(accessToken)) {
            requestBuilder.header("token", accessToken);
        }

        // Keeps the caller's method and body on the rebuilt request.
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        return chain.proceed(requestBuilder.build());
    }

    /**
     * Interceptor that gzip-compresses request bodies before sending.
     */
    public static class GzipRequestInterceptor implements Interceptor {

        public SessionState config;

        public GzipRequestInterceptor(SessionState config) {
            this.config = config;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Until the session is ready, requests go out untouched.
            if (!config.getReady()) {
                return chain.proceed(originalRequest);
            }
            // Requests without a body have nothing to compress, and a request already tagged with
            // Content-Encoding is not compressed twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        public final RequestBody gzipBody(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // The compressed size is unknown until writing finishes, so -1 is reported and
                    // OkHttp sends the body without a fixed length.
                    return -1L;
                }

                @Override
                public void writeTo(okio.BufferedSink sink) throws IOException {
                    okio.BufferedSink gzippedSink = Okio.buffer(new okio.GzipSink(sink));
                    body.writeTo(gzippedSink);
                    // Closing finishes the deflater and writes the gzip trailer; the body is
                    // incomplete without it.
                    gzippedSink.close();
                }
            };
        }
    }

    /**
     * Interceptor that decompresses gzip-encoded response bodies.
     */
    public static class GzipResponseInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return decompressResponse(originalResponse);
        }

        public final Response decompressResponse(Response originalResponse) {
            try {
                InputStream gzipInputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                boolean isGzipEncoded = false;

                // Header names are compared case-insensitively, and the value must be exactly gzip
                // after lowercasing, so "GZIP" matches but "gzip, br" does not.
                Iterator<String> headerNames = originalResponse.headers().names().iterator();
                while (headerNames.hasNext()) {
                    String headerName = headerNames.next();
                    String headerValue = originalResponse.headers().get(headerName);

                    if (headerName.toLowerCase().equals("content-encoding")
                            && headerValue != null
                            && headerValue.toLowerCase().equals("gzip")) {
                        isGzipEncoded = true;
                        break;
                    }
                }

                if (!isGzipEncoded) {
                    return originalResponse;
                }

                try {
                    // The whole decompressed body is copied into memory one byte at a time,
                    // buffered so that each read() does not go to the inflater directly.
                    gzipInputStream = new BufferedInputStream(
                            new GZIPInputStream(originalResponse.body().byteStream()));
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    int byteValue;
                    while ((byteValue = gzipInputStream.read()) != -1) {
                        byteArrayOutputStream.write(byteValue);
                    }

                    ResponseBody decompressedBody = ResponseBody.create(
                            originalResponse.body().contentType(),
                            byteArrayOutputStream.toByteArray());

                    // Content-Encoding is dropped so later readers do not inflate the body again,
                    // and Content-Encoding-Cus records that the body was gzip on the wire.
                    return originalResponse.newBuilder().removeHeader("Content-Encoding")
                            .addHeader("Content-Encoding-Cus", "gzip")
                            .body(decompressedBody)
                            .build();

                } finally {
                    // Closing the gzip stream also closes the original body's byte stream.
                    if (gzipInputStream != null) {
                        gzipInputStream.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                }
            } catch (IOException e) {
                // IOException is rethrown unchecked, because decompressResponse declares none.
                throw sneakyThrow(e);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked and erased, so the original exception is thrown unchanged, and
            // intercept surfaces it as the IOException it declares.
            throw (T) thrown;
        }
    }
}
