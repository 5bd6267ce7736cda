/*
 * Drives the app through Robolectric from its start screens into Settings and the screens it
 * opens. Each test checks what those screens show, what they store through SpUtil and
 * UserInfoUtil, and what the test server answers. Each test builds its own path to Settings:
 * startLoggedIn, startAsGuest, or a fresh registration through passSplash and register, followed
 * by openSettings through the Mine tab. Screen changes go through nextOver, which pauses the
 * screen left behind so that back can later resume it, as Settings re-reads its state then. Steps
 * that depend on a server reply are asserted after a waitUntil on their visible effect rather than
 * at once.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelvavex.android.yikaowangxiao.bean.MyCourseBean;
import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens it opens, reached from the app's start: splash, login, the Mine tab. */
public class SettingsTest extends AppTest {

    /**
     * A six-character password, inside the 6 to 16 range the change-password screen enforces, used
     * to register fresh users and to log them in again.
     */
    private static final String PWD = "abc123";

    @Test
    public void settingsShowTheLoggedInUsersAvatarNicknameAndVersion() {
        Setting_Activity settings = openSettings(startLoggedIn("13800000000", "123456", R.id.select_two));
        ImageView avatar = settings.findViewById(R.id.my_headiv);
        // A ColorDrawable is excluded so that a plain colour fill does not pass for the loaded
        // avatar image.
        waitUntil("the avatar", () -> avatar.getDrawable() != null && !(avatar.getDrawable() instanceof ColorDrawable));
        assertEquals("医考学员", text(settings, R.id.my_name_tv));
        assertEquals("1.0", text(settings, R.id.version_app_tv));
    }

