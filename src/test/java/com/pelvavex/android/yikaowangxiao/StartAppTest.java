/*
 * Starts the app from its splash screen and checks where it leads. When nothing is stored it leads
 * to login; when a saved phone and a stored user row with an exam are present it leads to the main
 * screen. A third test checks the login screen's message for an empty phone. The first test also
 * prints the screen reached and saves a 480 by 800 picture of it through screenshot, which draws
 * with the native graphics mode set on the class.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelvavex.android.yikaowangxiao.bean.TableOfUserinfoBean;
import com.pelvavex.android.yikaowangxiao.utils.GreenDaoUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;

/**
 * The app's start: the splash, then the screen its stored state leads to. Run alone
 * (-Dtest=StartAppTest) it is the README's start command: it prints the screen reached and saves
 * its screenshot as target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void withNoStoredLoginTheSplashLeadsToLogin() throws IOException {
        Activity reached = passSplash();
        System.out.println("Screen reached: " + reached.getClass().getSimpleName());
        // The screenshot is taken before the assertion, so a wrong screen is still saved for
        // inspection.
        screenshot(reached, new File("target/start-screen.png"));
        assertEquals(Login_Activity.class, reached.getClass());
    }

    @Test
    public void withAStoredLoginAndExamTheSplashLeadsToMain() {
        Activity anyScreen = start(Login_Activity.class);
        // The phone saved here matches the phone in the stored user row below, and that row
        // carries an exam id and name.
        UserInfoUtil.SaveUserInfos(anyScreen, "", "", "", "13800000000");
        TableOfUserinfoBean user = new TableOfUserinfoBean();
        user.setPhone("13800000000");
        user.setExamId("1");
        user.setExamName("执业医师");
        GreenDaoUtil.insertUserData(user);
        assertEquals(MainActivity.class, passSplash().getClass());
    }

    @Test
    public void loggingInWithAnEmptyPhoneShowsTheCodesMessage() {
        Login_Activity login = start(Login_Activity.class);
        click(login, R.id.immediateLogin);
        assertEquals("请输入手机号", lastToast());
    }

    private static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Exact measure specs force the window to 480 by 800 whatever its own size; layout and
        // draw then render it into a bitmap of the same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
