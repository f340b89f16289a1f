/*
 * Shows the rooms of one building with their scores for the batch whose PCID and PCMC arrive in
 * the Intent, and lets the user score a room in a popup. Every network call goes through BusCenter
 * with a ResultHandler tagged by a request number, and successHandle switches on that number to
 * continue the chain: building list, then room scores; room tap, then judge items, then the popup;
 * submit, optionally via an image upload, then the score, then the next room. The fields score,
 * fjId, index, fjdz and isbingImg hold the popup's current state between these callbacks.
 * onActivityResult feeds picked and cropped photos back into the open popup.
 */
package com.bravara.gongyu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravara.gongyu.adapter.CompareAdapter;
import com.bravara.gongyu.adapter.ScoreItemAdapter;
import com.bravara.gongyu.bean.Building;
import com.bravara.gongyu.bean.JudgeItem;
import com.bravara.gongyu.bean.JudgeResult;
import com.bravara.gongyu.bean.JudgeScore;
import com.bravara.gongyu.bean.RoomScore;
import com.bravara.gongyu.bean.UploadImg;
import com.bravara.gongyu.net.BusCenter;
import com.bravara.main.pingtai.dsfw.BaseActivity;
import com.bravara.utils.Loading;
import com.bravara.utils.PicSelectUtils;
import com.bravara.utils.PublicUtils;
import com.telsaro.baselib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
 * wmpb详情页
 */
@ContentView(R.layout.activity_wmpb_detail)
public class Activity_CompareDetail extends BaseActivity{

	/**
	 * Request numbers handed to ResultHandler and matched in successHandle.
	 */
	private static final int ROOM_SCORE = 101;
	/**
	 * Request codes matched in onActivityResult for gallery, camera and crop results.
	 */
	private final static int PIC_FROM_LOCALPHOTO = 0;
	private final static int PIC_FROM_CAMERA = 1;
	private static final int PIC_FROM_CROP = 2;
	private static final int BUILD_LIST = 102;
	private static final int JUDGE_ITEM = 103;
	private static final int DO_JUDGE = 104;
	private static final int UPLOAD_IMG = 105;
	private static final int JUDGE_ITEM_BEW = 109;
	/**
	 * Shares 102 with BUILD_LIST, but that one tags network results while this one is a
	 * startActivityForResult code, so the two switches never meet.
	 */
	private static final int DEL_CHOOSE_IMG = 102;
	
	@ViewInject(R.id.list)
	private ListView list;
	
	private CompareAdapter adapter;
	private ScoreItemAdapter mAdapter;
	@ViewInject(R.id.buildNum)
	private TextView build;
	@ViewInject(R.id.set_zhaozi)
	private View zhaozi;
	
	private PopupWindow popupWindow;
	private String pcid = "";
	/**
	 * Current building id, first set from the building list and then from the picker dialog; every
	 * room-score reload uses it.
	 */
	private String lyid = "";
	private String pcmc = "";
	private TextView popText;
	/**
	 * Server path of the uploaded photo, cleared by updatePop, and sent as it stands when scoring
	 * without a photo.
	 */
	private String fjdz = "";
	private PicSelectUtils picUtils;
	/**
	 * True once a cropped photo is shown in popImg; it decides whether tapping the image picks or
	 * previews, and whether submit uploads first.
	 */
	private boolean isbingImg;
	private ImageView popImg;
	private RoomScore score;
	private String fjId;
	private List<Building> builds = new ArrayList<Building>();
	/**
	 * Adapter position of the room in the popup; a successful score moves it on to the next row.
	 */
	private int index;
	
	@Override
	protected void init2() {
		// This loading dialog is dismissed by the first ROOM_SCORE result.
		Loading.getdialog(this);
		pcid = getIntent().getStringExtra("PCID");
		pcmc = getIntent().getStringExtra("PCMC");
		setTitleImg(R.drawable.back_huise, pcmc, 0);
		adapter = new CompareAdapter(this);
		mAdapter = new ScoreItemAdapter(this);
		list.setAdapter(adapter);
		picUtils = new PicSelectUtils(this);
		// Starts the chain: the BUILD_LIST result picks a default building and requests its room
		// scores.
		BusCenter.getInstance().getBuildList(new ResultHandler(BUILD_LIST));
		
	}


