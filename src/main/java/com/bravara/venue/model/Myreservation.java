package com.bravara.venue.model;

/**
 * One order of MyReservationActivity's list (bookList). payStatus 0 = unpaid, 1 = paid;
 * isCancel 0 = cancelled, 1 = standing. The row shows placeType, createTime and amount.
 */
public class Myreservation {
    private String id;
    private int payStatus;
    private int isCancel;
    private String placeType;
    private double amount;
    private String createTime;

    public String getId() {
        return id;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getIsCancel() {
        return isCancel;
    }

    public String getPlaceType() {
        return placeType;
    }

    public double getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
