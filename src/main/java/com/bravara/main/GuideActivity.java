/*
 * Shows three full-screen guide images in a ViewPager, marks the current page with one of three
 * dot buttons, and shows the go button only on the last page. xUtils injects the views in onCreate
 * before loadData builds the pages and attaches the adapter and the page listener. Clicking go
 * releases the images, stores GUIDE as YES through PublicUtils, opens YDHQ_Main and finishes this
 * activity.
 */
package com.bravara.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.fragmenttabhost_njlg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravara.utils.PublicUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener{
    /**
     * Array order sets page order; onPageSelected is written for exactly three pages, so a change
     * in this count needs matching changes there and in the dot buttons.
     */
    private static final int[] pics = new int[] {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    @ViewInject(R.id.guide_page)
    private ViewPager pager;
    /**
     * One ImageView per picture, shared with the adapter and released in btnClick.
     */
    private List<View> views = new ArrayList<View>();
    @ViewInject(R.id.page1)
    private Button p1;
    @ViewInject(R.id.page2)
    private Button p2;
    @ViewInject(R.id.page3)
    private Button p3;
    @ViewInject(R.id.guide_go)
    private Button go;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        // Must run before loadData, which uses pager and p1.
        x.view().inject(this);
        loadData();
        //根据页面设置GO按钮是否显示
        go.setVisibility(View.GONE);
    }

    /**
     * 准备引导页数据
     */
    private void loadData(){
        // 新建一个ImageView 添加到引导页
        ImageView iv;
        // 通过设置LayoutParams 设置相应 组件属性，匹配父类组件
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 循环给引导页赋值
        for (int pic : pics){
            // A new view per picture, all sharing one layout-params object that fills the parent.
            iv = new ImageView(this);
            // 设置图片填充方式
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(mParams);
            // 使用ImageLoader 加载原生图片
            String imgUri = "drawable://"+ pic;
            ImageLoader.getInstance().displayImage(imgUri, iv);
            views.add(iv);
        }

        // 设置显示适配器
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(views);
        // The pager does not call onPageSelected for the first page at start, so its dot is set by
        // hand here.
        p1.setBackgroundResource(R.drawable.guide_dot_choose);
        pager.setAdapter(vpAdapter);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Bound to the go button by the xUtils inject in onCreate.
     */
    @Event(R.id.guide_go)
    private void btnClick(View v){
        for (View view : views){
            ImageView i_view = (ImageView) view;
            // Frees each page's image before leaving so the pictures do not stay held.
            PublicUtils.releaseImageViewResouce(i_view);
        }
        // Welcome reads this flag and, when it is YES, skips this activity on later launches.
        PublicUtils.saveUserData("GUIDE","YES");
        Intent it = new Intent(this,YDHQ_Main.class);
        startActivity(it);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 2 is the last of the three pages; leaving it clears the animation so the hidden
        // button stops animating.
        if (position == 2){
            go.setVisibility(View.VISIBLE);
            go.setAnimation(AnimationUtils.loadAnimation(this, R.anim.detail_pup_bg));
        }else {
            go.clearAnimation();
            go.setVisibility(View.GONE);
        }
        // Exactly one dot is marked chosen; for example, reaching page 1 marks p2 and unmarks p1
        // and p3.
        switch (position){
            case 0:
                p1.setBackgroundResource(R.drawable.guide_dot_choose);
                p2.setBackgroundResource(R.drawable.guide_dot_unchoose);
                p3.setBackgroundResource(R.drawable.guide_dot_unchoose);
                break;
            case 1:
                p2.setBackgroundResource(R.drawable.guide_dot_choose);
                p1.setBackgroundResource(R.drawable.guide_dot_unchoose);
                p3.setBackgroundResource(R.drawable.guide_dot_unchoose);
                break;
            case 2:
                p3.setBackgroundResource(R.drawable.guide_dot_choose);
                p1.setBackgroundResource(R.drawable.guide_dot_unchoose);
                p2.setBackgroundResource(R.drawable.guide_dot_unchoose);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves a fixed list of views, adding and removing them from the pager instead of creating
     * new ones.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> views = null;
        public ViewPagerAdapter(List<View> views) {
            super();
            this.views = views;
        }

        /**
         * Removes the page view so the same view can be added back when the pager needs it again.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));

        }

        public int getCount() {
            return views != null ? views.size() : 0;
        }

        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // The view itself is the key object handed back to the pager.
            return views.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            // Since instantiateItem returns the view as its key, identity is enough to match them.
            return (view == object);
        }
    }


}
