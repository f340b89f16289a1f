/*
 * Groups a refund summary, made up of the amount, name, re text and time, with the list of
 * Reservation entries it covers, in a mutable holder with getters and setters.
 */
package com.bravara.venue.model;

import java.util.List;

public class RecordDetail {
    private double refundMoney;
    private List<Reservation> records;
    private String refundName;
    private String refundRe;

    public String getRefundRe() {
        return refundRe;
    }

    public void setRefundRe(String refundRe) {
        this.refundRe = refundRe;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * It is declared after its accessors, and that position matters neither to Java nor to mapping
     * by field name.
     */
    private String time;

    public String getRefundName() {
        return refundName;
    }

    public void setRefundName(String refundName) {
        this.refundName = refundName;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    /**
     * Returns the list reference it holds, so any change a caller makes to the list shows in this
     * object; it is null until set.
     */
    public List<Reservation> getRecords() {
        return records;
    }

    public void setRecords(List<Reservation> records) {
        this.records = records;
    }
}
