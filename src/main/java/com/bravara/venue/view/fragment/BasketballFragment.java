/*
 * Shows one place's booking grid, selected by the place id in the fragment arguments. init sets up
 * a horizontal date strip and starts two requests: place info fills the header, and the date list
 * selects its first date and then loads the booking plan through data1. observer1 turns the plan's
 * flat list into a grid with one row per place id and one column per time and gives it to a
 * PanellListAdapter. Bus events drive date changes, cell toggles that push a Cart to
 * VenueActivity, cart deletions and pay refreshes. Most events act only when VenueActivity's
 * current title id equals this fragment's titleid.
 */
package com.bravara.venue.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.view.BaseFragment;
import com.jakewharton.rxbinding.view.RxView;
import com.kelin.scrollablepanel.library.ScrollablePanel;
import com.bravara.venue.bus.PanellListAdapter;
import com.bravara.venue.bus.TimeAdapter;
import com.bravara.venue.model.Cart;
import com.bravara.venue.model.Chuan;
import com.bravara.venue.model.Exl;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.ModRootList;
import com.bravara.venue.model.Time;
import com.bravara.venue.model.VenueDetail;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.ImageUtil;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.LoginActivity;
import com.bravara.venue.view.activity.VenueActivity;
import com.bravara.venue.view.activity.VenueDetailActivity;

import org.apache.commons.lang.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class BasketballFragment extends BaseFragment {

    @BindView(R.id.timelist)
    RecyclerView timelist;
    @BindView(R.id.scrollable_panel)
    ScrollablePanel panel;
    @BindView(R.id.detail)
    LinearLayout detail;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tell)
    TextView tell;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Feeds the date strip from mlist; the selected date has ischoose set to "1".
     */
    private TimeAdapter adapter;
    private List<Time> mlist = new ArrayList<>();
    private PanellListAdapter adapter2;
    /**
     * data and datatime are always set together to the selected date: data goes to the bookPlan
     * request, and datatime is copied into each Cart.
     */
    private String data;
    private String titleid,type;
    /**
     * tmpData[row][column] holds the same bean objects as the plan's bookList, so setting a status
     * here changes what the panel shows.
     */
    private List<List<Exl.BookListBean>> tmpData = new ArrayList<>();
    private List<Exl.BookListBean> tmplist = new ArrayList<>();
    /**
     * rowlist keeps the first bean for each place id, and columnlist keeps the first bean for each
     * time; their sizes give the grid's dimensions.
     */
    private List<Exl.BookListBean> rowlist = new ArrayList<>();
    private List<Exl.BookListBean> columnlist = new ArrayList<>();
    private String userid,datatime;
    /**
     * Set by REFRESH_PAY; onResume then reloads the plan once and resets it.
     */
    private boolean isRefresh = false;
    /**
     * price, isopen and notice are taken from the last successful plan; price is used the same way
     * for every cell put in the cart.
     */
    private double price;
    private String notice,placename;
    private boolean isopen;

    @Override
    protected int setLayout() {
        return R.layout.fragment_basketball;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // An empty user id is treated as logged out; POST_VENUE then opens LoginActivity instead
        // of toggling a cell.
        userid = PublicUtil.getUserData(ctx,"USER_ID");
        Bundle bundle = getArguments();

        // The place id, type and place name are read from the arguments under the keys "id",
        // "extra" and "name".
        titleid = bundle.getString("id");
       type = bundle.getString("extra");
       placename = bundle.getString("name");
        adapter = new TimeAdapter();
        adapter.setDataList(mlist);
        // A one-span horizontal staggered grid lays the dates out in a single sideways-scrolling
        // row.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        timelist.setLayoutManager(staggeredGridLayoutManager);
        timelist.setAdapter(adapter);
        // Both requests start at once; the plan itself is requested only after the dates arrive,
        // in observertime.
        data();
        gettime();
        RxView.clicks(detail).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent  = new Intent(ctx, VenueDetailActivity.class);
                // The place id is passed under the key "titileid".
                intent.putExtra("titileid",titleid);
                startActivity(intent);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
             // Pull-to-refresh reloads only the plan for the current date; observer1 stops the
             // spinner.
             data1();
            }
        });

    }
