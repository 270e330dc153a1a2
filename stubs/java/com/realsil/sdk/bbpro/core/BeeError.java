package com.realsil.sdk.bbpro.core;

/**
 * Stand-in for the device SDK's result: code 0 is success.
 */
public class BeeError {

    public int code;
    public String message;

    public BeeError(int code) {
        this(code, null);
    }

    public BeeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BeeError{code=" + code + ", message=" + message + "}";
    }
}
