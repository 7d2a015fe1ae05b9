/*
 * Gson factory that, for any type Gson asks about, pairs the adapter Gson would otherwise use with
 * a JsonElement reader and returns a ResponseUnwrappingAdapter around them. Reading therefore goes
 * through the envelope check before the real adapter builds the object, while writing goes
 * straight to the real adapter. Once the factory is registered, nested field types are resolved
 * through it too, so an inner object shaped like an envelope is also unwrapped.
 */
package app.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import app.storage.LocationSender;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom TypeAdapterFactory that unwraps API response envelopes.
 *
 * API responses are expected in the format: {@code {"code": 0, "msg": "...", "data": {...}}}
 * When code == 0, only the data field is extracted and passed to the delegate adapter.
 * When code != 0, an ApiException is thrown with the error message from the response.
 */
public final class ResponseTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unused")
    public final LocationSender prefser;

    public ResponseTypeAdapterFactory(LocationSender prefser) {
        // Throws at construction if prefser is null.
        Intrinsics.checkNotNullParameter(prefser, "prefser");
        this.prefser = prefser;
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // Both arguments are checked first, so a null fails here rather than deep inside Gson.
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(type, "type");
        // Passing this makes Gson skip this factory when it looks up the delegate, which avoids
        // wrapping the result again and recursing forever.
        final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        // The JsonElement adapter reads the whole value as a tree, so the envelope can be
        // inspected before deciding what the delegate sees.
        final TypeAdapter elementTypeAdapter = gson.getAdapter(JsonElement.class);
        // nullSafe writes a Java null as JSON null and reads a JSON null as null without calling
        // ResponseUnwrappingAdapter, so a bare null never reaches the envelope check.
        TypeAdapter nullSafe = new ResponseUnwrappingAdapter(delegate, elementTypeAdapter).nullSafe();
        // Fails with the literal as its message only if nullSafe were null; Gson's nullSafe
        // returns a new adapter, so this check passes.
        Intrinsics.checkNotNullExpressionValue(nullSafe, "val delegate = gson.getDelegateAdapter(this, type)\n        val elementTypeAdapter = gson.getAdapter(JsonElement::class.java)\n        return object : TypeAdapter<T>() {\n            @Throws(IOException::class)\n            override fun write(out: JsonWriter, value: T) {\n                delegate.write(out, value)\n            }\n\n            @Throws(IOException::class)\n            override fun read(`in`: JsonReader): T {\n                var jsonElement = elementTypeAdapter.read(`in`)\n                if (jsonElement.isJsonObject) {\n                    val jsonObject = jsonElement.asJsonObject\n                    val hasCode = jsonObject.has(\"code\")\n                    val hasMsg = jsonObject.has(\"msg\")\n                    var hasData = jsonObject.has(\"data\")\n                    var isRequestSuccess = false\n                    if (hasCode && 2 <= jsonObject.size() && jsonObject.size() <= 3 && (hasMsg || hasData)) {\n                        try {\n                            val code = jsonObject[\"code\"].asInt\n                            if (code == 0) {\n                                isRequestSuccess = true\n                                //                                hasData = true;\n//                                jsonObject.addProperty(\"data\", true);\n                                if (hasData && !jsonObject[\"data\"].isJsonNull) {\n                                    jsonElement = jsonObject[\"data\"]\n                                } else {\n                                    hasData = false\n                                }\n                            } else {\n                                hasData = false\n                            }\n                            if (!hasData) {\n                                if (isRequestSuccess) {\n                                    jsonElement = JsonParser.parseString(\"{\\\"data\\\": null}\").asJsonObject[\"data\"]\n                                } else {\n                                    var msg: String? = \"Unknown Error\"\n                                    if (hasMsg) {\n                                        msg = jsonObject[\"msg\"].asString\n                                    }\n                                    throw ApiException(code, msg)\n                                }\n                            }\n                        } catch (e: NumberFormatException) {\n                            throw ApiException(500, e.message)\n                        } catch (e: UnsupportedOperationException) {\n                            throw ApiException(500, e.message)\n                        }\n                    }\n                }\n                return delegate.fromJsonTree(jsonElement)\n            }\n        }.nullSafe()");
        return nullSafe;
    }
}
