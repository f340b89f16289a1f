package com.bravara.venue.model;

import java.io.Serializable;

/**
 * One picked slot in VenueActivity's cart; travels to ReservationActivity in an intent. address is
 * the place's name, data the day, time the slot, money "￥x.xx", id the place id, titleid the place
 * type id, row and column the cell in the slot grid.
 */
public class Cart implements Serializable {
    private String address;
    private String data;
    private String time;
    private String money;
    private String placeType;
    private String id;
    private String titleid;
    private String status;
    private int row;
    private int column;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitleid() {
        return titleid;
    }

    public void setTitleid(String titleid) {
        this.titleid = titleid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
