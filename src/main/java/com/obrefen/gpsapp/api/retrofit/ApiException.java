package com.obrefen.gpsapp.api.retrofit;

/**
 * Error of the server's envelope: a code other than 0 and its message.
 */
public class ApiException extends RuntimeException {
    public final int code;
    public final String message;
    public final String msg;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
        this.msg = message;
    }
}
