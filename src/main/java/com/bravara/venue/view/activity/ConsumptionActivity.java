/*
 * Lists the user's purchase history a page at a time, fetched with purchaseHist. The activity
 * keeps the current page and a hasNext flag. The first load, a pull-to-refresh and a load-more all
 * go through data() and share one observer. That observer reads page to choose between replacing
 * and appending rows, and it sets hasNext to whatever the server last reported.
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
import com.bravara.venue.bus.ConsumptionAdapter;
import com.bravara.venue.model.Consumption;
import com.bravara.venue.model.HallList;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class ConsumptionActivity extends BaseActivity {

    /**
     * The title bar views come partly from the base library's R and partly from the app's R; each
     * field binds to the id named in its annotation.
     */
    @BindView(com.telsaro.baselib.R.id.title_space)
    Space titleSpace;
    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.left_click_area)
    LinearLayout leftClickArea;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_chick_area)
    LinearLayout rightChickArea;
    @BindView(com.telsaro.baselib.R.id.right_text)
    TextView rightText;
    @BindView(R.id.title_bg)
    LinearLayout titleBg;
    @BindView(R.id.list)
    LoadMoreListView list;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private ConsumptionAdapter adapter;
    /**
     * The adapter shares this list by reference, so it must be edited in place, followed by
     * notifyDataSetChanged().
     */
    private List<Consumption> mlist = new ArrayList<>();
    /**
     * This is the page most recently requested: 1 after a refresh, raised by one before each
     * load-more request.
     */
    private int page=1; //页码
    /**
     * Nothing sets it before the first reply, so load-more is ignored until then.
     */
    private boolean hasNext = false;//是否还有数据
    private String userId;

    @Override
    protected void init(Bundle bundle) {
        setTitle("消费记录",0,0);

        // The stored user id is sent unchanged with every page request.
        userId = PublicUtil.getUserData(this,"USER_ID");

        adapter = new ConsumptionAdapter(mlist,this);
        list.setAdapter(adapter);
        //加载中。。。
        data();

        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // Load-more only moves forward while the last reply reported another page; e.g.
                // page 1 with hasNext true leads to a request for page 2.
                if (hasNext) {
                    page++;
                    data();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before data() makes the observer clear mlist instead of appending
                // to it.
                page = 1;
                data();
            }
        });

    }

    private void data() {
        loading("加载中···");
        // The call is made on the io scheduler and delivered on the main thread, so onNext can
        // touch the list views directly.
        subscription= NetCenter.api().purchaseHist(userId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public MyObserver<ModRoot> observer = new MyObserver<ModRoot>("LoginActivity.observer") {
        @Override
        public void onNext(ModRoot t) {
            if (t.getErrorCode()==ERROR_CODE_SUCCESS) {
                dialogDismiss();
                swipeRefresh.setRefreshing(false);
                list.loadMoreComplete();
                // Data is written back to JSON and parsed as HallList so that its paging fields
                // and rows can be read with known types.
                String jsonstring = new Gson().toJson(t.getData());
                HallList hList = new Gson().fromJson(jsonstring,HallList.class);
                String jsss = new Gson().toJson(hList.getDataList());
                // The server's flag is stored and also passed to the list, which together decide
                // whether the next load-more sends a request.
                hasNext = hList.isHasNext();
                list.setCanLoading(hasNext);
                List<Consumption> list_con = new Gson().fromJson(jsss,
                        new TypeToken<List<Consumption>>(){}.getType());
                // An empty later page changes nothing; an empty page 1 empties the list.
                if (list_con.size()!=0 || page == 1) {
                    // A refresh that returns rows replaces the old ones; a later page only
                    // appends.
                    if ((page == 1)) {
                        mlist.clear();
                    }
                    mlist.addAll(list_con);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // Every failure code closes the loading indicators the same way a success does.
                dialogDismiss();
                swipeRefresh.setRefreshing(false);
                list.loadMoreComplete();
                // The page that failed is asked for again by the next load-more.
                if (page > 1) page--;
                Toast.makeText(ConsumptionActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_record;
    }


}
