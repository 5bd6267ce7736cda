/*
 * Runs the offline video download queue as a service that reacts to EventBus events on the main
 * thread. Download requests go through startM3u8, which skips lessons already stored and starts a
 * DownM3u8Task; each M3U8Event it yields becomes a stored DownEntityGen plus a DownTask appended
 * to downTaskList. runningTask holds the single active transfer, and startNext picks the first
 * "wait" task only while runningTask is null. Status changes go through setStatus, which saves the
 * entity and posts a DownProgressEvent that this service's own handler also receives to finish
 * completed tasks or free the slot after a failure.
 */
package com.pelvavex.downloadvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.CourseSample;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.bean.M3u8Bean;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.event.DownAllEvent;
import com.pelvavex.downloadvideo.event.DownAllPausEvent;
import com.pelvavex.downloadvideo.event.DownAllStartEvent;
import com.pelvavex.downloadvideo.event.DownDeleteAllEvent;
import com.pelvavex.downloadvideo.event.DownDeleteCourseEvent;
import com.pelvavex.downloadvideo.event.DownDeleteEvent;
import com.pelvavex.downloadvideo.event.DownDeleteSeveralEvent;
import com.pelvavex.downloadvideo.event.DownEvent;
import com.pelvavex.downloadvideo.event.DownPauseEvent;
import com.pelvavex.downloadvideo.event.DownProgressEvent;
import com.pelvavex.downloadvideo.event.DownStartEvent;
import com.pelvavex.downloadvideo.event.DownSuccessEvent;
import com.pelvavex.downloadvideo.event.M3U8Event;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.downloadvideo.gen.DownTaskEntityGenDao;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载队列：收到下载事件后用 DownM3u8Task 取课时信息，再按顺序逐个运行 DownTask（同一时间只下载一个）。
 * 所有事件在主线程处理。
 */
public abstract class DownService extends Service {
    /**
     * Queue order matters: startNext scans from the front, and onCreate restores records oldest
     * timestamp first.
     */
    private final List<DownTask> downTaskList = new ArrayList<>();
    /**
     * Maps each pending info request to its course id, so a course delete can cancel only that
     * course's requests.
     */
    private final Map<DownM3u8Task, String> m3u8Tasks = new HashMap<>();
    /**
     * The most recently started request; the M3U8Event handler builds entities through it
     * whichever request produced the event.
     */
    private DownM3u8Task m3u8Task;
    private DownTask runningTask;
    private String sdPath;

    @Override
    public void onCreate() {
        super.onCreate();
        // Root folder for downloaded files; delete() appends "/" + id + classId to it to find one
        // video's folder.
        sdPath = MemoryUtil.getSDPath(this) + Properties.appPath + Properties.userName + "/DownLoad";
        // 服务重启时没有正在进行的传输，未完成的都记为暂停
        List<DownEntityGen> list = dao().queryBuilder().where(DownEntityGenDao.Properties.Download_status.notEq("complete"))
                .orderAsc(DownEntityGenDao.Properties.Timestamp).list();
        // Restored tasks are set to "pause", not "wait", so startNext leaves them alone until a
        // start event arrives.
        for (DownEntityGen entity : list) {
            entity.setDownload_status("pause");
            dao().update(entity);
            downTaskList.add(new DownTask(entity, this));
        }
        // Registered last, so no event reaches a handler before downTaskList has been rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending info requests are cancelled so none of their results arrive after the service
        // has unregistered.
        for (DownM3u8Task task : m3u8Tasks.keySet()) task.cancel();
        for (DownTask task : downTaskList) {
            task.pause();
            task.getDownEntityGen().setDownload_status("pause");
            // The paused status is saved, so the next onCreate restores these records as
            // unfinished.
            dao().insertOrReplace(task.getDownEntityGen());
        }
        super.onDestroy();
    }

