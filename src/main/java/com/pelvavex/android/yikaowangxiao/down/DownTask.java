/*
 * Downloads one video described by a DownEntity: it fetches or reuses its m3u8 playlist, turns the
 * key and .zg lines into a list of DownTaskEntity items, and downloads them one at a time. Each
 * successful callback starts the next index, so the items form a strict chain. Progress, status
 * and the item list are shared through fields, saved with DbUtils and published as EventBus
 * events. After the last item, the key files are zipped and encrypted, a local test.m3u8 is
 * written, and the playlist is fetched again so its segment names can be checked against the .zg
 * files on disk. Calls run in this order: startDown, getM3u8, getDownUrl, down repeated,
 * getM3u8Keys, getNewM3u8.
 */
package com.pelvavex.android.yikaowangxiao.down;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.pelvavex.android.yikaowangxiao.OnlineSchoolApplication;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.bean.DownTaskEntity;
import com.pelvavex.android.yikaowangxiao.event.DownFailEvent;
import com.pelvavex.android.yikaowangxiao.event.DownProgressEvent;
import com.pelvavex.android.yikaowangxiao.event.DownSuccessEvent;
import com.pelvavex.downloadvideo.util.CipherUtil;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.toolslibrary.utils.MemoryUtil;
import com.pelvavex.android.yikaowangxiao.utils.PelvavexDbUtils;
import com.pelvavex.downloadvideo.util.ZipUtil;
import com.pelvavex.android.yikaowangxiao.view.NoCancelableProgressDialog;

import de.greenrobot.event.EventBus;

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

import org.apache.http.Header;

/**
 * One instance drives the download of one DownEntity. The chain is held together only by the
 * network callbacks, so at most one request per instance is active at a time, and httpHandler
 * always refers to it.
 */
public class DownTask {

    /**
     * 数据库工具处理
     */
    private DbUtils dbUtils;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 下载信息实体
     */
    private DownEntity downEntity;

    /**
     * TS地址列表
     */
    private List<String> tsList;
    /**
     * 下载的中间信息实体
     */
    private List<DownTaskEntity> downTaskEntityList;

    private List<DownTask> downTaskEntityListSize;
    /**
     * 下载工具处理
     */
    private HttpHandler httpHandler;
    /**
     * SharedPreferences工具
     */
    private SharedPreferences userSp;
    /**
     * 存储路径
     */
    private String sdPath;
    private NoCancelableProgressDialog noCancelableProgressDialog;
    /**
     * Each down call sets this field and its callback reads it. This works because only one
     * request is in flight, so the field names the file of the current item.
     */
    private  String filename;
    private boolean isgetm3u8 = false;
    private int downIndex = 0;
    private String sid;
    /**
     * Segment names from the re-fetched playlist, with the text after the last '.' cut off.
     * localZgs holds the .zg file names found on disk in the same form, so the two lists can be
     * compared directly.
     */
    private ArrayList<String> zgs = new ArrayList<>();
    private ArrayList<String> localZgs = new ArrayList<>();

    //构造函数传递实体
    public DownTask(DownEntity downEntity, Context context) {
        this.dbUtils = PelvavexDbUtils.getDbutils(context);
        this.context = context;
        this.downEntity = downEntity;
        userSp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Files are kept apart for each logged-in user: the root is the SD path, then the app
        // path, then the saved username (or "nouser" if none is saved), then "/DownLoad".
        this.sdPath = MemoryUtil.getSDPath(context) + OnlineSchoolApplication.appPath + userSp.getString("username", "nouser") + "/DownLoad";
        tsList = new ArrayList<String>();
        // The task folder name is the id joined directly to the classId with no separator, so id
        // "12" and classId "7" give folder "127". The same expression is rebuilt everywhere below.
        // mkdir creates only this last level, and only when the SD card is reported as usable.
        File file = new File(sdPath + "/" + downEntity.getId()+downEntity.getClassId());

        if (MemoryUtil.getSDState()) {
            if (!file.exists()) {
                file.mkdir();
            }
        }
        noCancelableProgressDialog = OnlineSchoolApplication.noCancelableProgressDialog;
    }

    public DownEntity getDownEntity() {
        return downEntity;
    }

