package app.storage;

import java.util.Map;

/**
 * Provides type adapters that adjust native SharedPreferences behavior
 */

public interface AdapterProvider {
    Map<Class<?>, ValueAdapter<?>> getTypeAdapters();
}
