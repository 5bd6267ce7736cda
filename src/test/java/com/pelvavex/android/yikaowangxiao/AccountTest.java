/*
 * Drives the account screens end to end through the helpers of AppTest: each test starts real
 * screens under Robolectric, types and clicks as a user would, and waits with waitUntil or next
 * for the server replacement's replies. register and logIn work with fresh phone numbers, so tests
 * share no accounts. Assertions read toasts, started intents, the SpUtil login flag and the rows
 * GreenDaoUtil stores per user.
 */
package com.pelvavex.android.yikaowangxiao;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.android.yikaowangxiao.view.QuickIndex;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: session, login, guest, one-tap login, register, forgotten password, exam choice. */
public class AccountTest extends AppTest {

    /**
     * Several tests start Login_Activity directly, bypassing passSplash, which otherwise grants
     * this permission itself.
     */
    @Before
    public void allowPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aGuestFromTheStartLogsInOnTheSplashsSessionAndKeepsTheExam() {
        // The splash obtains the session id that is asserted non-empty below and expected
        // unchanged at the end, after the login and the merge.
        Activity login = passSplash();
        String sid = UserInfoUtil.getSid(login);
        assertFalse(sid.isEmpty());
        // A real account with an exam already chosen gives the later login something to merge the
        // guest's data into.
        String phone = register(login, "abc123");
        logIn(login, phone, "abc123");
        chooseExam(next(login), R.id.select_two);
        Activity guest = start(Login_Activity.class);
        click(guest, R.id.tourise);
        Activity select = follow(guest);
        assertEquals(SelectExamTypeActivity.class, select.getClass());
        // Before the guest chooses, the guest's row, keyed by "111111", exists with an empty exam
        // id.
        assertEquals("", GreenDaoUtil.getUserData("111111").getExamId());
        click(select, R.id.select_three);
        opened(select, MainActivity.class);

        Activity relogin = start(Login_Activity.class, new Intent().putExtra("tourise_login", true));
        logIn(relogin, phone, "abc123");
        // Logging in from guest mode asks whether to merge data; the dialog is recognised by its
        // data_merge button.
        waitUntil("the merge dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.data_merge) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.data_merge));
        waitUntil("the main screen", () -> shadowOf(relogin).peekNextStartedActivity() != null);
        opened(relogin, MainActivity.class);
        // After the merge the account holds exam id 10734, and the guest's row is gone.
        assertEquals("10734", GreenDaoUtil.getUserData(phone).getExamId());
        assertNull(GreenDaoUtil.getUserData("111111"));
        assertEquals(sid, UserInfoUtil.getSid(relogin));
    }

    @Test
    public void aLoginLeadsToTheExamChoiceWhichLastsToTheNextStart() {
        Activity login = start(Login_Activity.class);
        String phone = register(login, "abc123");
        logIn(login, phone, "abc123");
        // next waits for the login reply before following the screen that the reply starts.
        Activity select = next(login);
        assertEquals(SelectExamTypeActivity.class, select.getClass());

        // A new app start with the login kept but no exam chosen lands on the exam choice again.
        select = passSplash();
        assertEquals(SelectExamTypeActivity.class, select.getClass());
        click(select, R.id.select_one);
        Activity city = follow(select);
        RecyclerView list = city.findViewById(R.id.recycleView);
        waitUntil("the exam sub-types", () -> list.getAdapter() != null);
        assertEquals(0, list.computeVerticalScrollOffset());
        QuickIndex index = city.findViewById(R.id.quickIndex);
        // Touches the middle of the 12th of the index's 26 equal bands, at 11.5/26 of its height;
        // the toast word then shows L.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 11.5f / 26, 0));
        assertEquals("L", text(city, R.id.toastWord));
        // Gives the list a second to scroll to the L section, which moves it away from the top.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(list.computeVerticalScrollOffset() > 0);
        TextView lRow = null;
        // Keeps only a row with that name whose top is on screen (top >= 0).
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.cityName);
            if (row.getText().toString().equals("临床执业医师") && list.getChildAt(i).getTop() >= 0) {
                lRow = row;
            }
        }
        assertTrue(lRow != null);
        // Leaving without a sub-type is refused with a toast, and the screen stays open.
        city.onBackPressed();
        assertEquals("您还没有选择具体考试内容", lastToast());
        assertFalse(city.isFinishing());

