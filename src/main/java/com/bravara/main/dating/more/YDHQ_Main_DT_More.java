/*
 * Shows a grid of service entries whose labels, icons and targets come from a JSON array fetched
 * over HTTP when the screen is created, and routes each tap to the matching screen. The fetch
 * fills one list of modules plus three index-aligned string lists, so a grid position picks the
 * same entry in all four. Taps are routed by the module's mode: html and info entries go to a
 * common page helper, while app entries use the numeric code in the Htmlurl field to choose an
 * activity, often only after a saved login flag is checked. A static handler lets other screens
 * close this one by sending message 200.
 */
package com.bravara.main.dating.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.fragmenttabhost_njlg.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravara.gongyu.Activity_WMPB;
import com.bravara.gongyu.Activity_gongyu;
import com.bravara.main.YDHQ_Login;
import com.bravara.main.dating.Module;
import com.bravara.main.dating.ModuleUtils;
import com.bravara.main.dating.dc.DC_LeiXingXuanZe;
import com.bravara.main.dating.dc.dc_baobiao.Activity_baobiao;
import com.bravara.main.dating.dianfeichongzhi.MainActivity_dianfei;
import com.bravara.main.dating.dingshui.XiadanActivity;
import com.bravara.main.dating.essc.YDHQ_ESSC;
import com.bravara.main.dating.fwjd.YDHQ_FWJD;
import com.bravara.main.dating.gzkp.GongZuoKaoPing;
import com.bravara.main.dating.gzrz.GongZuoRiZhi;
import com.bravara.main.dating.school_card.XiaoYuanKa;
import com.bravara.main.dating.swzl.YDHQ_SWZL;
import com.bravara.main.dating.szyx.szyx_main;
import com.bravara.utils.StringUtils;
import com.bravara.venue.util.Http;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.VenueActivity;
import com.bravara.woyao.WY_BaoXiu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import library.view.MenuGridView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：  YDHQ_Main_DT_More
 * 描述：  大厅下各功能的实现方法。
 */
