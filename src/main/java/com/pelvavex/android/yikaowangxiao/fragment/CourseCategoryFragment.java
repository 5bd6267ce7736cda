/*
 * Lists a course's chapters, units and lessons in a RecyclerView, expands and collapses chapters
 * and units in place, and routes lesson clicks to playlist requests or material screens. Loading
 * waits for two calls: onCreateView sets isFlag and setData sets isFlag1. Whichever comes second
 * lets dealData build the adapter and start CourseCategoryControl with this fragment as callback.
 * setCourseCategoryData then stores the visible rows and the child pool, and canDownLoad fills
 * downList for downAll. The fragment listens on the default EventBus from onCreateView to
 * onDestroyView, takes is_buy from IsBuyEvent, and posts M3u8DataEvent and DownAllEvent.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.CompleteDownActivity;
import com.pelvavex.android.yikaowangxiao.CourseDetailActivity;
import com.pelvavex.android.yikaowangxiao.MaterialActivity;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.Setting_Activity;
import com.pelvavex.android.yikaowangxiao.adapter.RecyclerCategoryAdapter;
import com.pelvavex.android.yikaowangxiao.control.CourseCategoryControl;
import com.pelvavex.android.yikaowangxiao.control.ObtainM3u8Control;
import com.pelvavex.android.yikaowangxiao.event.IsBuyEvent;
import com.pelvavex.android.yikaowangxiao.event.M3u8DataEvent;
import com.pelvavex.android.yikaowangxiao.interfaces.CourseCategoryFragmentIF;
import com.pelvavex.android.yikaowangxiao.interfaces.M3u8DataIF;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.CourseSample;
import com.pelvavex.downloadvideo.bean.DownEntityGen;
import com.pelvavex.downloadvideo.bean.M3u8Bean;
import com.pelvavex.downloadvideo.db.GreenDaoManager;
import com.pelvavex.downloadvideo.event.DownAllEvent;
import com.pelvavex.downloadvideo.event.DownProgressEvent;
import com.pelvavex.downloadvideo.gen.DownEntityGenDao;
import com.pelvavex.toolslibrary.utils.HTTP_Tool;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.toolslibrary.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCategoryFragment extends Fragment implements CourseCategoryFragmentIF, M3u8DataIF, RecyclerCategoryAdapter.OnItemClickListener {
   @BindView(R.id.recycler_view)RecyclerView mRecyclerView;
    /**
     * Video lessons that downAll hands to DownAllEvent; canDownLoad clears and refills it on every
     * setCourseCategoryData, so it stays empty until data arrives.
     */
    private List<CourseSample> downList = new ArrayList<>();
    private DownEntityGenDao mMDownEntityGenDao;
    private View view;
    /**
     * Set by setData; "1" makes dealData build the adapter with the Activity context instead of
     * onCreateView building it with mContext.
     */
    private String flag = "-1";
    private Activity context;
    /**
     * Purchase state as a string: "1" lets lesson rows play or open, "0" shows a not-registered
     * toast, and any other value, including this "-1" default, makes lesson clicks do nothing.
     */
    private String is_buy = "-1";
    private Context mContext;
    private RecyclerCategoryAdapter mAdapter;
    private AlertDialog alertDialog;
    /**
     * Read from the wifiVideo preference, default true; when true, a playlist lesson clicked on
     * mobile data opens popDialog instead of loading.
     */
    private boolean wifiVideo;
    private String courseId;
    /**
     * isFlag marks that the view is bound, isFlag1 that setData ran; dealData works only when both
     * are true.
     */
    private boolean isFlag = false;
    private boolean isFlag1 = false;
    /**
     * Rows currently on screen, changed in place by isOpenOrClosed; click positions index into it.
     */
    private List<CourseSample> firstList;
    /**
     * Pool that isOpenOrClosed searches by parentId for children; canDownLoad scans it too.
     */
    private List<CourseSample> allDataList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public RecyclerCategoryAdapter getSortAdapter() {
        return mAdapter;
    }

    public void setSortAdapter(RecyclerCategoryAdapter sortAdapter) {
        this.mAdapter = sortAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        wifiVideo = (boolean) SpUtil.get(getActivity(), "wifiVideo", true);
        view = View.inflate(getActivity(), R.layout.fragment_coursecategory, null);
        ButterKnife.bind(this, view);
        isFlag = true;
        // Starts loading now if setData already ran; otherwise setData will start it.
        dealData();
        // When neither flag nor is_buy is "1", the adapter is built here with mContext from
        // onAttach; otherwise dealData built it. Example: before setData both are "-1", so this
        // branch runs, and a later setData with flag "1" makes dealData replace the adapter.
        if (!"1".equals(flag) && !"1".equals(is_buy)) {
            mAdapter = new RecyclerCategoryAdapter(mContext);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter.setOnItemClickListener(this);
        }
        return view;
    }

    /**
     * Offline shows a connect-network toast and mobile data a connect-wifi toast. Otherwise the
     * host, which must be a CourseDetailActivity, supplies myCourseBean fields copied into a
     * CourseItemBeanGen that is posted with downList.
     */
    public void downAll() {
        if (!HTTP_Tool.isNetworkConnected(getActivity())) {
            new MyToast(2, getActivity(), "请先连接网络");
        } else if (HTTP_Tool.isMobileNet(getActivity())) {
            new MyToast(2, getActivity(), "请先连接wifi网络");
        } else {
            CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getActivity();
            CourseItemBeanGen progressItem = new CourseItemBeanGen();
            progressItem.setPrice(courseDetailActivity.myCourseBean.getPrice());
            progressItem.setTitle(courseDetailActivity.myCourseBean.getTitle());
            progressItem.setSize(courseDetailActivity.myCourseBean.getTitle());
            progressItem.setPreferential(courseDetailActivity.myCourseBean.getPreferential());
            progressItem.setImage(courseDetailActivity.myCourseBean.getImage());
            progressItem.setId(courseDetailActivity.myCourseBean.getId());
            progressItem.setChecked(courseDetailActivity.myCourseBean.getChecked());
            progressItem.setSum(courseDetailActivity.myCourseBean.getSum());
            EventBus.getDefault().post(new DownAllEvent(progressItem, downList));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a change made in Setting_Activity, which popDialog
        // opens, applies to the next click.
        wifiVideo = (boolean) SpUtil.get(getActivity(), "wifiVideo", true);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Keeps both lists for clicks and for canDownLoad, passes the current is_buy to the adapter,
     * then updates the host's download button.
     */
    @Override
    public void setCourseCategoryData(List<CourseSample> firstDataList, List<CourseSample> allDataLists) {
        firstList = firstDataList;
        allDataList = allDataLists;
        mAdapter.getCategoryData(firstDataList, is_buy);

        mAdapter.notifyDataSetChanged();
        // A detached fragment has no activity, so the button update is skipped.
        if (getActivity() != null) {
            TextView downLoad = (TextView) getActivity().findViewById(R.id.download);
            // canDownLoad also refills downList and pushes the video count and size to the host,
            // so it runs on every data update. With nothing downloadable, the button is greyed out
            // and made unclickable.
            if (canDownLoad()) {
                downLoad.setClickable(true);
                downLoad.setTextColor(getResources().getColor(R.color.color_6));
                downLoad.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.download), null, null);
            } else {
                downLoad.setTextColor(getResources().getColor(R.color.color_dddddd));
                downLoad.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ml_xia_no), null, null);
                downLoad.setClickable(false);

            }
        }
    }

    /**
     * Scans firstList and then allDataList for rows with lesson_type "1", currentType "lesson" and
     * a non-empty videoSize, collects them into downList and sums their sizes as bytes. Example:
     * sizes "1048576" and "2097152" give videoNum 2 and videoSize 3145728, which Formatter turns
     * into readable text for the host. A non-numeric videoSize makes Long.parseLong throw
     * NumberFormatException.
     */
    private boolean canDownLoad() {
        boolean flag = false;
        int videoNum = 0;
        long videoSize = 0;
        List<CourseSample> all = new ArrayList<>();
        downList.clear();
        all.addAll(firstList);
        all.addAll(allDataList);
        for (CourseSample sampample : all) {
            if ("1".equals(sampample.getLesson_type()) && "lesson".equals(sampample.getCurrentType()) && !TextUtils.isEmpty(sampample.getVideoSize())) {
                flag = true;
                videoNum++;
                videoSize += Long.parseLong(sampample.getVideoSize());
                downList.add(sampample);
            }
        }

        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
        activity.setVideoNum(videoNum + "");
        activity.setVideoTotalSize(Formatter.formatFileSize(getActivity(), videoSize));
        return flag;
    }


    /**
     * The dialog is kept in alertDialog so that both button listeners can cancel it; textThink
     * only closes it, and textSure opens Setting_Activity and then closes it.
     */
    public void popDialog() {
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.open_settting_alert, null);
        TextView textThink = (TextView) view1.findViewById(R.id.textThink);
        TextView textSure = (TextView) view1.findViewById(R.id.textSure);
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setView(view1);
        alertDialog.show();
        textThink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        textSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Setting_Activity.class);
                startActivity(intent);
                alertDialog.cancel();
            }
        });
    }

    /**
     * Relays the playlist result with its lesson id onto the default EventBus; this fragment does
     * not subscribe to M3u8DataEvent itself.
     */
    @Override
    public void getM3u8Data(M3u8Bean result, String idId) {
        EventBus.getDefault().post(new M3u8DataEvent(result,idId));
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void message(String msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownProgressEvent response) {
        response.getDownEntityN();
    }

    /**
     * Only is_buy changes here. The adapter keeps the value it got in setCourseCategoryData until
     * data arrives again, while onItemClick reads the new value at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsBuyEvent(IsBuyEvent isbuyevent) {
        String isbug = isbuyevent.getIsbug();
        is_buy = isbug;
    }

    public void setData(Activity context, String courseId, String flag, String is_buy) {

        this.context = context;
        this.flag = flag;
        this.is_buy = is_buy;
        this.courseId = courseId;
        isFlag1 = true;
        dealData();
        Log.e("dasdasd",flag);
        Log.e("dasdasd",is_buy);

    }

    /**
     * Runs in whichever of onCreateView and setData comes second, and again if the view is
     * recreated, since both flags stay true. A "1" in flag, checked first, or in is_buy builds the
     * adapter with the Activity context; CourseCategoryControl starts in every case.
     */
    private void dealData() {
        if (isFlag && isFlag1) {
            Log.e("dasdasd","555555555555555555555555555");
            if ("1".equals(flag)) {
                Log.e("dasdasd","666666666666666666666666666");
                mAdapter = new RecyclerCategoryAdapter(context);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mAdapter.setOnItemClickListener(this);
            } else if ("1".equals(is_buy)) {
                Log.e("dasdasd","7777777777777777777777777777777777");
                mAdapter = new RecyclerCategoryAdapter(context);
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                mAdapter.setOnItemClickListener(this);
            }
            new CourseCategoryControl(this, context, courseId);
        }
    }

    /**
     * Toggles the row at position, whose key imageViewtag is currentType plus id, such as
     * "chapter12". childList, empty from onItemClick, gets that key and its direct children's keys
     * from allDataList, so parentId values must use the same type-plus-id form.
     */
    public void isOpenOrClosed(List<String> childList,String imageViewtag, int position ) {
        if (!childList.contains(imageViewtag)) {
            childList.add(imageViewtag);
        }
        boolean b = firstList.get(position).isHaveChild();
        if (b) {//判断有无子集
            for (int i = 0; i < allDataList.size(); i++) {
                if (allDataList.get(i).getParentId().equals(imageViewtag) && !childList.contains(allDataList.get(i).getCurrentType() + allDataList.get(i).getId())) {
                    childList.add(allDataList.get(i).getCurrentType() + allDataList.get(i).getId());
                }

            }
            // Collapsing removes every visible row whose parentId is in childList, which covers
            // children and grandchildren, and resets their showChild so they reopen closed. The
            // count removed is reported as one range after position. Example: 5 rows, with a
            // chapter at 0, a unit at 1 and its lessons at 2 and 3; 2 rows remain, and rows 1 to 3
            // are reported removed.
            boolean showState = firstList.get(position).isShowChild();
            if (showState) {
                firstList.get(position).setShowChild(false);
                int num = firstList.size();
                for (int j = 0; j < firstList.size(); j++) {
                    if (childList.contains(firstList.get(j).getParentId())) {
                        firstList.get(j).setShowChild(false);
                        firstList.remove(firstList.get(j));
                        // Step back so the row that slid into index j is checked too.
                        j--;
                    }
                }
                mAdapter.notifyItemRangeRemoved(position + 1, num - firstList.size());
            } else {
                // Expanding inserts only direct children, each after the previous one, so
                // allDataList order is kept. position moves with each insert, which is why
                // insertStart is saved first. Example: children A and B of row 2 land at 3 and 4,
                // and range (3, 2) is reported.
                firstList.get(position).setShowChild(true);
                LogUtil.e("firstList", firstList.size() + "???");

                int preSize = firstList.size();
                int insertStart = position + 1;
                for (int i = 0; i < allDataList.size(); i++) {
                    if (allDataList.get(i).getParentId().equals(imageViewtag)) {
                        firstList.add(position + 1, allDataList.get(i));
                        position++;
                    }
                }
               int nextSize = firstList.size();
                LogUtil.e("firstList", firstList.size() + "???=======" + allDataList.size());

                mAdapter.notifyItemRangeInserted(insertStart, nextSize - preSize);
            }
        }
   }
    /**
     * Chapter and unit rows toggle, lesson rows depend on is_buy and lesson_type, and any other
     * currentType shows the please-register toast.
     */
    @Override
    public void onItemClick(int position) {
        firstList.get(position).getZhiboStatus();
        String nae = firstList.get(position).getName();
        String id = firstList.get(position).getId();
        String lesson_type = firstList.get(position).getLesson_type();
        String inPact = firstList.get(position).getInPack();
        String type = firstList.get(position).getCurrentType();
        String typeId = firstList.get(position).getId();
        String imageViewtag= type+typeId;
        String course_id= firstList.get(position).getCourse_id();
        List<String> childList = new ArrayList<String>();
        Log.e("dasdasd","type============="+type);
        Log.e("dasdasd","lesson_type============="+lesson_type);

        if (type.equals("chapter")){
            isOpenOrClosed(childList,imageViewtag,position);
        }
        else if (type.equals("unit")){
            isOpenOrClosed(childList,imageViewtag,position);
        }
        else if (type.equals("lesson")){
            if (is_buy.equals("0")) {
                new ToastUtil(context, "您还没有报名");
            } else if (is_buy.equals("1")) {
                // Lesson type "1" requests an m3u8 playlist. Offline only shows a toast; on mobile
                // data the settings dialog appears when wifiVideo is on, and otherwise
                // ObtainM3u8Control is started with this fragment as its M3u8DataIF.
                if ("1".equals(lesson_type)) {
                    if (!HTTP_Tool.isNetworkConnected(getActivity())) {
                        new MyToast(2, getActivity(), "请先连接网络");
                    } else if (HTTP_Tool.isMobileNet(getActivity())) {
                        if (wifiVideo) {
                            popDialog();
                        } else {
                            new ObtainM3u8Control(getActivity(), this, id, inPact, course_id);
                        }
                        // The row is marked current even when only the dialog was shown.
                        mAdapter.setCurrentvideostatus(position);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        new ObtainM3u8Control(getActivity(), this, id, inPact, course_id);
                        mAdapter.setCurrentvideostatus(position);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (TextUtils.equals("9", lesson_type)) {
                    LogUtil.e("complete", "pre=============");

                    DownEntityGen downEntityGen = null;
                    // Without a user name or an open database helper the query is skipped,
                    // downEntityGen stays null and MaterialActivity opens.
                    if(TextUtils.isEmpty(Properties.userName) || Properties.openHelper == null){
                        //数据库异常
                        LogUtil.e("PropertiesError",Properties.userName+"???"+ Properties.m3u8Url);
                    }else{
                        LogUtil.e("Properties",Properties.userName+"???"+ Properties.m3u8Url);
                        mMDownEntityGenDao = GreenDaoManager.getInstance().getDownEntityGenDao();
                        // greenDAO's unique() returns null when no row matches and throws when
                        // several do.
                        downEntityGen = mMDownEntityGenDao.queryBuilder()
                                .where(DownEntityGenDao.Properties.Download_status.eq("complete"))
                                .where(DownEntityGenDao.Properties.Id.eq(id))
                                .build().unique();
                    }

                    LogUtil.e("complete", "none=============");
                    if (downEntityGen == null) {
                        LogUtil.e("complete", "complete=============");
                        CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getActivity();
                        Intent intent = new Intent(getActivity(), MaterialActivity.class);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("title", courseDetailActivity.myCourseBean.getTitle());
                        intent.putExtra("image", courseDetailActivity.myCourseBean.getImage());
                        // The CourseSample row is passed as an extra, so it must be Serializable
                        // or Parcelable for putExtra to accept it.
                        intent.putExtra("lessondata", firstList.get(position));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("CourseItemBeanID", courseId);
                        intent.putExtra("CourseItemBeanTitle", nae);
                        intent.setClass(getActivity(), CompleteDownActivity.class);
                        startActivity(intent);
                    }
                }
            }
        } else {
            ToastUtil.makeText(mContext, "请先报名",0);
        }
    }


}
