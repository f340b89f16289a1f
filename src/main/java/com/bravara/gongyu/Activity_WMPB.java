/*
 * Shows a paged list of comparison batches for a chosen year and month, and opens a batch's
 * details when its row is tapped. The permission check and the first page request both start
 * together in init2. Every list request goes through BusCenter with a ResultHandler carrying a
 * request code, and the response comes back to successHandle under that code. The fields nf, yf,
 * pageNo and hasNext are shared by the picker, the load-more listener and successHandle to decide
 * what to request next.
 */
package com.bravara.gongyu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravara.gongyu.adapter.CompareAdapter;
import com.bravara.gongyu.bean.CompareSeq;
import com.bravara.gongyu.net.BusCenter;
import com.bravara.gongyu.net.HttpXParams;
import com.bravara.main.pingtai.dsfw.BaseActivity;
import com.bravara.utils.Loading;
import com.telsaro.baselib.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import library.view.XListView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 文明评比
 */
@ContentView(R.layout.activity_wmpb)
public class Activity_WMPB extends BaseActivity {
    @ViewInject(R.id.list)
    private XListView list;
    @ViewInject(R.id.nianfen)
    private TextView year;

    /**
     * These request codes come back as netNum in successHandle: LOAD_COMPARE replaces the
     * adapter's data and MORE_COMPARE appends to it.
     */
    private static final int LOAD_COMPARE = 101;
    private static final int MORE_COMPARE = 102;

    /**
     * Both stay empty until a month is picked, so the first request at startup sends an empty year
     * and month.
     */
    private String yf = "";
    private String nf = "";
    private int pageNo = 1;
    /**
     * Taken from each response's hasNextPage; onLoadMore only asks for another page while this is
     * true.
     */
    private boolean hasNext;

    private CompareAdapter compareAdapter;
    private TimePickerView pvTime;
    private SharedPreferences sp;
    String mid;
    String pandaun;

    @Override
    protected void init2() {
        Loading.getdialog(Activity_WMPB.this);
        // mid must be read before getshenfen, because the permission URL ends with it; it is empty
        // if the key was never stored.
        sp = getSharedPreferences("passwordFile", MODE_PRIVATE);
        mid = sp.getString("ManageID", "");
        getshenfen();

        setTitleImg(R.drawable.back_huise, "文明评比", 0);
        compareAdapter = new CompareAdapter(this);
        list.setAdapter(compareAdapter);
        list.setPullLoadEnable(true);

        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the indicator and does not reload any data.
                list.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                if (hasNext) {
                    // The page number is incremented before the request, so after page 1 a
                    // load-more asks for page 2.
                    pageNo++;
                    BusCenter.getInstance().getCompareSeq(nf, yf, pageNo, new ResultHandler(MORE_COMPARE));
                } else {
                    list.stopLoadMore();
                }

            }
        });

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // getTime formats as yyyy-MM, so splitting on the hyphen gives a four-digit year
                // and a zero-padded two-digit month.
                String[] tmp = getTime(date).split("-");

                nf = tmp[0];
                yf = tmp[1];
                String display = nf + "年 |" + yf + "月 v";
                year.setText(display);
                // a new month starts again from the first page
                pageNo = 1;
                BusCenter.getInstance().getCompareSeq(nf, yf, pageNo, new ResultHandler(LOAD_COMPARE));
            }
        });

        BusCenter.getInstance().getCompareSeq(nf, yf, pageNo, new ResultHandler(LOAD_COMPARE));
    }

    private void getshenfen() {
        AsyncHttpClient client = new AsyncHttpClient();//创建异步请求的客户端对象
        String url_app = HttpXParams.SERVER + "/api/rest/account/isgyyh/" + mid;//创建一个字符串用来存放http请求的地址
        System.out.println("============" + url_app);
        // Any response code other than "1" closes the activity. A JSON parse error leaves pandaun
        // null and the activity open. A network failure only prints a message.
        client.get(url_app, new AsyncHttpResponseHandler() {//异步请求网络数据
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {//请求网络数据成功后回调该方法
                String aaa = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(aaa);
                    Loading.dismiss();
                    pandaun = jsonObject.getString("code");
                    if (!pandaun.equals("1")) {
                        finish();
                        Toast.makeText(Activity_WMPB.this, "没有权限进入", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // pandaun can still be null here when parsing failed, which is why it is wrapped
                // in String.valueOf.
                Log.d("aaaaaaaaaa", String.valueOf(pandaun));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {//请求网络数据失败后回调该方法
                System.out.println("请求失败");
            }
        });

    }

    /**
     * Opens the year-month picker; choosing a month triggers onTimeSelect above.
     */
    @Event(R.id.year)
    private void tvClick(View v) {
        pvTime.show();
    }


    @Override
    protected void successHandle(Object obj, int netNum) {
        String result = (String) obj;
        // A null or empty body only resets the load-more footer and leaves hasNext and the list
        // unchanged.
        if (result != null && result.length() != 0) {
            switch (netNum) {
                case LOAD_COMPARE:
                    Loading.dismiss();
                    CompareSeq tmp = new Gson().fromJson(result, CompareSeq.class);
                    hasNext = tmp.isHasNextPage();
                    // An empty first page clears the adapter so rows from an earlier month do not
                    // stay visible.
                    if (tmp.getList().size() > 0) {
                        compareAdapter.setData(tmp.getList());
                    } else {
                        ToastUtil.show("无数据");
                        compareAdapter.cleanData();
                    }
                    break;
                case MORE_COMPARE:
                    // The footer is stopped before parsing so it resets even when the page turns
                    // out to be empty.
                    list.stopLoadMore();
                    CompareSeq tmp1 = new Gson().fromJson(result, CompareSeq.class);
                    hasNext = tmp1.isHasNextPage();
                    if (tmp1.getList().size() > 0) {
                        compareAdapter.addDate(tmp1.getList());
                    } else {
                        ToastUtil.show("无数据");
                    }
                    break;
                default:
                    break;
            }
        } else {

            list.stopLoadMore();
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // A fixed locale keeps the digits and separator predictable for the split in onTimeSelect.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

        return format.format(date);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.list)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is taken by the list's header row, so data rows are offset by one; position 3
        // maps to adapter item 2.
        if (position != 0) {
            Intent it = new Intent(this, Activity_CompareDetail.class);
            CompareSeq.ListBean seq = (CompareSeq.ListBean) compareAdapter.getItem(position - 1);
            it.putExtra("PCID", seq.getPcid());
            it.putExtra("PCMC", seq.getPcmc());
            startActivity(it);
        }
    }
}
