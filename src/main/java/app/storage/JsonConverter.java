/*
 * Converts objects to and from JSON strings using a reflective Type.
 */
package app.storage;

import java.lang.reflect.Type;

public interface JsonConverter {
   <T> T fromJson(String json, Type typeOfT);
   <T> String toJson(T object, Type typeOfObject);
}
