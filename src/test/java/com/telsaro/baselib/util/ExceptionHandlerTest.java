/*
 * Checks how failed requests and crashes are reported. MyObserver.onError is called directly with
 * a chosen throwable. It must close the showing loading dialog and toast a message picked by the
 * throwable's type, with a generic message for a type it does not match. The crash test relies on
 * CrashHandler being the default handler from app start. It reinstalls it over a recording handler
 * and crashes a thread, expecting a report file holding the message and the same throwable passed
 * on to the recorder.
 */
package com.telsaro.baselib.util;

import com.bravara.venue.util.MyObserver;
import com.google.gson.JsonParseException;
import com.telsaro.baselib.view.BaseActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {
    private static void requestFails(Throwable e) {
        // Only onError is exercised; onNext is left empty.
        new MyObserver<Object>("test") {
            @Override
            public void onNext(Object o) {
            }
        }.onError(e);
    }

    @Test
    public void failedRequestClosesLoadingAndToastsTheKindOfError() {
        // BaseActivityTest's Screen makes loading callable from here, so there is a dialog for
        // onError to close.
        BaseActivityTest.Screen act = Robolectric.buildActivity(BaseActivityTest.Screen.class).setup().get();
        act.loading("加载中");
        requestFails(new ConnectException());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachKindOfErrorHasItsOwnMessage() {
        // Paired by index with expected: HTTP 500, JSON parse, TLS handshake and timeout each have
        // their own message, and IllegalStateException gets the generic one.
        Throwable[] errors = {
                new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), ""))),
                new JsonParseException("x"), new SSLHandshakeException("x"), new SocketTimeoutException(),
                new IllegalStateException()};
        String[] expected = {"网络错误", "解析错误", "证书验证失败", "网络超时", "未知错误"};
        for (int i = 0; i < errors.length; i++) {
            requestFails(errors[i]);
            assertEquals(expected[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void crashWritesReportThenHandsOn() throws Exception {
        // The app's start installed it, the manifest being debuggable.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        final List<Throwable> handedOn = new ArrayList<>();
        // The recording handler is set before init, and the test then expects CrashHandler to pass
        // the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        final RuntimeException boom = new RuntimeException("boom-42");
        try {
            Thread t = new Thread(() -> {
                throw boom;
            });
            t.start();
            t.join();
        } finally {
            // Runs even if the thread misbehaves: clears the recorder and reinstalls CrashHandler
            // so later tests still find it as the default handler.
            Thread.setDefaultUncaughtExceptionHandler(null);
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        }
        assertEquals(1, handedOn.size());
        assertSame(boom, handedOn.get(0));
        boolean reported = false;
        // Any file in the crash folder that contains the message counts as the report.
        for (File report : new File(FileUtil.getCrashDir()).listFiles()) {
            reported |= new String(Files.readAllBytes(report.toPath()), "UTF-8").contains("boom-42");
        }
        assertTrue(reported);
    }
}
