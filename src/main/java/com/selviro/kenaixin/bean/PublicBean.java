package com.selviro.kenaixin.bean;

/**
 * Reply of every server call: errorCode 0 is success, data holds the payload.
 */
public class PublicBean<T> {
    private int errorCode;
    private String message;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
