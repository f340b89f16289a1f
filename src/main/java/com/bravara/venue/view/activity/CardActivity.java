/*
 * Shows the user's card list, fetched page by page with queryCoupon. init ties the adapter to
 * mlist and sends the first request. Swipe-to-refresh sets page back to 1, and load-more raises
 * page while hasNext is true; both then call data(). Every reply lands in observer, which replaces
 * mlist for page 1, appends for later pages and takes hasNext from the server so the list knows
 * whether to offer more.
 */
package com.bravara.venue.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.baselib.view.BaseActivity;
import com.bravara.venue.view.activity.widget.LoadMoreListView;
import com.bravara.venue.bus.CardAdapter;
import com.bravara.venue.model.Card;
import com.bravara.venue.model.HallList;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class CardActivity extends BaseActivity {

    @BindView(R.id.cardlist)
    LoadMoreListView cardlist;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.title_bg)
    LinearLayout titleBg;

    private CardAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; the
     * adapter sees changes after notifyDataSetChanged().
     */
    private List<Card> mlist = new ArrayList<>();
    /**
     * Starts at 1 and always holds the page most recently asked for, because load-more raises it
     * before data() sends the request.
     */
    private int page=1; //页码
    /**
     * Stays false until the first successful reply, so load-more does nothing before then.
     */
    private boolean hasNext = false;//是否还有数据
    private String userId;

    @Override
    protected void init(Bundle bundle) {
        setTitle("我的游泳卡券",0,0);

        // Read once here; the same id goes with every page request.
        userId = PublicUtil.getUserData(this,"USER_ID");
        adapter = new CardAdapter(mlist,act);
        cardlist.setAdapter(adapter);
        //加载中。。。
        data();

        cardlist.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // For example, after page 2 has loaded with hasNext true, the next load-more sets
                // page to 3 and requests page 3.
                if (hasNext) {
                    page++;
                    data();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                data();
            }
        });

    }

    private void data() {
        loading("加载中···");
        // The request runs on the io scheduler and the reply reaches observer on the main thread,
        // where it may update views.
        subscription= NetCenter.api().queryCoupon(userId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public MyObserver<ModRoot> observer = new MyObserver<ModRoot>("CardActivity.observer") {
        @Override
        public void onNext(ModRoot t) {
            if (t.getErrorCode()==ERROR_CODE_SUCCESS) {
                dialogDismiss();
                swipeRefresh.setRefreshing(false);
                cardlist.loadMoreComplete();
                // The JSON round trip turns data, whatever its runtime shape, into a HallList; the
                // TypeToken below keeps Card as the element type, which a plain List.class would
                // lose.
                String jsonstring = new Gson().toJson(t.getData());
                HallList hList = new Gson().fromJson(jsonstring,HallList.class);
                String jsss = new Gson().toJson(hList.getDataList());
                hasNext = hList.isHasNext();
                // Once a page says there is no next page, the list stops offering load-more until
                // a later reply says otherwise.
                cardlist.setCanLoading(hasNext);
                List<Card> list_con = new Gson().fromJson(jsss,
                        new TypeToken<List<Card>>(){}.getType());
                // An empty later page leaves the list as it was; an empty page 1 empties it.
                if (list_con.size()!=0 || page == 1) {
                    if ((page == 1)) {
                        mlist.clear();
                    }
                    mlist.addAll(list_con);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // The dialog, refresh spinner and load-more state are closed on failure as well,
                // so none stays active after a failed reply.
                dialogDismiss();
                swipeRefresh.setRefreshing(false);
                cardlist.loadMoreComplete();
                // The page that failed is asked for again by the next load-more.
                if (page > 1) page--;
                Toast.makeText(CardActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_card;
    }
}
