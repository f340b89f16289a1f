/*
 * Abstract base for screens: onCreate sets the subclass layout, adjusts status bar icons on two
 * device brands by reflection, binds views, then calls init and subscribes to every MyEvent on the
 * shared RxBus. A title bar found by id gets left and right icons whose clicks go to leftClick and
 * rightClick, and the back key also goes to leftClick. One progress dialog at a time is kept in a
 * field and closed by dialogDismiss, on RUN_EXCEPTION_EVENT and in onDestroy, which also ends both
 * subscriptions. Permission requests share one callback, and the multi-permission grant opens
 * image selection over imgList, which doImageSelect fills first.
 */
package com.telsaro.baselib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telsaro.baselib.R;
import com.telsaro.baselib.util.Constants;
import com.telsaro.baselib.util.ImageSelectAdapter;
import com.telsaro.baselib.util.ImageUtil;
import com.telsaro.baselib.util.PermissionUtil;
import com.telsaro.baselib.util.PublicUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate right after setContentView; setTitle and loading use it, so they
     * work only from init onward.
     */
    protected BaseActivity act;
    protected LinearLayout toolbar;

    /**
     * Paths handed to the image selector once permissions are granted; doImageSelect replaces its
     * contents before each request.
     */
    protected
    @NonNull
    ArrayList<String> imgList = new ArrayList<>();
    /**
     * Drawable resource id written as a decimal string, not a file path.
     */
    protected
    @NonNull
    String push_default = String.valueOf(R.drawable.push_img_default);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist, and init runs
        // after bind so subclasses can use them; the event subscription starts last.
        setContentView(setLayout());
        act = this;
        //私有对状态修改方案适配
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            setMiuiStatusBarDarkMode(act, true);
        } else if (Build.BRAND.equalsIgnoreCase("meizu")) {
            setMeizuStatusBarDarkIcon(act, true);
        }
        ButterKnife.bind(this);
        init(savedInstanceState);
        onEvent();
    }

    /**
     * Needs a view with id title_bg in the current layout; the title text here always uses the
     * text_level1 color.
     */
    protected void setTitle(String text, int leftRes, int rightRes) {
        toolbar = (LinearLayout) act.findViewById(R.id.title_bg);
        setTitle(text, R.color.text_level1);
        setLeft(leftRes);
        setRight(rightRes);
    }

    private void setLeft(int leftRes) {
        ImageView left = (ImageView) toolbar.findViewById(R.id.left_back);
        left.setVisibility(View.VISIBLE);
        // leftRes 0 shows the default back icon, -1 hides the icon, and anything else is taken as
        // a drawable id; the click area stays active even when the icon is hidden.
        if (leftRes == 0) {
            left.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_btn_back));
        } else if (leftRes == -1) {
            left.setVisibility(View.GONE);
        } else {
            left.setImageDrawable(ContextCompat.getDrawable(this, leftRes));
        }
        LinearLayout left_area = (LinearLayout) toolbar.findViewById(R.id.left_click_area);
        // Clicks anywhere on the left area, not only on the icon, run leftClick.
        RxView.clicks(left_area)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        leftClick();
                    }
                });
    }

    private void setRight(int rightRes) {
        ImageView right = (ImageView) toolbar.findViewById(R.id.right_img);
        right.setVisibility(View.VISIBLE);
        // Unlike setLeft, 0 hides the right icon and there is no default image; the area below
        // still forwards clicks to rightClick.
        if (rightRes == 0) {
            right.setVisibility(View.GONE);
        } else {
            right.setImageDrawable(ContextCompat.getDrawable(this, rightRes));
        }
        LinearLayout right_area = (LinearLayout) toolbar.findViewById(R.id.right_chick_area);
        RxView.clicks(right_area)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        rightClick();
                    }
                });
    }

    protected void setTitle(String text, int colorRes) {
        TextView title = (TextView) toolbar.findViewById(R.id.title_text);
        // A null text hides the title view; colorRes is a color resource id, not a color value.
        if (text != null) {
            title.setText(text);
            title.setTextColor(ContextCompat.getColor(this, colorRes));
        } else {
            title.setVisibility(View.GONE);
        }
    }


    /**
     * By default the keyboard is closed before finishing so it does not stay open; onBackPressed
     * also lands here, so an override changes both the back icon and the back key.
     */
    protected void leftClick() {
        closeKeyboard();
        finish();
    }

    protected void rightClick() {
    }


    /**
     * Slot for a subclass request; onDestroy ends only the one stored here last.
     */
    protected Subscription subscription;
    protected Subscription eventSub;

    /**
     * Null and already ended subscriptions are skipped, so repeated calls do nothing.
     */
    protected void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    protected void unSubscribeEvent() {
        if (eventSub != null && !eventSub.isUnsubscribed()) {
            eventSub.unsubscribe();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the request subscription and the event subscription, then closes any progress
        // dialog, so callbacks stop reaching this destroyed activity.
        unSubscribe();
        unSubscribeEvent();
        dialogDismiss();
        PublicUtil.fixFocusedViewLeak(getApplication());
    }


    private void onEvent() {
        // Receives every MyEvent posted to the default RxBus while the activity lives; the error
        // callback only logs, and in RxJava 1 an error ends the subscription, so later events no
        // longer arrive.
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(new Action1<MyEvent>() {
                    @Override
                    public void call(MyEvent myEvent) {
                        onMainEvent(myEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("BaseActivity", throwable.toString());
                    }
                });
    }


    protected void onMainEvent(MyEvent event) {
        // Dismisses the progress dialog when a RUN_EXCEPTION_EVENT arrives; overrides should call
        // super to keep that.
        switch (event.getBus_id()) {
            case Constants.RUN_EXCEPTION_EVENT:
                dialogDismiss();
                break;
        }
    }

    protected ProgressDialog dialog;

    protected void loading(String text) {
        // Shows a dialog only when none is held; a second call while one exists changes nothing,
        // not even the message. If the user cancels it with back, the field stays set until
        // dialogDismiss runs, so loading shows nothing in between.
        if (dialog == null) {
            dialog = new ProgressDialog(act);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(text);
            dialog.show();
        }
    }

    protected void loading(String text, boolean isBack) {
        // Same as loading(text), except that isBack decides whether the back key can cancel the
        // dialog.
        if (dialog == null) {
            dialog = new ProgressDialog(act);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(isBack);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(text);
            dialog.show();
        }
    }

    protected void dialogDismiss() {
        // Clearing the field lets the next loading call build a new dialog; with no dialog held
        // the call does nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        leftClick();
    }

    /**
     * Layout resource id passed to setContentView in onCreate.
     */
    protected abstract int setLayout();

    /**
     * Runs after views are bound and before the event subscription starts.
     */
    protected abstract void init(Bundle savedInstanceState);


    /*---------------解决权限问题-----------------*/
    private PermissionUtil.PermissionGrant permissionGrant = new PermissionUtil.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Every request path (checkPermission, checkMutilPermission and
            // onRequestPermissionsResult) hands this callback to PermissionUtil, so each granted
            // code reaches onPermissionGrant.
            onPermissionGrant(requestCode);
        }
    };

    protected void onPermissionGrant(int reqCode) {
        // CODE_MULTI_PERMISSION opens the image selector over imgList; subclasses that handle
        // other codes should call super to keep this.
        switch (reqCode) {
            case PermissionUtil.CODE_MULTI_PERMISSION:
                ImageUtil.imageSelect(this, new ImageSelectAdapter(), imgList, true);
                break;
        }
    }

    protected void checkPermission(int permissionCode) {
        PermissionUtil.requestPermission(this, permissionCode, permissionGrant);
    }

    protected void checkMutilPermission() {
        PermissionUtil.requestMultiPermissions(this, permissionGrant);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // System results go back to PermissionUtil with the same callback, which is how a grant
        // made at a prompt reaches onPermissionGrant.
        PermissionUtil.requestPermissionsResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    //图片选择

    protected void doImageSelect(List<String> paths) {
        // Clearing first means imgList holds only these paths; the selector opens later, from
        // onPermissionGrant, once the multi-permission request is granted.
        imgList.clear();
        imgList.addAll(paths);
        checkMutilPermission();
    }

    /**
     * 设置小米状态栏的深色模式
     *
     * @param activity          需要修改的activity
     * @param isOpenTranslucent 是否开启深色模式
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean isOpenTranslucent) {
        // Returns true only if every reflective step succeeds; any failure is printed and gives
        // false.
        boolean result = false;

        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {
            // The vendor LayoutParams class is looked up by name, so on other builds this throws
            // and is caught below.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask: with the mask set to darkModeFlag only that
            // bit changes, set when isOpenTranslucent is true and cleared with 0 otherwise.
            extraFlagField.invoke(activity.getWindow(), isOpenTranslucent ? darkModeFlag : 0, darkModeFlag);

            result = true;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置魅族状态栏图标为深色或浅色
     *
     * @param activity 需要修改的activity
     */

    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        // A null activity returns false without touching any window.
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                // Both fields come from getDeclaredField and may not be public, so access is
                // opened before reading or writing them.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears only the dark-icon bit: with value 0b0101 and bit 0b0010, dark
                // gives 0b0111 and light gives 0b0101, and other bits stay untouched.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing the LayoutParams object alone does not update the window; setAttributes
                // applies it.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void showDialog(final String str, final View v) {
        // Builds a new alert on each call, separate from the progress dialog field; the view is
        // passed on so dialogPositive knows what triggered the prompt.
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setMessage(str);
        ab.setTitle("提示");
        //添加一个确认按钮
        ab.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirm runs dialogPositive before dismissing; cancel only dismisses.
                dialogPositive(v);
                dialog.dismiss();

            }
        });
        //添加一个取消按钮
        ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        ab.create().show();
    }

    protected void dialogPositive(View v) {
    }

    protected void closeKeyboard() {
        //关闭键盘事件
        View view = this.getWindow().peekDecorView();
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // keyboard to hide.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
