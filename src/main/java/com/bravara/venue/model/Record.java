package com.bravara.venue.model;

/**
 * One credited recharge of RecordActivity's list (rechargeRecord): how it was paid ("支付宝"),
 * when, and the amount in yuan.
 */
public class Record {
    private String payType;
    private String createTime;
    private double amount;

    public String getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getAmount() {
        return amount;
    }
}
