/*
 * Runs a screen with a single share button. A tap creates a "ydhq" folder on external storage,
 * copies the bundled logo into it, and then opens the one-key share panel. That panel attaches the
 * logo by reading it from the copied file path.
 */
package com.bravara.main;

import android.os.Environment;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;
import com.bravara.utils.FileUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sharesdk)
public class YDHQ_Main_Share extends BaseActivity {
	@ViewInject(R.id.share_btn)
	private Button share;
	
	@Override
	protected void init2() {
		setTitleImg(R.drawable.back_hui, "我要分享", 0);
		setTitleBg(R.color.bg_blue, com.telsaro.baselib.R.color.white);
		share.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// The folder and the copied file must exist before showShare, because the share
				// image is given as this local path.
				FileUtil.checkDir(Environment.getExternalStorageDirectory().getPath() + "/ydhq");
				FileUtil.copyAssets(YDHQ_Main_Share.this, "logo_haiyang.png", "ydhq");//将图片拷贝到SD卡
				showShare();
			}
		});
	}
	
	 private void showShare() {
		   // The SDK is initialised on every share, before the OnekeyShare panel is built.
		   ShareSDK.initSDK(this);
		   OnekeyShare oks = new OnekeyShare();
		   //关闭sso授权
		   oks.disableSSOWhenAuthorize(); 
		
		// title标题
		oks.setTitle("示例大学移动后勤APP");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://app.example/download");
		// text是分享文本
		oks.setText("数字后勤 乐享校园");
		// imagePath是图片的本地路径
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		// This path must match the folder and file name used by the copy in onClick.
		String imgUrl=sdPath+"/ydhq/logo_haiyang.png";
		oks.setImagePath(imgUrl);
		// 分享链接
		oks.setUrl("http://link.example/download");
		 // 启动分享GUI
		oks.show(this);
	 }
}
