package com.bravara.venue.model;

import java.util.List;

/**
 * One page of a paged list (bookList, purchaseHist, rechargeRecord, queryCoupon), ten
 * rows a page; hasNext tells whether the server holds a further page.
 */
public class HallList {
    private boolean hasNext;
    private List<Object> dataList;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<Object> getDataList() {
        return dataList;
    }
}
