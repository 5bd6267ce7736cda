/*
 * Lists a course's completed downloads and lets the user play them, open their materials, or
 * delete them one at a time or in bulk. initView injects the views, builds the list and its
 * swipe-delete menu, reads the course id and title from the Intent, and then getData loads the
 * matching rows from the greenDAO table. The header button toggles an edit mode that shows
 * checkboxes and a bottom bar. In that mode each entity's string "checked" flag and the deleteSize
 * counter track the selection together. Deletions change only the local list and post EventBus
 * events for removing the downloads.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.pelvavex.android.yikaowangxiao.adapter.CompleteDownAdapter;
import com.pelvavex.android.yikaowangxiao.interfaces.SwipeMenuCreator;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenu;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenuItem;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenuListView;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.event.DownDeleteCourseEvent;
import com.pelvavex.downloadvideo.event.DownDeleteEvent;
import com.pelvavex.downloadvideo.event.DownDeleteSeveralEvent;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteDownActivity extends BaseActivity {

    @ViewInject(R.id.lv)
    private SwipeMenuListView lv;
    @ViewInject(R.id.tv_head_title)
    private TextView title;
    @ViewInject(R.id.iv_head_back)
    private ImageView back;
    @ViewInject(R.id.select_bottom_ly)
    private LinearLayout selectBottom;
    @ViewInject(R.id.allselect)
    private TextView allselect;
    @ViewInject(R.id.delete)
    private RelativeLayout delete;
    @ViewInject(R.id.bottom_div)
    private View bottom_div;
    @ViewInject(R.id.delete_num)
    TextView delete_num;
    @ViewInject(R.id.tv_head_commit)
    private TextView headcommit;

    /**
     * Backing list handed to the adapter; every change made to it here is followed by
     * notifyDataSetChanged so the rows match.
     */
    private List<DownEntityGen> downEntities = new ArrayList<>();
    private CompleteDownAdapter completeDownAdapter;
    /**
     * Course id read from the Intent; it filters the query in getData and is sent with the
     * whole-course delete event.
     */
    private String CourseItemBeanID;
    private String CourseItemBeanTitle;
    /**
     * When true, tapping a row toggles its selection instead of opening it.
     */
    private boolean isEdit = false;
    private boolean isSelectAll = false;
    /**
     * Number of entries whose checked flag is "true"; select, allselect, edit and both delete
     * methods keep it in step, and setDeleteSize displays it.
     */
    private int deleteSize = 0;
    private DownEntityGenDao downEntityGenDao;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_complete_down;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // Views must exist before the extras are read and getData runs, because getData writes to
        // the title, the adapter and the header button.
        initViews();
        CourseItemBeanID = getIntent().getStringExtra("CourseItemBeanID");
        CourseItemBeanTitle = getIntent().getStringExtra("CourseItemBeanTitle");
        downEntityGenDao = GreenDaoManager.getInstance().getDownEntityGenDao();
        getData();
    }

    private void initViews() {
        title.setText("离线缓存");
        headcommit.setText("编辑");
        completeDownAdapter = new CompleteDownAdapter(this, downEntities);
        // The header takes list position 0, so select offsets item click positions by one.
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.cachemore, null));
        lv.setAdapter(completeDownAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 78, 0)));
                // Width is converted from dp, e.g. 90 dp on a screen of density 2.0 becomes 180
                // px.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                deleteItem.setTitleSize((int) getResources().getDimension(R.dimen.s_13dp));
                deleteItem.setTitleColor(getResources().getColor(R.color.color_fff));
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the delete button built by the creator above.
                switch (index) {
                    case 0:
                        deleteItem(downEntities.get(position));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    private void getData() {
        // Loads the rows of this course whose Download_status is "complete", in ascending Id
        // order.
        List<DownEntityGen> downEntityNList = downEntityGenDao.queryBuilder().where(
                DownEntityGenDao.Properties.ClassId.eq(CourseItemBeanID),
                DownEntityGenDao.Properties.Download_status.eq("complete")
        ).orderAsc(DownEntityGenDao.Properties.Id).build().list();
        if (downEntityNList == null) { //数据库无保存的数据
            downEntityNList = new ArrayList<>();
        }
        // Replaces the fixed header title set in initViews with the course title.
        title.setText(CourseItemBeanTitle);
        // Walks backwards so that remove(i) never shifts an index not yet visited. A row whose
        // file is gone is dropped from both the list and the database. For example, with three
        // rows and the middle file missing, i=2 stays, i=1 is removed and i=0 stays, leaving two.
        for (int i = downEntityNList.size() - 1; i >= 0; i--) {
            DownEntityGen downEntityN = downEntityNList.get(i);
            String sdpath = downEntityN.getSdPath();
            File file = new File(sdpath);
            if (!file.exists()) { //如果该路径文件不存在
                downEntityGenDao.delete(downEntityN);
                downEntityNList.remove(i);
            }
        }
        downEntities.addAll(downEntityNList);
        completeDownAdapter.notifyDataSetChanged();
        // An empty list has nothing to edit, so the edit button is hidden.
        if (downEntities.size() == 0) {
            headcommit.setVisibility(View.GONE);
        } else {
            headcommit.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_head_commit)
    public void edit(View v) {
        isEdit = !isEdit;
        if (isEdit) {
            selectBottom.setVisibility(View.VISIBLE);
            bottom_div.setVisibility(View.VISIBLE);
            completeDownAdapter.setShowCheckBox(true);
            completeDownAdapter.notifyDataSetChanged();
            headcommit.setText("取消");
        } else {
            selectBottom.setVisibility(View.GONE);
            bottom_div.setVisibility(View.GONE);
            completeDownAdapter.setShowCheckBox(false);
            completeDownAdapter.notifyDataSetChanged();
            headcommit.setText("编辑");
        }
        // Entering and leaving edit mode both clear every selection, so each session starts from
        // zero with the select-all toggle reset.
        for (DownEntityGen gen : downEntities) {
            gen.setChecked("false");
        }
        deleteSize = 0;
        isSelectAll = false;
        allselect.setText("全选");
        setDeleteSize();
    }

    private int dp2px(int dp) {
        // The cast truncates any fractional pixel count.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    private void setDeleteSize() {
        // The counter is highlighted only when something is selected; the text reads e.g. "(3)"
        // for three entries.
        if (deleteSize > 0) {
            delete_num.setTextColor(getResources().getColor(R.color.color_ff7900));
        } else {
            delete_num.setTextColor(getResources().getColor(R.color.color_9));
        }
        delete_num.setText("(" + deleteSize + ")");

    }

    @OnClick(R.id.iv_head_back)
    public void back(View v) {
        finish();
    }

    @OnItemClick(R.id.lv)
    public void select(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header; tapping position 3 selects downEntities.get(2).
        if (position != 0) {
            DownEntityGen downEntityN = downEntities.get(position - 1);
            if (isEdit) {
                CheckBox select = (CheckBox) view.findViewById(R.id.select);
                // The visible checkbox and the entity flag are flipped together, and the counter
                // moves by one in the same direction. The flag must be non-null here, which edit
                // ensures by setting every flag to "false" on entry.
                select.setChecked(!select.isChecked());
                if (downEntityN.getChecked().equals("false")) {
                    downEntityN.setChecked("true");
                } else {
                    downEntityN.setChecked("false");
                }
                if (TextUtils.equals("true", downEntityN.getChecked())) {
                    deleteSize++;
                } else {
                    deleteSize--;
                }
                setDeleteSize();
            } else {
                String lesson_type = downEntityN.getLesson_type();
                // Lesson type "9" opens the material list; any other type opens the offline player
                // with the entity and the course title.
                if ("9".equals(lesson_type)) {
                    Intent intent = new Intent();
                    intent.putExtra("lesson", downEntityN);
                    intent.setClass(this, MaterialListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, OffinePlayActivity.class);
                    intent.putExtra("DownEntityN", downEntityN);
                    intent.putExtra("title", CourseItemBeanTitle);
                    startActivity(intent);
                    LogUtil.e("DownEntityN", "++" + downEntityN.toString());
                    com.pelvavex.android.yikaowangxiao.utils.LogUtil.e("CurrentTime", "0=====" + System.currentTimeMillis());
                }
            }
        }
    }

    @OnClick(R.id.allselect)
    public void allselect(View v) {
        isSelectAll = !isSelectAll;
        if (isSelectAll) {
            allselect.setText("全不选");
            deleteSize = 0;
            completeDownAdapter.notifyDataSetChanged();
            // Every entry is set to "true", so the counter ends equal to the list size, e.g. four
            // rows show "(4)".
            for (DownEntityGen downEntityN : downEntities) {
                downEntityN.setChecked("true");
                if (downEntityN.getChecked().equals("true")) {
                    deleteSize++;
                } else {
                    deleteSize--;
                }
            }
        } else {
            allselect.setText("全选");
            completeDownAdapter.notifyDataSetChanged();
            for (DownEntityGen gen : downEntities) {
                gen.setChecked("false");
            }
            deleteSize = 0;
        }
        setDeleteSize();
    }

    @OnClick(R.id.delete)
    public void delete(View v) {
        deleteSeveralItem();
    }

    private void deleteSeveralItem() {
        List<DownEntityGen> deleteList = new ArrayList<DownEntityGen>();
        for (int i = downEntities.size() - 1; i >= 0; i--) {
            DownEntityGen downEntityGen = downEntities.get(i);
            if (downEntityGen.getChecked().equals("true")) {
                deleteList.add(downEntityGen);
            }
        }
        // When every row is checked, one event deletes the whole course; otherwise only the chosen
        // entries are sent. An empty list also takes the course branch, since both sizes are zero.
        if (deleteList.size() == downEntities.size()) {
            EventBus.getDefault().post(new DownDeleteCourseEvent(CourseItemBeanID, true));
        } else {
            EventBus.getDefault().post(new DownDeleteSeveralEvent(deleteList));
        }

        LogUtil.e("DownDelete", "00000");
        // Only the local rows are removed here; removal of the downloads is requested only through
        // the posted event.
        downEntities.removeAll(deleteList);
        completeDownAdapter.notifyDataSetChanged();
        // All checked rows are gone, so the counter returns to zero.
        deleteSize = 0;
        setDeleteSize();
    }

    /**
     * Swipe delete for a single row. If the row was checked, the selection counter drops by one.
     */
    private void deleteItem(DownEntityGen downEntityN) {
        // Posts the single-entry delete event before dropping the row from the list.
        EventBus.getDefault().post(new DownDeleteEvent(downEntityN));
        downEntities.remove(downEntityN);
        completeDownAdapter.notifyDataSetChanged();
        if ("true".equals(downEntityN.getChecked())) {
            deleteSize--;
        }
        setDeleteSize();
    }
}
