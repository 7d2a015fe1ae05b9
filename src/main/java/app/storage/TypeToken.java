/*
 * Holds a raw Class as its Type, so generic arguments are not kept; fromInstance uses the
 * instance's runtime class and needs a non-null instance.
 */
package app.storage;

import java.lang.reflect.Type;
import java.util.Objects;

public abstract class TypeToken<T> {
	public final Type type;

	public TypeToken(Class<?> classOfT) {
		Objects.requireNonNull(classOfT, "classOfT == null");
		this.type = classOfT;
	}

	public static <T> TypeToken<T> fromClass(Class<T> classOfT) {
		return new TypeToken<T>(classOfT) {
		};
	}

	public static <T> TypeToken<T> fromInstance(T instance) {
		return new TypeToken<T>(instance.getClass()) {};
	}

	public Type getType() {
		return type;
	}
}
