package app.storage;

import java.util.Objects;

public class Preconditions {
	/**
	 * Raises an exception if the object reference is null.
	 *
	 */
	public static void checkNotNull(Object reference, String message) {
		Objects.requireNonNull(reference, message);
	}

}
