/*
 * Shows the settings screen, with a Wi‑Fi video switch, the cache size, profile fields and
 * separate rows for visitors and logged-in users. It builds this from stored preferences in
 * initView and onResume, then sends every tap through one click handler. The cache size comes from
 * a recursive walk of the cache directory, and the byte count is formatted into a unit. Clearing
 * the cache deletes that tree and measures it again. Logging out posts to the server; only an
 * "infos" of "ok" clears stored user data, finishes the screens registered in
 * ActivityCollector.loginoutActivities, stops the download service and opens the login screen.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.android.yikaowangxiao.server.YiKaoOpenHelper;
import com.pelvavex.android.yikaowangxiao.utils.ActivityCollector;
import com.pelvavex.android.yikaowangxiao.utils.ConstantUtils;
import com.pelvavex.android.yikaowangxiao.utils.NetConfig;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserDataUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.android.yikaowangxiao.view.CircleImageView;
import com.pelvavex.android.yikaowangxiao.view.MyProgressDialog;
import com.pelvavex.downloadvideo.db.GreenDaoManager;

import java.io.File;
import java.math.BigDecimal;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置界面
 */

public class Setting_Activity extends BaseActivity {
    @BindView(R.id.headBack)
    ImageView back;
    @BindView(R.id.headTitle)
    TextView tvTitle;
    @BindView(R.id.video_switch)
    ImageView videoSwitch;
    /**
     * Mirrors the stored "wifiVideo" preference: it is read in initView and flipped and written
     * back on each tap of the switch.
     */
    private boolean on_off;
    @BindView(R.id.cacha_data)
    TextView cacha_data;
    @BindView(R.id.rl_log_out)
    RelativeLayout rl_log_out;
    @BindView(R.id.my_headiv)
    CircleImageView my_headiv;
    @BindView(R.id.my_name_tv)
    TextView my_name_tv;
    @BindView(R.id.version_app_tv)
    TextView version_app_tv;
    @BindView(R.id.my_serial_tv)
    TextView my_serial_tv;
    @BindView(R.id.tourise_login_rl)
    RelativeLayout tourise_login_rl;
    @BindView(R.id.my_headcard)
    RelativeLayout my_headcard;
    @BindView(R.id.my_name)
    RelativeLayout my_name;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout rl_modify_pwd;
    @BindView(R.id.one_view)
    View one_view;
    @BindView(R.id.two_view)
    View two_view;
    /**
     * Created in initView, so it exists before any click can reach onClick; it is shown only while
     * the log-out request is pending.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        myProgressDialog = new MyProgressDialog(this, "正在退出");
        //添加到销毁task当中
        ActivityCollector.loginoutActivities.add(this);
        // The registration in loginoutActivities lets a successful log-out finish this screen
        // together with the other screens in that list.
        ActivityCollector.modifypwdActivities.add(this);
        ActivityCollector.settingLoginin.add(this);
        //进入界面，判断是否开启wifi下播放视频的开关按钮状态
        on_off = (Boolean) SpUtil.get(Setting_Activity.this, "wifiVideo", true);
        // The preference defaults to true, so the switch shows on until the user turns it off.
        if (on_off == true) {
            videoSwitch.setImageResource(R.drawable.kaiguan_kai);
        } else {
            videoSwitch.setImageResource(R.drawable.kg);
        }
        //给标题 赋值
        tvTitle.setText("系统设置");

        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_x);
        back.setImageResource(R.drawable.zt_fh);

        //改变状态栏颜色 为白色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version
            // check.
            Window window = this.getWindow();
            window.setStatusBarColor(Color.WHITE);
        }
        //计算缓存目录大小并显示
        try {

            long folderSize2 = getFolderSize(getCacheDir());//缓存目录——卸载app就清空
            String formatSize = getFormatSize(folderSize2);
            // An empty cache sums to 0 bytes, and getFormatSize prints the raw double for anything
            // under 1024, giving "0.0Byte"; that case is shown as "0MB" instead.
            if (formatSize.equals("0.0Byte")) {
                cacha_data.setText("0MB");
            } else {
                cacha_data.setText(formatSize);
            }
        } catch (Exception e) {
            // Any failure while sizing the cache also falls back to "0MB".
            cacha_data.setText("0MB");
        }
        //判断是否是游客登录进来的
        boolean tourise_this = (boolean) SpUtil.get(Setting_Activity.this, "tourise_this", false);
        // The visitor flag defaults to false. Visitors see only the login row, while the avatar,
        // name, password and log-out rows and both dividers are hidden; logged-in users get the
        // reverse.
        if (tourise_this) {
            tourise_login_rl.setVisibility(View.VISIBLE);
            my_headcard.setVisibility(View.GONE);
            my_name.setVisibility(View.GONE);
            rl_modify_pwd.setVisibility(View.GONE);
            one_view.setVisibility(View.GONE);
            two_view.setVisibility(View.GONE);
            rl_log_out.setVisibility(View.GONE);
        } else {
            tourise_login_rl.setVisibility(View.GONE);
            my_headcard.setVisibility(View.VISIBLE);
            my_name.setVisibility(View.VISIBLE);
            rl_modify_pwd.setVisibility(View.VISIBLE);
            one_view.setVisibility(View.VISIBLE);
            two_view.setVisibility(View.VISIBLE);
            rl_log_out.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        // Runs on every return to the screen, not only at creation. An empty stored avatar,
        // nickname or student number leaves that view as it was.
        super.onResume();
        //给用户头像和名称初始值
        if (!UserInfoUtil.getImg(Setting_Activity.this).equals("")) {
            // The avatar URL is read twice, and Glide loads it only when it is non-empty.
            Glide.with(this).load(UserInfoUtil.getImg(Setting_Activity.this)).into(my_headiv);
        }
        String nickname = (String) SpUtil.get(Setting_Activity.this, "nickname", "");
        if (!nickname.isEmpty()) {
            my_name_tv.setText(nickname);
        }
        //版本号设置
        String versionName = getVersionName();
        version_app_tv.setText(versionName);
        //学号设置
        String medical_school = (String) SpUtil.get(Setting_Activity.this, "medical_school", "");
        if (!medical_school.isEmpty()) {
            my_serial_tv.setText(medical_school);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


    @OnClick({R.id.headBack, R.id.video_switch, R.id.rl_log_out, R.id.rl_clean_sp, R.id.rl_modify_pwd, R.id.feed_fankui, R.id.my_serial_num, R.id.about_app, R.id.tourise_login_button})
    public void onClick(View v) {
        // All branches share one Intent, and only the branches that call setClass start an
        // activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tourise_login_button:
                intent.setClass(Setting_Activity.this, Login_Activity.class);
                // The login request is marked with the extra "tourise_login" set to true.
                intent.putExtra("tourise_login", true);
                startActivity(intent);
                break;
            case R.id.headBack:
                finish();
                break;
            case R.id.rl_modify_pwd:
                // The extra "source" is set to "personal" for the password screen.
                intent.putExtra("source", "personal");
                intent.setClass(Setting_Activity.this, Change_pwd_Activity.class);
                startActivity(intent);
                break;
            case R.id.my_serial_num:
                intent.setClass(Setting_Activity.this, SerialNumActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clean_sp:
                //清除缓存代码
                try {
                    // deleteFilesByDirectory also removes the cache directory itself. The
                    // remeasure then calls listFiles on a missing directory, which returns null,
                    // and getFolderSize catches the resulting exception and returns 0, so the
                    // label becomes "0MB".
                    deleteFilesByDirectory(getCacheDir());
                    long folderSize2 = getFolderSize(getCacheDir());
                    String formatSize = getFormatSize(folderSize2);
                    if (formatSize.equals("0.0Byte")) {
                        cacha_data.setText("0MB");
                    } else {
                        cacha_data.setText(formatSize);
                    }
                } catch (Exception e) {
                    cacha_data.setText("0MB");
                }
                break;
            case R.id.video_switch:
                // The flag is flipped first, and both the icon and the stored value follow the new
                // state.
                on_off = !on_off;
                if (on_off == true) {
                    videoSwitch.setImageResource(R.drawable.kaiguan_kai);
                } else {
                    videoSwitch.setImageResource(R.drawable.kg);
                }
                if (on_off) {
                    SpUtil.put(Setting_Activity.this, "wifiVideo", true);
                } else {
                    SpUtil.put(Setting_Activity.this, "wifiVideo", false);
                }
                break;
            case R.id.feed_fankui:
                intent.setClass(Setting_Activity.this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.about_app:
                intent.setClass(Setting_Activity.this, AboutYTActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_log_out:
                //退出登录项目按钮当前界面
                myProgressDialog.showDialog();
                // The row is made unclickable so a second tap cannot start another log-out request
                // while one is pending. Each of the four request callbacks makes it clickable
                // again.
                rl_log_out.setPressed(false);
                rl_log_out.setClickable(false);
                exitApp();

                break;
        }
    }

    //退出App
    private void exitApp() {
        // The form carries a single field, "type", set to ConstantUtils.PROJECT_TYPE.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("type", ConstantUtils.PROJECT_TYPE);
        OkhttpUtil.postAsynHttp(builder, NetConfig.getExitApp, Setting_Activity.this, new ResponseIF() {
            @Override
            public void getHttpData(String json) {
                // The dialog is dismissed and the row re-enabled before the reply is parsed. A
                // non-"ok" reply or a parse error therefore leaves the user on this screen, able
                // to try again.
                myProgressDialog.dismissDialog();
                rl_log_out.setClickable(true);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String infos = jsonObject.getString("infos");
                    // Only "ok" clears stored state. A reply without "infos" makes getString throw
                    // JSONException, which is caught below.
                    if (infos.equals("ok")) {
                        UserInfoUtil.clearData(Setting_Activity.this);
                        UserDataUtil.clearUserData(Setting_Activity.this);
                        SpUtil.removeValueByKey(Setting_Activity.this, "user_info_data");
                        SpUtil.put(Setting_Activity.this, "false", this);
                        SpUtil.put(Setting_Activity.this, "isLogin", false);
                        //清空日期签到我的考试试卷状态
                        SpUtil.put(Setting_Activity.this, "one_paper_sign", false);
                        SpUtil.put(Setting_Activity.this, "submit_exam_num", false);
                        SpUtil.put(Setting_Activity.this, "answerjson", "");
                        new ToastUtil(Setting_Activity.this, "退出登录成功");
                        // This activity registered itself in the list in initView, so it is
                        // finished here too. Activities already finishing are skipped.
                        for (Activity activity : ActivityCollector.loginoutActivities) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                        //退出登录时停止下载服务
                        stopService(new Intent(Setting_Activity.this, YiKaoDownService.class));
                        // Drops the two database helper singletons and stops the download service
                        // again.
                        exitDownService();
                        Intent intent = new Intent();
                        intent.setClass(Setting_Activity.this, Login_Activity.class);
                        // The login screen is started last, after the registered screens have been
                        // told to finish.
                        startActivity(intent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError() {
                myProgressDialog.dismissDialog();
                rl_log_out.setClickable(true);
            }

            @Override
            public void requestErrorNet() {
                myProgressDialog.dismissDialog();
                rl_log_out.setClickable(true);
            }

            @Override
            public void nologin(String token) {
                myProgressDialog.dismissDialog();
                rl_log_out.setClickable(true);
            }
        });
    }


    //删除所有的app缓存文件
    private static void deleteFilesByDirectory(File directory) {
        // Recurses into subfolders first, so each directory is emptied before its own delete.
        // File.delete does not remove a non-empty directory. The directory passed in is removed as
        // well.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                } else {
                    item.delete();
                }
            }
            directory.delete();
        }
    }

    //计算出缓存文件的大小  的字节数
    public static long getFolderSize(File file) throws Exception {
        // Sums file lengths recursively, e.g. a 300-byte file plus a subfolder holding 200 bytes
        // gives 500. If listFiles returns null, the exception is caught and the sum so far is
        // returned.
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //将计算的字节数 格式化为Byte/KB/MB/GB/TB
    public static String getFormatSize(double size) {

        // Divides by 1024 at each step and stops at the first unit whose next step would be below
        // 1. Example: 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015, so the result is
        // "1.50KB". Sizes under 1024 print unrounded, e.g. 512 gives "512.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";

        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString gives BigDecimal the short decimal form (1.5), so
            // HALF_UP rounding to two places works on that value.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";

        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Every size of 1024 GB or more falls through to this TB branch.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public void exitDownService() {
        // Both database helper singletons are destroyed before the download service is stopped.
        YiKaoOpenHelper.destroyInstance();
        GreenDaoManager.destroyInstance();
        Intent intent = new Intent();
        intent.setClass(Setting_Activity.this, YiKaoDownService.class);
        stopService(intent);
    }

    //获取App版本名称
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for basic package info only, which is enough to read versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }


}