	@Override
	protected void successHandle(Object result, int requestNum) {
		String res = (String) result;
		// Null or empty responses return here, so no branch below runs for them.
		if(res==null || res.length()==0) return;
		switch (requestNum) {
			case ROOM_SCORE:
				Loading.dismiss();
				List<RoomScore> tmplist = new Gson().fromJson(res, new TypeToken<ArrayList<RoomScore>>(){}.getType());
				// An empty room list clears the rows rather than keeping the previous building's
				// scores.
				if(tmplist.size()>0){
					adapter.setData2(tmplist);
				}else{
					ToastUtil.show("无数据");
					adapter.cleanData2();
				}
				break;
			case BUILD_LIST:
				List<Building> tmp = new Gson().fromJson(res, new TypeToken<ArrayList<Building>>(){}.getType());
				if(tmp.size()>0){
					// builds grows on each BUILD_LIST result; the first building becomes the
					// default, e.g. for a list of three, tmp.get(0) is shown with a down mark.
					builds.addAll(tmp);
					lyid = tmp.get(0).getLyid();
					build.setText(tmp.get(0).getLymc() + " ∨");
					BusCenter.getInstance().getCpRoomListScore(lyid,pcid,new ResultHandler(ROOM_SCORE));
				}
				break;
			case JUDGE_ITEM:
				List<JudgeItem> items = new Gson().fromJson(res,new TypeToken<ArrayList<JudgeItem>>(){}.getType());
				if(items.size()>0){
					mAdapter.setData(items);
				}
				break;
				
			case DO_JUDGE:
				JudgeResult jr = new Gson().fromJson(res,JudgeResult.class);
				// Code 1 means accepted. With 3 rooms and index 2, index becomes 3, which is not
				// below 3, so the popup closes and its dismiss listener reloads the scores.
				if(jr.getCode() == 1){
					ToastUtil.show("打分成功");
					index++;
					if (index < adapter.getCount()) {
						score = (RoomScore)adapter.getItem(index);
						fjId = score.getFjid();
						// Reuses the open popup for the next room instead of building a new one.
						updatePop();
						
					} else {
						popupWindow.dismiss();
					}
				}else{
					ToastUtil.show("打分失败");
				}
				Loading.dismiss();
				break;
			case UPLOAD_IMG:				
				UploadImg img = new Gson().fromJson(res, UploadImg.class);
				if(img.getCode()==1){
					ToastUtil.show("图片上传成功");
					// The returned path is put into the score so the photo is tied to this room's
					// judgement.
					fjdz = img.getPath();
					JudgeScore js = new JudgeScore();
					
					String name = PublicUtils.getUserData("UserName", "passwordFile");
					
					
					js.setDfr(name);
					js.setFjdz(fjdz);
					js.setFjid(score.getFjid());
					js.setFjmc(score.getFjmc());
					js.setLyid(score.getLyid());
					js.setLymc(score.getLymc());
					js.setPcid(pcid);
					js.setPcmc(pcmc);
					js.setXm(mAdapter.getCheckItem());
					
					// With no checked deduction items the score is not sent and the loading dialog
					// is closed.
					if(js.getXm()==null || js.getXm().size()<=0) {
						ToastUtil.show("请勾选扣分项!");
						Loading.dismiss();
						return;
					}
					BusCenter.getInstance().doJudgeScore(js,new ResultHandler(DO_JUDGE));
				}else{
					ToastUtil.show("图片上传失败");
					Loading.dismiss();
				}
				break;
			// Unlike JUDGE_ITEM, which only refills an already open popup, this branch opens the
			// popup after loading the items, even when the list is empty.
			case JUDGE_ITEM_BEW:
				List<JudgeItem> items1 = new Gson().fromJson(res,new TypeToken<ArrayList<JudgeItem>>(){}.getType());
				if(items1.size()>0){
					mAdapter.setData(items1);
				}
				showPop(list);
				break;
		}
	}


