/*
 * Declares a member-less interface that carries no methods or constants of its own.
 */
package app.api;

public interface ApiMarker {
}
