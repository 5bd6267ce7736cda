/*
 * Shows the courses whose videos have finished downloading, with a list header row that counts
 * downloads still unfinished, and lets the user delete courses by swiping a row or by checking
 * rows in an edit mode. initView loads the course rows and the unfinished download records from
 * the greenDAO tables. onResume and the EventBus handlers re-query those tables, drop courses with
 * no completed download, and recompute each course's size and count. Every change to the shared
 * course list is followed by notifyDataSetChanged, and deleteSize tracks the checked rows for the
 * delete button. Deleting only posts a DownDeleteCourseEvent and removes the row from this
 * screen's list.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.pelvavex.android.yikaowangxiao.adapter.OfflineCacheAdapter;
import com.pelvavex.android.yikaowangxiao.interfaces.SwipeMenuCreator;
import com.pelvavex.android.yikaowangxiao.server.YiKaoDownService;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenu;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenuItem;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenuListView;
import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.event.DownDeleteCourseEvent;
import com.pelvavex.downloadvideo.event.DownProgressEvent;
import com.pelvavex.downloadvideo.event.DownSuccessEvent;
import com.pelvavex.downloadvideo.gen.CourseItemBeanGenDao;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线缓存页面
 */
public class OfflineCacheActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.register)
    TextView headcommit;

    @BindView(R.id.select_bottom_ly)
    LinearLayout selectBottom;
    @BindView(R.id.bottom_div)
    View bottom_div;
    @BindView(R.id.allselect)
    TextView allselect;
    @BindView(R.id.delete)
    RelativeLayout delete;
    @BindView(R.id.delete_num)
    TextView delete_num;

    @BindView(R.id.nocache)
    View nocache;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_totalSize)
    TextView tv_totalSize;

    /**
     * Header row of the list, which is list position 0; it shows downNum and is hidden with
     * negative top padding when nothing is downloading.
     */
    private View cacheingView;
    private TextView downingNum;
    private OfflineCacheAdapter offlineCacheAdapter;
    /**
     * isEdit decides whether a row click toggles its checkbox or opens the course; isSelectALl
     * remembers which way the select-all button toggles next.
     */
    private boolean isEdit = false, isSelectALl = false;
    /**
     * Number of checked course rows, shown as "(n)" by setDeleteSize; every path that clears the
     * checks also sets it back to 0.
     */
    private int deleteSize = 0;
    /**
     * Course rows handed to OfflineCacheAdapter; after construction the code only mutates this
     * list in place and never reassigns it.
     */
    private List<CourseItemBeanGen> course_item_beans = new ArrayList<CourseItemBeanGen>();
    /**
     * Download records whose status is not "complete"; reassigned on every resume and replaced by
     * an empty list once downNum reaches 0.
     */
    private List<DownEntityGen> downloadinglists = new ArrayList<DownEntityGen>();
    /**
     * Summed from the matching download on each progress event; progress is also added to by
     * downStatus.
     */
    private long totalSpeed = 0;
    private int progress = 0;
    /**
     * Count of unfinished downloads shown in the header; set from the query size and decremented
     * for each matching success event.
     */
    private int downNum = 0;
    private CourseItemBeanGenDao courseItemBeanGenDao;
    private DownEntityGenDao downEntityGenDao;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_offline_cache;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Properties are loaded before the DAOs are fetched, and initViews must run before getData
        // because getData notifies the adapter that initViews creates.
        if (TextUtils.isEmpty(Properties.userName)) {
            YiKaoDownService.loadProperties();
        }
        courseItemBeanGenDao = GreenDaoManager.getInstance().getCourseItemBeanGenDao();
        downEntityGenDao = GreenDaoManager.getInstance().getDownEntityGenDao();
        initViews();
        getData();
    }

    private void initViews() {
        title.setText("离线缓存");
        headcommit.setText("编辑");
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.zt_fh);
        // Inflated without a parent, so it has no LayoutParams and measureView falls back to
        // MATCH_PARENT width and WRAP_CONTENT height.
        cacheingView = LayoutInflater.from(this).inflate(R.layout.item_offline_cache_cacheing, null);
        downingNum = (TextView) cacheingView.findViewById(R.id.downing_num);
        allselect = (TextView) findViewById(R.id.allselect);
        offlineCacheAdapter = new OfflineCacheAdapter(this, course_item_beans);
        // The header takes list position 0, so a course's index in course_item_beans is the
        // clicked list position minus 1.
        lv.addHeaderView(cacheingView);
        lv.setAdapter(offlineCacheAdapter);

        long total = MemoryUtil.getSD_TotalSize(this);
        long available = MemoryUtil.getSD_AvailableSize(this);
        long used = MemoryUtil.getSD_UsedSize(this);


        // Byte counts are divided down to MB so they fit the int range of ProgressBar; for
        // example, 68719476736 bytes becomes 65536.
        progressBar.setMax(new Long(total / 1024 / 1024).intValue());
        progressBar.setProgress(new Long(used / 1024 / 1024).intValue());

        tv_totalSize.setText("总空间: " + Formatter.formatFileSize(this, total) + "/"
                + "可用空间: " + Formatter.formatFileSize(this, available));


        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x4E, 0x00)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                //set item title
                deleteItem.setTitleSize((int) getResources().getDimension(R.dimen.s_13dp));
                deleteItem.setTitleColor(getResources().getColor(R.color.color_fff));
                menu.addMenuItem(deleteItem);

            }
        };
