/*
 * Fetches playback data for a list of lessons one at a time, posting each lesson's form to a fixed
 * endpoint and parsing the reply as an M3u8Bean. Requests are chained: each success posts an
 * M3U8Event on the default EventBus and then requests the next index, with the last event flagged
 * true. Only the newest request is held in the call field. Network I/O failures retry the same
 * index, while other errors, parse failures and cancel clear all state through reset.
 * getDownEntity turns a parsed reply into a download record.
 */
package com.pelvavex.downloadvideo.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.CourseSample;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.bean.M3u8Bean;
import com.pelvavex.downloadvideo.event.M3U8Event;
import com.pelvavex.downloadvideo.interfaces.ResponseIF;
import com.pelvavex.downloadvideo.util.OkHttpDownUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;

import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class DownM3u8Task {

    private List<CourseSample> downList;
    private OkHttpClient okHttpClient;
    private DownService service;
    private Call call;
    private CourseItemBeanGen myCourseBean;
    /**
     * Counts consecutive network failures for the current lesson.
     */
    private int errorNum;

    public CourseItemBeanGen getMyCourseBean() {
        return myCourseBean;
    }

    public DownM3u8Task(List<CourseSample> downList, CourseItemBeanGen myCourseBean, DownService service) {
        LogUtil.e("DownM3u8Task", "" + downList);
        okHttpClient = new OkHttpClient();
        this.downList = downList;
        this.myCourseBean = myCourseBean;
        this.service = service;
    }

    /**
     * Acts only while a call exists; it cancels it and then drops the list, course and service, so
     * a cancelled task keeps no list to resume from.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
            reset();
        }
    }

    public boolean isDowning() {
        // False before the first request and after reset has nulled the call.
        return call != null && !call.isCanceled();
    }

    public void startDown() {
        LogUtil.e("startDown", downList.size()+"||"+isDowning());
        // maxIndex is the last position, e.g. 3 samples give indexes 0 to 2, and the event for
        // index 2 is the one marked final.
        downM3u8Url(0, downList.size()-1);
    }

    private void downM3u8Url(final int index, final int maxIndex) {
        // Sends nothing when the list is empty or has been nulled by reset.
        if (downList == null || downList.size() == 0)
            return;
        CourseSample sample = downList.get(index);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("lesson_id", sample.getId());
        builder.add("in_pack", sample.getInPack());
        builder.add("client_type", "android");
        // course_id is sent only when the sample has one.
        if (!TextUtils.isEmpty(sample.getCourse_id()))
            builder.add("course_id", sample.getCourse_id());
        call = OkHttpDownUtil.postOccAsynHttp(okHttpClient, builder, Properties.m3u8Url, service,
                new ResponseIF() {
                    @Override
                    public void getHttpData(String result) {
                        LogUtil.e("startDown", "==============");
                        // A success clears the failure count, so each lesson gets its own retry
                        // budget.
                        errorNum = 0;
                        try {
                            Gson gson = new Gson();
                            M3u8Bean m3u8Bean = gson.fromJson(result, M3u8Bean.class);
                            LogUtil.e("M3u8Bean", m3u8Bean.toString());
                            // The boolean in M3U8Event marks the last lesson; only that lesson's
                            // success resets the task.
                            if (index < maxIndex) {
                                EventBus.getDefault().post(new M3U8Event(myCourseBean, m3u8Bean, downList.get(index), false));
                                downM3u8Url(index + 1, maxIndex);
                            } else {
                                EventBus.getDefault().post(new M3U8Event(myCourseBean, m3u8Bean, downList.get(index), true));
                                reset();
                            }

                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A bad reply stops the whole chain, so later lessons are not
                            // requested.
                            reset();
                        }
                    }

                    @Override
                    public void requestError() {
                        LogUtil.e("startDown", "+++++++===========++++++");
                        reset();
                    }


                    @Override
                    public void requestErrorNet() {
                        //IO异常
                        LogUtil.e("startDown", "++++++++++++++++++++");
                        // errorNum values 0, 1 and 2 allow a retry of the same index, so the
                        // fourth consecutive failure resets the task.
                        if (errorNum < 3) {
                            errorNum++;
                            downM3u8Url(index, maxIndex);
                        } else {
                            reset();
                        }
                    }

                    // Posts nothing and starts no next request, so the chain ends here without
                    // reset.
                    @Override
                    public void nologin(String result) {


                    }
                });


    }

    /**
     * Lesson type "9" takes the uri field, others the url field. The entity is filled only when
     * the key is non-empty or the type is "9"; otherwise an empty DownEntityGen is returned. If
     * URL-encoding fails, the raw key is kept.
     */
    public DownEntityGen getDownEntity(String sdPath, M3u8Bean m3u8Bean, CourseItemBeanGen myCourseBean, CourseSample sample) {
        DownEntityGen downEntityN = new DownEntityGen();
        String url;
        if (TextUtils.equals("9", sample.getLesson_type())) {
            url = m3u8Bean.getData().getUri();
        } else {
            url = m3u8Bean.getData().getUrl();
        }
        String key = m3u8Bean.getData().getKey();
        if (!TextUtils.isEmpty(key)) {
            try {
                key = URLEncoder.encode(key, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String size = m3u8Bean.getData().getSize();
        m3u8Bean.getData().getLesson_title();
        String name = m3u8Bean.getData().getName();
        m3u8Bean.getData().getLesson_type();
        String c_time = m3u8Bean.getData().getLength_time();
        if ((!TextUtils.isEmpty(key)) || TextUtils.equals("9", sample.getLesson_type())) {
            //class_id_lesson_id
            String classId = myCourseBean.getId();
            downEntityN.setId(sample.getId());    //lesson_id
            downEntityN.setHandout_id(sample.getHandout_id());
            downEntityN.setLesson_type(sample.getLesson_type());
            downEntityN.setClassId(classId);
            downEntityN.setUrl(url);
            downEntityN.setKeys(key);
            downEntityN.setSize(size);
            downEntityN.setTitle(name);
            downEntityN.setC_type(sample.getLesson_type());
            downEntityN.setC_time(c_time);
            downEntityN.setDownload_status("wait");
            // Lesson id and class id are joined without a separator, e.g. lesson "12" and class
            // "7" give sdPath/127, while cid_id below gives "7_12".
            downEntityN.setSdPath(sdPath + "/" + downEntityN.getId() + downEntityN.getClassId());
            downEntityN.setCurrent(0l);
            downEntityN.setCid_id(downEntityN.getClassId() + "_" + downEntityN.getId());
            downEntityN.setTimestamp("" + System.currentTimeMillis());

        }
        return downEntityN;
    }

    /**
     * Cancels any pending call and clears every reference and the failure count.
     */
    private void reset() {
        if (call != null) {
            call.cancel();
        }
        call = null;
        downList = null;
        myCourseBean = null;
        errorNum = 0;
        service = null;
    }
}
