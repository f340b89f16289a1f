/*
 * Signs a user in with a username and password. init asks for storage permissions and routes each
 * tap on the login button to data(). data() rejects an empty username or password on the spot and
 * otherwise sends the login request. On success the observer stores the user's id and name under
 * the keys that the list screens read, posts a LOGIN event and opens VenueActivity. On failure it
 * puts the button back so the user can try again.
 */
package com.bravara.venue.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.view.BaseActivity;
import com.telsaro.baselib.view.widget.DeleteEditText;
import com.jakewharton.rxbinding.view.RxView;
import com.bravara.venue.model.Login;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.username)
    DeleteEditText name;
    @BindView(R.id.password)
    DeleteEditText password;
    @BindView(R.id.login)
    Button login;


    @Override
    protected void init(Bundle savedInstanceState) {

        // This runs on every init, but only asks the user when write access has not been granted.
        verifyStoragePermissions(this); //写入sd卡权限

        // Every click calls data(), including clicks made while an earlier request is still
        // pending.
        RxView.clicks(login).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                data();
            }
        });
    }


    /**
     * This request code comes back with the user's answer to the permission dialog.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 查看权限
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {

        // 检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write access is checked, but both read and write are requested together when it is
        // missing.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public void data() {
        // The dialog and button text are set before validation, so each early-exit branch below
        // has to undo both.
        loading("登录中···");
        login.setText("登录中···");
        String username = name.getText().toString();
        String pwd = password.getText().toString();
        // TextUtils.isEmpty is true only for null or length 0, so a name made only of spaces
        // passes this check and is sent.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_LONG).show();
            login.setText("登录");
            dialogDismiss();
        } else if (TextUtils.isEmpty(pwd)) {
            dialogDismiss();
            login.setText("登录");
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
        } else {
            // The request runs on the io scheduler and its reply reaches observer on the main
            // thread.
            subscription= NetCenter.api().login(username,pwd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

    }

    MyObserver<ModRoot<Login>> observer = new MyObserver<ModRoot<Login>>("LoginActivity.observer") {
        @Override
        public void onNext(ModRoot<Login> t) {
            if (t.getErrorCode()==ERROR_CODE_SUCCESS) {
                dialogDismiss();
                Map<String,String> data = new HashMap<>();
                // These keys are the ones later screens read with PublicUtil.getUserData, such as
                // USER_ID for the page requests.
                data.put("USER_ID",t.getData().getId());
                data.put("USERNAME",t.getData().getName());
                PublicUtil.saveUserData(act,data);
                Intent intent = new Intent(LoginActivity.this, VenueActivity.class);
                // The event is posted before the next screen starts, so screens already subscribed
                // to the bus learn of the login first.
                RxBus.getDefault().post(new MyEvent(Constants.LOGIN));
                // With CLEAR_TOP, if VenueActivity is already in the task, the activities above
                // it, this one included, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }else{
                // Any error code other than success is shown as wrong credentials.
                dialogDismiss();
                ToastUtil.show(act,"账号密码错误");
                login.setText("登录");
                login.setClickable(true);
            }
        }
    };


    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }



    /**
     * The title bar's left button just closes this screen.
     */
    @Override
    protected void leftClick() {
        finish();
    }
}
