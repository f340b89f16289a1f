package com.bravara.venue.model;

/**
 * Result of an action (submitBook, orderPay, cancelOrder, chargePay, queryPayStatus): status 0
 * means done; message is the server's text (for chargePay the Alipay order string); orderId the
 * order made.
 */
public class ReqResult {
    private int status;
    private String message;
    private String orderId;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderId() {
        return orderId;
    }
}
