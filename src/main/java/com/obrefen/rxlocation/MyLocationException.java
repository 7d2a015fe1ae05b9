package com.obrefen.rxlocation;

/**
 * A location fix that the providers reject (no fix, or an error code from the location SDK).
 */
public class MyLocationException extends Exception {
    public MyLocationException(String message) {
        super(message);
    }
}
