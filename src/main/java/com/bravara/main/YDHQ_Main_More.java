/*
 * Shows the "more" tab of the main screen and routes taps from its rows to other screens, a
 * cache-clear dialog or placeholder toasts. On view creation and on every resume it reads the
 * "passwordFile" preferences to pick the avatar, and the "Jpush" preferences to show whether push
 * binding succeeded. The login flag and MID read there are kept in fields and later used by
 * onClick to choose between the personal screen and login, and to re-bind the push alias.
 * Re-binding writes its result back to the "Jpush" preferences and then redraws the push row from
 * them.
 */
package com.bravara.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravara.main.more.AboutActivity;
import com.bravara.utils.DataCleanManager;
import com.telsaro.baselib.util.ToastUtil;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import library.view.CircleImageView;

public class YDHQ_Main_More extends Fragment implements View.OnClickListener{
	
	/**
	 * Read with an empty default, so it is never null after loadPersonelInfo; only the exact text
	 * "true" counts as logged in.
	 */
	private String loginState; // 用户登录状态
	/**
	 * Read only in the logged-in branch, so it keeps its last value if the user is not logged in.
	 */
	private String mid; // 用于获取用户头像

	private String localVersion;
	private SharedPreferences sp, sp_jpush;
	
	/**
	 * Copies of the "Jpush" preference flags, refreshed on each getJpushState call.
	 */
	private boolean tagIsSuccess, aliasIsSuccess;

	/**
	 * The same placeholder is used while loading, for an empty URI and on failure, so a logged-out
	 * user sees it too.
	 */
	private DisplayImageOptions options;

