/*
 * Robolectric tests that act as a user on the video screens and check the results in the player,
 * the greenDAO download rows and the files under the app's files directory. Each test logs the
 * seed account in first, because the login starts the download service the downloads need. Most
 * tests then pick Wi-Fi. A playlist is read from the player's private mUrl field. Tests that must
 * watch a download midway call slowNetwork(), which stores the subscriber in the network field;
 * the @After method later unregisters and releases it.
 */
package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.bean.ProgressEntityGen;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.downloadvideo.event.DownProgressEvent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video: lessons played online from the catalogue and offline from the cache, learning time, downloads of lessons,
 * courses and materials, and the screens of the offline cache. The seed account 13800000000 owns course 209.
 */
public class VideoTest extends AppTest {
    /**
     * The seed account's phone number, used both as the login name and as the first directory
     * under the files directory in lessonDir().
     */
    private static final String PHONE = "13800000000";
    private SlowNetwork network;

    /** The app ends before the held downloads go on. */
    @After
    public void letTheDownloadsGo() throws InterruptedException {
        endTheApp();
        if (network != null) {
            // Unregistering first stops new progress reports from blocking; letThrough() then
            // frees the threads already waiting, and the 200 ms pause lets them run past the wait
            // before the next test.
            EventBus.getDefault().unregister(network);
            network.letThrough();
            Thread.sleep(200);
        }
    }

    /**
     * Plays lesson 20905 of course 209 online and checks the playlist, its key, the speed button
     * and the route button.
     */
    @Test
    public void aLessonTappedInTheCataloguePlaysItsPlaylistWithSpeedAndRoute() throws IOException {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        CourseDetailActivity detail = course("209");
        tap(detail, "第二章 考前冲刺");
        tap(detail, "高频考点冲刺");
        View player = detail.findViewById(R.id.detail_player);
        // url() waits until the player has been given a playlist URL, then returns it.
        String playlist = url(player);
        assertTrue(read(playlist).contains("/kejian3/20905/20905-0.zg"));
        Matcher key = Pattern.compile("URI=\"([^\"]+)\"").matcher(read(playlist));
        assertTrue(key.find());
        // The key URI in the playlist must answer with exactly 16 bytes, the length of an AES-128
        // key.
        assertEquals("the player can fetch the key", 16, get(key.group(1)).length);

        TextView speed = player.findViewById(R.id.play_speed);
        assertEquals("1.0x", speed.getText().toString());
        // One click moves the speed from 1.0x to 1.25x, on the label and in the media player.
        click(speed);
        assertEquals("1.25x", speed.getText().toString());
        assertEquals(1.25f, GSYVideoManager.instance().getMediaPlayer().getSpeed(1), 0);

        TextView route = player.findViewById(R.id.play_route);
        click(route);
        assertEquals("线路2", route.getText().toString());
        assertTrue(read(playlist).contains("http://127.0.0.1/kejian5/20905/20905-0.zg"));
        assertFalse(read(playlist).contains("/kejian3/20905/"));
        assertTrue(get("http://127.0.0.1/kejian5/20905/20905-0.zg").length > 0);
    }

