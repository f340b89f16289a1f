/*
 * Lazily created singleton that builds requests against relative REST paths and hands them to
 * xUtils' http(), reporting each outcome to a caller-supplied Handler. Each public method clears
 * the shared mParams map, fills it with its own keys, wraps it in HttpXParams with the path and
 * passes it to doNet with GET or POST. MyCallBack turns the xUtils callback into a Message whose
 * what is SUCCESS with the response string in obj, or FAIELD with the Throwable in obj. The map is
 * one object shared by all calls and is emptied at the start of each.
 */
package com.bravara.gongyu.net;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.bravara.gongyu.bean.JudgeScore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

public class BusCenter {
    /**
     * Reused by every request method; each clears it first, so no key from an earlier call is sent
     * with a later one.
     */
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Selectors read only by doNet; together with POST these are the only values it acts on.
     */
    private final static int GET = 0;
    private final static int POST = 1;
    /**
     * Message.what values that MyCallBack sends to the caller's Handler.
     */
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;

    // 单例
    private static BusCenter instance;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BusCenter getInstance(){
        if (instance == null){
            instance = new BusCenter();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private BusCenter(){}

    /**
     * 联网方法
     * @param type
     * @param params
     * @param handler
     */
    private void doNet(int type, HttpXParams params, Handler handler){
        // Each request gets its own MyCallBack bound to the given handler; a type other than GET
        // or POST matches no case, so nothing is sent and the handler gets no message.
        switch (type){
            case GET:
                x.http().get(params, new MyCallBack(handler));
                break;

            case POST:
                x.http().post(params, new MyCallBack(handler));
                break;
        }
    }

    /**
     * 院系查询统计
     * @param lyid
     * @param xb
     * @param nj
     * @param handler
     */
    public void deptSelect(String lyid, String xb, String nj, Handler handler){
        // Sends lyid, xb and nj as request parameters.
        String base = "/api/rest/student/zs/tj-yx";
        mParams.clear();
        mParams.put("lyid", lyid);
        mParams.put("xb", xb);
        mParams.put("nj", nj);
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 获取楼宇List
     * @param handler
     */
    public void getBuildList(Handler handler){
        // Takes no arguments, so the cleared map is wrapped with no parameters.
        String base = "/api/rest/ly/list";
        mParams.clear();
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 获取年级列表
     * @param handler
     */
    public void getGradeList(Handler handler){
        String base = "/api/rest/nj/list";
        mParams.clear();
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 获取院系列表
     * @param handler
     */
    public void getDeptList(Handler handler){
        String base = "/api/rest/yx/list";
        mParams.clear();
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 获取性别列表
     * @param handler
     */
    public void getSexList(Handler handler){
        String base = "/api/rest/xb/list";
        mParams.clear();
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 年级查询统计
     * @param yxid
     * @param lyid
     * @param xb
     * @param handler
     */
    public void GradeSelect(String yxid, String lyid, String xb, Handler handler){
        // Same pattern as deptSelect, with yxid in place of nj.
        String base = "/api/rest/student/zs/tj-nj";
        mParams.clear();
        mParams.put("lyid", lyid);
        mParams.put("xb", xb);
        mParams.put("yxid", yxid);
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 获取测评批次
     * @param nf
     * @param yf
     * @param pageNo
     * @param handler
     */
    public void getCompareSeq(String nf, String yf, int pageNo, Handler handler){
        String base = "/api/rest/pb/pici/list";
        mParams.clear();
        mParams.put("nf", nf);
        mParams.put("yf", yf);
        // pageNo is turned to text and pageSize is fixed, so page 2 sends pageNo "2" with pageSize
        // "10".
        mParams.put("pageNo", "" + pageNo);
        mParams.put("pageSize", "10");
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 根据评批次id获取房间信息
     * @param lyid
     * @param pcid
     * @param handler
     */
    public void getCpRoomListScore(String lyid, String pcid, Handler handler){
        String base = "/api/rest/pb/fj/dflist";
        mParams.clear();
        mParams.put("lyid", lyid);
        mParams.put("pcid", pcid);
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 获取打分评分项列表
     * @param pcid
     * @param fjId
     * @param handler
     */
    public void getJudgeItemList(String pcid, String fjId, Handler handler){
        // Sends both fjId and pcid.
        String base = "/api/rest/pb/dfx";
        mParams.clear();
        mParams.put("fjId", fjId);
        mParams.put("pcid", pcid);
        HttpXParams hxp = new HttpXParams(base, mParams);
        doNet(GET, hxp, handler);
    }

    /**
     * 打分方法
     * @param score
     * @param handler
     */
    public void doJudgeScore(JudgeScore score, Handler handler){
        String base = "/api/rest/pb/savePb";
        mParams.clear();
        HttpXParams hxp = new HttpXParams(base, mParams);
        // The score goes as a JSON body produced by Gson from the JudgeScore object; mParams stays
        // empty.
        hxp.setBodyContent(new Gson().toJson(score));
        doNet(POST, hxp, handler);
    }

    /**
     * 上传图片方法
     * @param file
     * @param handler
     */
    public void uploadImg(File file, Handler handler){
        String base = "/upload/uploadWmpbFj";
        mParams.clear();
        HttpXParams hxp = new HttpXParams(base, mParams);
        // Multipart mode lets the file travel as a form part named Filedata.
        hxp.setMultipart(true);
        hxp.addBodyParameter("Filedata", file);
        doNet(POST, hxp, handler);
    }


    /**
     * Only onSuccess and onError send a message; a cancelled request produces none from
     * onCancelled or onFinished.
     */
    private class MyCallBack implements Callback.CommonCallback<String> {
        private Handler handler;
        public MyCallBack(Handler handler){
            this.handler = handler;
        }
        @Override
        public void onSuccess(String result) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = SUCCESS;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Message msg = new Message();
            msg.obj = ex;
            // arg1 is always 0 for failures raised here.
            msg.arg1 = 0;
            msg.what = FAIELD;
            handler.sendMessage(msg);
        }

        /**
         * Sends no message on cancellation.
         */
        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }
}
