/*
 * Drives the course, order, coupon and payment screens as a user would: each test starts real
 * activities, taps their views, waits for content that arrives from the server, and follows the
 * intents each screen starts. Accounts come from newAccount, which registers a fresh phone number
 * through two HTTP posts. logIn(phone) then creates the app session. Tests that need existing
 * orders or memberships log in as SEED instead. The shownDetail field lives across the calls of
 * one test, so detail() can close the previous course screen before it opens another. The private
 * helpers at the end read list rows by rendering each adapter view and matching its text.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelvavex.android.yikaowangxiao.fragment.ExpireOrderfragment;
import com.pelvavex.android.yikaowangxiao.fragment.ExpireTicketfragment;
import com.pelvavex.android.yikaowangxiao.fragment.OuttimeVipFragment;
import com.pelvavex.android.yikaowangxiao.fragment.StudyingVipFragment;
import com.pelvavex.android.yikaowangxiao.fragment.UnusedOrderfragment;
import com.pelvavex.android.yikaowangxiao.fragment.UnusedTicketFragment;
import com.pelvavex.android.yikaowangxiao.fragment.UsedOrderfragment;
import com.pelvavex.android.yikaowangxiao.fragment.UsedTicketFragment;
import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Courses, orders, coupons and payment, through the real screens against the server replacement.
 */
public class CourseTest extends AppTest {
    /**
     * PWD is the password of every account that newAccount registers and logIn uses. SEED is an
     * existing account whose orders (such as YK202405121530001) and memberships some tests assert
     * on.
     */
    private static final String PWD = "123456", SEED = "13800000000";
    /** The course detail screen open (it holds the local port). */
    private CourseDetailActivity shownDetail;

    @Test
    public void courseDetailShowsHeaderTabsPackagesRelatedAndContacts() {
        // Flag "3" is the value used for every course opened by browsing here. Opening from my
        // courses passes "1", which hides the description block (see the my-courses test).
        CourseDetailActivity d = detail("201", "3");
        assertEquals("临床执业医师精讲班", text(d, R.id.courseTitle));
        assertEquals("￥680.00", text(d, R.id.price));
        assertEquals("48课时", text(d, R.id.lessonHours));
        assertEquals("有效期至2030-12-31", text(d, R.id.timeVality));
        assertEquals("已有1532报名", text(d, R.id.personNum));
        assertTrue(text(d, R.id.introduction).startsWith("临床执业医师精讲班由资深讲师授课"));
        ListView packages = d.findViewById(R.id.packageListView);
        // The package adapter is set only after the server answers, so counting before this wait
        // would dereference a null adapter.
        waitUntil("the packages", () -> packages.getAdapter() != null);
        assertEquals(2, packages.getAdapter().getCount());
        // Collapsed, the package list shows 2 of the course's 3 packages. The arrow expands it to
        // all 3.
        click(d, R.id.arrowImg);
        assertEquals(3, packages.getAdapter().getCount());
        assertEquals("临床执业医师通关套餐", text(packages.getAdapter().getView(0, null, packages), R.id.courseTitle));

        // The relative tab fills a separate ListView (R.id.listView) with the related courses,
        // again asynchronously.
        click(d, R.id.relative);
        ListView related = d.findViewById(R.id.listView);
        waitUntil("the related courses", () -> related.getAdapter() != null);
        assertEquals(3, related.getAdapter().getCount());
        assertEquals("临床执业医师历年真题解析", text(related.getAdapter().getView(0, null, related), R.id.courseTitle));

        // The category tab shows the catalogue. A lesson tapped by someone not enrolled only gives
        // the "not signed up" toast.
        click(d, R.id.category);
        tapAVideoLesson(d);
        assertEquals("您还没有报名", lastToast());

        click(d, R.id.qq);
        // The qq button starts a view intent carrying the course's link. The phone button only
        // opens the dialer with the number and places no call.
        assertEquals("http://127.0.0.1/", shadowOf(d).getNextStartedActivity().getDataString());
        click(d, R.id.phone);
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006001234", dial.getDataString());
    }

