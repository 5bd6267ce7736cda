/*
 * Shows a course's lesson list and plays its videos. The list is requested from the server and
 * merged with download states kept in the local database; a row tap, a next button or the start
 * overlay then runs network checks before toPlay asks for the lesson's play keys. The keys answer
 * arrives through EventBus in onEvent(HttpPlayKeysEvent). From there, parsePlayKeysData either
 * streams the returned URL or, for a lesson whose download is complete, decrypts and unzips its
 * keys and points the video view at the local NanoHTTPD server started in onCreate. Once playback
 * is set up, a Handler runnable ticks every second to move the seek bar, redraw the time text and,
 * every 120 ticks, submit watch time. Touch gestures change position, volume or brightness,
 * full-screen state follows onConfigurationChanged, and NetBroadcastReceiver callbacks pause
 * playback and show retry or mobile-data prompts, all sharing nowPlayPosition, toPlayPosition,
 * currentDownEntity, timeEntity, isPlayShow and is_quanping.
 */
package com.pelvavex.android.yikaowangxiao;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.pelvavex.android.yikaowangxiao.adapter.PlayListAdapter;
import com.pelvavex.android.yikaowangxiao.bean.CourseItemBean;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.bean.PlayKeysEntity;
import com.pelvavex.android.yikaowangxiao.bean.PlayListEntity;
import com.pelvavex.android.yikaowangxiao.bean.PlayStatusEneity;
import com.pelvavex.android.yikaowangxiao.event.HttpPlayKeysEvent;
import com.pelvavex.android.yikaowangxiao.event.HttpPlayListEvent;
import com.pelvavex.android.yikaowangxiao.event.HttpPlayStatusEvent;
import com.pelvavex.android.yikaowangxiao.http.GetPlayKeysData;
import com.pelvavex.android.yikaowangxiao.http.GetPlayListData;
import com.pelvavex.android.yikaowangxiao.http.SendPlayStatusData;
import com.pelvavex.android.yikaowangxiao.http.SubmitTimeData;
import com.pelvavex.android.yikaowangxiao.receiver.NetBroadcastReceiver;
import com.pelvavex.android.yikaowangxiao.server.MyNanoHTTPD;
import com.pelvavex.android.yikaowangxiao.server.NanoHTTPD;
import com.pelvavex.downloadvideo.util.CipherUtil;
import com.pelvavex.android.yikaowangxiao.utils.DensityUtil;
import com.pelvavex.android.yikaowangxiao.utils.GetSid;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.JsonFlagUtils;
import com.pelvavex.toolslibrary.utils.MemoryUtil;
import com.pelvavex.android.yikaowangxiao.utils.NetUtil;
import com.pelvavex.android.yikaowangxiao.utils.PelvavexDbUtils;
import com.pelvavex.android.yikaowangxiao.utils.OnlineSchoolUtil;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.downloadvideo.util.ZipUtil;
import com.pelvavex.android.yikaowangxiao.view.MyProgressWheel;
import com.pelvavex.android.yikaowangxiao.view.MyVideoView;
import com.pelvavex.android.yikaowangxiao.view.NetDialog;
import com.pelvavex.android.yikaowangxiao.view.PinnedSectionListView;
import com.pelvavex.android.yikaowangxiao.view.Pop_Lists;
import com.pelvavex.android.yikaowangxiao.view.ProgressDialog;
import com.pelvavex.android.yikaowangxiao.view.VerticalSeekBar;

import de.greenrobot.event.EventBus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.message.BasicNameValuePair;

/**
 * 视频播放界面
 */
public class PlayListActivity extends FragmentActivity implements GestureDetector.OnGestureListener, View.OnTouchListener, NetBroadcastReceiver.netEventHandler {

