/*
 * Plays one lesson's HLS video in a GSY player view that the presenter inflates into a given
 * container. The video comes either from a downloaded copy in app storage or from the network
 * stream. start picks the source: offline mode, or a completed download matching
 * courseId_lessonId, plays memoryPath/test.m3u8 after loading saved progress and decrypting the
 * key archive; otherwise the network m3u8 path plays. Once the player reports prepared, it seeks
 * to the saved or server-reported position, and a Timer saves the position every ten seconds,
 * locally for downloaded copies and to the server on Wi-Fi. Play errors on local copies append a
 * diagnostic record built from the key, m3u8 and segment checks. The host Activity must forward
 * its pause, resume, back, configuration and destroy callbacks.
 */
package com.pelvavex.android.yikaowangxiao.video;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.control.ObtainM3u8Control;
import com.pelvavex.android.yikaowangxiao.interfaces.ResponseIF;
import com.pelvavex.android.yikaowangxiao.utils.OkhttpUtil;
import com.pelvavex.android.yikaowangxiao.utils.UserInfoUtil;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.bean.M3u8Bean;
import com.pelvavex.downloadvideo.bean.ProgressEntityGen;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.downloadvideo.gen.ProgressEntityGenDao;
import com.pelvavex.downloadvideo.util.CipherUtil;
import com.pelvavex.downloadvideo.util.ZipUtil;
import com.pelvavex.toolslibrary.utils.File_Tool;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

/**
 * Also acts as the ResponseIF callback for progress uploads, and all four of its callbacks only
 * log the outcome.
 */
public class VideoPresenter implements ResponseIF{
    /**
     * Filled by ButterKnife.bind in the constructor, so it is null only before construction
     * finishes.
     */
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;

    /**
     * Set true on the first onPrepared and never cleared here; together with isPause it gates
     * onConfigurationChanged.
     */
    private boolean isPlay;
    private boolean isPause;
    private OrientationUtils orientationUtils;
    /**
     * Fixed at construction; it also decides the back-button wiring and whether playback opens
     * straight into fullscreen.
     */
    private boolean isOfflinePlay;//是否离线播放
    private Activity activity;
    /**
     * Assigned only in online mode; the route listener, the online title and the online seek
     * position read it.
     */
    private M3u8Bean m3u8Bean;//从网络获取到的信息 （module最新的一条数据）
    /**
     * Passed in by start in offline mode; online it is looked up by courseId_lessonId when a
     * completed download exists, and otherwise stays null.
     */
    private DownEntityGen downEntity;//数据库中本地的数据信息 （module最新的一条数据）
    private FrameLayout parentView;
    private String courseId;//此视频的courseid
    private String lessonId;//此视频的lessonid
    private String courseTitle;//此视频的标题
    /**
     * The Timer and its task are rebuilt on every start, because neither a cancelled Timer nor an
     * already scheduled TimerTask can be scheduled again.
     */
    private Timer progressTimer;//更新播放时间
    private View rootView;
    private DownEntityGenDao downEntityGenDao = null;
    private ProgressTimerTask progressTimerTask;
    private ProgressEntityGen progressEntityGen;
    private ProgressEntityGenDao progressEntityGenDao;
    //下面是记录不能播放原因的参数：key文件的pwd，，解密本地的key键文件，读取m3u8，是否还有未下载的zg xx
    private String zg_exist;//还有哪些未下载的zg文件
    private String readm3u8 = null;//是否读取m3u8文件失败
    private String keypwd = null;//是否存在key文件pwd
    private String unzip = null;//解压后的zip是否存在
    /**
     * Download folder filesDir/<phone>/DownLoad/<id><classId>, with id and classId joined without
     * a separator.
     */
    private String memoryPath;
    /**
     * The 1.keys file extracted from the key archive; deleteKeys removes it in onDestroy.
     */
    private File keysFile;