// set creator
        lv.setMenuCreator(creator);
        lv.setOnItemClickListener(this);
        // The menu built above has a single item, so index 0 is always the delete action.
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        CourseItemBeanGen c = course_item_beans.get(position);
                        // The delete is posted as an event and the row is removed locally; the
                        // database rows are not touched here.
                        EventBus.getDefault().post(new DownDeleteCourseEvent(c.getId(), true));
                        course_item_beans.remove(c);
                        // A checked row leaves the count; the other checks stay counted.
                        if (c.getChecked()) deleteSize--;
                        setDeleteSize();
                        // Re-filters the list against completed downloads and switches between the
                        // empty placeholder and the list.
                        changeDowingView();
                        offlineCacheAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Called once from initView; addAll appends to the list that the adapter already holds.
     */
    private void getData() {
        //get course info from database
        List<CourseItemBeanGen> courseItemBeansTempN = courseItemBeanGenDao.loadAll();
        if (courseItemBeansTempN != null) {
            course_item_beans.addAll(courseItemBeansTempN);
        }
        //get download info from database
        downloadinglists = downEntityGenDao.queryBuilder().where(DownEntityGenDao.Properties.Download_status.notEq("complete")).build().list();
        //判断是否为空
        if (downloadinglists == null) {
            downloadinglists = new ArrayList<>();
        }
        downNum = downloadinglists.size();
        offlineCacheAdapter.notifyDataSetChanged();
        //控制编辑显示
        if (course_item_beans.size() <= 0) {
            headcommit.setVisibility(View.INVISIBLE);
        } else {
            headcommit.setVisibility(View.VISIBLE);
        }
        downStatus();
    }

    /**
     * Adds the Progress_Size of every record whose status is exactly "pause" into progress;
     * progress is not reset here, so each call adds to the previous total until a progress event
     * sets it back to 0.
     */
    private void downStatus() {
        if (downloadinglists != null && downloadinglists.size() > 0) {
            downloadinglists.get(0).getTitle();
            for (DownEntityGen downEntityN : downloadinglists) {
                if (!"pause".equals(downEntityN.getDownload_status())) {
                    continue;
                }
                progress += downEntityN.getProgress_Size();
            }
        }
    }


    /**
     * Converts density-independent pixels to pixels for the current screen; at density 2.0, 90dp
     * gives 180px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Both the back arrow and the header edit button land here and are told apart by view id.
     */
    @OnClick({R.id.register, R.id.back})
    public void edit(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                isEdit = !isEdit;
                if (isEdit) {
                    selectBottom.setVisibility(View.VISIBLE);
                    bottom_div.setVisibility(View.VISIBLE);
                    offlineCacheAdapter.setShowCheckBox(true);
                    offlineCacheAdapter.notifyDataSetChanged();
                    headcommit.setText("取消");
                    for (CourseItemBeanGen courseItemBeanN : course_item_beans) {
                        courseItemBeanN.setChecked(false);
                        if (courseItemBeanN.getChecked()) {
                            ++deleteSize;
                        } else {
                            --deleteSize;
                        }
                    }
                    setDeleteSize();
                } else {
                    selectBottom.setVisibility(View.GONE);
                    bottom_div.setVisibility(View.GONE);
                    offlineCacheAdapter.setShowCheckBox(false);
                    offlineCacheAdapter.notifyDataSetChanged();
                    headcommit.setText("编辑");
                }
                // Whichever way edit mode was toggled, every check is cleared and the counter and
                // select-all label return to their starting state.
                for (CourseItemBeanGen courseItemBeanN : course_item_beans) {
                    courseItemBeanN.setChecked(false);
                }
                deleteSize = 0;
                setDeleteSize();
                isSelectALl = false;
                allselect.setText("全选");
                break;
        }
    }

    @OnItemClick(R.id.lv)
    public void select(AdapterView<?> parent, View view, int i, long id) {
    }

    /**
     * Flips select-all; turning it on checks every course and counts them, so 3 courses give
     * deleteSize 3 and the button shows "(3)".
     */
    @OnClick(R.id.allselect)
    public void allselect(View view) {
        isSelectALl = !isSelectALl;
        if (isSelectALl) {
            allselect.setText("全不选");
            offlineCacheAdapter.notifyDataSetChanged();
            deleteSize = 0;
            for (CourseItemBeanGen courseItemBeanN : course_item_beans) {
                courseItemBeanN.setChecked(true);
                if (courseItemBeanN.getChecked()) {
                    ++deleteSize;
                } else {
                    --deleteSize;
                }
            }
            setDeleteSize();
        } else {
            allselect.setText("全选");
            offlineCacheAdapter.notifyDataSetChanged();
            for (CourseItemBeanGen item : course_item_beans) {
                item.setChecked(false);
            }
            deleteSize = 0;
            setDeleteSize();
        }
    }

    @OnClick(R.id.delete)
    public void delete(View view) {
        // Walks from the end so that removing a row does not shift the rows still to be visited.
        for (int i = course_item_beans.size() - 1; i >= 0; i--) {
            CourseItemBeanGen courseItemBeanGen = course_item_beans.get(i);
            if (courseItemBeanGen.getChecked()) {
                EventBus.getDefault().post(new DownDeleteCourseEvent(courseItemBeanGen.getId(), true));
                course_item_beans.remove(courseItemBeanGen);
            }
        }
        // Every checked row has just been removed, so the counter drops to zero.
        deleteSize = 0;
        setDeleteSize();
        changeDowingView();
        offlineCacheAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the count in grey when it is zero or below and in orange otherwise.
     */
    private void setDeleteSize() {
        if (deleteSize <= 0) {
            delete_num.setTextColor(getResources().getColor(R.color.color_9));
        } else {
            delete_num.setTextColor(getResources().getColor(R.color.color_ff7900));
        }
        delete_num.setText("(" + deleteSize + ")");
    }

    /**
     * Filters the courses first, then lays out one of two states: with no unfinished downloads the
     * header is collapsed and the placeholder shows if no course is left; otherwise the header is
     * restored to zero padding with the current count. In both states, an empty course list hides
     * the edit controls and forces isEdit off, so row clicks stop toggling checkboxes.
     */
    private void changeDowingView() {
        courseFilter();
        LogUtils.e("num" + course_item_beans.size());
        if (downNum <= 0) {
            resetHeaderHeight();
            if (course_item_beans.size() <= 0) {
                nocache.setVisibility(View.VISIBLE);
                headcommit.setVisibility(View.INVISIBLE);
                selectBottom.setVisibility(View.GONE);
                isEdit = false;
            } else {
                nocache.setVisibility(View.GONE);
                headcommit.setVisibility(View.VISIBLE);
            }
        } else {
            measureView(cacheingView);
            cacheingView.setPadding(0, 0, 0, 0);
            downingNum.setText("" + downNum);
            nocache.setVisibility(View.GONE);
            if (course_item_beans.size() == 0) {
                headcommit.setVisibility(View.INVISIBLE);
                selectBottom.setVisibility(View.GONE);
                isEdit = false;
            } else {
                headcommit.setVisibility(View.VISIBLE);
            }
        }
        offlineCacheAdapter.notifyDataSetChanged();
    }

    /**
     * Runs one count query per course for records with that course's ClassId and status
     * "complete"; a course with a count of 0 is dropped, walking backwards so that removals do not
     * skip rows.
     */
    private void courseFilter() {
        for (int i = course_item_beans.size() - 1; i >= 0; i--) {
            CourseItemBeanGen courseItemBeanGen = course_item_beans.get(i);
            long size = downEntityGenDao.queryBuilder().where(DownEntityGenDao.Properties.ClassId.eq(
                    courseItemBeanGen.getId()), DownEntityGenDao.Properties.Download_status.eq("complete")).count();
            if (size <= 0) {
                course_item_beans.remove(courseItemBeanGen);
            }
        }
    }

    /**
     * Gives the header a top padding equal to minus its measured height, which pulls it out of
     * sight while it stays at list position 0; a measured height of 120px gives a padding of -120.
     * A height of 0 leaves the padding unchanged.
     */
    private void resetHeaderHeight() {
        measureView(cacheingView);
        if (cacheingView.getMeasuredHeight() != 0) {
            cacheingView.setPadding(0, cacheingView.getMeasuredHeight() * (-1), 0, 0);
        }
    }

    /**
     * Measures a view that has not been laid out yet so that getMeasuredHeight returns a usable
     * value.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is measured against a parent spec of 0, which is the unspecified mode with
        // size 0.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
                p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive layout height is measured exactly; MATCH_PARENT and WRAP_CONTENT, which
        // are negative, fall through to unspecified so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Delivered on the main thread, so it can touch views directly. It reloads every course from
     * the table, recomputes their sizes and counts, and removes the finished download from the
     * unfinished list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownSuccessEvent downSuccessEvent) {
        DownEntityGen downEntityN = downSuccessEvent.getDownEntityN();
        List<CourseItemBeanGen> courseItemBeansTempN = courseItemBeanGenDao.loadAll();
        if (courseItemBeansTempN != null) {
            course_item_beans.clear();
            course_item_beans.addAll(courseItemBeansTempN);
        }
        setCourseInfo();
        headcommit.setVisibility(course_item_beans.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
        downStatus();
        //update downloadinglist data
        for (int i = 0; i < downloadinglists.size(); i++) {
            DownEntityGen downEntityN1 = downloadinglists.get(i);
            if (downEntityN1.getId().equals(downEntityN.getId())) {
                downloadinglists.remove(i);
                downNum--;
            }
        }
        // Once no download is left unfinished, the header is collapsed and the list is replaced by
        // an empty one.
        if (downNum <= 0) {
            resetHeaderHeight();
            downloadinglists = new ArrayList<>();
        } else {
            downingNum.setText("" + downNum);
        }
        offlineCacheAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the tables on every resume, not only at creation, so the header count and the
        // course list match the tables' current state.
        downloadinglists = downEntityGenDao.queryBuilder().where(DownEntityGenDao.Properties.Download_status.notEq("complete")).build().list();
        if (downloadinglists == null) {
            downloadinglists = new ArrayList<>();
        }
        downNum = downloadinglists.size();
        // changeDowingView filters the course list before setCourseInfo recomputes sizes for the
        // courses that remain.
        changeDowingView();
        setCourseInfo();
        downStatus();
        offlineCacheAdapter.notifyDataSetChanged();
    }

    //查询数据模块的变动
    private void setCourseInfo() {
        for (int i = course_item_beans.size() - 1; i >= 0; i--) {
            CourseItemBeanGen courseItemBeanN = course_item_beans.get(i);
            LogUtil.e("count", "===" + courseItemBeanN.toString());
            List<DownEntityGen> downEntityGenList = downEntityGenDao.queryBuilder().where(
                    DownEntityGenDao.Properties.ClassId.eq(courseItemBeanN.getId()), DownEntityGenDao.Properties.Download_status.eq("complete")).build().list();
            long size = 0;
            for (DownEntityGen downEntityGen : downEntityGenList) {
                size += downEntityGen.getDownSize();
            }
            courseItemBeanN.setSize(size / 1024 / 1024 + "MB");
            long count = downEntityGenDao.queryBuilder().where(
                    DownEntityGenDao.Properties.ClassId.eq(courseItemBeanN.getId()), DownEntityGenDao.Properties.Download_status.eq("complete")).count();
            if (count <= 0) {
                course_item_beans.remove(courseItemBeanN);
                courseItemBeanN.setSum((int) count + "");
            } else {
                courseItemBeanN.setSum((int) count + "");
            }
            //先删除，再插入
            courseItemBeanGenDao.insertOrReplace(courseItemBeanN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownProgressEvent downProgressEvent) {
        DownEntityGen downEntityN = downProgressEvent.getDownEntityN();

        //更新downlodinglists数据
        totalSpeed = 0;
        progress = 0;
        for (int i = 0; i < downloadinglists.size(); i++) {
            DownEntityGen downEntityN1 = downloadinglists.get(i);
            if (downEntityN1.getId().equals(downEntityN.getId())) {
                downEntityN1.setDownSize(downEntityN.getDownSize());
                downEntityN1.setProgress_Size(downEntityN.getProgress_Size());
                downEntityN1.setSpeed(downEntityN.getSpeed());
                totalSpeed += downEntityN1.getSpeed();
                progress += downEntityN1.getProgress_Size();
            }
        }
    }

    /**
     * item的点击事件
     *
     * @param parent   点击的父容器
     * @param view     具体点击的view
     * @param position 点击的下标
     * @param id       点击的id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, which opens the list of running downloads.
        if (position == 0) {
            Intent intent = new Intent();
            intent.setClass(this, DownloadingActivity.class);
            startActivity(intent);
        } else if (isEdit) {
            // The checkbox on screen and the model flag are flipped together; checking a third row
            // when two are checked raises deleteSize from 2 to 3.
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_offline_cache);
            checkBox.setChecked(!checkBox.isChecked());
            CourseItemBeanGen courseItemBeanN = course_item_beans.get(position - 1);
            courseItemBeanN.setChecked(!courseItemBeanN.getChecked());
            if (courseItemBeanN.getChecked()) {
                ++deleteSize;
            } else {
                --deleteSize;
            }
            setDeleteSize();
        } else {
            LogUtil.e("TIANCHANGDIJIU", "*******");
            // Outside edit mode, the course's id and title are passed as extras to the
            // completed-downloads screen.
            CourseItemBeanGen itemBean = course_item_beans.get(position - 1);
            LogUtil.e("TIANCHANGDIJIU", "itemBean==" + itemBean.getImage());
            Intent intent = new Intent();
            intent.setClass(this, CompleteDownActivity.class);
            intent.putExtra("CourseItemBeanID", itemBean.getId());
            intent.putExtra("CourseItemBeanTitle", itemBean.getTitle());
            LogUtil.e("TIANCHANGDIJIU", "+++++++");
            startActivity(intent);
        }
    }
}
