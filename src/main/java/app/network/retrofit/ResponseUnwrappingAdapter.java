/*
 * Reads a JSON value as a tree and, when it has the shape of a response envelope, either hands its
 * data to the delegate or fails with an ApiException; any other value reaches the delegate
 * unchanged. Writing skips all of this and goes straight to the delegate, so output is never
 * wrapped in an envelope.
 */
package app.network.retrofit;

import com.obrefen.gpsapp.api.retrofit.ApiException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseUnwrappingAdapter extends TypeAdapter {
    public final TypeAdapter delegate;
    public final TypeAdapter elementTypeAdapter;

    public ResponseUnwrappingAdapter(TypeAdapter delegate, TypeAdapter elementTypeAdapter) {
        this.delegate = delegate;
        this.elementTypeAdapter = elementTypeAdapter;
    }

    @Override // com.google.gson.TypeAdapter
    public void write(JsonWriter writer, Object obj) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "out");
        this.delegate.write(writer, obj);
    }

    @Override // com.google.gson.TypeAdapter
    public Object read(JsonReader reader) {
        try {
            JsonElement jsonElement;
            Intrinsics.checkNotNullParameter(reader, "in");
            JsonElement jsonElement2 = (JsonElement) this.elementTypeAdapter.read(reader);
            if (jsonElement2.isJsonObject()) {
                JsonObject jsonObject = jsonElement2.getAsJsonObject();
                boolean hasCode = jsonObject.has("code");
                boolean hasMsg = jsonObject.has("msg");
                boolean hasData = jsonObject.has("data");
                // The envelope shape is an object with code, two or three members, and msg or
                // data. {"code":0,"msg":"ok","data":{"id":5}} qualifies, while {"code":0} or a
                // four-member object is passed whole to the delegate.
                if (hasCode && 2 <= jsonObject.size() && jsonObject.size() <= 3 && (hasMsg || hasData)) {
                    try {
                        // A string code such as "x" throws NumberFormatException and an object
                        // code throws UnsupportedOperationException; both become ApiException(500,
                        // message) below.
                        int code = jsonObject.get("code").getAsInt();
                        boolean isRequestSuccess = false;
                        if (code == 0) {
                            isRequestSuccess = true;
                            // A missing data field and "data": null are treated the same.
                            hasData = hasData && !jsonObject.get("data").isJsonNull();
                            if (hasData) {
                                jsonElement2 = jsonObject.get("data");
                            }
                        } else {
                            hasData = false;
                        }
                        if (!hasData) {
                            if (isRequestSuccess) {
                                // Success without data gives the delegate a JSON null, so
                                // {"code":0,"msg":"ok"} reads as whatever the delegate makes of
                                // null rather than failing.
                                JsonElement parseString = JsonParser.parseString("{\"data\": null}");
                                jsonElement = parseString.getAsJsonObject().get("data");
                            } else {
                                String msg = "Unknown Error";
                                if (hasMsg) {
                                    // A null msg makes getAsString throw
                                    // UnsupportedOperationException, which turns into
                                    // ApiException(500, ...) rather than ApiException(code, ...).
                                    msg = jsonObject.get("msg").getAsString();
                                }

                                // For example, {"code":3,"msg":"bad"} ends here as ApiException(3,
                                // "bad").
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

            return this.delegate.fromJsonTree(jsonElement);
        } catch (Throwable thrown) {
            // Every failure, including an IOException from reading, is rethrown unchanged, even
            // though read declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
