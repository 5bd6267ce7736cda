/*
 * Downloads one video lesson for offline playback and reports its state through EventBus events
 * and greenDAO records. startDown fetches the m3u8 playlist. For lesson type "9" that single file
 * is the whole download; otherwise getM3u8 turns the playlist into a list of key and segment
 * subtasks. down() then fetches those subtasks one at a time, each success starting the next.
 * After the last one, getM3u8Keys zips and encrypts the keys, writes a local playlist, and
 * getNewM3u8 checks the segments on disk against a fresh copy of the playlist.
 */
package com.pelvavex.downloadvideo.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.bean.DownTaskEntityGen;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.event.DownFailEvent;
import com.pelvavex.downloadvideo.event.DownProgressEvent;
import com.pelvavex.downloadvideo.event.DownSuccessEvent;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.downloadvideo.gen.DownTaskEntityGenDao;
import com.pelvavex.downloadvideo.util.CipherUtil;
import com.pelvavex.downloadvideo.util.OkHttpDownUtil;
import com.pelvavex.downloadvideo.util.OnDownloadListener;
import com.pelvavex.downloadvideo.util.ZipUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the download state of one DownEntityGen. The fields call, filename, sdPath and
 * downTaskEntityNList are shared by the callbacks, so only one download chain should run per
 * instance.
 */
public class DownTask {

    private DownEntityGen downEntityN;
    private Context context;
    private OkHttpDownUtil okHttpDownUtil;
    //文件存放根目录
    private String sdPath;
    /**
     * The most recent OkHttp call, replaced by every download, so pause() and isDowning() only see
     * the request currently in flight.
     */
    private Call call;
    /**
     * Volatile, so a pause() made on one thread is seen by the next down() check on another.
     */
    private volatile boolean paused;
    /**
     * Subtasks built by getM3u8: key entries and .zg segment URLs in playlist order. Retries
     * append to its end.
     */
    private List<DownTaskEntityGen> downTaskEntityNList;
    private DownEntityGenDao downEntityGenDao;
    private DownTaskEntityGenDao downTaskEntityGenDao;
    /**
     * File name of the current subtask, overwritten by each down() call and read back in that
     * call's onSuccess.
     */
    private String filename;
    /**
     * Segment base names read from the freshly downloaded playlist in getNewM3u8, for example
     * "0001" from ".../0001.zg".
     */
    private ArrayList<String> zgs = new ArrayList<>();
    /**
     * Base names of the .zg files found in the task folder, compared against zgs.
     */
    private ArrayList<String> localZgs = new ArrayList<>();
    /**
     * Internal-storage root, used for playlists and keys. Segments go under sdPath.
     */
    private String memoryPath;

    /**
     * Wires the DAOs and both storage roots for this entity. The task folder name joins id and
     * classId, so id 12 with classId 3 gives ".../DownLoad/123".
     */
    public DownTask(DownEntityGen downEntityN, Context context) {
        this.context = context;
        this.okHttpDownUtil = new OkHttpDownUtil();
        this.downEntityN = downEntityN;
        this.downEntityGenDao = GreenDaoManager.getInstance().getDownEntityGenDao();
        this.downTaskEntityGenDao = GreenDaoManager.getInstance().getDownTaskEntityGenDao();
        //获得SD存放路径
        sdPath = MemoryUtil.getSDPath(context) + Properties.appPath + Properties.userName + "/DownLoad";
        // Built from Properties.context rather than the context argument.
        memoryPath = Properties.context.getFilesDir().getAbsolutePath() + "/" + Properties.userName + "/DownLoad";
        tsList = new ArrayList<>();
        //创建任务目录
        File file = new File(sdPath + "/" + downEntityN.getId() + downEntityN.getClassId());
        // The SD task folder is created only when external storage is available and the folder is
        // not there yet. Later writes into it depend on this.
        if (MemoryUtil.getSDState() && !file.exists()) {
            file.mkdir();
        }
    }


