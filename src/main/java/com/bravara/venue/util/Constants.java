package com.bravara.venue.util;

public interface Constants {
    int POST_UNCHECK = 0x3e8;
    int POST_TIMEADAPTER = 0x3e9;
    int LOGIN = 0x3ea;
    int REFRESH_BOOK = 0x3eb;
    int POST_DEL_UI = 0x3ec;
    int POST_VENUE = 0x3ed;
    int POST_DEL = 0x3ee;
    int REFRESH_PAY = 0x3ef;
    int DEL_LOGIN = 0x3f0;
    String BASE_ADDRESS = "http://booking.example";
    String BASE_ADDRESS1 = "http://portal.example";


    String APP_ID = "";
}
