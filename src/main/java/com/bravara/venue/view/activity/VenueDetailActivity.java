/*
 * Shows the details of one venue place. It reads the place id from the launching intent and
 * requests that place's info off the main thread. On success it fills the image, contact, phone,
 * address and description views; on failure it shows a toast. onNext dismisses the loading dialog
 * first, whatever the result.
 */
package com.bravara.venue.view.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.view.BaseActivity;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.VenueDetail;
import com.bravara.venue.util.ImageUtil;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class VenueDetailActivity extends BaseActivity {
    @BindView(R.id.left_back)
    ImageView leftBack;
    @BindView(R.id.left_click_area)
    LinearLayout leftClickArea;
    @BindView(com.telsaro.baselib.R.id.title_space)
    Space titleSpace;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(com.telsaro.baselib.R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_chick_area)
    LinearLayout rightChickArea;
    @BindView(R.id.title_bg)
    LinearLayout titleBg;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tell)
    TextView tell;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.context)
    TextView context;
    private String placeId;


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("场馆详情", 0, 0);
        // The extra key is spelled titileid, so callers must put the id under exactly that key; a
        // missing extra leaves placeId null.
        placeId = getIntent().getStringExtra("titileid");
        data();
    }

    private void data() {
        loading("加载中···");
        subscription = NetCenter.api().placeInfo(placeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_venue_detail;
    }

    public MyObserver<ModRoot<VenueDetail>> observer = new MyObserver<ModRoot<VenueDetail>>("VenueDetailActivity.observer") {
        @Override
        public void onNext(ModRoot<VenueDetail> root) {
            // Dismissing before the error check closes the dialog on both branches.
            dialogDismiss();
            if (root.getErrorCode() == ERROR_CODE_SUCCESS) {
                // StringUtils.trim strips surrounding whitespace from the picture URL and returns
                // null for a null input instead of throwing.
                ImageUtil.glideLoadImg(act,StringUtils.trim(root.getData().getPic()),img);
                name.setText("联系人：" + root.getData().getManager());
                tell.setText("联系电话：" + root.getData().getTel());
                address.setText("场馆地址：" + root.getData().getAddress());
                // The leading spaces indent the first line of the description text.
                context.setText("       " + root.getData().getContent());

            } else {
                Toast.makeText(VenueDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        }

    };


}