    private DownEntityGenDao dao() {
        return GreenDaoManager.getInstance().getDownEntityGenDao();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownEvent event) {
        // A single lesson is wrapped in a list so both request events share one path.
        startM3u8(Collections.singletonList(event.getCourseSample()), event.getCourseItemBeanGen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownAllEvent event) {
        startM3u8(event.getCourseSamples(), event.getCourseItemBeanGen());
    }

    //跳过已在下载或已下载的课时，其余逐个请求视频信息
    private void startM3u8(List<CourseSample> samples, CourseItemBeanGen course) {
        List<CourseSample> list = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (CourseSample sample : samples) {
            // The key is the course id, "_" and the lesson id, e.g. course "12" and lesson "7"
            // give "12_7"; ids also drops a lesson listed twice in the same request.
            String cid = course.getId() + "_" + sample.getId();
            if (!ids.contains(cid) && dao().load(cid) == null) {
                ids.add(cid);
                list.add(sample);
            }
        }
        // With nothing new to fetch no request starts, and m3u8Task keeps its previous value.
        if (list.isEmpty()) return;
        m3u8Task = new DownM3u8Task(list, course, this);
        m3u8Tasks.put(m3u8Task, course.getId());
        m3u8Task.startDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(M3U8Event event) {
        M3u8Bean m3u8Bean = event.getM3u8Bean();
        // Only responses whose flag is "1" and that carry data are accepted; anything else is
        // dropped without a status change.
        if (m3u8Bean == null || !"1".equals(m3u8Bean.getFlag()) || m3u8Bean.getData() == null) return;
        CourseItemBeanGen course = event.getCourseItemBeanGen();
        DownEntityGen entity = m3u8Task.getDownEntity(sdPath, m3u8Bean, course, event.getCourseSample());
        // Skips a lesson whose record was stored in the meantime, e.g. when two requests covered
        // the same lesson.
        if (entity.getCid_id() == null || dao().load(entity.getCid_id()) != null) return;
        // The course row is stored with the video so delete() can remove the course once its last
        // video is gone.
        GreenDaoManager.getInstance().getCourseItemBeanGenDao().insertOrReplace(course);
        dao().insertOrReplace(entity);
        DownTask task = new DownTask(entity, this);
        downTaskList.add(task);
        EventBus.getDefault().post(new DownProgressEvent(entity));
        // The new task starts here only if nothing is running and the status getDownEntity gave it
        // is "wait".
        startNext();
    }

    //开始一个任务，正在下载的转为等待
    private void start(DownTask task) {
        // Starting a different task pauses the current one and marks it "wait", so startNext
        // resumes it later.
        if (runningTask != null && runningTask != task) {
            runningTask.pause();
            setStatus(runningTask, "wait");
        }
        runningTask = task;
        String url = task.getDownEntityGen().getUrl();
        // A missing URL or one shorter than 15 characters marks the task "fail", frees the slot
        // and moves on to the next waiting task.
        if (url == null || url.length() < 15) {
            runningTask = null;
            if (url != null) task.startDown();
            setStatus(task, "fail");
            startNext();
            return;
        }
        // "connect" is saved and posted before the transfer begins.
        setStatus(task, "connect");
        task.startDown();
    }

    private void startNext() {
        // Only one transfer at a time; callers must clear runningTask before calling this to start
        // another.
        if (runningTask != null) return;
        for (DownTask task : downTaskList) {
            // Paused, failed and connecting tasks are skipped; only "wait" counts as queued.
            if ("wait".equals(task.getDownEntityGen().getDownload_status())) {
                start(task);
                return;
            }
        }
    }

    private void setStatus(DownTask task, String status) {
        DownEntityGen entity = task.getDownEntityGen();
        entity.setDownload_status(status);
        dao().insertOrReplace(entity);
        // Every status change is saved and broadcast; onEvent(DownProgressEvent) then reacts to
        // "complete" and "fail".
        EventBus.getDefault().post(new DownProgressEvent(entity));
    }

    private DownTask find(DownEntityGen entity) {
        if (entity == null) return null;
        for (DownTask task : downTaskList) {
            // Matches by Cid_id rather than by reference, since events may carry a different copy
            // of the entity.
            if (task.getDownEntityGen().getCid_id().equals(entity.getCid_id())) return task;
        }
        return null;
    }

    private void finish(DownTask task) {
        if (task == null) return;
        // Removing the running task also frees the slot and starts the next waiting task.
        downTaskList.remove(task);
        if (runningTask == task) {
            runningTask = null;
            startNext();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownProgressEvent event) {
        // Acts on the status of the queued task's own entity, not on the copy carried by the
        // event.
        DownTask task = find(event.getDownEntityN());
        if (task == null) return;
        String status = task.getDownEntityGen().getDownload_status();
        if ("complete".equals(status)) {
            finish(task);
        } else if ("fail".equals(status) && task == runningTask) {
            runningTask = null;
            startNext();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownSuccessEvent event) {
        // finish does nothing when no queued task matches.
        finish(find(event.getDownEntityN()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownPauseEvent event) {
        DownTask task = find(event.getDownEntityN());
        if (task == null) return;
        task.pause();
        // runningTask is cleared before startNext so the next waiting task can take the slot.
        if (runningTask == task) runningTask = null;
        setStatus(task, "pause");
        startNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownStartEvent event) {
        DownTask task = find(event.getDownEntityN());
        // start pauses any other running task and returns it to "wait".
        if (task != null) start(task);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownAllPausEvent event) {
        // The slot is cleared and startNext is not called, so nothing resumes until a start event.
        runningTask = null;
        // Loops over a copy because setStatus posts an event this service handles at once on the
        // main thread, and that handler can remove tasks from the list.
        for (DownTask task : new ArrayList<>(downTaskList)) {
            task.pause();
            setStatus(task, "pause");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownAllStartEvent event) {
        for (DownTask task : new ArrayList<>(downTaskList)) {
            // The running task keeps its state and every other task becomes "wait"; startNext then
            // starts the first one if no task is running.
            if (task != runningTask) setStatus(task, "wait");
        }
        startNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownDeleteEvent event) {
        // A delete event without an entity is ignored.
        if (event.getDownEntityN() == null) return;
        delete(event.getDownEntityN());
        startNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownDeleteSeveralEvent event) {
        for (DownEntityGen entity : event.getDownEntityNs()) delete(entity);
        startNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownDeleteAllEvent event) {
        // Every pending info request is cancelled, whatever its course.
        for (DownM3u8Task task : m3u8Tasks.keySet()) task.cancel();
        m3u8Tasks.clear();
        // Only unfinished records are deleted; completed downloads stay.
        for (DownEntityGen entity : dao().queryBuilder().where(DownEntityGenDao.Properties.Download_status.notEq("complete")).list()) {
            delete(entity);
        }
        startNext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownDeleteCourseEvent event) {
        String courseId = event.getCourseId();
        // Loops over a copy of the keys because matching entries are removed while looping.
        for (DownM3u8Task task : new ArrayList<>(m3u8Tasks.keySet())) {
            if (courseId.equals(m3u8Tasks.get(task))) {
                task.cancel();
                m3u8Tasks.remove(task);
            }
        }
        for (DownEntityGen entity : dao().queryBuilder().where(DownEntityGenDao.Properties.ClassId.eq(courseId)).list()) {
            // Completed videos of the course are removed only when the event asks for it.
            if (event.isDeleteComplete() || !"complete".equals(entity.getDownload_status())) delete(entity);
        }
        startNext();
    }

    //停止任务，删除文件和数据库记录；课程下没有视频时删除课程
    private void delete(DownEntityGen entity) {
        // The task is stopped and taken out of the queue first, so no transfer keeps writing into
        // folders that are about to be removed.
        DownTask task = find(entity);
        if (task != null) {
            task.pause();
            downTaskList.remove(task);
            if (runningTask == task) runningTask = null;
        }
        // The folder name joins id and classId with no separator; it is removed both under sdPath
        // and under the app's files folder.
        String dir = "/" + entity.getId() + entity.getClassId();
        MemoryUtil.delFolder(sdPath + dir);
        MemoryUtil.delFolder(getFilesDir().getAbsolutePath() + "/" + Properties.userName + "/DownLoad" + dir);
        dao().deleteByKey(entity.getCid_id());
        // Also removes every DownTaskEntityGen row with this record's CId.
        GreenDaoManager.getInstance().getDownTaskEntityGenDao().queryBuilder()
                .where(DownTaskEntityGenDao.Properties.CId.eq(entity.getCid_id())).buildDelete().executeDeleteWithoutDetachingEntities();
        // Counted after this record is gone, so the course is removed only when this was its last
        // stored video.
        if (dao().queryBuilder().where(DownEntityGenDao.Properties.ClassId.eq(entity.getClassId())).count() == 0) {
            GreenDaoManager.getInstance().getCourseItemBeanGenDao().deleteByKey(entity.getClassId());
        }
    }
}
