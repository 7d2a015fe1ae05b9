package app.storage;

import java.lang.reflect.Type;

public final class GsonConverter implements JsonConverter {
    public final f.l.b.e_2 gson = new f.l.b.e_2();

    @Override
    public <T> T fromJson(String json, Type typeOfT) {
        return gson.j(json, typeOfT);
    }

    @Override
    public <T> String toJson(T object, Type typeOfObject) {
        return gson.s(object, typeOfObject);
    }
}
