/*
 * Runs downloads as an Android service that callers bind to through DownBinder, with requests
 * arriving as EventBus events to add, start, pause, wait, delete, finish or fail a download. Each
 * download is a DownTask wrapping a DownEntity whose string status ("wait", "pause", "downing",
 * "connect", "complete") is the shared state every handler reads and writes back through dbUtils.
 * downTaskList is the queue: startPoolDown starts one chosen task and moves every other active
 * task to "wait". When a task pauses, is deleted or succeeds, a scan from the front picks the next
 * waiting task. A connectivity receiver pauses everything when the active network is mobile.
 */
package com.pelvavex.android.yikaowangxiao.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;
import com.pelvavex.android.yikaowangxiao.OnlineSchoolApplication;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.bean.DownTaskEntity;
import com.pelvavex.android.yikaowangxiao.down.DownTask;
import com.pelvavex.android.yikaowangxiao.event.DownAllPausEvent;
import com.pelvavex.android.yikaowangxiao.event.DownAllStartEvent;
import com.pelvavex.android.yikaowangxiao.event.DownDeleteEvent;
import com.pelvavex.android.yikaowangxiao.event.DownEvent;
import com.pelvavex.android.yikaowangxiao.event.DownFailEvent;
import com.pelvavex.android.yikaowangxiao.event.DownPauseEvent;
import com.pelvavex.android.yikaowangxiao.event.DownProgressEvent;
import com.pelvavex.android.yikaowangxiao.event.DownStartEvent;
import com.pelvavex.android.yikaowangxiao.event.DownSuccessEvent;
import com.pelvavex.android.yikaowangxiao.event.DownWaitEvent;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.toolslibrary.utils.MemoryUtil;
import com.pelvavex.android.yikaowangxiao.utils.PelvavexDbUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DownService extends Service{
    private HttpUtils httpUtils;
    private DbUtils dbUtils;
    private SharedPreferences userSp;
    /**
     * Built in onCreate as SD path + app path + username (default "test") + "/DownLoad"; each new
     * download gets its own folder under it.
     */
    private String sdPath;
    private final IBinder binder = new DownBinder();
    private List<HttpHandler> downList = new ArrayList<HttpHandler>();
    /**
     * Holds the entities loaded at startup plus each one added by DownEvent; delete removes from
     * it, but scheduling reads only downTaskList.
     */
    private List<DownEntity> downEntityList = new ArrayList<>();
    /**
     * Queue order matters: every "start next" scan walks it from index 0, so earlier tasks win.
     * Restored tasks come in id order and new ones are appended.
     */
    private List<DownTask> downTaskList = new ArrayList<>();
    /**
     * True only while DownAllStartEvent is handled, making startPoolDown send every other task to
     * "wait" whatever its status.
     */
    private boolean isAllStart = false;
    private ConnectivityManager connectivityManager;
    private NetworkInfo info;
    /**
     * Drives the repeating timer from excute; onDestroy clears all its callbacks.
     */
    private final Handler handler = new Handler();
    @Override
    public void onCreate() {
        super.onCreate();
        dbUtils = PelvavexDbUtils.getDbutils(this);
        userSp = getSharedPreferences("user", Context.MODE_PRIVATE);
        httpUtils = new HttpUtils();
        httpUtils.configRequestThreadPoolSize(10);
        sdPath = MemoryUtil.getSDPath(this) + OnlineSchoolApplication.appPath +  userSp.getString("username","test") +"/DownLoad";
        EventBus.getDefault().register(this);
        Log.i("test", "我creatle");
            try {
               // Restores every download not marked "complete", ordered by id; the check below
               // replaces a null result with an empty list so the loop and later handlers can rely
               // on a list.
               downEntityList = dbUtils.findAll(Selector.from(DownEntity.class).where("download_status","!=","complete").orderBy("id"));
                if(downEntityList == null){
                    downEntityList = new ArrayList<DownEntity>();
                }

                for(DownEntity downEntity:downEntityList){
                    // No transfer is running after the service is created, so each restored entity
                    // is forced to "pause" and saved, keeping the database in step with the new
                    // tasks.
                    downEntity.setDownload_status("pause");
                    dbUtils.saveOrUpdate(downEntity);
                    DownTask downTask = new DownTask(downEntity,this);
                    downTaskList.add(downTask);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        // The receiver registered here is unregistered in onDestroy; both must stay paired or the
        // service leaks it.
        IntentFilter mFilter =new IntentFilter();     //添加网络变化广播
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);   //添加多少个就判断多少个Action
        registerReceiver(mReceiver, mFilter);         //注册广播

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownBinder extends Binder {

        public DownService getService() {
            // 返回Activity所关联的Service对象，这样在Activity里，就可调用Service里的一些公用方法和公用变量了。
            return DownService.this;
        }

    }
    //第一次下载来执行判断方法
    public void onEvent(DownEvent event) {
        // Adds a brand-new download. Its progress is reset to 0 and its folder is sdPath + "/" +
        // id + classId joined as text, so id 12 with classId 3 gives ".../DownLoad/123".
        DownEntity downEntity = event.getDownEntity();
        try {

            downEntity.setDownload_status("wait");
            downEntity.setSdPath(sdPath+"/"+downEntity.getId()+downEntity.getClassId());
            downEntity.setCurrent(0);
            dbUtils.saveOrUpdate(downEntity);
            downEntityList.add(downEntity);
            DownTask downTask = new DownTask(downEntity,this);
            downTaskList.add(downTask);
            // The flag loop ends true only when a "downing" task is met before any non-paused one.
            // The new task is last and is "wait", so in effect it starts unless another task is
            // "downing": [pause, pause, new] starts it, [downing, pause, new] leaves it waiting.
            if(downTaskList.size()!=1){
                boolean flag = true;
               for(DownTask downTaskTemp:downTaskList){
                   if(!"pause".equals(downTaskTemp.getDownEntity().getDownload_status())){
                       flag = false;
                   }
                   if("downing".equals(downTaskTemp.getDownEntity().getDownload_status())){
                       flag = true;
                       break;
                   }
               }
                if(!flag){
                    startPoolDown(downTask);
                }
            }else{
                // The only task in the queue starts straight away.
                startPoolDown(downTask);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    //置为等待状态并开始下载
    private void startDown(DownTask downTask) {
          // The entity is marked "wait" and a progress event is posted before DownTask.startDown
          // runs, so listeners see the status change first.
          DownEntity downEntity = downTask.getDownEntity();
          downEntity.setDownload_status("wait");
          EventBus.getDefault().post(new DownProgressEvent(downEntity));
          downTask.startDown();
    }
    /**
     * Starts a timer that only logs: the runnable is posted after 1000 ms and reposts itself each
     * time it runs.
     */
    public void excute(){
        System.out.println("通过Binder得到Service的引用来调用Service内部的方法");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.i("test","0");
                // The runnable posts itself again, so it repeats every 1000 ms. The callback is
                // removed in onDestroy.
                handler.postDelayed(this, 1000);
            }
        };
                handler.postDelayed(runnable, 1000);// 打开定时器，执行操作

    }

    @Override
    public void onDestroy() {
        System.out.println("ondestory");
        super.onDestroy();
        //把所有任务停止
        for(DownTask downTask:downTaskList){
            downTask.pause();

            downTask.getDownEntity().setDownload_status("pause");
            try {
                dbUtils.saveOrUpdate(downTask.getDownEntity());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        downEntityList.clear();
        // Passing null removes every callback, including the repeating runnable from excute.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);
        this.stopSelf();
    }
    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("调用者退出了");
        return super.onUnbind(intent);
    }
    //所有任务暂停
    public void onEvent(DownAllPausEvent downPausEvent) {
        Log.i("test","我暂停了ap"+downList.size());
        for(DownTask downTask:downTaskList){
            downTask.getDownEntity().setDownload_status("pause");
            downTask.pause();
            try {
                dbUtils.saveOrUpdate(downTask.getDownEntity());
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Starts the first task in the queue and, because isAllStart is set, moves every other task,
     * paused ones included, to "wait" so they follow in turn. The flag is cleared at once because
     * startPoolDown runs synchronously.
     */
    public void onEvent(DownAllStartEvent downStartEvent) {
        isAllStart = true;
        if(downTaskList!=null && downTaskList.size()>0){
            startPoolDown(downTaskList.get(0));
        }
        isAllStart = false;
    }
    //暂停获取展现的eventbus
    public void onEvent(DownPauseEvent downPauseEvent) {
        for(int i=0;i<downTaskList.size();i++){
            DownTask downTask = downTaskList.get(i);
            LogUtils.e(downTask.getDownEntity().getId()+"iiii");
        }
        DownEntity eventdownEntity = downPauseEvent.getDownEntity();
        for(int i=0;i<downTaskList.size();i++){
            DownTask downTask = downTaskList.get(i);
            DownEntity downEntity = downTask.getDownEntity();
            if(eventdownEntity.getId().equals(downEntity.getId()))
            {
                Log.i("test","我暂停了aaaaa"+i);
                downTask.pause();
                Log.i("test","DownPause"+downEntity.getDownload_status());
                if("downing".equals(downEntity.getDownload_status()) || "wait".equals(downEntity.getDownload_status()) || "connect".equals(downEntity.getDownload_status())){
                    downEntity.setDownload_status("pause");
                    try {
                        dbUtils.saveOrUpdate(downEntity);
                        EventBus.getDefault().post(new DownProgressEvent(downEntity));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                }
                int startNextPos = -1;
                for(int k=0;k<downTaskList.size();k++){
                    DownTask dt = downTaskList.get(k);
                    LogUtils.e("start"+dt.getDownEntity().getDownload_status());
                    if("downing".equals(dt.getDownEntity().getDownload_status())){
                        startNextPos = -1;
                        break;
                    }
                    if("wait".equals(dt.getDownEntity().getDownload_status())){
                        startNextPos = k;
                        break;
                    }
                }
                if(startNextPos != -1){
                    LogUtils.e("start"+startNextPos+downTaskList.get(startNextPos).getDownEntity().getId());
                    startPoolDown(downTaskList.get(startNextPos));
                }

            }
        }

    }
    //开始获取展示的eventbus
    public void onEvent(DownStartEvent downStartEvent) {
        // Starting a task goes through startPoolDown, so any task already running or connecting is
        // moved to "wait" rather than running alongside it.
        DownEntity eventdownEntity = downStartEvent.getDownEntity();
        Log.i("dowing","我开始下载了eventdownEntity"+eventdownEntity.getId()+"---"+downEntityList.size());
        for(int i=0;i<downTaskList.size();i++){
            DownTask downTask = downTaskList.get(i);

            if(eventdownEntity.getId().equals(downTask.getDownEntity().getId()))
            {
                Log.i("dowing","我开始下载了");
                startPoolDown(downTask);
            }
        }
    }
    /**
     * Both lists are walked backwards so removing an element never shifts an index still to be
     * visited. The matched task is paused before removal, and DownTaskEntity rows whose cId equals
     * the entity id are deleted.
     */
    public void onEvent(DownDeleteEvent downDeleteEvent) {
        Log.i("delete","我接收到了删除");
        DownEntity eventdownEntity = downDeleteEvent.getDownEntity();
        for(int i=downEntityList.size()-1;i>=0;i--){
            DownEntity downEntity = downEntityList.get(i);
            if(eventdownEntity.getId().equals(downEntity.getId()))
            {
                downEntityList.remove(i);
            }
        }
        for(int i=downTaskList.size()-1;i>=0;i--){
            DownTask downTask = downTaskList.get(i);
            if(eventdownEntity.getId().equals(downTask.getDownEntity().getId()))
            {
                downTask.pause();
                downTaskList.remove(downTask);
            }
        }
        try {
            dbUtils.delete(DownTaskEntity.class, WhereBuilder.b("cId", "=", downDeleteEvent.getDownEntity().getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Nothing starts if any task is "downing"; otherwise the first waiting task starts.
        int startNextPos = -1;
        for(int k=0;k<downTaskList.size();k++){
            DownTask dt = downTaskList.get(k);
            if("downing".equals(dt.getDownEntity().getDownload_status())){
                startNextPos = -1;
                break;
            }
            if("wait".equals(dt.getDownEntity().getDownload_status()) && startNextPos == -1){
                startNextPos = k;
            }
        }
        if(startNextPos != -1){
            startPoolDown(downTaskList.get(startNextPos));
        }

    }
    /**
     * Every task other than dt, matched by id, whose status is "connect", "downing" or "wait" (or
     * any status while isAllStart is set) is passed to the DownWaitEvent handler, which pauses it
     * and marks it "wait". dt then starts. For [A downing, B pause, C wait], starting C moves A to
     * "wait", leaves B alone and starts C.
     */
    public  void startPoolDown(DownTask dt){
        for(DownTask downTask:downTaskList){
            DownEntity downEntity = downTask.getDownEntity();
            LogUtil.i("test", downEntity.getId()+".....".concat(String.valueOf(dt.getDownEntity().getId())));
            if(!dt.getDownEntity().getId().equals(downEntity.getId())){
                LogUtil.i("test", downEntity.getDownload_status()+"pool");
                if("connect".equals(downEntity.getDownload_status()) || "downing".equals(downEntity.getDownload_status()) || "wait".equals(downEntity.getDownload_status())||isAllStart){
                   LogUtil.i("test", "我开始等待");
                    onEvent(new DownWaitEvent(downEntity));
                }
            }

        }
        startDown(dt);
    }
    //暂停获取wait的eventbus
    public void onEvent(DownWaitEvent downWaitEvent) {
        DownEntity eventdownEntity = downWaitEvent.getDownEntity();
        for(int i=0;i<downTaskList.size();i++){
            DownTask downTask = downTaskList.get(i);
            DownEntity downEntity = downTask.getDownEntity();
            if(eventdownEntity.getId().equals(downEntity.getId()))
            {
                Log.i("test","我暂停了aaa"+i);
                downTask.pause();
                Log.i("test","DownPause"+downEntity.getDownload_status());
                if("downing".equals(downEntity.getDownload_status()) || "wait".equals(downEntity.getDownload_status()) || "connect".equals(downEntity.getDownload_status()) || "pause".equals(downEntity.getDownload_status())){
                    downEntity.setDownload_status("wait");
                    try {
                        dbUtils.saveOrUpdate(downEntity);
                        EventBus.getDefault().post(new DownProgressEvent(downEntity));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }
    /**
     * The finished task leaves the queue by id, then the same front-to-back scan as for deletion
     * starts the first waiting task if none is "downing".
     */
    public void onEvent(DownSuccessEvent downSuccessEvent) {

        for(int i=0;i<downTaskList.size();i++){
            DownTask downTask = downTaskList.get(i);
            DownEntity downEntity = downTask.getDownEntity();
            if(downSuccessEvent.getDownEntity().getId().equals(downEntity.getId()))
            {
               downTaskList.remove(downTask);
            }
        }
        // Nothing starts if any task is "downing"; otherwise the first waiting task is started
        // with startPoolDown.
        int startNextPos = -1;
        for(int k=0;k<downTaskList.size();k++){
            String status = downTaskList.get(k).getDownEntity().getDownload_status();
            if("downing".equals(status)){
                startNextPos = -1;
                break;
            }
            if("wait".equals(status) && startNextPos == -1){
                startNextPos = k;
            }
        }
        if(startNextPos != -1){
            startPoolDown(downTaskList.get(startNextPos));
        }
    }
    /**
     * A failed download's folder is deleted and its progress reset to 0 and saved, so a later
     * start begins from zero; its status is left as it is and no other task is started here.
     */
    public void onEvent(DownFailEvent downFailEvent) {
        LogUtil.i("test", "我失败了");
        MemoryUtil.delFolder(downFailEvent.getDownEntity().getSdPath());
        try {
            downFailEvent.getDownEntity().setCurrent(0);
            dbUtils.saveOrUpdate(downFailEvent.getDownEntity());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reacts only to connectivity changes. With an available mobile network it pauses every
     * download through the same handler as DownAllPausEvent and shows a toast; on Wi-Fi, or with
     * no available network, nothing is changed and paused tasks are not resumed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){     //如果网络状态已经改变
                Log.d("mark","网络状态已经改变");
                connectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                info=connectivityManager.getActiveNetworkInfo();
                if(info != null && info.isAvailable()){
                    String name = info.getTypeName();
                    Log.d("mark", "当前网络名称："+name);
                    if(info.getType()==ConnectivityManager.TYPE_WIFI){    //WIFI环境下继续下载
                    }else if(info.getType()==ConnectivityManager.TYPE_MOBILE){

                        onEvent(new DownAllPausEvent());
                        Toast.makeText(context, "当前3G环境下,自动为您暂停", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                Log.d("mark", "没有可用网络");
            }
        }
    };
}