    @Test
    public void aCourseWithoutLinkOrPhoneShowsTheCodesToasts() {
        CourseDetailActivity d = detail("206", "3");
        click(d, R.id.qq);
        assertEquals("QQ号码为空", lastToast());
        click(d, R.id.phone);
        assertEquals("电话号码为空", lastToast());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void signingUpWhenNotLoggedInLeadsToLoginAndBack() throws IOException {
        String phone = newAccount();
        Login_Activity tourist = start(Login_Activity.class);
        // Entering as a tourist finishes the login screen. The intents it queued are drained next,
        // so follow(d) later returns the login that the sign-up starts.
        click(tourist, R.id.tourise);
        waitUntil("the tourist entry", tourist::isFinishing);
        forgetStartedScreens(tourist);
        CourseDetailActivity d = detail("201", "3");
        click(d, R.id.immdiateSign);
        Login_Activity login = (Login_Activity) follow(d);
        logIn(login, phone, PWD);
        // After a tourist logs in, a dialog appears. Tapping its no_data_merge button must finish
        // the login screen.
        waitUntil("the merge question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.no_data_merge));
        assertTrue(login.isFinishing());
        // Handing the login's result back to d makes the second sign-up tap go to order
        // confirmation instead of to login.
        returnResult(login);
        click(d, R.id.immdiateSign);
        opened(d, OrderConfirmActivity.class);
    }

    @Test
    public void theUsersOwnListsAskForLoginFirst() {
        // None of the three user lists may open without a session. Each must start the login with
        // tourise_login set to true and finish itself.
        for (Class<? extends Activity> screen : List.of(MyCourseActivity.class, MyOrderActivity.class, TicketActivity.class)) {
            Activity a = start(screen);
            Intent login = opened(a, Login_Activity.class);
            assertTrue(login.getBooleanExtra("tourise_login", false));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void signingUpForAFreeCourseEnrolsItOnTheServer() throws IOException {
        logIn(newAccount());
        CourseDetailActivity d = detail("202", "3");
        // Course 202 is free: the sign-up bar (bottom) shows, and tapping it enrols at once with
        // no order screen. The bar is then swapped for updateBottom.
        assertEquals(View.VISIBLE, d.findViewById(R.id.bottom).getVisibility());
        click(d, R.id.immdiateSign);
        waitUntil("the sign-up", () -> "报名成功".equals(lastToast()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.updateBottom).getVisibility());

        // Reopening the course reads its state from the server again, so the swapped bars prove
        // the enrolment was stored and not only shown.
        CourseDetailActivity again = detail("202", "3");
        assertEquals(View.GONE, again.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.updateBottom).getVisibility());
        // A brand-new account has this one course only, so exactly one row is expected.
        ListView mine = myCourses();
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("临床执业医师历年真题解析", text(mine.getAdapter().getView(0, null, mine), R.id.tv_course_title));
    }

    @Test
    public void orderingAPaidCourseTakesACouponAndTheBookAddress() throws IOException {
        logIn(newAccount());
        CourseDetailActivity d = detail("201", "3");
        click(d, R.id.immdiateSign);
        OrderConfirmActivity confirm = (OrderConfirmActivity) follow(d);
        assertEquals("临床执业医师精讲班", text(confirm, R.id.courseName));
        assertEquals("48课时", text(confirm, R.id.courseHours));
        assertEquals("￥680.00", text(confirm, R.id.payPrice));
        // The coupon count on the confirm screen loads after the screen opens, hence the wait for
        // "2张可用".
        waitUntil("the coupons", () -> text(confirm, R.id.couponNum).equals("2张可用"));

        // Tapping the price row opens the coupon picker. For a new account it shows 2 usable and 3
        // unusable coupons on separate tabs.
        click(confirm, R.id.llPrice);
        CourseTicketActivity picker = (CourseTicketActivity) follow(confirm);
        assertEquals("可用优惠券 (2)", text(picker, R.id.nopay));
        assertEquals("不可用优惠券 (3)", text(picker, R.id.payed));
        ListView coupons = picker.findViewById(R.id.lv);
        assertEquals("￥50", text(coupons.getAdapter().getView(0, null, coupons), R.id.parvalue));
        click(picker, R.id.payed);
        assertEquals(3, listIn(picker, UsedTicketFragment.class).getAdapter().getCount());
        click(picker, R.id.nopay);
        // Choosing the first usable coupon (￥50) and leaving with back returns it to the confirm
        // screen through returnResult.
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        click(picker, R.id.back);
        returnResult(picker);
        // Worked total: 680.00 − 50 = 630. The coupon shows as "￥50.0" and the amount due as
        // "￥630".
        assertEquals("￥50.0", text(confirm, R.id.useState));
        assertEquals("￥630", text(confirm, R.id.payPrice));

        // Course 201 comes with a book, so the address area shows. Submitting with any of the
        // three fields empty only toasts.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.orderArea).getVisibility());
        type(confirm, R.id.userName, "张三");
        type(confirm, R.id.userArea, "北京市海淀区");
        click(confirm, R.id.submitOrder);
        assertEquals("请填写收货人姓名、电话和地址", lastToast());
        type(confirm, R.id.userPhoneNum, "13912345678");
        click(confirm, R.id.submitOrder);
        // With name, phone and address filled in, submitting opens the pay screen, which repeats
        // the discounted total.
        PayTypeActivity pay = (PayTypeActivity) next(confirm);
        assertEquals("确认支付 ￥630", text(pay, R.id.confirmPay));
    }

    @Test
    public void payingWithAlipayFailsUnlessPaidAndThenTheCourseShowsOwned() throws IOException {
        logIn(newAccount());
        PayTypeActivity pay = placeOrder("203");
        // Confirming before a method is chosen only toasts. Choosing Alipay (rl_zfbPay) then lets
        // the confirm button reach PayTask.
        click(pay, R.id.confirmPay);
        assertEquals("请先选择支付方式", lastToast());
        click(pay, R.id.rl_zfbPay);
        click(pay, R.id.confirmPay);
        // Without a preset status the Alipay result is a failure: the toast shows and the pay
        // screen stays open.
        waitUntil("the payment failure", () -> "支付失败!".equals(lastToast()));
        assertFalse(pay.isFinishing());

        // With "9000" set as the next result status, the same confirm completes the payment and
        // the pay screen finishes.
        PayTask.setNextResultStatusForTest("9000");
        click(pay, R.id.confirmPay);
        waitUntil("the payment", pay::isFinishing);
        // Results travel back one screen at a time: pay → confirm (which finishes too) → course
        // detail. The detail screen then toasts "报名成功" and swaps the bars.
        OrderConfirmActivity confirm = (OrderConfirmActivity) returnResult(pay);
        assertTrue(confirm.isFinishing());
        CourseDetailActivity d = (CourseDetailActivity) returnResult(confirm);
        assertEquals("报名成功", lastToast());
        assertEquals(View.GONE, d.findViewById(R.id.bottom).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.updateBottom).getVisibility());
        // Now enrolled, a lesson tap no longer gives the "not signed up" toast; the earlier toast
        // is still the last one. Instead a dialog about mobile data shows.
        tapAVideoLesson(d);
        assertEquals("报名成功", lastToast());
        assertTrue("on mobile data a lesson asks to change the setting", ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void payingWithWechatSendsTheOrderToWechatAndTakesItsAnswer() throws IOException {
        logIn(newAccount());
        PayTypeActivity pay = placeOrder("206");
        // For WeChat the app stores the app id from the order answer under
        // ConstantUtils.WECAHRTAPPID. The wait ends once that value is stored.
        click(pay, R.id.rl_wxPay);
        click(pay, R.id.confirmPay);
        waitUntil("the WeChat order", () -> !SpUtil.get(pay, ConstantUtils.WECAHRTAPPID, "").equals(""));
        assertEquals("wx5a1b2c3d4e5f6a7b", SpUtil.get(pay, ConstantUtils.WECAHRTAPPID, ""));

        // A cancelled PayResp is delivered the way WeChat does it, to WXPayEntryActivity. That
        // screen finishes with the failure toast, while the pay screen stays open for another try.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity answer = start(WXPayEntryActivity.class, fromWechat(resp));
        assertTrue(answer.isFinishing());
        assertEquals("支付失败!", lastToast());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void myOrdersListEachStatusOpenTheDetailCancelAndPay() throws IOException {
        // SEED already owns the paid order YK202405121530001. placeOrder adds one unpaid order,
        // whose code the pay screen received as the orderCode extra.
        logIn(SEED);
        PayTypeActivity placed = placeOrder("206");
        String code = placed.getIntent().getStringExtra("orderCode");
        MyOrderActivity orders = start(MyOrderActivity.class);
        ListView unpaid = list(orders, UnusedOrderfragment.class, code);
        // The unpaid tab can hold other orders, so the row is found by its code rather than
        // assumed at position 0.
        View row = unpaid.getAdapter().getView(codes(unpaid).indexOf(code), null, unpaid);
        assertEquals("课程：执业药师《药事管理与法规》冲刺班", text(row, R.id.orderName));
        assertEquals("去支付", text(row, R.id.pay));

        click(orders, R.id.payed);
        ListView paid = list(orders, UsedOrderfragment.class, "YK202405121530001");
        assertEquals("支付成功", text(paid.getAdapter().getView(0, null, paid), R.id.pay));
        click(paid.getAdapter().getView(0, null, paid));
        OrderDetailActivity detail = (OrderDetailActivity) follow(orders);
        // The order detail fills in after its request, so the wait keys on the order number text.
        waitUntil("the order detail", () -> text(detail, R.id.order_nums).equals("订单：YK202405121530001"));
        assertEquals("支付方式：在线支付", text(detail, R.id.pay_way));
        // Worked amounts: 199.00 course − 20.00 coupon = 179.00 due.
        assertEquals("课程金额：¥199.00", text(detail, R.id.course_money));
        assertEquals("优惠金额：¥20.00", text(detail, R.id.youhui));
        assertEquals("应付金额：¥179.00", text(detail, R.id.should_pay));
        ListView courses = detail.findViewById(R.id.lv);
        assertEquals("初级护师考前押题班", text(courses.getAdapter().getView(0, null, courses), R.id.courseTitle));

        click(orders, R.id.nopay);
        click(unpaid.getAdapter().getView(codes(unpaid).indexOf(code), null, unpaid));
        OrderDetailActivity open = (OrderDetailActivity) follow(orders);
        waitUntil("the unpaid order", () -> text(open, R.id.pay_way).equals("订单状态：未付款"));
        // The pay button of an unpaid order opens the pay screen with the same orderCode.
        click(open, R.id.pay);
        Intent toPay = opened(open, PayTypeActivity.class);
        assertEquals(code, toPay.getStringExtra("orderCode"));

        // A second detail screen is opened for the cancel, because the first one was used to start
        // the payment.
        click(unpaid.getAdapter().getView(codes(unpaid).indexOf(code), null, unpaid));
        OrderDetailActivity cancelling = (OrderDetailActivity) follow(orders);
        waitUntil("the unpaid order", () -> text(cancelling, R.id.pay_way).equals("订单状态：未付款"));
        click(cancelling, R.id.cancel);
        waitUntil("the cancel", () -> "取消成功".equals(lastToast()));
        // Returning the cancelled detail's result refreshes the unpaid tab until the code is gone.
        // The order then appears under the cancel tab (ExpireOrderfragment).
        returnResult(cancelling);
        waitUntil("the unpaid list without the order", () -> !codes(unpaid).contains(code));
        click(orders, R.id.cancel);
        list(orders, ExpireOrderfragment.class, code);
    }

    @Test
    public void myCouponsAreSplitIntoUsableUsedAndExpired() throws IOException {
        logIn(newAccount());
        TicketActivity tickets = start(TicketActivity.class);
        // Each count loads with the list, so the wait for "可用优惠券(3)" also covers the used (1) and
        // expired (1) labels read next.
        waitUntil("the coupons", () -> text(tickets, R.id.nopay).equals("可用优惠券(3)"));
        assertEquals("已使用优惠券(1)", text(tickets, R.id.payed));
        assertEquals("过期优惠券(1)", text(tickets, R.id.cancel));
        View first = listIn(tickets, UnusedTicketFragment.class).getAdapter().getView(0, null, null);
        assertEquals("￥50", text(first, R.id.parvalue));
        assertEquals("满300元可用", text(first, R.id.quota));
        assertEquals("有效期：2024-01-01 至 2030-12-31", text(first, R.id.validity));
        click(tickets, R.id.payed);
        assertEquals("￥20", text(listIn(tickets, UsedTicketFragment.class).getAdapter().getView(0, null, null), R.id.parvalue));
        click(tickets, R.id.cancel);
        View expired = listIn(tickets, ExpireTicketfragment.class).getAdapter().getView(0, null, null);
        assertEquals("有效期：2023-01-01 至 2023-12-31", text(expired, R.id.validity));
    }

    @Test
    public void myCoursesRefreshLoadMoreQuitAndOpenOnTheCatalogue() throws IOException {
        logIn(newAccount());
        // Both courses are free, so each sign-up enrols directly. The wait for updateBottom makes
        // sure the enrolment finished before the next one starts.
        for (String id : new String[]{"202", "204"}) {
            CourseDetailActivity d = detail(id, "3");
            click(d, R.id.immdiateSign);
            waitUntil("the sign-up", () -> d.findViewById(R.id.updateBottom).getVisibility() == View.VISIBLE);
        }
        MyCourseActivity my = start(MyCourseActivity.class);
        ListView lv = my.findViewById(R.id.lv);
        waitUntil("my courses", () -> lv.getAdapter().getCount() == 2);
        TwinklingRefreshLayout refresh = my.findViewById(R.id.refresh);
        // With only 2 courses there is no second page, so loading more only brings the last-page
        // toast.
        refresh.startLoadMore();
        waitUntil("the last page", () -> "已到达最后一页".equals(lastToast()));
        // A refresh reloads the first page. pulling() going false means the header and footer are
        // hidden again, and the count must still be 2.
        refresh.startRefresh();
        waitUntil("the refresh", () -> !pulling(refresh));
        assertEquals(2, lv.getAdapter().getCount());

        // Rows are found by title, because the order of the two courses is not fixed.
        int quit = titles(lv).indexOf("临床执业医师历年真题解析");
        // The unselect button of a row quits that course. The row disappears at once, and the
        // later refresh checks that the server also dropped it.
        click(lv.getAdapter().getView(quit, null, lv).findViewById(R.id.unselect));
        waitUntil("the quit", () -> lv.getAdapter().getCount() == 1);
        assertEquals("退出成功", lastToast());
        refresh.startRefresh();
        waitUntil("the refresh", () -> !pulling(refresh));
        assertEquals(List.of("中医执业医师考点速记"), titles(lv));

        // Tapping a row starts the course detail with flag "1" and the course_id. The test starts
        // that screen itself through detail() with the same extras.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent open = shadowOf(my).getNextStartedActivity();
        assertEquals("1", open.getStringExtra("flag"));
        CourseDetailActivity d = detail(open.getStringExtra("course_id"), "1");
        assertEquals(View.GONE, d.findViewById(R.id.llDescription).getVisibility());
        catalogue(d);
    }

    @Test
    public void membersSeeTheirLiveCoursesAndTheServiceAgreement() throws IOException {
        logIn(SEED);
        LivingVipActivity vip = start(LivingVipActivity.class);
        assertEquals("学员专享", text(vip, R.id.tv_title));
        // SEED has two current memberships on the studying tab and one expired on the outtime tab.
        assertEquals(List.of("临床执业医师精讲班", "执业药师《药学专业知识（一）》精讲"), titles(listIn(vip, StudyingVipFragment.class)));
        click(vip, R.id.outtime);
        assertEquals(List.of("口腔执业医师基础串讲"), titles(listIn(vip, OuttimeVipFragment.class)));

        VipServiceAgreementActivity agreement = start(VipServiceAgreementActivity.class);
        assertTrue(text(agreement, R.id.tvShow).startsWith("会员服务协议"));
    }

    // ---- steps ----

    private static String newAccount() throws IOException {
        String phone = freshPhone();
        // use=1 asks for a registration SMS. The code read back by smsCode(phone, 0) completes the
        // registration.
        post("http://localhost/app_user/send_sms_code", "username=" + phone + "&use=1");
        post("http://localhost/app_user/register", "username=" + phone + "&password=" + PWD + "&code=" + smsCode(phone, 0));
        return phone;
    }

    private static void logIn(String phone) {
        Login_Activity login = start(Login_Activity.class);
        logIn(login, phone, PWD);
        // Waiting for the login to finish ensures the session is saved. The intents the login
        // started are then drained so later follow/next calls see only new screens.
        waitUntil("the login", login::isFinishing);
        forgetStartedScreens(login);
    }

    /** Drops the screens asked for so far (the login's own next screen and permission requests). */
    private static void forgetStartedScreens(Activity any) {
        // getNextStartedActivity removes the intent it returns, so calling it until null empties
        // the queue.
        while (shadowOf(any).getNextStartedActivity() != null) {
            // drain
        }
    }

    /** Opens a course's detail screen, closing the detail screen opened before (it holds the local port). */
    private CourseDetailActivity detail(String courseId, String flag) {
        // Only one course detail is kept open at a time. The previous one is closed before the
        // next starts, since each holds the local port.
        if (shownDetail != null) close(shownDetail);
        CourseDetailActivity d = shownDetail = start(CourseDetailActivity.class, new Intent().putExtra("flag", flag).putExtra("course_id", courseId));
        // A non-empty title marks that the course answer has arrived and the screen has filled in.
        waitUntil("the course detail", () -> text(d, R.id.courseTitle).length() > 0);
        return d;
    }

    /** Course detail, sign up, submit the order (a course without gift book): the pay screen. */
    private PayTypeActivity placeOrder(String courseId) {
        CourseDetailActivity d = detail(courseId, "3");
        click(d, R.id.immdiateSign);
        OrderConfirmActivity confirm = (OrderConfirmActivity) follow(d);
        // Submitting with no address works only for courses without a gift book. For course 201 it
        // would only toast.
        click(confirm, R.id.submitOrder);
        return (PayTypeActivity) next(confirm);
    }

    private ListView myCourses() {
        MyCourseActivity my = start(MyCourseActivity.class);
        ListView lv = my.findViewById(R.id.lv);
        waitUntil("my courses", () -> lv.getAdapter().getCount() > 0);
        return lv;
    }

    /** The list of a tab's fragment, once it shows rows. */
    private static ListView listIn(Activity a, Class<? extends Fragment> tab) {
        // A one-element array lets the lambda hand the found list out of waitUntil.
        ListView[] lv = new ListView[1];
        waitUntil(tab.getSimpleName(), () -> {
            // All fragments are scanned on every poll, because a tab's fragment or its view may
            // appear only after its tab is clicked. The last match wins.
            for (Fragment f : a.getFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) lv[0] = f.getView().findViewById(R.id.lv);
            }
            // The wait ends only when the list has at least one row, so an empty tab is never
            // returned.
            return lv[0] != null && lv[0].getAdapter() != null && lv[0].getAdapter().getCount() > 0;
        });
        return lv[0];
    }

    private static ListView list(Activity orders, Class<? extends Fragment> tab, String code) {
        // After the code shows up, listIn is called again to return the list current at that
        // moment.
        waitUntil("order " + code, () -> codes(listIn(orders, tab)).contains(code));
        return listIn(orders, tab);
    }

    private static List<String> codes(ListView lv) {
        List<String> codes = new ArrayList<>();
        // Each row's order text "订单：YK202405121530001" becomes "YK202405121530001" by removing the
        // prefix.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) codes.add(text(lv.getAdapter().getView(i, null, lv), R.id.order).replace("订单：", ""));
        return codes;
    }

    private static List<String> titles(ListView lv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) titles.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_course_title));
        return titles;
    }

    /** Whether the refresh header or load-more footer still shows. */
    private static boolean pulling(TwinklingRefreshLayout refresh) {
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View v = refresh.getChildAt(i);
            // Any visible child other than the ListView is the refresh header or the load-more
            // footer.
            if (!(v instanceof ListView) && v.getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** In the catalogue (chapter 1, chapter 2 with a video lesson first), opens chapter 2 and taps its lesson. */
    private static void tapAVideoLesson(CourseDetailActivity d) {
        RecyclerView lessons = d.findViewById(R.id.recycler_view);
        // The catalogue starts collapsed with 2 chapter rows. Tapping row 1 (chapter 2) expands it
        // to 4 items, so row 2 is that chapter's first, video lesson.
        waitUntil("the catalogue", () -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);
        click(row(lessons, 1));
        assertEquals(4, lessons.getAdapter().getItemCount());
        click(row(lessons, 2));
    }

    private static View row(RecyclerView rv, int position) {
        // View holders exist only for laid-out positions, so without layout
        // findViewHolderForAdapterPosition could return null.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent WeChat sends back to the app's WXPayEntryActivity with a payment answer. */
    private static Intent fromWechat(PayResp resp) {
        Bundle b = new Bundle();
        // The response is written into the bundle the way the WeChat SDK reads it back. The
        // checksum is computed from the same content, SDK version and package the other extras
        // carry, so all three must match.
        resp.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, pkg));
    }
}
