/*
 * Drives the exam-practice screens end to end under Robolectric, each test starting a fresh guest
 * session and reaching a question pager from the paper list, the daily practice or a subject tree.
 * The tests tap views, wait on background loads with waitUntil and step the main looper by hand,
 * so fragments, timers and scrolls advance only when a helper idles it. Private helpers turn these
 * steps into answering actions: openPaper and openDaily reach the pager, page finds the shown
 * question, choose and swipeBack move through questions, and reportFrom waits for the scored
 * report. Because there is no real time or drawing, helpers that follow a tap idle the looper
 * before the next read.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pelvavex.android.yikaowangxiao.bean.PaperDataBean;
import com.pelvavex.android.yikaowangxiao.bean.TableOfMyAnswerBean;
import com.pelvavex.android.yikaowangxiao.fragment.ExamPaperFragment;
import com.pelvavex.android.yikaowangxiao.fragment.RefreshSubjectFragment;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.view.ClickSpan;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answering questions and reviewing results, each from the app's start as a guest (a fresh session, so a fresh
 * user on the server) who picks 执业药师. The paper used is seed paper 3001: 7 questions, in order single choice
 * (B right), single choice with a picture (A), two single choices on one material (A, B), multiple choice (A-D),
 * true/false (right) and a short answer.
 */
public class PracticeTest extends AppTest {
    /**
     * Both the paper list and the pager header show this title, so openPaperRow finds the row by
     * it and tests compare headers to it.
     */
    private static final String PAPER = "2024年执业药师《药学专业知识（一）》考前模拟卷";

    @Test
    public void aPaperFromThePaperListIsAnsweredPageByPage() {
        // Status "2" selects the row before any answer has been saved, so this always opens
        // question 1.
        DailyPracticeActivity practice = openPaper(startAsGuest(R.id.select_two), "2");
        assertEquals(PAPER, text(practice, R.id.tv_head_title));
        assertEquals("1/7", text(practice, R.id.tv_exampaper_num));
        // The 65 seconds push the timer past one minute; the regex accepts any seconds value
        // because the clock may already have ticked during loading.
        passSeconds(65);
        assertTrue(text(practice, R.id.tv_time).matches("01:\\d\\d"));
        // Choosing on a single choice question advances the pager by itself, which is why the
        // counter reads 2/7 without a next tap.
        choose(practice, 1);
        assertEquals("2/7", text(practice, R.id.tv_exampaper_num));
        click(practice, R.id.iv_next);
        assertEquals("3/7", text(practice, R.id.tv_exampaper_num));
        View material = page(practice);
        // The third question has a folded material block; opening it flips the label text and
        // shows the material body.
        click(material.findViewById(R.id.ll_open_close_material));
        assertEquals("收起材料", text(material, R.id.tv_open_close_material));
        assertEquals(View.VISIBLE, material.findViewById(R.id.ll_material_content).getVisibility());
        assertTrue(text(material, R.id.tv_material).contains("弱酸性药物"));
        swipeBack(practice);
        // Two swipes back from question 3 reach question 1, where the option chosen earlier still
        // shows white text.
        swipeBack(practice);
        assertEquals("1/7", text(practice, R.id.tv_exampaper_num));
        assertEquals(Color.WHITE, option(practice, 1).getCurrentTextColor());
        swipeBack(practice);
        // A third swipe on the first page stays there and only raises the toast.
        assertEquals("这已经是第一题了", lastToast());
    }

