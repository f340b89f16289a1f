package com.bravara.venue.model;

import java.util.List;

/**
 * Envelope of a list answer (bookDate, chargeList): errorCode 0 means success.
 */
public class ModRootList<T> {
    private int errorCode;
    private String message;
    private List<T> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