    /**
     * 开始下载
     */
    public void startDown() {
        // A task that already has a saved playlist path skips the network fetch and parses the
        // local file. This is how a paused or failed task restarts.
        HttpUtils httpUtils = new HttpUtils();
        Log.e("startDown", "     M3u8Path====" + downEntity.getM3u8Path());
        final String m3u8Url = downEntity.getUrl();
        Log.e("startDown", "     m3u8Url====" + m3u8Url);

        if (TextUtils.isEmpty(downEntity.getM3u8Path())) {
            //下载m3u8文件
            httpHandler = httpUtils.download(m3u8Url, sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/" + m3u8Url.substring(m3u8Url.length() - 15, m3u8Url.length()), true, false, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // The file is parsed first and the download starts from there. Only then is
                    // its path recorded and saved, so the next startDown reuses it rather than
                    // downloading it again.
                    getM3u8(responseInfo.result);
                    downEntity.setM3u8Path(sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/" + m3u8Url.substring(m3u8Url.length() - 15, m3u8Url.length()));
                    try {
                        dbUtils.saveOrUpdate(downEntity);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    // Each failure adds one record to the shared crash log in the form
                    // date*title*url*message*[stack frames], followed by a line "*|*" that marks
                    // where the record ends.
                    Log.e("failUrl","===="+downEntity.getUrl());
                    ArrayList<String> errors = new ArrayList<>();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    String date = df.format(new Date());// 当前日期
                    String title = downEntity.getTitle();
                    String url = downEntity.getUrl();
                    String message = e.getMessage();
                    StackTraceElement[] stackTrace = e.getStackTrace();
                    for (StackTraceElement errormsg : stackTrace) {
                        errors.add(errormsg.toString());
                    }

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
                        bufWriter.write(date + "*" + title + "*" + url + "*" + message + "*" + errors);
                        bufWriter.newLine();
                        bufWriter.write("*|*");
                        bufWriter.close();
                        filerWriter.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    // The failed status is saved before any event is posted. DownFailEvent is
                    // posted only if the save succeeds, but DownProgressEvent is posted in both
                    // cases so the UI always gets the new status.
                    downEntity.setDownload_status("fail");
                    try {
                        dbUtils.saveOrUpdate(downEntity);
                        EventBus.getDefault().post(new DownFailEvent(downEntity));
                    } catch (DbException e2) {
                        e2.printStackTrace();
                    }
                    EventBus.getDefault().post(new DownProgressEvent(downEntity));
                }
            });
        } else {
            File file = new File(downEntity.getM3u8Path());
            getM3u8(file);
        }
    }

