/*
 * Logging entry points with empty bodies, so every call discards its arguments and has no effect.
 */
package app.pool;

public final class Logger {
   public static void logMessage(String message) {
   }

   public static void logMessageWithValue(String message, Object value) {
   }

   public static void logMessageWithValues(String message, Object first, Object second, Object third) {
   }

   public static void logNothing() {
   }
}
