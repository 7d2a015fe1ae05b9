/*
 * Declares an empty interface; implementing classes gain no methods or constants from it.
 */
package app.api;

public interface ApiTypeMarker {
}
