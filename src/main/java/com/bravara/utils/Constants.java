/*
 * Holds the string constants for the app's network requests, most of them built by joining a base
 * address with a service path. Each name groups endpoints of one service prefix, such as the
 * dshwcf, sspwcf, rspwcf and cyfw paths. Because every field is a static final String built from
 * constant expressions, the joined values are fixed at compile time and copied into the classes
 * that use them.
 */
package com.bravara.utils;

public class Constants {

	/**
	 * None of the other constants in this class are built on this value.
	 */
	public static final String url_basic = "http://203.0.113.25";
	public static final String BASE_ADDRESS = "http://service.campus.example";
	/**
	 * Holds the same value as BASE_ADDRESS but is a separate constant, so changing one does not
	 * change the other.
	 */
	public static final String NanJingyuming="http://service.campus.example";
	public static final String BASE_water = "http://water.school.example:88";

	public static final String url_szyx = "http://greeting.university.example/welcomewcf/";

	/**
	 * Every field from here through DC_CANTING_PIC_PREFIX prepends BASE_ADDRESS. Changing that one
	 * value moves all of these endpoints, but only after the classes that use them are recompiled,
	 * since the strings are inlined.
	 */
	public static final String WELCOME = BASE_ADDRESS + "/dshwcf/DshApp/GetWapPic";
	public static final String APP_ARGS = BASE_ADDRESS + "/dshwcf/DshApp/GetAppSys";
	public static final String APP_LOGIN = BASE_ADDRESS + "/pc/loginwcf/login";
	public static final String PERSON_PHOTO = BASE_ADDRESS + "/pc/UserAvatar";
	/**
	 * APP_MODULES_TWO and APP_MODULES_MORE differ only in their final path segment, 0 or 1, which
	 * is baked into each URL.
	 */
	public static final String APP_MODULES_TWO = BASE_ADDRESS + "/dshwcf/DshApp/GetAppNav/0";
	public static final String APP_MODULES_MORE = BASE_ADDRESS + "/dshwcf/DshApp/GetAppNav/1";
	public static final String APP_MODULES_dongtai = BASE_ADDRESS + "/dshwcf/DshApp/GetAppSubject";
	public static final String DT_MAIN_PICS = BASE_ADDRESS + "/dshwcf/DshApp/GetAppPic";

	public static final String FWZN_MAIN_LIST = BASE_ADDRESS + "/dshwcf/DshApp/GetSiteServiceList";

	public static final String XWTZ_MAIN_PICS = BASE_ADDRESS + "/dshwcf/DshApp/getnewspic";
	public static final String XWTZ_MAIN_LIST = BASE_ADDRESS + "/dshwcf/DshApp/GetNewsList";
	public static final String XWTZ_ITEM_INFO = BASE_ADDRESS + "/dshwcf/DshApp/GetNewsInfo";

	public static final String ESSC_MAIN_LIST = BASE_ADDRESS + "/dshwcf/DshApp/GetLostgetList";
	public static final String ESSC_ITEM_INFO = BASE_ADDRESS + "/dshwcf/DshApp/GetLostgetInfo";
	public static final String ESSC_DELETE = BASE_ADDRESS + "/dshwcf/DshApp/Delmarket";
	public static final String ESSC_MARKET_TYPE = BASE_ADDRESS + "/dshwcf/DshApp/GetMarketType";
	public static final String SWZL_TYPE = BASE_ADDRESS + "/dshwcf/DshApp/GetLostgetType";
	public static final String SWZL_DELETE = BASE_ADDRESS + "/dshwcf/DshApp/Dellostget";

	public static final String WODE_MSG_LIST = BASE_ADDRESS + "/dshwcf/DshApp/GetMyMsgList";
	public static final String WODE_MSG_INFO = BASE_ADDRESS + "/dshwcf/DshApp/GetMyMsgInfo";
	/**
	 * The trailing 0 is fixed in the URL, so a request for another value needs a new string built
	 * by the caller.
	 */
	public static final String FWJD_FWXM = BASE_ADDRESS + "/sspwcf/SspService/projectlist/0";

	public static final String FWJD_FWLX = "";

	public static final String FWJD_MAIN_LIST = BASE_ADDRESS + "/sspwcf/SspService/GetSSPList";
	public static final String FWJD_ITEM_INFO = BASE_ADDRESS + "/sspwcf/SspService/getBaseModel";