    @Test
    public void aGuestSeesOnlyTheLoginRowWhichOpensLogin() {
        Setting_Activity settings = openSettings(startAsGuest(R.id.select_two));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tourise_login_rl).getVisibility());
        // The avatar, nickname, password and logout rows must each be gone for a guest, leaving
        // the login row as the only way on.
        for (int row : new int[]{R.id.my_headcard, R.id.my_name, R.id.rl_modify_pwd, R.id.rl_log_out}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
        click(settings, R.id.tourise_login_button);
        Activity login = nextOver(settings);
        assertEquals(Login_Activity.class, login.getClass());
        // The Settings route sets the same tourise_login extra as Mine's login entry does in
        // TabsTest.
        assertTrue(login.getIntent().getBooleanExtra("tourise_login", false));
    }

    @Test
    public void theWifiOnlySwitchIsStoredAndReadWhenALessonIsPlayedOnMobileData() {
        MainActivity main = startLoggedIn("13800000000", "123456", R.id.select_two);
        click(main, R.id.rlMine);
        click(main, R.id.mycourse);
        Activity courses = nextOver(main);
        ListView list = courses.findViewById(R.id.lv);
        waitUntil("my courses", () -> list.getAdapter().getCount() > 0);
        // Picks the course by its id, "209", rather than by its row position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("209".equals(((MyCourseBean) list.getAdapter().getItem(i)).getId())) shadowOf(list).performItemClick(i);
        }
        CourseDetailActivity detail = (CourseDetailActivity) nextOver(courses);
        catalogue(detail);
        tap(detail, "第二章 考前冲刺");
        tap(detail, "高频考点冲刺");
        // With the wifi-only switch still at its stored default, playing the lesson first raises
        // this prompt, and its sure button leads to Settings.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(R.id.textSure));
        Setting_Activity settings = (Setting_Activity) nextOver(detail);
        click(settings, R.id.video_switch);
        // One click turns the switch off and stores false under wifiVideo; the default true passed
        // to SpUtil.get makes the assertion fail if nothing was stored.
        assertEquals(false, SpUtil.get(settings, "wifiVideo", true));
        click(settings, R.id.headBack);
        back(detail);
        tap(detail, "高频考点冲刺");
        // The latest dialog still being the earlier prompt shows that no new prompt was raised
        // once the stored value is false.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        waitUntil("the lesson to play", () -> detail.findViewById(R.id.iv_thumb_image).getVisibility() == View.GONE);
    }

    @Test
    public void clearingTheCacheShowsZeroAndRemovesTheFiles() throws IOException {
        MainActivity main = startAsGuest(R.id.select_two);
        File cached = new File(main.getCacheDir(), "image_manager_disk_cache/avatar.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        Setting_Activity settings = openSettings(main);
        // The 2048-byte file counts as 2048 / 1024 = 2.00 KB, shown with two decimals.
        assertEquals("2.00KB", text(settings, R.id.cacha_data));
        click(settings, R.id.rl_clean_sp);
        // An emptied cache reads 0MB rather than 0.00KB, and the file itself is gone from disk.
        assertEquals("0MB", text(settings, R.id.cacha_data));
        assertFalse(cached.exists());
    }

    @Test
    public void changingThePasswordChecksTheOldOneLogsOutAndTheNewOneLogsIn() {
        Activity login = passSplash();
        String phone = register(login, PWD);
        Setting_Activity settings = openSettings(logInToMain(login, phone, PWD));
        click(settings, R.id.rl_modify_pwd);
        Activity change = nextOver(settings);
        type(change, R.id.inputPwd_one_et, "wrong1");
        type(change, R.id.inputPwd_two_et, "new456");
        type(change, R.id.inputPwd_three_et, "new456");
        click(change, R.id.confirmPwd);
        // A wrong old password passes the local checks and is rejected by the server, whose
        // message comes back as a toast.
        waitUntil("the server's answer", () -> "原密码错误".equals(lastToast()));
        type(change, R.id.inputPwd_one_et, PWD);
        click(change, R.id.confirmPwd);
        // Success shows as a new screen being started, because the change also ends the session.
        waitUntil("the logout", () -> shadowOf(change).peekNextStartedActivity() != null);
        // Both the change screen and Settings below it close, so no screen of the old session
        // stays on the back stack.
        assertTrue(change.isFinishing() && settings.isFinishing());
        assertEquals(false, SpUtil.get(change, "isLogin", true));
        Activity again = nextOver(change);
        assertEquals(Login_Activity.class, again.getClass());
        // Logging in with new456 proves the server kept the new password.
        logInToMain(again, phone, "new456");
    }

    @Test
    public void mismatchedShortOrLongNewPasswordsAreStoppedByTheCode() {
        Activity login = passSplash();
        String phone = register(login, PWD);
        Setting_Activity settings = openSettings(logInToMain(login, phone, PWD));
        click(settings, R.id.rl_modify_pwd);
        Activity change = nextOver(settings);
        type(change, R.id.inputPwd_one_et, PWD);
        type(change, R.id.inputPwd_two_et, "new456");
        // The two new passwords differ only in their last character, so the match check refuses
        // them with a toast.
        type(change, R.id.inputPwd_three_et, "new457");
        click(change, R.id.confirmPwd);
        assertEquals("2次密码输入不一致", lastToast());
        // new45 has 5 characters, one below the minimum of 6; here the confirm button stops being
        // clickable instead of showing a toast.
        type(change, R.id.inputPwd_three_et, "new45");
        assertFalse(change.findViewById(R.id.confirmPwd).isClickable());
        // new4567890abcdefg has 17 characters, one over the maximum of 16; the button stays
        // clickable and the length message comes on click.
        type(change, R.id.inputPwd_two_et, "new4567890abcdefg");
        type(change, R.id.inputPwd_three_et, "new4567890abcdefg");
        click(change, R.id.confirmPwd);
        assertEquals("请输入6至16位密码", lastToast());
        // None of the refused attempts closes the screen.
        assertFalse(change.isFinishing());
    }

    @Test
    public void anExamNumberIsCheckedStoredOnTheServerAndShown() {
        Activity login = passSplash();
        String phone = register(login, PWD);
        Setting_Activity settings = openSettings(logInToMain(login, phone, PWD));
        click(settings, R.id.my_serial_num);
        Activity serial = nextOver(settings);
        // A field of spaces only counts as empty.
        type(serial, R.id.inputPwd_two_et, "   ");
        click(serial, R.id.confirmPwd);
        assertEquals("输入的考试编号不能为空", lastToast());
        // Spaces inside the number are removed before it is sent, so "YK 2024 01" is stored and
        // shown as "YK202401".
        type(serial, R.id.inputPwd_two_et, "YK 2024 01");
        click(serial, R.id.confirmPwd);
        waitUntil("the submission", serial::isFinishing);
        // Settings shows the new number only after it has been resumed.
        back(settings);
        assertEquals("YK202401", text(settings, R.id.my_serial_tv));

        click(settings, R.id.rl_log_out);
        waitUntil("the logout", settings::isFinishing);
        // The number survives a logout and a fresh login as the same user.
        Setting_Activity later = openSettings(logInToMain(nextOver(settings), phone, PWD));
        assertEquals("YK202401", text(later, R.id.my_serial_tv));
        click(later, R.id.my_serial_num);
        // With a number already on record, the submit button reads "修改" instead of its first
        // label.
        assertEquals("修改", text(nextOver(later), R.id.confirmPwd));
    }

    @Test
    public void feedbackNeedsTextAndTheServerKeepsItWithTheUsersPhoneAsContact() throws IOException {
        Setting_Activity settings = openSettings(startLoggedIn("13800000000", "123456", R.id.select_two));
        click(settings, R.id.feed_fankui);
        Activity feedback = nextOver(settings);
        click(feedback, R.id.sbumitContent);
        assertEquals("请输入反馈内容", lastToast());
        // A random suffix makes this run's text unique, so the log check cannot match an entry
        // left by an earlier run.
        String text = "题目解析 " + new Random().nextInt(1000000);
        type(feedback, R.id.feedContent, text);
        click(feedback, R.id.sbumitContent);
        waitUntil("the submission", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        String log = read("target/server/server.log");
        // The logged request body carries the logged-in user's phone as contact, although nothing
        // was typed into a contact field.
        assertTrue(log.contains("\"contact\":\"13800000000\",\"textinfo\":\"" + text + "\""));
    }

    @Test
    public void aboutShowsTheVersionAndItsLinkOpensTheSite() {
        Setting_Activity settings = openSettings(startLoggedIn("13800000000", "123456", R.id.select_two));
        click(settings, R.id.about_app);
        Activity about = nextOver(settings);
        // About shows the version with a V prefix, while Settings shows it bare.
        assertEquals("V1.0", text(about, R.id.versionName));
        click(about, R.id.tv_net_url);
        Activity web = nextOver(about);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("http://www.medquiz.example/", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void helpListsTheServersQuestionsOpensAnAnswerAndTheGuides() {
        MainActivity main = startAsGuest(R.id.select_two);
        click(main, R.id.rlMine);
        click(main, R.id.help_yikao);
        Activity help = nextOver(main);
        ListView list = help.findViewById(R.id.listView);
        waitUntil("the questions", () -> list.getAdapter() != null);
        // Row clicks expand and collapse an answer: the 4 questions grow to 5 rows when row 1
        // opens, its answer sits just below it at position 2, and a second click on row 1 closes
        // it again.
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(answer(list, 2).startsWith("在登录页点击“忘记密码”"));
        shadowOf(list).performItemClick(1);
        assertEquals(4, list.getAdapter().getCount());
        click(help, R.id.rl_function);
        assertEquals(FunctionActivity.class, nextOver(help).getClass());
        click(help, R.id.rl_operation);
        assertEquals(NoviceGuideActivity.class, nextOver(help).getClass());
    }

    @Test
    public void loggingOutEndsTheSessionClearsTheUserStopsDownloadsAndLeadsToLogin() throws IOException {
        Activity login = passSplash();
        Setting_Activity settings = openSettings(logInToMain(login, register(login, PWD), PWD));
        String sid = UserInfoUtil.getSid(settings);
        // Posting the session id to this endpoint shows whether the server still accepts the
        // session: before logout the reply holds a success message, afterwards a request to log in
        // first.
        assertTrue(post("http://questions.example/publicApp/Message", "php_new_123sid=" + sid).contains("数据整合成功"));
        click(settings, R.id.rl_log_out);
        waitUntil("the logout", settings::isFinishing);
        assertEquals("退出登录成功", lastToast());
        assertEquals(Login_Activity.class, nextOver(settings).getClass());
        assertEquals("", UserInfoUtil.getPhone(settings));
        assertEquals(false, SpUtil.get(settings, "isLogin", true));
        // The download service is the next service stopped, so logout stops it.
        assertEquals(YiKaoDownService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(post("http://questions.example/publicApp/Message", "php_new_123sid=" + sid).contains("请先登录"));
        // A new start from the splash now ends on login, so no stored login remains.
        assertEquals(Login_Activity.class, passSplash().getClass());
    }

    // ---- steps ----

    /** Logs in on the login screen and chooses an exam type if asked; returns the main screen. */
    private static MainActivity logInToMain(Activity login, String phone, String password) {
        logIn(login, phone, password);
        Activity screen = nextOver(login);
        // A user with no exam yet goes through the exam chooser, where select_two is picked, so
        // both routes end on the main screen.
        return screen instanceof SelectExamTypeActivity ? chooseExam(screen, R.id.select_two) : (MainActivity) screen;
    }

    private static Setting_Activity openSettings(MainActivity main) {
        // Settings is opened from the Mine tab, so MainActivity is the screen that starts it and
        // nextOver can follow.
        click(main, R.id.rlMine);
        click(main, R.id.setting);
        return (Setting_Activity) nextOver(main);
    }

    /** Waits for the screen that the given one starts, and starts it over it: the given one pauses, as on the phone. */
    private static Activity nextOver(Activity from) {
        // Waits until from has queued a start request, which in several flows happens only after a
        // server reply.
        waitUntil("the screen after " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        // Pausing the old screen before following mirrors the phone's order, so that a later back
        // resumes it and its onResume runs again.
        controllerOf(from).pause();
        return follow(from);
    }

    /** The screens above the given one have finished: it comes to the front again (Settings re-reads its state then). */
    private static void back(Activity screen) {
        // Resuming runs the screen's onResume, and idling the main looper lets the work it posted
        // finish before the test reads its views.
        controllerOf(screen).resume();
        ShadowLooper.idleMainLooper();
    }

    private static String answer(ListView list, int position) {
        // Builds the row's view afresh from the adapter, so the answer text can be read whether or
        // not that row is laid out.
        return text(list.getAdapter().getView(position, null, list), R.id.help_content);
    }
}
