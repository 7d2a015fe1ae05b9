package app.storage;

/**
 * SharedPreferences 适配接口
 * @param <T>  Converted type
 */

public interface ValueAdapter<T> {
    T read(String key, T defaultValue);

    void write(String key, T value);
}