public static BasketballFragment newInstance() {
        Bundle args = new Bundle();
        BasketballFragment fragment = new BasketballFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void data() {
        // The request runs on the IO scheduler and delivers on the main thread. gettime and data1
        // also assign subscription, so it ends up holding the last request started.
        subscription = NetCenter.api().placeInfo(titleid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The user id is re-read so that a login made in LoginActivity applies to the next plan
        // request and the next POST_VENUE check.
        userid = PublicUtil.getUserData(ctx,"USER_ID");
        if(isRefresh){
            data1();
            isRefresh=false;
        }

    }

    private void gettime() {
        subscription = NetCenter.api().bookDate(titleid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observertime);

    }
    @Override
    protected void onMainEvent(MyEvent event) {
        switch (event.getBus_id()) {
            case Constants.POST_TIMEADAPTER:
                //判断是否是当前列表

                VenueActivity venueActivityclear = (VenueActivity) getActivity();
                // The cart is cleared before the place check, so a date tap empties it in every
                // fragment that receives the event.
                venueActivityclear.clear();
                String titilmainid = venueActivityclear.gettitleid();

                if(titilmainid.equals(titleid))
                {
                    int index = event.getIndex();
                    // Only the tapped index is marked: tapping index 2 of four dates gives
                    // "0","0","1","0". The index must lie within mlist.
                    for (int i = 0; i < mlist.size(); i++) {
                        if (i == index) {
                            mlist.get(i).setIschoose("1");
                        } else {
                            mlist.get(i).setIschoose("0");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    data = mlist.get(index).getDataDate();
                    datatime = mlist.get(index).getDataDate();
                    data1();
                }

                break;
            // 1004: sets the cell named by the cart's row and column back to "open", in the
            // fragment of the cart's place.
            case Constants.POST_DEL_UI:

                Cart cart1 = event.getItem();
                // The cart is cleared each time observer1 rebuilds the grid, so the cart's row and
                // column index the current tmpData.
                if (!titleid.equals(cart1.getTitleid())) break;
               tmpData.get(cart1.getRow()).get(cart1.getColumn()).setStatus("open");
                panel.notifyDataSetChanged();

                break;
            case Constants.POST_VENUE:

                // A logged-out tap opens login only from the fragment of the current place.
                if(TextUtils.isEmpty(userid)){
                    VenueActivity titlevenueActivity = (VenueActivity) getActivity();
                    String titile = titlevenueActivity.gettitleid();

                    if(titile.equals(titleid))
                    {
                        Intent intent = new Intent(ctx, LoginActivity.class);
                        startActivity(intent);
                    }
                }else {
                    VenueActivity titlevenueActivity = (VenueActivity) getActivity();
                    String titile = titlevenueActivity.gettitleid();
                    if(titile.equals(titleid)){
                        //判断是否在预约时间内
                        if(isopen){
                            Chuan chuan = event.getItem();
                            int row = chuan.getRow();
                            int comuln = chuan.getComuln();
                            // The tap flips the cell: "open" becomes "usein", and any other status
                            // becomes "open".
                            if( tmpData.get(row).get(comuln).getStatus().equals("open")){
                                tmpData.get(row).get(comuln).setStatus("usein");
                            }else {
                                tmpData.get(row).get(comuln).setStatus("open");
                            }

                            panel.notifyDataSetChanged();
                            VenueActivity venueActivity = (VenueActivity) getActivity();
                            // The Cart carries the cell's status after the flip, together with its
                            // row and column, which POST_DEL_UI uses later to reset that cell.
                            Cart cart  = new Cart();
                            cart.setAddress(tmpData.get(row).get(comuln).getPlaceName() );
                            cart.setData(datatime);
                            cart.setTime(tmpData.get(row).get(comuln).getTime());
                            // The pattern gives two decimals and at least one integer digit: 80
                            // gives "80.00" and 0.5 gives "0.50".
                            DecimalFormat df = new DecimalFormat("######0.00");
                            cart.setMoney("￥"+df.format(price));
                            cart.setRow(row);
                            cart.setColumn(comuln);
                            cart.setTitleid(titleid);
                            cart.setPlaceType(placename);
                            cart.setId(tmpData.get(row).get(comuln).getPlaceId());
                            cart.setStatus(tmpData.get(row).get(comuln).getStatus());
                            venueActivity.setcar(cart);

                        }else{

                            // Outside the booking window no cell changes; the plan's notice is
                            // shown instead.
                            ToastUtil.show(ctx,"当前不在预约时间内"+","+notice);
                        }

                    }



                }




                break;
            case Constants.REFRESH_PAY:
                // Only the flag is set here; the reload happens in onResume.
                isRefresh = true;
                break;
        }
    }
    public void data1() {
        // The loading dialog shown here is dismissed in observer1 when the answer arrives.
        loading("加载中···");
        // The loading dialog is dismissed in both branches of observer1.
        subscription = NetCenter.api().bookPlan(titleid,data,userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer1);

    }
    //获取场馆信息
    public MyObserver<ModRoot<VenueDetail>> observer = new MyObserver<ModRoot<VenueDetail>>("BasketballFragment.observer") {
        @Override
        public void onNext(ModRoot<VenueDetail> root) {
            if(root.getErrorCode()==ERROR_CODE_SUCCESS){
                // The picture URL is trimmed before loading; all three text fields come from the
                // same response.
                ImageUtil.glideLoadImg(ctx,StringUtils.trim(root.getData().getPic()),img);
                name.setText("联系人："+root.getData().getManager());
                tell.setText("联系电话："+root.getData().getTel());
                address.setText("场馆地址："+root.getData().getAddress());

            }else {
                Toast.makeText(ctx, "请求失败", Toast.LENGTH_SHORT).show();
            }

        }
    };
    //获取时间
    public MyObserver<ModRootList<Time>> observertime = new MyObserver<ModRootList<Time>>("BasketballFragment.observer") {
        @Override
        public void onNext(ModRootList<Time> root) {
            // The list is cleared before the error check, so a failed response also leaves mlist
            // empty.
            mlist.clear();
            if (root.getErrorCode() == ERROR_CODE_SUCCESS) {
                mlist.addAll(root.getData());
                for (int i = 0; i < mlist.size(); i++) {
                    if (i == 0) {
                        mlist.get(i).setIschoose("1");
                    } else {
                        mlist.get(i).setIschoose("0");
                    }
                }
                adapter.notifyDataSetChanged();
                // With no dates returned, no plan is requested and the grid keeps its old
                // contents.
                if(mlist.size()>0){
                    data = mlist.get(0).getDataDate();
                    datatime = mlist.get(0).getDataDate();
                    data1();
                }

            } else {

                Toast.makeText(ctx, "请求失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }
    };
    //获取list
    public MyObserver<ModRoot<Exl>> observer1 = new MyObserver<ModRoot<Exl>>("BasketballFragment.observer") {

        @Override
        public void onNext(ModRoot<Exl> root) {
            // The spinner stops whatever the response is.
            swipeRefresh.setRefreshing(false);

            tmplist.clear();
            rowlist.clear();
            columnlist.clear();
            tmpData.clear();
            if (root.getErrorCode() == ERROR_CODE_SUCCESS) {
                // Three copies of the same bookList are made: tmplist is used up building rows,
                // and rowlist and columnlist are reduced to distinct keys.
                tmplist.addAll(root.getData().getBookList());
                rowlist.addAll(root.getData().getBookList());
                columnlist.addAll(root.getData().getBookList());
                price = root.getData().getPrice();
               isopen = root.getData().isIsOpen();
                notice = root.getData().getNotice();
                // Walking j down from the end removes later duplicates and keeps the first one in
                // order: place ids A,A,B,B become A,B.
                for (int i = 0; i < rowlist.size() - 1; i++) {
                    for (int j = rowlist.size() - 1; j > i; j--) {

                        if (rowlist.get(j).getPlaceId().equals
                                ((rowlist.get(i)
                                        .getPlaceId()))) {
                            rowlist.remove(j);
                        }
                    }
                }
                // The same reduction by time: times 8,9,8,9 become 8,9.
                for (int i = 0; i < columnlist.size() - 1; i++) {
                    for (int j = columnlist.size() - 1; j > i; j--) {

                        if (columnlist.get(j).getTime().equals((columnlist.get(i).getTime()))) {
                            columnlist.remove(j);

                        }
                    }
                }
                // bookList is cut into rows of columnlist.size() beans, so it must be ordered by
                // place and then by time, with every time present for every place. For example, 2
                // places × 3 times = 6 beans gives rows of beans 0–2 and 3–5.
                for (int i = 0; i < rowlist.size(); i++) {
                    List<Exl.BookListBean> list = new ArrayList<>();
                    for (int j = 0; j < tmplist.size() && j < columnlist.size(); j++) {

                        list.add(tmplist.get(j));

                    }
                    tmpData.add(list);
                    // The beans just copied are removed from the front; the loop stops when
                    // tmplist is empty, so a short bookList yields a short last row.
                    for (int t = 0; t < columnlist.size() && tmplist.size() > 0; t++) {
                        tmplist.remove(0);
                    }
                }
                dialogDismiss();
                // A new adapter is built on every successful load, replacing the panel's previous
                // one.
                adapter2 = new PanellListAdapter();
                adapter2.setData(tmpData, rowlist, columnlist, ctx);
                panel.setPanelAdapter(adapter2);
                VenueActivity venueActivityclear = (VenueActivity) getActivity();
                // Carts point at cells of the replaced grid, so the cart is emptied.
                venueActivityclear.clear();
            } else {
                dialogDismiss();
                // The lists were emptied above: the panel and the cart, whose cells point into
                // them, follow.
                panel.notifyDataSetChanged();
                ((VenueActivity) getActivity()).clear();
                Toast.makeText(ctx, "请求失败", Toast.LENGTH_SHORT).show();
            }


        }


    };
    public void refresh(){
        // Reloads the header and the dates; the date response then reloads the plan and moves the
        // selection back to the first date.
        data();
        gettime();

    }

}
