/*
 * Retrofit interface for the venue HTTP endpoints. NetCenter.api() builds its implementation, and
 * each method returns an Observable that sends its request when subscribed to. Gson converts each
 * response into a ModRoot or ModRootList wrapper.
 */
package com.bravara.venue.util;

import com.bravara.venue.model.Exl;
import com.bravara.venue.model.Login;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.ModRootList;
import com.bravara.venue.model.Own;
import com.bravara.venue.model.ReqResult;
import com.bravara.venue.model.Time;
import com.bravara.venue.model.Venue;
import com.bravara.venue.model.VenueDetail;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import static com.bravara.venue.util.Constants.BASE_ADDRESS;

public interface NetReqApi {


    /**
     * This is the only full URL written out; Retrofit uses an absolute URL as given and ignores
     * the base, so this request does not follow BASE_ADDRESS.
     */
    @FormUrlEncoded
    @POST("https://booking.example/api/v3/venue/user/login")
    Observable<ModRoot<Login>> login(@Field("account") String account, @Field("password") String password);


    /**
     * The remaining paths prefix BASE_ADDRESS, so they resolve as absolute URLs that change with
     * that constant.
     */
    @GET(BASE_ADDRESS + "/api/v3/venue/user/userInfo")
    Observable<ModRoot<Own>> own(@Query("userId") String id);


    /**
     * Raw ModRoot with no type argument, so Gson has no model type for the payload.
     */
    @GET(BASE_ADDRESS + "/api/v3/venue/user/purchaseHist")
    Observable<ModRoot> purchaseHist(@Query("userId") String id, @Query("page") int num);

    @GET(BASE_ADDRESS + "/api/v3/venue/user/queryCoupon")
    Observable<ModRoot> queryCoupon(@Query("userId") String id, @Query("page") int num);

    @GET(BASE_ADDRESS + "/api/v3/venue/user/chargeList")
    Observable<ModRootList> chargeList(@Query("userId") String id);

    @POST(BASE_ADDRESS + "/api/v3/venue/user/chargePay")
    Observable<ModRoot> chargePay(@Query("userId") String id, @Query("chargeId") String chargeId, @Query("type") String type);

    @GET(BASE_ADDRESS + "/api/v3/venue/info/bookDate")
    Observable<ModRootList<Time>> bookDate(@Query("typeId") String typeId);

    @GET(BASE_ADDRESS + "/api/v3/venue/info/bookPlan")
    Observable<ModRoot<Exl>> bookPlan(@Query("typeId") String typeId, @Query("date") String date, @Query("userId") String userId);


    @GET(BASE_ADDRESS + "/api/v3/venue/book/bookDetail")
    Observable<ModRoot> bookDetail(@Query("userId") String userId, @Query("orderId") String orderId);


    @GET(BASE_ADDRESS + "/api/v3/venue/info/serviceInfo")
    Observable<ModRoot<Venue>> serviceInfo();


    @FormUrlEncoded
    @POST(BASE_ADDRESS + "/api/v3/venue/book/submitBook")
    Observable<ModRoot<ReqResult>> submitBook(@Field("userId") String user, @Field("placeTypeId") String typeID, @Field("re") String re, @Field("placeInfo") String placeInfo);

    @POST(BASE_ADDRESS + "/api/v3/venue/user/queryPayStatus")
    Observable<ModRoot> checkPayStatus(@Query("orderId") String orderId);

    @POST(BASE_ADDRESS + "/api/v3/venue/book/orderPay")
    Observable<ModRoot> orderPay(@Query("userId") String userId, @Query("orderId") String orderId);

    @GET(BASE_ADDRESS + "/api/v3/venue/info/placeInfo")
    Observable<ModRoot<VenueDetail>> placeInfo(@Query("placeId") String placeId);


    @GET(BASE_ADDRESS + "/api/v3/venue/book/bookList")
    Observable<ModRoot> bookList(@Query("userId") String user, @Query("page") int page);

    @GET(BASE_ADDRESS + "/api/v3/venue/book/cancelNotice")
    Observable<ModRoot> cancelNotice(@Query("placeTypeId") String id);

    @POST(BASE_ADDRESS + "/api/v3/venue/book/cancelOrder")
    Observable<ModRoot> cancelOrder(@Query("userId") String user, @Query("placeTypeId") String id, @Query("orderId") String orderId);

    /**
     * As with the other paged calls, page is sent in the query as a number, and which value means
     * the first page is decided by the server, not here.
     */
    @GET(BASE_ADDRESS + "/api/v3/venue/user/rechargeRecord")
    Observable<ModRoot> rechargeRecord(@Query("userId") String user, @Query("page") int page);
}
