/*
 * Shows the stored user's recharge records as a paged list, loaded through NetCenter's
 * rechargeRecord call. init attaches an adapter over mlist and requests page 1. Scrolling to the
 * end advances page only while hasNext is set, and pull-to-refresh resets it to 1. Each reply
 * reaches observer on the main thread, which updates hasNext and either replaces mlist (page 1) or
 * appends to it. page, hasNext and mlist are shared by these callbacks, so a reply is always read
 * against the page number that was current when it arrived.
 */
package com.bravara.venue.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.baselib.view.BaseActivity;
import com.bravara.venue.bus.RecordAdapter;
import com.bravara.venue.model.HallList;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.Record;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class RecordActivity extends BaseActivity {


    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.left_click_area)
    LinearLayout leftClickArea;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_chick_area)
    LinearLayout rightChickArea;
    @BindView(com.telsaro.baselib.R.id.right_text)
    TextView rightText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(com.telsaro.baselib.R.id.title_space)
    Space titleSpace;
    @BindView(R.id.title_bg)
    LinearLayout titleBg;
    @BindView(R.id.list)
    LoadMoreListView list;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private RecordAdapter adapter;
    private List<Record> mlist = new ArrayList<>();
    private String userId;
    /**
     * One-based page number sent with every request; the observer treats 1 as "replace the list"
     * and anything higher as "append".
     */
    private int page = 1;
    /**
     * Starts false, so load-more does nothing until the first successful reply reports that a next
     * page exists.
     */
    private boolean hasNext = false;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("充值记录", 0, 0);

        userId = PublicUtil.getUserData(this, "USER_ID");
        adapter = new RecordAdapter(mlist, this);
        list.setAdapter(adapter);
        data();
        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // Without this guard, page would still grow past the last page, and a refresh
                // would be the only way to reset it.
                if (hasNext) {
                    page++;
                    data();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 is what makes the observer clear mlist before adding the
                // fresh rows.
                page = 1;
                data();
            }
        });

    }

    private void data() {
        loading("加载中···");
        // The request runs on the io scheduler, and its result is delivered on the main thread
        // because observer touches views and the adapter.
        subscription = NetCenter.api().rechargeRecord(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    public MyObserver<ModRoot> observer = new MyObserver<ModRoot>("LoginActivity.observer") {
        @Override
        public void onNext(ModRoot modRoot) {
            if (modRoot.getErrorCode() == ERROR_CODE_SUCCESS) {
                // Both branches dismiss the dialog, stop the refresh spinner and end the load-more
                // state, so neither a success nor an error code leaves a spinner running.
                dialogDismiss();
                swipeRefresh.setRefreshing(false);
                list.loadMoreComplete();
                // getData is untyped on the raw ModRoot, so it is serialized back to JSON and
                // parsed as HallList. The data list then goes through a second round trip, where
                // TypeToken keeps the List<Record> element type that a plain class literal would
                // lose.
                String jsonstring = new Gson().toJson(modRoot.getData());
                HallList hList = new Gson().fromJson(jsonstring, HallList.class);
                String jsss = new Gson().toJson(hList.getDataList());
                hasNext = hList.isHasNext();
                // Keeps the list widget's own loading flag in step with hasNext, so it stops
                // offering more once the server reports no next page.
                list.setCanLoading(hasNext);
                List<Record> list_con = new Gson().fromJson(jsss, new TypeToken<List<Record>>() {
                }.getType());
                // An empty later page leaves mlist and the adapter untouched; an empty page 1
                // empties them.
                if (list_con.size() != 0 || page == 1) {

                    if (page == 1) {
                        mlist.clear();
                    }

                    mlist.addAll(list_con);
                    // Every reply that changes mlist is followed by this notify, which keeps the
                    // adapter in step with the shared list.
                    adapter.notifyDataSetChanged();

                }

            } else {
                dialogDismiss();
                swipeRefresh.setRefreshing(false);
                list.loadMoreComplete();
                // The page that failed is asked for again by the next load-more.
                if (page > 1) page--;
                Toast.makeText(RecordActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

        }


    };


    @Override
    protected int setLayout() {
        return R.layout.activity_record;

    }
}
