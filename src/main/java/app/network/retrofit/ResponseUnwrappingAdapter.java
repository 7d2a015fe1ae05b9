package app.network.retrofit;

import com.obrefen.gpsapp.api.retrofit.ApiException;

import f.l.b.k_2;
import f.l.b.m_2;
import f.l.b.n_2;
import f.l.b.r_2;
import f.l.b.w.a;
import f.l.b.w.b_2;

import k.n.c.h_2;

/**
 * Only reading unwraps envelopes. Writing is passed to the delegate untouched, so serialized
 * values never gain an envelope.
 */
public final class ResponseUnwrappingAdapter extends r_2 {
    public final r_2 delegate;
    public final r_2 elementTypeAdapter;

    public ResponseUnwrappingAdapter(r_2 delegate, r_2 elementTypeAdapter) {
        this.delegate = delegate;
        this.elementTypeAdapter = elementTypeAdapter;
    }

    @Override // f.l.b.r_2
    public void e(b_2 writer, Object obj) {
        h_2.e(writer, "out");
        this.delegate.e(writer, obj);
    }

    @Override // f.l.b.r_2
    public Object c(a reader) {
        try {
            k_2 jsonElement;
            h_2.e(reader, "in");
            k_2 jsonElement2 = (k_2) this.elementTypeAdapter.c(reader);
            if (jsonElement2.j()) {
                m_2 jsonObject = jsonElement2.e();
                boolean hasCode = jsonObject.o("code");
                boolean hasMsg = jsonObject.o("msg");
                boolean hasData = jsonObject.o("data");
                // The size bound keeps ordinary objects that happen to have a "code" field from
                // being unwrapped. An object with four or more keys, or one with "code" alone,
                // reaches the delegate whole.
                if (hasCode && 2 <= jsonObject.size() && jsonObject.size() <= 3 && (hasMsg || hasData)) {
                    try {
                        // NumberFormatException or UnsupportedOperationException raised while
                        // reading "code" or "msg" becomes ApiException with code 500.
                        int code = jsonObject.n("code").c();
                        boolean isRequestSuccess = false;
                        if (code == 0) {
                            isRequestSuccess = true;
                            // On success, a missing or JSON null "data" becomes a JSON null
                            // element rather than the whole envelope.
                            hasData = hasData && !jsonObject.n("data").i();
                            if (hasData) {
                                jsonElement2 = jsonObject.n("data");
                            }
                        } else {
                            hasData = false;
                        }
                        if (!hasData) {
                            if (isRequestSuccess) {
                                k_2 parseString = n_2.c("{\"data\": null}");
                                jsonElement = parseString.e().n("data");
                            } else {
                                // A failed envelope without "msg" still throws, using this
                                // fallback text.
                                String msg = "Unknown Error";
                                if (hasMsg) {
                                    msg = jsonObject.n("msg").g();
                                }

                                throw new ApiException(code, msg);
                            }
                        } else {
                            jsonElement = jsonElement2;
                        }
                    } catch (NumberFormatException e) {
                        throw new ApiException(500, e.getMessage());
                    } catch (UnsupportedOperationException e2) {
                        throw new ApiException(500, e2.getMessage());
                    }
                } else {
                    jsonElement = jsonElement2;
                }
            } else {
                jsonElement = jsonElement2;
            }

            return this.delegate.a(jsonElement);
        } catch (Throwable thrown) {
            // Checked exceptions from the reader leave here unwrapped. ApiException thrown above
            // also passes through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
