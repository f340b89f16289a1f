/*
 * Plain holder for one spending entry: the amount and time are kept as the strings they arrive as,
 * the place by name, and spendType as an integer code whose values are not defined here.
 */
package com.bravara.venue.model;

public class Consumption {
    private String spendAmount;
    /**
     * Left at 0 when unset, so a 0 cannot be told apart from a missing type.
     */
    private int spendType;
    private String placeName;
    private String spendTime;

    public String getSpendAmount() {
        return spendAmount;
    }

    public void setSpendAmount(String spendAmount) {
        this.spendAmount = spendAmount;
    }

    public int getSpendType() {
        return spendType;
    }

    public void setSpendType(int spendType) {
        this.spendType = spendType;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }
}