    /**
     * 下载ts文件
     */
    public void down(final int index, final int max) {
        // Downloads the item at index into the task folder. max is the list size at the time of
        // the call. Only onSuccess starts the next index, so a failure or a cancel ends the chain
        // until startDown is called again.
        Log.e("down", "====123");
        HttpUtils httpUtils = new HttpUtils();
        final String filenameTemp;
        String url = downTaskEntityList.get(index).getUrl();
        // Key items carry the tag ":offcnkeyindex" plus a number, added in getM3u8. The tag and
        // its number are cut from the URL, and the whole number names the file, so
        // ":offcnkeyindex12" is saved as "/keys/12.keys".
        filenameTemp = url.substring(url.lastIndexOf("/") + 1, url.length());
        // Items without the key tag are saved under the last path segment of their URL, so
        // ".../v/s001.zg" becomes "s001.zg".
        if (filenameTemp.contains(":offcnkeyindex")) {
            filename = "/keys/" + filenameTemp.substring(filenameTemp.lastIndexOf(":offcnkeyindex") + ":offcnkeyindex".length()) + ".keys";
            url = url.substring(0, url.lastIndexOf(":offcnkeyindex"));
        } else {
            filename = filenameTemp;
        }
        Log.e("downUrl", "====" + url);
        LogUtil.i("test", downTaskEntityList.get(index).getUrl() + "s");
        // getM3u8Keys later reads this folder path back through getSdPath, so it has to be set
        // before the last item finishes.
        downEntity.setSdPath(sdPath + "/" + downEntity.getId()+downEntity.getClassId());
        // Each request is retried up to 3 times by HttpUtils before onFailure is called.
        httpUtils.configRequestRetryCount(3);
        // url is reassigned above, so this final copy exists for the anonymous callback. It is the
        // tag-free URL that goes into the failure log.
        final String finalUrl = url;
        httpHandler = httpUtils.download(url,
                sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/" + filename, true, false,
                new RequestCallBack<File>() {

                    // These are per-request copies of the arguments. preSize holds the byte count
                    // from the previous onLoading call, and it starts at 0 for each item.
                    int indexT = index;
                    int maxT = max;
                    private long preSize = 0;
                    private int progressTime = 0;

                    /**
                     * 已开始下载
                     */
                    @Override
                    public void onStart() {
                        // The event is posted as sticky, so a screen that subscribes later still
                        // sees the "connect" state.
                        downEntity.setDownload_status("connect");
                        try {
                            dbUtils.saveOrUpdate(downEntity);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().postSticky(new DownProgressEvent(downEntity));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // A .zg file counts as done only if its size on disk equals the full size
                        // of the resource. For status 200 that is contentLength. For 206 it is the
                        // number after the last '/' of Content-Range, so "bytes 500-999/2000"
                        // gives 2000. With any other status, or no Content-Range header, the
                        // expected size stays 0.
                        long contentLength = 0;
                        if (filename.endsWith(".zg")) {
                            String zgPath = sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/" + filename;
                            File file = new File(zgPath);
                            long zgLength = file.length();
                            if (responseInfo.statusCode == 200) {
                                contentLength = responseInfo.contentLength;
                            } else if (responseInfo.statusCode == 206) {
                                Header[] allHeaders = responseInfo.getAllHeaders();
                                for (int i = 0; i < allHeaders.length; i++) {
                                    if (allHeaders[i].getName().equals("Content-Range")) {
                                        int index1 = allHeaders[i].getValue().lastIndexOf("/");
                                        String substring = allHeaders[i].getValue().substring(index1 + 1, allHeaders[i].getValue().length());
                                        contentLength = Long.parseLong(substring);
                                    }
                                }
                            }
                            // On a size mismatch, the same item is added again at the end of the
                            // list so it is fetched later, and the chain moves on with the new
                            // size as max. For example, with 10 items, if index 9 does not match
                            // it becomes index 10, and down(10, 11) runs. Progress is not
                            // advanced.
                            if (zgLength != contentLength) {
                                DownTaskEntity downTaskEntity = downTaskEntityList.get(index);
                                downTaskEntityList.add(downTaskEntity);
                                if (indexT < maxT) {
                                    down(index + 1, downTaskEntityList.size());
                                }
                            } else {
                                // Percent is the number of completed items times 100, divided by
                                // the current list size using integer division, so 3 of 12 gives
                                // 25. Any entries added again for retry make the list larger and
                                // so lower the percentage.
                                downEntity.setDownSize(downEntity.getDownSize() + responseInfo.contentLength);
                                downEntity.setCurrent(downEntity.getCurrent() + 1);
                                downEntity.setProgress_Size(downEntity.getCurrent() * 100 / downTaskEntityList.size());
                                EventBus.getDefault().post(new DownProgressEvent(downEntity));
                                LogUtil.i("success", "index=" + indexT + "max=" + maxT + "size=" + downTaskEntityList.size());
                                // Only the in-memory item is flagged complete and saved. Resuming
                                // relies on the entity's current counter, not on these flags.
                                downTaskEntityList.get(indexT).setComplete(true);
                                try {
                                    dbUtils.saveOrUpdate(downTaskEntityList.get(indexT));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                indexT++;
                                // The next call keeps the original max rather than the list size,
                                // so entries added for retry after this call was made are not
                                // reached from this branch.
                                if (indexT < maxT) {
                                    down(indexT, maxT);
                                } else {
                                    // After the last item, both status fields are set to complete
                                    // and sticky events are posted. Then getM3u8Keys runs. Any
                                    // IOException or other exception it raises is caught just
                                    // below and only printed.
                                    downEntity.setDownload_status("complete");

                                    downEntity.setDownStatus("complete");
                                    try {
                                        dbUtils.saveOrUpdate(downEntity);
                                        EventBus.getDefault().postSticky(new DownProgressEvent(downEntity));

                                        EventBus.getDefault().postSticky(new DownSuccessEvent(downEntity));
                                        getM3u8Keys();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (filename.endsWith(".keys")) {
                            String keyPath = sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/" + filename;
                            File file = new File(keyPath);
                            if (file.length() != 16) {
                                DownTaskEntity downTaskEntity = downTaskEntityList.get(index);
                                downTaskEntityList.add(downTaskEntity);
                                if (indexT < maxT) {
                                    down(index + 1, downTaskEntityList.size());
                                }
                            } else {
                                downEntity.setDownSize(downEntity.getDownSize() + responseInfo.contentLength);
                                downEntity.setCurrent(downEntity.getCurrent() + 1);
                                downEntity.setProgress_Size(downEntity.getCurrent() * 100 / downTaskEntityList.size());
                                EventBus.getDefault().post(new DownProgressEvent(downEntity));
                                LogUtil.i("success", "index=" + indexT + "max=" + maxT + "size=" + downTaskEntityList.size());
                                downTaskEntityList.get(indexT).setComplete(true);
                                try {
                                    dbUtils.saveOrUpdate(downTaskEntityList.get(indexT));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                indexT++;
                                if (indexT < maxT) {
                                    down(indexT, maxT);
                                } else {
                                    downEntity.setDownload_status("complete");

                                    downEntity.setDownStatus("complete");
                                    try {
                                        dbUtils.saveOrUpdate(downEntity);
                                        EventBus.getDefault().postSticky(new DownProgressEvent(downEntity));
                                        // Unlike the .zg branch, no DownSuccessEvent is posted
                                        // here. Also, a file ending in neither .zg nor .keys gets
                                        // no handling in onSuccess at all, so the chain stops
                                        // there.
                                        getM3u8Keys();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                    }

                    /**
                     * 当前下载
                     */
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // totalSize is set to the number of items, not to bytes.
                        downEntity.setTotalSize(max);
                        downEntity.setDownload_status("downing");
                        if (current == 0) {
                            downEntity.setSpeed((downEntity.getSpeed()));
                        } else {
                            // Speed is the number of bytes received since the last callback,
                            // divided by 1000. When current is 0 the previous speed is kept, so a
                            // new item does not reset the shown value.
                            downEntity.setSpeed((current - preSize) / 1000);
                        }
                        EventBus.getDefault().post(new DownProgressEvent(downEntity));
                        try {
                            // update is used instead of saveOrUpdate because the row was already
                            // saved by onStart or getDownUrl.
                            dbUtils.update(downEntity);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        preSize = current;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        // The failure record has the same layout as the one in startDown. It uses
                        // the tag-free URL of this item.
                        ArrayList<String> errors = new ArrayList<>();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        String date = df.format(new Date());// 当前日期
                        String title = downEntity.getTitle();
                        String message = error.getMessage();
                        StackTraceElement[] stackTrace = error.getStackTrace();
                        for (StackTraceElement errormsg : stackTrace) {
                            errors.add(errormsg.toString());
                        }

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
                            bufWriter.write(date + "*" + title + "*" + finalUrl + "*" + message + "*" + errors);
                            bufWriter.newLine();
                            bufWriter.write("*|*");
                            bufWriter.close();
                            filerWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Unlike the playlist failure path, no event is posted here. After the
                        // status is saved, the request is cancelled, the item is flagged
                        // incomplete in memory only, and the partial file is deleted, so a later
                        // startDown fetches it from the start. The deletion runs only if the save
                        // does not throw.
                        downEntity.setDownload_status("fail");
                        try {
                            dbUtils.saveOrUpdate(downEntity);
                            httpHandler.cancel();
                            downTaskEntityList.get(indexT).setComplete(false);
                            File file = new File(sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/" + filename);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the versionName of this app's own package, as read from PackageManager.
     */
    public String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Downloads the playlist again into a "mu38" subfolder, using the same 15-character name. It
     * then checks whether every segment the playlist lists exists as a .zg file in the task
     * folder. A download failure is ignored, and then no event is posted.
     */
    private void getNewM3u8() {
        HttpUtils httpUtils = new HttpUtils();
        final String m3u8Url = downEntity.getUrl();
        Log.e("getNewM3u8", "     m3u8Url====" + m3u8Url);
        //下载m3u8文件
        httpHandler = httpUtils.download(m3u8Url, sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/mu38/" + m3u8Url.substring(m3u8Url.length() - 15, m3u8Url.length()), true, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.e("NewM3u8", "====" + responseInfo.result);
                File file = responseInfo.result;
                try {

                    FileInputStream inputStream = new FileInputStream(file.getAbsolutePath());
                    byte[] filecontent = new byte[(int) file.length()];
                    inputStream.read(filecontent);
                    inputStream.close();
                    String[] m3u8Line = new String(filecontent).split("\n");
                    for (int i = 0; i < m3u8Line.length; i++) {
                        if (m3u8Line[i].contains(".zg")) {
                            String zgpath = m3u8Line[i];
                            // Each line that contains ".zg" is cut at its last '.', so "s001.zg"
                            // becomes "s001". This matches the form used for the names of the
                            // local files.
                            String substring = Uri.parse(zgpath).toString().substring(0, Uri.parse(zgpath).toString().lastIndexOf("."));
                            zgs.add(substring);
                            Log.e("newM3u8 zgPath", "=====" + Uri.parse(zgpath).toString());
                        }
                    }
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                String filePath = sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/";
                File fileName = new File(filePath);
                File[] files = fileName.listFiles();
                for (int i = 0; i < files.length; i++) {

                    //从一个目录中看哪个文件是以zg结尾的
                    if (files[i].getName().endsWith(".zg")) {
                        String substring = files[i].getName().substring(0, files[i].getName().lastIndexOf("."));
                        localZgs.add(substring);
                    }
                }
                // Success needs the two lists to have equal sizes and to contain each other.
                // Otherwise a sticky progress event is posted instead of DownSuccessEvent.
                if (zgs.size() == localZgs.size()) {
                    Collections.sort(zgs);
                    Collections.sort(localZgs);
                    if (zgs.containsAll(localZgs) && localZgs.containsAll(zgs)) {
                        EventBus.getDefault().postSticky(new DownSuccessEvent(downEntity));
                    } else {
                        EventBus.getDefault().postSticky(new DownProgressEvent(downEntity));
                    }
                } else {
                    EventBus.getDefault().postSticky(new DownProgressEvent(downEntity));
                }

            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    /**
     * Reads the playlist that was saved locally under the 15-character name. It then packs and
     * encrypts the downloaded keys and writes test.m3u8 for local playback. Reading and writing
     * errors are thrown to the caller.
     */
    private void getM3u8Keys() throws IOException {
        String fliepath = sdPath + "/" + downEntity.getId()+downEntity.getClassId() + "/" + downEntity.getUrl().substring(downEntity.getUrl().length() - 15, downEntity.getUrl().length());
        LogUtils.e("fliepath" + fliepath);

        File file = new File(fliepath);
        FileInputStream inputStream = new FileInputStream(file.getAbsolutePath());
        byte[] filecontent = new byte[(int) file.length()];
        inputStream.read(filecontent);
        inputStream.close();
        String m3u8 = new String(filecontent);
        String[] m3u8Line = m3u8.split("\n");
        int keysIndex = 1;
        // The keys folder is zipped to keys.zip.temp, which is then encrypted into keys.zip. The
        // encryption step and its cleanup run only if the temp file was created.
        new ZipUtil().zip(downEntity.getSdPath() + "/keys", downEntity.getSdPath() + "/" + "keys" + ".zip" + ".temp");
        File keysTemp = new File(downEntity.getSdPath() + "/" + "keys" + ".zip" + ".temp");
        if (keysTemp.exists()) {
            Random random = new SecureRandom();// 定义随机类
            // nextInt(99999) gives 0 to 99998, so the password is between 10000 and 109998. It is
            // stored on the entity and saved, because without it keys.zip cannot be decrypted.
            int pwd = random.nextInt(99999) + 10000;
            downEntity.setPwd(pwd + "");
            try {
                new CipherUtil().encrypt(keysTemp.getAbsolutePath(), downEntity.getSdPath() + "/keys.zip", pwd + "");
                keysTemp.delete();
                dbUtils.saveOrUpdate(downEntity);
                // Once keys.zip holds the keys, the plain keys folder and the temp zip are
                // deleted.
                MemoryUtil.delFolder(downEntity.getSdPath() + "/keys");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BufferedWriter bw = new BufferedWriter(new FileWriter(new File(downEntity.getSdPath() + "/test.m3u8")));
        for (int i = 0; i < m3u8Line.length; i++) {
            // Each key URI is replaced by "N.keys", with N counting from 1 in playlist order. This
            // is the same order getM3u8 used to number the key downloads, so the first key line
            // becomes "1.keys".
            if (m3u8Line[i].contains("URI")) {
                String keyUrl = m3u8Line[i].substring(m3u8Line[i].indexOf("\"") + 1, m3u8Line[i].lastIndexOf("\""));
                String newkeyUrl = keyUrl.replace("getkeys", "getkeys_phone") + "&keys=" + downEntity.getKeys();
                Log.e("newkeyUrl", "=====" + newkeyUrl);
                m3u8Line[i] = m3u8Line[i].replace(keyUrl, Uri.parse(keysIndex + ".keys").toString());
                keysIndex++;
                Log.e("keyUrl", "=====" + m3u8Line[i]);
            }
            // Segment lines are written back from their own text, so they stay relative names that
            // resolve against the task folder where the .zg files were saved.
            if (m3u8Line[i].contains(".zg")) {
                String zgpath = m3u8Line[i];
                Log.e("zgPath", "=====" + Uri.parse(zgpath).toString());
                m3u8Line[i] = Uri.parse(zgpath).toString();
            }
            bw.write(m3u8Line[i]);
            bw.newLine();
        }
        bw.close();
        // The local playlist is finished before the check against a fresh copy of the remote
        // playlist starts.
        getNewM3u8();
    }

    /**
     * 暂停或等待
     */
    public void pause() {
        if (httpHandler != null) {
            httpHandler.cancel();
        }
    }

    /**
     * 解析m3u8文件生成下载任务列表
     */
    private void getM3u8(File file) {
        Long filelength = file.length();
        byte[] filecontent = new byte[filelength.intValue()];
        try {
            FileInputStream inputStream = new FileInputStream(file);
            inputStream.read(filecontent);
            inputStream.close();
        } catch (Exception e) {
            // If the file cannot be read, the saved playlist path is cleared so the next startDown
            // downloads it again. The task is marked failed and saved, and events are posted.
            e.printStackTrace();
            downEntity.setM3u8Path("");
            downEntity.setDownload_status("fail");
            try {
                dbUtils.saveOrUpdate(downEntity);
                EventBus.getDefault().post(new DownFailEvent(downEntity));
            } catch (DbException e2) {
                e2.printStackTrace();
            }
            EventBus.getDefault().post(new DownProgressEvent(downEntity));
            return;
        }
        tsList.clear();
        String m3u8 = new String(filecontent);
        String[] m3u8Line = m3u8.split("\n");
        // The prefix is the playlist URL up to its last '/'. A playlist at ".../v/index.m3u8" with
        // the line "s1.zg" therefore gives ".../v/s1.zg".
        String m3u8Prefix = downEntity.getUrl().substring(0, downEntity.getUrl().lastIndexOf("/"));
        int keyindex = 1;
        for (int i = 0; i < m3u8Line.length; i++) {
            // For each line with "URI", the value between its first and last double quote is
            // taken. "getkeys" is changed to "getkeys_phone", "&keys=" and the entity's keys are
            // appended, and then the key tag and a number counting from 1 are added. Keys and
            // segments stay in playlist order, so each key comes before the segments that follow
            // it in the file.
            if (m3u8Line[i].contains("URI")) {
                String keyUrl = m3u8Line[i].substring(m3u8Line[i].indexOf("\"") + 1, m3u8Line[i].lastIndexOf("\""));
                String newkeyUrl = keyUrl.replace("getkeys", "getkeys_phone") + "&keys=" + downEntity.getKeys();
                tsList.add(newkeyUrl + ":offcnkeyindex" + keyindex);
                keyindex++;
            }
            if (m3u8Line[i].contains(".zg")) {
                // trim removes a trailing "\r" that split("\n") leaves behind when the playlist
                // has CRLF line endings.
                tsList.add((m3u8Prefix + "/" + m3u8Line[i]).trim());
            }
        }
        List<DownTaskEntity> downTaskEntities = new ArrayList<DownTaskEntity>();
        for (String name : tsList) {
            DownTaskEntity downTaskEntity = new DownTaskEntity();
            // Each item is linked to the entity by its id. Items are created fresh and are not
            // saved here, so all completion flags start false on every parse.
            downTaskEntity.setcId(downEntity.getId());
            downTaskEntity.setUrl(name);
            downTaskEntities.add(downTaskEntity);
        }
        downTaskEntityList = downTaskEntities;
        getDownUrl();
    }

    /**
     * 获取要下载的URL
     */
    private void getDownUrl() {
        if (downTaskEntityList.size() > 0) {
            downEntity.setSdPath(sdPath + "/" + downEntity.getId()+downEntity.getClassId());
            downEntity.setDownload_status("connect");
            try {
                dbUtils.saveOrUpdate(downEntity);
            } catch (DbException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new DownProgressEvent(downEntity));
            // The download starts at the entity's current counter, so a task that had finished 5
            // items resumes at index 5. That counter must be smaller than the list size, otherwise
            // get(index) in down throws.
            down(downEntity.getCurrent(), downTaskEntityList.size());
        }
    }

}
