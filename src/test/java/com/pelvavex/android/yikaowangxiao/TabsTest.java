/*
 * Drives the main screen's four tabs through Robolectric against the test server: practice home,
 * papers, courses and Mine, plus the paper search and a paper's summary screen. Small helpers find
 * each tab's fragment by its class name used as tag, open the paper or course tab and wait for its
 * first page, open the course keyword panel, and open or run a search. Paging tests start a load
 * through TwinklingRefreshLayout and then wait on the adapter's count, because rows arrive from
 * the server after the call returns. goOffline and goOnline switch the network between steps to
 * reach the no-network and stored-copy paths.
 */
package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.fragment.ExamPaperFragment;
import com.pelvavex.android.yikaowangxiao.fragment.FindFragment;
import com.pelvavex.android.yikaowangxiao.fragment.MineFragment;
import com.pelvavex.android.yikaowangxiao.fragment.RefreshSubjectFragment;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabs: the main screen's four tabs, the paper search and the paper summary. */
public class TabsTest extends AppTest {

    private static Fragment fragment(MainActivity main, Class<?> type) {
        // Tabs are looked up under their class's full name as tag; with no such fragment
        // findFragmentByTag returns null and tab then throws.
        return main.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static View tab(MainActivity main, Class<?> type) {
        return fragment(main, type).getView();
    }

    private static int resourceOf(Activity screen, int id) {
        // Reads back the drawable resource the icon was created from, which tells a selected icon
        // from an unselected one without comparing pixels.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static ListView papers(MainActivity main) {
        click(main, R.id.rlExamPaper);
        ListView list = tab(main, ExamPaperFragment.class).findViewById(R.id.listView);
        // Adapter position 0 is a header row holding the search box and the banner; paper rows
        // follow from position 1.
        waitUntil("the first page of papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        return list;
    }

    private static ListView courses(MainActivity main) {
        click(main, R.id.rlFind);
        ListView list = tab(main, FindFragment.class).findViewById(R.id.listView);
        // The first page of courses has five rows; the paging tests count on from this number.
        waitUntil("the first page of courses", () -> list.getAdapter().getCount() == 5);
        return list;
    }

    /** Opens the course tab's keyword panel; returns its search field, focused. */
    private static EditText keywordPanel(MainActivity main) {
        courses(main);
        View find = tab(main, FindFragment.class);
        click(find.findViewById(R.id.right));
        EditText words = find.findViewById(R.id.searchTitle);
        // Makes the field the screen's current focus, as a tap on it would.
        shadowOf(main).setCurrentFocus(words);
        return words;
    }

    private static SearchActivity openSearch(MainActivity main, ListView papers) {
        // The search box lives in the papers list's header row, built afresh from the adapter;
        // clicking it starts SearchActivity from the main screen.
        click(papers.getAdapter().getView(0, null, papers).findViewById(R.id.rl_search));
        return (SearchActivity) follow(main);
    }

    private static void search(SearchActivity screen, String words) {
        // The query is submitted through the keyboard's search action, sent right after the text
        // is typed.
        type(screen, R.id.etSearch, words);
        ((EditText) screen.findViewById(R.id.etSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theTabsSwitchAndBackTwiceLeaves() {
        MainActivity main = startAsGuest(R.id.select_two);
        View home = tab(main, RefreshSubjectFragment.class);
        waitUntil("the practice home", () -> text(home, R.id.ranking).length() > 0);
        assertNull("the server has no newer version: nothing stops the app", ShadowAlertDialog.getLatestAlertDialog());
        click(main, R.id.rlMine);
        // Selecting Mine swaps both icons and both label colours: Mine gets its selected icon and
        // the color_26bdf8 colour, while practice home gets its unselected icon and color_9.
        assertEquals(R.drawable.biaoqian_wo, resourceOf(main, R.id.ivMine));
        assertEquals(R.drawable.biaoqian_shuatiweixuan, resourceOf(main, R.id.ivRefreshSubject));
        assertEquals(main.getResources().getColor(R.color.color_26bdf8), ((TextView) main.findViewById(R.id.tvMine)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.color_9), ((TextView) main.findViewById(R.id.tvRefreshSubject)).getCurrentTextColor());
        // The old tab is hidden rather than removed, so its fragment stays in the manager.
        assertTrue(fragment(main, MineFragment.class).isVisible());
        assertTrue(fragment(main, RefreshSubjectFragment.class).isHidden());

        // The first back press only warns with a toast; the second one finishes the main screen.
        main.onBackPressed();
        assertEquals("再次按返回键退出", lastToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        // Lowering the installed version name to 0.9 makes the server's 1.0 newer, so the update
        // dialog is offered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        startAsGuest(R.id.select_two);
        waitUntil("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void practiceHomeShowsTheChosenExamsFiguresAndOpensItsEntries() {
        MainActivity main = startAsGuest(R.id.select_two);
        View home = tab(main, RefreshSubjectFragment.class);
        waitUntil("the practice figures", () -> text(home, R.id.ranking).length() > 0);
        // Rank and the number of answerers vary on the server, so only their form is checked: a
        // positive number with no leading zero.
        assertTrue(text(home, R.id.ranking).matches("总排名:[1-9]\\d*"));
        // A fresh guest has answered nothing, so the count is 0 and the rate 0%.
        assertEquals("累计答题0道", text(home, R.id.cumulativeAnswer));
        assertEquals("0%", text(home, R.id.correctRate));
        assertTrue(text(home, R.id.updateTime).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(text(home, R.id.answerNum).matches("已有[1-9]\\d*个小伙伴作答"));
        RecyclerView special = home.findViewById(R.id.listView);
        // Four subject rows are shown for the exam chosen with select_two.
        assertEquals(4, special.getAdapter().getItemCount());
        View first = special.getChildAt(0);
        assertEquals("药学专业知识（一）", text(first, R.id.title));

        click(first.findViewById(R.id.specialPratice));
        Intent practice = opened(main, SpecialPracticeActivity.class);
        assertEquals("5101", practice.getStringExtra("id"));
        assertEquals("5100", practice.getStringExtra("pid_id"));
        click(home.findViewById(R.id.myError));
        opened(main, MyWrongSubjectActivity.class);
        click(home.findViewById(R.id.historyRecord));
        opened(main, AnswerRecordActivity.class);
        click(home.findViewById(R.id.myCollection));
        opened(main, MyCollectionSubjectActivity.class);
        click(home.findViewById(R.id.dayExercise));
        // The daily exercise entry goes to NoviceGuideActivity with isDaily passed as the string
        // "true", not as a boolean extra.
        assertEquals("true", opened(main, NoviceGuideActivity.class).getStringExtra("isDaily"));
        click(home.findViewById(R.id.examType));
        opened(main, SelectExamTypeActivity.class);
    }

    @Test
    public void afterARotationEachTabIsThereOnce() {
        MainActivity main = startAsGuest(R.id.select_two);
        // recreate destroys the screen and builds it again from its saved state, as a rotation
        // does.
        MainActivity turned = (MainActivity) controllerOf(main).recreate().get();
        // Counts the home fragments: a restored one plus a newly added one would make 2.
        long homes = turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RefreshSubjectFragment).count();
        assertEquals(1, homes);
        assertFalse(fragment(turned, RefreshSubjectFragment.class).isHidden());
    }

    @Test
    public void offlineWithNothingStoredThePracticeHomeShowsAnEmptyRing() {
        Activity login = passSplash();
        // Waits for the session id before going offline, so the session exists before the network
        // is cut.
        waitUntil("a session id", () -> !UserInfoUtil.getSid(login).isEmpty());
        click(login, R.id.tourise);
        goOffline();
        // The exam is chosen only after the network is cut, so the home gets neither a server
        // answer nor a stored copy.
        View home = tab(chooseExam(next(login), R.id.select_two), RefreshSubjectFragment.class);
        waitUntil("the empty figures", () -> text(home, R.id.ranking).length() > 0);
        assertEquals("0%", text(home, R.id.correctRate));
        assertEquals("累计答题0道", text(home, R.id.cumulativeAnswer));
        // With nothing answered the ring's sweep must be exactly 0; the last 0 is the allowed
        // delta.
        assertEquals(0, blueSweep(home.findViewById(R.id.circleprogress)), 0);
    }

    @Test
    public void offlineThePracticeHomeShowsTheStoredCopy() {
        MainActivity main = startAsGuest(R.id.select_three);
        View home = tab(main, RefreshSubjectFragment.class);
        waitUntil("the practice figures", () -> text(home, R.id.ranking).length() > 0);
        String rank = text(home, R.id.ranking);

        // The online visit above has loaded this exam's figures; after going offline, the restart
        // below must show the same rank.
        goOffline();
        // With the guest and exam stored, passSplash leads straight to MainActivity.
        MainActivity again = (MainActivity) passSplash();
        View stored = tab(again, RefreshSubjectFragment.class);
        waitUntil("the stored figures", () -> text(stored, R.id.ranking).length() > 0);
        assertEquals(rank, text(stored, R.id.ranking));
        // The first subject of the select_three exam still shows with no network.
        assertEquals("基础护理学", text(((RecyclerView) stored.findViewById(R.id.listView)).getChildAt(0), R.id.title));
    }

    @Test
    public void thePaperTabPagesThroughTheExamsPapersAndItsBannerOpensTheAd() {
        MainActivity main = startAsGuest(R.id.select_two);
        ListView list = papers(main);
        assertEquals("2024年执业药师《药学专业知识（一）》考前模拟卷", text(list.getAdapter().getView(1, null, list), R.id.paperTitle));
        TwinklingRefreshLayout refresh = tab(main, ExamPaperFragment.class).findViewById(R.id.refresh);
        // Loading more adds the second page, so the count grows from 6 to 8; one more load finds
        // nothing and shows the end-of-list toast.
        refresh.startLoadMore();
        waitUntil("the second page", () -> list.getAdapter().getCount() == 8);
        refresh.startLoadMore();
        waitUntil("the end of the list", () -> "没有更多数据了".equals(lastToast()));

        // The banner's first child is its first page.
        View banner = ((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.banner)).getChildAt(0);
        // The click is repeated inside the wait because the banner may not have its ad yet; the
        // wait ends once a click has started a screen.
        waitUntil("the banner", () -> {
            click(banner);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // The ad opens the web view with its link passed as web_view_url.
        assertEquals("http://www.medquiz.example/?ad=80-1", opened(main, WebViewActivity.class).getStringExtra("web_view_url"));
    }

    @Test
    public void anEmptyExamNumberIsRefusedAndOneWithSpacesIsSent() {
        MainActivity main = startAsGuest(R.id.select_two);
        // the mark that submitting a special-offer (603) paper leaves
        SpUtil.put(main, "one_paper_sign", true);
        // With the mark set, opening the paper tab shows the exam-number dialog.
        papers(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.findViewById(R.id.alert_button));
        assertEquals("输入的考试编号不能为空", lastToast());
        ((EditText) dialog.findViewById(R.id.alert_ed)).setText(" 2024 0601 ");
        // Spaces around and inside the number are removed, so " 2024 0601 " is sent and stored
        // under medical_school as "20240601".
        click(dialog.findViewById(R.id.alert_button));
        waitUntil("the exam number sent", () -> !dialog.isShowing());
        assertEquals("提交成功", lastToast());
        assertEquals("20240601", SpUtil.get(main, "medical_school", ""));
    }

    @Test
    public void afterAFailedLoadRetryLoadsThePapers() {
        MainActivity main = startAsGuest(R.id.select_two);
        goOffline();
        click(main, R.id.rlExamPaper);
        View tab = tab(main, ExamPaperFragment.class);
        // Offline, the tab shows its no-network layout instead of the list.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llNoNet).getVisibility());
        goOnline();
        // Reload fetches the first page of 6 again and switches back to the data layout.
        click(tab.findViewById(R.id.reLoad));
        ListView list = tab.findViewById(R.id.listView);
        waitUntil("the papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlData).getVisibility());
    }

    @Test
    public void searchFindsPapersByNameLoadsMoreAndOffersTheQueryAgain() {
        MainActivity main = startAsGuest(R.id.select_two);
        ListView list = papers(main);
        // The search screen is started from the main screen through the header row's search box.
        SearchActivity search = openSearch(main, list);
        search(search, "执业药师");
        RecyclerView found = search.findViewById(R.id.rvSearch);
        // The first page of results has 5 rows; loading more brings the total to 7.
        waitUntil("the results", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 5);
        ((TwinklingRefreshLayout) search.findViewById(R.id.refresh)).startLoadMore();
        waitUntil("more results", () -> found.getAdapter().getItemCount() == 7);

        // Reopening search shows the last query in its history, and clicking it searches again
        // from the first page of 5.
        SearchActivity again = openSearch(main, list);
        RecyclerView history = again.findViewById(R.id.rvHistory);
        assertEquals("执业药师", text(history.getChildAt(0), R.id.tvHistory));
        click(history.getChildAt(0));
        RecyclerView foundAgain = again.findViewById(R.id.rvSearch);
        waitUntil("the results again", () -> foundAgain.getAdapter() != null && foundAgain.getAdapter().getItemCount() == 5);
    }

    @Test
    public void searchRefusesAnEmptyQueryAndKeepsTheLastFive() {
        MainActivity main = startAsGuest(R.id.select_two);
        ListView list = papers(main);
        SearchActivity search = openSearch(main, list);
        search(search, "  ");
        assertEquals("请输入您搜索的内容", lastToast());
        // Six queries are run while the history keeps only five of them.
        for (String words : new String[]{"2022", "2023", "2024", "药学", "药事", "真题"}) {
            search(search, words);
        }
        RecyclerView history = openSearch(main, list).findViewById(R.id.rvHistory);
        assertEquals(5, history.getAdapter().getItemCount());
        // The oldest query, "2022", has dropped out; the rest are listed oldest first, from "2023"
        // at row 0 to "真题" at row 4.
        assertEquals("2023", text(history.getChildAt(0), R.id.tvHistory));
        assertEquals("真题", text(history.getChildAt(4), R.id.tvHistory));
    }

    @Test
    public void aNewPaperOpensItsSummaryWhereAnsweringStartsAndTheDialPanelOpens() {
        MainActivity main = startAsGuest(R.id.select_two);
        ListView list = papers(main);
        // Row 1 is the first paper, and clicking its data area opens the paper's summary screen.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.rlData));
        Activity info = follow(main);
        assertEquals("2024年执业药师《药学专业知识（一）》考前模拟卷", text(info, R.id.headTitle));
        assertEquals("本套试题共7题", text(info, R.id.quetionNum));

        click(info, R.id.phoneSign);
        assertEquals(View.VISIBLE, info.findViewById(R.id.rlDialPhone).getVisibility());
        click(info, R.id.callPhone);
        // Without the CALL_PHONE permission the call is refused with a toast; once the permission
        // is granted, the same click starts a dial intent for the number.
        assertEquals("请先允许拨打电话权限", lastToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(info, R.id.callPhone);
        // getNextStartedActivity takes the dial intent off the queue, so the following check sees
        // the answering screen.
        assertEquals("tel:010-55501234", shadowOf(info).getNextStartedActivity().getDataString());

        click(info, R.id.startAnswer);
        assertEquals("3001", opened(info, DailyPracticeActivity.class).getStringExtra("exampaperid"));
        // Starting to answer also closes the summary screen.
        assertTrue(info.isFinishing());
    }

    @Test
    public void theCourseTabPagesThroughCoursesRefreshesAndARowOpensTheCourse() {
        MainActivity main = startAsGuest(R.id.select_two);
        ListView list = courses(main);
        TwinklingRefreshLayout refresh = tab(main, FindFragment.class).findViewById(R.id.refresh);
        refresh.startLoadMore();
        // Courses load 5 at a time: 5, then 10, then 12 on the last page; a further load shows the
        // no-more-data toast, and a refresh goes back to the first 5.
        waitUntil("the second page", () -> list.getAdapter().getCount() == 10);
        refresh.startLoadMore();
        waitUntil("the last page", () -> list.getAdapter().getCount() == 12);
        refresh.startLoadMore();
        waitUntil("the end of the list", () -> "暂无更多数据".equals(lastToast()));
        refresh.startRefresh();
        waitUntil("the first page again", () -> list.getAdapter().getCount() == 5);

        // The click goes through the ListView with its laid-out child at position 1, so the list's
        // item click listener runs.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = opened(main, CourseDetailActivity.class);
        assertEquals("3", detail.getStringExtra("flag"));
        assertEquals("202", detail.getStringExtra("course_id"));
    }

    @Test
    public void theCategoryFilterAndTheSortNarrowAndOrderTheCourses() {
        MainActivity main = startAsGuest(R.id.select_two);
        ListView list = courses(main);
        View find = tab(main, FindFragment.class);
        click(find.findViewById(R.id.exam_type));
        ListView parents = find.findViewById(R.id.lv_fenlei1), children = find.findViewById(R.id.lv_fenlei2);
        waitUntil("the categories", () -> parents.getAdapter() != null && parents.getAdapter().getCount() == 4);
        // Picking the third parent category (index 2) fills the child list with 3 entries; picking
        // its second child (index 1) sets the label and narrows the course list to 3.
        parents.performItemClick(null, 2, 2);
        assertEquals(3, children.getAdapter().getCount());
        children.performItemClick(null, 1, 1);
        assertEquals("西药执业药师", text(find, R.id.type_tv));
        waitUntil("the category's courses", () -> list.getAdapter().getCount() == 3);

        click(find.findViewById(R.id.orders));
        ((ListView) find.findViewById(R.id.order_lv)).performItemClick(null, 3, 3);
        // Sort option index 3 reorders the same 3 courses; the first and last titles fix the
        // order.
        waitUntil("the courses by price", () -> list.getAdapter().getCount() == 3);
        assertEquals("西药执业药师全科套餐", text(list.getAdapter().getView(0, null, list), R.id.tv_course_title));
        assertEquals("执业药师《药事管理与法规》冲刺班", text(list.getAdapter().getView(2, null, list), R.id.tv_course_title));
    }

    @Test
    public void theKeywordPanelFindsCoursesByTitleAndPagesEachSearchFromItsStart() {
        MainActivity main = startAsGuest(R.id.select_two);
        EditText words = keywordPanel(main);
        View find = tab(main, FindFragment.class);
        ListView found = find.findViewById(R.id.listView2);
        TwinklingRefreshLayout more = find.findViewById(R.id.refresh2);
        // Each search starts from its own first page: "医师" gives 5 with nothing more, then "执业"
        // gives 5 again instead of adding to the old rows, and 9 after loading more.
        words.setText("医师");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the courses found", () -> found.getAdapter().getCount() == 5);
        assertEquals("临床执业医师精讲班", text(found.getAdapter().getView(0, null, found), R.id.tv_course_title));
        more.startLoadMore();
        waitUntil("the end of the results", () -> "暂无更多数据".equals(lastToast()));

        words.setText("执业");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the new results", () -> found.getAdapter().getCount() == 5);
        more.startLoadMore();
        waitUntil("the rest of the new results", () -> found.getAdapter().getCount() == 9);
        // Cancelling the search makes the select_data view visible again.
        click(find.findViewById(R.id.cancel_search));
        assertEquals(View.VISIBLE, find.findViewById(R.id.select_data).getVisibility());
    }

    @Test
    public void aHardwareEnterInTheKeywordPanelSearchesOnce() throws InterruptedException {
        MainActivity main = startAsGuest(R.id.select_two);
        EditText words = keywordPanel(main);
        ListView found = tab(main, FindFragment.class).findViewById(R.id.listView2);
        words.setText("医师");
        // A hardware Enter sends a down and an up event; both reach the field, but the search must
        // run only once.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil("the courses found", () -> found.getAdapter().getCount() >= 5);
        // Waiting a real second and idling the looper gives a second search time to add its rows;
        // the count must still be 5, not 10.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(5, found.getAdapter().getCount());
    }

    @Test
    public void offlineTheCourseTabShowsTheNoNetworkBarAndReloadsOnReconnect() {
        MainActivity main = startAsGuest(R.id.select_two);
        ListView list = courses(main);
        View find = tab(main, FindFragment.class);
        ((TwinklingRefreshLayout) find.findViewById(R.id.refresh)).startLoadMore();
        waitUntil("the second page", () -> list.getAdapter().getCount() == 10);
        // Going offline after two pages shows the no-network bar; reconnecting hides it and
        // reloads, so the list drops back to the first 5.
        goOffline();
        assertEquals(View.VISIBLE, find.findViewById(R.id.ll_nonet).getVisibility());
        goOnline();
        assertFalse(find.findViewById(R.id.ll_nonet).isShown());
        waitUntil("the list reloaded", () -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void mineShowsTheLoggedInUserAndTheCountsItsScreensReport() {
        MainActivity main = startLoggedIn("13800000000", "123456", R.id.select_two);
        click(main, R.id.rlMine);
        View mine = tab(main, MineFragment.class);
        // A logged-in user's phone appears as the name, and the login prompt is hidden.
        assertEquals("13800000000", text(mine, R.id.userName));
        assertFalse(mine.findViewById(R.id.proty_login).isShown());
        ImageView photo = mine.findViewById(R.id.userPhoto);
        // A GlideDrawable in the photo view shows that Glide has loaded the avatar.
        waitUntil("the avatar", () -> photo.getDrawable() instanceof GlideDrawable);

        click(mine.findViewById(R.id.myticket));
        Activity tickets = follow(main);
        waitUntil("the coupons", () -> text(tickets, R.id.nopay).startsWith("可用优惠券("));
        // The coupon screen's label carries the unused count in parentheses; stripping every
        // non-digit leaves the number Mine must show.
        String unused = text(tickets, R.id.nopay).replaceAll("\\D", "");
        assertEquals(unused, text(mine, R.id.ticket_num));
        click(mine.findViewById(R.id.mycourse));
        follow(main);
        // After My Courses has been opened, only the form of Mine's course count is checked: a
        // positive number.
        waitUntil("the course count", () -> text(mine, R.id.course_num).matches("[1-9]\\d*"));
    }

    @Test
    public void forAGuestMineOffersLoginAndEachEntryOpensItsScreen() {
        MainActivity main = startAsGuest(R.id.select_two);
        click(main, R.id.rlMine);
        View mine = tab(main, MineFragment.class);
        // For a guest the name is hidden, and the login entry opens a login screen with the
        // tourise_login extra.
        assertFalse(mine.findViewById(R.id.userName).isShown());
        click(mine.findViewById(R.id.proty_login));
        assertTrue(opened(main, Login_Activity.class).getBooleanExtra("tourise_login", false));
        click(mine.findViewById(R.id.mycourse));
        opened(main, MyCourseActivity.class);
        click(mine.findViewById(R.id.myorder));
        opened(main, MyOrderActivity.class);
        click(mine.findViewById(R.id.myticket));
        opened(main, TicketActivity.class);
        click(mine.findViewById(R.id.cache));
        opened(main, OfflineCacheActivity.class);
        click(mine.findViewById(R.id.cut_exam));
        // Switching exams opens the chooser with startType "2".
        assertEquals("2", opened(main, SelectExamTypeActivity.class).getStringExtra("startType"));
        click(mine.findViewById(R.id.setting));
        opened(main, Setting_Activity.class);
        click(mine.findViewById(R.id.help_yikao));
        opened(main, UsingHelpActivity.class);
    }
}
