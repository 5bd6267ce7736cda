package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean;
import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens it opens (issue 9), reached from the app's start: splash, login, the Mine tab. */
public class SettingsTest extends AppTest {

    private static final String PWD = "abc123";
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Test
    public void settingsShowTheLoggedInUsersAvatarNicknameAndVersion() {
        Setting_Activity settings = openSettings(logIn(passTheSplash(), "13800000000", "123456"));
        ImageView avatar = settings.findViewById(R.id.my_headiv);
        waitUntil("the avatar", () -> avatar.getDrawable() != null && !(avatar.getDrawable() instanceof ColorDrawable));
        assertEquals("医考学员", text(settings, R.id.my_name_tv));
        assertEquals("1.0", text(settings, R.id.version_app_tv));
    }

    @Test
    public void aGuestSeesOnlyTheLoginRowWhichOpensLogin() {
        Setting_Activity settings = openSettings(asGuest());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tourise_login_rl).getVisibility());
        for (int row : new int[]{R.id.my_headcard, R.id.my_name, R.id.rl_modify_pwd, R.id.rl_log_out}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
        click(settings, R.id.tourise_login_button);
        Activity login = next(settings);
        assertEquals(Login_Activity.class, login.getClass());
        assertTrue(login.getIntent().getBooleanExtra("tourise_login", false));
    }

    @Test
    public void theWifiOnlySwitchIsStoredAndReadWhenALessonIsPlayedOnMobileData() {
        MainActivity main = logIn(passTheSplash(), "13800000000", "123456");
        click(main, R.id.rlMine);
        click(main, R.id.mycourse);
        Activity courses = next(main);
        ListView list = courses.findViewById(R.id.lv);
        waitUntil("my courses", () -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("209".equals(((MyCourseBean) list.getAdapter().getItem(i)).getId())) shadowOf(list).performItemClick(i);
        }
        CourseDetailActivity detail = (CourseDetailActivity) next(courses);
        RecyclerView tree = detail.findViewById(R.id.recycler_view);
        waitUntil("the lessons", () -> tree.getAdapter() != null && tree.getAdapter().getItemCount() > 0);
        clickRow(tree, "第二章 考前冲刺");
        clickRow(tree, "高频考点冲刺");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(R.id.textSure));
        Setting_Activity settings = (Setting_Activity) next(detail);
        click(settings, R.id.video_switch);
        assertEquals(false, SpUtil.get(settings, "wifiVideo", true));
        click(settings, R.id.headBack);
        back(detail);
        clickRow(tree, "高频考点冲刺");
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        waitUntil("the lesson to play", () -> detail.findViewById(R.id.iv_thumb_image).getVisibility() == View.GONE);
    }

    @Test
    public void clearingTheCacheShowsZeroAndRemovesTheFiles() throws IOException {
        MainActivity main = asGuest();
        File cached = new File(main.getCacheDir(), "image_manager_disk_cache/avatar.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        Setting_Activity settings = openSettings(main);
        assertEquals("2.00KB", text(settings, R.id.cacha_data));
        click(settings, R.id.rl_clean_sp);
        assertEquals("0MB", text(settings, R.id.cacha_data));
        assertFalse(cached.exists());
    }

    @Test
    public void changingThePasswordChecksTheOldOneLogsOutAndTheNewOneLogsIn() {
        Activity login = passTheSplash();
        String phone = register(login);
        Setting_Activity settings = openSettings(logIn(login, phone, PWD));
        click(settings, R.id.rl_modify_pwd);
        Activity change = next(settings);
        type(change, R.id.inputPwd_one_et, "wrong1");
        type(change, R.id.inputPwd_two_et, "new456");
        type(change, R.id.inputPwd_three_et, "new456");
        click(change, R.id.confirmPwd);
        waitUntil("the server's answer", () -> "原密码错误".equals(lastToast()));
        type(change, R.id.inputPwd_one_et, PWD);
        click(change, R.id.confirmPwd);
        waitUntil("the logout", () -> shadowOf(change).peekNextStartedActivity() != null);
        assertTrue(change.isFinishing() && settings.isFinishing());
        assertEquals(false, SpUtil.get(change, "isLogin", true));
        Activity again = next(change);
        assertEquals(Login_Activity.class, again.getClass());
        logIn(again, phone, "new456");
    }

    @Test
    public void mismatchedShortOrLongNewPasswordsAreStoppedByTheCode() {
        Activity login = passTheSplash();
        String phone = register(login);
        Setting_Activity settings = openSettings(logIn(login, phone, PWD));
        click(settings, R.id.rl_modify_pwd);
        Activity change = next(settings);
        type(change, R.id.inputPwd_one_et, PWD);
        type(change, R.id.inputPwd_two_et, "new456");
        type(change, R.id.inputPwd_three_et, "new457");
        click(change, R.id.confirmPwd);
        assertEquals("2次密码输入不一致", lastToast());
        type(change, R.id.inputPwd_three_et, "new45");
        assertFalse(change.findViewById(R.id.confirmPwd).isClickable());
        type(change, R.id.inputPwd_two_et, "new4567890abcdefg");
        type(change, R.id.inputPwd_three_et, "new4567890abcdefg");
        click(change, R.id.confirmPwd);
        assertEquals("请输入6至16位密码", lastToast());
        assertFalse(change.isFinishing());
    }

    @Test
    public void anExamNumberIsCheckedStoredOnTheServerAndShown() {
        Activity login = passTheSplash();
        String phone = register(login);
        Setting_Activity settings = openSettings(logIn(login, phone, PWD));
        click(settings, R.id.my_serial_num);
        Activity serial = next(settings);
        type(serial, R.id.inputPwd_two_et, "   ");
        click(serial, R.id.confirmPwd);
        assertEquals("输入的考试编号不能为空", lastToast());
        type(serial, R.id.inputPwd_two_et, "YK 2024 01");
        click(serial, R.id.confirmPwd);
        waitUntil("the submission", serial::isFinishing);
        back(settings);
        assertEquals("YK202401", text(settings, R.id.my_serial_tv));

        click(settings, R.id.rl_log_out);
        waitUntil("the logout", settings::isFinishing);
        Setting_Activity later = openSettings(logIn(next(settings), phone, PWD));
        assertEquals("YK202401", text(later, R.id.my_serial_tv));
        click(later, R.id.my_serial_num);
        assertEquals("修改", text(next(later), R.id.confirmPwd));
    }

    @Test
    public void feedbackNeedsTextAndTheServerKeepsItWithTheUsersPhoneAsContact() throws IOException {
        Setting_Activity settings = openSettings(logIn(passTheSplash(), "13800000000", "123456"));
        click(settings, R.id.feed_fankui);
        Activity feedback = next(settings);
        click(feedback, R.id.sbumitContent);
        assertEquals("请输入反馈内容", lastToast());
        String text = "题目解析 " + new Random().nextInt(1000000);
        type(feedback, R.id.feedContent, text);
        click(feedback, R.id.sbumitContent);
        waitUntil("the submission", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        String log = new String(Files.readAllBytes(Paths.get("target/server/server.log")), StandardCharsets.UTF_8);
        assertTrue(log.contains("\"contact\":\"13800000000\",\"textinfo\":\"" + text + "\""));
    }

    @Test
    public void aboutShowsTheVersionAndItsLinkOpensTheSite() {
        Setting_Activity settings = openSettings(logIn(passTheSplash(), "13800000000", "123456"));
        click(settings, R.id.about_app);
        Activity about = next(settings);
        assertEquals("V1.0", text(about, R.id.versionName));
        click(about, R.id.tv_net_url);
        Activity web = next(about);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("http://www.medquiz.example/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void helpListsTheServersQuestionsOpensAnAnswerAndTheGuides() {
        MainActivity main = asGuest();
        click(main, R.id.rlMine);
        click(main, R.id.help_yikao);
        Activity help = next(main);
        ListView list = help.findViewById(R.id.listView);
        waitUntil("the questions", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(answer(list, 2).startsWith("在登录页点击“忘记密码”"));
        shadowOf(list).performItemClick(1);
        assertEquals(4, list.getAdapter().getCount());
        click(help, R.id.rl_function);
        assertEquals(FunctionActivity.class, next(help).getClass());
        click(help, R.id.rl_operation);
        assertEquals(NoviceGuideActivity.class, next(help).getClass());
    }

    @Test
    public void loggingOutEndsTheSessionClearsTheUserStopsDownloadsAndLeadsToLogin() throws IOException {
        Activity login = passTheSplash();
        Setting_Activity settings = openSettings(logIn(login, register(login), PWD));
        String sid = UserInfoUtil.getSid(settings);
        assertTrue(post("http://questions.example/publicApp/Message", "php_new_123sid=" + sid).contains("数据整合成功"));
        click(settings, R.id.rl_log_out);
        waitUntil("the logout", settings::isFinishing);
        assertEquals("退出登录成功", lastToast());
        assertEquals(Login_Activity.class, next(settings).getClass());
        assertEquals("", UserInfoUtil.getPhone(settings));
        assertEquals(false, SpUtil.get(settings, "isLogin", true));
        assertEquals(YiKaoDownService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(post("http://questions.example/publicApp/Message", "php_new_123sid=" + sid).contains("请先登录"));
        assertEquals(Login_Activity.class, passTheSplash().getClass());
    }

    // ---- steps ----

    /** Closes the screens still open, as the phone does when the app ends (their timers and listeners stop). */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens.values()) {
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    private Activity passTheSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash);
    }

    private MainActivity asGuest() {
        Activity login = passTheSplash();
        waitUntil("a session id", () -> !UserInfoUtil.getSid(login).isEmpty());
        click(login, R.id.tourise);
        return pickExamIfAsked(next(login));
    }

    /** Registers a fresh phone through the login screen's register pages; returns the phone. */
    private String register(Activity login) {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        click(login, R.id.immediateRegister);
        Activity register = next(login);
        type(register, R.id.inputPhone, phone);
        click(register, R.id.obtainCode);
        waitUntil("the SMS code", () -> smsCode(phone) != null);
        type(register, R.id.inputCode, smsCode(phone));
        click(register, R.id.immediateRegister);
        Activity setPwd = next(register);
        type(setPwd, R.id.inputPwd_two_et, PWD);
        type(setPwd, R.id.inputPwd_three_et, PWD);
        click(setPwd, R.id.confirmPwd);
        waitUntil("the registration", setPwd::isFinishing);
        back(login);
        return phone;
    }

    /** Logs in on the login screen and picks an exam type if asked; returns the main screen. */
    private MainActivity logIn(Activity login, String phone, String pwd) {
        type(login, R.id.inputPhone, phone);
        type(login, R.id.inputPwd, pwd);
        click(login, R.id.immediateLogin);
        return pickExamIfAsked(next(login));
    }

    /** The exam-type screen comes when the stored user has no exam yet. */
    private MainActivity pickExamIfAsked(Activity screen) {
        if (screen instanceof SelectExamTypeActivity) {
            click(screen, R.id.select_two);
            screen = next(screen);
        }
        return (MainActivity) screen;
    }

    private Setting_Activity openSettings(MainActivity main) {
        click(main, R.id.rlMine);
        click(main, R.id.setting);
        return (Setting_Activity) next(main);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Waits for the screen that the given one starts, and starts it over it, as the phone does. */
    private Activity next(Activity from) {
        waitUntil("the screen after " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        screens.get(from).pause();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screens above the given one have finished: it comes to the front again. */
    private void back(Activity screen) {
        screens.get(screen).resume();
        ShadowLooper.idleMainLooper();
    }

    private static String smsCode(String phone) {
        try {
            Path sms = Paths.get("target/server/sms.txt");
            String code = null;
            for (String line : Files.exists(sms) ? Files.readAllLines(sms) : Collections.<String>emptyList()) {
                if (line.startsWith(phone + " ")) code = line.substring(phone.length() + 1).trim();
            }
            return code;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void clickRow(RecyclerView tree, String name) {
        tree.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        tree.layout(0, 0, 480, 4000);
        for (int i = 0; i < tree.getChildCount(); i++) {
            View row = tree.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String answer(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.help_content)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
