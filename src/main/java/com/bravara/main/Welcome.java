/*
 * Full-screen splash that, when the network is up, asks a server for a welcome picture keyed by
 * the last stored pictime, shows it through ImageLoader and stores the new pictime. Every outcome,
 * whether no network, a non-zero errcode, bad JSON, a failed request or a normal reply, ends in
 * startApp. startApp waits three seconds, then either requests storage and camera permissions or
 * routes to VenueActivity, YDHQ_Main or GuideActivity, forwarding intent extras chosen by flag.
 * onRequestPermissionsResult repeats the same routing once permission is granted.
 */
package com.bravara.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.fragmenttabhost_njlg.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravara.utils.PublicUtils;
import com.bravara.utils.WangLuo;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.VenueActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends Activity {
	private ImageView iv;
	private String welcome_picpath = "ydhq/welcome/welcome.jpg";
	/**
	 * Read from the launching intent and may be null; every routing check tests for null before
	 * comparing.
	 */
	String flag = "";
	private boolean netState;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private String pictime;
	private String login = "";
	private DisplayImageOptions options;
	//sd卡写入权限系统处理变量
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	/**
	 * Requested together; the result handler looks only at grantResults[0], the entry for the
	 * first permission listed.
	 */
	private static final String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	@Override
	protected void onCreate(Bundle arg0) {
		// Window features must be requested before setContentView, so these run first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  		
		super.onCreate(arg0);
		flag = this.getIntent().getStringExtra("flag");
		setContentView(R.layout.welcome);
		iv = (ImageView) findViewById(R.id.welcome_image);
		// The same preferences file also holds pictime across launches.
		sp = this.getSharedPreferences("passwordFile",MODE_PRIVATE);
		editor = sp.edit();
		pictime = sp.getString("pictime", "");
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.welcome_haiyang) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.welcome_haiyang) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.welcome_haiyang) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解码配置

		// A missing or empty pictime becomes "0", so the first launch always sends 0 as the path
		// suffix.
		if (pictime == null||pictime.equals("")) {
			pictime = "0";
		}		
		netState = WangLuo.detect(Welcome.this);
		// Offline, the picture fetch is skipped and the app moves on straight away.
		if (netState != true) {
			startApp();
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		
		// The stored pictime is appended as the last path segment.
		String url = "http://campus-service.example/dshwcf/DshApp/GetWapPic/"+pictime;
		
		System.out.println("==========="+"tupian"+"======="+url);
		client.get(url, new AsyncHttpResponseHandler() {				
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decodes the bytes with the platform default charset.
				String result = new String(responseBody);
				JSONObject json;
				try {					
					json = new JSONObject(result);
					// Only errcode "0" goes on to read picurl; a missing key throws JSONException
					// and also ends in startApp.
					String errcode = json.getString("errcode");	
					if (errcode.equals("0")) {
						String picurl = json.getString("picurl");	
						Message msg = new Message();
						// When picurl is "0" no picture is shown and what is 2; otherwise the
						// picture loads and the returned pictime is stored.
						if (!picurl.equals("0")) {
							System.out.println("===============看下图标=========="+picurl);
							ImageLoader.getInstance().displayImage(picurl, iv, options);
							// Read after the display starts; if pictime is missing, the
							// JSONException path calls startApp and no message is sent.
							String pictime_ = json.getString("pictime");
							editor.putString("pictime", pictime_);
							editor.commit();
							msg.what = 1;
							msg.obj = picurl;
						} else {
							msg.what = 2;
						}
						
						// Both what values lead the handler to startApp, so the reply only decides
						// whether a picture was loaded.
						handler.sendMessage(msg);	
					} else {
						startApp();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					startApp();
				} catch (Exception e) {
					e.printStackTrace();
					startApp();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					startApp();
			}
		});
		
	}
      
    /**
     * Both cases call startApp, so the delay before leaving is the same whether or not a picture
     * was shown.
     */
    private Handler handler=new Handler() {
    	@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					startApp();
				break;
				case 2:
					startApp();
				break;
			}
		}
	};
           
    /**
	 * @Title: startApp
	 * @Description: 设置定时启动时间,跳转到主页面
	 */
	public void startApp() {
		// Each call makes its own Timer; the task runs on that timer's background thread, not the
		// main thread.
		final Timer timer = new Timer();
		TimerTask task=new TimerTask() {	      
	        public void run() {	
				// The one task: its thread ends with it.
				timer.cancel();
				// Without write access, permissions are requested and routing waits for
				// onRequestPermissionsResult.
				if(ContextCompat.checkSelfPermission(Welcome.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
					//若无权限则申请权限
					ActivityCompat.requestPermissions(Welcome.this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
				}else{
					// GUIDE becomes YES when the go button in GuideActivity is pressed; otherwise
					// the guide is shown.
					String result = PublicUtils.getUserData("GUIDE");
					Intent intent = new Intent();
					if(result !=null && result.equals("YES")){
						// A stored value of "login" sends the user to VenueActivity with the extra
						// type, anything else to YDHQ_Main.
						login = PublicUtil.getUserData(Welcome.this, "login");
						if(login.equals("login")){
							intent.setClass(Welcome.this, VenueActivity.class);
							intent.putExtra("type", "type");
						}else{
							intent.setClass(Welcome.this, YDHQ_Main.class);
						}
						// "news" forwards url and name, "ssp-sl" forwards InfoID, any flag
						// containing "rsp-sl" and exactly "his-add" forward InfoID and flag_from;
						// flag itself is forwarded in every case, even when null.
						if(flag!=null&&flag.equals("news")){
							intent.putExtra("url", getIntent().getStringExtra("url"));
							intent.putExtra("name", getIntent().getStringExtra("name"));
						}else if(flag!=null&&flag.equals("ssp-sl")){
							intent.putExtra("InfoID", getIntent().getStringExtra("InfoID"));
						}else if(flag!=null&&flag.contains("rsp-sl")){
							intent.putExtra("InfoID", getIntent().getStringExtra("InfoID"));
							intent.putExtra("flag_from", getIntent().getStringExtra("flag_from"));
						}else if (flag != null && flag.equals("his-add")){
							intent.putExtra("InfoID", getIntent().getStringExtra("InfoID"));
							intent.putExtra("flag_from", getIntent().getStringExtra("flag_from"));
						}
						intent.putExtra("flag", flag);
					}else{
						intent.setClass(Welcome.this, GuideActivity.class);
					}
					startActivity(intent);
					finish();
				}					
	        }  
	    };  
	    // The task fires 3000 ms after this call, so a reply arriving 500 ms after launch leads to
	    // leaving about 3.5 seconds in.
	    timer.schedule(task, 3000);
	}


	/**
	 * 系统回调权限判断（sd卡写入权限等）
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only the request code used by startApp is handled here; others go to the superclass.
		if(requestCode==REQUEST_EXTERNAL_STORAGE){
			// Granted: the routing matches the timer task's branch exactly, so a change to one
			// must be made in both.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				String result = PublicUtils.getUserData("GUIDE");
				Intent intent = new Intent();
				if(result !=null && result.equals("YES")){
					login = PublicUtil.getUserData(Welcome.this, "login");
					if(login.equals("login")){
						intent.setClass(Welcome.this, VenueActivity.class);
						intent.putExtra("type", "type");
					}else{
						intent.setClass(Welcome.this, YDHQ_Main.class);
					}
					if(flag!=null&&flag.equals("news")){
						intent.putExtra("url", getIntent().getStringExtra("url"));
						intent.putExtra("name", getIntent().getStringExtra("name"));
					}else if(flag!=null&&flag.equals("ssp-sl")){
						intent.putExtra("InfoID", getIntent().getStringExtra("InfoID"));
					}else if(flag!=null&&flag.contains("rsp-sl")){
						intent.putExtra("InfoID", getIntent().getStringExtra("InfoID"));
						intent.putExtra("flag_from", getIntent().getStringExtra("flag_from"));
					}else if (flag != null && flag.equals("his-add")){
						intent.putExtra("InfoID", getIntent().getStringExtra("InfoID"));
						intent.putExtra("flag_from", getIntent().getStringExtra("flag_from"));
					}
					intent.putExtra("flag", flag);
				}else{
					intent.setClass(Welcome.this, GuideActivity.class);
				}
				startActivity(intent);
				finish();
			}else{
				// Denied: a short toast, then the activity closes without opening another screen.
				Toast.makeText(this,"权限申请失败",Toast.LENGTH_SHORT).show();
				finish();
			}
		}else{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