    /**
     * Sets the player manager's local-play flag first, then binds detailPlayer from
     * presenter_player and attaches the view to mLayout; start must be called afterwards.
     */
    public VideoPresenter(Activity context, FrameLayout mLayout, boolean offline) {
        GSYVideoManager.instance().setPlayLocal(offline);
        activity = context;
        parentView = mLayout;
        isOfflinePlay = offline;
        downEntityGenDao = GreenDaoManager.getInstance().getDownEntityGenDao();//初始化dao
        progressEntityGenDao = GreenDaoManager.getInstance().getProgressEntityGenDao();//初始化dao

        rootView = LayoutInflater.from(context).inflate(R.layout.presenter_player, null);
        ButterKnife.bind(this, rootView);
        mLayout.addView(rootView);
    }

    /**
     * videoResourse must be a DownEntityGen when offline and an M3u8Bean otherwise, or the cast
     * throws ClassCastException.
     */
    public void start(Object videoResourse, String mCourseid, String title, String lessonId) {
//        初始化线路
        GSYVideoManager.instance().setRoute("线路1");
        this.courseId = mCourseid;
        this.lessonId = lessonId;
        this.courseTitle = title;
        this.lessonId = lessonId;

        if (isOfflinePlay) {
            downEntity = (DownEntityGen) videoResourse;
        } else {
            m3u8Bean = (M3u8Bean) videoResourse;
        }
        if (isOfflinePlay) {   //离线播放
            LogUtil.e("downEnt", downEntity.toString());
            memoryPath = activity.getFilesDir().getAbsolutePath() + "/" + UserInfoUtil.getPhone(activity) + "/DownLoad/" + downEntity.getId()+downEntity.getClassId();
            //进度条
            initProgressEntityGen();
            //获得异常信息
            getErroInfo();
            //网络下载的视频播放
            initVideo(memoryPath + "/" + "test.m3u8");
        } else {
            // A completed download for the same course and lesson takes precedence over the
            // stream, so online mode can still play the local copy.
            if (existInLocal()) {
                String condition = courseId + "_" + lessonId;
                // unique() would throw if several rows shared this key; existInLocal has just
                // confirmed that at least one completed row exists.
                downEntity = downEntityGenDao.queryBuilder().where(DownEntityGenDao.Properties.Cid_id.eq(condition)).unique();
                memoryPath = activity.getFilesDir().getAbsolutePath() + "/" + UserInfoUtil.getPhone(activity) + "/DownLoad/" + downEntity.getId()+downEntity.getClassId();
                //进度条
                initProgressEntityGen();
                //获得异常信息
                getErroInfo();

                initVideo(memoryPath + "/" + "test.m3u8");
            } else {
                initVideo(m3u8Bean.getData().getM3u8Path());
            }
        }
        // Listeners are attached and playback begins only after initVideo has built the player for
        // the chosen path.
        setVideoListener();
        startPlay();
    }


    //初始化进度条
    private void initProgressEntityGen() {
        // Looks up saved progress by the download's Cid_id. A missing row yields a fresh entity at
        // time "0", which reaches the database only through updateLocalProgress.
        progressEntityGen = progressEntityGenDao.queryBuilder()
                .where(ProgressEntityGenDao.Properties.CidId.eq(downEntity.getCid_id())).unique();
        LogUtil.e("ProgressEntity","courseId_lessonId" + progressEntityGen);
        LogUtil.e("ProgressEntity","courseId_lessonId：" + courseId + "_" + lessonId);
        if (progressEntityGen==null) {
            progressEntityGen = new ProgressEntityGen();
            progressEntityGen.setCidId(downEntity.getCid_id());
            progressEntityGen.setId(downEntity.getId());
            progressEntityGen.setCourseId(downEntity.getClassId());
            progressEntityGen.setTime("0");
            LogUtil.e("ProgressEntity","111" + progressEntityGen.toString());
            LogUtil.e("ProgressEntity","111+++" + downEntity.toString());
        }
        LogUtil.e("ProgressEntity","222" + progressEntityGen.toString());
    }

    //检查离线数据库里面是否存在本地播放视频
    private boolean existInLocal() {
        // Counts rows whose status is "complete" and whose Cid_id is courseId_lessonId; course 12
        // lesson 7, for example, matches "12_7". Each call runs a query, and the method is called
        // again from the timer, the player callbacks and onDestroy.
        long existNum = downEntityGenDao.queryBuilder()
                .where(DownEntityGenDao.Properties.Download_status.eq("complete"))
                .where(DownEntityGenDao.Properties.Cid_id.eq(courseId + "_" + lessonId))
                .count();
        if (existNum != 0) {
            return true;
        }
        return false;
    }


