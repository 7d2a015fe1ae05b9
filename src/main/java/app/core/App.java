package app.core;

import android.app.Application;

/**
 * Base application of the program: Gps180App extends it.
 */
public class App extends Application {
}