	public static final String FWJD_GT_EDIT = BASE_ADDRESS + "/sspwcf/SspService/editContent";
	public static final String FWJD_ITEM_PICS = BASE_ADDRESS + "/sspwcf/SspService/getPhotoList";
	public static final String FWJD_ITEM_ZHUANDAN = BASE_ADDRESS + "/sspwcf/SspService/getRights";

	public static final String FWJD_NOT_ACCEPT_NUM = BASE_ADDRESS + "/sspwcf/SspService/getNotAcceptCount";
	public static final String FWJD_ITEM_SL = BASE_ADDRESS + "/sspwcf/SspService/sl";

	public static final String FWJD_TERRIBLE_WORDS = BASE_ADDRESS + "/sspwcf/SspService/getSSPKeyword";

	public static final String FWJD_REPLY_LIST = BASE_ADDRESS + "/sspwcf/SspService/getReplayList";

	public static final String FWJD_REPLY_ISOFFICIAL = BASE_ADDRESS + "/sspwcf/SspService/isGfhf";
	public static final String FWJD_PRAISE = BASE_ADDRESS + "/sspwcf/SspService/topriase";
	public static final String FWJD_UNPRAISE = BASE_ADDRESS + "/sspwcf/SspService/repriase";
	public static final String FWJD_REPLY = BASE_ADDRESS + "/sspwcf/SspService/savebaseinfpost";
	public static final String FWJD_SSP_ARGS = BASE_ADDRESS + "/sspwcf/SspService/getSetSys";

	public static final String WXFW_ARGS = BASE_ADDRESS + "/rspwcf/RspService/getRepairSetSys";
	public static final String WXFW_WGQX = BASE_ADDRESS + "/rspwcf/RspService/getRepair_WgRights";
	public static final String WXFW_NOT_WANGONG_NUM = BASE_ADDRESS + "/rspwcf/RspService/wxwgcount";
	public static final String WXFW_NOT_WANCHENG_NUM = BASE_ADDRESS + "/rspwcf/RspService/wgwccount";
	public static final String WXFW_NOT_ACCEPT_NUM = BASE_ADDRESS + "/rspwcf/RspService/getslcount/sl";
	/**
	 * Ends with a slash, so the caller must append the final path segment; WXFW_NOT_ACCEPT_NUM, by
	 * contrast, already ends in the fixed segment sl.
	 */
	public static final String WXFW_NOT_ACCEPT_NUM1 = BASE_ADDRESS + "/rspwcf/RspService/getslcountmx/";
	public static final String WXFW_ITEM_SL = BASE_ADDRESS + "/rspwcf/RspService/sl";
	public static final String WXFW_ACCEPT_BH_REASONS = BASE_ADDRESS + "/rspwcf/RspService/getRepair_RejectList";
	public static final String WXFW_SL_RIGHTS = BASE_ADDRESS + "/rspwcf/RspService/getRepair_SlRights";


	public static final String DC_CANTING_LIST = BASE_ADDRESS + "/cyfw/cyfwWcf/GetCtxxList";
	public static final String DC_CANTING_CPLB_LIST = BASE_ADDRESS + "/cyfw/cyfwWcf/GetCplbList";
	public static final String DC_CANTING_CPXX_LIST = BASE_ADDRESS + "/cyfw/cyfwWcf/GetCpxxList";
	public static final String DC_SC_TIME_LIST = BASE_ADDRESS + "/cyfw/cyfwWcf/GetCanTingTime";
	public static final String DC_ORDER_SAVE = BASE_ADDRESS + "/cyfw/cyfwWcf/SaveBookInfo";
	public static final String DC_ADDRESS_LIST = BASE_ADDRESS + "/cyfw/cyfwWcf/GetAddressList";
	public static final String DC_ADDRESS_SAVE = BASE_ADDRESS + "/cyfw/cyfwWcf/SaveAddress";
	public static final String DC_ADDRESS_DELETE = BASE_ADDRESS + "/cyfw/cyfwWcf/DelAddress";
	public static final String DC_ADDRESS_DEFAULT = BASE_ADDRESS + "/cyfw/cyfwWcf/SetAddress";
	/**
	 * Ends with "id=", so the caller appends the image id directly, for example an id of 7 gives
	 * the prefix followed by 7.
	 */
	public static final String DC_CANTING_PIC_PREFIX = BASE_ADDRESS + "/cyfw/LinkImg.ashx?id=";

	/**
	 * EXTRA_IMAGE_URLS and EXTRA_IMAGE_INDEX are plain key strings with no base address, unlike
	 * the URL constants above.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

}