    /**
     * Course 201 is opened with flag "3" rather than the "1" that course() uses, so the test waits
     * for the bottom bar and opens the catalogue tab itself.
     */
    @Test
    public void aLessonOfACourseNotSignedUpForSaysSo() {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("course_id", "201").putExtra("flag", "3"));
        waitUntil("the course", () -> detail.findViewById(R.id.bottom).getVisibility() == View.VISIBLE);
        click(detail, R.id.category);
        catalogue(detail);
        tap(detail, "第一章 生理学");
        tap(detail, "细胞的基本功能");
        tap(detail, "细胞的生物电现象");
        assertEquals("您还没有报名", lastToast());
        // The player never gets a URL, so nothing plays for an account that has not signed up.
        assertNull(ReflectionHelpers.getField(detail.findViewById(R.id.detail_player), "mUrl"));
    }

    /**
     * useNetwork() is not called here, so the tap runs on mobile data and the Wi-Fi-only setting
     * shows its dialog before any URL is set.
     */
    @Test
    public void onMobileDataTheWifiOnlySettingAsksFirstAndCanBeTurnedOff() {
        logIn();
        CourseDetailActivity detail = course("209");
        tap(detail, "第二章 考前冲刺");
        tap(detail, "高频考点冲刺");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(ReflectionHelpers.getField(detail.findViewById(R.id.detail_player), "mUrl"));
        // Confirming the dialog opens the settings screen, where the switch turns the Wi-Fi-only
        // setting off.
        click(dialog.findViewById(R.id.textSure));
        Activity settings = follow(detail);
        click(settings, R.id.video_switch);
        close(detail);

        CourseDetailActivity again = course("209");
        tap(again, "第二章 考前冲刺");
        tap(again, "高频考点冲刺");
        // url() is the check: on the second visit it waits for the player to get its playlist with
        // no dialog in the way.
        url(again.findViewById(R.id.detail_player));
    }

    /**
     * Seeks to 65000 ms, lets the position be reported, and checks that the catalogue row and the
     * next play both use it.
     */
    @Test
    public void theLearnedPositionIsSentAndUsedOnTheNextPlay() throws InterruptedException {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        CourseDetailActivity detail = course("209");
        tap(detail, "第一章 押题精讲");
        tap(detail, "基础知识");
        tap(detail, "外科护理押题");
        View player = detail.findViewById(R.id.detail_player);
        url(player);
        click(player.findViewById(R.id.start));
        GSYVideoManager.instance().getMediaPlayer().seekTo(65000);
        click(player.findViewById(R.id.start));
        Thread.sleep(1500); // the presenter reports the position 0.5 s after playing resumes
        close(detail);

        CourseDetailActivity again = course("209");
        tap(again, "第一章 押题精讲");
        tap(again, "基础知识");
        // After the report the row's status reads "学习中" instead of its starting state.
        assertEquals("学习中", text(row(again, "外科护理押题"), R.id.videoStatus));
        tap(again, "外科护理押题");
        url(again.findViewById(R.id.detail_player));
        // The new play starts at the reported 65000 ms rather than at zero.
        assertEquals(65000, GSYVideoManager.instance().getMediaPlayer().getCurrentPosition());
    }

    /**
     * Downloads lesson 20905, checks its files, and then downloads the rest of course 209 while it
     * is held by the slow network.
     */
    @Test
    public void aLessonAndAWholeCourseDownloadFromTheCatalogue() throws IOException {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        // The cache screen is opened first so the test can see it add the course while it stays
        // open.
        OfflineCacheActivity cache = start(OfflineCacheActivity.class);
        CourseDetailActivity detail = downloadLesson();
        // Row keys are course then lesson ("209_20905"), while the directory name is lesson then
        // course ("20905209").
        DownEntityGen lesson = dao().load("209_20905");
        assertEquals("complete", lesson.getDownload_status());
        File dir = lessonDir("20905209");
        assertTrue(new File(dir, "20905_play.m3u8").exists());
        assertTrue(new File(dir, "keys.zip").exists());
        // The keys come as keys.zip and no unpacked keys directory is left in the lesson
        // directory.
        assertFalse(new File(dir, "keys").exists());
        String local = read(new File(dir, "test.m3u8").getPath());
        // The local playlist points at the key file 1.keys and at the absolute paths of the three
        // segments. Each segment must match the server's bytes exactly.
        assertTrue(local.contains("URI=\"1.keys\""));
        for (int i = 0; i < 3; i++) {
            File segment = new File(lesson.getSdPath(), "20905-" + i + ".zg");
            assertTrue(local.contains(segment.getPath()));
            assertArrayEquals(get("http://127.0.0.1/kejian3/20905/20905-" + i + ".zg"), Files.readAllBytes(segment.toPath()));
        }
        // courses() counts rows minus the first row, so 1 means one course.
        waitUntil("the cache screen lists the course", () -> courses(cache) == 1);

        // Tapping the download icon of the already downloaded lesson still reports it as added to
        // the list.
        click(row(detail, "高频考点冲刺").findViewById(R.id.videoImg));
        assertEquals("已添加至缓存列表", lastToast());
        SlowNetwork network = slowNetwork();
        click(detail, R.id.downloadImg);
        assertEquals("取消全部", text(detail, R.id.downloadTv));
        waitUntil("the course's lessons are queued", () -> dao().count() == 5);
        // With the network held, the five rows are the complete lesson 20905, one lesson in
        // "connect" and three in "wait": 1 + 1 + 3 = 5.
        assertEquals(1, dao().queryBuilder().where(DownEntityGenDao.Properties.Download_status.eq("connect")).count());
        assertEquals(3, dao().queryBuilder().where(DownEntityGenDao.Properties.Download_status.eq("wait")).count());
        network.letThrough();
        waitUntil("the course is downloaded", () -> dao().queryBuilder().where(DownEntityGenDao.Properties.Download_status.eq("complete")).count() == 5);
        // The same pwd shows that the whole-course download kept the existing row of 20905 instead
        // of fetching it again.
        assertEquals("the downloaded lesson is not fetched again", lesson.getPwd(), dao().load("209_20905").getPwd());
        waitUntil("the cache screen counts the lessons", () -> "5个视频".equals(text(courseRow(cache), R.id.num)));
    }

    /**
     * Queues the five lessons of course 209 and a handout behind the slow network, then drives
     * pausing, resuming and deleting on the downloading screen.
     */
    @Test
    public void theDownloadingScreenPausesResumesAndDeletes() {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        // The network is held before anything is queued, so no download can finish while the test
        // checks the rows.
        SlowNetwork network = slowNetwork();
        CourseDetailActivity detail = course("209");
        click(detail, R.id.download);
        click(detail, R.id.downloadImg);
        waitUntil("the course's lessons are queued", () -> dao().count() == 5);
        tap(detail, "第二章 考前冲刺");
        tap(detail, "押题卷讲义");
        Activity material = follow(detail);
        click(material, R.id.btn_download);
        waitUntil("the handout is queued", () -> dao().count() == 6);
        // Cancelling on the handout screen removes its row 209_20906 again, leaving five lesson
        // rows.
        click(material, R.id.iv_cancle);
        assertNull(dao().load("209_20906"));
        DownEntityGen large = dao().load("209_20904");
        // 3000000000 bytes shown in MB is 3000000000 / 1048576 = 2861.02, so the row's total ends
        // with "/2861MB".
        large.setSize("3000000000");
        dao().update(large);
        DownloadingActivity downloading = start(DownloadingActivity.class);
        ListView list = downloading.findViewById(R.id.lv_downloading);
        assertEquals(5, list.getCount());
        assertTrue(text(item(list, position(list, "209_20904")), R.id.tv_file_total).endsWith("/2861MB"));
        assertEquals("等待缓存...", text(item(list, position(list, "209_20905")), R.id.tv_download_status));
        assertEquals("全部暂停", text(downloading, R.id.allPlayOrPause));

        // Pause-all puts all five rows into "pause"; start-all then leaves four rows in "wait" and
        // lesson 20901 running.
        click(downloading, R.id.ll_start_stop);
        assertEquals("全部开始", text(downloading, R.id.allPlayOrPause));
        for (int i = 0; i < 5; i++) assertEquals("缓存暂停", text(item(list, i), R.id.tv_download_status));
        assertEquals(5, paused());

        click(downloading, R.id.ll_start_stop);
        assertEquals("全部暂停", text(downloading, R.id.allPlayOrPause));
        assertEquals(4, dao().queryBuilder().where(DownEntityGenDao.Properties.Download_status.eq("wait")).count());
        int running = position(list, "209_20901");
        // Clicking the running row pauses just that row, in the list and in its database row.
        list.performItemClick(item(list, running), running, running);
        assertEquals("缓存暂停", text(item(list, running), R.id.tv_download_status));
        assertEquals("pause", dao().load("209_20901").getDownload_status());
        click(downloading, R.id.ll_start_stop);
        assertEquals(5, paused());

        // Runs the main looper's queued work for 800 ms before the next tap.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        int resumed = position(list, "209_20905");
        // Only 20905 is resumed. Once released, it completes and leaves the list, taking it from 5
        // to 4 rows, while the other four stay paused.
        list.performItemClick(item(list, resumed), resumed, resumed);
        network.letThrough();
        waitUntil("the resumed row is downloaded", () -> "complete".equals(dao().load("209_20905").getDownload_status()) && list.getCount() == 4);
        assertEquals("the paused rows stay paused", 4, paused());

        // After the header button, a row click marks the row for the delete button instead of
        // pausing or resuming it.
        click(downloading, R.id.tv_head_commit);
        assertTrue(lessonDir("20901209").exists());
        int one = position(list, "209_20901");
        list.performItemClick(item(list, one), one, one);
        click(downloading, R.id.delete);
        assertEquals(3, list.getCount());
        assertNull(dao().load("209_20901"));
        // Deleting a row removes its database row and its lesson directory too.
        assertFalse(lessonDir("20901209").exists());
        click(downloading, R.id.allselect);
        click(downloading, R.id.delete);
        assertEquals(0, list.getCount());
        // Select-all and delete empty the list; the one database row left is the completed lesson
        // 20905.
        assertEquals(1, dao().count());
    }

    /**
     * Checks the storage line, the course and lesson lists of the offline cache, and deleting a
     * whole course from it.
     */
    @Test
    public void theCacheScreensShowStorageCoursesAndLessonsAndDeleteACourse() {
        Application app = RuntimeEnvironment.getApplication();
        // 100000 blocks with 40000 available at 4096 bytes each give 409600000 bytes in total and
        // 163840000 available.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 40000, 40000);
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        downloadLesson();
        DownEntityGen lesson = dao().load("209_20905");
        OfflineCacheActivity cache = start(OfflineCacheActivity.class);
        assertEquals("总空间: " + Formatter.formatFileSize(app, 409600000L) + "/可用空间: " + Formatter.formatFileSize(app, 163840000L),
                text(cache, R.id.tv_totalSize));
        // Used space is 409600000 − 163840000 = 245760000 bytes, which is 234.375 MB, so the bar
        // shows 234.
        assertEquals(234, ((ProgressBar) cache.findViewById(R.id.progressBar)).getProgress());
        assertEquals(1, courses(cache));
        View course = courseRow(cache);
        assertEquals("初级护师考前押题班", text(course, R.id.title));
        assertEquals("0MB", text(course, R.id.size));
        assertEquals("1个视频", text(course, R.id.num));

        ListView list = cache.findViewById(R.id.lv);
        // Position 1 is the course row, because row 0 of the list is not a course.
        list.performItemClick(course, 1, 1);
        CompleteDownActivity lessons = (CompleteDownActivity) follow(cache);
        assertEquals("初级护师考前押题班", text(lessons, R.id.tv_head_title));
        ListView lessonList = lessons.findViewById(R.id.lv);
        // The lesson list holds two rows, with the downloaded lesson at position 1.
        assertEquals(2, lessonList.getCount());
        assertEquals("高频考点冲刺", text(item(lessonList, 1), R.id.title));

        // The register button makes a course-row click select the course for the delete button.
        // Deleting the course removes its database rows, its lesson directory and its segment
        // directory.
        click(cache, R.id.register);
        list.performItemClick(courseRow(cache), 1, 1);
        click(cache, R.id.delete);
        assertEquals(0, dao().count());
        assertFalse(lessonDir("20905209").exists());
        assertFalse(new File(lesson.getSdPath()).exists());
        assertEquals(View.VISIBLE, cache.findViewById(R.id.nocache).getVisibility());
    }

    /**
     * Plays the downloaded lesson from the cache screens, checks that its key file exists only
     * during play, and then checks that another account sees none of its downloads.
     */
    @Test
    public void aDownloadedLessonPlaysOfflineWithItsKeysOpenedAndRemovedAfter() throws IOException {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        close(downloadLesson());
        DownEntityGen lesson = dao().load("209_20905");
        Activity play = playOffline();
        File dir = lessonDir("20905209");
        // The offline player is handed the local playlist test.m3u8 and not a server URL.
        assertEquals(new File(dir, "test.m3u8").getPath(), ReflectionHelpers.getField(play.findViewById(R.id.detail_player), "mUrl"));
        File key = new File(dir, "1.keys");
        // The unpacked 1.keys holds the same bytes the server returns for this lesson's keys
        // value, and the temporary zip is gone.
        assertArrayEquals(get("http://127.0.0.1/kejian3/getkeys_phone?lesson_id=20905&keys=" + lesson.getKeys()), Files.readAllBytes(key.toPath()));
        assertFalse(new File(dir, "keys.zip.temp").exists());
        close(play);
        // Closing the player deletes the unpacked key file.
        assertFalse(key.exists());

        Activity settings = start(Setting_Activity.class);
        // Empties the queue of started screens so that the next one taken after the logout is the
        // one the logout opens.
        while (shadowOf(settings).getNextStartedActivity() != null) {
            // the screens that the steps above opened are behind the user now
        }
        // The phone-state permission is granted before the logout click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        click(settings, R.id.rl_log_out);
        waitUntil("the logout", settings::isFinishing);
        Activity login = follow(settings);
        logIn(login, register(login, "abc123"), "abc123");
        // The new account's login starts the download service again, and it has to be run before
        // the cache screen is opened.
        runTheDownloadService();
        assertEquals("another account sees none of these downloads", 0, courses(start(OfflineCacheActivity.class)));
    }

    /**
     * Stores a position of 42000 ms for the downloaded lesson on the phone and checks that offline
     * play resumes from it.
     */
    @Test
    public void aDownloadedLessonPlaysItsLocalCopyFromThePositionStoredOnThePhone() {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        CourseDetailActivity detail = downloadLesson();
        tap(detail, "高频考点冲刺");
        View player = detail.findViewById(R.id.detail_player);
        // Because the lesson is downloaded, tapping it in the catalogue gives the player the local
        // playlist.
        assertEquals(new File(lessonDir("20905209"), "test.m3u8").getPath(), url(player));
        click(player.findViewById(R.id.start));
        GSYVideoManager.instance().getMediaPlayer().seekTo(42000);
        click(player.findViewById(R.id.start));
        waitUntil("the position is stored", () -> {
            // The position is stored as a string in the progress table, under the same
            // "course_lesson" key as the download row.
            ProgressEntityGen stored = GreenDaoManager.getInstance().getProgressEntityGenDao().load("209_20905");
            return stored != null && "42000".equals(stored.getTime());
        });
        close(detail);

        playOffline();
        assertEquals(42000, GSYVideoManager.instance().getMediaPlayer().getCurrentPosition());
    }

    /**
     * Downloads a course handout, then finds it in the cache lists and opens its unpacked file.
     */
    @Test
    public void aMaterialDownloadsFromTheCatalogueAndItsZipIsListed() {
        logIn();
        useNetwork(ConnectivityManager.TYPE_WIFI);
        CourseDetailActivity detail = course("209");
        tap(detail, "第二章 考前冲刺");
        tap(detail, "押题卷讲义");
        MaterialActivity material = (MaterialActivity) follow(detail);
        assertEquals("押题卷讲义", text(material, R.id.tv_material_title));
        assertEquals("1.82M", text(material, R.id.tv_material_size));
        SlowNetwork network = slowNetwork();
        click(material, R.id.btn_download);
        // The progress text reaches 100% while the download thread is still held at a later
        // progress report.
        waitUntil("the progress is shown", () -> "下载中...100%".equals(text(material, R.id.tv_progress)));
        network.letThrough();
        // Once released, the material screen finishes itself and opens the course's lesson list.
        waitUntil("the material is downloaded", material::isFinishing);
        DownEntityGen row = dao().load("209_20906");
        assertEquals("complete", row.getDownload_status());
        // The completed handout row records a progress size of 1000.
        assertEquals(1000, row.getProgress_Size());

        CompleteDownActivity lessons = (CompleteDownActivity) follow(material);
        ListView lessonList = lessons.findViewById(R.id.lv);
        assertEquals("押题卷讲义", text(item(lessonList, 1), R.id.title));
        lessonList.performItemClick(item(lessonList, 1), 1, 1);
        MaterialListActivity files = (MaterialListActivity) follow(lessons);
        ListView fileList = files.findViewById(R.id.lv_download);
        // The file list fills only after the zip is unpacked, so the test waits for its single
        // file.
        waitUntil("the zip is unpacked", () -> fileList.getCount() == 1);
        File file = (File) fileList.getAdapter().getItem(0);
        assertEquals("押题卷讲义.txt", file.getName());
        assertTrue(read(file.getPath()).contains("初级护师考前押题班"));
        fileList.performItemClick(item(fileList, 0), 0, 0);
        // Tapping the file asks the system to view it through an ACTION_VIEW intent whose data
        // path is the file.
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file.getPath(), view.getData().getPath());
    }

    /** A slow network: each download waits at its next progress report from the network until let through. */
    public static class SlowNetwork {
        /**
         * A single countDown() frees every thread waiting now, and any later wait returns at once.
         */
        private final CountDownLatch through = new CountDownLatch(1);

        /**
         * With priority -1 it runs after the default-priority subscribers, on the thread that
         * posted. A download thread is therefore held only after the screens have seen its report.
         */
        @Subscribe(threadMode = ThreadMode.POSTING, priority = -1)
        public void onProgress(DownProgressEvent event) throws InterruptedException {
            // The main thread is never held, or the test itself would stop at its own wait.
            if (Looper.myLooper() != Looper.getMainLooper()) through.await();
        }

        void letThrough() {
            through.countDown();
        }
    }

    private SlowNetwork slowNetwork() {
        network = new SlowNetwork();
        EventBus.getDefault().register(network);
        return network;
    }

    /**
     * Finds a row by its "course_lesson" id in the adapter's data and fails the test if no row has
     * it.
     */
    private static int position(ListView list, String cidId) {
        for (int i = 0; i < list.getCount(); i++) {
            if (cidId.equals(((DownEntityGen) list.getAdapter().getItem(i)).getCid_id())) return i;
        }
        throw new AssertionError("no row " + cidId);
    }

    /**
     * Counts download rows in the "pause" state, whatever screen shows them.
     */
    private static long paused() {
        return dao().queryBuilder().where(DownEntityGenDao.Properties.Download_status.eq("pause")).count();
    }

    /** Logs the seed account in and runs the download service the login starts. */
    private static void logIn() {
        // The seed account's password is 123456.
        logIn(start(Login_Activity.class), PHONE, "123456");
        runTheDownloadService();
    }

    /**
     * Robolectric only records a started service, so the test waits for the service intent and
     * runs the download service with it.
     */
    private static void runTheDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil("the login starts the download service", () -> shadowOf(app).peekNextStartedService() != null);
        runService(YiKaoDownService.class, shadowOf(app).getNextStartedService());
    }

    /** The course page as "my courses" opens it, on its catalogue. */
    private CourseDetailActivity course(String id) {
        CourseDetailActivity detail = start(CourseDetailActivity.class, new Intent().putExtra("course_id", id).putExtra("flag", "1"));
        catalogue(detail);
        return detail;
    }

    /** Downloads lesson 20905 of course 209 from its catalogue, as the user does in download mode. */
    private CourseDetailActivity downloadLesson() {
        CourseDetailActivity detail = course("209");
        // The download button puts the catalogue into download mode, where a lesson's icon queues
        // it instead of playing it.
        click(detail, R.id.download);
        tap(detail, "第二章 考前冲刺");
        click(row(detail, "高频考点冲刺").findViewById(R.id.videoImg));
        assertEquals("已添加至缓存列表", lastToast());
        File dir = lessonDir("20905209");
        // Done once the playlist under mu38 exists and the row has a pwd. The main looper is then
        // idled for 200 ms so the screens can process what the download posted.
        waitUntil("the lesson is downloaded", () -> new File(dir, "mu38/20905_play.m3u8").exists() && dao().load("209_20905").getPwd() != null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return detail;
    }

    /** From the offline cache to the course's lessons to playing its downloaded lesson. */
    private Activity playOffline() {
        OfflineCacheActivity cache = start(OfflineCacheActivity.class);
        ((ListView) cache.findViewById(R.id.lv)).performItemClick(courseRow(cache), 1, 1);
        CompleteDownActivity lessons = (CompleteDownActivity) follow(cache);
        ListView list = lessons.findViewById(R.id.lv);
        list.performItemClick(item(list, 1), 1, 1);
        return follow(lessons);
    }

    /**
     * The table of download rows, keyed by "course_lesson" ids such as "209_20905".
     */
    private static DownEntityGenDao dao() {
        return GreenDaoManager.getInstance().getDownEntityGenDao();
    }

    /**
     * Lesson directories sit under filesDir/13800000000/DownLoad; their names are lesson id then
     * course id, for example "20905209".
     */
    private static File lessonDir(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), PHONE + "/DownLoad/" + name);
    }

    private static int courses(OfflineCacheActivity cache) {
        // The first row of the cache list is not a course, so it is left out of the count.
        return ((ListView) cache.findViewById(R.id.lv)).getCount() - 1;
    }

    private static View courseRow(OfflineCacheActivity cache) {
        return item(cache.findViewById(R.id.lv), 1);
    }

    private static String url(View player) {
        // mUrl is private to the player and is read by reflection; it stays null until a playlist
        // is set.
        waitUntil("the player gets its playlist", () -> ReflectionHelpers.getField(player, "mUrl") != null);
        return ReflectionHelpers.getField(player, "mUrl");
    }

    private static View item(ListView list, int position) {
        // The list is laid out first so its children exist. getChildAt counts only visible
        // children, so position 3 with the first visible row at 1 is child 2.
        layout(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

}
