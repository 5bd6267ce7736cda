package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.downloadvideo.db.GreenDaoManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the job tests: start screens, type, click, and wait for the server's answer
 * (the server replacement runs beside the tests).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Screens started and not yet destroyed (a screen left alive stays subscribed to EventBus). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    private static final ProxySelector NETWORK = ProxySelector.getDefault();

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Starts the screen that the given one asked for last, as the phone would. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = start(type, next);
            destroyFinished();
            ShadowLooper.idleMainLooper();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the screens that have finished, as the phone does. */
    private static void destroyFinished() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity screen = screens.get(i).get();
            if (screen.isDestroyed()) {
                screens.remove(i);
            } else if (screen.isFinishing()) {
                screens.remove(i).pause().stop().destroy();
            }
        }
    }

    /**
     * Each test is a fresh phone: its screens are destroyed (replies still on their way are not
     * delivered to them), the network is back, and the app's database (a static singleton) is closed.
     */
    @After
    public void resetThePhone() {
        for (ActivityController<?> screen : screens) {
            screen.get().finish();
        }
        destroyFinished();
        ProxySelector.setDefault(NETWORK);
        GreenDaoManager.destroyInstance();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The app's start as a guest: the splash, the login screen's guest entry (游客), then the exam
     * chosen on the exam-type screen (R.id.select_two or select_three lead straight to the tabs).
     */
    protected static MainActivity startAsGuest(int examChoice) {
        Activity login = passSplash();
        waitUntil("a session id", () -> !UserInfoUtil.getSid(login).isEmpty());
        click(login, R.id.tourise);
        return chooseExam(follow(login), examChoice);
    }

    /** The app's start with a login through the login screen, then the exam chosen as above. */
    protected static MainActivity startLoggedIn(String phone, String password, int examChoice) {
        Activity login = passSplash();
        type(login, R.id.inputPhone, phone);
        type(login, R.id.inputPwd, password);
        click(login, R.id.immediateLogin);
        waitUntil("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return chooseExam(follow(login), examChoice);
    }

    /** Lets the 3 s splash pass and starts the screen it leads to (the user allows the login screen's phone-state request). */
    protected static Activity passSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = start(SplashActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return follow(splash);
    }

    private static MainActivity chooseExam(Activity selectExamType, int examChoice) {
        click(selectExamType, examChoice);
        return (MainActivity) follow(selectExamType);
    }

    /** The phone loses its network (connections fail) and tells the app, as Android does. */
    protected static void goOffline() {
        setNetwork(false);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    protected static void goOnline() {
        ProxySelector.setDefault(NETWORK);
        setNetwork(true);
    }

    private static void setNetwork(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(up ? mobile : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    protected static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
