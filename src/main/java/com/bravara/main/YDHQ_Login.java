/*
 * Signs a user in with an account and password and routes them on by the server's reply. onCreate
 * reads the cached account and MID from the "passwordFile" preferences, shows the cached avatar,
 * fetches hint texts and wires the two buttons. After the fields and network are checked, the
 * login button posts the credentials on a worker thread, and the reply comes back to the main
 * thread as handler message 2. A usable MID stores the profile, registers a JPush alias with
 * retries and posts message 1, which loads profile details and opens YDHQ_Personel when nickname
 * or mobile is missing. Otherwise the same credentials are tried against the venue server, which
 * opens VenueActivity on success.
 */
package com.bravara.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.example.fragmenttabhost_njlg.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravara.bean.User;
import com.bravara.main.dating.more.YDHQ_Main_DT_More;
import com.bravara.main.pingtai.dsfw.BaseActivity;
import com.bravara.main.pingtai.dsfw.net.BusCenter;
import com.bravara.utils.HttpUtil;
import com.bravara.utils.PublicUtils;
import com.bravara.utils.StringUtils;
import com.telsaro.baselib.util.ToastUtil;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.Http;
import com.bravara.venue.util.PublicUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.bravara.venue.view.activity.VenueActivity;

import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import library.jpush.ExampleUtil;
import library.view.CircleImageView;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
@SuppressLint("HandlerLeak")
public class YDHQ_Login extends BaseActivity implements View.OnClickListener{
	private EditText zhanghao,mima;
	private Button denglu;
	private ImageView quxiao;
	private SharedPreferences sp;
	private TextView login_hint;
	/**
	 * Prefilled from preferences in initArgs, replaced by the typed text on each login click, and
	 * read again by the handler for the fallback venue login.
	 */
	private String username,password;
	/**
	 * Starts as the cached MID, is overwritten by the login reply, and is the value retried by the
	 * alias callback.
	 */
	private String MID;//用户MID
	private DisplayImageOptions options; 
	private CircleImageView civ_head;
	/**
	 * Intent extra; when non-empty, a successful venue login also notifies YDHQ_Main_DT_More.
	 */
	private String more;
	/**
	 * The order matters: initArgs fills username and MID before initView reads them, and listeners
	 * are attached only after initView has found the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydhq_login);
        this.more = getIntent().getStringExtra("more");
		initArgs();
		initView();
		getNetData();
		addListener();
	}
	private void initArgs() {
		// The same "passwordFile" preferences are later written by the login reply and read by
		// validatePersonelInfo.
		sp = getSharedPreferences("passwordFile",Context.MODE_PRIVATE);
		username = sp.getString("ManageID", "");//获取户口号
		MID = sp.getString("MID", "");
		System.out.println("登录账号："+username);
		sp_jupsh = getSharedPreferences("Jpush", Context.MODE_PRIVATE);
		editor_jpush = sp_jupsh.edit();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.denglu0)
		.showImageForEmptyUri(R.drawable.denglu0)  
		.showImageOnFail(R.drawable.denglu0)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	private void addListener() {
		quxiao.setOnClickListener(this);
		denglu.setOnClickListener(this);
	}
	
	private void initView() {
		civ_head = (CircleImageView) findViewById(R.id.civ_head);
	    zhanghao = (EditText)findViewById(R.id.denglu_zhanghao2);//获取账号
		mima = (EditText)findViewById(R.id.denglu_mima2);//获取密码
		denglu = (Button)findViewById(R.id.denglu_button);//登录按钮
		quxiao = (ImageView)findViewById(R.id.denglu_quxiao);//关闭按钮
		login_hint = (TextView)findViewById(R.id.login_hint);
		// The avatar URL is built from the cached MID plus "_big.jpg", so no image is requested
		// before a first successful login has stored an MID.
		if(MID != null && !MID.equals("")){
			String url_head = "http://app-server.example/pc/UserAvatar/"+MID+"_big.jpg";
			ImageLoader.getInstance().displayImage(url_head, civ_head,options);
		}
		zhanghao.setText(username);
		// With an account already prefilled, focus moves straight to the password field.
		if(username != null && !username.equals("")){
			mima.requestFocus();
		}
	}
	
	//获取信息状态
	private void loadNetData() {
		  AsyncHttpClient client = new AsyncHttpClient();
		  // MID is trimmed before it is appended to the profile URL path.
		  MID = MID.trim();
		  client.get("http://app-server.example/rspwcf/RspService/myinfo/"+MID,  new AsyncHttpResponseHandler(){
			  public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
				  String result = new String(responseBody);
				  System.out.println("个人资料："+result);
				  JSONObject object;
				try {
					object = new JSONObject(result);
					// Mobile and Address are committed first because validatePersonelInfo reads
					// them back from the same preferences right after.
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("Mobile", StringUtils.avoidJsonNotContainArg(object, "Mobile"));
					editor.putString("Address", StringUtils.avoidJsonNotContainArg(object, "Address"));
					editor.commit();
					// Both branches close the login screen; only an incomplete profile
					// additionally opens the personal settings page.
					if(!validatePersonelInfo()){//判断个人账户信息是否设置，如果没有，那么转到个人账户设置页面
						Intent intent = new Intent();
						intent.setClass(YDHQ_Login.this, YDHQ_Personel.class);
						startActivity(intent);
						finish();
					}else{
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			  public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				  Toast.makeText(YDHQ_Login.this, "数据获取失败，请检查是否开启网络连接", Toast.LENGTH_SHORT).show();
			}
			  });
	}
	
	//从服务器上获取提示信息
	private void getNetData() {
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://app-server.example/dshwcf/DshApp/GetAppSys";
		client.get(url, null, new AsyncHttpResponseHandler(){
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				System.out.println("获取APP配置参数："+json);
				JSONObject job;
				try {
					job = new JSONObject(json);
					String loginHint = StringUtils.avoidJsonNotContainArg(job, "login_hint");
					// An empty value leaves the layout's own hint text in place.
					if(!loginHint.equals("")){
						login_hint.setText(loginHint);//提示信息
					}
					String userHint = StringUtils.avoidJsonNotContainArg(job, "user_hint");
					if(!userHint.equals("")){
						zhanghao.setHint(userHint);//账号提示信息
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.show(YDHQ_Login.this, "获取配置信息失败,请检查网络");
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.denglu_quxiao://关闭
				finish();
				break;
			case R.id.denglu_button://登录按钮
				// Checks run in order: empty account, then empty password, then network; only when
				// all pass does login run.
				username = zhanghao.getText().toString();
				password = mima.getText().toString();
				if(username.equals("")){
					ToastUtil.show(this, "请输入账号");
					zhanghao.requestFocus();
				}else if(password.equals("")){
					ToastUtil.show(this, "请输入密码");
					mima.requestFocus();
				}else{
					if(isOpenNetwork()){
						login();
					}else{
						ToastUtil.show(this, "请检查网络是否可用！");
					}
				}
				break;
		}
	}
	
	//账号密码登录
	private void login() {
		// The button text shows progress; failure paths in the handler set it back to "登录".
		denglu.setText("登录中...");
		new Thread(new Runnable(){
			public void run() {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				map.put("UserID", username);
				map.put("Psw", password);
				JSONObject jsonObject = new JSONObject(map);
				try {
					StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
					// sendPost blocks, which is why it runs on this worker thread; the reply
					// string is handed to the main thread as message 2.
					String result = HttpUtil.sendPost("https://app-server.example/pc/loginwcf/apiLogin", entity);
					Log.e("xx", result);
					Message msg = new Message();
					msg.obj = result;
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	//判断网络是否开启
		private boolean isOpenNetwork() {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network getActiveNetworkInfo returns null, so the method returns
			// false instead of dereferencing it.
			if(connManager.getActiveNetworkInfo() != null) {
				return connManager.getActiveNetworkInfo().isAvailable();
			}
			return false;
		}
		
	// 异步消息处理
	private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
							loadNetData();
						break;
				case 2 :
						try {
							String mes = (String) msg.obj;
							// The literal "链接失败" or an empty reply is treated as a network failure
							// and the button is reset.
							if(mes.equals("链接失败") || TextUtils.isEmpty(mes)){
								ToastUtil.show(YDHQ_Login.this, "登录失败，请检查网络");
								denglu.setText("登录");
								return;
							}
							JSONObject obj = new JSONObject(mes);
							// getString throws JSONException when MID is absent, which falls to
							// the catch below and shows the generic failure toast.
							MID = obj.getString("MID");
							// An empty MID or "0" means the primary server did not accept the
							// account, so the credentials are resent to the venue server under the
							// keys account and password.
							if(MID == null || MID.equals("") || MID.equals("0")){
								Map<String, Object> map = new LinkedHashMap<String, Object>();
								map.put("account", username);
								map.put("password", password);
								new Http().post("https://venue-server.example/api/v3/venue/user/login", map, new Http.HttpCallback() {
									@Override
									public void onSuccess(String data) {
										try {
											JSONObject jsonObject = new JSONObject(data);
											// Only status "success" counts; any other status shows
											// the wrong-credentials toast and restores the button.
											if (jsonObject.getString("status").equals("success")) {
												JSONObject dataObject = jsonObject.getJSONObject("data");
												String id = dataObject.getString("id");
												String name = dataObject.getString("name");
												Map<String, String> userData = new HashMap<String, String>();
												userData.put("USER_ID", id);
												userData.put("USERNAME", name);
												userData.put("login", "login");
												// The venue user id, name and a "login" marker are
												// stored through PublicUtil for the venue screens to
												// read.
												PublicUtil.saveUserData(YDHQ_Login.this, userData);
												Intent intent = new Intent(YDHQ_Login.this, VenueActivity.class);
												intent.putExtra("type", "type");
												startActivity(intent);
												// After starting VenueActivity, a LOGIN event goes
												// out on RxBus and message 200 goes to YDHQ_Main,
												// and also to YDHQ_Main_DT_More when the more extra
												// was given.
												RxBus.getDefault().post(new MyEvent(Constants.LOGIN));
												Message message = new Message();
												message.what = 200;
												YDHQ_Main.gethand().sendMessage(message);
												if (!TextUtils.isEmpty(more)) {
													Message message1 = new Message();
													message1.what = 200;
													YDHQ_Main_DT_More.gethand().sendMessage(message1);
												}
												finish();
											} else {
												ToastUtil.show(YDHQ_Login.this, "用户名或密码错误！");
												denglu.setText("登录");
												denglu.setClickable(true);
											}
										} catch (JSONException e) {
											e.printStackTrace();
											ToastUtil.show(YDHQ_Login.this, "登录失败，请稍后再试");
											denglu.setText("登录");
										}
									}
								});
							}else{
								ToastUtil.show(YDHQ_Login.this, "登录成功");
								// The alias is registered before the profile is stored; failures
								// retry in mTagsCallback without blocking this path.
								setAlias(MID);//设置极光推送别名
								User user = new User(StringUtils.avoidJsonNotContainArg(obj, "MID"),
										StringUtils.avoidJsonNotContainArg(obj, "ManageID"),
										StringUtils.avoidJsonNotContainArg(obj, "UserName"),
										StringUtils.avoidJsonNotContainArg(obj, "UserType"),
										StringUtils.avoidJsonNotContainArg(obj, "Nickname"),
										StringUtils.avoidJsonNotContainArg(obj, "Sex"),
										StringUtils.avoidJsonNotContainArg(obj, "Signature"),
										StringUtils.avoidJsonNotContainArg(obj, "SystemID"));
								//将登录过的账号信息保存在sharedpreference
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("loginState", "true");//登录成功了
								editor.putString("admin", username);//保存用户户口号
								editor.putString("MID", user.getMID().trim());
								editor.putString("id", user.getMID().trim()); //保存用户id
								editor.putString("ManageID", user.getManageID());
								editor.putString("UserName", user.getUserName());
								editor.putString("USERNAME", user.getUserName());//保存用户名
								editor.putString("name", user.getUserName());//保存用户名
								editor.putString("username", user.getUserName());//保存用户名
								editor.putString("UserType", user.getUserType());
								String x = user.getUserType();
								Log.e("x", x);
								editor.putString("type", user.getUserType());
								editor.putString("NickName", user.getNickname());//保存昵称
								editor.putString("nickname", user.getNickname());//保存昵称
								editor.putString("Sex", user.getSex());
								editor.putString("Signature", user.getSignature());
								editor.putString("SystemID", user.getSystemID());
								// The login time is stored as text in the pattern yyyy-MM-dd
								// HH:mm:ss.
								Date date =new Date(System.currentTimeMillis());
								SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String LgTime = sdformat.format(date);//获取时间
								editor.putString("time", LgTime);//登录时间
								editor.commit();
								// 登录成功，保存用户MID
								if (PublicUtils.getUserData("dingshui", "passwordFile").equals("8")) {
									String userId = PublicUtils.getUserData("ManageID", "passwordFile");
									String tmpMid = MID.replace("-", "");
									BusCenter.getInstance()
											.saveMid(userId, tmpMid,new ResultHandler(1));
								}
								// Message 1 is posted after commit, so loadNetData and
								// validatePersonelInfo read the nickname just saved.
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.show(YDHQ_Login.this, "登录失败，请稍后再试");
							denglu.setText("登录");
						}
					break;
				default:
					break;
				}
			}
	};
	private SharedPreferences sp_jupsh;//记录极光推送是否设置别名成功
	private SharedPreferences.Editor editor_jpush;
	/**
	 * Counts callbacks over the activity's life and is never reset. With three failures and then a
	 * fourth, the count goes 1, 2, 3 (each ≤ 3, so retry) and then 4, which stops retrying: at
	 * most four alias calls.
	 */
	private int aliasAttempts = 0;//极光推送的设置别名尝试的次数
	private static final int MSG_SET_ALIAS = 1001; 
	//设置极光推送别名
	private void setAlias(String mID) {
		// Hyphens are stripped from the MID; an empty result or one ExampleUtil rejects shows a
		// toast and registers nothing.
		String alias = mID.replace("-", "");
		if (TextUtils.isEmpty(alias)) {
			Toast.makeText(YDHQ_Login.this, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			Toast.makeText(YDHQ_Login.this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		//         调用JPush API设置Alias
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// Passing null tags registers only the alias.
				JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,mTagsCallback);
				break;
			}
		}
	};
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
		private String TAG = "Jpush";
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			aliasAttempts++;
			String logs;
			switch (code) {
			// Code 0 marks both alias and tag as successful in the "Jpush" preferences.
			case 0:
				logs = "设置alis为:" + alias;
				Log.i(TAG, logs);
				editor_jpush.putBoolean("aliasIsSuccess", true);
				editor_jpush.putBoolean("tagIsSuccess", true);
				break;
			// This code and the default branch behave the same apart from log level: retry while
			// aliasAttempts is at most 3, then record aliasIsSuccess as false.
			case 6002:
				logs = "设置alis失败！错误码：" + code;
				Log.i(TAG, logs);
				if (aliasAttempts <= 3) {
					setAlias(MID);
				} else {
					editor_jpush.putBoolean("aliasIsSuccess", false);
				}
				break;
			default:
				logs = "设置alis失败！错误码：" + code;
				Log.e(TAG, logs);
				if (aliasAttempts <= 3) {
					setAlias(MID);
				} else {
					editor_jpush.putBoolean("aliasIsSuccess", false);
				}
				break;
			}
			// The commit runs after every callback, so the flags are persisted even while retries
			// are still pending.
			editor_jpush.commit();
		}

    };
	/**
	 * 验证昵称和手机号是否已设置
	 */
	private boolean validatePersonelInfo(){
			// Only nickname and mobile decide the result: either empty makes it false, which sends
			// the user to YDHQ_Personel.
			String NickName = sp.getString("NickName", "");
			String Mobile = sp.getString("Mobile", "");
			String Address = sp.getString("Address", "");
			if(NickName == null || NickName.equals("") || Mobile == null || Mobile.equals("")){
				return false;
			}
			return true;
	}
}
