/*
 * Fetches a lesson's video info, downloads the playlist it points to into a per-user temp folder,
 * edits the playlist's key lines, and hands the result to an M3u8DataIF listener. Construction
 * starts the chain at once. getVideoData posts the lesson form, and a flag of "1" leads to
 * downM3U8File. Its success callback runs modifyM3u8URI, records the path and route on the bean,
 * and then delivers the bean on the UI thread. The static routeOne and routeTwo later rewrite a
 * saved playlist in place, swapping "kejian5" and "kejian3" in its ".zg" lines.
 */
package com.pelvavex.android.yikaowangxiao.control;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelvavex.android.yikaowangxiao.interfaces.M3u8DataIF;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.bean.M3u8Bean;
import com.pelvavex.downloadvideo.util.OkHttpDownUtil;
import com.pelvavex.downloadvideo.util.OnDownloadListener;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class ObtainM3u8Control {
    private Activity activity;
    private M3u8DataIF m3u8DataIF;
    private String lessonId;
    private String inPack;
    private String course_id;
    /**
     * Set from each parsed response; downM3U8File works on the instance passed to it, not on this
     * field.
     */
    private M3u8Bean m3u8Bean;

    public ObtainM3u8Control(Activity activity, M3u8DataIF m3u8DataIF, String lessonId, String inPack, String course_id) {
        this.activity = activity;
        this.m3u8DataIF = m3u8DataIF;
        this.lessonId = lessonId;
        this.inPack = inPack;
        this.course_id = course_id;
        // The request is sent from the constructor, so each new instance triggers one fetch, and
        // the listener must be ready before construction.
        getVideoData();
    }

    /**
     * 请求课时视频信息
     */

    private void getVideoData() {
        // Every callback path below hides this dialog again, and the finally block covers parse
        // failures as well.
        m3u8DataIF.showDialog();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("lesson_id", lessonId);
        builder.add("in_pack", inPack);
        builder.add("client_type", "android");
        // course_id is optional and is left out of the form when null or empty; the other three
        // fields are always sent.
        if (!TextUtils.isEmpty(course_id))
            builder.add("course_id", course_id);
        OkhttpUtil.postOccAsynHttp(builder, "http://api.lessons.example/app_lesson_v1/lesson_get_info/", activity, new ResponseIF() {
            @Override
            public void getHttpData(String responseResult) {
                try {
                    Gson gson = new Gson();
                    m3u8Bean = gson.fromJson(responseResult, M3u8Bean.class);
                    // Only a non-null bean with flag "1" goes on to the download. Any other flag
                    // ends the chain once the dialog is hidden, without calling the listener.
                    if (m3u8Bean != null && "1".equals(m3u8Bean.getFlag())) {
                        downM3U8File(m3u8Bean);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {
                    // Runs as soon as downM3U8File returns, and onSuccess hides the dialog again
                    // when the download completes.
                    m3u8DataIF.hideDialog();
                }


            }

            @Override
            public void requestError() {

                m3u8DataIF.hideDialog();
            }

            @Override
            public void requestErrorNet() {

                m3u8DataIF.hideDialog();
            }

            @Override
            public void nologin(String forwardUrl) {
                m3u8DataIF.hideDialog();
            }
        });
    }


    public void downM3U8File(final M3u8Bean m3u8Bean) {
        OkHttpDownUtil okHttputil = new OkHttpDownUtil();
        String url = m3u8Bean.getData().getUrl();
        // For a given user the playlist always lands at the same path, so each download replaces
        // the previous file.
        final String fileDir = MemoryUtil.getSDPath(activity) + Properties.appPath + Properties.userName + "/tempFile";
        final String m3u8path = fileDir + "/m3u8_path.m3u8";
        okHttputil.download(url, m3u8path, new OnDownloadListener() {

            @Override
            public void onSuccess(Call call, Response response, final File file) {

                m3u8DataIF.hideDialog();
                // 修改m3u8文件内容
                modifyM3u8URI(file, m3u8Bean.getData().getKey());
                m3u8Bean.getData().setM3u8Path(m3u8path);
                // 默认使用线路一
                m3u8Bean.getData().setCurrentRoute("one");
                // runOnUiThread lets the listener touch views, whichever thread the download
                // callback runs on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        m3u8DataIF.getM3u8Data(m3u8Bean, lessonId);
                    }
                });

            }

            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the dialog is hidden and the listener gets no data.
                m3u8DataIF.hideDialog();
            }
        });


    }


    /**
     * 修改m3u8文件uri内容
     */
    private void modifyM3u8URI(File file, String keys) {

        // The file is read fully into memory and then written back. Reading and writing sit in
        // separate try blocks, so the reader is closed before FileWriter truncates the file.
        String temp = "";
        StringBuilder stringBuilder = new StringBuilder();

        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while ((temp = bufferedReader.readLine()) != null) {
                if (temp.contains("URI")) {

                    String urlString = temp.substring(0, temp.lastIndexOf("\""));
                    String urlNew = urlString + "&zgKeys=" + URLEncoder.encode(keys, "UTF-8");
                    temp = temp.replace(urlString, urlNew);
                }
                // Every line, changed or not, is re-added with "\n", so line order is kept and the
                // output ends with a newline.
                stringBuilder.append(temp + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

        }


        try {
            // FileWriter without append truncates the file, so the buffer replaces the old
            // contents.
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(stringBuilder.toString());
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (bufferedWriter != null)
                try {
                    bufferedWriter.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
        }


    }


    /**
     * Turns "kejian5" into "kejian3" in the saved playlist; routeTwo below does the opposite swap
     * on the same lines.
     */
    public static void routeOne(String fileAbsoluteName) {
        changeRoute("kejian5", "kejian3", fileAbsoluteName);
    }


    public static void routeTwo(String fileAbsoluteName) {
        changeRoute("kejian3", "kejian5", fileAbsoluteName);
    }

    /*
 * 查找文件中的内容并进行替换
 */
    private static void changeRoute(String targetStr, String newStr, String fileAbsoluteName) {
        BufferedReader br = null;
        BufferedWriter out = null;
        StringBuilder sb = null;

        try {
            br = new BufferedReader(new FileReader(fileAbsoluteName));

            String tempString = "";
            sb = new StringBuilder();
            // 一次读入一行直到读入null为文件结束
            while ((tempString = br.readLine()) != null) {

                // Only lines containing ".zg" are changed, and every occurrence of the target
                // within such a line is replaced.
                if (tempString.contains(".zg")) {
                    tempString = tempString.replace(targetStr, newStr);
                }
                sb.append(tempString + "\n");

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                    br = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // sb stays null only if opening the reader failed; returning here keeps the file from
        // being overwritten with nothing.
        if (sb == null) {
            return;
        }

        try {
            // false opens the file to overwrite rather than append.
            out = new BufferedWriter(new FileWriter(fileAbsoluteName, false));
            out.write(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