	/** 更新pop内容
	 * 
	 */
	private void updatePop() {
		// Loads the new room's items and resets the photo state so the next room starts with no
		// image.
		BusCenter.getInstance().getJudgeItemList(pcid,fjId,new ResultHandler(JUDGE_ITEM));
		String title = "打分("+ score.getLymc() + "/" + score.getFjmc() +")";
		popText.setText(title);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.push_img_default, popImg);
		fjdz = "";
		isbingImg = false;
	}


	private void showDig() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.dialog);
		// The dialog rows follow the order of builds, so the clicked index points at a name in
		// cities.
		String[] data = new String[builds.size()];
		for (int i = 0; i < data.length; i++) {
			data[i] = builds.get(i).getLymc();
		}
		final String[] cities = data.clone();
		builder.setItems(cities, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Matches by name; a building named "全部" gets the generic label, and if names
				// repeat, the last match sets lyid.
				for (Building bd : builds) {
					if(bd.getLymc().equals(cities[which])){
						if(bd.getLymc().equals("全部")){
							build.setText("楼宇丨∨");
						}else{
							build.setText(bd.getLymc());
						}
						lyid = bd.getLyid();
					}
				}
				BusCenter.getInstance().getCpRoomListScore(lyid,pcid,new ResultHandler(ROOM_SCORE));
				
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	@Event(value=R.id.buildNum)
	private void tvClick(View v){
		showDig();
	}
	
	@Event(value=R.id.list,type=OnItemClickListener.class)
	private void onItemClick(AdapterView<?> parent,
			View view, int position, long id){
		score = (RoomScore)adapter.getItem(position);
		fjId = score.getFjid();
		// Remembered so a successful score can move on to the next row.
		index = position;
		BusCenter.getInstance().getJudgeItemList(pcid,fjId,new ResultHandler(JUDGE_ITEM_BEW));
	}
	
	
	/**
	 * 展示popupWindow
	 */

	private void showPop(View view) {
		LayoutInflater layout = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// A new view is inflated on each call, and popImg and popText are reassigned, which
		// updatePop and onActivityResult then use.
		View contentView = layout.inflate(R.layout.gongyu_wmpb_popwindow, null);
		Button cancle = (Button) contentView.findViewById(R.id.score_cancle);
		Button commit = (Button) contentView.findViewById(R.id.score_submit);
		popImg = (ImageView) contentView.findViewById(R.id.score_img);
		popImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a photo, tapping opens the picker; with one, it previews it, and a
				// result with data means the photo was removed.
				if (!isbingImg) { 
					picUtils.dialog();
				} else {
					Intent it = new Intent(Activity_CompareDetail.this,Activity_showImg.class);
					it.putExtra("URL", picUtils.getUploadFile());
					startActivityForResult(it,DEL_CHOOSE_IMG);
				}
			}
		});

		popText = (TextView) contentView.findViewById(R.id.pingfen_title);

		GridView itemList = (GridView) contentView.findViewById(R.id.scorelist);
		itemList.setAdapter(mAdapter);
		itemList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox cb = (CheckBox) view
						.findViewById(R.id.score_item_cb);
				// A tap anywhere in the cell toggles that row's CheckBox.
				cb.setChecked(!cb.isChecked());
			}
		});
		String title = "打分("+ score.getLymc() + "/" + score.getFjmc() +")";
		popText.setText(title);

		// The last argument makes the popup focusable.
		popupWindow = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.popuStyle);
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch reach the popup's own views.
				return false;
			}
		});
		cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissed later by the DO_JUDGE or UPLOAD_IMG branch.
				Loading.getdialog(Activity_CompareDetail.this);
				// Without a photo the score goes out at once with fjdz as it stands; with one, the
				// upload goes first and the UPLOAD_IMG branch sends the score.
				if (!isbingImg) {
					
					JudgeScore js = new JudgeScore();
					
					String name = PublicUtils.getUserData("UserName", "passwordFile");

					js.setDfr(name);
					js.setFjdz(fjdz);
					js.setFjid(score.getFjid());
					js.setFjmc(score.getFjmc());
					js.setLyid(score.getLyid());
					js.setLymc(score.getLymc());
					js.setPcid(pcid);
					js.setPcmc(pcmc);
					js.setXm(mAdapter.getCheckItem());
					
					BusCenter.getInstance().doJudgeScore(js,new ResultHandler(DO_JUDGE));
					return;
				} else {
					BusCenter.getInstance().uploadImg(picUtils.getFile(),new ResultHandler(UPLOAD_IMG));
				}
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				com.telsaro.baselib.R.color.hyaline));
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		// The dim overlay is shown with the popup and hidden again in onDismiss.
		zhaozi.setVisibility(View.VISIBLE);
		zhaozi.setAnimation(AnimationUtils.loadAnimation(this,R.anim.detail_pup_bg));
		popupWindow.setOnDismissListener(new OnDismissListener(){

			@Override
			public void onDismiss() {
				// Each close reloads the room scores, so new results appear in the list.
				BusCenter.getInstance().getCpRoomListScore(lyid,pcid,new ResultHandler(ROOM_SCORE));
				zhaozi.setAnimation(AnimationUtils.loadAnimation(Activity_CompareDetail.this,R.anim.detail_pup_bg_exit));
				zhaozi.setVisibility(View.GONE);
			}
			
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 如果是直接从相册获取
		case PIC_FROM_LOCALPHOTO:
			// data is null when the gallery is cancelled, so nothing is cropped.
			if (data != null) {
				picUtils.cropImageUriByTakePhoto(data.getData());
			}
			break;
		case PIC_FROM_CAMERA:
			// A cancelled camera leaves no photo to crop.
			if (resultCode == RESULT_OK) {
				picUtils.cropImageUriByTakePhoto();
			}
			break;
		// 取得裁剪后的图片
		case PIC_FROM_CROP:
			try {
				// The photo is shown and marked only when the crop URI exists and decodes to a
				// bitmap; a decode exception shows a toast instead.
				if (picUtils.photoUri != null
						&& picUtils.decodeUriAsBitmap() != null) {
					x.image().bind(popImg, picUtils.getUploadFile());
					isbingImg = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show("图片读取失败");
			}
			break;
			case DEL_CHOOSE_IMG:
				// Data returned from the preview screen clears the photo and restores the default
				// image.
				if(data != null){
					isbingImg = false;
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.push_img_default, popImg);
				}
		}
	}
}
