/*
 * Exercises the older screens one by one, starting each with the intent its caller would use and
 * checking what the server answers. Fields are typed into the edit text inside DeleteEdittext or
 * RegeditEdittext. Rows are found by laying a ListView out and searching its children's text
 * recursively. After each test the app is ended and EventBus's default instance is cleared, so the
 * next test's screens register on a new bus. The download tests share a path: switch to Wi-Fi, log
 * in, run the DownService that IndexActivity starts, open course 209, then read each lesson's
 * DownEntity back from the PelvavexDbUtils store.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.webkit.WebView;

import com.lidroid.xutils.exception.DbException;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.server.DownService;
import com.pelvavex.android.yikaowangxiao.utils.CrashHandlerUtil;
import com.pelvavex.android.yikaowangxiao.utils.PelvavexDbUtils;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.view.DeleteEdittext;
import com.pelvavex.android.yikaowangxiao.view.RegeditEdittext;
import com.pelvavex.android.yikaowangxiao.view.RoundProgressBar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens (xUtils, EventBus 2, the e.school-app paths), each started directly as the code
 * that calls it does, against the server replacement. Seed account 13800000000/123456 is enrolled in course 209
 * (active) and 203 (expired).
 */
public class OldScreensTest extends AppTest {
    /**
     * PHONE/PWD is the seed account, enrolled in course 209 (active) and 203 (expired).
     */
    private static final String PHONE = "13800000000", PWD = "123456";

    /**
     * DeleteEdittext wraps an inner EditText, and the screens read the text from it, so typing
     * goes to getSearchEt().
     */
    private static void typeIn(Activity a, int id, String text) {
        ((DeleteEdittext) a.findViewById(id)).getSearchEt().setText(text);
    }

    private static void regType(Activity a, int id, String text) {
        ((RegeditEdittext) a.findViewById(id)).getEdit().setText(text);
    }

