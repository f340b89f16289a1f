package com.bravara.venue.model;

/**
 * One bookable date of the date strip (bookDate): date is the week-day label, dataDate
 * the day itself (yyyy-MM-dd, sent back as bookPlan's date); ischoose ("1"/"0") is set by the client.
 */
public class Time {
    private String date;
    private String dataDate;
    private String ischoose;

    public String getDate() {
        return date;
    }

    public String getDataDate() {
        return dataDate;
    }

    public String getIschoose() {
        return ischoose;
    }

    public void setIschoose(String ischoose) {
        this.ischoose = ischoose;
    }
}
