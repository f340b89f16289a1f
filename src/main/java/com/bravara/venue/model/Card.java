package com.bravara.venue.model;

/**
 * One coupon of CardActivity's list (queryCoupon): name, last valid day, hours left (-1 = no
 * limit) and status (1 = valid, 2 = used up, 3 = expired).
 */
public class Card {
    private String name;
    private String endTime;
    private int overage;
    private int status;

    public String getName() {
        return name;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getOverage() {
        return overage;
    }

    public int getStatus() {
        return status;
    }
}
