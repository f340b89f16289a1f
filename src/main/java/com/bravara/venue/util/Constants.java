/*
 * Shared constants, implicitly public static final: the consecutive and distinct codes 1000 to
 * 1008, plus the base addresses, of which BASE_ADDRESS feeds NetCenter and NetReqApi.
 */
package com.bravara.venue.util;

public interface Constants {
    int POST_UNCHECK = 1000;
    int POST_TIMEADAPTER = 1001;
    int LOGIN = 1002;
    int REFRESH_BOOK = 1003;
    int POST_DEL_UI = 1004;
    int POST_VENUE = 1005;
    int POST_DEL = 1006;
    int REFRESH_PAY = 1007;
    int DEL_LOGIN = 1008;
    String BASE_ADDRESS = "http://booking.example";
    String BASE_ADDRESS1 = "http://portal.example";


    String APP_ID = "";
}
