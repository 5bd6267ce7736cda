package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.control.GreenDaoManager;
import com.pelvavex.android.yikaowangxiao.server.YiKaoOpenHelper;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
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
    /** The screen each followed screen was started from: the one that gets its result. */
    private static final Map<Activity, Activity> startedBy = new HashMap<>();
    /** Services run for the app; they end after its screens. */
    private static final List<ServiceController<?>> services = new ArrayList<>();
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
            startedBy.put(started, from);
            destroyFinished();
            ShadowLooper.idleMainLooper();
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the given one asked for last, checked to be of the given type (not started). */
    protected static Intent opened(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the screen that the given one starts after a server reply, and starts it. */
    protected static Activity next(Activity from) {
        waitUntil("the screen after " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /** The phone hands a finished screen's result back to the screen it was followed from; returns that screen. */
    protected static Activity returnResult(Activity finished) {
        assertTrue(finished.isFinishing());
        Activity from = startedBy.get(finished);
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
        return from;
    }

    /** The controller of a screen started here and not yet destroyed (null if none), to take it through its life. */
    protected static ActivityController<?> controllerOf(Activity screen) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        return null;
    }

    /** Closes a screen (pause, stop, destroy), as leaving it does. */
    protected static void close(Activity screen) {
        ActivityController<?> controller = controllerOf(screen);
        if (controller != null) {
            screens.remove(controller);
            controller.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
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

    /** Runs a service that the app asked for, as the phone would; it ends with the app. */
    protected static void runService(Class<? extends Service> type, Intent intent) {
        services.add(Robolectric.buildService(type, intent).create());
    }

    /**
     * The app ends: its screens are destroyed (replies still on their way are not delivered to them),
     * then its services. A test's own clean-up that must come after it calls it first.
     */
    protected static void endTheApp() {
        for (ActivityController<?> screen : screens) {
            screen.get().finish();
        }
        destroyFinished();
        startedBy.clear();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /** Each test is a fresh phone: the app has ended, the network is back, and the app's databases (static singletons) are closed. */
    @After
    public void resetThePhone() {
        endTheApp();
        ProxySelector.setDefault(NETWORK);
        GreenDaoManager.destroyInstance();
        YiKaoOpenHelper.destroyInstance();
        com.pelvavex.downloadvideo.db.GreenDaoManager.destroyInstance();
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
        return chooseExam(next(login), examChoice);
    }

    /** The app's start with a login through the login screen, then the exam chosen as above. */
    protected static MainActivity startLoggedIn(String phone, String password, int examChoice) {
        Activity login = passSplash();
        logIn(login, phone, password);
        return chooseExam(next(login), examChoice);
    }

    /** Lets the 3 s splash pass and starts the screen it leads to (the user allows the login screen's phone-state request). */
    protected static Activity passSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = start(SplashActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return follow(splash);
    }

    /** Chooses the exam on the exam-type screen; returns the main screen it leads to. */
    protected static MainActivity chooseExam(Activity selectExamType, int examChoice) {
        click(selectExamType, examChoice);
        return (MainActivity) next(selectExamType);
    }

    /** Types the phone and password on the login screen and taps login. */
    protected static void logIn(Activity login, String phone, String password) {
        type(login, R.id.inputPhone, phone);
        type(login, R.id.inputPwd, password);
        click(login, R.id.immediateLogin);
    }

    /** Registers a fresh phone through the login screen's register pages, as a user would; returns the phone. */
    protected static String register(Activity login, String password) {
        String phone = freshPhone();
        click(login, R.id.immediateRegister);
        Activity register = next(login);
        type(register, R.id.inputPhone, phone);
        click(register, R.id.obtainCode);
        type(register, R.id.inputCode, smsCode(phone, 0));
        click(register, R.id.immediateRegister);
        Activity setPassword = next(register);
        type(setPassword, R.id.inputPwd_two_et, password);
        click(setPassword, R.id.eyePwd_two_ivv);
        assertEquals(R.drawable.mimaxianshi, shadowOf(((ImageView) setPassword.findViewById(R.id.eyePwd_two_ivv)).getDrawable()).getCreatedFromResId());
        type(setPassword, R.id.inputPwd_three_et, password);
        click(setPassword, R.id.confirmPwd);
        waitUntil("the registration", () -> setPassword.isFinishing() && register.isFinishing());
        return phone;
    }

    /** A phone number not registered yet: 139 and 8 random digits. */
    protected static String freshPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** The SMS code that the server sent to the phone after the given number of earlier ones (target/server/sms.txt). */
    protected static String smsCode(String phone, int earlier) {
        List<String> codes = new ArrayList<>();
        waitUntil("the SMS to " + phone, () -> {
            codes.clear();
            try {
                for (String line : Files.readAllLines(Paths.get("target/server/sms.txt"))) {
                    if (line.startsWith(phone + " ")) {
                        codes.add(line.substring(phone.length() + 1).trim());
                    }
                }
            } catch (IOException e) {
                return false;
            }
            return codes.size() > earlier;
        });
        return codes.get(earlier);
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

    /** The phone's active network is now a connected one of the given type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE); no broadcast. */
    protected static void useNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    protected static String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of a view in the given one (null if it has none with that id). */
    protected static String text(View in, int id) {
        TextView view = in.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Lays the view out on a phone 480 wide and 4000 high, so that its rows exist. */
    /** The sweep of the ring's blue arc (drawn last over the grey one). */
    protected static float blueSweep(View ring) {
        float[] sweep = {-1};
        ring.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        });
        return sweep[0];
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    /** Waits for a course detail's catalogue (its lesson tree) to show rows. */
    protected static void catalogue(Activity detail) {
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        waitUntil("the catalogue", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    /** The row of a course detail's catalogue (chapter or lesson) that shows the name. */
    protected static View row(Activity detail, String name) {
        RecyclerView rows = detail.findViewById(R.id.recycler_view);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.name))) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    protected static void tap(Activity detail, String name) {
        click(row(detail, name));
    }

    protected static String read(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static byte[] get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Posts a form to the server replacement, as the app does; returns its answer (HTTP 200). */
    protected static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