public class YDHQ_Main_DT_More extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView iv_back;

	/**
	 * The three grids share this activity as their item click listener, so every tap, whatever the
	 * grid, is handled by onItemClick.
	 */
	private MenuGridView gv_fwdt; // 服务大厅
	private MenuGridView gv_cyfw; // 餐饮服务
	private MenuGridView gv_gyfw; // 公寓服务
	private String[] strs_fwdt_fixed = { "新闻通知", "服务监督", "二手市场", "失物招领",
			"网络报修" };

	/**
	 * These built-in icons are passed to the service hall adapter together with the icon strings
	 * read from the network.
	 */
	private Integer[] icons_fwdt_fixed = { R.drawable.dating_xwgg,
			R.drawable.dating_fwjd, R.drawable.dating_essc,
			R.drawable.dating_swzl, R.drawable.dating_wlbx };

	private String[] strs_fwdt;
	private Adapter_GridView adapter_fwdt;

	private String[] strs_cyfw = { "餐厅评价", "菜品评价", "订餐服务" };
	private Integer[] icons_cyfw_fixed = { R.drawable.dating_ctpj,
			R.drawable.dating_cppj, R.drawable.dating_dcfw };
	private Adapter_GridView adapter_cyfw;

	private String[] strs_gyfw = { "住宿查询", "门禁查询", "水电查询" };
	private Integer[] icons_gyfw_fixed = { R.drawable.dating_zscx,
			R.drawable.dating_mjcx, R.drawable.dating_sdcx };
	private Adapter_GridView adapter_gyfw;

	private String[] strs_fwdt_unfixed; // 服务大厅（网络获得）
	private String[] icons_fwdt_unfixed;

	/**
	 * These four lists are filled in step, one element per JSON object, so index i in each list
	 * describes the same module and matches grid position i.
	 */
	private List<Module> list_modul = new ArrayList<Module>();
	private ArrayList<String> strs = new ArrayList<String>();
	private ArrayList<String> icons2 = new ArrayList<String>();
	/**
	 * Holds each module's Htmlurl value, which onItemClick parses as an integer route code for
	 * app-mode entries.
	 */
	private ArrayList<String> bianhao = new ArrayList<String>();

	private SharedPreferences sp;
	private String loginState,admin;
	/**
	 * Static, so gethand can reach it without an instance; each onCreate replaces it, so it always
	 * points at the most recently created screen.
	 */
	static mainhand hand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydhq_main_dt_more);

		hand = new mainhand();
		// The same preferences file supplies loginState and admin in onResume.
		sp = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
		initView();
		// The request runs asynchronously, so the grid has no adapter until the response arrives,
		// and it stays without one if the request fails.
		getNetData();
		addListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume rather than onCreate so a login finished on another screen counts when
		// the user returns. The empty default keeps the later equals("true") checks from seeing
		// null for a missing key.
		loginState = sp.getString("loginState", "");
		admin=sp.getString("admin", "");
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.dt_more_back);
		gv_fwdt = (MenuGridView) findViewById(R.id.gv_ydhq_dating_more_fwdt);

		gv_cyfw = (MenuGridView) findViewById(R.id.gv_ydhq_dating_more_cyfw);

		gv_gyfw = (MenuGridView) findViewById(R.id.gv_ydhq_dating_more_gyfw);
		strs_fwdt = strs_fwdt_fixed;

	}

	private void addListener() {
		iv_back.setOnClickListener(this);

		gv_fwdt.setOnItemClickListener(this);
		gv_cyfw.setOnItemClickListener(this);
		gv_gyfw.setOnItemClickListener(this);
	}

	/**
	 * 方法名：getNetData 功能：获取网络服务大厅动态添加项 参数：无 返回值：无
	 */
	private void getNetData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://logistics.example/dshwcf/DshApp/GetAppNav/1",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int ret, Header[] head, byte[] bt) {
						String json = new String(bt);
						System.out.println("所有APP模块信息：" + json);
						try {
							JSONArray ja = new JSONArray(json);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.optJSONObject(i);
								Module m1 = new Module();
								m1.setMode(StringUtils.avoidJsonNotContainArg(
										jo, "Mode"));
								m1.setAppIcon(StringUtils
										.avoidJsonNotContainArg(jo, "AppIcon"));
								icons2.add(StringUtils.avoidJsonNotContainArg(
										jo, "AppIcon"));
								m1.setHtmlurl(StringUtils
										.avoidJsonNotContainArg(jo, "Htmlurl"));
								m1.setTypeName(StringUtils
										.avoidJsonNotContainArg(jo,
												"AppTypeName"));
								strs.add(StringUtils.avoidJsonNotContainArg(jo,
										"AppTypeName"));
								m1.setTypeNo(StringUtils
										.avoidJsonNotContainArg(jo, "TypeNo"));
								m1.setIslogin(StringUtils
										.avoidJsonNotContainArg(jo, "islogin"));
								bianhao.add(StringUtils.avoidJsonNotContainArg(
										jo, "Htmlurl"));
								list_modul.add(m1);
							}

							// Created only after the whole array is parsed, so the adapter sees
							// complete lists rather than a partly filled set.
							adapter_fwdt = new Adapter_GridView(
									YDHQ_Main_DT_More.this, strs,
									icons_fwdt_fixed, icons2, "fwdt", bianhao);
							gv_fwdt.setAdapter(adapter_fwdt);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int ret, Header[] head, byte[] bt,
							Throwable th) {
					}
				});
	}

	/**
	 * Only the back image is registered for clicks, and it just closes this screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dt_more_back:
			YDHQ_Main_DT_More.this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * The position picks the module from list_modul. Its mode text becomes a code: "资讯模式" gives 2,
	 * "app模式" gives 1, "html模式" gives 3, and any other text stays 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Intent intent = new Intent();
		int type = 0;
		if (list_modul.get(position).getMode().equals("资讯模式")) {
			type = 2;
		} else if (list_modul.get(position).getMode().equals("app模式")) {
			type = 1;
		} else if (list_modul.get(position).getMode().equals("html模式")) {
			type = 3;
		}

		// Codes 0, 2 and 3 all go to the shared page helper, which receives the whole Module; only
		// app-mode entries go through the numeric switch below.
		if (type != 1) {
			ModuleUtils.JumpToCommonPage(intent, list_modul.get(position), this);
			 
		} else {

			switch (type) {
			case 1:
				System.out.println("=============看下值==============="
						+ bianhao.get(position));
				// The Htmlurl string must be a plain integer here, or Integer.parseInt throws
				// NumberFormatException. For example, "6" opens DC_LeiXingXuanZe with type "1". A
				// number outside 1 to 17 matches no case, and the tap does nothing.
				switch (Integer.parseInt(bianhao.get(position))) {
				case 1:
					System.out.println("=========进来没有=========");					
					intent.setClass(this, YDHQ_ESSC.class);
					// Passes the module's display name, taken from the same position in strs, as
					// the target screen's title.
					intent.putExtra("biaoti", strs.get(position));
					startActivity(intent);
					break;
				case 2:
					intent.setClass(this, YDHQ_SWZL.class);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(this, WY_BaoXiu.class);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(this, YDHQ_FWJD.class);
					startActivity(intent);
					break;
				case 5:
					intent.setClass(this, YDHQ_Main_DT_More.class);
					startActivity(intent);
					break;
				case 6:
					// Only the exact string "true" counts as logged in; otherwise the login screen
					// opens and a toast asks the user to log in.
					if (loginState.equals("true")) {
						intent.setClass(this,DC_LeiXingXuanZe.class);
						intent.putExtra("type", "1");
						startActivity(intent);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 7:
					if (loginState.equals("true")) {
						intent.setClass(this,DC_LeiXingXuanZe.class);
						// Codes 6 and 7 open the same screen and differ only in this type extra,
						// "1" or "2".
						intent.putExtra("type", "2");
						startActivity(intent);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 8:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, XiadanActivity.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
					}
					break;
				case 9:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, XiaoYuanKa.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 10:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, Activity_gongyu.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 11: {
						// This entry is not gated on loginState, and neither are codes 1 to 5.
						Intent i=new Intent(this, szyx_main.class);
						startActivity(i);
					break;
				}
				case 12:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, MainActivity_dianfei.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 13:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, Activity_baobiao.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 14:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, GongZuoKaoPing.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 15:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, GongZuoRiZhi.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 16:
					if (loginState.equals("true")) {
						Intent i=new Intent(this, Activity_WMPB.class);
						startActivity(i);
					} else {
						Intent i=new Intent(this, YDHQ_Login.class);
						startActivity(i);
						Toast.makeText(this, "亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;	
				//场馆预定
				case 17:
					if (loginState.equals("true")) {
						// Sends the saved admin value as the account to the venue check. The
						// screen opens only after the asynchronous reply arrives.
						Map<String, Object> parma = new LinkedHashMap<>();
						parma.put("account", admin);
						new Http()
								.post("http://venue.example/api/v3/venue/user/checkUser", parma, new Http.HttpCallback() {

									@Override
									public void onSuccess(String data) {
										try {
											JSONObject jsonObject = new JSONObject(data);
											// A status other than "success" ends the handling here
											// with no toast or navigation.
											if (jsonObject.getString("status").equals("success")) {
												JSONObject res = jsonObject.getJSONObject("data");
												// The venue screen opens only when memberId is
												// present, not JSON null, and non-empty. It is then
												// saved as USER_ID first, so that value is stored
												// before VenueActivity starts. A missing or empty
												// memberId shows the same message telling the user
												// to enable venue booking at the counter.
												if (!res.isNull("memberId")) {
													String userId = res.getString("memberId");
													if (!userId.equals("")) {
														PublicUtil.saveUserData(YDHQ_Main_DT_More.this, "USER_ID",
																userId);
														Intent intent = new Intent();
														intent.setClass(YDHQ_Main_DT_More.this, 
																VenueActivity.class);
														YDHQ_Main_DT_More.this.startActivity(intent);
													} else{
														Toast.makeText(YDHQ_Main_DT_More.this, "你没有开通场馆预定，请去柜台开通。",
																Toast.LENGTH_LONG).show();
													}
												} else{
													Toast.makeText(YDHQ_Main_DT_More.this, "你没有开通场馆预定，请去柜台开通。",
															Toast.LENGTH_LONG).show();
												}

											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
					} else {
						intent.setClass(YDHQ_Main_DT_More.this, YDHQ_Login.class);
						// The "more" extra marks that this login request came from this screen's
						// venue entry.
						intent.putExtra("more", "more");
						startActivity(intent);
					}
					break;
				} 
				break;
			}
		}

	}


	
	/**
	 * Lets other components post to the current screen's handler without holding a reference to
	 * the activity.
	 */
	public static Handler gethand(){
		return hand;
	}
	class mainhand extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 200 closes the screen; any other message is passed to the base Handler
			// and otherwise ignored.
			if (msg.what==200) {
				YDHQ_Main_DT_More.this.finish();
			}
		}
	}

}
