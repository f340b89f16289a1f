package com.bravara.venue.model;

import java.util.List;

/**
 * A place type's slot plan for one day (bookPlan): one entry per place and time, grouped by place;
 * the price of a slot; whether booking is open for that day, and the notice shown when it is not.
 */
public class Exl {
    private List<BookListBean> bookList;
    private double price;
    private boolean isOpen;
    private String notice;

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public double getPrice() {
        return price;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public String getNotice() {
        return notice;
    }

    /** One cell: place, time ("HH:mm-HH:mm") and status open, close, use (booked) or usein (picked, client side). */
    public static class BookListBean {
        private String placeId;
        private String time;
        private String placeName;
        private String status;

        public String getPlaceId() {
            return placeId;
        }

        public String getTime() {
            return time;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
