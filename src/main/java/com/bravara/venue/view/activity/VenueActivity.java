/*
 * Runs the venue booking screen. It fetches venue info, builds one BasketballFragment tab per
 * place, scrolls the notice titles and keeps a cart of up to two selected slots for the place on
 * the current tab. setcar adds or toggles a slot, and the cart badge and next-button colour follow
 * the cart size. The next button, or the popup's next button, hands the cart and the current place
 * id to ReservationActivity. Changing tabs empties the cart, and POST_DEL bus events remove
 * entries, which are then re-posted as POST_DEL_UI events carrying the removed cart.
 */
package com.bravara.venue.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.telsaro.baselib.view.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.pelveto.DataSetAdapter;
import com.pelveto.VerticalRollingTextView;
import com.bravara.main.dating.xwtz.MyWebView;
import com.bravara.venue.bus.CardPowAdapter;
import com.bravara.venue.bus.TabPageAdapter;
import com.bravara.venue.model.Cart;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.Venue;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.fragment.BasketballFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class VenueActivity extends BaseActivity
{

    @BindView(R.id.verticalRollingView)
    VerticalRollingTextView verticalRollingView;
    @BindView(R.id.news_main_tab)
    TabLayout newsMainTab;
    @BindView(R.id.main_pager)
    ViewPager mainPager;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.buycar)
    TextView buycar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.hongdian)
    TextView hongdian;
    /**
     * Created anew by each showContactPop call; the POST_DEL handler dismisses it, so the popup
     * must have been shown before that event arrives.
     */
    private PopupWindow popupWindow;
    /**
     * Popup list adapter built over cartlist itself, so POST_DEL only has to call
     * notifyDataSetChanged after removing an entry.
     */
    private CardPowAdapter adapter;

    private List<Fragment> fragments = new ArrayList<>();
    private Cart cart;
    /**
     * Notice titles for the rolling text view, kept in the same order as noticeList so that a
     * click on item i opens noticeList entry i.
     */
    private List<String> mlist = new ArrayList<>();
    /**
     * Placeholder tab titles; the observer replaces them with the place names once the venue info
     * loads.
     */
    private String[] titles = {"篮球场", "羽毛球场", "台球场"};
    private String type;
    private String userId;

    /**
     * Slots selected for the current tab's place, at most two; this same list is sent to
     * ReservationActivity and shown in the popup.
     */
    private List<Cart> cartlist = new ArrayList<>();

    /**
     * Places in tab order, so mainPager's current item indexes the place whose id is sent as
     * titleid.
     */
    private List<Venue.PlaceBean> list1 = new ArrayList<>();

    private List<Venue.NoticeBean> noticeList = new ArrayList<>();


    @Override
    protected void init(Bundle savedInstanceState)
    {
        setTitle("体育场馆智慧管理系统", -1, R.drawable.own);
        type = getIntent().getStringExtra("type");
        // Acts only when the cart is non-empty; the Serializable cast works because cartlist is an
        // ArrayList and is never reassigned.
        RxView.clicks(next).subscribe(new Action1<Void>()
        {
            @Override
            public void call(Void aVoid)
            {
                if (cartlist.size() > 0)
                {

                    Intent intent = new Intent(VenueActivity.this, ReservationActivity.class);
                    intent.putExtra("cartlist", (Serializable) cartlist);
                    intent.putExtra("titleid", list1.get(mainPager.getCurrentItem()).getId());
                    startActivity(intent);
                }

            }
        });
        RxView.clicks(buycar).subscribe(new Action1<Void>()
        {
            @Override
            public void call(Void aVoid)
            {
                // Passes the next button as anchor, but showContactPop always places the popup at
                // the bottom of the window with zero offsets.
                showContactPop(next);
            }
        });
        userId = PublicUtil.getUserData(act, "USER_ID");
        mainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // Slots belong to one place, so switching tabs drops them and resets the badge and
                // button to their empty state before the new tab's fragment refreshes.
                cartlist.clear();
                hongdian.setVisibility(View.GONE);
                next.setBackgroundColor(ContextCompat.getColor(act, R.color.text_level4));
                // The cast holds because the observer adds only BasketballFragment instances to
                // fragments.
                BasketballFragment fragment = (BasketballFragment) fragments.get(position);

                fragment.refresh();


            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }


        });
        data1();
    }

    private void data1()
    {
        // The loading dialog opened here is dismissed by the observer's onNext on both branches;
        // the request runs on the io scheduler and delivers on the main thread.
        loading("加载中···");
        subscription = NetCenter.api().serviceInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * On success it collects the notice titles, appends the places, builds one fragment per place
     * with the place name and id as arguments, then attaches the pager, the tabs and the rolling
     * notices.
     */
    public MyObserver<ModRoot<Venue>> observer = new MyObserver<ModRoot<Venue>>("CardActivity.observer")
    {
        @Override
        public void onNext(ModRoot<Venue> root)
        {
            if (root.getErrorCode() == ERROR_CODE_SUCCESS)
            {
                dialogDismiss();
                noticeList.clear();
                // noticeList is replaced by the response's list, so the click handler below reads
                // the loaded notices.
                noticeList = root.getData().getNotice();
                for (int i = 0; i < noticeList.size(); i++)
                {
                    mlist.add(noticeList.get(i).getTitle());
                }
                list1.addAll(root.getData().getPlace());
                // The titles array is resized to the place count; for example, three places give a
                // length-three array, one title per tab in list1 order.
                titles = new String[list1.size()];

                for (int i = 0; i < list1.size(); i++)
                {
                    titles[i] = list1.get(i).getText();
                    BasketballFragment oneFragment = BasketballFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // Both extra and name carry the place text, and id carries the place id.
                    bundle.putString("extra", titles[i]);
                    bundle.putString("name", list1.get(i).getText());
                    bundle.putString("id", list1.get(i).getId());
                    oneFragment.setArguments(bundle);
                    fragments.add(oneFragment);
                }



                TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager());
                adapter.setTitles(titles);
                adapter.setFragments(fragments);
                mainPager.setAdapter(adapter);
                // The tabs are built from the adapter set on the pager just above, so the adapter
                // has to be attached first.
                newsMainTab.setupWithViewPager(mainPager);
                verticalRollingView.setDataSetAdapter(new DataSetAdapter<String>(mlist)
                {
                    @Override
                    protected String text(String s)
                    {
                        return s;
                    }
                });
                verticalRollingView.run();
                verticalRollingView.setOnItemClickListener(new VerticalRollingTextView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(VerticalRollingTextView verticalRollingTextView, int i)
                    {
                        // Uses the clicked index directly on noticeList, relying on mlist having
                        // been built from it in the same order.
                        Venue.NoticeBean bean = noticeList.get(i);
                        String content = bean.getContent();
                        String title = bean.getTitle();
                        String author = bean.getAuthor();
                        String time = bean.getCreateTime();
                        Intent it = new Intent(act, MyWebView.class);
                        it.putExtra("title", title);
                        it.putExtra("content", content);
                        it.putExtra("author", author);
                        it.putExtra("time", time);
                        startActivity(it);
                    }
                });

            }
            else
            {
                // Failure still dismisses the loading dialog; no fragments are created, so the
                // pager stays empty.
                dialogDismiss();
                Toast.makeText(VenueActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        }

    };

    /**
     * Forwards the type extra this activity was started with to OwnActivity.
     */
    @Override
    protected void rightClick()
    {
        Intent intent = new Intent(act, OwnActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    /**
     * Removes every view from the decor view before finishing, so the content disappears as soon
     * as finish is called.
     */
    @Override
    public void finish()
    {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();

        super.finish();
    }

    @Override
    protected int setLayout()
    {
        return R.layout.activity_venue;
    }

    /**
     * Builds a fresh popup on each call that lists cartlist; its own next button repeats the
     * activity's next action and then dismisses the popup. The popup is focusable through the true
     * argument, and the touch interceptor returns false, so touches go on to normal handling.
     */
    private void showContactPop(View v)
    {
        View contentView = LayoutInflater.from(this).inflate(R.layout.venue_pow, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        TextView next = (TextView) contentView.findViewById(R.id.next);
        adapter = new CardPowAdapter(cartlist, act);
        listView.setAdapter(adapter);
        RxView.clicks(next).subscribe(new Action1<Void>()
        {
            @Override
            public void call(Void aVoid)
            {
                if (cartlist.size() > 0)
                {
                    Intent intent = new Intent(VenueActivity.this, ReservationActivity.class);
                    intent.putExtra("cartlist", (Serializable) cartlist);
                    intent.putExtra("titleid", list1.get(mainPager.getCurrentItem()).getId());
                    startActivity(intent);
                    popupWindow.dismiss();
                }

            }
        });
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, height, true);

        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);
        popupWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event)
            {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, com.telsaro.baselib.R.color.hyaline));
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);


        // viewBg dims the screen while the popup is open, and the dismiss listener hides it
        // however the popup is closed.
        viewBg.setVisibility(View.VISIBLE);
        viewBg.setAnimation(AnimationUtils.loadAnimation(this, R.anim.show_bg));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                viewBg.setAnimation(AnimationUtils.loadAnimation(VenueActivity.this, R.anim.hide_bg));
                viewBg.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Ignores a cart whose title id differs from the current tab's place. A slot with the same row
     * and column is removed; otherwise the slot is added unless two are already held, in which
     * case the rejected cart is posted back as POST_DEL_UI. For example, holding (1,2) and (3,4),
     * a call with (5,1) is rejected, while a call with (1,2) removes that entry and leaves one.
     */
    public void setcar(Cart cart)
    {
        this.cart = cart;

        if (cart.getTitleid().equals(list1.get(mainPager.getCurrentItem()).getId()))
        {
            for (int i = 0; i < cartlist.size(); i++)
            {
                if (cart.getRow() == cartlist.get(i).getRow() && cart.getColumn() == cartlist.get(i).getColumn())
                {
                    cartlist.remove(i);
                    hongdian.setText(cartlist.size() + "");
                    if (cartlist.size() > 0)
                    {
                        hongdian.setVisibility(View.VISIBLE);
                        next.setBackgroundColor(ContextCompat.getColor(act, R.color.zise));
                    }
                    else
                    {
                        hongdian.setVisibility(View.GONE);
                        next.setBackgroundColor(ContextCompat.getColor(act, R.color.text_level4));
                    }
                    // Returning here stops the removed slot from being added again below.
                    return;
                }
            }
            // The limit is checked only after the toggle search, so removing an existing slot
            // still works when two are held.
            if (cartlist.size() == 2)
            {
                ToastUtil.show(act, "同一预约订单最多能预约两个场次");
                RxBus.getDefault().post(new MyEvent(Constants.POST_DEL_UI, cart));
                return;
            }
            cartlist.add(cart);

            if (cartlist.size() > 0)
            {

                hongdian.setVisibility(View.VISIBLE);
                hongdian.setText(cartlist.size() + "");
                next.setBackgroundColor(ContextCompat.getColor(act, R.color.zise));

            }

        }

    }

    /**
     * Empties the cart and resets the badge and the next button to their empty state.
     */
    public void clear()
    {
        cartlist.clear();
        hongdian.setVisibility(View.GONE);
        next.setBackgroundColor(ContextCompat.getColor(act, R.color.text_level4));
    }

    /**
     * LOGIN re-reads the stored user id, POST_DEL removes the cart entry at the event's index and
     * posts it back as POST_DEL_UI, and DEL_LOGIN closes the screen.
     */
    @Override
    protected void onMainEvent(MyEvent event)
    {
        super.onMainEvent(event);
        switch (event.getBus_id())
        {

            case Constants.LOGIN:
                userId= PublicUtil.getUserData(act,"USER_ID");
                break;
            case Constants.POST_DEL:
                // The index is a position in cartlist, which is also the popup adapter's list.
                int index = event.getIndex();
                Cart cart = cartlist.get(index);
                cartlist.remove(index);
                adapter.notifyDataSetChanged();
                if (cartlist.size() > 0)
                {
                    hongdian.setVisibility(View.VISIBLE);
                    next.setBackgroundColor(ContextCompat.getColor(act, R.color.zise));
                    hongdian.setText(cartlist.size() + "");
                }
                else
                {

                    next.setBackgroundColor(ContextCompat.getColor(act, R.color.text_level4));
                    hongdian.setVisibility(View.GONE);
                }
                // An empty cart leaves nothing to list, so the popup closes.
                if (cartlist.size() == 0)
                {
                    popupWindow.dismiss();
                }
                RxBus.getDefault().post(new MyEvent(Constants.POST_DEL_UI, cart));



                break;
            case Constants.DEL_LOGIN:
                finish();
                break;
        }
    }

    /**
     * Returns the id of the place on the current tab; the places must already be loaded, since
     * list1 is indexed by the pager position.
     */
    public String gettitleid()
    {
        String titleid = list1.get(mainPager.getCurrentItem()).getId();

        return titleid;
    }

    /**
     * True for 2000 ms after a first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean mIsExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mIsExit)
            {

                finish();
            }
            else
            {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mIsExit = true;
                // A Handler created here on the main thread resets the flag; for example, a second
                // press at 1.5 s exits, while one at 2.5 s only shows the hint again.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mIsExit = false;
                    }
                }, 2000);
            }
            // Back is consumed on both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