    @Test
    public void aQuestionIsCollectedAndTakenBack() {
        DailyPracticeActivity practice = openPaper(startAsGuest(R.id.select_two), "2");
        click(practice, R.id.iv_collect);
        waitUntil("the collect", () -> "收藏成功".equals(lastToast()));
        // The icon is checked by the resource it was built from, which tells the selected and
        // plain star drawables apart.
        assertEquals(R.drawable.shoucangshiti_xuanzhong, shadowOf(((ImageView) practice.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        click(practice, R.id.iv_collect);
        waitUntil("the uncollect", () -> "已取消收藏".equals(lastToast()));
        assertEquals(R.drawable.shoucangshiti, shadowOf(((ImageView) practice.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anErrorReportNeedsAChosenType() {
        DailyPracticeActivity practice = openPaper(startAsGuest(R.id.select_two), "2");
        click(practice, R.id.iv_head_submit_error);
        Activity report = follow(practice);
        // Tapping the same type twice selects and then clears it, so the first submit has no type
        // and is refused with a toast.
        click(report, R.id.ll_error0);
        click(report, R.id.ll_error0);
        click(report, R.id.tv_head_submit);
        assertEquals("请先选择遇到的问题", lastToast());
        click(report, R.id.ll_error1);
        type(report, R.id.et_describe, "答案不对");
        // The counter is typed length over the 60 limit; the four characters entered give "4/60".
        assertEquals("4/60", text(report, R.id.tv_num));
        click(report, R.id.tv_head_submit);
        waitUntil("the report sent", report::isFinishing);
        assertEquals("提交成功，感谢您的反馈", lastToast());
    }

    @Test
    public void theAnswerSheetMarksAnsweredQuestionsAndJumpsToOne() {
        DailyPracticeActivity practice = openPaper(startAsGuest(R.id.select_two), "2");
        choose(practice, 1);
        click(practice, R.id.iv_submit_exam);
        Activity sheet = follow(practice);
        List<TextView> cells = cells(sheet);
        assertEquals(7, cells.size());
        // Cell 0 belongs to the answered question and cell 1 to an unanswered one, so their text
        // colours differ.
        assertEquals(sheet.getResources().getColor(R.color.color_f), cells.get(0).getCurrentTextColor());
        assertEquals(sheet.getResources().getColor(R.color.color_0), cells.get(1).getCurrentTextColor());
        click(cells.get(4));
        // Cell 4 is the fifth question, and the returned result moves the pager to 5/7.
        returnResult(sheet);
        assertEquals("5/7", text(practice, R.id.tv_exampaper_num));
        // The jump's scroll must finish before the sheet is opened again, or the next jump starts
        // from a moving pager.
        settle(practice.findViewById(R.id.viewpager));
        click(practice, R.id.iv_submit_exam);
        Activity again = follow(practice);
        click(cells(again).get(0));
        returnResult(again);
        assertEquals(Color.WHITE, option(practice, 1).getCurrentTextColor());
    }

    @Test
    public void submittingScoresTheAnswersAndTheReportShowsThem() {
        MainActivity main = startAsGuest(R.id.select_two);
        DailyPracticeActivity practice = openPaper(main, "2");
        // The choices run through the questions in order: two single choices, the two material
        // questions, all four options of the multiple choice, then the true/false button.
        choose(practice, 1);
        choose(practice, 1);
        choose(practice, 0);
        choose(practice, 0);
        for (int i = 0; i < 4; i++) {
            choose(practice, i);
        }
        click(practice, R.id.iv_next);
        click(page(practice).findViewById(R.id.ll_choice_right));
        assertEquals("7/7", text(practice, R.id.tv_exampaper_num));
        click(practice, R.id.iv_next);
        // Next on the last question opens the submit prompt instead of paging; with the short
        // answer still empty it shows the unanswered wording.
        assertEquals("还有试题未做，是否交卷？", text(practice, R.id.tv_submit_content));
        click(practice, R.id.tv_cancle_submit);
        type(page(practice), R.id.et_describe, "承担药品全过程的责任");
        // Leaving the page and coming back checks that the typed answer is kept by the page rather
        // than lost with its view.
        swipeBack(practice);
        click(practice, R.id.iv_next);
        assertEquals("承担药品全过程的责任", text(page(practice), R.id.et_describe));
        passSeconds(65);
        // The clock is read before submitting so the report's duration can be compared to it
        // exactly.
        String time = text(practice, R.id.tv_time);
        click(practice, R.id.iv_next);
        // With every question now answered, the prompt switches to the plain confirm wording.
        assertEquals("立即交卷？", text(practice, R.id.tv_submit_content));
        click(practice, R.id.tv_submit);
        Activity report = reportFrom(practice);
        assertEquals("共7题  正确5题   用时" + time, text(report, R.id.tv_report_content));
        // Five right out of seven is 71.4%, shown as 71%.
        assertEquals("71%", text(report, R.id.correctRate));
        // The ring's blue arc is 360 degrees times 71 / 100, that is 255.6 degrees, checked to
        // within 0.01.
        assertEquals(360 * 71 / 100f, blueSweep(report.findViewById(R.id.circleprogress)), 0.01f);
        // After submitting, the paper's row reaches status "0", and tapping it opens the report
        // card instead of the pager.
        assertEquals(ReportCardActivity.class, openPaperRow(main, "0").getClass());
    }

    @Test
    public void aSavedPaperResumesWhereItWasLeft() {
        MainActivity main = startAsGuest(R.id.select_two);
        DailyPracticeActivity practice = openPaper(main, "2");
        // Choosing B on question 1 moves to question 2, choosing A there moves to question 3, so
        // two answers are held when the screen is left.
        choose(practice, 1);
        choose(practice, 0);
        passSeconds(10);
        String time = text(practice, R.id.tv_time);
        click(practice, R.id.iv_head_back);
        // Back does not leave at once; it shows the save or quit panel.
        assertEquals(View.VISIBLE, practice.findViewById(R.id.rlOrder).getVisibility());
        click(practice, R.id.tv_quiet);
        waitUntil("the save", practice::isFinishing);
        assertEquals("保存成功", lastToast());
        List<TableOfMyAnswerBean> saved = GreenDaoUtil.getMyAnswerData("3001");
        // The last saved row for paper 3001 holds one entry per answered question, keyed by the
        // paper and question and valued by the chosen option.
        assertEquals("{\"3001_1_151001_1\":\"2\",\"3001_1_151004_2\":\"1\"}", saved.get(saved.size() - 1).getParameters());

        DailyPracticeActivity resumed = openPaper(main, "1");
        // Status "1" is the half-answered row, and the pager resumes on question 3, the one after
        // the last answer.
        assertEquals("3/7", text(resumed, R.id.tv_exampaper_num));
        assertEquals(View.VISIBLE, resumed.findViewById(R.id.rl_remind).getVisibility());
        passSeconds(1);
        // The clock continues from the saved value: a clock restarted at zero would read 00:01,
        // less than the saved 00:10 or more.
        assertTrue(seconds(text(resumed, R.id.tv_time)) > seconds(time));
        swipeBack(resumed);
        assertEquals(Color.WHITE, option(resumed, 0).getCurrentTextColor());
    }

    @Test
    public void aSavedDailyPracticeResumesFromThePracticeRecords() {
        MainActivity main = startAsGuest(R.id.select_two);
        DailyPracticeActivity daily = openDaily(main);
        choose(daily, 0);
        click(daily, R.id.iv_head_back);
        click(daily, R.id.tv_quiet);
        waitUntil("the save", daily::isFinishing);
        click(homeView(main).findViewById(R.id.historyRecord));
        Activity records = follow(main);
        RecyclerView list = records.findViewById(R.id.listView);
        // The record list fills from a load, so the test waits for its single row before reading
        // it.
        waitUntil("the records", () -> list.getChildCount() == 1);
        assertEquals("未提交", text(list.getChildAt(0), R.id.prectice_record_zhengquelv));
        click(list.getChildAt(0).findViewById(R.id.llData));
        DailyPracticeActivity resumed = practice(follow(records));
        assertEquals("每日一练", text(resumed, R.id.tv_head_title));
        // One of the five daily questions was answered before saving, so the pager resumes at 2/5.
        assertEquals("2/5", text(resumed, R.id.tv_exampaper_num));
    }

    @Test
    public void explanationsOfAllAnswersAndOfTheWrongOnes() {
        DailyPracticeActivity practice = openPaper(startAsGuest(R.id.select_two), "2");
        choose(practice, 1);
        choose(practice, 1);
        // Only question 1 is right here (B) and question 2 is wrong (B where A is right); the rest
        // stay unanswered.
        Activity report = submitFromTheSheet(practice);
        click(report, R.id.ll_all_parsing);
        // The full explanation pager holds all seven questions.
        Activity all = loaded(follow(report), 7);
        assertEquals("1/7", text(all, R.id.tv_exampaper_num));
        assertEquals("正确答案：B", text(page(all), R.id.tv_right_answer));
        assertEquals("您的答案：B", text(page(all), R.id.tv_current_answer));
        ((ViewPager) all.findViewById(R.id.viewpager)).setCurrentItem(4);
        // Setting the item does not run the fragment work by itself; idling creates the fifth
        // page, the multiple choice left unanswered.
        ShadowLooper.idleMainLooper();
        assertEquals("正确答案：A,B,C,D", text(page(all), R.id.tv_right_answer));
        assertEquals("您的答案：未作答", text(page(all), R.id.tv_current_answer));
        ((ViewPager) all.findViewById(R.id.viewpager)).setCurrentItem(5);
        ShadowLooper.idleMainLooper();
        assertEquals("正确答案：正确", text(page(all), R.id.tv_right_answer));
        // The true/false page puts the user's answer in a different view from the choice pages.
        assertEquals("您的答案：未作答", text(page(all), R.id.tv_user_answer));

        click(report, R.id.ll_error_parse);
        // The wrong-only pager has six pages: the one right answer is dropped, and the unanswered
        // questions are kept with the wrong one.
        Activity wrong = loaded(follow(report), 6);
        assertEquals("1/6", text(wrong, R.id.tv_exampaper_num));
        assertEquals("正确答案：A", text(page(wrong), R.id.tv_right_answer));
        assertEquals("您的答案：B", text(page(wrong), R.id.tv_current_answer));
    }

    @Test
    public void specialPracticeOpensItsTreeAndStartsRandomQuestions() {
        MainActivity main = startAsGuest(R.id.select_two);
        RecyclerView subjects = homeView(main).findViewById(R.id.listView);
        // The home screen lists four subjects once its load ends; the first one's button opens its
        // special practice.
        waitUntil("the special subjects", () -> subjects.getChildCount() == 4);
        click(subjects.getChildAt(0).findViewById(R.id.specialPratice));
        Activity special = follow(main);
        RecyclerView tree = special.findViewById(R.id.recycleView);
        waitUntil("the tree", () -> tree.getChildCount() == 2);
        assertEquals("已答0题/共4题", text(special, R.id.tv_questionNum));
        click(tree.getChildAt(0));
        // Tapping the first node expands it from two rows to three.
        assertEquals(3, rows(tree));
        click(tree.getChildAt(1));
        // Tapping the new child row expands it too, adding two rows for five in all.
        assertEquals(5, rows(tree));
        assertEquals("药物的化学结构", text(tree.getChildAt(2), R.id.tv_name));
        click(tree.getChildAt(0));
        // Collapsing the top node hides its child and grandchildren together, leaving two rows.
        assertEquals(2, rows(tree));
        click(tree.getChildAt(0));
        // Expanding it again gives three rows, so the child's own expansion is not restored.
        assertEquals(3, rows(tree));
        click(special, R.id.llSelectQuestion);
        DailyPracticeActivity practice = practice(follow(special));
        assertEquals("药学专业知识（一）", text(practice, R.id.tv_head_title));
        // The random set starts at question 1 of the four counted in the subject header.
        assertEquals("1/4", text(practice, R.id.tv_exampaper_num));
    }

    @Test
    public void wrongQuestionsAreListedRedoneAndDeleted() {
        MainActivity main = startAsGuest(R.id.select_two);
        DailyPracticeActivity practice = openPaper(main, "2");
        // Option A on question 1 and option B on question 2 are both wrong, which gives the two
        // wrong questions counted below.
        choose(practice, 0);
        choose(practice, 1);
        submitFromTheSheet(practice);
        click(homeView(main).findViewById(R.id.myError));
        Activity wrongList = follow(main);
        RecyclerView subjects = wrongList.findViewById(R.id.recycleView);
        waitUntil("the subjects", () -> subjects.getChildCount() == 4);
        assertEquals("2题", text(subjects.getChildAt(0), R.id.tv_total));
        assertEquals("0题", text(subjects.getChildAt(1), R.id.tv_total));
        click(subjects.getChildAt(0));
        Activity knowledge = follow(wrongList);
        RecyclerView tree = knowledge.findViewById(R.id.recycleView);
        waitUntil("the tree", () -> tree.getChildCount() == 1);
        click(tree.getChildAt(0).findViewById(R.id.rl_expand));
        assertEquals(3, rows(tree));
        assertEquals("2题", text(tree.getChildAt(1), R.id.tv_total));
        assertEquals("0题", text(tree.getChildAt(2), R.id.tv_total));

        // Redoing the knowledge point's wrong questions opens a pager over just those two.
        click(tree.getChildAt(1).findViewById(R.id.ll_answer));
        DailyPracticeActivity redo = practice(follow(knowledge));
        assertEquals("1/2", text(redo, R.id.tv_exampaper_num));

        click(tree.getChildAt(0).findViewById(R.id.iv_error_look));
        Activity wrong = loaded(follow(knowledge), 2);
        click(wrong, R.id.tv_delete);
        waitUntil("the delete", () -> "删除成功".equals(lastToast()));
        // Deleting one of the two wrong questions leaves a single page.
        assertEquals("1/1", text(wrong, R.id.tv_exampaper_num));
        // Idling lets the lists below refresh their counts after the delete.
        ShadowLooper.idleMainLooper();
        assertEquals("1题", text(tree.getChildAt(0), R.id.tv_total));
        assertEquals("1题", text(subjects.getChildAt(0), R.id.tv_total));
    }

    @Test
    public void theCollectedCountFollowsACollectAndAnUncollect() {
        MainActivity main = startAsGuest(R.id.select_two);
        DailyPracticeActivity practice = openPaper(main, "2");
        click(practice, R.id.iv_collect);
        waitUntil("the collect", () -> "收藏成功".equals(lastToast()));
        click(homeView(main).findViewById(R.id.myCollection));
        Activity collected = follow(main);
        RecyclerView subjects = collected.findViewById(R.id.recycleView);
        waitUntil("the subjects", () -> subjects.getChildCount() == 4);
        assertEquals("1题", text(subjects.getChildAt(0), R.id.tv_total));
        click(subjects.getChildAt(0));
        Activity knowledge = follow(collected);
        RecyclerView tree = knowledge.findViewById(R.id.recycleView);
        waitUntil("the tree", () -> tree.getChildCount() == 1);
        click(tree.getChildAt(0).findViewById(R.id.ll_answer));
        Activity browse = loaded(follow(knowledge), 1);
        assertEquals("取消收藏", text(browse, R.id.tv_delete));
        click(browse, R.id.tv_delete);
        waitUntil("the uncollect", browse::isFinishing);
        assertEquals("已取消收藏", lastToast());
        ShadowLooper.idleMainLooper();
        // The subject count drops back to zero once the browse screen has taken the question out
        // of the collection.
        assertEquals("0题", text(subjects.getChildAt(0), R.id.tv_total));
        click(collected, R.id.headBack);
        assertTrue(collected.isFinishing());
    }

    @Test
    public void practiceRecordsListTheAnswersAndOpenTheirReport() {
        MainActivity main = startAsGuest(R.id.select_two);
        DailyPracticeActivity practice = openPaper(main, "2");
        choose(practice, 1);
        submitFromTheSheet(practice);
        click(homeView(main).findViewById(R.id.historyRecord));
        Activity records = follow(main);
        RecyclerView list = records.findViewById(R.id.listView);
        waitUntil("the records", () -> list.getChildCount() == 1);
        assertEquals(PAPER, text(list.getChildAt(0), R.id.prectice_record_title));
        assertEquals("共7题", text(list.getChildAt(0), R.id.prectice_record_totalnum));
        assertEquals("正确率14%", text(list.getChildAt(0), R.id.prectice_record_zhengquelv));
        assertEquals("14%", text(records, R.id.mymarkview_textview));
        click(list.getChildAt(0).findViewById(R.id.llData));
        Activity report = follow(records);
        waitUntil("the report", () -> !text(report, R.id.tv_report_content).isEmpty());
        // The duration reads 00:00 because no looper time was passed before submitting.
        assertEquals("共7题  正确1题   用时00:00", text(report, R.id.tv_report_content));
    }

    @Test
    public void theGuideComesBeforeTheFirstDailyPracticeOnly() {
        MainActivity main = startAsGuest(R.id.select_two);
        DailyPracticeActivity daily = openDaily(main);
        assertEquals("每日一练", text(daily, R.id.tv_head_title));
        assertEquals("1/5", text(daily, R.id.tv_exampaper_num));
        // A second tap on daily practice goes straight to the pager, so the guide is shown only
        // the first time.
        click(homeView(main).findViewById(R.id.dayExercise));
        assertEquals(DailyPracticeActivity.class, follow(main).getClass());
    }

    @Test
    public void aQuestionsPictureOpensInTheImageViewer() {
        DailyPracticeActivity practice = openPaper(startAsGuest(R.id.select_two), "2");
        choose(practice, 1);
        TextView title = page(practice).findViewById(R.id.tv_question_title);
        // The picture span is added to the title only after its image loads, so the test waits for
        // exactly one.
        waitUntil("the picture", () -> pictures(title).length == 1);
        pictures(title)[0].onClick(title);
        Activity viewer = follow(practice);
        ImageView image = viewer.findViewById(R.id.img);
        // The viewer shows a transition drawable whose second layer becomes a Glide bitmap once
        // the image has loaded.
        waitUntil("the picture shown", () -> image.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        click(image);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void errorParsingIsRegisteredAndOpensWithItsLayout() throws PackageManager.NameNotFoundException {
        ErrorParsingActivity screen = start(ErrorParsingActivity.class);
        // getActivityInfo throws NameNotFoundException when the activity is not declared, which
        // fails the test.
        screen.getPackageManager().getActivityInfo(new ComponentName(screen, ErrorParsingActivity.class), 0);
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        assertFalse(screen.isFinishing());
    }

    /**
     * The home fragment is found by the tag equal to its class name.
     */
    private static View homeView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(RefreshSubjectFragment.class.getName()).getView();
    }

    /** Opens PAPER from the paper list once its row has the given status ("2" new, "1" being answered). */
    private static DailyPracticeActivity openPaper(MainActivity main, String status) {
        // A new paper first opens an info screen whose start button leads to the pager; a resumed
        // paper opens the pager directly.
        Activity next = openPaperRow(main, status);
        if (next instanceof ExamPaperInfoActivity) {
            click(next, R.id.startAnswer);
            next = follow(next);
        }
        return practice(next);
    }

    /** Taps PAPER's row in the paper list once it has the given status; returns the screen it opens. */
    private static Activity openPaperRow(MainActivity main, String status) {
        click(main, R.id.rlExamPaper);
        // The paper list lives in the exam paper fragment, found by its class name as tag.
        ListView list = main.getSupportFragmentManager().findFragmentByTag(ExamPaperFragment.class.getName()).getView().findViewById(R.id.listView);
        // A one-element array lets the wait's lambda report the found index, since a local int it
        // assigns would have to be effectively final.
        int[] row = {-1};
        waitUntil("the paper in the list", () -> {
            // The adapter may still be null or empty while the list loads, so each pass rechecks
            // it.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof PaperDataBean && PAPER.equals(((PaperDataBean) item).getExampaper_name())
                        && status.equals(((PaperDataBean) item).getStatus())) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        });
        // A fresh row view built by getView carries the row's click listener, so clicking its data
        // area acts like tapping the shown row.
        click(list.getAdapter().getView(row[0], null, list).findViewById(R.id.rlData));
        return follow(main);
    }

    /** Opens daily practice from the home, through the answering guide the first time. */
    private static DailyPracticeActivity openDaily(MainActivity main) {
        click(homeView(main).findViewById(R.id.dayExercise));
        Activity guide = follow(main);
        assertEquals(NoviceGuideActivity.class, guide.getClass());
        ViewPager pages = guide.findViewById(R.id.viewpaper);
        // Each of the three guide pages is dismissed by tapping it, and the last tap must close
        // the guide.
        for (int i = 0; i < 3; i++) {
            click(current(pages));
        }
        assertTrue(guide.isFinishing());
        return practice(follow(guide));
    }

    /**
     * The shown page is found by position, because the pager lays its pages side by side at
     * multiples of its width: item 2 at width 480 is the child whose left edge is 960.
     */
    private static View current(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // No child at that offset means the pager has not laid out its current page.
        throw new AssertionError("no page shown");
    }

    private static DailyPracticeActivity practice(Activity screen) {
        return (DailyPracticeActivity) loaded(screen);
    }

    /**
     * Waits until the pager has at least one question, then idles so the first page's fragment and
     * view are built before tests read them.
     */
    private static Activity loaded(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        waitUntil("the questions", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Checks the page count, for the explanation and wrong-question pagers whose size tells which
     * questions they took.
     */
    private static Activity loaded(Activity screen, int questions) {
        loaded(screen);
        assertEquals(questions, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        return screen;
    }

    /** The shown question's page: the pager's primary fragment. */
    private static View page(Activity screen) {
        // The shown question is the first fragment with the visible hint set and a view built; the
        // pager also keeps neighbour pages alive, so the hint is what separates them.
        for (Fragment page : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        throw new AssertionError("no question shown");
    }

    /** The clock goes on for the given seconds, and a little more so that the timer's last tick is in. */
    private static void passSeconds(int seconds) {
        // For 65 seconds the looper runs 65 500 ms, so a tick due at exactly 65 s has already run.
        ShadowLooper.idleMainLooper(seconds * 1000L + 500, TimeUnit.MILLISECONDS);
    }

    private static TextView option(Activity practice, int index) {
        // Options are the children of the choice container in display order, index 0 being A.
        return ((ViewGroup) page(practice).findViewById(R.id.ll_choice)).getChildAt(index).findViewById(R.id.tv_choice);
    }

    private static void choose(Activity practice, int index) {
        click(((ViewGroup) page(practice).findViewById(R.id.ll_choice)).getChildAt(index));
    }

    /** A finger drags the pager to the right: the previous question. */
    private static void swipeBack(Activity practice) {
        ViewPager pager = practice.findViewById(R.id.viewpager);
        // Settling first makes the drag start from a page at rest.
        settle(pager);
        pager.beginFakeDrag();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        settle(pager);
    }

    /** The pager's scroll runs its course, as the next frames would draw it. */
    private static void settle(ViewPager pager) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll();
        pager.computeScroll();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static Activity submitFromTheSheet(DailyPracticeActivity practice) {
        click(practice, R.id.iv_submit_exam);
        Activity sheet = follow(practice);
        // The sheet's header button opens the submit prompt, and its confirm sends the paper.
        click(sheet, R.id.headRight);
        click(sheet, R.id.tv_submit);
        return reportFrom(sheet);
    }

    private static Activity reportFrom(Activity submitting) {
        Activity report = next(submitting);
        assertEquals(ReportCardActivity.class, report.getClass());
        // The report's numbers fill in after a load, so the text is awaited before the caller
        // reads it.
        waitUntil("the report's numbers", () -> !text(report, R.id.tv_report_content).isEmpty());
        return report;
    }

    private static List<TextView> cells(Activity sheet) {
        List<TextView> cells = new ArrayList<>();
        // Cells are gathered depth first in layout order, so index 4 is the fifth question.
        collect(sheet.findViewById(R.id.recycleView_ll), cells);
        return cells;
    }

    private static void collect(View view, List<TextView> cells) {
        // A cell is any view with the cell id; other groups are searched, and leaves without the
        // id are skipped.
        if (view.getId() == R.id.tv_report) {
            cells.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    private static int rows(RecyclerView list) {
        // Idling first lets the adapter take in the expand or collapse that the click posted.
        ShadowLooper.idleMainLooper();
        return list.getAdapter().getItemCount();
    }

    private static ClickSpan[] pictures(TextView text) {
        CharSequence s = text.getText();
        // Text that is not Spanned has no picture spans, giving an empty array.
        return s instanceof Spanned ? ((Spanned) s).getSpans(0, s.length(), ClickSpan.class) : new ClickSpan[0];
    }

    private static int seconds(String time) {
        // The time reads as mm:ss with two-digit minutes: "01:05" gives 1 * 60 + 5 = 65.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
    }

    private static void type(View in, int id, String text) {
        ((TextView) in.findViewById(id)).setText(text);
        // The text is set directly without key events; idling then runs any work the change posts.
        ShadowLooper.idleMainLooper();
    }
}