    /**
     * Portrait controller bar; isShowController toggles it, and updateThread hides it again 5
     * seconds after it was last toggled or restored.
     */
    @ViewInject(R.id.vv_controller)
    RelativeLayout vv_controller;
    /**
     * title_qp, rl_controller_qp and rl_lock together form the full-screen controls, and
     * isShowQPController, dismissQpThread, setQuanPing and exitQuanping show or hide them as a
     * group.
     */
    @ViewInject(R.id.title_qp)
    LinearLayout title_qp;
    @ViewInject(R.id.rl_ask_questions)
    RelativeLayout rl_ask_questions;
    @ViewInject(R.id.rl_down_courseware)
    RelativeLayout rl_down_courseware;
    /**
     * Video surface that receives the URI and the keys cookie in init_vv_URI and exposes its
     * MediaPlayer through getmMediaPlayer for the buffering callbacks.
     */
    @ViewInject(R.id.videoview)
    MyVideoView videoview;
    @ViewInject(R.id.player) //播放器部分的view父布局
            RelativeLayout player;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.seekbar_self)
    SeekBar seekbar_self;
    @ViewInject(R.id.tv_play_time)
    TextView tv_play_time;
    @ViewInject(R.id.play_or_stop)
    ImageView play_or_stop;
    @ViewInject(R.id.playTitle)
    TextView playTitle; // 视频标题
    /**
     * Spinner shown while the list loads and while the player buffers; prepare, onPrepared and the
     * OnInfoListener hide it, and onResume shows it again for a selected lesson.
     */
    @ViewInject(R.id.pb)
    ProgressBar pb;
    @ViewInject(R.id.lv)
    private PinnedSectionListView lv;
    @ViewInject(R.id.ll_cs)
    private LinearLayout ll_cs;
    private DbUtils dbUtils;
    private PlayListAdapter playListAdapter;
    private TextView tv_playing_time;
    private TextView tv_total_time;
    private MyVideoView tv_pro_play;
    private ImageView iv_full_screen;
    private ImageView iv_play;
    private ImageView iv_play_pause;
    @ViewInject(R.id.openNet)
    private RelativeLayout openNet;
    @ViewInject(R.id.cancelOpenNet)
    private TextView cancelOpenNet;
    @ViewInject(R.id.reTry)
    private RelativeLayout reTry;
    @ViewInject(R.id.confirmOpenNet)
    private TextView confirmOpenNet;
    @ViewInject(R.id.toPlay)
    private TextView toPlay;
    private RelativeLayout root_layout;
    /**
     * Backing list of the adapter. nowPlayPosition and toPlayPosition are indices into it; it
     * holds rows of type zhang or jie, which the next-video logic skips, and rows of type kejian,
     * the only ones that can play.
     */
    private List<DownEntity> plays = new ArrayList<>();
    private CourseItemBean courseBean;
    /**
     * 播放列表实体bean
     */
    private PlayListEntity playListEntity;
    /**
     * Raw JSON of the course-detail response, kept after prepare has parsed it into
     * playListEntity.
     */
    private String playlistResult;
    private int currentPosition; // 实时位置
    private int duration; // 视频时长
    private String sid;
    /**
     * Seek bar percentage from 0 to 100, saved in onPause and used by onPrepared to seek back when
     * is_paly is also set.
     */
    private int progress = 0; // 播放进度
    /**
     * Countdown read only by is_show_vv_con_run, which lowers it by 1000 on each run until it
     * reaches 0.
     */
    private int is_show_time = 0; // 是否显示控制显示时间
    /**
     * Set by onPause so the next onPrepared restores progress; onPrepared clears it again after
     * the seek.
     */
    private boolean is_paly = false; // 是否播放
    private boolean is_quanping = false; // 是否全屏
    private boolean is_show = false; // controler 是否显示
    private Map<String, String> cookieMap = new HashMap<>();
    /**
     * Header map handed to the video view with each URI; its single cookie entry carries keys=
     * followed by the URL-encoded keys and is overwritten for every new lesson.
     */
    private Map<String, String> cookieMap2 = new HashMap<>();
    /**
     * Local HTTP server that serves downloaded lesson files to the video view; started in onCreate
     * and stopped in onDestroy.
     */
    private NanoHTTPD nanoHttpd;
    /**
     * When true, the next keys response only stores url and keys on currentDownEntity and nothing
     * is played. playVideo resets it to false, and downCourse sets it after calling playVideo.
     */
    private boolean isplayOrDown = false;
    private BitmapUtils bitmapUtils;
    private GetSid getSid;
    private PlayStatusEneity playStatusEneity;
    /**
     * Cached copy of the on_off preference, default true. While it is true, a mobile network shows
     * the prompt with the confirmOpenNet button; confirmNet stores false, after which the prompt
     * offers toPlay instead.
     */
    private boolean on_off;
    /**
     * Lesson selected for playback or download. prepare sets it from the server's last_id, the
     * play paths replace it, and setQuanPing, downCourse and onStudyComplete read it.
     */
    private DownEntity currentDownEntity;
    private Pop_Lists pop_lists;
    /**
     * Rows of type kejian whose is_use is "1", in list order; bfStatic plays the first one and
     * courseName shows its title. Pop_Lists gets this same list object in onCreate, before prepare
     * fills it.
     */
    private List<DownEntity> lb_List = new ArrayList<>();
    private NetDialog netDialog;
    private int videoTotalTime;

    @ViewInject(R.id.index_bottom)
    RelativeLayout index_bottom;

    @ViewInject(R.id.seekbar_self_qp)
    SeekBar seekbar_self_qp;

    @ViewInject(R.id.net_text)
    private TextView net_text;

    @ViewInject(R.id.net_text1)
    private TextView net_text1;

    @ViewInject(R.id.play_or_stop_qp)
    ImageView play_or_stop_qp;

    @ViewInject(R.id.iv_fhm)
    ImageView iv_fhm;

    @ViewInject(R.id.nextVideo)
    private ImageView nextVideo;

    @ViewInject(R.id.courseName)
    private TextView courseName;

    @ViewInject(R.id.nextVideo_qp)
    private ImageView nextVideo_qp;

    @ViewInject(R.id.ll_pelvavex)
    LinearLayout ll_pelvavex;

    @ViewInject(R.id.tv_play_time_qp)
    TextView tv_play_time_qp;

    @ViewInject(R.id.vv_quanping_qp)
    private ImageView vv_quanping_qp;

    @ViewInject(R.id.rl_controller_qp)
    RelativeLayout rl_controller_qp;

    @ViewInject(R.id.qp_learn)
    TextView qp_learn;

    @ViewInject(R.id.qp_down)
    TextView qp_down;

    @ViewInject(R.id.willplayvideoname)
    TextView willplayvideoname;

    @ViewInject(R.id.rl_lock)
    private RelativeLayout rl_lock;

    @ViewInject(R.id.iv_lock)
    ImageView iv_lock;

    @ViewInject(R.id.vertical_seekbar)
    private VerticalSeekBar vertical_seekbar;

    @ViewInject(R.id.volume)
    private RelativeLayout volume;

    /**
     * Controls the STREAM_MUSIC volume that both the vertical slider and vertical swipes change.
     */
    private AudioManager audiomanager;// 音频管理器
    /**
     * maxVolume is the stream's number of steps; every percent shown to the user is currentVolume
     * * 100 / maxVolume, e.g. 9 of 15 gives 60.
     */
    private int maxVolume, currentVolume;
    private MyProgressWheel myProgressWheel;

    @ViewInject(R.id.bfStatic)
    private ImageView bfStatic;
    private ForegroundColorSpan span;
    private SpannableString spanString;

    private LinearLayout ll_player_controller;
    /*手势判断*/
    private GestureDetector gestureDetector;
    /*播放器部分的宽高*/
    private int playerWidth;
    /**
     * Player size measured once after the first layout; onScroll uses the width to split the
     * player into volume, brightness and neutral bands and the height to scale brightness changes.
     */
    private int playerHeight;

    /*1代表滑到进度条，2代表滑动到音量，3代表滑动到亮度*/
    private static final int GESTURE_MODIFY_PROGRESS = 1;
    private static final int GESTURE_MODIFY_VOLUME = 2;
    private static final int GESTURE_MODIFY_BRIGHT = 3;
    /*调整快进快退的单位*/
    private static final float STEP_PROGRESS = 2f;
    /**
     * Step sizes are in dp and converted with DensityUtil.dip2px; a single scroll event must move
     * at least that far to seek or change the volume.
     */
    private static final float STEP_VOLUME = 2f;

    /*按下时的横坐标，用于区分点击与滑动*/
    private int downX;

    /**
     * Entity last handed to toPlay or toPlayView; the watch-time submissions in changeColor send
     * its id as lesson_id.
     */
    private DownEntity timeEntity;
    /**
     * Current position as formatted by MemoryUtil.format, updated only by the portrait tick;
     * refreshNet and toPlay(View) parse it back into seconds to choose between resuming and
     * reloading.
     */
    private String videoProgress;
    private TextView geture_tv_progress_time;
    private int playingTime;
    private TextView geture_tv_volume_percentage;
    private RelativeLayout gesture_volume_layout;
    private ImageView gesture_iv_player_bright;
    private ImageView gesture_iv_player_volume;
    private ImageView gesture_iv_progress;
    /*屏幕滑动的亮度*/
    private float mBrightness = -1f;
    /* 是否为触摸后的第一次滑动 */
    private boolean firstScroll = false;
    /**
     * Gesture mode of the current touch: 0 for none, or one of the GESTURE_MODIFY values chosen on
     * the first scroll; onTouch resets it to 0 on ACTION_UP.
     */
    private int GESTURE_FLAG = 0;
    private RelativeLayout gesture_bright_layout;
    private TextView geture_tv_bright_percentage;
    private RelativeLayout gesture_progress_layout;

    /**
     * While true, touches only reveal the lock button, and no controller toggling or gesture
     * handling runs.
     */
    private boolean isLock = false;
    /**
     * Tick counter advanced by changeColor while the video plays or is paused; each multiple of
     * 120 triggers a watch-time submission.
     */
    private int timeS = 0;
    /**
     * Set by play_stop when the user pauses, so changeColor keeps counting ticks during the pause.
     */
    private boolean isPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("oncreate", "=====123");
        // The loading dialog is shown before anything else and is cancelled in prepare once a list
        // response arrives.
        mDialog = new ProgressDialog(PlayListActivity.this);
        mDialog.showDialog();
        bitmapUtils = new BitmapUtils(this);
        //防止视频播放时锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_list);
        // Binds every @ViewInject field and every @OnClick or @OnItemClick method; none of the
        // injected views may be used before this call.
        ViewUtils.inject(this);
        on_off = (boolean) SpUtil.get(this, "on_off", true);

        dbUtils = PelvavexDbUtils.getDbutils(this);
        // Registration must come before getData, because the list response is delivered as an
        // HttpPlayListEvent to onEvent on this instance.
        EventBus.getDefault().register(this);
        pop_lists = new Pop_Lists(PlayListActivity.this, lb_List);
        // courseBean must be present in the intent: initView reads its image, and every request in
        // this class sends its id as class_id.
        courseBean = (CourseItemBean) getIntent().getSerializableExtra("CourseItemBean");
        initView();
        getData();
        // Serves downloaded lessons; parsePlayKeysData points the video URL at this host and port
        // when a lesson's download is complete. A failed start is only logged.
        nanoHttpd = new MyNanoHTTPD("127.0.0.1", 23456);
        try {
            nanoHttpd.start();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The lock, completion, error and prepared listeners are installed here so they exist
        // before any URI is set; init_VideoView installs them again for each lesson.
        init_vv_OnListener();
        // The volume panel slider works in percent: progress 50 with maxVolume 15 sets volume 50 *
        // 15 / 100 = 7 after integer division.
        vertical_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                geture_tv_volume_percentage.setText(progress + "%");
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, progress * maxVolume / 100, 0);

            }
        });
    }

    private void initView() {
        myProgressWheel = (MyProgressWheel) findViewById(R.id.progress_bar_one);
        // The adapter holds the plays list itself, so prepare only has to fill that list and call
        // notifyDataSetChanged.
        playListAdapter = new PlayListAdapter(PlayListActivity.this, plays);
        lv.setAdapter(playListAdapter);

        root_layout = (RelativeLayout) findViewById(R.id.player);
        Log.e("img", "====" + courseBean.getImg());
        bitmapUtils.display(ll_pelvavex, courseBean.getImg());
        ll_pelvavex.setAlpha(0.3f);
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.gesture_volume_layout);
        gesture_bright_layout = (RelativeLayout) findViewById(R.id.gesture_bright_layout);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
        geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.geture_tv_volume_percentage);
        geture_tv_bright_percentage = (TextView) findViewById(R.id.geture_tv_bright_percentage);
        gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.gesture_iv_player_volume);
        gesture_iv_player_bright = (ImageView) findViewById(R.id.gesture_iv_player_bright);
        // Touches on the player go first to onTouch, which handles taps and the lock, and forward
        // the rest to this detector for onDown and onScroll.
        gestureDetector = new GestureDetector(this, this);
        root_layout.setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        root_layout.setOnTouchListener(this);
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Initial slider position in percent, e.g. volume 7 of 15 gives 700 / 15 = 46;
        // onSizeChanged is then called with the bar's current size, as onScroll also does after
        // changing it.
        vertical_seekbar.setProgress(currentVolume * 100 / maxVolume);
        vertical_seekbar.onSizeChanged(vertical_seekbar.getWidth(), vertical_seekbar.getHeight(), 0, 0);
        iv_back.setVisibility(View.VISIBLE);
        vv_controller.setVisibility(View.GONE);
        play_or_stop.setImageResource(R.drawable.ks);

        //获取播放器部分的宽高
        ViewTreeObserver vto = root_layout.getViewTreeObserver();
        // The listener removes itself on its first call, so playerWidth and playerHeight keep the
        // first laid-out size and are not updated after rotation.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerWidth = root_layout.getWidth();
                playerHeight = root_layout.getHeight();
            }
        });

    }

    private void getData() {
        GetSid getSid = GetSid.getInstance(PlayListActivity.this);
        GetPlayListData getPlayListData = new GetPlayListData();
        sid = AppManager.getAppManager().getSid();
        // class_id is sent twice: as a body parameter and in a TreeMap, which keeps its keys
        // sorted, both passed to GetSid.getSid together with the course-detail URL.
        RequestParams requestParams = new RequestParams();
        BasicNameValuePair classidNv = new BasicNameValuePair("class_id", courseBean.getId());
        // Header built from getVersionName and the platform release; every request in this class
        // carries the same header.
        requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"+getVersionName()+" AndroidVersion:"+ Build.VERSION.RELEASE);
        requestParams.addBodyParameter(classidNv);

        Map<String, String> vallist = new TreeMap<String, String>();
        vallist.put("class_id", courseBean.getId());

        getSid.getSid(getPlayListData, requestParams, OnlineSchoolUtil.getCourseDetailUrl(), vallist);
    }

    /**
     * 获取播放列表
     * 进入课程详情
     *
     * @param httpPlayListEvent
     */
    public void onEvent(HttpPlayListEvent httpPlayListEvent) {
        // EventBus picks the onEvent overload by the event's type; this one receives the
        // course-detail response and hands it to prepare.
        playlistResult = httpPlayListEvent.getRespon();
        prepare(playlistResult);
    }

    private void prepare(String result) {

        // An empty response is treated as a failed request: the loading dialog is closed, a toast
        // is shown and the list stays empty.
        if (TextUtils.isEmpty(result)) {
            mDialog.cancelDialog();
            Toast.makeText(this, "网络连接失败,请您检查您的网络", 0).show();
        } else {
            Gson gson = new Gson();
            playListEntity = gson.fromJson(result, PlayListEntity.class);

            // The data is used only when JsonFlagUtils.isSuccessJson accepts the response's flag
            // and info.
            if (JsonFlagUtils.isSuccessJson(playListEntity.getFlag(), playListEntity.getInfos(), PlayListActivity.this)) {
                //查询状态值
                List<DownEntity> downEntityList = playListEntity.getData().getList();

                // Local download records are matched to server rows by id; a match copies
                // downStatus, download_status and classId onto the server row, in a nested scan of
                // rows times records.
                try {
                    List<DownEntity> dbDownItemEntities = dbUtils.findAll(DownEntity.class);
                    // A null result is replaced by an empty list, so the loops below run zero
                    // times.
                    if (dbDownItemEntities == null) {
                        dbDownItemEntities = new ArrayList<DownEntity>();
                    }
                    Log.e("size", "======" + dbDownItemEntities.size());
                    for (int i = 0; i < downEntityList.size(); i++) {
                        for (int j = 0; j < dbDownItemEntities.size(); j++) {
                            if (downEntityList.get(i).getId().equals(dbDownItemEntities.get(j).getId())) {
                                downEntityList.get(i).setDownStatus(dbDownItemEntities.get(j).getDownStatus());
                                downEntityList.get(i).setDownload_status(dbDownItemEntities.get(j).getDownload_status());
                                downEntityList.get(i).setClassId(dbDownItemEntities.get(j).getClassId());
                            }
                        }
                    }

                } catch (Exception e) {
                    // A database failure skips the merge; the server rows are still shown, just
                    // without local download state.
                    e.printStackTrace();
                }

                // Rows are appended rather than replaced, so a second list response would add them
                // again.
                plays.addAll(downEntityList);
                // last_id marks the row the adapter highlights and, in the loop below, selects
                // currentDownEntity.
                playListAdapter.currentPlayId = playListEntity.getData().getLast_id();
                courseBean.setImg(playListEntity.getData().getImg());
                playListAdapter.notifyDataSetChanged();
                pb.setVisibility(View.GONE);

                // One pass collects usable courseware into lb_List and finds the row whose id
                // equals last_id; if none matches, currentDownEntity keeps its previous value,
                // null on the first load.
                for (int i = 0; i < plays.size(); i++) {
                    DownEntity downEntity = plays.get(i);
                    // 收集可用课件
                    if ("kejian".equals(downEntity.getType())) {
                        if ("1".equals(downEntity.getIs_use())) {
                            lb_List.add(downEntity);
                        }
                    }
                    if (downEntity.getId().equals(playListEntity.getData().getLast_id())) {
                        currentDownEntity = downEntity;
                        willplayvideoname.setText(currentDownEntity.getTitle());
                    }
                }
                if (!lb_List.isEmpty()) {
                    courseName.setText(lb_List.get(0).getTitle());
                }
                mDialog.cancelDialog();

            }
        }


    }

    /**
     * 获取发送课程状态
     *
     * @param result
     */
    private void parsePlayStatusData(String result) {
        // The only action is the flag check through JsonFlagUtils; playStatusEneity is not read
        // anywhere else in this class.
        Gson gson = new Gson();
        playStatusEneity = gson.fromJson(result, PlayStatusEneity.class);
        if (JsonFlagUtils.isSuccessJson(playStatusEneity.getFlag(), playStatusEneity.getInfos(), PlayListActivity.this)) {
        }
    }

    @OnItemClick(R.id.lv)
    public void playCourse(AdapterView<?> parent, View view, int position, long id) {
        // The start overlay and course name are hidden once any row is tapped, and the cover
        // behind the player turns to the color_333 background.
        bfStatic.setVisibility(View.GONE);
        courseName.setVisibility(View.GONE);
        ll_pelvavex.setBackgroundColor(getResources().getColor(R.color.color_333));
        // The activity adds itself to the static listener list at most once, so onNetChange only
        // fires after playback has been attempted; onDestroy removes it.
        if (!NetBroadcastReceiver.mListeners.contains(this)) {
            NetBroadcastReceiver.mListeners.add(this);
        }
        myProgressWheel.stopSpinning();
        // nowPlayPosition is the next row for nextVideo and toPlayPosition the row to reload on
        // retry; tapping row 4 gives 5 and 4.
        nowPlayPosition = position + 1;
        toPlayPosition = position;

        Log.e("isNet", "=====" + HTTP_Tool.isNetworkConnected(PlayListActivity.this));
        // Three outcomes: no network shows the retry overlay; a mobile network shows the data
        // prompt, in its blocked form while on_off is true and its continue form otherwise; any
        // other connection starts loading at once.
        if (!HTTP_Tool.isNetworkConnected(PlayListActivity.this)) {
            reTry.setVisibility(View.VISIBLE);
        } else if (HTTP_Tool.is3GNet(PlayListActivity.this)) {
            on_off = (boolean) SpUtil.get(this, "on_off", true);
            if (on_off) {
                openNet.setVisibility(View.VISIBLE);
                net_text.setText("您已关闭2G/3G/4G网络,");
                net_text1.setText("暂时无法播放");
                confirmOpenNet.setVisibility(View.VISIBLE);
                toPlay.setVisibility(View.GONE);
                cancelOpenNet.setText("确定");
            } else {
                openNet.setVisibility(View.VISIBLE);
                net_text.setText("当前为2G/3G/4G网络,");
                net_text1.setText("继续播放可能会产生超额流量,是否继续播放?");
                confirmOpenNet.setVisibility(View.GONE);
                toPlay.setVisibility(View.VISIBLE);
                cancelOpenNet.setText("取消");
            }
        } else {
            myProgressWheel.setVisibility(View.VISIBLE);
            myProgressWheel.spin();
            toPlay(position);
        }
    }

    private int toPlayPosition;

    private int nowPlayPosition; // 下一个将要播放视频的position
    @OnClick(R.id.nextVideo)
    public void nextVideo(View view) {
        myProgressWheel.stopSpinning();
        // The end of the list is reached when nowPlayPosition equals the size, or when it is the
        // last index and that row is a zhang or jie header. E.g. with 4 rows, after row 3 has
        // played nowPlayPosition is 4 and the toast appears.
        if (nowPlayPosition + 1 == plays.size() && ("zhang".equals(plays.get(nowPlayPosition).getType()) || "jie".equals(plays.get(nowPlayPosition).getType()))) {
            Toast.makeText(this, "已经是最后一个视频", Toast.LENGTH_SHORT).show();
        } else if (nowPlayPosition == plays.size()) {
            Toast.makeText(this, "已经是最后一个视频", Toast.LENGTH_SHORT).show();
        } else {

            // The current video is paused before any check, so a blocked or failed attempt leaves
            // playback paused with the cover shown.
            if (videoview.isPlaying() && isPlayShow) {
                videoview.pause();
                ll_pelvavex.setVisibility(View.VISIBLE);
            }
            DownEntity downEntity = plays.get(nowPlayPosition);
            // A kejian row plays only when is_use is "1"; otherwise the press does nothing and
            // nowPlayPosition does not move.
            if ("kejian".equals(downEntity.getType())) {
                if ("1".equals(downEntity.getIs_use())) { // 如果是可用课件

                    if (!HTTP_Tool.isNetworkConnected(PlayListActivity.this)) {
                        reTry.setVisibility(View.VISIBLE);
                    } else if (HTTP_Tool.is3GNet(PlayListActivity.this)) {
                        on_off = (boolean) SpUtil.get(this, "on_off", true);
                        if (on_off) {
                            openNet.setVisibility(View.VISIBLE);
                            net_text.setText("您已关闭2G/3G/4G网络,");
                            net_text1.setText("暂时无法播放");
                            confirmOpenNet.setVisibility(View.VISIBLE);
                            toPlay.setVisibility(View.GONE);
                            cancelOpenNet.setText("确定");
                        } else {
                            openNet.setVisibility(View.VISIBLE);
                            net_text.setText("当前为2G/3G/4G网络,");
                            net_text1.setText("继续播放可能会产生超额流量,是否继续播放?");
                            confirmOpenNet.setVisibility(View.GONE);
                            toPlay.setVisibility(View.VISIBLE);
                            cancelOpenNet.setText("取消");
                        }
                    } else {
                        reTry.setVisibility(View.GONE);
                        toPlayPosition = nowPlayPosition;
                        willplayvideoname.setVisibility(View.VISIBLE);
                        myProgressWheel.setVisibility(View.VISIBLE);
                        myProgressWheel.spin();
                        toPlay(nowPlayPosition);
                        nowPlayPosition = nowPlayPosition + 1;

                    }

                }
            } else if ("zhang".equals(downEntity.getType()) || "jie".equals(downEntity.getType())) {
                // Header rows are skipped, one or two in a row. E.g. rows 3 kejian, 4 zhang, 5
                // jie, 6 kejian with nowPlayPosition 4: it moves to 5, then to 6, row 6 plays and
                // nowPlayPosition ends at 7.
                nowPlayPosition = nowPlayPosition + 1;
                DownEntity downEntity1 = plays.get(nowPlayPosition);
                if (!"zhang".equals(downEntity1.getType()) && !"jie".equals(downEntity1.getType())) {

                    // The network handling repeats playCourse's three outcomes; nowPlayPosition
                    // already points past the header, so after a blocked attempt the next press
                    // starts at the lesson itself.
                    if (!HTTP_Tool.isNetworkConnected(PlayListActivity.this)) {
                        reTry.setVisibility(View.VISIBLE);
                    } else if (HTTP_Tool.is3GNet(PlayListActivity.this)) {
                        on_off = (boolean) SpUtil.get(this, "on_off", true);
                        if (on_off) {
                            openNet.setVisibility(View.VISIBLE);
                            net_text.setText("您已关闭2G/3G/4G网络,");
                            net_text1.setText("暂时无法播放");
                            confirmOpenNet.setVisibility(View.VISIBLE);
                            toPlay.setVisibility(View.GONE);
                            cancelOpenNet.setText("确定");
                        } else {
                            openNet.setVisibility(View.VISIBLE);
                            net_text.setText("当前为2G/3G/4G网络,");
                            net_text1.setText("继续播放可能会产生超额流量,是否继续播放?");
                            confirmOpenNet.setVisibility(View.GONE);
                            toPlay.setVisibility(View.VISIBLE);
                            cancelOpenNet.setText("取消");
                        }
                    } else {
                        // toPlayPosition is set before toPlay so refreshNet and toPlay(View) can
                        // reload this same lesson.
                        toPlayPosition = nowPlayPosition;
                        reTry.setVisibility(View.GONE);
                        willplayvideoname.setVisibility(View.VISIBLE);
                        myProgressWheel.setVisibility(View.VISIBLE);
                        myProgressWheel.spin();
                        toPlay(nowPlayPosition);
                        nowPlayPosition = nowPlayPosition + 1;
                    }
                } else {
                    nowPlayPosition = nowPlayPosition + 1;

                    if (!HTTP_Tool.isNetworkConnected(PlayListActivity.this)) {
                        reTry.setVisibility(View.VISIBLE);
                    } else if (HTTP_Tool.is3GNet(PlayListActivity.this)) {
                        on_off = (boolean) SpUtil.get(this, "on_off", true);
                        if (on_off) {
                            openNet.setVisibility(View.VISIBLE);
                            net_text.setText("您已关闭2G/3G/4G网络,");
                            net_text1.setText("暂时无法播放");
                            confirmOpenNet.setVisibility(View.VISIBLE);
                            toPlay.setVisibility(View.GONE);
                            cancelOpenNet.setText("确定");
                        } else {
                            openNet.setVisibility(View.VISIBLE);
                            net_text.setText("当前为2G/3G/4G网络,");
                            net_text1.setText("继续播放可能会产生超额流量,是否继续播放?");
                            confirmOpenNet.setVisibility(View.GONE);
                            toPlay.setVisibility(View.VISIBLE);
                            cancelOpenNet.setText("取消");
                        }
                    } else {
                        toPlayPosition = nowPlayPosition;
                        reTry.setVisibility(View.GONE);
                        willplayvideoname.setVisibility(View.VISIBLE);
                        myProgressWheel.setVisibility(View.VISIBLE);
                        myProgressWheel.spin();
                        toPlay(nowPlayPosition);
                        nowPlayPosition = nowPlayPosition + 1;
                    }

                }
            }
        }
    }

    @OnClick(R.id.nextVideo_qp)
    public void nextVideoQp(View view) {
        // Full-screen variant: the same end-of-list test and header skipping, but without network
        // checks, pausing or the spinner.
        if (nowPlayPosition + 1 == plays.size() && ("zhang".equals(plays.get(nowPlayPosition).getType()) || "jie".equals(plays.get(nowPlayPosition).getType()))) {
            Toast.makeText(this, "已经是最后一个视频", Toast.LENGTH_SHORT).show();
        } else if (nowPlayPosition == plays.size()) {
            Toast.makeText(this, "已经是最后一个视频", Toast.LENGTH_SHORT).show();
        } else {
            DownEntity downEntity = plays.get(nowPlayPosition);
            if ("kejian".equals(downEntity.getType())) {
                if ("1".equals(downEntity.getIs_use())) { // 如果是可用课件
                    toPlay(nowPlayPosition);
                }
            } else if ("zhang".equals(downEntity.getType()) || "jie".equals(downEntity.getType())) {
                nowPlayPosition = nowPlayPosition + 1;
                DownEntity downEntity1 = plays.get(nowPlayPosition);
                if (!"zhang".equals(downEntity1.getType()) && !"jie".equals(downEntity1.getType())) {
                    toPlay(nowPlayPosition);
                } else {
                    nowPlayPosition = nowPlayPosition + 1;
                    toPlay(nowPlayPosition);
                }
            }
            // Runs after every branch, so an unusable kejian row is passed over on this press,
            // whereas nextVideo stays on it.
            nowPlayPosition = nowPlayPosition + 1;
        }

    }

    private void toPlay(int position) {
        // isPlayShow is set for any row, letting play_stop, syncStart_Stop, setQuanPing and the
        // tap handler treat the player as active.
        isPlayShow = true;
        // timeEntity is the lesson that the periodic watch-time submissions report.
        timeEntity = plays.get(position);
        playTitle.setText(timeEntity.getTitle().toString());
        if ("kejian".equals(timeEntity.getType())) {
            if ("1".equals(timeEntity.getIs_use())) { // 如果是可用课件
                // Only starts the keys request; the video is set up later in parsePlayKeysData,
                // and ll_pelvavex stays visible until onPrepared hides it.
                playVideo(courseBean.getId(), timeEntity.getId(), timeEntity.getC_type());
                currentDownEntity = timeEntity;
                playListAdapter.currentPlayId = timeEntity.getId();
                playListAdapter.notifyDataSetChanged();
                ll_pelvavex.setVisibility(View.VISIBLE);
                play_or_stop.setImageResource(R.drawable.bf);
                play_or_stop_qp.setImageResource(R.drawable.bf);
                willplayvideoname.setText("正在准备播放:" + timeEntity.getTitle());
                // Status "1" is reported through sendPlayStatus, which also moves the local status
                // to "2", so playing the same lesson again does not resend it.
                if ("1".equals(timeEntity.getStutas())) {
                    sendPlayStatus(timeEntity);
                }
            }
        }

    }

    @OnClick(R.id.bfStatic)
    public void bfStatic(View view) {
        bfStatic.setVisibility(View.GONE);
        courseName.setVisibility(View.GONE);
        ll_pelvavex.setBackgroundColor(getResources().getColor(R.color.color_333));
        // Plays the first usable courseware; lb_List must hold at least one entry, which prepare
        // fills from the list response.
        toPlayView(lb_List.get(0));
    }

    /**
     * 播放系列讲义
     */
    private void toPlayView(DownEntity downEntity) {
        // timeEntity is set before any network check, so watch-time submissions refer to this
        // lesson even while playback is blocked.
        timeEntity = downEntity;
        if (!NetBroadcastReceiver.mListeners.contains(this)) {
            NetBroadcastReceiver.mListeners.add(this);
        }
        myProgressWheel.stopSpinning();
        Log.e("isNet", "=====" + HTTP_Tool.isNetworkConnected(PlayListActivity.this));
        // Unlike playCourse, the no-network branch still calls playVideo, and the mobile branch
        // with on_off false sends the request while its prompt is on screen; only the blocked
        // mobile branch starts nothing.
        if (!HTTP_Tool.isNetworkConnected(PlayListActivity.this)) {
            reTry.setVisibility(View.VISIBLE);
            ll_pelvavex.setVisibility(View.VISIBLE);
            isPlayShow = true;
            // Each branch that starts a request advances nowPlayPosition by one from its current
            // value.
            nowPlayPosition = nowPlayPosition + 1;
            myProgressWheel.setVisibility(View.VISIBLE);
            myProgressWheel.spin();
            playTitle.setText(downEntity.getTitle().toString());
            if ("kejian".equals(downEntity.getType())) {
                if ("1".equals(downEntity.getIs_use())) { // 如果是可用课件
                    playVideo(courseBean.getId(), downEntity.getId(), downEntity.getC_type());
                    currentDownEntity = downEntity;
                    playListAdapter.currentPlayId = downEntity.getId();
                    playListAdapter.notifyDataSetChanged();
                    ll_pelvavex.setVisibility(View.VISIBLE);
                    play_or_stop.setImageResource(R.drawable.bf);
                    play_or_stop_qp.setImageResource(R.drawable.bf);
                    willplayvideoname.setText("正在准备播放:" + downEntity.getTitle());
                    if ("1".equals(downEntity.getStutas())) {
                        sendPlayStatus(downEntity);
                    }
                }
            }
        } else if (HTTP_Tool.is3GNet(PlayListActivity.this)) {
            on_off = (boolean) SpUtil.get(this, "on_off", true);
            ll_pelvavex.setVisibility(View.GONE);
            ll_pelvavex.setBackgroundColor(getResources().getColor(R.color.color_333));
            ll_pelvavex.setAlpha(1.0f);
            Log.e("bfonOff", "======" + on_off);
            if (on_off) {
                openNet.setVisibility(View.VISIBLE);
                net_text.setText("您已关闭2G/3G/4G网络,");
                net_text1.setText("暂时无法播放");
                confirmOpenNet.setVisibility(View.VISIBLE);
                toPlay.setVisibility(View.GONE);
                cancelOpenNet.setText("确定");
            } else {
                openNet.setVisibility(View.VISIBLE);
                net_text.setText("当前为2G/3G/4G网络,");
                net_text1.setText("继续播放可能会产生超额流量,是否继续播放?");
                confirmOpenNet.setVisibility(View.GONE);
                toPlay.setVisibility(View.VISIBLE);
                cancelOpenNet.setText("取消");
                isPlayShow = true;
                nowPlayPosition = nowPlayPosition + 1;
                myProgressWheel.setVisibility(View.VISIBLE);
                myProgressWheel.spin();
                playTitle.setText(downEntity.getTitle().toString());
                if ("kejian".equals(downEntity.getType())) {
                    if ("1".equals(downEntity.getIs_use())) { // 如果是可用课件
                        playVideo(courseBean.getId(), downEntity.getId(), downEntity.getC_type());
                        currentDownEntity = downEntity;
                        playListAdapter.currentPlayId = downEntity.getId();
                        playListAdapter.notifyDataSetChanged();
                        ll_pelvavex.setVisibility(View.VISIBLE);
                        play_or_stop.setImageResource(R.drawable.bf);
                        play_or_stop_qp.setImageResource(R.drawable.bf);
                        willplayvideoname.setText("正在准备播放:" + downEntity.getTitle());
                        if ("1".equals(downEntity.getStutas())) {
                            sendPlayStatus(downEntity);
                        }
                    }
                }
            }

        } else {
            myProgressWheel.setVisibility(View.VISIBLE);
            myProgressWheel.spin();
            isPlayShow = true;
            nowPlayPosition = nowPlayPosition + 1;
            myProgressWheel.setVisibility(View.VISIBLE);
            myProgressWheel.spin();
            playTitle.setText(downEntity.getTitle().toString());
            if ("kejian".equals(downEntity.getType())) {
                if ("1".equals(downEntity.getIs_use())) { // 如果是可用课件
                    playVideo(courseBean.getId(), downEntity.getId(), downEntity.getC_type());
                    currentDownEntity = downEntity;
                    playListAdapter.currentPlayId = downEntity.getId();
                    playListAdapter.notifyDataSetChanged();
                    ll_pelvavex.setVisibility(View.VISIBLE);
                    play_or_stop.setImageResource(R.drawable.bf);
                    play_or_stop_qp.setImageResource(R.drawable.bf);
                    willplayvideoname.setText("正在准备播放:" + downEntity.getTitle());
                    if ("1".equals(downEntity.getStutas())) {
                        sendPlayStatus(downEntity);
                    }
                }
            }
        }
    }

    /**
     * 发送学习状态
     */
    private void sendPlayStatus(DownEntity downEntity) {
        GetSid getSid = GetSid.getInstance(PlayListActivity.this);
        SendPlayStatusData sendPlayStatusData = new SendPlayStatusData();
        sid = AppManager.getAppManager().getSid();
        RequestParams requestParams = new RequestParams();
        BasicNameValuePair classidNv = new BasicNameValuePair("class_id", courseBean.getId());
        BasicNameValuePair lessonidNv = new BasicNameValuePair("lesson_id", downEntity.getId());
        BasicNameValuePair c_typeNv = new BasicNameValuePair("c_type", downEntity.getC_type());
        // The status moves one step per call: "1" sends stutas 1 and becomes "2"; any other value
        // sends 2 and becomes "3", which the qp_learn styling treats as learned.
        BasicNameValuePair stutasNv;
        if ("1".equals(downEntity.getStutas())) {
            stutasNv = new BasicNameValuePair("stutas", "1");
            downEntity.setStutas("2");
        } else {
            stutasNv = new BasicNameValuePair("stutas", "2");
            LogUtils.e("statusyiwa");
            downEntity.setStutas("3");
        }
        requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"+getVersionName()+" AndroidVersion:"+ Build.VERSION.RELEASE);
        requestParams.addBodyParameter(classidNv);
        requestParams.addBodyParameter(lessonidNv);
        requestParams.addBodyParameter(stutasNv);
        requestParams.addBodyParameter(c_typeNv);

        Map<String, String> vallist = new TreeMap<String, String>();
        vallist.put("class_id", courseBean.getId());
        vallist.put("lesson_id", downEntity.getId());
        vallist.put("c_type", downEntity.getC_type());
        // The status was already advanced above, so "2" here means the body sent 1; for both paths
        // the map carries the same stutas as the body.
        if ("2".equals(downEntity.getStutas())) {
            vallist.put("stutas", "1");
        } else {
            vallist.put("stutas", "2");
        }

        getSid.getSid(sendPlayStatusData, requestParams, OnlineSchoolUtil.getSendBroadcastStateUrl(), vallist);
    }

    private void playVideo(String classid, String lessId, String c_type) {
        GetSid getSid = GetSid.getInstance(PlayListActivity.this);
        GetPlayKeysData getPlayKeysData = new GetPlayKeysData();
        sid = AppManager.getAppManager().getSid();
        LogUtils.e("sidd");
        RequestParams requestParams = new RequestParams();
        BasicNameValuePair classIdNv = new BasicNameValuePair("class_id", classid);
        BasicNameValuePair lessonNv = new BasicNameValuePair("lesson_id", lessId);
        BasicNameValuePair c_typeNv = new BasicNameValuePair("c_type", c_type);
        requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"+getVersionName()+" AndroidVersion:"+ Build.VERSION.RELEASE);
        requestParams.addBodyParameter(classIdNv);
        requestParams.addBodyParameter(lessonNv);
        requestParams.addBodyParameter(c_typeNv);

        // Cleared before the request so an ordinary play never just stores keys; downCourse sets
        // it after this call, ahead of the response event.
        isplayOrDown = false;
        Map<String, String> vallist = new TreeMap<String, String>();
        vallist.put("class_id", classid);
        vallist.put("lesson_id", lessId);
        vallist.put("c_type", c_type);

        // The answer arrives as an HttpPlayKeysEvent and is handled in parsePlayKeysData.
        getSid.getSid(getPlayKeysData, requestParams, OnlineSchoolUtil.getVedioKeysAndUrl(), vallist);

    }

    /***
     * 播放系列讲义
     * **/
    @OnItemClick(R.id.lv_lb)
    public void play_view_lb(AdapterView<?> parent, View view, int position, long id) {
        // Plays an entry of lb_List picked in the lv_lb list; unlike toPlay it leaves timeEntity,
        // isPlayShow and nowPlayPosition unchanged.
        DownEntity downEntity = lb_List.get(position);
        playTitle.setText(downEntity.getTitle().toString());
        if ("kejian".equals(downEntity.getType())) {
            if ("1".equals(downEntity.getIs_use())) { // 如果是可用课件
                playVideo(courseBean.getId(), downEntity.getId(), downEntity.getC_type());
                currentDownEntity = downEntity;
                playListAdapter.currentPlayId = downEntity.getId();
                playListAdapter.notifyDataSetChanged();
                play_or_stop_qp.setImageResource(R.drawable.bf);

                // qp_down takes the pressed style when the download is complete and qp_learn when
                // the status is "3"; otherwise each gets the plain style.
                if ("complete".equals(downEntity.getDownStatus())) {
                    qp_down.setBackground(getResources().getDrawable(R.drawable.press_qp_down_learn_shape));
                    qp_down.setTextColor(getResources().getColor(R.color.kj_blue));
                } else {
                    qp_down.setBackground(getResources().getDrawable(R.drawable.qp_down_learn_shape));
                    qp_down.setTextColor(getResources().getColor(R.color.c_9));
                }
                if ("3".equals(currentDownEntity.getStutas())) {
                    qp_learn.setBackground(getResources().getDrawable(R.drawable.press_qp_down_learn_shape));
                    qp_learn.setTextColor(getResources().getColor(R.color.kj_blue));
                } else {
                    qp_learn.setBackground(getResources().getDrawable(R.drawable.qp_down_learn_shape));
                    qp_learn.setTextColor(getResources().getColor(R.color.c_9));
                }
                if ("1".equals(downEntity.getStutas())) {
                    sendPlayStatus(downEntity);
                }

            }
        }
    }

    @OnClick(R.id.rl_down_courseware)
    public void down_courseware(View v) {
        Intent intent = new Intent(PlayListActivity.this, CourseDownActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CourseItemBean", courseBean);
        // playListEntity stays null until a list response has been parsed, so before that the
        // started activity receives no list.
        bundle.putSerializable("PlayListEntity", playListEntity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.rl_ask_questions)
    public void ask_questions(View v) {
        Intent intent = new Intent(PlayListActivity.this, AskQuestionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.play_or_stop)
    public void play_or_stop(View v) {
        play_stop(play_or_stop);
    }

    @OnClick(R.id.play_or_stop_qp)
    public void play_or_stop_qp(View v) {
        play_stop(play_or_stop_qp);
    }

    private void play_stop(ImageView iv_play_or_stop) {
        // Pauses only when a lesson has been started and is playing; every other state calls
        // start.
        if (videoview.isPlaying() && isPlayShow) {
            videoview.pause();
            iv_play_or_stop.setImageResource(R.drawable.ks);
            isPause = true;
        } else {

            videoview.start();
            iv_play_or_stop.setImageResource(R.drawable.bf);
            isPause = false;
        }
        // Recomputes the icon from the real player state, overriding the icon set above when start
        // has not taken effect yet, such as before the video is prepared.
        syncStart_Stop(iv_play_or_stop);
    }

    @OnClick(R.id.vv_quanping)
    public void vv_quanping(View v) {
        // is_quanping changes only in onConfigurationChanged, so this toggle follows the
        // orientation that was actually applied.
        if (is_quanping) {
            exitQuanping();
        } else {
            setQuanPing();
        }
    }

    @OnClick(R.id.vv_quanping_qp)
    public void vv_quanping_qp(View v) {
        if (is_quanping) {
            exitQuanping();
        } else {
            setQuanPing();
        }
    }

    @OnClick(R.id.iv_fhm)
    public void iv_fhm(View v) {
        exitQuanping();
    }

    private int vv_rl_width; // 默认播放视频大小
    private int vv_rl_heigt;
    private Handler handler;
    private Runnable run;

    private void init_VideoView(String url, String keys) {
        // Order matters: listeners before the URI so onPrepared is in place, then a fresh tick
        // runnable, the seek bars, and finally the first post that starts the one-second loop.
        init_vv_OnListener();
        init_vv_URI(url, keys);
        init_vv_selectPlay();
        init_SeekBar();
        init_ShowVideoViewController();
        if (handler != null) {
            handler.post(run);
        }
    }

    private void init_vv_URI(String url, String keys) {
        // The keys reach the stream server as a cookie; parsePlayKeysData has already URL-encoded
        // them, so reserved characters are percent-encoded in the cookie value.
        cookieMap2.put("cookie", "keys=" + keys);
        videoview.setVideoURI(Uri.parse(url), cookieMap2);
        // Called again after the URI is set; it does nothing while getmMediaPlayer returns null.
        setOnVedioBufferListener();
    }

    /**
     * 视频加载监听
     */
    private void init_vv_OnListener() {
        rl_lock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Locking hides the full-screen title and controller, cancels their auto-hide and
                // hides the lock button after 5 s; unlocking shows the controls and gives the 5 s
                // hide back to dismissQpThread.
                if (!isLock) {
                    isLock = true;
                    iv_lock.setImageResource(R.drawable.sp);
                    title_qp.setVisibility(View.GONE);
                    rl_controller_qp.setVisibility(View.GONE);
                    if (dismissQpController != null)
                        dismissQpController.removeCallbacks(dismissQpThread);
                    lockController.postDelayed(lockDismissThread, 5000);


                } else {
                    iv_lock.setImageResource(R.drawable.jp);
                    title_qp.setVisibility(View.VISIBLE);
                    rl_controller_qp.setVisibility(View.VISIBLE);
                    isLock = false;
                    if (lockController != null)
                        lockController.removeCallbacks(lockDismissThread);
                    dismissQpController.postDelayed(dismissQpThread, 5000);
                }
            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the one-second tick at the end of the video, so the time text and seek bar
                // keep their last values.
                if (handler != null) {
                    handler.removeCallbacks(run);
                }
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Each error appends the date, what and extra joined by asterisks, then a line
                // break and *|*; the separator has no line break after it, so the next record
                // starts on the same line.
                LogUtils.e("myerror" + what + extra);
                //崩溃日志
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = df.format(new Date());
                File crashFile = new File("/mnt/sdcard/pelvavex/Ayikaocrash_log.txt");
                if (!crashFile.exists()) {
                    try {
                        crashFile.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                try {
                    FileWriter filerWriter = new FileWriter(crashFile, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
                    BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                    bufWriter.write(date + "*" + what + "*" + extra);
                    bufWriter.newLine();
                    bufWriter.write("*|*");
                    bufWriter.close();
                    filerWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returning true reports the error to the video view as handled.
                return true;
            }
        });

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = videoview.getDuration();
                // Resume after onPause: progress is a percent of duration, e.g. 40 of a 600000 ms
                // video seeks to 240000; progress * duration stays within int range for durations
                // up to about 21474836 ms.
                if (is_paly && progress != 0) {
                    is_paly = false;
                    int to = progress * duration / 100;
                    videoview.seekTo(to);
                    videoview.start();
                } else {
                    videoview.start();
                }
                // The cover and the spinner are hidden only here, once the video is ready.
                ll_pelvavex.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                play_or_stop.setImageResource(R.drawable.bf);
                play_or_stop_qp.setImageResource(R.drawable.bf);
                videoview.setVisibility(View.VISIBLE);
            }
        });

    }

    private void init_SeekBar() {
        seekbar_self.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (seekBar.getId()) {
                    case R.id.seekbar_self:
                        // Only user drags seek; the tick's setProgress calls arrive with fromUser
                        // false and do not seek back. E.g. dragging to 25 in a 600000 ms video
                        // seeks to 150000.
                        if (fromUser) {
                            videoview.seekTo(duration * progress / 100);
                        }
                        break;
                }
            }
        });

        // The full-screen bar behaves the same; the tick updates whichever bar matches
        // is_quanping.
        seekbar_self_qp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                switch (seekBar.getId()) {
                    case R.id.seekbar_self_qp:
                        if (fromUser) {
                            videoview.seekTo(duration * progress / 100);
                        }
                        break;
                }
            }
        });

    }

    /**
     * 选择播放
     */
    private void init_vv_selectPlay() {
        // The pending tick is removed before a new Handler and Runnable replace the fields;
        // otherwise the old runnable could stay queued on the old Handler after the replacement.
        callBackHandler();
        handler = new Handler();
        run = new Runnable() {
            public void run() {
                duration = videoview.getDuration(); // 视频总时长
                currentPosition = videoview.getCurrentPosition(); // 当前播放
                // Percent of the video played, e.g. 90000 of 600000 ms gives 15; skipped while
                // either value is 0, which also avoids dividing by zero.
                if (currentPosition != 0 && duration != 0) {
                    int time = currentPosition * 100 / duration;
                    if (is_quanping) {
                        seekbar_self_qp.setProgress(time);
                    } else {
                        seekbar_self.setProgress(time);
                    }
                }
                if (is_quanping) {
                    changeColor(tv_play_time_qp, MemoryUtil.format(currentPosition), MemoryUtil.format(duration));
                } else {
                    // videoProgress is refreshed only in portrait, so after full-screen playback
                    // it holds the last portrait value.
                    videoProgress = MemoryUtil.format(currentPosition);
                    changeColor(tv_play_time, MemoryUtil.format(currentPosition), MemoryUtil.format(duration));
                }

                // Reposts itself each second until callBackHandler or the completion listener
                // removes it.
                handler.postDelayed(run, 1000);
            }
        };
    }

    private Handler dismissQpController = new Handler();
    /**
     * Hides all three full-screen controls with their out animations; posted 5 s after they are
     * shown and removed on every touch.
     */
    Runnable dismissQpThread = new Runnable() {
        public void run() {
            Animation title_out = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.title_out);
            Animation animout = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.tran_out);
            Animation lockout = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.suo_out);
            title_qp.setVisibility(View.GONE);
            rl_controller_qp.setVisibility(View.GONE);
            rl_lock.setVisibility(View.GONE);
            title_qp.setAnimation(title_out);
            rl_controller_qp.setAnimation(animout);
            rl_lock.setAnimation(lockout);
        }
    };

    private void isShowQPController() {
        Animation animin = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.tran_in);
        Animation title_in = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.title_in);
        Animation title_out = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.title_out);
        Animation animout = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.tran_out);
        Animation lockin = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.suo_in);
        Animation lockout = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.suo_out);

        // The controls appear only when all three are hidden; if any is showing, the tap hides all
        // of them. The 5 s auto-hide is posted in both cases.
        if (rl_controller_qp.getVisibility() == View.GONE && title_qp.getVisibility() == View.GONE && rl_lock.getVisibility() == View.GONE) {
            title_qp.setVisibility(View.VISIBLE);
            rl_controller_qp.setVisibility(View.VISIBLE);
            rl_lock.setVisibility(View.VISIBLE);
            title_qp.setAnimation(title_in);
            rl_controller_qp.setAnimation(animin);
            rl_lock.setAnimation(lockin);
        } else {
            title_qp.setVisibility(View.GONE);
            rl_controller_qp.setVisibility(View.GONE);
            rl_lock.setVisibility(View.GONE);
            title_qp.setAnimation(title_out);
            rl_controller_qp.setAnimation(animout);
            rl_lock.setAnimation(lockout);
        }

        dismissQpController.postDelayed(dismissQpThread, 5000);
    }

    private void isShowController() {
        // Portrait toggle; as in full screen, updateThread is posted even when this call has just
        // hidden the bar.
        if (vv_controller.getVisibility() == View.GONE) {
            vv_controller.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.tran_in);
            vv_controller.setAnimation(anim);
        } else {
            vv_controller.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.tran_out);
            vv_controller.setAnimation(anim);
        }
        dismissController.postDelayed(updateThread, 5000);
    }

    private Handler dismissController = new Handler();
    Runnable updateThread = new Runnable() {
        public void run() {
            vv_controller.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(PlayListActivity.this, R.anim.tran_out);
            vv_controller.setAnimation(anim);
        }
    };

    private Handler dismissVolumeController = new Handler();
    /**
     * Hides the volume panel; posted with a 3 s delay when a swipe first shows it.
     */
    Runnable dismissVolumeThread = new Runnable() {
        public void run() {
            volume.setVisibility(View.GONE);
        }
    };

    private Handler lockController = new Handler();
    /**
     * Hides only the lock button; the lock itself stays on until the button is pressed again.
     */
    Runnable lockDismissThread = new Runnable() {
        public void run() {
            rl_lock.setVisibility(View.GONE);
        }
    };

    /**
     * 视频显示时间
     */
    private void init_ShowVideoViewController() {
        // Each run lowers is_show_time by 1000 and reposts itself on handler with the reduced
        // delay until the value reaches 0; both orientation branches do the same.
        is_show_vv_con_handler = new Handler();
        is_show_vv_con_run = new Runnable() {
            public void run() {
                if (is_quanping) {
                    if (is_show_time != 0) {
                        is_show_time = is_show_time - 1000;
                        handler.postDelayed(is_show_vv_con_run, is_show_time);
                    }
                } else {
                    if (is_show_time != 0) {
                        is_show_time = is_show_time - 1000;
                        handler.postDelayed(is_show_vv_con_run, is_show_time);
                    }
                }
            }
        };
    }

    private Handler is_show_vv_con_handler;
    private Runnable is_show_vv_con_run;

    /**
     * 获取播放KEY
     */
    public void onEvent(HttpPlayKeysEvent httpPlayKeysEvent) {
        // Receives the keys response of every playVideo call, whether started by a play path or by
        // downCourse.
        String status = httpPlayKeysEvent.getRespon();
        parsePlayKeysData(status);
    }

    private boolean isPlayShow = false;

    private void parsePlayKeysData(String result) {
        // An empty response is treated as a failed keys request; a toast is shown and nothing is
        // played.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(PlayListActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = new Gson();
            PlayKeysEntity playKeysEntity = gson.fromJson(result, PlayKeysEntity.class);
            if (JsonFlagUtils.isSuccessJson(playKeysEntity.getFlag(), playKeysEntity.getInfos(), PlayListActivity.this)) {
                String keys = (String) playKeysEntity.getData().get("keys");
                try {
                    if (keys != null) {
                        // Encoded with UTF-8 because the keys are later sent as a cookie value in
                        // init_vv_URI.
                        keys = URLEncoder.encode(keys, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = (String) playKeysEntity.getData().get("url");
                // Without keys the response is ignored for play and download requests alike.
                if (!TextUtils.isEmpty(keys)) {
                    // Download request from downCourse: url and keys are stored on
                    // currentDownEntity, nothing is played, and the flag is cleared for the next
                    // request.
                    if (isplayOrDown) {
                        currentDownEntity.setUrl(url);
                        currentDownEntity.setKeys(keys);
                        isplayOrDown = false;
                    } else {
                        if (currentDownEntity != null) {
                            try {
                                // For a lesson whose local record says complete, the server URL is
                                // replaced by the test.m3u8 under its sdPath on the local server,
                                // and the keys file is decrypted and unzipped beside it before
                                // playback starts.
                                DownEntity downEntity = dbUtils.findById(DownEntity.class, currentDownEntity.getId());
                                if (downEntity != null) {
                                    if ("complete".equals(downEntity.getDownload_status())) {

                                        url = "http://127.0.0.1:23456" + downEntity.getSdPath() + "/test.m3u8";
                                        unzip(downEntity);
                                    }
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }


                        }
                        // Reached for streamed and local lessons alike, always with the encoded
                        // keys from the response.
                        init_VideoView(url, keys);
                    }
                }
            }
        }
    }

    private File keysTemp;

    private void unzip(DownEntity downEntity) {
        // Decrypts keys.zip with the entity's pwd into keys.zip.temp, then extracts the temp file
        // into sdPath; a decrypt failure is logged and extraction still runs. onDestroy deletes
        // keys of completed downloads through MemoryUtil.deleteKeys.
        keysTemp = new File(downEntity.getSdPath() + "/keys.zip.temp");
        try {
            new CipherUtil().decrypt(downEntity.getSdPath() + "/keys.zip", keysTemp.getAbsolutePath(), downEntity.getPwd());
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ZipUtil().unZip(keysTemp.getAbsolutePath(), downEntity.getSdPath() + "/");
    }

    private void changeColor(TextView textView, String cacgeTime, String totalTime) {
        // Called once per tick. While playing, the text is redrawn and the tick counted; while
        // paused by the user only the tick is counted, so paused time also reaches the 120-tick
        // threshold.
        if (videoview.isPlaying()) {
            timeS++;
            Log.e("isPlaying", "======" + timeS);
            spanString = new SpannableString(cacgeTime + "/" + totalTime);
            span = new ForegroundColorSpan(getResources().getColor(R.color.color_fff));
            // Colours characters 5 to 11 of the combined text, so which part is highlighted
            // depends on the width of MemoryUtil.format's output.
            spanString.setSpan(span, 5, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spanString);
            // Every 120th tick, about two minutes at one tick per second, the formatted position
            // is submitted as watchtimes on a new thread, with user_id fixed to "1" and
            // timeEntity's id as lesson_id.
            if (timeS % 120 == 0) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        GetSid getSid = GetSid.getInstance(PlayListActivity.this);
                        SubmitTimeData submitTimeData = new SubmitTimeData();
                        sid = AppManager.getAppManager().getSid();
                        RequestParams requestParams = new RequestParams();
                        BasicNameValuePair userIdNv = new BasicNameValuePair("user_id", "1");
                        BasicNameValuePair classIdNv = new BasicNameValuePair("class_id", courseBean.getId());
                        BasicNameValuePair lessonidNv = new BasicNameValuePair("lesson_id", timeEntity.getId());
                        BasicNameValuePair watchtimesNv = new BasicNameValuePair("watchtimes", cacgeTime);
                        requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"+getVersionName()+" AndroidVersion:"+ Build.VERSION.RELEASE);
                        requestParams.addBodyParameter(userIdNv);
                        requestParams.addBodyParameter(classIdNv);
                        requestParams.addBodyParameter(lessonidNv);
                        requestParams.addBodyParameter(watchtimesNv);

                        Map<String, String> vallist = new TreeMap<String, String>();
                        vallist.put("user_id", "1");
                        vallist.put("class_id", courseBean.getId());
                        vallist.put("lesson_id", timeEntity.getId());
                        vallist.put("watchtimes", cacgeTime);

                        getSid.getSid(submitTimeData, requestParams, OnlineSchoolUtil.getTimeSubmitUrl(), vallist);

                    }
                }).start();
            }

        } else if (isPause) {
            // Paused branch: same counter and same submission, using the position the tick passed
            // in.
            timeS++;
            Log.e("isPause", "======" + timeS);
            if (timeS % 120 == 0) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        GetSid getSid = GetSid.getInstance(PlayListActivity.this);
                        SubmitTimeData submitTimeData = new SubmitTimeData();
                        sid = AppManager.getAppManager().getSid();
                        RequestParams requestParams = new RequestParams();
                        BasicNameValuePair userIdNv = new BasicNameValuePair("user_id", "1");
                        BasicNameValuePair classIdNv = new BasicNameValuePair("class_id", courseBean.getId());
                        BasicNameValuePair lessonidNv = new BasicNameValuePair("lesson_id", timeEntity.getId());
                        BasicNameValuePair watchtimesNv = new BasicNameValuePair("watchtimes", cacgeTime);
                        requestParams.addHeader("OCC-USER-AGENT", "APPVersion:"+getVersionName()+" AndroidVersion:"+ Build.VERSION.RELEASE);
                        requestParams.addBodyParameter(userIdNv);
                        requestParams.addBodyParameter(classIdNv);
                        requestParams.addBodyParameter(lessonidNv);
                        requestParams.addBodyParameter(watchtimesNv);

                        Map<String, String> vallist = new TreeMap<String, String>();
                        vallist.put("user_id", "1");
                        vallist.put("class_id", courseBean.getId());
                        vallist.put("lesson_id", timeEntity.getId());
                        vallist.put("watchtimes", cacgeTime);
                        getSid.getSid(submitTimeData, requestParams, OnlineSchoolUtil.getTimeSubmitUrl(), vallist);

                    }
                }).start();
            }
        }
    }


    private void setQuanPing() {
        iv_lock.setImageResource(R.drawable.jp);
        if (vv_controller.getVisibility() == View.VISIBLE) {
            vv_controller.setVisibility(View.GONE);
        }
        // The portrait auto-hide is cancelled so it cannot fire while the full-screen controls are
        // up.
        if (dismissController != null) {
            dismissController.removeCallbacks(updateThread);

        }

        // If any full-screen control is hidden, all three are shown, then hidden again by
        // dismissQpThread after 5 s.
        if (title_qp.getVisibility() == View.GONE || rl_controller_qp.getVisibility() == View.GONE || rl_lock.getVisibility() == View.GONE) {
            rl_lock.setVisibility(View.VISIBLE);
            rl_controller_qp.setVisibility(View.VISIBLE);
            title_qp.setVisibility(View.VISIBLE);

        }
        dismissQpController.postDelayed(dismissQpThread, 5000);
        // The portrait size is captured before rotating; onConfigurationChanged restores it on the
        // way back, because the landscape layout stretches the player over its parent.
        vv_rl_width = player.getWidth();
        vv_rl_heigt = player.getHeight();
        // Requesting landscape leads to onConfigurationChanged, which sets is_quanping and the
        // full-screen window flags.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        iv_back.setVisibility(View.GONE);
        // A new tick runnable is created and started only when a lesson is active, so the
        // full-screen bar and time text begin updating.
        init_vv_selectPlay();
        if (isPlayShow) {
            handler.post(run);
        }
        // currentDownEntity must be set here; prepare sets it from last_id and every play path
        // replaces it.
        if ("complete".equals(currentDownEntity.getDownStatus())) {
            qp_down.setBackground(getResources().getDrawable(R.drawable.press_qp_down_learn_shape));
            qp_down.setTextColor(getResources().getColor(R.color.kj_blue));
        } else {
            qp_down.setBackground(getResources().getDrawable(R.drawable.qp_down_learn_shape));
            qp_down.setTextColor(getResources().getColor(R.color.c_9));
        }
        if ("3".equals(currentDownEntity.getStutas())) {
            qp_learn.setBackground(getResources().getDrawable(R.drawable.press_qp_down_learn_shape));
            qp_learn.setTextColor(getResources().getColor(R.color.kj_blue));
        } else {
            qp_learn.setBackground(getResources().getDrawable(R.drawable.qp_down_learn_shape));
            qp_learn.setTextColor(getResources().getColor(R.color.c_9));
        }
        syncStart_Stop(play_or_stop_qp);
    }

    private void exitQuanping() {
        volume.setVisibility(View.GONE);
        // Portrait is requested only when landscape was the requested orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // All full-screen timers are cancelled and the lock released, so nothing hides or locks
        // the controls after returning to portrait.
        if (dismissQpController != null)
            dismissQpController.removeCallbacks(dismissQpThread);
        if (lockController != null)
            lockController.removeCallbacks(lockDismissThread);
        if (dismissVolumeController != null)
            dismissVolumeController.removeCallbacks(dismissVolumeThread);
        isLock = false;
        iv_back.setVisibility(View.VISIBLE);
        vv_controller.setVisibility(View.VISIBLE);
        rl_lock.setVisibility(View.GONE);
        title_qp.setVisibility(View.GONE);
        rl_controller_qp.setVisibility(View.GONE);

        syncStart_Stop(play_or_stop);
        // The portrait controller, shown above, hides itself again after 5 s.
        dismissController.postDelayed(updateThread, 5000);
    }

    private void syncStart_Stop(ImageView imageView) {
        if (videoview.isPlaying() && isPlayShow) {
            imageView.setImageResource(R.drawable.bf);
        } else {
            imageView.setImageResource(R.drawable.ks);
        }
    }

    private void goneView() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // is_quanping is set only here, from the orientation the system reports. Landscape hides
        // the bottom area, switches the window to full screen and stretches the player over the
        // parent.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            is_quanping = true;
            index_bottom.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            //设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            player.setLayoutParams(lp);
        } else {
            is_quanping = false;

            //取消全屏设置
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // Portrait restores the size saved in setQuanPing; vv_rl_width and vv_rl_heigt stay 0
            // until setQuanPing has run once.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(vv_rl_width, vv_rl_heigt);
            player.setLayoutParams(lp);
            index_bottom.setVisibility(View.VISIBLE);
        }
        Log.e("is_quanping", "=========" + is_quanping);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the percent from the bar that matches the current mode and sets is_paly, so
        // onPrepared seeks back if the video is prepared again.
        progress = is_quanping ? seekbar_self_qp.getProgress() : seekbar_self.getProgress();
        Log.e("progress", "=====" + progress);
        is_paly = true;
        // Stops the tick while the activity is in the background; onResume posts it again.
        callBackHandler();
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the tick only when a handler exists, that is after a lesson has been set up.
        if (handler != null) {
            handler.post(run);
        }
        setOnVedioBufferListener();
        // The spinner is shown when a lesson other than id "0" is selected; a buffering-end
        // callback or onPrepared hides it again.
        if (currentDownEntity != null && !"0".equals(currentDownEntity.getId())) {
            pb.setVisibility(View.VISIBLE);
        }
        StatService.onResume(this);
    }

    /*
     * 监听缓冲变化
     */
    private void setOnVedioBufferListener() {
        MediaPlayer mediaPlayer = videoview.getmMediaPlayer();
        if (mediaPlayer == null) {
            return;
        } else {
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Buffering start shows pb and buffering end hides it; returning false reports
                    // the info event as not handled.
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            pb.setVisibility(View.VISIBLE);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            pb.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Pending hide runnables are removed first so none of them runs against a destroyed
        // activity.
        if (lockController != null)
            lockController.removeCallbacks(lockDismissThread);
        if (dismissQpController != null) {
            dismissQpController.removeCallbacks(dismissQpThread);
        }
        if (dismissController != null) {
            dismissController.removeCallbacks(updateThread);
        }
        isPlayShow = false;
        // The tick is stopped and isPlayShow cleared before the event subscription, network
        // listener and local server are shut down.
        callBackHandler();
        EventBus.getDefault().unregister(this);
        NetBroadcastReceiver.mListeners.remove(this);
        nanoHttpd.stop();
        // Extracted keys of every completed download of this course are deleted when the activity
        // is destroyed.
        try {
            List<DownEntity> downEntityList = dbUtils.findAll(Selector
                    .from(DownEntity.class).where("classId", "=", courseBean.getId())
                    .and("download_status", "=", "complete").orderBy("id"));
            if (downEntityList == null) {
                downEntityList = new ArrayList<DownEntity>();
            }
            for (DownEntity downEntity : downEntityList) {
                MemoryUtil.deleteKeys(downEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void callBackHandler() {
        // handler is null until the first init_vv_selectPlay, so calls before any playback do
        // nothing.
        if (handler != null) {
            handler.removeCallbacks(run);
        }
    }

    @OnClick(R.id.view)
    public void view(View v) {
    }

    private ProgressDialog mDialog;

    /**
     * 发送学习状态
     */
    public void onEvent(HttpPlayStatusEvent httpPlayStatusEvent) {
        // Receives the response of sendPlayStatus; only the flag check in parsePlayStatusData
        // follows.
        String status = httpPlayStatusEvent.getRespon();
        parsePlayStatusData(status);
    }

    @OnClick(R.id.qp_learn)
    private void onStudyComplete(View view) {
        if (currentDownEntity != null) {
            LogUtils.e(currentDownEntity.getTitle() + currentDownEntity.getStutas());
            // Only status "2", reached after the first report, is sent, which sends stutas 2 and
            // moves the status to "3"; the button takes the pressed style in every case.
            if ("2".equals(currentDownEntity.getStutas())) {
                sendPlayStatus(currentDownEntity);
            }
            qp_learn.setBackground(getResources().getDrawable(R.drawable.press_qp_down_learn_shape));
            qp_learn.setTextColor(getResources().getColor(R.color.kj_blue));
        }

    }

    @OnClick(R.id.qp_down)
    private void downCourse(View view) {
        if (currentDownEntity != null) {
            // Reuses the keys request; isplayOrDown is set after playVideo because playVideo
            // clears it, so the response stores url and keys instead of playing.
            playVideo(courseBean.getId(), currentDownEntity.getId(), currentDownEntity.getC_type());
            isplayOrDown = true;

            qp_down.setBackground(getResources().getDrawable(R.drawable.press_qp_down_learn_shape));
            qp_down.setTextColor(getResources().getColor(R.color.kj_blue));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in full screen leaves full screen and consumes the key; otherwise the key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && is_quanping) {
            exitQuanping();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Any touch cancels the pending auto-hide of both controllers; the toggle methods post it
        // again.
        if (dismissController != null)
            dismissController.removeCallbacks(updateThread);
        if (dismissQpController != null)

            dismissQpController.removeCallbacks(dismissQpThread);
        // Locked: each touch shows the lock button and schedules its hide in 5 s; false is
        // returned and no gesture is processed.
        if (isLock) {
            if (rl_lock.getVisibility() == View.VISIBLE) {
                lockController.postDelayed(lockDismissThread, 5000);
            } else {
                rl_lock.setVisibility(View.VISIBLE);
                lockController.postDelayed(lockDismissThread, 5000);
            }

        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release less than 10 px horizontally from the press counts as a tap and
                    // toggles the controller of the current mode, the portrait one only once a
                    // lesson is active; a longer move falls through to the reset and the detector.
                    if (Math.abs(event.getX() - downX) < 10) {
                        if (is_quanping) {
                            isShowQPController();
                        } else {
                            if (isPlayShow) {
                                isShowController();
                            }
                        }
                        return true;
                    }
                default:
                    break;
            }

            // End of touch: the gesture mode is cleared and all gesture overlays hidden before the
            // last event reaches the detector.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或进度的标志
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);
                gesture_progress_layout.setVisibility(View.GONE);
            }
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Marks the next onScroll as the first of this touch, so that event chooses the gesture
        // mode.
        firstScroll = true;// 设定是触摸屏幕后第一次scroll的标志
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // e1 is the press and e2 the current point; distanceX and distanceY are the movement since
        // the previous event, positive when the finger moves left or up.
        float mOldX = e1.getX();
        float mOldY = e1.getY();
        int y = (int) e2.getY();

        // The mode is chosen once per touch: mostly horizontal gives progress; otherwise the press
        // x decides, right of 3/5 width volume, left of 2/5 brightness, and the middle band
        // nothing. E.g. width 1000: x 700 volume, x 300 brightness, x 500 no mode.
        if (firstScroll)
        // 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
        {
            // 横向的距离变化大则调整进度，纵向的变化大则调整音量
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                gesture_progress_layout.setVisibility(View.VISIBLE);
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_bright_layout.setVisibility(View.GONE);

                GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
            } else if (mOldX > playerWidth * 3.0 / 5) {// 音量

                gesture_volume_layout.setVisibility(View.VISIBLE);
                gesture_bright_layout.setVisibility(View.GONE);
                gesture_progress_layout.setVisibility(View.GONE);
                GESTURE_FLAG = GESTURE_MODIFY_VOLUME;

            } else if (mOldX < playerWidth * 2.0 / 5) {// 亮度

                gesture_bright_layout.setVisibility(View.VISIBLE);
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_progress_layout.setVisibility(View.GONE);
                GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
            }
        }

        // 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作
        if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {

            // Each qualifying event moves 3000 ms; currentPosition is also refreshed by the tick,
            // so seeking continues from the playing position.
            if (Math.abs(distanceX) > Math.abs(distanceY))// 横向移动大于纵向移动
            {

                // Positive distanceX is a move to the left, so it steps back; positions at or
                // below 3000 ms are set to 3000.
                if (distanceX >= DensityUtil.dip2px(this, STEP_PROGRESS))// 快退，用步长控制改变速度，可微调
                {
                    gesture_iv_progress.setImageResource(R.drawable.souhu_player_backward);
                    if (currentPosition > 3000) {
                        currentPosition -= 3000;
                    } else {
                        currentPosition = 3000;
                    }
                } else if (distanceX <= -DensityUtil.dip2px(this, STEP_PROGRESS))// 快进
                {
                    gesture_iv_progress.setImageResource(R.drawable.souhu_player_forward);

                    // Forward steps stop near the end: within 16000 ms of it the position jumps to
                    // 10000 ms before the end, e.g. in a 600000 ms video both 585000 and 590000
                    // become 590000.
                    if (currentPosition < duration - 16000) {
                        currentPosition += 3000;
                    } else {
                        currentPosition = duration - 10000;
                    }

                }
                // Covers short videos, where duration - 10000 can be negative.
                if (currentPosition < 0) {
                    currentPosition = 0;
                }

                videoview.seekTo(currentPosition);
                geture_tv_progress_time.setText(MemoryUtil.format(currentPosition) + "/"
                        + MemoryUtil.format(duration));

            }

        } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
            // The stream volume is re-read on each event, so changes made with the hardware keys
            // are included.
            currentVolume = audiomanager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值


            if (Math.abs(distanceY) > Math.abs(distanceX))// 纵向移动大于横向移动
            {
                // Positive distanceY is an upward move and raises the volume by one step, but only
                // when the move also exceeds 6 px.
                if (distanceY >= DensityUtil.dip2px(this, STEP_VOLUME))// 音量调大,注意横屏时的坐标体系,尽管左上角是原点，但横向向上滑动为正
                {
                    if (currentVolume < maxVolume && distanceY > 6) {
                        currentVolume++;
                    }
                    gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_volume);
                } else if (distanceY <= -DensityUtil.dip2px(this, STEP_VOLUME))// 音量调小
                {
                    if (currentVolume > 0) {

                        // Lowers one step for downward moves beyond 6 px; reaching 0 switches to a
                        // separate icon.
                        if (distanceY < -6) {
                            currentVolume--;
                        }
                        LogUtils.e(" " + distanceY);
                        if (currentVolume == 0)// 静音，设定静音独有的图片
                        {
                            gesture_iv_player_volume.setImageResource(R.drawable.souhu_player_silence);
                        }
                    }

                }
                // Percent shown on the panel and the slider, e.g. 9 of 15 gives 60.
                int percentage = (currentVolume * 100) / maxVolume;
                geture_tv_volume_percentage.setText(percentage + "%");

                // The 3 s hide is posted only when the panel was hidden, so the panel disappears 3
                // s after it first appeared even while swiping continues.
                if (volume.getVisibility() == View.GONE) {
                    volume.setVisibility(View.VISIBLE);
                    dismissVolumeController.postDelayed(dismissVolumeThread, 3000);
                }
                vertical_seekbar.setProgress(percentage);
                vertical_seekbar.onSizeChanged(vertical_seekbar.getWidth(), vertical_seekbar.getHeight(), 0, 0);
                // The stream is set to the step count itself, so no percent rounding is applied to
                // the actual volume.
                audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);// 改变媒体音量，是播放音量
            }

        } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
            gesture_iv_player_bright.setImageResource(R.drawable.souhu_player_bright);
            // 亮度
            if (mBrightness < 0) {
                // The window brightness is read once; a value of 0 or less, including a negative
                // one meaning no override, is taken as 0.5. mBrightness is never reset, so later
                // gestures start from this first value.
                mBrightness = getWindow().getAttributes().screenBrightness;
                if (mBrightness <= 0.00f) {
                    mBrightness = 0.50f;
                }
                if (mBrightness < 0.01f) {
                    mBrightness = 0.01f;
                }
            }
            // New brightness is the start value plus the vertical drag since the press as a share
            // of player height, e.g. start 0.5 and a 200 px upward drag on an 800 px player gives
            // 0.75.
            WindowManager.LayoutParams lpa = getWindow().getAttributes();
            // 0<screenBrightness<1
            lpa.screenBrightness = mBrightness + (mOldY - y) / playerHeight;


            // Capped at 1.0; values under 0.01 become 0.02.
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.02f;
            }

            getWindow().setAttributes(lpa);

            geture_tv_bright_percentage.setText(((int) (lpa.screenBrightness * 100)) + "%");

        }
        // Cleared after every event so only the first scroll of a touch picks the mode.
        firstScroll = false;// 退出scroll事件改回

        return false;
    }

    private void updateSeekBar(int percentage) {
        vertical_seekbar.setProgress(percentage);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @TargetApi(11)
    @Override
    public void onNetChange() {
        // Reacts to NetUtil.getNetworkState: state 0 pauses and shows the retry overlay, state 1
        // replaces an open mobile-data prompt with the retry overlay, and state 2 pauses and shows
        // the mobile-data prompt.
        if (NetUtil.getNetworkState(OnlineSchoolApplication.getInstance().getApplicationContext()) == 0) {
            if (openNet.getVisibility() == View.VISIBLE) {
                openNet.setVisibility(View.GONE);
            }
            videoview.pause();
            play_or_stop.setImageResource(R.drawable.ks);
            ll_pelvavex.setVisibility(View.VISIBLE);
            ll_pelvavex.setAlpha(1.0f);
            myProgressWheel.setVisibility(View.GONE);
            willplayvideoname.setVisibility(View.GONE);
            openNet.setVisibility(View.GONE);
            reTry.setVisibility(View.VISIBLE);
        } else if (NetUtil.getNetworkState(OnlineSchoolApplication.getInstance().getApplicationContext()) == 1) {
            if (openNet.getVisibility() == View.VISIBLE) {
                openNet.setVisibility(View.GONE);
                reTry.setVisibility(View.VISIBLE);
            }

        } else if (NetUtil.getNetworkState(OnlineSchoolApplication.getInstance().getApplicationContext()) == 2) {
            if (reTry.getVisibility() == View.VISIBLE) {
                reTry.setVisibility(View.GONE);
            }
            // Uses the cached on_off, which is re-read from preferences only in the play paths;
            // the blocked form pauses only when a lesson is active.
            if (on_off) {
                if (isPlayShow) {
                    videoview.pause();
                    play_or_stop.setImageResource(R.drawable.ks);
                }
                ll_pelvavex.setVisibility(View.VISIBLE);
                myProgressWheel.setVisibility(View.GONE);
                willplayvideoname.setVisibility(View.GONE);
                openNet.setVisibility(View.VISIBLE);
                toPlay.setVisibility(View.GONE);
                confirmOpenNet.setVisibility(View.VISIBLE);
                cancelOpenNet.setText("确定");
                confirmOpenNet.setText("立即开启");
                net_text.setText("您已关闭2G/3G/4G网络,");
                net_text1.setText("暂时无法播放");
            } else {
                if (isPlayShow || videoview.isPlaying()) {
                    videoview.pause();
                    play_or_stop.setImageResource(R.drawable.ks);
                }
                reTry.setVisibility(View.GONE);
                ll_pelvavex.setVisibility(View.VISIBLE);
                myProgressWheel.setVisibility(View.GONE);
                willplayvideoname.setVisibility(View.GONE);
                toPlay.setVisibility(View.VISIBLE);
                openNet.setVisibility(View.VISIBLE);

                confirmOpenNet.setVisibility(View.GONE);
                cancelOpenNet.setText("取消");
                confirmOpenNet.setText("继续播放");
                net_text.setText("当前为2G/3G/4G网络,");
                net_text1.setText("继续播放可能会产生超额流量,是否继续播放?");
            }
        }
    }

    @OnClick(R.id.refreshNet)
    public void refreshNet(View view) {
        myProgressWheel.stopSpinning();

        //断点续播判断
        int i = 0;
        // Parses the saved position back into seconds, treating each colon-separated field as base
        // 60, e.g. 01:30 gives 90 and 1:02:03 gives 3723.
        if (!TextUtils.isEmpty(videoProgress)) {
            String videoTime[] = videoProgress.split(":");
            for (String t : videoTime) {
                i = i * 60 + Integer.parseInt(t);
            }
            Log.e("videoProgress", "======" + i);
        }
        if (!HTTP_Tool.isNetworkConnected(PlayListActivity.this)) {
            reTry.setVisibility(View.VISIBLE);
            Toast.makeText(PlayListActivity.this, "请先连接网络", Toast.LENGTH_SHORT).show();
        } else {
            // Position 0 means nothing has played yet, so the lesson at toPlayPosition is
            // requested again; otherwise the existing video resumes.
            if (i == 0) {
                ll_pelvavex.setVisibility(View.VISIBLE);
                myProgressWheel.setVisibility(View.VISIBLE);
                myProgressWheel.spin();
                willplayvideoname.setVisibility(View.VISIBLE);
                toPlay(toPlayPosition);
            } else {
                ll_pelvavex.setVisibility(View.GONE);
                myProgressWheel.setVisibility(View.GONE);
                willplayvideoname.setVisibility(View.GONE);
            }
            reTry.setVisibility(View.GONE);
            videoview.start();
            play_or_stop.setImageResource(R.drawable.bf);
            Toast.makeText(PlayListActivity.this, "开始播放了", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.cancelOpenNet)
    public void cancelNet(View view) {
        // Closes the prompt without changing on_off or starting playback.
        openNet.setVisibility(View.GONE);
    }

    @OnClick(R.id.confirmOpenNet)
    public void confirmNet(View view) {
        // Persists on_off as false, so later mobile-network checks offer to continue, and turns
        // the open prompt into that form without starting playback.
        SpUtil.put(PlayListActivity.this, "on_off", false);
        confirmOpenNet.setVisibility(View.GONE);
        cancelOpenNet.setText("取消");
        toPlay.setVisibility(View.VISIBLE);
        net_text.setText("当前为2G/3G/4G网络,");
        net_text1.setText("继续播放可能会产生超额流量,是否继续播放?");
    }

    @OnClick(R.id.toPlay)
    public void toPlay(View view) {

        Log.e("videoProgress", "=====" + videoProgress);
        myProgressWheel.stopSpinning();
        //断点续播判断
        int i = 0;
        Log.e("flag", "=====" + (!"".equals(videoProgress) || videoProgress != null));
        // Same resume rule as refreshNet but without a network check: position 0 reloads the
        // lesson at toPlayPosition through the toPlay(int) overload, otherwise the current video
        // continues.
        if (!TextUtils.isEmpty(videoProgress)) {
            String videoTime[] = videoProgress.split(":");
            for (String t : videoTime) {
                i = i * 60 + Integer.parseInt(t);
            }
            Log.e("videoProgress", "======" + i);
        }
        if (reTry.getVisibility() == View.VISIBLE) {
            reTry.setVisibility(View.GONE);
        }
        if (i == 0) {
            ll_pelvavex.setVisibility(View.VISIBLE);
            myProgressWheel.setVisibility(View.VISIBLE);
            myProgressWheel.spin();
            willplayvideoname.setVisibility(View.VISIBLE);
            toPlay(toPlayPosition);
        } else {
            ll_pelvavex.setVisibility(View.GONE);
            myProgressWheel.setVisibility(View.GONE);
            willplayvideoname.setVisibility(View.GONE);
        }
        // start runs in both cases; after a reload onPrepared starts the new video once it is
        // ready.
        videoview.start();
        play_or_stop.setImageResource(R.drawable.bf);
        openNet.setVisibility(View.GONE);


    }


    /*
     * 获取版本号
     * @return
     */
    public String getVersionName() {
// 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
// getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // versionName of this package from PackageManager, placed in the OCC-USER-AGENT header
            // of every request in this class.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

}