	private CircleImageView civ_more_tx;
	private TextView tv_more_gy, tv_more_dqbb, tv_more_qchc, tv_more_jmfg, tv_more_cjwt, tv_more_yjfk, tv_more_jpush, tv_more_share;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 头像初始化
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.touxiang)
				.showImageForEmptyUri(R.drawable.touxiang)
				.showImageOnFail(R.drawable.touxiang).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Re-reads login and push state on return from other screens, such as login, so the avatar and
	 * push row reflect changes made there.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadPersonelInfo();
		getJpushState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ydhq_more, null);
		// initView must run before the loaders and addListener, because they all write to the view
		// fields it fills.
		initView(v);
		loadPersonelInfo();
		getAPPVersion();
		getJpushState();
		addListener();
		return v;
	}
	/**
	 * 获取推送服务状态
	 */
	private void getJpushState() {
		// 获取存储Jpush推送状态的SharedPreferences
		sp_jpush = getActivity().getSharedPreferences("Jpush",Context.MODE_PRIVATE);
		tagIsSuccess = sp_jpush.getBoolean("tagIsSuccess", false);
		aliasIsSuccess = sp_jpush.getBoolean("aliasIsSuccess", false);
		System.out.println("极光推送结果---------->>>>");
		System.out.println("tagIsSuccess===" + tagIsSuccess);
		System.out.println("aliasIsSuccess===" + aliasIsSuccess);
		// Both flags must be true to count as bound. The push row gets its listener only in the
		// failure branch; addListener does not register it.
		if (tagIsSuccess && aliasIsSuccess) {
			tv_more_jpush.setText("已成功绑定推送服务");
		} else {
			tv_more_jpush.setText("推送服务绑定失败，点击重新绑定");
			tv_more_jpush.setOnClickListener(this);
		}
	}
	/**
	 * 加载个人信息
	 */
	private void loadPersonelInfo() {
		sp = getActivity().getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		loginState = sp.getString("loginState", "");
		if (loginState != null && loginState.equals("true")) {
			mid = sp.getString("MID", "");
			String url_head = "http://campus.example/pc/UserAvatar/" + mid + "_big.jpg";
			ImageLoader.getInstance().displayImage(url_head, civ_more_tx,options);
		} else {
			// An empty URI makes the loader show the empty-URI placeholder set in onCreate.
			ImageLoader.getInstance().displayImage("", civ_more_tx, options);
		}
	}
	/**
	 * 获取APP版本并在tv_more_dqbb中显示
	 */
	private void getAPPVersion() {
		try {
			PackageManager pm = getActivity().getApplicationContext().getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
			// For example, a versionName of 2.1 is shown as V2.1.
			localVersion = packageInfo.versionName;
			tv_more_dqbb.setText("V" + localVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 事件监听
	 */
	private void addListener() {
		civ_more_tx.setOnClickListener(this);
		tv_more_gy.setOnClickListener(this);
		tv_more_dqbb.setOnClickListener(this);
		tv_more_qchc.setOnClickListener(this);
		tv_more_jmfg.setOnClickListener(this);
		tv_more_cjwt.setOnClickListener(this);
		tv_more_yjfk.setOnClickListener(this);
		tv_more_share.setOnClickListener(this);
	}
	/**
	 * 控件初始化
	 */
	private void initView(View v) {
		civ_more_tx = (CircleImageView) v.findViewById(R.id.civ_more_tx);
		tv_more_gy = (TextView) v.findViewById(R.id.tv_more_gy);
		tv_more_dqbb = (TextView) v.findViewById(R.id.tv_more_dqbb);
		tv_more_qchc = (TextView) v.findViewById(R.id.tv_more_qchc);
		tv_more_jmfg = (TextView) v.findViewById(R.id.tv_more_jmfg);
		tv_more_cjwt = (TextView) v.findViewById(R.id.tv_more_cjwt);
		tv_more_yjfk = (TextView) v.findViewById(R.id.tv_more_yjfk);
		tv_more_jpush=(TextView) v.findViewById(R.id.tv_more_jpush);
		tv_more_share=(TextView) v.findViewById(R.id.tv_more_share);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.civ_more_tx:
			// loginState is already set, because loadPersonelInfo runs in onCreateView before the
			// listeners are attached.
			if (loginState.equals("true")) {
				intent.setClass(getActivity(), YDHQ_Personel.class);
				startActivity(intent);
			} else {
				intent.setClass(getActivity(), YDHQ_Login.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_more_gy: // 关于
			intent.setClass(getActivity(), AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_more_qchc: // 清除缓存
			// The caches are cleared only on confirm; the null negative listener just closes the
			// dialog.
			new AlertDialog.Builder(getActivity()).setMessage("确定要清除缓存记录吗？")
					.setTitle("温馨提示").setIcon(R.drawable.ic_dialog_info)
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Clears the app's internal cache and then the image loader's disk and
							// memory caches, so avatars are downloaded again.
							DataCleanManager.cleanInternalCache(getActivity());
							ImageLoader.getInstance().clearDiscCache();
							ImageLoader.getInstance().clearMemoryCache();
						}
					}).setNegativeButton("取消", null).show();
			break;
		case R.id.tv_more_jmfg: // 界面风格
			ToastUtil.show(getActivity(), "界面风格。。。");
			break;
		case R.id.tv_more_cjwt: // 常见问题
			ToastUtil.show(getActivity(), "常见问题。。。");
			break;
		case R.id.tv_more_yjfk: // 意见反馈
			ToastUtil.show(getActivity(), "意见反馈。。。");
			break;
		case R.id.tv_more_share:
			Intent it=new Intent(getActivity(), YDHQ_Main_Share.class);
			startActivity(it);
			break;
		case R.id.tv_more_jpush: // 重新绑定推送服务: the alias is the MID without dashes, as at login
			if (loginState.equals("true")) {
				// Passing null tags sets only the alias, yet the callback records both flags from
				// its one result.
				JPushInterface.setAliasAndTags(getActivity().getApplicationContext(), mid.replace("-", ""), null, new TagAliasCallback() {
					@Override
					public void gotResult(int code, String alias, Set<String> tags) {
						// Code 0 means success, so both flags become true; any other code sets
						// both to false and keeps the retry text.
						sp_jpush.edit().putBoolean("aliasIsSuccess", code == 0).putBoolean("tagIsSuccess", code == 0).commit();
						// The callback can arrive after the fragment has been detached, when
						// getActivity would no longer be available.
						if (isAdded()) {
							getJpushState();
						}
					}
				});
			} else {
				intent.setClass(getActivity(), YDHQ_Login.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}
}
