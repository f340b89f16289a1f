package com.bravara.venue.model;

/**
 * One recharge option of RechargeActivity's grid (chargeList): its id and the amount in yuan.
 */
public class Charge {
    private String id;
    private double money;

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }
}
