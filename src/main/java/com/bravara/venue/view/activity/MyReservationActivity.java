/*
 * Shows the user's reservations as a paged list and opens the detail screen for a tapped row. Rows
 * are fetched with bookList through data(). The first load, a pull-to-refresh, a load-more and a
 * REFRESH_BOOK bus event all call it. The one observer replaces mlist for page 1 or appends for
 * later pages, and it sets hasNext from the reply so load-more knows when to stop. A tap passes
 * the chosen reservation's id, pay status and cancel flag to ReservationActivity.
 */
package com.bravara.venue.view.activity;

import android.content.Intent;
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
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.view.BaseActivity;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.bravara.venue.bus.MyreservationAdapter;
import com.bravara.venue.model.HallList;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.Myreservation;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class MyReservationActivity extends BaseActivity {

    /**
     * Two of these ids come from the base library's R and the rest from the app's R; the binding
     * looks each one up under the activity's window.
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

    private MyreservationAdapter adapter;
    /**
     * The adapter reads this same list, so changes are made in place and then announced with
     * notifyDataSetChanged().
     */
    private List<Myreservation> mlist = new ArrayList<>();
    /**
     * This holds the page last requested: a refresh or bus event sets it to 1, and load-more
     * raises it before the request goes out.
     */
    private int page=1; //页码
    private boolean hasNext = false;//是否还有数据
    private String userId;

    @Override
    protected void init(Bundle bundle) {
        setTitle("我的预约",0,0);

        userId = PublicUtil.getUserData(this,"USER_ID");

        adapter = new MyreservationAdapter(mlist,this);
        list.setAdapter(adapter);
        //加载中。。。
        data();

        // Item clicks give the row position, which is used directly as the adapter index to find
        // the reservation.
        RxAdapterView.itemClicks(list).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                Myreservation myreservation = adapter.getItem(integer);
                Intent intent = new Intent(act,ReservationActivity.class);
                // The "my" marker tells the detail screen that it was opened from this list.
                intent.putExtra("from","my");
                intent.putExtra("id",myreservation.getId());
                intent.putExtra("status",myreservation.getPayStatus());
                // The cancel extra is true only when isCancel is 0; e.g. a reservation with
                // isCancel 1 is sent as false.
                intent.putExtra("cancel",myreservation.getIsCancel()==0);//是否取消预约
                startActivity(intent);
            }
        });

        // Load-more is ignored unless the last reply reported another page; e.g. after page 2 with
        // hasNext true it requests page 3.
        list.setOnRefreshListener(new LoadMoreListView.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                if (hasNext) {
                    page++;
                    data();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 before data() makes the reply replace the rows instead of
                // appending to them.
                page = 1;
                data();
            }
        });

    }

    private void data() {
        loading("加载中···");
        // The request runs on the io scheduler, and the observer runs on the main thread so it can
        // update the list and spinner.
        subscription= NetCenter.api().bookList(userId,page)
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
                // The JSON round trip turns data into a HallList, and the TypeToken below keeps
                // Myreservation as the element type of its rows.
                String jsonstring = new Gson().toJson(t.getData());
                HallList hList = new Gson().fromJson(jsonstring,HallList.class);
                String jsss = new Gson().toJson(hList.getDataList());
                // The flag is stored for the load-more listener and passed to the list, so a reply
                // with no next page stops further page requests.
                hasNext = hList.isHasNext();
                list.setCanLoading(hasNext);
                List<Myreservation> list_con = new Gson().fromJson(jsss,
                        new TypeToken<List<Myreservation>>(){}.getType());
                // An empty later page changes nothing; an empty page 1 empties the list.
                if (list_con.size()!=0 || page == 1) {
                    // Only page 1 clears the old rows, so a refresh replaces the list while later
                    // pages extend it.
                    if ((page == 1)) {
                        mlist.clear();
                    }
                    mlist.addAll(list_con);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // Failure closes the dialog, the spinner and the load-more state, just as success
                // does.
                dialogDismiss();
                swipeRefresh.setRefreshing(false);
                list.loadMoreComplete();
                // The page that failed is asked for again by the next load-more.
                if (page > 1) page--;
                Toast.makeText(MyReservationActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_record;
    }

    /**
     * Events arrive from the shared bus; only REFRESH_BOOK is handled, and any other id is
     * ignored.
     */
    @Override
    protected void onMainEvent(MyEvent event) {
        switch (event.getBus_id()) {
            case Constants.REFRESH_BOOK:
                // This reloads from the first page, the same way a pull-to-refresh does, so the
                // list shows the reservations as they now stand on the server.
                page = 1;
                data();
                break;
        }
    }
}
