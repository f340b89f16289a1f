/*
 * Holds one booked slot's fields for ReservationAdapter to draw a line. Every field but
 * placeTypeId has a setter, so lines built from the cart are filled field by field.
 */
package com.bravara.venue.model;

/**
 * One booked slot: a line of ReservationActivity (built from the cart, or from bookDetail's
 * records): date (data), time (reserveDate, "HH:mm-HH:mm"), place type and place, price.
 */
public class Reservation {
    private double recordAmount;
    private String reserveDate;
    private String placeType;
    private String placeName;
    private String data;
    private String placeId;
    /**
     * With no setter, this stays null on objects made with new and filled through the setters,
     * unless something writes the field directly, as a reflection-based parser can.
     */
    private String placeTypeId;

    public double getRecordAmount() {
        return recordAmount;
    }

    public void setRecordAmount(double recordAmount) {
        this.recordAmount = recordAmount;
    }

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceTypeId() {
        return placeTypeId;
    }
}