    //下载任务bean
    public DownEntityGen getDownEntityGen() {
        return downEntityN;
    }

    //开始下载
    public void startDown() {
        // Clears a previous pause so that the down() chain started later is allowed to run.
        paused = false;
        String m3u8Url = downEntityN.getUrl();

        // The last 15 characters of the URL become the saved playlist name, so a shorter URL would
        // make that substring fail. For example ".../abcdefghij.m3u8" is saved as
        // "abcdefghij.m3u8".
        if (m3u8Url.length() < 15) {
            Toast.makeText(context, "当前下载视频存在问题，请联系客服", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.e("下载m3u8地址：", m3u8Url);
        LogUtil.e("m3u8保存路径", memoryPath + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + m3u8Url.substring(m3u8Url.length() - 15, m3u8Url.length()));
        //开始下载m3u8文件
        if (TextUtils.isEmpty(downEntityN.getM3u8Path())) {
            String lesson_type = downEntityN.getLesson_type();
            String savePath;
            // Type "9" is saved on the SD card and handled as one file. All other types keep the
            // playlist in internal storage and parse it for segments.
            if (TextUtils.equals("9",lesson_type)) {
                //lesson_type为9时下载到sd卡
                savePath = sdPath;
            } else {
                savePath = memoryPath;
            }
            // Effectively final copy so onSuccess can rebuild the same path it downloaded to.
            String finalSavePath = savePath;
            call = okHttpDownUtil.download(m3u8Url, savePath
                            + "/" + downEntityN.getId() + downEntityN.getClassId() + "/"
                            + m3u8Url.substring(m3u8Url.length() - 15, m3u8Url.length()),
                    new OnDownloadListener() {
                        @Override
                        public void onStart() {
                            // Only type "9" reports connect and progress for the playlist fetch,
                            // because for other types the segment downloads report progress
                            // instead.
                            if (TextUtils.equals("9",downEntityN.getLesson_type())) {
                                //开始下载
                                downEntityN.setDownload_status("connect");
                                downEntityGenDao.insertOrReplace(downEntityN);
                                EventBus.getDefault().postSticky(new DownProgressEvent(downEntityN));
                            }

                        }

                        @Override
                        public void onSuccess(Call call, Response response, File file) {
                            LogUtil.e("m3u8下载成功：", "onSuccess");
                            // Saving the path lets a later startDown skip the network and go
                            // straight to getM3u8.
                            downEntityN.setM3u8Path(finalSavePath
                                    + "/" + downEntityN.getId() + downEntityN.getClassId() + "/"
                                    + m3u8Url.substring(m3u8Url.length() - 15, m3u8Url.length()));
                            downEntityGenDao.insertOrReplace(downEntityN);
                            // For type "9" the fetched file is the finished download, so it is
                            // marked complete and a sticky success event is posted for subscribers
                            // that register later.
                            if(TextUtils.equals("9",downEntityN.getLesson_type())) {
                                //下载成功
                                downEntityN.setDownload_status("complete");
                                downEntityGenDao.update(downEntityN);
                                EventBus.getDefault().post(new DownProgressEvent(downEntityN));
                                EventBus.getDefault().postSticky(new DownSuccessEvent(downEntityN));
                            } else {
                                //解析m3u8文件获取需要下载的切片
                                getM3u8(file);
                            }
                        }

                        @Override
                        public void onLoading(long total, long currentSize, long speed) {
                            LogUtil.e("onLoading", downEntityN.getLesson_type());

                            if (TextUtils.equals("9",downEntityN.getLesson_type())) {
                                //下载进度
                                downEntityN.setDownload_status("downing");
                                downEntityN.setDownSize(currentSize);
                                // Progress is in thousandths here. With 250 of 1000 bytes the
                                // value is 250000 / 1000 = 250, while segment progress in down()
                                // uses hundredths.
                                downEntityN.setProgress_Size((int) (currentSize * 1000 / total));
                                //下载速度
                                if (speed == 0) {
                                    // A zero speed sample keeps the previous speed instead of
                                    // writing 0.
                                    downEntityN.setSpeed(downEntityN.getSpeed());
                                } else {
                                    downEntityN.setSpeed(speed);
                                }
                                // Removing the sticky event posted in onStart stops later
                                // subscribers from receiving that old "connect" state. The live
                                // progress is then posted as a normal event.
                                boolean hasEvent = EventBus.getDefault().hasSubscriberForEvent(DownProgressEvent.class);
                                if (hasEvent) {
                                    LogUtil.e("hasEvent", hasEvent + "");
                                    EventBus.getDefault().removeStickyEvent(DownProgressEvent.class);
                                }
                                LogUtil.e("DownProgressEvent", "downprogress==" + speed);
                                EventBus.getDefault().post(new DownProgressEvent(downEntityN));
                                downEntityGenDao.update(downEntityN);
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {


                            // Appends a failure record to the file at Properties.errorPath. It
                            // holds date, title, URL, message and stack frames joined by "*", then
                            // a new line and "*|*" as the record separator.
                            ArrayList<String> errors = new ArrayList<String>();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                            String date = df.format(new Date());// new Date()为获取当前系统时间
                            String title = downEntityN.getTitle();
                            String url = downEntityN.getUrl();
                            String message = e.getMessage();
                            StackTraceElement[] stackTrace = e.getStackTrace();
                            for (StackTraceElement errormsg : stackTrace) {
                                errors.add(errormsg.toString());
                            }
                            // createNewFile failures are only printed. The FileWriter below then
                            // reports its own IOException.
                            File crashFile = new File(Properties.errorPath);
                            if (!crashFile.exists()) {
                                try {
                                    crashFile.createNewFile();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            try {
                                FileWriter fileWriter = new FileWriter(crashFile, true);
                                BufferedWriter bufWriter = new BufferedWriter(fileWriter);
                                bufWriter.write(date + "*" + title + "*" + url + "*" + message + "*" + errors);
                                bufWriter.newLine();
                                bufWriter.write("*|*");
                                bufWriter.close();
                                fileWriter.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                            LogUtil.e("downEntityN", "1111111111111111");
                            // Persists the failed state and posts both a fail event and a progress
                            // event, so list screens and detail screens both refresh.
                            downEntityN.setDownload_status("fail");
                            downEntityGenDao.insertOrReplace(downEntityN);
                            EventBus.getDefault().post(new DownFailEvent(downEntityN));
                            EventBus.getDefault().post(new DownProgressEvent(downEntityN));
                        }
                    });
        } else {
            // Reuses the playlist already saved on disk, so a resumed download does not fetch it
            // again.
            File file = new File(downEntityN.getM3u8Path());
            LogUtil.e("elseelse", "11111111111");
            getM3u8(file);
        }


    }

    //下载文件
    public void down(final int index, final int max) {
        // A pause() stops the chain here, before the next subtask is requested.
        if (paused) return;

        String url = downTaskEntityNList.get(index).getUrl();
        // The text after the last "/" becomes the local file name, for example "0001.zg" from
        // ".../v/0001.zg".
        String filenameTemp = url.substring(url.lastIndexOf("/") + 1, url.length());
        // Reset on every call because the key branch below points sdPath at internal storage.
        // Without this reset, segments after a key would be saved there too.
        sdPath = MemoryUtil.getSDPath(context) + Properties.appPath + Properties.userName + "/DownLoad";
        if (filenameTemp.contains(":offcnkeyindex")) {
            sdPath = memoryPath;
            // Key entries carry the suffix ":offcnkeyindex" plus their number from getM3u8. The
            // suffix is cut to restore the request URL, and the whole number becomes the file
            // name, so index 12 is saved as "/keys/12.keys".
            filename = "/keys/" + filenameTemp.substring(filenameTemp.lastIndexOf(":offcnkeyindex") + 14) + ".keys";
            url = url.substring(0, url.lastIndexOf(":offcnkeyindex"));
        } else {
            filename = filenameTemp;
        }
        // Records where this subtask is written. After a key entry this points at internal storage
        // until the next segment resets it.
        downEntityN.setSdPath(sdPath + "/" + downEntityN.getId() + downEntityN.getClassId());
        LogUtil.e("开始下载", "本地路径" + sdPath + "/" + downEntityN.getId() + downEntityN.getClassId()
                + "/" + filename);
        LogUtil.e("开始下载", "下载路径" + url);
        final String finalUrl = url;
        LogUtil.e("开始下载", "" + downEntityN.getCurrent());
        // Each onSuccess starts the next down(), so at most one subtask request from this chain is
        // active at a time.
        call = okHttpDownUtil.download(url, sdPath
                        + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + filename,
                new OnDownloadListener() {

                    // Copies of the arguments that the callback advances. indexT moves forward on
                    // success; maxT is the list size given to this call.
                    int indexT = index;
                    int maxT = max;

                    @Override
                    public void onStart() {
                        downEntityN.setDownload_status("connect");
                        downEntityGenDao.insertOrReplace(downEntityN);
                        EventBus.getDefault().postSticky(new DownProgressEvent(downEntityN));
                    }

                    @Override
                    public void onSuccess(Call call, Response response, File urlFile) {
                        // A file name ending neither in ".zg" nor in ".keys" leads to no action in
                        // this method, so the chain does not advance.
                        if (filename.endsWith(".zg")) {
                            long contentLength = 0;
                            String zgPath = sdPath
                                    + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + filename;
                            File file = new File(zgPath);
                            long zgLength = file.length();
                            // Works out the expected full length. A 200 uses the body length; a
                            // 206 uses the total after "/" in Content-Range, so "bytes
                            // 100-199/5000" gives 5000. Any other status leaves it at 0.
                            final int statusCode = response.code();
                            if (statusCode == 200) {
                                contentLength = response.body().contentLength();
                            } else if (statusCode == 206) {
                                final Headers headers = response.headers();
                                String rangeValue = headers.get("Content-Range");
                                if (rangeValue != null) {
                                    final int index = rangeValue.lastIndexOf("/");
                                    final String substring = rangeValue.substring(index + 1, rangeValue.length());
                                    contentLength = Long.parseLong(substring);
                                }
                            }

                            // A size mismatch counts as incomplete. The same subtask is appended
                            // to the end of the list to be fetched again, and the chain moves on
                            // to index + 1 with the grown list size as the new bound.
                            if (zgLength != contentLength) {
                                final DownTaskEntityGen downTaskEntityN = downTaskEntityNList.get(index);
                                downTaskEntityNList.add(downTaskEntityN);
                                if (indexT < maxT) {
                                    LogUtil.e("contentLength", "111");
                                    LogUtil.e("contentLength", "222" + downTaskEntityNList.size());
                                    down(index + 1, downTaskEntityNList.size());
                                }
                            } else {
                                // downSize grows by the bytes of this response, and current counts
                                // finished subtasks. getDownUrl resumes from current.
                                downEntityN.setDownSize(downEntityN.getDownSize() + response.body().contentLength());
                                downEntityN.setCurrent(downEntityN.getCurrent() + 1);
                                // Percent of subtasks done. For example, 3 finished out of 12
                                // entries gives 3 * 100 / 12 = 25. Retries enlarge the list and so
                                // lower the figure.
                                downEntityN.setProgress_Size(downEntityN.getCurrent() * 100 / downTaskEntityNList.size());
                                EventBus.getDefault().post(new DownProgressEvent(downEntityN));

                                // Persists the completed flag for this subtask before starting the
                                // next one.
                                downTaskEntityNList.get(indexT).setComplete(true);
                                downTaskEntityGenDao.insertOrReplace(downTaskEntityNList.get(indexT));
                                ++indexT;
                                if (indexT < maxT) {
                                    down(indexT, maxT);
                                } else {
                                    // Every subtask up to maxT is done, so the entity is marked
                                    // complete before the keys are packed and the local playlist
                                    // is written.
                                    downEntityN.setDownload_status("complete");
                                    downEntityN.setDownStatus("complete");
                                    try {
                                        downEntityGenDao.insertOrReplace(downEntityN);
                                        EventBus.getDefault().postSticky(new DownProgressEvent(downEntityN));
                                        // Exceptions from packing keys and checking segments are
                                        // printed and not reported. The complete state saved above
                                        // is kept.
                                        getM3u8Keys();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (filename.endsWith(".keys")) {
                            // Keys are written under memoryPath, matching the sdPath switch that
                            // down() makes for key entries.
                            String keyPath = memoryPath
                                    + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + filename;
                            File file = new File(keyPath);
                            // A stored key must be exactly 16 bytes. Any other length re-queues
                            // the entry at the end of the list, as with short segments.
                            if (file.length() != 16) {
                                final DownTaskEntityGen downTaskEntityN = downTaskEntityNList.get(index);
                                downTaskEntityNList.add(downTaskEntityN);
                                if (indexT < maxT) {
                                    down(index + 1, downTaskEntityNList.size());
                                }
                            } else {
                                downEntityN.setDownSize(downEntityN.getDownSize() + response.body().contentLength());
                                downEntityN.setCurrent(downEntityN.getCurrent() + 1);
                                downEntityN.setProgress_Size(downEntityN.getCurrent() * 100 / downTaskEntityNList.size());
                                EventBus.getDefault().post(new DownProgressEvent(downEntityN));

                                downTaskEntityNList.get(indexT).setComplete(true);
                                downTaskEntityGenDao.insertOrReplace(downTaskEntityNList.get(indexT));
                                ++indexT;
                                // Same advance-or-finish logic as the segment branch, so a key can
                                // also be the last subtask that completes the download.
                                if (indexT < maxT) {
                                    down(indexT, maxT);
                                } else {
                                    //下载完成
                                    downEntityN.setDownload_status("complete");
                                    downEntityN.setDownStatus("complete");
                                    downEntityGenDao.insertOrReplace(downEntityN);
                                    EventBus.getDefault().postSticky(new DownProgressEvent(downEntityN));
                                    try {
                                        getM3u8Keys();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onLoading(long total, long currentSize, long speed) {
                        // totalSize is set to the subtask count max, not to a byte size.
                        downEntityN.setTotalSize(max);
                        downEntityN.setDownload_status("downing");
                        if (speed == 0) {
                            downEntityN.setSpeed(downEntityN.getSpeed());
                        } else {
                            downEntityN.setSpeed(speed);
                        }
                        // Drops the sticky "connect" event from onStart when a subscriber exists,
                        // then posts live progress as a normal event.
                        boolean hasEvent = EventBus.getDefault().hasSubscriberForEvent(DownProgressEvent.class);
                        if (hasEvent) {
                            LogUtil.e("hasEvent", hasEvent + "");
                            EventBus.getDefault().removeStickyEvent(DownProgressEvent.class);
                        }
                        EventBus.getDefault().post(new DownProgressEvent(downEntityN));
                        downEntityGenDao.update(downEntityN);
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        LogUtil.e("onFailure", "222222222222222");
                        ArrayList<String> errors = new ArrayList<String>();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        String date = df.format(new Date());// new Date()为获取当前系统时间
                        String title = downEntityN.getTitle();
                        String message = e.getMessage();

                        StackTraceElement[] stackTrace = e.getStackTrace();
                        for (StackTraceElement errormsg : stackTrace) {
                            errors.add(errormsg.toString());
                        }
                        // Writes the same "*"-separated error record as the playlist failure
                        // handler, with the request URL after the key suffix is cut.
                        File crashFile = new File(Properties.errorPath);
                        if (!crashFile.exists()) {
                            try {
                                crashFile.createNewFile();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        FileWriter filerWriter = null;
                        try {
                            filerWriter = new FileWriter(crashFile, true);
                            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                            bufWriter.write(date + "*" + title + "*" + finalUrl + "*" + message + "*" + errors);
                            bufWriter.newLine();
                            bufWriter.write("*|*");
                            bufWriter.close();
                            filerWriter.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } finally {
                            if (filerWriter != null) {
                                try {
                                    filerWriter.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                        LogUtil.e("downEntityN", "222222222222222222");
                        // Marks the task failed and calls pause(), which cancels the call and sets
                        // paused, so the chain stops until startDown runs again.
                        downEntityN.setDownload_status("fail");
                        downEntityGenDao.insertOrReplace(downEntityN);
                        //清理资源
                        pause();

                        // The failed subtask is flagged incomplete only on the in-memory list. It
                        // is not saved through the subtask DAO here.
                        downTaskEntityNList.get(indexT).setComplete(false);
                        EventBus.getDefault().postSticky(new DownProgressEvent(downEntityN));
                    }
                });

    }

    private void getNewM3u8() {
        String m3u8Url = downEntityN.getUrl();
        // Fetches the playlist again into a "mu38" subfolder of internal storage, so the copy used
        // by getM3u8Keys is not overwritten.
        call = okHttpDownUtil.download(m3u8Url, memoryPath
                        + "/" + downEntityN.getId() + downEntityN.getClassId() + "/mu38/"
                        + m3u8Url.substring(m3u8Url.length() - 15, m3u8Url.length()),
                new OnDownloadListener() {
                    @Override
                    public void onSuccess(Call call, Response response, File file) {
                        try {
                            FileInputStream inputStream = new FileInputStream(
                                    file.getAbsolutePath());
                            byte[] filecontent = new byte[(int) file.length()];
                            inputStream.read(filecontent);
                            inputStream.close();
                            // Each playlist line containing ".zg" yields its base name, the text
                            // between the last "/" and the last ".". For example ".../0001.zg"
                            // gives "0001".
                            String m3u8 = new String(filecontent);
                            String[] m3u8Line = m3u8.split("\n");
                            for (int i = 0; i < m3u8Line.length; i++) {
                                if (m3u8Line[i].contains(".zg")) {
                                    String zgpath = m3u8Line[i];
                                    String substring = Uri.parse(zgpath).toString().substring(Uri.parse(zgpath).toString().lastIndexOf("/") + 1, Uri.parse(zgpath).toString().lastIndexOf("."));
                                    zgs.add(substring);
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Lists the task folder on the SD side, where down() wrote the segments,
                        // and collects the base names of its .zg files.
                        String filePath = sdPath
                                + "/" + downEntityN.getId() + downEntityN.getClassId() + "/";
                        File fileName = new File(filePath);
                        File[] files = fileName.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            if (files[i].getName().endsWith(".zg")) {
                                String substring = files[i].getName().substring(0, files[i].getName().lastIndexOf("."));
                                localZgs.add(substring);
                            }
                        }
                        // Success needs equal counts and each list containing the other. For
                        // example, playlist {0001, 0002} and disk {0002, 0001} pass; a missing or
                        // extra file leads to a progress event instead.
                        if (zgs.size() == localZgs.size()) {
                            Collections.sort(zgs);
                            Collections.sort(localZgs);
                            if (zgs.containsAll(localZgs) && localZgs.containsAll(zgs)) {
                                EventBus.getDefault().postSticky(new DownSuccessEvent(downEntityN));
                            } else {
                                EventBus.getDefault().postSticky(new DownProgressEvent(downEntityN));
                            }
                        } else {
                            EventBus.getDefault().postSticky(new DownProgressEvent(downEntityN));
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                    }
                });
    }

    //加密打包keys，并生成本地m3u8
    private void getM3u8Keys() throws IOException {
        File file = null;

        // Reads the playlist that startDown saved in internal storage under the last 15 characters
        // of the URL.
        String fliepath = memoryPath + "/" + downEntityN.getId()
                + downEntityN.getClassId() + "/" + downEntityN.getUrl().substring(downEntityN.getUrl().length() - 15, downEntityN.getUrl().length());
        file = new File(fliepath);
        FileInputStream inputStream = new FileInputStream(
                file.getAbsolutePath());
        byte[] filecontent = new byte[(int) file.length()];
        inputStream.read(filecontent);
        inputStream.close();
        String m3u8 = new String(filecontent);
        String[] m3u8Line = m3u8.split("\n");
        // Numbers key lines from 1 in playlist order, the same order getM3u8 used for
        // ":offcnkeyindex", so the k-th key line is renamed "k.keys".
        int keysIndex = 1;
        ZipUtil zipUtil = new ZipUtil();
        // Zips the key folder, encrypts the zip into keys.zip with the new password, then deletes
        // both the temporary zip and the plain key folder once encryption and saving succeed. If
        // keys.zip.temp is missing, the keys stay unencrypted and no password is set.
        zipUtil.zip(memoryPath
                + "/" + downEntityN.getId() + downEntityN.getClassId() + "/keys", memoryPath + "/" + downEntityN.getId()
                + downEntityN.getClassId() + "/keys.zip.temp");
        File keysTemp = new File(memoryPath + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + "keys.zip.temp");
        Log.e("密码设置","=33=="+downEntityN.getKeys());
        Log.e("密码设置","=44=="+keysTemp.exists());
        if (keysTemp.exists()) {

            // nextInt(99999) returns 0 to 99998, so the password ranges from 10000 to 109998.
            Random random = new SecureRandom();
            int pwd = 10000 + random.nextInt(99999);
            downEntityN.setPwd(pwd+"");
            try {

                CipherUtil cipherUtil = new CipherUtil();
                cipherUtil.encrypt(keysTemp.getAbsolutePath(), memoryPath + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + "keys.zip",
                        pwd+"");
                keysTemp.delete();
                // The password reaches the database only after encryption returns. If encrypt
                // throws, it stays only on the in-memory entity.
                downEntityGenDao.insertOrReplace(downEntityN);
                MemoryUtil.delFolder(memoryPath + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + "keys");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Writes test.m3u8 next to the keys: key URIs become "N.keys" names, and segment lines
        // become absolute paths in the SD task folder.
        BufferedWriter bw = new BufferedWriter(new FileWriter(new File(memoryPath + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + "test.m3u8")));
        for (int i = 0; i < m3u8Line.length; i++) {
            if (m3u8Line[i].contains("URI")) {
                // The key URL is the text between the first and the last double quote on the line.
                String keyUrl = m3u8Line[i].substring(m3u8Line[i].indexOf("\"") + 1, m3u8Line[i].lastIndexOf("\""));
                String s = keyUrl.replace("getkeys", "getkeys_phone") + "&keys=" + downEntityN.getKeys();
                m3u8Line[i] = m3u8Line[i].replace(keyUrl, Uri.parse(keysIndex + ".keys").toString());
                keysIndex++;
            }
            // Only the file name after the last "/" is kept and joined to the SD task folder,
            // whether the line was absolute or relative.
            if (m3u8Line[i].contains(".zg")) {
                String zgpath = m3u8Line[i];
                int lastIndex = zgpath.lastIndexOf("/");
                String substring = sdPath
                        + "/" + downEntityN.getId() + downEntityN.getClassId() + "/" + zgpath.substring(lastIndex + 1);
                m3u8Line[i] = Uri.parse(substring).toString();
            }
            bw.write(m3u8Line[i]);
            bw.newLine();
        }
        bw.close();
        // The on-disk check runs only after test.m3u8 has been written and closed.
        getNewM3u8();

    }

    //暂停下载
    public void pause() {
        // Sets the flag first so a callback that finishes after the cancel does not start another
        // subtask.
        paused = true;
        if (call != null) {
            call.cancel();
        }
    }

    //是否正在下载
    public boolean isDowning() {
        // Reports on the latest call only, whichever download that was. A call that finished
        // without being canceled still returns true.
        return call != null && !call.isCanceled();
    }

    //切片地址集合
    private List<String> tsList;

    //获取解析m3u8,获取切片地址,然后进行下载
    private void getM3u8(File file) {
        // Reads the whole file into one array, so the playlist must fit in an int-sized buffer.
        Long filelength = file.length();
        byte[] filecontent = new byte[filelength
                .intValue()];

        try {
            FileInputStream in = new FileInputStream(file);
            in.read(filecontent);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the stored path makes the next startDown fetch the playlist again instead
            // of rereading a file that failed.
            downEntityN.setM3u8Path("");
            downEntityN.setDownload_status("fail");
            downEntityGenDao.insertOrReplace(downEntityN);
            EventBus.getDefault().post(new DownFailEvent(downEntityN));
            EventBus.getDefault().post(new DownProgressEvent(downEntityN));
            return;
        }
        // Cleared so that parsing again, on resume, does not duplicate entries.
        tsList.clear();

        String m3u8 = new String(filecontent);
        String[] m3u8Line = m3u8.split("\n");
        String m3u8Prefix = downEntityN.getUrl().substring(0, downEntityN.getUrl().lastIndexOf("/"));
        int keyindex = 1;
        for (int i = 0; i < m3u8Line.length; i++) {
            // A line containing "URI" is a key line. Its quoted URL is switched to the
            // getkeys_phone endpoint and tagged with a running index for down() to detect.
            if (m3u8Line[i].contains("URI")) {
                String keyUrl = m3u8Line[i].substring(m3u8Line[i].indexOf("\"") + 1, m3u8Line[i].lastIndexOf("\""));
                String newkeyUrl = keyUrl.replace("getkeys", "getkeys_phone") + "&keys=" + downEntityN.getKeys();
                tsList.add(newkeyUrl + ":offcnkeyindex" + keyindex);
                keyindex++;
            }
            if (m3u8Line[i].contains(".zg")) {
                if (m3u8Line[i].contains("http://")) {
                    tsList.add(m3u8Line[i].trim());
                } else {
                    tsList.add((m3u8Prefix + "/" + m3u8Line[i]).trim());
                }
            }
        }

        // Builds one fresh subtask record per URL, linked to the entity through its cid. The
        // complete flags start unset even when resuming.
        List<DownTaskEntityGen> downTaskEntities = new ArrayList<>();
        for (String name : tsList) {
            //初始化一个子任务
            DownTaskEntityGen downTaskEntityN = new DownTaskEntityGen();
            downTaskEntityN.setCId(downEntityN.getCid_id());
            downTaskEntityN.setUrl(name);
            downTaskEntities.add(downTaskEntityN);
            LogUtil.e("DownTlIST1", downTaskEntityN.toString());
        }
        //保存子任务列表
        downTaskEntityNList = downTaskEntities;
        LogUtil.e("DownTlIST2", downTaskEntityNList.size() + "");
        //开始下载
        getDownUrl();
    }

    //开始下载文件
    private void getDownUrl() {
        // An empty list, such as a playlist with no key or .zg lines, starts no download and
        // leaves the entity unchanged.
        if (downTaskEntityNList.size() > 0) {
            downEntityN.setSdPath(sdPath + "/" + downEntityN.getId() + downEntityN.getClassId());
            downEntityGenDao.insertOrReplace(downEntityN);
            EventBus.getDefault().post(new DownProgressEvent(downEntityN));
            LogUtil.e("切片的总数量", "==0==" + downTaskEntityNList.size());
            // Resumes at the count of finished subtasks. This relies on the rebuilt list having
            // the same order as the one that count was taken from.
            down((int) downEntityN.getCurrent(), downTaskEntityNList.size());
        }
    }

}