    private void setVideoListener() {
        GSYVideoManager.instance().setOnSwitchRoute(new MyOnSwitchRouteListerner());
        detailPlayer.getFullscreenButton().setOnClickListener(new ViewOnclickListener());

        // Offline playback opens in fullscreen at once, so leaving fullscreen goes to the same
        // listener; online, the back button is wired instead.
        if (isOfflinePlay) {
            detailPlayer.setBackFromFullScreenListener(new ViewOnclickListener());
        } else {
            detailPlayer.getBackButton().setOnClickListener(new ViewOnclickListener());
        }
    }

    //播放视频
    private void initVideo(String m3u8Path) {
        List<VideoOptionModel> list = new ArrayList();
        // Lets the player open the local m3u8 file and whatever segment and key addresses it
        // lists, over file, http(s), tcp, tls and crypto.
        list.add(new VideoOptionModel(1, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp"));
        GSYVideoManager.instance().setOptionModelList(list);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(activity, detailPlayer);
        // Rotation stays off until onPrepared turns it on, so the screen cannot turn before
        // playback starts.
        orientationUtils.setEnable(false);
        //设定标题
        String title = null;
        if (isOfflinePlay) {
            title = downEntity.getTitle();
        } else {
            title = m3u8Bean.getData().getLesson_title();
        }
        //播放地址
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // The same path serves as the cover image source and the play URL; touch gestures are
        // enabled and the seek ratio is 1.
        gsyVideoOption.setThumbImageView(loadCover(m3u8Path))
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl(m3u8Path)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setStandardVideoAllCallBack(new VideoListener())
                .setLockClickListener(new MyLockClickListener())
                .build(detailPlayer);
    }

    //开始播放
    private void startPlay() {
        //开启start
        detailPlayer.startPlayLogic();
        // Offline sessions rotate to landscape and enter fullscreen, hiding both the action bar
        // and the status bar.
        if (isOfflinePlay) {
            //直接横屏
            orientationUtils.resolveByClick();

            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            detailPlayer.startWindowFullscreen(activity, true, true);
        }
    }


    //显示虚拟图片
    private ImageView loadCover(String m3u8Path) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //以下更换为自己项目的加载图片方式，方便缓存
        Glide.with(activity.getApplicationContext()).load(m3u8Path).centerCrop().into(imageView);
        return imageView;
    }


    //获取播放器
    private GSYVideoPlayer getVideoPlayer() {
        // In fullscreen the library plays in a separate full-window player, so pause, resume and
        // release must target that instance rather than the inline view.
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }


    //切换线路监听
    class MyOnSwitchRouteListerner implements GSYVideoManager.OnSwitchRouteListener {
        @Override
        public void onSwitchRoute(String route) {
            // "线路1" is the route name start sets; any other name selects the second route. Both
            // branches read m3u8Bean, which is set only in online mode.
            if ("线路1".equals(route)) {
                ObtainM3u8Control.routeOne(m3u8Bean.getData().getM3u8Path());
            } else {
                ObtainM3u8Control.routeTwo(m3u8Bean.getData().getM3u8Path());
            }
        }
    }


    class ViewOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the back and fullscreen ids are handled; clicks from any other view do nothing.
            switch (v.getId()) {
                case R.id.back:
                    activity.finish();
                    break;
                case R.id.fullscreen:
                    // Rotates to landscape before entering fullscreen, the same sequence used in
                    // startPlay.
                    orientationUtils.resolveByClick();
                    detailPlayer.startWindowFullscreen(activity, true, true);
                    break;
            }
        }
    }


    @Override
    public void getHttpData(String result) {
        LogUtil.e("videoRecord", result);
    }

    @Override
    public void requestError() {
        LogUtil.e("videoRecord", "requestError");
    }

    @Override
    public void requestErrorNet() {
        LogUtil.e("videoRecord", "requestErrorNet");
    }

    @Override
    public void nologin(String errMsg) {
        LogUtil.e("videoRecord", "nologin");
    }


    class MyLockClickListener implements LockClickListener {
        @Override
        public void onClick(View view, boolean lock) {
            // Locking the player turns sensor rotation off and unlocking turns it back on;
            // orientationUtils is null until initVideo runs.
            if (orientationUtils != null) {
                //配合下方的onConfigurationChanged
                orientationUtils.setEnable(!lock);
            }
        }
    }


    class VideoListener extends SampleListener {
        @Override
        public void onPrepared(String url, Object... objects) {
            Debuger.printfError("***** onPrepared **** " + objects[0]);//title
            Debuger.printfError("***** onPrepared **** " + objects[1]);//当前非全屏player
            super.onPrepared(url, objects);
//开始播放了才能旋转和全屏
            orientationUtils.setEnable(true);
            isPlay = true;
            //精确定位
            if (isOfflinePlay||existInLocal()){
                detailPlayer.seekTo(Long.parseLong(progressEntityGen.getTime()));
            }else {//如果本地不存在，直接使用网络获取
                detailPlayer.seekTo(Long.parseLong(m3u8Bean.getData().getLast_time()));//判断播放时间
            }
            // Progress saving begins only once the stream is prepared.
            startProgressTimer();//开始进度绑定


        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            super.onEnterFullscreen(url, objects);
            Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
            Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            Debuger.printfError("***** onAutoComplete **** " + objects[0]);//title
            // The timer is stopped before completion is stored, so no later tick overwrites the
            // reset time of 0 and the finished flag.
            cancelProgressTimer();//关闭进度绑定
            updateProgress(true);
            super.onAutoComplete(url, objects);
        }

        @Override
        public void onClickStartError(String url, Object... objects) {
            Debuger.printfError("***** onClickStartError **** " + objects[0]);//title
            cancelProgressTimer();//关闭进度绑定
            super.onClickStartError(url, objects);
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            super.onQuitFullscreen(url, objects);
            Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
            Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }

        }

        @Override
        public void onPlayError(String url, Object... objects) {
            Debuger.printfError("***** onClickStartError **** " + objects[0]);//title
            cancelProgressTimer();//关闭进度绑定
            // The cast requires objects[2] and objects[3] to be Integer error codes from the
            // player.
            if (isOfflinePlay || existInLocal()) {//如果是离线播放,否则是否在本地播放 添加异常记录
                commitErroLog((Integer) objects[2], (Integer) objects[3]);
            }
            super.onPlayError(url, objects);
        }

        @Override
        public void onClickStop(String url, Object... objects) {
            LogUtil.e("onClick", "onClickStop");
            // Stopping or pausing halts saving; resume and seek callbacks start it again.
            cancelProgressTimer();//关闭进度绑定
        }

        @Override
        public void onClickStopFullscreen(String url, Object... objects) {
            LogUtil.e("onClick", "onClickStopFullscreen");
            cancelProgressTimer();//关闭进度绑定
        }

        @Override
        public void onClickResume(String url, Object... objects) {
            LogUtil.e("onClick", "onClickResume");
            // Restarting schedules the first save 500 ms later.
            startProgressTimer();//开始进度绑定
        }

        @Override
        public void onClickResumeFullscreen(String url, Object... objects) {
            LogUtil.e("onClick", "onClickResumeFullscreen");
            startProgressTimer();//开始进度绑定
        }

        @Override
        public void onClickSeekbar(String url, Object... objects) {
            // A seek restarts the timer, and the restart also cancels any running one, so ticks
            // never pile up.
            startProgressTimer();//开始进度绑定
        }

        @Override
        public void onClickSeekbarFullscreen(String url, Object... objects) {
            startProgressTimer();//开始进度绑定
        }
    }


    public LandLayoutVideo getDetailPlayer() {
        return detailPlayer;
    }


    /**
     * 取消播放更新任务
     */
    protected void cancelProgressTimer() {
        // Does nothing when nothing is scheduled. Both references are nulled so that
        // startProgressTimer builds new ones.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    /**
     * 开启播放更新任务
     */
    private void startProgressTimer() {
        // Cancelling first is required because a TimerTask scheduled once cannot be scheduled
        // again; after it, the null checks always create fresh objects.
        cancelProgressTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        if (progressTimerTask == null) {
            progressTimerTask = new ProgressTimerTask();
        }
        // First update after 500 ms, then one every 10000 ms at a fixed rate, run on the Timer's
        // own background thread rather than the UI thread.
        progressTimer.scheduleAtFixedRate(progressTimerTask, 500, 10000);
    }


    class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so the player position read, the database write and the
            // upload request all start off the main thread.
            updateProgress(false);
        }
    }

    //返回键处理
    public boolean onBackPressed() {
        // Offline sessions finish the Activity and report the key as handled. Online, the method
        // returns whether the library left fullscreen, and false lets the Activity handle back
        // itself.
        if (isOfflinePlay) {
            activity.finish();
        } else {
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
            }
            return StandardGSYVideoPlayer.backFromWindowFull(activity);
        }
        return true;
    }

    //暂停
    public void onPause() {
        // Pauses whichever player is current, inline or fullscreen, and records the pause for
        // onConfigurationChanged.
        getVideoPlayer().onVideoPause();
        isPause = true;
    }

    //继续播放
    public void onResume() {
        getVideoPlayer().onVideoResume();
        isPause = false;
    }

    public void onDestroy() {
        cancelProgressTimer();
        // Key files are extracted only for local copies, so only those sessions delete them; this
        // repeats the database check.
        if (isOfflinePlay || existInLocal()) {
            deleteKeys();//删除解压出的key文件
        }
        // Released also while still loading, before onPrepared.
        getVideoPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation changes reach the player only while it is playing and not paused.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(activity, newConfig, orientationUtils);
        }
    }

    /**
     * 获取异常信息
     */
    private void getErroInfo() {
        // Decrypts keys.zip with the download's pwd into keys.zip.temp, unzips that into the
        // folder and checks that 1.keys appeared. The temp file is removed in finally whether or
        // not those steps worked.
        final File keysTemp = new File(memoryPath + "/" + "keys.zip.temp");
        try {
            if (downEntity.getPwd() != null) {
                //解密 解压keys
                new CipherUtil().decrypt(memoryPath + "/" + "keys.zip", keysTemp.getAbsolutePath(), downEntity.getPwd());
                new ZipUtil().unZip(keysTemp.getAbsolutePath(), memoryPath + "/");
                keysFile = new File(memoryPath + "/1.keys");
                //是否存在key文件
                if (keysFile.exists()) {
                    unzip = "yes";
                } else {
                    unzip = "no";
                }
                keypwd = "yes";
            } else {//是否存在key文件pwd
                keypwd = "no";
            }


        } catch (Exception e) {
            // A decrypt or unzip failure is only printed, and it leaves keypwd and unzip null in
            // the diagnostic.
            e.printStackTrace();
        } finally {
            if (keysTemp != null && keysTemp.exists()) {
                keysTemp.delete();
            }
        }


        // File_Tool reports success as the string "yes", and only then are segment names compared.
        readm3u8 = File_Tool.getm3u8Files(memoryPath + "/" + "test.m3u8");

        //判断是否有未下载的zg xx
        if (readm3u8.equals("yes")) {
            // Names listed in the download folder are compared with the segment names found under
            // the entity's sdPath.
            ArrayList<String> m3u8_zg = File_Tool.getFiles(memoryPath);
            ArrayList<String> zg = File_Tool.getzgFiles(downEntity.getSdPath());

            getdiffent(m3u8_zg, zg);


        }

    }

    /**
     * 获得差异
     */
    private void getdiffent(ArrayList<String> m3u8_zg, ArrayList<String> zg) {
        // Counts each name: names from the first list are stored once with 1, and each occurrence
        // in the second list adds 1, so a count of 1 means the name sits in only one list. For
        // example, [a,b,c] and [b,c,d] give a=1, b=2, c=2, d=1, so diff holds a and d.
        Map<String, Integer> map = new HashMap<String, Integer>(m3u8_zg.size() + zg.size());

        List<String> diff = new ArrayList<String>();
        List<String> maxList = m3u8_zg;
        List<String> minList = zg;

        Iterator<String> maxIterator = maxList.iterator();
        while (maxIterator.hasNext()) {
            map.put(maxIterator.next(), 1);
        }
        Iterator<String> minIterator = minList.iterator();

        while (minIterator.hasNext()) {

            String key = minIterator.next();

            Integer value = map.get(key);

            if (value != null) {
                value++;
                map.put(key, value);
                continue;
            }

            map.put(key, 1);
        }

        // HashMap iteration order decides the order of names in diff.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() == 1) {
                diff.add(entry.getKey());
            }
        }

        String diffent = "";

        // No difference is recorded as "no"; otherwise the names are concatenated without
        // separators.
        if (diff.size() == 0) {
            diffent = "no";
            zg_exist = diffent;
        } else {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < diff.size(); i++) {
                if (diff.get(i) != null) buffer.append(diff.get(i));


            }
            diffent = buffer.toString();
            // The first four characters of the joined string are dropped before it is stored.
            diffent = diffent.substring(4, diffent.length());
            zg_exist = diffent;

        }


    }

    /**
     * 删除解压出的key文件
     */
    private void deleteKeys() {
        // Only the extracted 1.keys file is removed; keys.zip itself stays in the folder.
        if (keysFile != null && keysFile.exists()) {
            keysFile.delete();
        }
    }


    /**
     * 添加错误日志
     */
    private void commitErroLog(int code1, int code2) {
        // 获取时间
        String time = "";
        // Local-time timestamp with second precision.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        time = df.format(new Date());
        String id = downEntity.getId();//课件id
        String title = downEntity.getTitle();
        String classId = downEntity.getClassId();

        File f = new File("/mnt/sdcard/offcnitc/Ayikaocrash_log.txt");// 设置路径和文件名
        // 若文件不存在，则新建
        if (!f.exists()) {
            // The log file is created on first use; a creation failure is only printed, and the
            // write below then fails the same way.
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            FileWriter filerWriter = new FileWriter(f, true);
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            // One record per error, with its fields joined by *. A newline follows, then a *|*
            // separator with no newline, so the next record starts right after the separator.
            bufWriter.write("offinePlay:" + "id==" + id + "*" + "classId=" + classId  + "*视频名称=" + courseTitle+"*课件名称="+title+ "*" + time + "*" + "错误="
                    + code1 + "*" + code2 + "*keypwd=" + keypwd + "*unzip=" + unzip + "*readm3u8=" + readm3u8
                    + "*zg_exist=" + zg_exist);
            bufWriter.newLine();
            // 写出个分隔符
            bufWriter.write("*|*");
            // Closing the BufferedWriter flushes the record; any IOException is only printed.
            bufWriter.close();
            filerWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress(boolean isComplete) {
        //获取当前时间
        long currentProgress = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
        //仅在wifi连接时上传进度
        if (CommonUtil.isWifiConnected(activity)) {
            // currentProgress is the player position in milliseconds. The upload happens only on
            // Wi-Fi, while local saving for downloaded copies happens on any network.
            uploadProgress(currentProgress, isComplete);
        }
        //检测本地播放或者从网络获取判断播放
        if (isOfflinePlay || existInLocal()) {
            updateLocalProgress(currentProgress, isComplete);
        }

    }


    private void updateLocalProgress(long currentProgress, boolean isComplete) {

        // A finished lesson stores time "0" with isFinish true, so the next play starts from the
        // beginning.
        if (isComplete) {
            progressEntityGen.setTime("0");
            progressEntityGen.setIsFinish(true);
        } else {
            progressEntityGen.setTime(String.valueOf(currentProgress));
            progressEntityGen.setIsFinish(false);
        }
        // insertOrReplace creates the row on the first save after initProgressEntityGen built a
        // new entity, and overwrites it afterwards.
        progressEntityGenDao.insertOrReplace(progressEntityGen);
    }

    private void uploadProgress(long currentProgress, boolean isComplete) {
        FormBody.Builder builder = new FormBody.Builder();
        // Sends the fields lesson_id, finish and time. Completion sends finish 1 with time 0;
        // otherwise it sends finish 0 and the position in ms.
        builder.add("lesson_id", lessonId);
        if (isComplete) {
            builder.add("finish", "1");
            builder.add("time", "0");
        } else {
            builder.add("finish", "0");
            builder.add("time", "" + currentProgress);
        }
        // The request is asynchronous, and its result arrives at this presenter's ResponseIF
        // methods, which only log it.
        OkhttpUtil.postOccAsynHttp(builder, "http://api.example/app_learning/record_learning_time/", activity, this);
    }
}