        click(lRow);
        // Choosing a sub-type closes both the sub-type list and the exam-type screen.
        assertTrue(city.isFinishing() && select.isFinishing());
        opened(city, MainActivity.class);
        TableOfUserinfoBean row = GreenDaoUtil.getUserData(phone);
        assertEquals("105", row.getExamId());
        assertEquals("临床执业医师", row.getExamName());
        // The choice is stored, so the next start goes straight to the main screen.
        assertEquals(MainActivity.class, passSplash().getClass());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndASpaceTheCodesOwn() {
        Activity login = start(Login_Activity.class);
        // A fresh phone is not registered, so the server refuses the login.
        logIn(login, freshPhone(), "abc123");
        waitUntil("the server's refusal", () -> lastToast().equals("用户名或密码错误"));
        // The space check happens locally: its toast is there right after the click, with no
        // waiting.
        logIn(login, "139 1234567", "abc123");
        assertEquals("用户名或密码不能包含空格", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse((boolean) SpUtil.get(login, "isLogin", false));
    }

    @Test
    public void aLoginWithNoSessionOfflineClosesItsProgressDialog() {
        goOffline();
        Activity login = start(Login_Activity.class);
        logIn(login, freshPhone(), "abc123");
        waitUntil("the network failure", () -> "网络连接失败".equals(lastToast()));
        // The progress dialog shown during the login must be closed once the failure toast
        // appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneTapLoginThatTheSignInRefusesLeavesTheLoginScreen() {
        Activity login = start(Login_Activity.class);
        // Opens one-tap login and taps its SMS entry; the sign-in refuses it, so a second later no
        // screen has started and the user is still logged out.
        click(login, R.id.tv_login);
        click(login, R.id.sms_login);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse((boolean) SpUtil.get(login, "isLogin", false));
    }

    @Test
    public void registeringTakesAnSmsCodeAndAPasswordAndThePhoneIsThenTaken() {
        Activity login = start(Login_Activity.class);
        String phone = register(login, "abc123");
        // Registration finishes its own screens and returns to login without starting another one.
        assertEquals("注册成功", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.immediateRegister);
        Activity again = follow(login);
        type(again, R.id.inputPhone, phone);
        click(again, R.id.obtainCode);
        // The same phone is refused as soon as a code is requested.
        waitUntil("the code's refusal", () -> lastToast().equals("账号已存在"));
    }

    @Test
    public void aForgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        Activity login = start(Login_Activity.class);
        String phone = register(login, "abc123");
        click(login, R.id.retrievePwd);
        Activity forget = follow(login);
        type(forget, R.id.inputPhone, phone);
        click(forget, R.id.obtainCode);
        // Index 1, because the registration's code was the first SMS sent to this phone.
        String code = smsCode(phone, 1);
        type(forget, R.id.inputCode, code);
        click(forget, R.id.immediateValidate);
        Activity reset = next(forget);
        type(reset, R.id.inputPwd_two_et, "xyz789");
        type(reset, R.id.inputPwd_three_et, "xyz789");
        click(reset, R.id.confirmPwd);
        waitUntil("the reset", () -> reset.isFinishing() && forget.isFinishing());
        assertEquals("找回密码成功", lastToast());

        // The old password now fails, and only the new one reaches the exam choice.
        logIn(login, phone, "abc123");
        waitUntil("the server's refusal", () -> lastToast().equals("用户名或密码错误"));
        logIn(login, phone, "xyz789");
        assertEquals(SelectExamTypeActivity.class, next(login).getClass());
    }
}
