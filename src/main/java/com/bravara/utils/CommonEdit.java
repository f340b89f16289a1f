/*
 * Provides a screen for editing one line of text, with two ways to finish and a standalone JSON
 * POST helper. The field starts with the "info" intent extra, and a text watcher shows the OK
 * button only while the field holds text. With no "from" extra, OK hands the text back to the
 * caller as a result. With a non-empty "from", OK requires exactly 11 characters and posts userId
 * and mobile to urlInfo on a new thread, closing the screen only on a "success" status. postData
 * is a separate static path that posts JSON with Apache HttpClient.
 */
package com.bravara.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.venue.util.Http;
import com.bravara.venue.util.PublicUtil;
import com.telsaro.baselib.util.ToastUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;


public class CommonEdit extends Activity implements View.OnClickListener,TextWatcher {
	private EditText et_reason;
	private ImageView iv_back;
	private TextView iv_ok;
	private SharedPreferences sp;
	private String userid;
	private String from;
	/**
	 * Static, so it is shared by every instance. Only postData writes it, with the last body that
	 * came back with status 200.
	 */
	private static String msg="";
	/**
	 * Used only by the "from" branch of the OK click.
	 */
	private String urlInfo="https://venue.campus.example/api/v3/venue/user/saveMobile";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before setContentView, because a window feature cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonedit);
		userid = PublicUtil.getUserData(this, "USER_ID");
		// Any non-empty value switches OK to the server-save mode; null or "" picks the
		// return-to-caller mode.
		from=getIntent().getStringExtra("from");
		initView();
		addListener();
	}
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj.equals("done1")) {
				finish();
			}
		}
	};
	private void initView() {
		iv_back=(ImageView)findViewById(R.id.commonedit_back);
		iv_ok=(TextView)findViewById(R.id.commonedit_ok);
		et_reason=(EditText)findViewById(R.id.commonedit_reason);
		// This runs before addListener registers the watcher, so the prefill does not trigger
		// onTextChanged, and the OK button keeps its layout visibility until the user types.
		et_reason.setText(getIntent().getStringExtra("info"));

		
	}
	private void addListener() {
		 iv_back.setOnClickListener(this);
		 iv_ok.setOnClickListener(this);
		 et_reason.addTextChangedListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commonedit_back:
			finish();
			break;
		case R.id.commonedit_ok:
			if(TextUtils.isEmpty(from)){
				String reason = et_reason.getText().toString();
				Intent intent=new Intent();
				intent.putExtra("info", reason);
				// The caller must match result code 5 in onActivityResult and read the "info"
				// extra; the back button finishes with no result set.
				setResult(5, intent);
				finish();
			}else{
				final String tell=et_reason.getText().toString();
				// Only the length is checked, not the content: "12345678901" passes, a
				// 10-character entry shows a toast and leaves the screen open, and 11 letters
				// would also pass.
				if(tell.length()!=11){
					ToastUtil.show(CommonEdit.this, "请填写正确的联系方式");
					return;
				}
				new Thread(new Runnable(){
					@Override
					public void run() {
						// Insertion order is kept, so userId is placed ahead of mobile.
						Map<String,Object> map=new LinkedHashMap<>();
						map.put("userId", userid);
						map.put("mobile", tell);

						new Http().post(urlInfo,map,new Http.HttpCallback(){
							@Override
							public void onSuccess(String t) {
								try {
									// Only a reply with status "success" counts as saved; any
									// other reply is told and the screen stays open.
									JSONObject obj = new JSONObject(t);
									// optString gives "" for a missing key, so a reply without a
									// status counts as a failure.
									if (obj.optString("status").equals("success")) {
										ToastUtil.show("保存成功");
										finish();
									} else {
										ToastUtil.show("保存失败");
									}
								} catch (JSONException e) {
									// A body that is not JSON lands here and is treated as a
									// failed save.
									e.printStackTrace();
									ToastUtil.show("保存失败");
								}
							}

						});
					}

				}).start();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Returns the response body only for HTTP 200; any other status, or a protocol or IO
	 * exception, returns null and leaves msg as it was. Each call builds its own client and shuts
	 * down its connection manager in finally, so no connection outlives the call.
	 */
	public static String postData(String posturl,JSONObject jsonObject){
		String strResult=null;
		HttpParams parms = new BasicHttpParams();
		parms.setParameter("charset", "UTF-8");
		DefaultHttpClient httpclient = new DefaultHttpClient(parms);
		try {
			HttpPost httppost = new HttpPost(posturl);
			System.out.println(posturl);
			httppost.addHeader("Content-Type", "application/json;charset=utf-8"); 
			Log.i("CommonEdit",jsonObject.toString());
			StringEntity s=new StringEntity(jsonObject.toString(),"UTF-8");  
			s.setContentType("application/json");
			httppost.setEntity(s);  
			System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvv");
			HttpResponse response = httpclient.execute(httppost);
			System.out.println(response.getStatusLine().getReasonPhrase());
			System.out.println(response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(response.getEntity());
				System.out.println(strResult);
				msg = strResult;
				System.out.println(msg);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return strResult;
		
		
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Any non-empty text shows OK, including spaces only; clearing the field hides it with
		// GONE, so it takes no layout space.
		if(!arg0.toString().equals("")){
			iv_ok.setVisibility(View.VISIBLE);
		}else{
			iv_ok.setVisibility(View.GONE);
		}
	}
}
