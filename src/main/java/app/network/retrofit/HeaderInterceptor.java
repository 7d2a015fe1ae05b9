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

import n.a0;
import n.b0;
import n.c0;
import n.v;
import n.w;
import n.z;

import o.p_2;

/**
 * Injects common HTTP headers into outgoing requests.
 */
public class HeaderInterceptor implements v {

    public Context context;
    public SessionManager tokenStore;

    @Override
    public b0 a(v.a chain) {
        z originalRequest = chain.m();

        z.a requestBuilder = originalRequest.h()
                .d("Accept", "*/*")
                .d("platform", "android")
                .d("C-Version", "1.3.0");

        // Responses that come back with Content-Encoding gzip are expanded by
        // GzipResponseInterceptor below.
        requestBuilder.d("Accept-Encoding", "gzip");

        // When the stored token is null or empty, no token header is added.
        String accessToken = tokenStore.getToken();
        if (!TextUtils.isEmpty(accessToken)) {
            requestBuilder.d("token", accessToken);
        }

        requestBuilder.f(originalRequest.g(), originalRequest.a());
        return chain.a(requestBuilder.b());
    }

    /**
     * Interceptor that gzip-compresses request bodies before sending.
     */
    public static class GzipRequestInterceptor implements v {

        public SessionState config;

        public GzipRequestInterceptor(SessionState config) {
            this.config = config;
        }

        @Override
        public b0 a(v.a chain) {
            z originalRequest = chain.m();
            // Requests pass unchanged until the session state reports ready.
            if (!config.getReady()) {
                return chain.a(originalRequest);
            }
            // A request without a body, or one that already declares an encoding, is sent as is,
            // so a body is never compressed twice.
            if (originalRequest.a() == null || originalRequest.d("Content-Encoding") != null) {
                return chain.a(originalRequest);
            }
            z compressedRequest = originalRequest.h()
                    .d("Content-Encoding", "gzip")
                    .f(originalRequest.g(), gzipBody(originalRequest.a()))
                    .b();
            return chain.a(compressedRequest);
        }

        public final a0 gzipBody(final a0 body) {
            return new a0() {
                @Override
                public w b() {
                    return body.b();
                }

                @Override
                public long a() {
                    // -1 marks the length as unknown, because the compressed size is known only
                    // after writing.
                    return -1L;
                }

                @Override
                public void j(o.f_2 sink) {
                    o.f_2 gzippedSink = p_2.a(new o.l_2(sink));
                    body.j(gzippedSink);
                    // Closing the gzip sink writes the gzip trailer. Without the close, the body
                    // ends incomplete.
                    gzippedSink.close();
                }
            };
        }
    }

    /**
     * Interceptor that decompresses gzip-encoded response bodies.
     */
    public static class GzipResponseInterceptor implements v {

        @Override
        public b0 a(v.a chain) {
            // Decompression runs on the response after the rest of the chain has returned.
            b0 originalResponse = chain.a(chain.m());
            return decompressResponse(originalResponse);
        }

        public final b0 decompressResponse(b0 originalResponse) {
            try {
                InputStream gzipInputStream = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                boolean isGzipEncoded = false;

                // Header names and values are compared case-insensitively. The first
                // Content-Encoding header equal to gzip triggers decompression.
                Iterator<String> headerNames = originalResponse.d0().e().iterator();
                while (headerNames.hasNext()) {
                    String headerName = headerNames.next();
                    String headerValue = originalResponse.d0().c(headerName);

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
                    // The whole body is read into memory one byte at a time before the response is
                    // rebuilt.
                    gzipInputStream = new BufferedInputStream(
                            new GZIPInputStream(originalResponse.c().c()));
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    int byteValue;
                    while ((byteValue = gzipInputStream.read()) != -1) {
                        byteArrayOutputStream.write(byteValue);
                    }

                    c0 decompressedBody = c0.m(
                            originalResponse.c().j(),
                            byteArrayOutputStream.toByteArray());

                    // The rebuilt response holds the decompressed bytes. Content-Encoding-Cus set
                    // to gzip records that the body arrived compressed.
                    return originalResponse.n0().r("Content-Encoding")
                            .a("Content-Encoding-Cus", "gzip")
                            .b(decompressedBody)
                            .c();

                } finally {
                    if (gzipInputStream != null) {
                        gzipInputStream.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                }
            } catch (IOException e) {
                // IOException is rethrown unchecked, because a() declares none.
                throw sneakyThrow(e);
            }
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
