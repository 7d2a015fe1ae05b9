/*
 * Callback with a single method taking no arguments and returning nothing.
 */
package app.res.ids;

public interface ResultCallback { void onResult(); }
