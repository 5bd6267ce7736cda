/*
 * Shows one course material from intent extras, with its formatted size and either a download
 * button or a progress row. initView fills courseItemBeanGen and a copied CourseSample, builds the
 * "courseId_lessonId" key in mDownEntity, and restores progress from a paused or downloading
 * record in GreenDao. The download button posts a DownEvent and the cancel button posts a
 * DownDeleteEvent on the default EventBus. DownProgressEvent updates arriving on the main thread
 * are matched to this material by that key. A "complete" status opens CompleteDownActivity and
 * closes this screen.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.CourseSample;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.event.DownDeleteEvent;
import com.pelvavex.downloadvideo.event.DownEvent;
import com.pelvavex.downloadvideo.event.DownProgressEvent;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialActivity extends BaseActivity {


    @BindView(R.id.tv_material_title)
    TextView mTvMaterialTitle;
    @BindView(R.id.tv_material_size)
    TextView mTvMaterialSize;
    @BindView(R.id.btn_download)
    Button mBtnDownload;
    /**
     * Holds the copy built by setCaurseSample; it is the lesson payload sent in the DownEvent.
     */
    private CourseSample couseSample;
    private DownEntityGenDao downEntityGenDao;
    /**
     * Course id, title and image from the extras; it is sent with the DownEvent and supplies the
     * first half of the cid_id key.
     */
    private CourseItemBeanGen courseItemBeanGen = new CourseItemBeanGen();
    @BindView(R.id.progressBar_download)
    ProgressBar mProgressBarDownload;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.ll_download)
    LinearLayout mLlDownload;
    /**
     * Mirrors this material's download state. Its cid_id is the key for matching progress events
     * and for the cancel lookup.
     */
    private DownEntityGen mDownEntity;
    private String mCourseId;
    private String mTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_material;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //传过来courseItemBeanGen数据
        Intent intent = getIntent();
        // If the extra is missing, getStringExtra gives null and the key built below starts with
        // "null_".
        mCourseId = intent.getStringExtra("courseId");
        courseItemBeanGen.setId(mCourseId);
        mTitle = intent.getStringExtra("title");
        courseItemBeanGen.setTitle(mTitle);
        courseItemBeanGen.setImage(intent.getStringExtra("image"));
        //传过来courseSample数据
        CourseSample lessondata = intent.getParcelableExtra("lessondata");
        // The lessondata extra must be present; every later line in this method reads from it.
        LogUtil.e("lessondata", lessondata.getMaterial_size() + "???");
        //设置文件大小
        mTvMaterialSize.setText(getFormatSize(Double.parseDouble(lessondata.getMaterial_size())));
        //设置加粗
        mTvMaterialTitle.getPaint().setFakeBoldText(true);
        //设置文件名称
        mTvMaterialTitle.setText(lessondata.getName());
        //DownEntity
        mDownEntity = new DownEntityGen();
        //cid_id由课程id和课时id拼接而成
        String lessonId = courseItemBeanGen.getId() + "_" + lessondata.getId();
        LogUtil.e("courseItemBeanGen", lessonId + "???");
        mDownEntity.setCid_id(lessonId);
        setCaurseSample(lessondata);
        //greendao
        if (downEntityGenDao == null) {
            downEntityGenDao = GreenDaoManager.getInstance().getDownEntityGenDao();
        }
        //查看是否已经在下载
        queryDowningEntity(lessonId);
    }

    /**
     * 查询正在下载的文件
     *
     * @param lessonId
     */
    private void queryDowningEntity(String lessonId) {
        // A paused record is checked before a downloading one. unique() gives null when no row
        // matches and fails when several match.
        DownEntityGen dowingEntity = downEntityGenDao.queryBuilder().where(DownEntityGenDao.Properties.Download_status.eq("pause"))
                .where(DownEntityGenDao.Properties.Cid_id.eq(lessonId))
                .build()
                .unique();
        if (dowingEntity != null) {
            LogUtil.e("dowingEntity", "====" + dowingEntity.toString());
            mBtnDownload.setVisibility(View.GONE);
            mLlDownload.setVisibility(View.VISIBLE);
            mDownEntity.setSpeed(dowingEntity.getSpeed());
            mDownEntity.setProgress_Size(dowingEntity.getProgress_Size());
            mDownEntity.setSize(dowingEntity.getSize());
            mDownEntity.setSdPath(dowingEntity.getSdPath());
            mDownEntity.setDownSize(dowingEntity.getDownSize());
            mDownEntity.setDownload_status(dowingEntity.getDownload_status());
            // Progress_Size is cast to int for the bar. The percent is the bar's progress over its
            // max, for example 45 of 100 shows "下载中...45%". The float cast avoids integer division
            // to 0.
            mProgressBarDownload.setProgress((int) dowingEntity.getProgress_Size());
            LogUtil.e("eventDownEntity", dowingEntity.getProgress_Size() + "??????????" + dowingEntity.getDownSize());
            mTvProgress.setText("下载中..." + (int) (((float) mProgressBarDownload.getProgress() / mProgressBarDownload.getMax()) * 100) + "%");
        } else {//没有暂停，就找下载中
            // This branch copies the same state as the paused branch, except the SD path.
            DownEntityGen downing = downEntityGenDao.queryBuilder().where(DownEntityGenDao.Properties.Download_status.eq("downing"))
                    .where(DownEntityGenDao.Properties.Cid_id.eq(lessonId))
                    .build()
                    .unique();
            if (downing != null) {
                mBtnDownload.setVisibility(View.GONE);
                mLlDownload.setVisibility(View.VISIBLE);
                mDownEntity.setSpeed(downing.getSpeed());
                mDownEntity.setProgress_Size(downing.getProgress_Size());
                mDownEntity.setSize(downing.getSize());
                mDownEntity.setDownSize(downing.getDownSize());
                mDownEntity.setDownload_status(downing.getDownload_status());
                mProgressBarDownload.setProgress((int) downing.getProgress_Size());
                LogUtil.e("eventDownEntity", downing.getProgress_Size() + "??????????" + downing.getDownSize());
                mTvProgress.setText("下载中..." + (int) (((float) mProgressBarDownload.getProgress() / mProgressBarDownload.getMax()) * 100) + "%");
            } else {//都没有下载，就只显示下载按钮
                // With no paused or downloading record for this key, only the download button is
                // visible.
                mBtnDownload.setVisibility(View.VISIBLE);
                mLlDownload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Copies only the listed fields into a new CourseSample and sets lesson_type to "9" regardless
     * of the source value.
     */
    public void setCaurseSample(CourseSample node) {
        couseSample = new CourseSample();
        couseSample.setId(node.getId());
        couseSample.setLesson_type("9");
        couseSample.setHandout_id(node.getHandout_id());
        couseSample.setMaterial_type(node.getMaterial_type());
        couseSample.setInPack(node.getInPack());
        couseSample.setMediaLength(node.getMediaLength());
        couseSample.setMaterial_size(node.getMaterial_size());
        couseSample.setName(node.getName());

    }

    /**
     * 接收正在下载的文件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownProgressEvent event) {
        // EventBus delivers this on the main thread; events for other materials are dropped by
        // comparing cid_id with TextUtils.equals, which also handles null.
        DownEntityGen eventDownEntity = event.getDownEntityN();
        if (TextUtils.equals(eventDownEntity.getCid_id(), mDownEntity.getCid_id())) {
            if ("complete".equals(eventDownEntity.getDownload_status())) {

                // Only the course id and title are passed on. finish() removes this screen so back
                // does not return to a finished download.
                Intent intent = new Intent(this, CompleteDownActivity.class);
                LogUtil.e("complete", "??????????" + eventDownEntity.getM3u8Path() + "???" + eventDownEntity.getSdPath());
                intent.putExtra("CourseItemBeanID", mCourseId);
                intent.putExtra("CourseItemBeanTitle", mTitle);
                startActivity(intent);
                finish();
            } else {
                mBtnDownload.setVisibility(View.GONE);
                mLlDownload.setVisibility(View.VISIBLE);
                mDownEntity.setSpeed(eventDownEntity.getSpeed());
                mDownEntity.setProgress_Size(eventDownEntity.getProgress_Size());
                mDownEntity.setSize(eventDownEntity.getSize());
                mDownEntity.setDownSize(eventDownEntity.getDownSize());
                mDownEntity.setDownload_status(eventDownEntity.getDownload_status());
                mProgressBarDownload.setProgress((int) eventDownEntity.getProgress_Size());
                LogUtil.e("eventDownEntity", eventDownEntity.getProgress_Size() + "??????????" + eventDownEntity.getDownSize());


                // Same percent formula as in queryDowningEntity, computed after the bar is updated
                // so it reflects this event.
                mTvProgress.setText("下载中..." + (int) (((float) mProgressBarDownload.getProgress() / mProgressBarDownload.getMax()) * 100) + "%");
            }


        }

    }

    @OnClick({R.id.iv_back, R.id.btn_download, R.id.iv_cancle})
    public void onViewClicked(View view) {
        // Back, download and cancel share this handler, told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_download://点击下载

                Log.e("btn_download", couseSample + "\n???" + courseItemBeanGen.toString());
                //开始下载
                EventBus.getDefault().post(new DownEvent(couseSample, courseItemBeanGen));
                mLlDownload.setVisibility(View.VISIBLE);
                mBtnDownload.setVisibility(View.GONE);
                break;
            case R.id.iv_cancle://取消下载
                // The query selects this handout's own record by its cid_id. The UI then returns
                // to the idle 0% state.
                DownEntityGen downEntity = downEntityGenDao.queryBuilder().where(DownEntityGenDao.Properties.Cid_id.eq(mDownEntity.getCid_id()))
                        .orderAsc(DownEntityGenDao.Properties.Timestamp)
                        .build()
                        .unique();
                // The looked-up record, which is null when none is stored, is handed to the
                // DownDeleteEvent subscriber.
                EventBus.getDefault().post(new DownDeleteEvent(downEntity));
                mProgressBarDownload.setProgress(0);
                mTvProgress.setText("下载中..." + "0%");
                mLlDownload.setVisibility(View.GONE);
                mBtnDownload.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 转换文件大小
     * 参数为字节数，返回如 2.20K   3.40M  4.50G   5.60T
     *
     * @param fileS
     * @return
     */

    public static String getFormatSize(double fileS) {
        // Divides by 1024 once per unit and stops at the first unit whose next division would fall
        // below 1. For example, 512 gives "512.0Byte" unrounded, and 1536 gives 1.5, shown as
        // "1.50K".
        String fileSizeString = "";
        double fileSizeK = fileS / 1024;//KB
        if (fileSizeK < 1) {
            fileSizeString = fileS + "Byte";
        } else {
            double fileSizeM = fileSizeK / 1024;//M
            if (fileSizeM < 1) {//k
                // Going through Double.toString rounds the printed decimal value half-up to two
                // places, for example 1.005 becomes "1.01K".
                BigDecimal bigDecimal = new BigDecimal(Double.toString(fileSizeK));
                BigDecimal setScaleK = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                fileSizeString = setScaleK.toPlainString() + "K";
            } else {
                double fileSizeG = fileSizeM / 1024;//G
                if (fileSizeG < 1) {
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(fileSizeM));
                    BigDecimal setScaleK = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                    fileSizeString = setScaleK.toPlainString() + "M";
                } else {

                    double fileSizeT = fileSizeG / 1024;//T
                    if (fileSizeT < 1) {
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(fileSizeG));
                        BigDecimal setScaleK = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = setScaleK.toPlainString() + "G";
                    } else {
                        // This branch builds the BigDecimal from the double itself, so rounding
                        // acts on its exact binary value instead of its decimal string.
                        BigDecimal bigDecimal = new BigDecimal(fileSizeT);
                        BigDecimal setScaleK = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        fileSizeString = setScaleK.toPlainString() + "T";
                    }
                }
            }
        }
        return fileSizeString;
    }
}
