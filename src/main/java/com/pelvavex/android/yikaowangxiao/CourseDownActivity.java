package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.pelvavex.android.yikaowangxiao.adapter.CourseDownListAdapter;
import com.pelvavex.android.yikaowangxiao.bean.CourseItemBean;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.bean.PlayKeysEntity;
import com.pelvavex.android.yikaowangxiao.bean.PlayListEntity;
import com.pelvavex.android.yikaowangxiao.event.DownEvent;
import com.pelvavex.android.yikaowangxiao.event.HttpDownListEvent;
import com.pelvavex.android.yikaowangxiao.event.HttpDownVideoKeyEvent;
import com.pelvavex.android.yikaowangxiao.http.GetDownLoadListData;
import com.pelvavex.android.yikaowangxiao.http.GetDownVideoKeyData;
import com.pelvavex.android.yikaowangxiao.server.DownService;
import com.pelvavex.android.yikaowangxiao.utils.GetSid;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.JsonFlagUtils;
import com.pelvavex.android.yikaowangxiao.utils.PelvavexDbUtils;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;
import com.pelvavex.android.yikaowangxiao.view.NetDialog;
import com.pelvavex.android.yikaowangxiao.view.NoCancelableProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

public class CourseDownActivity extends BaseActivity {
    /**
     * Number of this course's lessons stored with status "complete", read in prepare; downLoad
     * adds one each time it starts a download.
     */
    private long count;
    /**
     * First taken from the intent extra, then replaced by the parsed server reply in prepare.
     */
    private PlayListEntity playListEntity;
    private DownEntity currentDownEntity;// 当前点击的实体类
    private CourseItemBean courseBean;
    /**
     * Shared with the adapter, so rows reflect this list; item-click positions index into it.
     */
    private List<DownEntity> plays = new ArrayList<>();;
    private CourseDownListAdapter courseDownListAdapter;
    private DownService downService;
    private NoCancelableProgressDialog noCancelableProgressDialog;
    private DbUtils dbUtils;
    private boolean isClick = false;
    private String sid;
    @ViewInject(R.id.rl_course_down)
    RelativeLayout rl_course_down;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.iv_head_back)
    private ImageView back;
    @ViewInject(R.id.tv_head_commit)
    private TextView headcommit;
    @ViewInject(R.id.tv_head_title)
    private TextView title;
    @ViewInject(R.id.downing_num)
    private TextView downing_num;
    private SpannableString spanString;
    private ForegroundColorSpan span;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_down);
        AppManager.getAppManager().addActivity(this);
        // Must run before initView, which uses the injected title and lv views.
        ViewUtils.inject(this);
        // Registered before getData sends its request, so the list reply delivered to
        // onEvent(HttpDownListEvent) reaches this activity.
        EventBus.getDefault().register(this);
        noCancelableProgressDialog = OnlineSchoolApplication.noCancelableProgressDialog;
        initView();
        // courseBean must be set before getData, which reads its id.
        courseBean = (CourseItemBean) getIntent().getSerializableExtra(
                "CourseItemBean");
        playListEntity = (PlayListEntity) getIntent().getSerializableExtra(
                "PlayListEntity");
        dbUtils = PelvavexDbUtils.getDbutils(this);
        getData();
    }

    private void initView() {
        title.setText("视频缓存");
        courseDownListAdapter = new CourseDownListAdapter(this, plays);
        lv.setAdapter(courseDownListAdapter);
    }

    private void getData() {
        // The dialog stays up until prepare cancels it, on both the empty and the non-empty
        // branch.
        mDialog.showDialog();
        GetSid getSid = GetSid.getInstance(CourseDownActivity.this);
        GetDownLoadListData getDownLoadListData = new GetDownLoadListData();
        sid = AppManager.getAppManager().getSid();
        RequestParams requestParams = new RequestParams();
        BasicNameValuePair classidNv = new BasicNameValuePair("class_id",
                courseBean.getId());
        requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"
                + getVersionName() + " AndroidVersion:" + Build.VERSION.RELEASE);
        requestParams.addBodyParameter(classidNv);

        // The same class_id is passed a second time as a key-sorted map alongside the request
        // parameters.
        Map<String, String> vallist = new TreeMap<String, String>();
        vallist.put("class_id", courseBean.getId());
        // Nothing is returned here; the reply comes back later through onEvent(HttpDownListEvent)
        // into prepare.
        getSid.getSid(getDownLoadListData, requestParams,
                OnlineSchoolUtil.getCourseDetailUrl(), vallist);
    }

    private void prepare(String result) {
        // An empty reply means the request failed: the dialog closes, a toast is shown and the
        // list is left unchanged.
        if (TextUtils.isEmpty(result)) {
            mDialog.cancelDialog();
            Toast.makeText(CourseDownActivity.this, "网络连接失败,请您检查您的网络",
                    Toast.LENGTH_SHORT).show();
        } else {
            mDialog.cancelDialog();
            Gson gson = new Gson();
            playListEntity = gson.fromJson(result, PlayListEntity.class);
            List<DownEntity> downEntityList = playListEntity.getData()
                    .getList();
            try {
                // 查看一下数据库里面是否有正在下载的课件哦
                List<DownEntity> dbDownItemEntities = dbUtils
                        .findAll(DownEntity.class);
                // findAll can give null when nothing is stored; swapping in an empty list makes
                // the merge loop below a no-op.
                if (dbDownItemEntities == null) {
                    dbDownItemEntities = new ArrayList<DownEntity>();
                }
                // Each server lesson takes downStatus and download_status from the stored row with
                // the same id. With n lessons and m rows this makes n×m comparisons, and if
                // several rows share an id the last one wins.
                for (int i = 0; i < downEntityList.size(); i++) {
                    for (int j = 0; j < dbDownItemEntities.size(); j++) {
                        if (downEntityList.get(i).getId()
                                .equals(dbDownItemEntities.get(j).getId())) {// 如果相等，那么赋值咯
                            downEntityList.get(i)
                                    .setDownStatus(
                                            dbDownItemEntities.get(j)
                                                    .getDownStatus());
                            downEntityList.get(i).setDownload_status(
                                    dbDownItemEntities.get(j)
                                            .getDownload_status());
                        }
                    }
                }
                // Counts stored rows for this course whose downStatus is "complete". For example,
                // 3 such rows show "(3)" in kj_blue, while 0 shows "(0)" in grey.
                Selector and = Selector.from(DownEntity.class)
                        .where("classid", "=", courseBean.getId())
                        .and("downStatus", "=", "complete");
                count = dbUtils.count(and);
                if (count <= 0) {
                    downing_num.setText("(0)");
                    downing_num.setTextColor(getResources().getColor(R.color.color_999));
                } else {
                    downing_num.setTextColor(getResources().getColor(R.color.kj_blue));
                    downing_num.setText("(" + count + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (downEntityList != null) {
                // Appends rather than replaces, so each reply adds its lessons after any that are
                // already in the list.
                plays.addAll(downEntityList);
                courseDownListAdapter.notifyDataSetChanged();
            }
        }

    }

    @OnItemClick(R.id.lv)
    public void playlistClick(AdapterView<?> parent, View view,
                              final int position, long id) {
        // Logs every entry on each tap.
        for (int i = 0; i < plays.size(); i++) {
            Log.e("itemclick", "=====" + plays.get(i).toString());
        }
        // Taps are dropped while a key request is pending, so one lesson cannot be requested twice
        // at once.
        if (!isClick) {
            // On a mobile connection the download starts only after the user presses "继续"; "取消"
            // just closes the dialog. position is final so the listener can use it.
            if (HTTP_Tool.is3GNet(CourseDownActivity.this)) {
                final NetDialog netDialog = new NetDialog(
                        CourseDownActivity.this, "温馨提示", "现在是2G/3G/4G网络", "取消",
                        "继续");
                netDialog.show();
                netDialog.setOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toDown(position);
                        netDialog.dismiss();
                    }
                });
                netDialog.setDismiss(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        netDialog.dismiss();
                    }
                });
            } else {
                LogUtils.e("我开始点了");
                toDown(position);
            }

        }
    }

    private void toDown(int position) {
        final DownEntity downEntity = plays.get(position);
        // Only lessons of type "kejian" are handled; a tap on any other type does nothing.
        if ("kejian".equals(downEntity.getType())) {
            // The three known states are nodowning, downing and complete. Any other status value
            // falls through silently.
            if ("nodowning".equals(downEntity.getDownStatus())) {
                // Both is_use and is_down must be "1" before a key is requested.
                if ("1".equals(downEntity.getIs_use())
                        && "1".equals(downEntity.getIs_down())) {
                    // Set before the request goes out so that further taps are ignored until
                    // parsePlayKeysData clears it.
                    isClick = true;
                    getVedioKey(downEntity);
                    courseDownListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CourseDownActivity.this, "暂时不能缓存,请您稍后再试",
                            Toast.LENGTH_SHORT).show();
                }
            } else if ("downing".equals(downEntity.getDownStatus())) {
                Toast.makeText(CourseDownActivity.this, "正在缓存中,不要重复点击哦",
                        Toast.LENGTH_SHORT).show();
            } else if ("complete".equals(downEntity.getDownStatus())) {
                Toast.makeText(CourseDownActivity.this, "已经缓存过了哦", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void getVedioKey(DownEntity downEntity) {
        GetSid getSid = GetSid.getInstance(CourseDownActivity.this);
        GetDownVideoKeyData getDownVideoKeyData = new GetDownVideoKeyData();
        sid = AppManager.getAppManager().getSid();
        RequestParams requestParams = new RequestParams();
        BasicNameValuePair classIdNv = new BasicNameValuePair("class_id",
                courseBean.getId());
        BasicNameValuePair lessonNv = new BasicNameValuePair("lesson_id",
                downEntity.getId());
        BasicNameValuePair cType = new BasicNameValuePair("c_type",
                downEntity.getC_type());
        requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"
                + getVersionName() + " AndroidVersion:" + Build.VERSION.RELEASE);
        requestParams.addBodyParameter(classIdNv);
        requestParams.addBodyParameter(lessonNv);
        requestParams.addBodyParameter(cType);
        // The lesson is handed to the request object so that the reply handler receives a lesson
        // to fill in along with the response.
        getDownVideoKeyData.setDownEntity(downEntity);

        // As in getData, the body parameters are repeated as a key-sorted map for GetSid.
        Map<String, String> vallist = new TreeMap<String, String>();
        vallist.put("class_id", courseBean.getId());
        vallist.put("lesson_id", downEntity.getId());
        vallist.put("c_type", downEntity.getC_type());
        getSid.getSid(getDownVideoKeyData, requestParams,
                OnlineSchoolUtil.getVedioKeysAndUrl(), vallist);
    }

    private void downLoad(DownEntity downEntity) {
        // Marking the lesson "downing" before saving makes a repeat tap show the "already caching"
        // toast instead of requesting again.
        downEntity.setDownStatus("downing");
        // The class id is stored so that prepare's count query, which filters on classid, matches
        // this row.
        downEntity.setClassId(courseBean.getId());
        try {
            // saveOrUpdate inserts new rows or updates existing ones, so saving the course again
            // on every download does not add duplicates by itself.
            dbUtils.saveOrUpdate(courseBean);
            dbUtils.saveOrUpdate(downEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Tells the adapter which lesson was just started, so it can render that row differently
        // on refresh.
        courseDownListAdapter.currentPlayId = downEntity.getId();
        courseDownListAdapter.notifyDataSetChanged();
        count += 1;
        // 发出通知,刚刚点击的这个要下载啦
        EventBus.getDefault().post(new DownEvent(downEntity));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling onEvent on a finished activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_course_down)
    public void courseDowned(View v) {
        // Opens the finished-downloads screen for the same course.
        Intent intent = new Intent(CourseDownActivity.this,
                CompleteDownActivity.class);
        intent.putExtra("CourseItemBean", courseBean);
        startActivity(intent);
    }

    @OnClick(R.id.iv_head_back)
    public void back(View v) {
        finish();
    }

    /**
     * EventBus dispatches to this method by its onEvent name and parameter type.
     */
    public void onEvent(HttpDownVideoKeyEvent httpDownVideoKeyEvent) {
        parsePlayKeysData(httpDownVideoKeyEvent.getRespon(),
                httpDownVideoKeyEvent.getDownEntity());
    }

    private void parsePlayKeysData(String result, DownEntity downEntity) {
        Log.e("result", "====" + result);
        // Cleared before anything else, so taps work again whatever the reply holds.
        isClick = false;
        if (TextUtils.isEmpty(result)) {
            // A duration of 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(CourseDownActivity.this, "网络连接失败!", 0).show();
        } else {
            Gson gson = new Gson();
            PlayKeysEntity playKeysEntity = gson.fromJson(result,
                    PlayKeysEntity.class);
            Log.e("playkeyEntity", "=======" + playKeysEntity.toString());
            // JsonFlagUtils judges success from the flag and infos; on failure nothing more is
            // done here.
            if (JsonFlagUtils.isSuccessJson(playKeysEntity.getFlag(),
                    playKeysEntity.getInfos(),CourseDownActivity.this)) {// 没毛病
                String keys = (String) playKeysEntity.getData().get("keys");
                String filesize = (String) playKeysEntity.getData()
                        .get("filesize");
                try {
                    // The keys are URL-encoded as UTF-8 before they are stored; a null value stays
                    // null and is then skipped by the empty check below.
                    if (keys != null) {
                        keys = URLEncoder.encode(keys, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = (String) playKeysEntity.getData().get("url");
                // A download starts only when keys is non-empty; url and filesize are stored
                // without any check.
                if (!TextUtils.isEmpty(keys)) {
                    downEntity.setUrl(url);
                    downEntity.setKeys(keys);
                    downEntity.setSize(filesize);
                    downLoad(downEntity);
                }
            }
        }
    }

    /**
     * Reply to the list request sent in getData.
     */
    public void onEvent(HttpDownListEvent httpDownListEvent) {
        prepare(httpDownListEvent.getRespon());
    }
}
