package com.bravara.venue.model;

/**
 * One slot of a booking as submitBook's placeInfo sends it (a Gson list; the field names are
 * the wire names).
 */
public class PlaceModel {
    private String bookDate;
    private double price;
    private String placeId;
    private String startTime;
    private String endTime;

    public void setBookDate(String bookDate) {
        this.bookDate = bookDate;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
