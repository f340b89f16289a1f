package com.bravara.venue.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravara.testing.StubServerRule;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.Own;
import com.bravara.venue.model.PlaceModel;
import com.bravara.venue.model.ReqResult;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.google.gson.Gson;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the order screens' tests: the stored user, screens started as the app starts
 * them, their popups, the bus ids posted, and bookings made on the server stand-in.
 */
public abstract class OrdersTesting {
    @Rule
    public StubServerRule server = new StubServerRule();

    protected static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    protected final List<Integer> busIds = Collections.synchronizedList(new ArrayList<Integer>());
    private Subscription busSub;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void listenToBus() {
        busSub = RxBus.getDefault().toObservable(MyEvent.class).subscribe(new Action1<MyEvent>() {
            @Override
            public void call(MyEvent event) {
                busIds.add(event.getBus_id());
            }
        });
    }

    /** Screens are closed after each test, so that none of them hears a later test's events. */
    @After
    public void stopListening() {
        busSub.unsubscribe();
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        started.clear();
    }

    protected static void login(String userId) {
        PublicUtil.saveUserData(RuntimeEnvironment.getApplication(), "USER_ID", userId);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Brings a started screen back to the front, as when the user returns to it. */
    protected static void resume(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
    }

    protected static void waitFor(StubServerRule.Condition condition) throws Exception {
        StubServerRule.waitFor(condition);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The content of the popup that the screen holds in the given field, if it is showing. */
    protected static View popup(Activity activity, String field) {
        PopupWindow window = ReflectionHelpers.getField(activity, field);
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Books the given places of type 1 (篮球场) tomorrow at 20:00 and returns the order id. */
    protected static String book(String userId, String... placeIds) {
        List<PlaceModel> places = new ArrayList<>();
        for (String placeId : placeIds) {
            PlaceModel p = new PlaceModel();
            p.setBookDate(TOMORROW);
            p.setPrice(30);
            p.setPlaceId(placeId);
            p.setStartTime("20:00");
            p.setEndTime("21:00");
            places.add(p);
        }
        ModRoot<ReqResult> root = NetCenter.api().submitBook(userId, "1", "", new Gson().toJson(places))
                .toBlocking().first();
        return root.getData().getOrderId();
    }

    protected static double balance(String userId) {
        ModRoot<Own> root = NetCenter.api().own(userId).toBlocking().first();
        return root.getData().getRemainAmount();
    }
}
