/*
 * Shows the download rows that are not yet finished, read from the greenDAO table as every row
 * whose status is not "complete", oldest timestamp first, and lets the user pause, resume, select
 * and delete them. Taps do not change downloads directly: they post EventBus start, pause and
 * delete events, mostly sticky, for other subscribers to act on. Progress and pause-all events
 * come back on the main thread and update the same in-memory list the inner adapter draws from.
 * The flag field records whether the toggle button currently offers pause-all, and it is saved to
 * preferences in onDestroy together with on_off.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.view.SwipeMenuListView;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.event.DownAllPausEvent;
import com.pelvavex.downloadvideo.event.DownAllStartEvent;
import com.pelvavex.downloadvideo.event.DownDeleteAllEvent;
import com.pelvavex.downloadvideo.event.DownDeleteEvent;
import com.pelvavex.downloadvideo.event.DownDeleteSeveralEvent;
import com.pelvavex.downloadvideo.event.DownPauseEvent;
import com.pelvavex.downloadvideo.event.DownProgressEvent;
import com.pelvavex.downloadvideo.event.DownStartEvent;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.toolslibrary.utils.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DownloadingActivity";
    @ViewInject(R.id.iv_head_back)
    ImageView iv_head_back;
    @ViewInject(R.id.tv_head_title)
    TextView tv_head_title;
    @ViewInject(R.id.tv_head_commit)
    TextView tv_head_editor;
    @ViewInject(R.id.lv_downloading)
    SwipeMenuListView lv_downloading;

    @ViewInject(R.id.allselect)
    TextView allselect;
    /**
     * Tracks the select-all toggle so its label and the checked state of every row flip together;
     * edit-mode changes reset it to false.
     */
    private boolean isSelectAll = false;
    /**
     * When true, row taps toggle checkboxes for deletion instead of pausing or resuming that
     * download.
     */
    private boolean isEditor = false;
    @ViewInject(R.id.ll_start_stop)
    private LinearLayout ll_start_stop;
    /**
     * Read from preferences with a default of true and written back in onDestroy; no other shown
     * code changes it.
     */
    private boolean on_off;

    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.tv_totalSize)
    TextView tv_totalSize;

    @ViewInject(R.id.select_bottom_ly)
    LinearLayout select_bottom_ly;
    /**
     * The adapter holds this same list instance, so adding, removing or editing entries here
     * appears on screen after notifyDataSetChanged.
     */
    List<DownEntityGen> downEntity_N_lists = new ArrayList<>();
    /**
     * True means at least one row counts as active (downing, connect, wait or fail), so the toggle
     * shows the pause icon and the pause-all label.
     */
    private boolean flag;
    private Downloading_Adapter downloading_adapter;
    private DownEntityGenDao downEntityGenDao;

    /**
     * Number of rows currently checked in edit mode. It is adjusted by one per tap and reset to 0
     * by edit-mode changes, deletes and deselect-all.
     */
    private int deleteSize = 0;
    @ViewInject(R.id.delete_num)
    TextView delete_num;
    @ViewInject(R.id.bottom_div)
    private View bottom_div;
    @ViewInject(R.id.allPlayOrPause)
    private TextView allPlayOrPause;

    private boolean isFirst = true;

    @ViewInject(R.id.delete)
    RelativeLayout delete;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_downloading;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Injection must come first because initViews and the rest of this method dereference the
        // annotated view fields.
        ViewUtils.inject(this);
        // The DAO must be set before initData runs its query.
        downEntityGenDao = GreenDaoManager.getInstance().getDownEntityGenDao();
        // initData must run before initViews. It replaces the list field with a new query result,
        // and the adapter keeps whatever list reference it was built with, so reversing the order
        // would bind the adapter to the old empty list.
        initData();
        initViews();
        on_off = (boolean) SpUtil.get(this, "on_off", true);
        // Depends on initData having filled the list. An empty list gives false, so the button
        // starts by offering start-all.
        flag = ifHaveSomeLoading();
        if (flag) {
            // setCompoundDrawables draws using the drawable's bounds, not its intrinsic size, so
            // the bounds are set to the minimum size first or the icon would not appear.
            Drawable drawable_play = getResources().getDrawable(R.drawable.pause_round);
            drawable_play.setBounds(0, 0, drawable_play.getMinimumWidth(), drawable_play.getMinimumHeight());
            allPlayOrPause.setCompoundDrawables(drawable_play, null, null, null);
            allPlayOrPause.setText("全部暂停");
        } else {
            Drawable drawable_pause = getResources().getDrawable(R.drawable.play_round);
            drawable_pause.setBounds(0, 0, drawable_pause.getMinimumWidth(), drawable_pause.getMinimumHeight());
            allPlayOrPause.setCompoundDrawables(drawable_pause, null, null, null);
            allPlayOrPause.setText("全部开始");
        }

    }

    private void initData() {
        // Rows are ordered by ascending Timestamp, so the oldest queued download is listed first.
        downEntity_N_lists = downEntityGenDao.queryBuilder()
                .where(DownEntityGenDao.Properties.Download_status.notEq("complete"))
                .orderAsc(DownEntityGenDao.Properties.Timestamp)
                .build()
                .list();


        // Guard so later size() and iteration calls always have a list to work on.
        if (downEntity_N_lists == null) {
            downEntity_N_lists = new ArrayList<>();
        }
        LogUtil.e("我们的过去", "===");
        LogUtil.e("我们的过去", "===" + downEntity_N_lists.size());
    }

    private void initViews() {
        iv_head_back.setOnClickListener(this);
        tv_head_editor.setOnClickListener(this);
        ll_start_stop.setOnClickListener(this);
        allselect.setOnClickListener(this);
        delete.setOnClickListener(this);
        tv_head_title.setText("正在缓存");
        tv_head_editor.setVisibility(View.VISIBLE);
        tv_head_editor.setText("编辑");
        downloading_adapter = new Downloading_Adapter(this, downEntity_N_lists);
        lv_downloading.setAdapter(downloading_adapter);
        // The three sizes come in bytes. Dividing twice by 1024 turns them into whole MB so they
        // fit the int range of ProgressBar; for example, 68,719,476,736 bytes becomes 65536.
        long totalSize = MemoryUtil.getSD_TotalSize(this);
        long availableSize = MemoryUtil.getSD_AvailableSize(this);
        long usedSize = MemoryUtil.getSD_UsedSize(this);
        progressBar.setMax(new Long(totalSize / 1024 / 1024).intValue());
        progressBar.setProgress(new Long(usedSize / 1024 / 1024).intValue());
        // Total and available space are formatted from the raw byte counts into readable units by
        // Formatter.formatFileSize.
        tv_totalSize.setText("总空间: "+ Formatter.formatFileSize(this,totalSize)+"/可用空间: "+ Formatter.formatFileSize(this,availableSize));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownProgressEvent event) {
        DownEntityGen eventDownEntityN = event.getDownEntityN();
        for (int i = 0; i < downEntity_N_lists.size(); i++) {
            DownEntityGen downEntityN = downEntity_N_lists.get(i);
            if (downEntityN.getId().equals(eventDownEntityN.getId())) {
                downEntityN.setDownSize(eventDownEntityN.getDownSize());
                downEntityN.setSize(eventDownEntityN.getSize());
                downEntityN.setTotalSize(eventDownEntityN.getTotalSize());
                // 下载进度
                downEntityN.setProgress_Size(eventDownEntityN.getProgress_Size());
                // Remove by index shifts every later row down by one position.
                if (TextUtils.equals("complete", eventDownEntityN.getDownload_status())) {// 完成
                    downEntity_N_lists.remove(i);

                } else if (TextUtils.equals("downing", eventDownEntityN.getDownload_status())) {
                    downEntityN.setSpeed(eventDownEntityN.getSpeed());
                    downEntityN.setDownload_status(eventDownEntityN.getDownload_status());
                } else if (TextUtils.equals("wait", eventDownEntityN.getDownload_status())) {
                    downEntityN.setDownload_status(eventDownEntityN.getDownload_status());
                } else if (TextUtils.equals("fail", eventDownEntityN.getDownload_status())) {
                    downEntityN.setDownload_status(eventDownEntityN.getDownload_status());
                } else if (TextUtils.equals("connect", eventDownEntityN.getDownload_status())) {
                    downEntityN.setDownload_status(eventDownEntityN.getDownload_status());
                } else if (TextUtils.equals("pause", eventDownEntityN.getDownload_status())) {
                    downEntityN.setDownload_status(eventDownEntityN.getDownload_status());
                }
            }
            downloading_adapter.notifyDataSetChanged();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownAllPausEvent downAllPausEvent) {
        for (int i = 0; i < downEntity_N_lists.size(); i++) {
            downEntity_N_lists.get(i).setDownload_status("pause");
        }
        downloading_adapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_stop:
                // Checked before flipping flag, so when offline no event is posted and the button
                // keeps its current label and icon.
                if (!HTTP_Tool.isNetworkConnected(DownloadingActivity.this)) {
                    Toast.makeText(DownloadingActivity.this, "网络已经断开", Toast.LENGTH_SHORT).show();
                    break;
                }
                // postSticky makes EventBus keep the event and also deliver it to subscribers that
                // register later, not only to current ones.
                flag = !flag;
                if (flag) {
                    Drawable drawable_play = getResources().getDrawable(R.drawable.pause_round);
                    drawable_play.setBounds(0, 0, drawable_play.getMinimumWidth(), drawable_play.getMinimumHeight());
                    allPlayOrPause.setCompoundDrawables(drawable_play, null, null, null);
                    allPlayOrPause.setText("全部暂停");
                    EventBus.getDefault().postSticky(new DownAllStartEvent());
                } else {
                    Drawable drawable_pause = getResources().getDrawable(R.drawable.play_round);
                    drawable_pause.setBounds(0, 0, drawable_pause.getMinimumWidth(), drawable_pause.getMinimumHeight());
                    allPlayOrPause.setCompoundDrawables(drawable_pause, null, null, null);
                    allPlayOrPause.setText("全部开始");
                    EventBus.getDefault().postSticky(new DownAllPausEvent());
                }
                break;
            case R.id.iv_head_back:
                finish();
                break;
            case R.id.tv_head_commit:
                // Entering or leaving edit mode always clears every checkbox, resets the counter
                // to 0 and resets select-all, so the count, the checks and the label match.
                isEditor = !isEditor;
                if (isEditor) {
                    select_bottom_ly.setVisibility(View.VISIBLE);
                    bottom_div.setVisibility(View.VISIBLE);
                    downloading_adapter.setShowCheckBox(true);
                    downloading_adapter.notifyDataSetChanged();
                    tv_head_editor.setText("取消");
                } else {
                    select_bottom_ly.setVisibility(View.GONE);
                    bottom_div.setVisibility(View.GONE);
                    downloading_adapter.setShowCheckBox(false);
                    downloading_adapter.notifyDataSetChanged();
                    tv_head_editor.setText("编辑");
                }
                deleteSize = 0;
                for (DownEntityGen entity : downEntity_N_lists) {
                    entity.setChecked("false");
                }
                setDeleteSize();
                isSelectAll = false;
                allselect.setText("全选");
                break;
            case R.id.allselect:

                // Select-all marks every row "true" and counts them, so 5 rows give deleteSize 5.
                // The notifyDataSetChanged call only requests a redraw, which runs after this
                // handler returns, so rows still show the new checked values.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    allselect.setText("全不选");
                    downloading_adapter.notifyDataSetChanged();
                    deleteSize = 0;
                    for (DownEntityGen entity : downEntity_N_lists) {
                        entity.setChecked("true");
                        if (entity.getChecked().equals("true")) {
                            deleteSize++;
                        } else {
                            deleteSize--;
                        }
                    }
                    setDeleteSize();
                } else {
                    // Deselect-all clears every row and sets the counter straight to 0 rather than
                    // counting down.
                    allselect.setText("全选");
                    downloading_adapter.notifyDataSetChanged();
                    for (DownEntityGen entity : downEntity_N_lists) {
                        entity.setChecked("false");
                    }
                    deleteSize = 0;
                    setDeleteSize();
                }
                break;

            case R.id.delete:// 删除
                deleteSeveralItem();
                break;
        }
    }


    private void deleteSeveralItem() {
        // Scans from the end, so deleteList holds the checked rows in reverse display order.
        List<DownEntityGen> deleteList = new ArrayList<>();
        for (int i = downEntity_N_lists.size() - 1; i >= 0; i--) {
            DownEntityGen downEntityGen = downEntity_N_lists.get(i);
            if (downEntityGen.getChecked().equals("true")) {
                deleteList.add(downEntityGen);
            }
        }
        // Equal sizes mean every row is checked, so one delete-all event is posted instead of a
        // list. An empty screen also satisfies this, and a non-empty screen with nothing checked
        // posts the several-delete event with an empty list.
        if (deleteList.size() == downEntity_N_lists.size()) {
            EventBus.getDefault().post(new DownDeleteAllEvent());
        } else {
            EventBus.getDefault().post(new DownDeleteSeveralEvent(deleteList));
        }
        // removeAll matches by equals on the entities, then the adapter is refreshed and the
        // counter reset; edit mode stays on.
        downEntity_N_lists.removeAll(deleteList);
        downloading_adapter.notifyDataSetChanged();
        deleteSize = 0;
        setDeleteSize();
    }


    /**
     * Posts a single-row delete event, removes that entity from the shared list by equals, and
     * resets the selection counter to 0.
     */
    private void deleteItem(final DownEntityGen downEntityN) {
        LogUtil.e("onEvent", "deleteItem");
        EventBus.getDefault().post(new DownDeleteEvent(downEntityN));
        downEntity_N_lists.remove(downEntityN);
        deleteSize = 0;
        setDeleteSize();
    }

    /**
     * Debounce flag: a status tap sets it false and the handler restores it 800 ms later, ignoring
     * rapid repeat taps.
     */
    private boolean isClickable = true;

    @OnItemClick(R.id.lv_downloading)
    public void select(AdapterView<?> parent, View view, int position, long id) {

        DownEntityGen entity = downEntity_N_lists.get(position);

        // Outside edit mode, a tap toggles that download between running and paused.
        if (!isEditor) {
            if (!isClickable)
                return;
            // The lockout starts before the network check, so a tap made while offline also blocks
            // taps for the next 800 ms.
            isClickable = false;
            handler.sendEmptyMessageDelayed(CLICKABLE, 800);

            if (!HTTP_Tool.isNetworkConnected(DownloadingActivity.this)) {
                Toast.makeText(DownloadingActivity.this, "网络已经断开", Toast.LENGTH_SHORT).show();
                return;
            }

            // Transitions: downing and connect go to pause with a pause event; pause, fail and
            // wait go to downing with a start event. The local status is set at once so the row
            // redraws before any progress event arrives. Any other status, such as nonetwork,
            // posts nothing and changes nothing.
            if (TextUtils.equals("downing", entity.getDownload_status())) {
                entity.setDownload_status("pause");
                EventBus.getDefault().postSticky(new DownPauseEvent(entity));
            } else if (TextUtils.equals("pause", entity.getDownload_status())) {
                EventBus.getDefault().postSticky(new DownStartEvent(entity));
                entity.setDownload_status("downing");
            } else if (TextUtils.equals("fail", entity.getDownload_status())) {
                EventBus.getDefault().postSticky(new DownStartEvent(entity));
                entity.setDownload_status("downing");
            } else if (TextUtils.equals("wait", entity.getDownload_status())) {
                EventBus.getDefault().postSticky(new DownStartEvent(entity));
                entity.setDownload_status("downing");
            } else if (TextUtils.equals("connect", entity.getDownload_status())) {
                EventBus.getDefault().postSticky(new DownPauseEvent(entity));
                entity.setDownload_status("pause");
            }
            // Recomputes flag and the toggle button by the same rule as ifHaveSomeLoading. For
            // rows [pause, wait], the first pass sets start-all and continues, the second finds
            // wait, sets pause-all and breaks, so one active row is enough for pause-all.
            for (int i = 0; i < downEntity_N_lists.size(); i++) {
                if (TextUtils.equals("downing", downEntity_N_lists.get(i).getDownload_status())
                        || TextUtils.equals("connect", downEntity_N_lists.get(i).getDownload_status())
                        || TextUtils.equals("wait", downEntity_N_lists.get(i).getDownload_status())
                        || TextUtils.equals("fail", downEntity_N_lists.get(i).getDownload_status())) {
                    Drawable drawable_play = getResources().getDrawable(R.drawable.pause_round);
                    drawable_play.setBounds(0, 0, drawable_play.getMinimumWidth(), drawable_play.getMinimumHeight());
                    allPlayOrPause.setCompoundDrawables(drawable_play, null, null, null);
                    allPlayOrPause.setText("全部暂停");
                    flag = true;
                    break;
                } else {
                    Drawable drawable_pause = getResources().getDrawable(R.drawable.play_round);
                    drawable_pause.setBounds(0, 0, drawable_pause.getMinimumWidth(), drawable_pause.getMinimumHeight());
                    allPlayOrPause.setCompoundDrawables(drawable_pause, null, null, null);
                    allPlayOrPause.setText("全部开始");
                    flag = false;
                    continue;
                }
            }

        } else {
            // In edit mode the checkbox view is flipped directly, the entity's string flag is
            // inverted, and the counter moves by one. For example, checking two rows and then
            // unchecking one leaves 1.
            CheckBox select = (CheckBox) view.findViewById(R.id.select);
            select.setChecked(!select.isChecked());
            if (entity.getChecked().equals("true")) {
                entity.setChecked("false");
            } else {
                entity.setChecked("true");
            }
            if (entity.getChecked().equals("true")) {
                deleteSize++;
            } else {
                deleteSize--;
            }
            setDeleteSize();
        }

        // Runs in both modes so status and checkbox changes are redrawn.
        downloading_adapter.notifyDataSetChanged();
    }


    /**
     * Returns true as soon as any row is downing, connect, wait or fail. Paused, nonetwork or
     * other statuses do not count, and an empty list returns false.
     */
    private boolean ifHaveSomeLoading() {
        boolean ifhave_return = false;

        int size = downEntity_N_lists.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals("downing", downEntity_N_lists.get(i).getDownload_status())
                    || TextUtils.equals("connect", downEntity_N_lists.get(i).getDownload_status())
                    || TextUtils.equals("wait", downEntity_N_lists.get(i).getDownload_status())
                    || TextUtils.equals("fail", downEntity_N_lists.get(i).getDownload_status())) {
                ifhave_return = true;
                break;
            } else {
                continue;
            }
        }
        return ifhave_return;
    }


    /**
     * The counter turns the highlight colour when at least one row is selected and grey at 0, and
     * is shown in parentheses, for example "(3)".
     */
    private void setDeleteSize() {
        if (deleteSize > 0) {
            delete_num.setTextColor(getResources().getColor(R.color.color_ff7900));
        } else {
            delete_num.setTextColor(getResources().getColor(R.color.color_9));
        }
        delete_num.setText("(" + deleteSize + ")");
    }


    /**
     * Renders the rows of the activity's shared list. Because it holds the same list reference,
     * removals made by the activity show here after notifyDataSetChanged. Item ids are the row
     * positions.
     */
    public class Downloading_Adapter extends BaseAdapter {
        private Context context;
        private List<DownEntityGen> downEntityNs;
        private boolean showCheckBox = false;

        public Downloading_Adapter(Context context, List<DownEntityGen> downEntityNs) {
            this.context = context;
            this.downEntityNs = downEntityNs;
        }

        @Override
        public int getCount() {
            return downEntityNs.size();
        }

        @Override
        public Object getItem(int position) {
            return downEntityNs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            final DownEntityGen entity = downEntityNs.get(position);
            // A recycled row reuses the holder stored in its tag; a new one is inflated and its
            // child views are looked up once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.downloading_listview_item_layout, null);

                holder.checkBox = (CheckBox) convertView.findViewById(R.id.select);
                holder.tv_cacheing_title = (TextView) convertView.findViewById(R.id.tv_cacheing_title);
                holder.tv_download_status = (TextView) convertView.findViewById(R.id.tv_download_status);
                holder.tv_file_total = (TextView) convertView.findViewById(R.id.tv_file_total);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                convertView.setTag(holder);
            }

            // Checkbox visibility and checked state are set on every bind, because a recycled view
            // still carries the previous row's state.
            if (showCheckBox) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            if (entity.getChecked().equals("true")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.tv_cacheing_title.setText(entity.getTitle());

            // For downing, the speed text is written only when the speed is non-zero, so a zero
            // reading keeps whatever text the view already had. The connect branch sets no text or
            // colour.
            if (TextUtils.equals("downing", entity.getDownload_status())) {
                // The speed is passed to Formatter as a byte count and given a per-second suffix.
                String format = Formatter.formatFileSize(DownloadingActivity.this, entity.getSpeed()) + "/S";
                if (entity.getSpeed() != 0) {
                    holder.tv_download_status.setText(format);
                }
                holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_9));
            } else if (TextUtils.equals("wait", entity.getDownload_status())) {
                holder.tv_download_status.setText("等待缓存...");
                holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_9));
            } else if (TextUtils.equals("pause", entity.getDownload_status())) {
                holder.tv_download_status.setText("缓存暂停");
                holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_ff7900));
            } else if (TextUtils.equals("nonetwork", entity.getDownload_status())) {
                holder.tv_download_status.setText("已断网");
                holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_9));
            } else if (TextUtils.equals("fail", entity.getDownload_status())) {
                holder.tv_download_status.setText("缓存失败");
                holder.tv_download_status.setTextColor(context.getResources().getColor(R.color.color_9));
            } else if (TextUtils.equals("connect", entity.getDownload_status())) {
            }

            // Downloaded bytes are integer-divided by 1048576 into whole MB, so 5,767,168 bytes
            // with a size of "50" shows "5MB/50MB".
            String size = dealKbOrMb(entity);
            holder.tv_file_total.setText(entity.getDownSize() / 1048576 + "MB/" + size + "MB");


            String lesson_type = entity.getLesson_type();
            // Lesson type "9" rows use a max of 1000. Other rows use the item layout's max of 100,
            // set again because a recycled row may come from a type "9" one. Progress is
            // truncated to int.
            if (TextUtils.equals("9",lesson_type)) {
                holder.progressBar.setMax(1000);
            } else {
                holder.progressBar.setMax(100);
            }
            holder.progressBar.setProgress((int) entity.getProgress_Size());

            return convertView;
        }

        /**
         * Only stores the flag; the caller must call notifyDataSetChanged for rows to redraw.
         */
        public void setShowCheckBox(boolean showCheckBox) {
            this.showCheckBox = showCheckBox;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView tv_cacheing_title;
            TextView tv_download_status;
            TextView tv_file_total;
            ProgressBar progressBar;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // flag is saved under the key "playStop" so the pause or start state is stored when the
        // screen is destroyed.
        SpUtil.put(this, "playStop", flag);
        SpUtil.put(this, "on_off", on_off);
    }

    /**
     * Message code used to re-enable item clicks after the debounce delay.
     */
    private static final int CLICKABLE = 0;
    // Re-enables item clicks once the click debounce delay has passed
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLICKABLE:
                    isClickable = true;
                    break;
            }
        }
    };


    /**
     * Normalises the stored size to a whole-MB string for the row label. A value containing "MB"
     * loses its last two characters, so "123.4MB" becomes "123.4". A value longer than six
     * characters is treated as a byte count and integer-divided down to MB, so "52428800" becomes
     * "50". Anything else is returned unchanged.
     */
    private String dealKbOrMb(DownEntityGen entity) {
        String size;
        if (entity.getSize().contains("MB")) {
            size = entity.getSize().substring(0, entity.getSize().length() - 2);
        } else if (entity.getSize().length() > 6) {
            size = (Long.parseLong(entity.getSize()) / 1024 / 1024) + "";
        } else {
            size = entity.getSize();
        }

        return size;
    }

}
