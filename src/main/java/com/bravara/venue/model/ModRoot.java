package com.bravara.venue.model;

/**
 * Envelope of every booking-server answer: errorCode 0 means success, message is the
 * server's text (OrderCancelActivity shows it as the cancel notice), data the payload.
 */
public class ModRoot<T> {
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