    /**
     * On success the login opens IndexActivity, which next() returns. A refused login makes the
     * cast fail.
     */
    private static IndexActivity logIn(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class);
        typeIn(login, R.id.username_ed, phone);
        typeIn(login, R.id.pwd_ed, pwd);
        click(login, R.id.login);
        return (IndexActivity) next(login);
    }

    /**
     * A successful registration goes straight to IndexActivity, already logged in.
     */
    private static IndexActivity register(String phone, String pwd) {
        RegeditActivity reg = start(RegeditActivity.class);
        regType(reg, R.id.username_ed, phone);
        regType(reg, R.id.pwd_ed, pwd);
        regType(reg, R.id.repwd_ed, pwd);
        click(reg, R.id.regedit);
        return (IndexActivity) next(reg);
    }

    /** Lays the list out and returns its row that shows the text (null if none). */
    private static View row(ListView list, String text) {
        // The list gets a fixed 480×8000 px size so it creates child views for its rows. Only rows
        // that fit in those 8000 px become children and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // The match is by containment, so a fragment such as "正在刷新..." finds the refresh header
        // and a title finds its row.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void clickItem(ListView list, String text) {
        View row = row(list, text);
        assertNotNull("no row " + text, row);
        // getPositionForView returns the adapter position of the laid-out row, which
        // performItemClick needs in place of the child index.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Work posted by the item click runs on the main looper, so the looper is idled before the
        // caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** Each test is a fresh app: it ends first, and the old screens never leave the old bus (IndexActivity, PersonalCenterActivity). */
    @After
    public void clearTheOldBus() {
        // endTheApp closes this test's screens first. The EventBus default instance is then nulled
        // by reflection, so the next test starts with a new bus.
        endTheApp();
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }

    private static PlayListActivity openCourse(IndexActivity index) {
        ListView courses = (ListView) index.findViewById(R.id.xlistview);
        waitUntil("my courses", () -> row(courses, "初级护师考前押题班") != null);
        // The row click starts PlayListActivity. The test starts it with that same intent, which
        // carries the course.
        row(courses, "初级护师考前押题班").performClick();
        return start(PlayListActivity.class, shadowOf(index).getNextStartedActivity());
    }

    /** Logs in on Wi-Fi, runs the download service that IndexActivity starts, and opens course 209. */
    private static PlayListActivity openCourseWithDownloads() {
        useNetwork(ConnectivityManager.TYPE_WIFI);
        IndexActivity index = logIn(PHONE, PWD);
        // Logging in makes IndexActivity start DownService. The test checks that intent and runs
        // the service itself with it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownService.class.getName(), started.getComponent().getClassName());
        runService(DownService.class, started);
        return openCourse(index);
    }

    private static CourseDownActivity openDownloads(PlayListActivity play) {
        waitUntil("the lessons", () -> row((ListView) play.findViewById(R.id.lv), "内科护理押题") != null);
        click(play, R.id.rl_down_courseware);
        CourseDownActivity down = (CourseDownActivity) follow(play);
        waitUntil("the lessons to download", () -> row((ListView) down.findViewById(R.id.lv), "内科护理押题") != null);
        return down;
    }

    private static DownEntity stored(Activity a, String lessonId) {
        try {
            // DbException is turned into an AssertionError so that waitUntil lambdas can call
            // stored(). A lesson not yet stored gives null.
            return PelvavexDbUtils.getDbutils(a).findById(DownEntity.class, lessonId);
        } catch (DbException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void logInRemembersThePasswordAndOpensTheCourseHome() {
        LoginActivity login = start(LoginActivity.class);
        typeIn(login, R.id.username_ed, PHONE);
        typeIn(login, R.id.pwd_ed, PWD);
        // Tapping memory_pwd with both fields filled turns remembering on, so the login saves the
        // password in SpUtil under "password".
        click(login, R.id.memory_pwd);
        click(login, R.id.login);
        IndexActivity index = (IndexActivity) next(login);
        assertEquals(PHONE, text(index, R.id.student_name));
        assertEquals(PWD, SpUtil.get(login, "password", ""));

        // A new login screen is prefilled from what was saved and shows the dhx drawable on the
        // memory image. Tapping again turns remembering off and clears the saved password.
        LoginActivity again = start(LoginActivity.class);
        assertEquals(PHONE, ((DeleteEdittext) again.findViewById(R.id.username_ed)).getSearchEt().getText().toString());
        assertEquals(PWD, ((DeleteEdittext) again.findViewById(R.id.pwd_ed)).getSearchEt().getText().toString());
        assertEquals(R.drawable.dhx, shadowOf(((ImageView) again.findViewById(R.id.memory)).getDrawable()).getCreatedFromResId());
        click(again, R.id.memory_pwd);
        assertEquals("turning remembering off forgets the password", "", SpUtil.get(again, "password", ""));
    }

    @Test
    public void logInChecksItsInputAndShowsTheServersAnswer() {
        LoginActivity login = start(LoginActivity.class);
        // Remembering cannot be turned on without a password; it only toasts.
        click(login, R.id.memory_pwd);
        assertEquals("你还没有输入密码", lastToast());
        // A name with spaces is refused locally, before any request.
        typeIn(login, R.id.username_ed, "138 0000 0000");
        typeIn(login, R.id.pwd_ed, PWD);
        click(login, R.id.login);
        assertEquals("用户名或密码不能包含空格", lastToast());
        typeIn(login, R.id.username_ed, PHONE);
        // A wrong password reaches the server, whose answer is toasted, and no screen is started.
        typeIn(login, R.id.pwd_ed, "654321");
        click(login, R.id.login);
        waitUntil("the server's answer", () -> "用户名或密码错误".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registeringLogsTheNewAccountInAndItsSuccessScreenLeadsToLogin() {
        String phone = freshPhone();
        IndexActivity index = register(phone, "abc123");
        assertEquals(phone, text(index, R.id.student_name));

        // The success screen gets username and pwd as extras. Its login button opens the login
        // with the password already filled in.
        Intent done = new Intent().putExtra("username", phone).putExtra("pwd", "abc123");
        RegeditSuccessActivity success = start(RegeditSuccessActivity.class, done);
        click(success, R.id.login);
        LoginActivity login = (LoginActivity) follow(success);
        assertEquals("abc123", ((DeleteEdittext) login.findViewById(R.id.pwd_ed)).getSearchEt().getText().toString());
    }

    @Test
    public void registeringMarksABadPhoneAndAShortPassword() {
        RegeditActivity reg = start(RegeditActivity.class);
        // A 10-digit number starting with 2 gets the cw mark next to the field, and the
        // registration is refused with a toast.
        regType(reg, R.id.username_ed, "2390000000");
        RegeditEdittext phone = (RegeditEdittext) reg.findViewById(R.id.username_ed);
        assertEquals(R.drawable.cw, shadowOf(phone.getCheckIm().getDrawable()).getCreatedFromResId());
        click(reg, R.id.regedit);
        assertEquals("手机格式不正确，请重新输入", lastToast());

        regType(reg, R.id.username_ed, freshPhone());
        assertEquals(R.drawable.zq, shadowOf(phone.getCheckIm().getDrawable()).getCreatedFromResId());
        // A 5-character password also gets cw and is refused, even though the phone field now
        // shows zq.
        regType(reg, R.id.pwd_ed, "abc12");
        RegeditEdittext pwd = (RegeditEdittext) reg.findViewById(R.id.pwd_ed);
        assertEquals(R.drawable.cw, shadowOf(pwd.getCheckIm().getDrawable()).getCreatedFromResId());
        click(reg, R.id.regedit);
        assertEquals("密码格式不正确，请重新输入", lastToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void changingThePasswordLeadsBackToLoginWhereOnlyTheNewOneWorks() {
        String phone = freshPhone();
        register(phone, "abc123");
        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        typeIn(modify, R.id.oldpwd, "abc123");
        typeIn(modify, R.id.newpwd, "xyz789");
        typeIn(modify, R.id.newRepwd, "xyz789");
        click(modify, R.id.save);
        ModifyPwdSuccessActivity success = (ModifyPwdSuccessActivity) next(modify);
        // The success screen's login button clears the session id before opening the login.
        click(success, R.id.login);
        assertEquals("", AppManager.getAppManager().getSid());
        LoginActivity login = (LoginActivity) follow(success);

        // After the change the server refuses the old password, while logIn with the new one
        // reaches IndexActivity.
        typeIn(login, R.id.username_ed, phone);
        typeIn(login, R.id.pwd_ed, "abc123");
        click(login, R.id.login);
        waitUntil("the old password refused", () -> "用户名或密码错误".equals(lastToast()));
        assertEquals(phone, text(logIn(phone, "xyz789"), R.id.student_name));
    }

    @Test
    public void changingThePasswordChecksTheNewPairAndTheOldPassword() {
        register(freshPhone(), "abc123");
        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        typeIn(modify, R.id.oldpwd, "abc123");
        // The two new passwords are compared locally, before the old password goes to the server.
        typeIn(modify, R.id.newpwd, "xyz789");
        typeIn(modify, R.id.newRepwd, "xyz780");
        click(modify, R.id.save);
        assertEquals("两次密码输入不一致,请重新输入", lastToast());
        typeIn(modify, R.id.oldpwd, "abc999");
        typeIn(modify, R.id.newRepwd, "xyz789");
        click(modify, R.id.save);
        waitUntil("the server's answer", () -> "原密码错误".equals(lastToast()));
        assertNull(shadowOf(modify).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionSendsTheCourseHomeBackToLogin() {
        // An account with a session id the server does not accept makes IndexActivity go to login
        // and clear both the sid and the name.
        AppManager.getAppManager().saveUserInfos("", PHONE, PHONE, "", true, "expired-session");
        IndexActivity index = start(IndexActivity.class);
        assertEquals(LoginActivity.class, next(index).getClass());
        assertEquals("", AppManager.getAppManager().getSid());
        assertEquals("", AppManager.getAppManager().getName());
    }

    @Test
    public void theCourseHomeListsRefreshesAndOpensTheCoursesAndChecksForUpdates() {
        // AsyncTask work waits in this paused executor, so the update check runs only when runAll
        // is called below.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        IndexActivity index = logIn(PHONE, PWD);
        ListView list = (ListView) index.findViewById(R.id.xlistview);
        waitUntil("my courses", () -> row(list, "初级护师考前押题班") != null);
        assertNotNull(row(list, "口腔执业医师基础串讲"));

        long t = SystemClock.uptimeMillis();
        // Pressing at y=10 and dragging to y=500 pulls the list down far enough to start a
        // refresh. The header reads "正在刷新..." until it returns to "下拉刷新".
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500, 0));
        assertNotNull(row(list, "正在刷新..."));
        waitUntil("the refresh", () -> row(list, "下拉刷新") != null);
        assertEquals(4, list.getAdapter().getCount());

        // Course 203 is expired, so tapping it toasts the expiry instead of opening it. Course 209
        // opens the lesson list.
        row(list, "口腔执业医师基础串讲").performClick();
        assertTrue(lastToast().startsWith("该课程已于"));
        row(list, "初级护师考前押题班").performClick();
        opened(index, PlayListActivity.class);
        click(index, R.id.tv_buycourse_url);
        BuyCourseActivity buy = (BuyCourseActivity) follow(index);
        assertEquals("http://e.school-app.example/", shadowOf((WebView) buy.findViewById(R.id.webView)).getLastLoadedUrl());

        // The update check (1 s after the start): the server's version is this one, so it stays silent.
        for (int i = 0; i < 2; i++) {
            background.runAll();
            ShadowLooper.idleMainLooper();
        }
        assertNotEquals("网络连接失败,请您检查您的网络", lastToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertNull(d.findViewById(R.id.dialog_up));

        // One back press only shows the exit prompt; the screen stays open.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出中国医考网校", lastToast());
        assertFalse(index.isFinishing());
    }

    @Test
    public void thePersonalCenterAndAccountShowTheUserAndLeavingTheAccountReturnsToLogin() {
        logIn(PHONE, PWD);
        PersonalCenterActivity center = start(PersonalCenterActivity.class);
        assertEquals(PHONE, text(center, R.id.tv_user_name));
        click(center, R.id.rl_user_infos);
        AccountSettingActivity account = (AccountSettingActivity) follow(center);
        assertEquals(PHONE, text(account, R.id.tv_name_));
        assertEquals(PHONE, text(account, R.id.tv_phone_));
        assertEquals("xueyuan@medquiz.example", text(account, R.id.tv_email_));

        // Leaving the account opens the login, clears the session id, and also finishes the
        // personal center that opened this screen.
        click(account, R.id.tv_exit);
        assertEquals(LoginActivity.class, follow(account).getClass());
        assertEquals("", AppManager.getAppManager().getSid());
        assertTrue(center.isFinishing());
    }

    @Test
    public void theOldSettingsCheckForUpdates() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.check_updata);
        // The update button is not clickable while the check runs, so it becoming clickable again
        // marks the end. The answer is a toast with a custom view.
        waitUntil("the update check", () -> settings.findViewById(R.id.check_updata).isClickable());
        assertEquals("  您当前已是最新版本  ", text(ShadowToast.getLatestToast().getView(), R.id.check_updata_tx));
    }

    @Test
    public void theDataSavingSwitchDecidesWhetherLessonsPlayOnMobileData() {
        PlayListActivity play = openCourse(logIn(PHONE, PWD));
        ListView lessons = (ListView) play.findViewById(R.id.lv);
        waitUntil("the lessons", () -> row(lessons, "儿科护理押题") != null);
        // Without Wi-Fi, and with the switch at its initial setting, the lesson shows the "mobile
        // data closed" text instead of playing.
        clickItem(lessons, "儿科护理押题");
        assertEquals("您已关闭2G/3G/4G网络,", text(play, R.id.net_text));

        // Flipping netSwitch in settings changes the stored choice, which the lesson list reads on
        // the next tap.
        click(start(SettingActivity.class), R.id.netSwitch);
        clickItem(lessons, "儿科护理押题");
        assertEquals("当前为2G/3G/4G网络,", text(play, R.id.net_text));
    }

    @Test
    public void aboutUploadsTheCrashLogAndThenDeletesIt() throws Exception {
        logIn(PHONE, PWD);
        File log = new File("/mnt/sdcard/pelvavex/Ayikaocrash_log.txt");
        // made records whether this test created the directories, so the cleanup removes only what
        // it created.
        boolean made = log.getParentFile().mkdirs();
        try {
            String marker = "old-about-" + System.nanoTime();
            // Android's own handler, which ends the app, stands behind the crash handler; here one
            // that keeps the crash it is handed.
            Throwable[] passedOn = new Throwable[1];
            Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
            CrashHandlerUtil.getInstance().init();
            // The crash happens on its own thread. join() waits until the crash handler has logged
            // it and passed it on to the test's handler.
            Thread crash = new Thread(() -> {
                throw new IllegalStateException(marker);
            });
            crash.start();
            crash.join();
            Thread.setDefaultUncaughtExceptionHandler(before);
            assertEquals(marker, passedOn[0].getMessage());
            Setting_About_Activity about = start(Setting_About_Activity.class);
            assertEquals("中国医考网校 V1.0", text(about, R.id.setting_about_version_text));
            // Opening the about screen uploads the crash log. The server log must show the crash
            // marker together with the logged-in phone, and the file is deleted afterwards.
            waitUntil("the crash log at the server", () -> {
                String s = read("target/server/server.log");
                return s.contains("crash log:") && s.contains(marker) && s.contains(PHONE);
            });
            waitUntil("the crash log deleted", () -> !log.exists());
            close(about);
            assertFalse(log.exists());
        } finally {
            // The log file is removed even when an assertion fails. The two directory levels are
            // removed only if this test created them.
            log.delete();
            if (made) {
                log.getParentFile().delete();
                log.getParentFile().getParentFile().delete();
            }
        }
    }

    @Test
    public void moreAppsListsTheServersApps() {
        Setting_More_Activity more = start(Setting_More_Activity.class);
        ListView list = (ListView) more.findViewById(R.id.lv);
        // The server lists two apps, and the loading image is hidden once the list is filled.
        waitUntil("the app list", () -> list.getAdapter().getCount() == 2);
        assertNotNull(row(list, "医考题"));
        assertEquals(View.GONE, more.findViewById(R.id.iv_loading).getVisibility());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneIsRefused() {
        Setting_Proposal_Activity proposal = start(Setting_Proposal_Activity.class);
        // An empty submission is refused locally. Text with a space is sent, and the screen
        // finishes when the server accepts it.
        click(proposal, R.id.submit);
        assertEquals("请填写反馈内容", lastToast());
        ((TextView) proposal.findViewById(R.id.setting_proposal_text_edittext)).setText("视频 卡顿");
        click(proposal, R.id.submit);
        waitUntil("the feedback sent", proposal::isFinishing);
        assertEquals("提交成功", lastToast());
    }

    @Test
    public void askingAQuestionListsItAndAnswersAreReadAndSent() {
        logIn(PHONE, PWD);
        // A random suffix keeps this question distinct from earlier runs on the same server. The
        // '&' must come back intact, since the row is matched on the full text.
        String question = "口温&腋温哪个准" + new Random().nextInt(100000);
        AskQuestionActivity ask = start(AskQuestionActivity.class);
        click(ask, R.id.tv_head_commit);
        assertEquals("请输入您想提问的内容!", lastToast());
        ((TextView) ask.findViewById(R.id.et_question)).setText(question);
        click(ask, R.id.tv_head_commit);
        // A submitted question opens the commit-success screen.
        assertEquals(CommitQuestionSuccessActivity.class, next(ask).getClass());

        AnswerQuestionListActivity questions = start(AnswerQuestionListActivity.class);
        ListView list = (ListView) questions.findViewById(R.id.lv);
        waitUntil("my questions", () -> row(list, question) != null);
        // An existing question whose thread already holds an answer.
        row(list, "妊娠高血压疾病使用硫酸镁").performClick();
        AnswerQuestionsActivity thread = (AnswerQuestionsActivity) follow(questions);
        ListView talk = (ListView) thread.findViewById(R.id.lv_answer_questions);
        waitUntil("the answers", () -> row(talk, "膝腱反射消失提示镁中毒") != null);

        String thanks = "谢谢老师" + new Random().nextInt(100000);
        ((TextView) thread.findViewById(R.id.et_msg_conversation)).setText(thanks);
        click(thread, R.id.tv_send);
        waitUntil("the message sent", () -> row(talk, thanks) != null);
        // Reopening the thread by q_id "5002" loads it from the server again, so finding the
        // message there proves it was stored.
        AnswerQuestionsActivity again = start(AnswerQuestionsActivity.class, new Intent().putExtra("q_id", "5002"));
        ListView talk2 = (ListView) again.findViewById(R.id.lv_answer_questions);
        waitUntil("the message kept in the thread", () -> row(talk2, thanks) != null);
    }

    @Test
    public void aCoursesLessonsPlayInTheOldPlayerAndAreMarkedLearned() {
        useNetwork(ConnectivityManager.TYPE_WIFI);
        PlayListActivity play = openCourse(logIn(PHONE, PWD));
        ListView lessons = (ListView) play.findViewById(R.id.lv);
        waitUntil("the lessons", () -> row(lessons, "儿科护理押题") != null);

        clickItem(lessons, "儿科护理押题");
        VideoView video = (VideoView) play.findViewById(R.id.videoview);
        // The stream URI and headers are set on the VideoView after the lesson request, so they
        // are read by reflection once present. The cookie header must have the form keys=<word
        // characters>.
        waitUntil("the lesson's stream", () -> ReflectionHelpers.getField(video, "mUri") != null);
        assertTrue(ReflectionHelpers.getField(video, "mUri").toString().endsWith("/kejian3/20904/20904_old_play.m3u8"));
        Map<String, String> headers = ReflectionHelpers.getField(video, "mHeaders");
        assertTrue(headers.get("cookie").matches("keys=\\w+"));
        // The prepared callback is invoked by hand with a new MediaPlayer. After it the video
        // plays and the ll_pelvavex overlay is hidden.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, play.findViewById(R.id.ll_pelvavex).getVisibility());

        // qp_learn marks the lesson learned. A new lesson list shows its stored status as "3".
        click(play, R.id.qp_learn);
        PlayListActivity again = start(PlayListActivity.class, play.getIntent());
        ListView lessons2 = (ListView) again.findViewById(R.id.lv);
        waitUntil("the lessons again", () -> row(lessons2, "儿科护理押题") != null);
        DownEntity lesson = (DownEntity) lessons2.getItemAtPosition(lessons2.getPositionForView(row(lessons2, "儿科护理押题")));
        assertEquals("3", lesson.getStutas());
    }

    @Test
    public void aLessonDownloadsIntoTheOldStoreAndThenPlaysFromThePhone() throws Exception {
        PlayListActivity play = openCourseWithDownloads();
        CourseDownActivity down = openDownloads(play);
        clickItem((ListView) down.findViewById(R.id.lv), "内科护理押题");
        // The download counts as finished only when its status is "complete" and a pwd is stored.
        // keys.zip must also sit in its sdPath.
        waitUntil("the download complete", () -> stored(down, "20901") != null
                && "complete".equals(stored(down, "20901").getDownload_status()) && stored(down, "20901").getPwd() != null);
        DownEntity done = stored(down, "20901");
        assertTrue(new File(done.getSdPath(), "keys.zip").exists());

        clickItem((ListView) play.findViewById(R.id.lv), "内科护理押题");
        VideoView video = (VideoView) play.findViewById(R.id.videoview);
        waitUntil("the lesson's stream", () -> ReflectionHelpers.getField(video, "mUri") != null);
        String local = ReflectionHelpers.getField(video, "mUri").toString();
        // A downloaded lesson plays from the phone through the local server on port 23456, which
        // serves the lesson's sdPath.
        assertEquals("http://127.0.0.1:23456" + done.getSdPath() + "/test.m3u8", local);
        // The playlist refers to 1.keys, and fetching that file from the same folder returns
        // exactly 16 bytes.
        assertTrue(new String(get(local), StandardCharsets.ISO_8859_1).contains("1.keys"));
        assertEquals(16, get(local.replace("test.m3u8", "1.keys")).length);

        PersonalCenterActivity center = start(PersonalCenterActivity.class);
        // The finished course then shows among the completed downloads in the personal center.
        assertTrue(shows(center.findViewById(R.id.ll_complete), "初级护师考前押题班"));
    }

    @Test
    public void mobileDataPausesTheDownloads() throws Exception {
        CourseDownActivity down = openDownloads(openCourseWithDownloads());
        clickItem((ListView) down.findViewById(R.id.lv), "外科护理押题");
        waitUntil("the download started", () -> stored(down, "20902") != null);
        // The connection switches to mobile data, and a connectivity broadcast tells the service.
        // It toasts at once, then stores the pause.
        useNetwork(ConnectivityManager.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("当前3G环境下,自动为您暂停", lastToast());
        // The pause is written from the service's own work, so the test sleeps briefly and idles
        // the looper before reading the status.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("pause", stored(down, "20902").getDownload_status());

        PersonalCenterActivity center = start(PersonalCenterActivity.class);
        // The personal center counts this one lesson as downloading and shows its state as paused.
        assertEquals("1", text(center, R.id.iv_downingNum));
        assertEquals("缓存暂停", text(center, R.id.tv_downing));
    }

    @Test
    public void theLoadingGuideAndChangeSuccessScreensShowTheirLayouts() {
        LoadingActivity loading = start(LoadingActivity.class);
        // One second into the loading screen its round progress is about 10. The range 9 to 11
        // allows for timer rounding.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int progress = ((RoundProgressBar) loading.findViewById(R.id.iv_loading)).getProgress();
        assertTrue("progress " + progress, progress >= 9 && progress <= 11);

        GuideActivity guide = start(GuideActivity.class);
        assertTrue(((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);

        // The success text comes in as an extra and is toasted. The screen closes by itself within
        // 3 seconds.
        ChangeSuccessActivity changed = start(ChangeSuccessActivity.class, new Intent().putExtra("success", "密码修改成功"));
        assertEquals("修改密码", text(changed, R.id.tv_title));
        assertEquals("密码修改成功", lastToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(changed.isFinishing());
    }
}
