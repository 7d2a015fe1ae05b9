/*
 * Implements JSON conversion with one shared default Gson instance, passing the full reflective
 * Type through for parsing and serialization.
 */
package app.storage;

import java.lang.reflect.Type;

public final class GsonConverter implements JsonConverter {
    public final com.google.gson.Gson gson = new com.google.gson.Gson();

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    @Override
    public <T> String toJson(T object, Type typeOfObject) {
        return gson.toJson(object, typeOfObject);
    }
}
