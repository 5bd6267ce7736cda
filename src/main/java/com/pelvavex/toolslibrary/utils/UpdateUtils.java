/*
 * Signs and sends a version query from a background thread, parses the JSON reply's info object,
 * and compares its version with the installed versionName through isNewer and toInt. Only when the
 * server's version is newer and a url is present does it post showDialog to the UI thread, whose
 * button opens that url. Any failure on the way is logged and otherwise dropped.
 */
package com.pelvavex.toolslibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 版本更新：向服务器查询应用 appId 的最新版本，比当前版本新时弹框提示更新（updateapp 为 "2" 时强制），否则不打扰
 */
public class UpdateUtils {
    private static final String URL = "http://app.provider.example/phone_api/return_url5.php";
    private Activity activity;
    private String appId;

    public UpdateUtils(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    /**
     * Returns at once; the dialog, if any, appears later, and the caller gets no result.
     */
    public void isUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = "pelvavex_app_version";
                    // BigInteger drops leading zero bytes, so %032x pads the MD5 digest back to 32
                    // hex digits.
                    String sign = String.format("%032x", new BigInteger(1,
                            MessageDigest.getInstance("MD5").digest((appId + type + "android").getBytes("UTF-8"))));
                    HttpURLConnection conn = (HttpURLConnection) new URL(URL + "?app=" + appId + "&request_type=" + type
                            + "&s=android&sign=" + sign).openConnection();
                    // A server slower than 10 s ends in an exception caught below, so no dialog
                    // shows.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = null;
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        in = conn.getInputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        // in stays null if getInputStream throws, as on an HTTP error status; the
                        // connection is disconnected anyway.
                        if (in != null) {
                            in.close();
                        }
                        conn.disconnect();
                    }
                    // Throws if the body is not JSON or lacks info; missing keys inside it then
                    // read as "" through optString.
                    final JSONObject info = new JSONObject(out.toString("UTF-8")).getJSONObject("info");
                    String current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                    // An empty url means no update, even when the version is newer.
                    if (isNewer(info.optString("version"), current) && !TextUtils.isEmpty(info.optString("url"))) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(info.optString("version"), info.optString("url"),
                                        info.optString("explainapp"), "2".equals(info.optString("updateapp")));
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("UpdateUtils", "=====" + e);
                }
            }
        }).start();
    }

    /**
     * 按点分隔的数字逐段比较，例如 1.2.10 比 1.2.9 新
     */
    private static boolean isNewer(String server, String current) {
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(current)) {
            return false;
        }
        String[] s = server.split("\\.");
        String[] c = current.split("\\.");
        // Missing segments count as 0, so 1.2 and 1.2.0 are equal and give false; the first
        // difference decides, e.g. 1.2.10 vs 1.2.9 stops at 10 > 9.
        for (int i = 0; i < Math.max(s.length, c.length); i++) {
            int a = i < s.length ? toInt(s[i]) : 0;
            int b = i < c.length ? toInt(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are stripped, so 3beta reads as 3; a segment with no digits, or too long
            // for an int, becomes 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showDialog(String version, final String url, String message, final boolean force) {
        // The reply may come after the user has left, so a finishing activity gets no dialog.
        if (activity.isFinishing()) {
            return;
        }
        // A forced update cannot be dismissed by back or an outside tap, and it gets no later
        // button below.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version)
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the url to whatever app handles ACTION_VIEW; when forced, this
                        // activity is then finished too.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (force) {
                            activity.finish();
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
