/*
 * Shows one course's detail screen: initView reads the login flag and the intent's "flag" and
 * "course_id", binds views, starts a detail request, adds a first fragment, starts a loopback HTTP
 * server and creates a VideoPresenter on the header frame. The detail result comes back through
 * setCourseDetailData, which fills the header, picks the bottom bar by purchase state and may
 * start a package request answered in setCoursePackageData. The introduction, category and about
 * fragments share container R.id.fl; the list field records which are added, so each is added once
 * and is then only shown or hidden. Enrolling runs through signUp to free enrollment, order
 * confirmation (request 200) or login (request 500), and every success path switches the screen to
 * the category tab. Download-all mode lives in the static isDownloadAll, and M3u8DataEvent events
 * start playback.
 */
package com.pelvavex.android.yikaowangxiao;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvavex.android.yikaowangxiao.adapter.PackageAdapter;
import com.pelvavex.android.yikaowangxiao.bean.CourseDetailBean;
import com.pelvavex.android.yikaowangxiao.bean.CoursePackageBean;
import com.pelvavex.android.yikaowangxiao.bean.CoursePackageBeanData;
import com.pelvavex.android.yikaowangxiao.bean.OrderConfirmBean;
import com.pelvavex.android.yikaowangxiao.bean.PackageBean;
import com.pelvavex.android.yikaowangxiao.bean.SignResultBean;
import com.pelvavex.android.yikaowangxiao.control.CourseDetailDataControl;
import com.pelvavex.android.yikaowangxiao.control.CoursePackageControl;
import com.pelvavex.android.yikaowangxiao.control.SignResultControl;
import com.pelvavex.android.yikaowangxiao.event.IsBuyEvent;
import com.pelvavex.android.yikaowangxiao.event.M3u8DataEvent;
import com.pelvavex.android.yikaowangxiao.fragment.CourseAboutFragment;
import com.pelvavex.android.yikaowangxiao.fragment.CourseCategoryFragment;
import com.pelvavex.android.yikaowangxiao.fragment.CourseIntroductionFragment;
import com.pelvavex.android.yikaowangxiao.interfaces.CourseDetailIF;
import com.pelvavex.android.yikaowangxiao.interfaces.CoursePackageIF;
import com.pelvavex.android.yikaowangxiao.interfaces.SignResultIF;
import com.pelvavex.android.yikaowangxiao.server.MyNanoHTTPD;
import com.pelvavex.android.yikaowangxiao.server.NanoHTTPD;
import com.pelvavex.android.yikaowangxiao.utils.DateUtils;
import com.pelvavex.android.yikaowangxiao.utils.SpUtil;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.video.VideoPresenter;
import com.pelvavex.android.yikaowangxiao.view.MyListView;
import com.pelvavex.downloadvideo.Properties;
import com.pelvavex.downloadvideo.bean.CourseItemBeanGen;
import com.pelvavex.downloadvideo.bean.M3u8Bean;
import com.pelvavex.downloadvideo.event.DownDeleteCourseEvent;
import com.pelvavex.toolslibrary.utils.MemoryUtil;
import com.pelvavex.toolslibrary.utils.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The control objects built in this class are given this activity, which receives their results
 * through the CourseDetailIF, CoursePackageIF and SignResultIF callbacks; View.OnClickListener
 * serves the views wired in initViews.
 */
public class CourseDetailActivity extends BaseActivity implements CourseDetailIF, CoursePackageIF, SignResultIF, View.OnClickListener {
    private ImageView back;
    private TextView download;
    private ScrollView scrollView;
    private TextView description;
    private TextView category;
    private TextView relative;
    private List<Fragment> list;
    private View descriptionLine;
    private View categoryLine;
    private View relativeLine;
    private LinearLayout llDescription;
    private LinearLayout llCategory;
    private LinearLayout llRelative;
    private TextView consultation;
    private TextView telephone;
    private TextView immdiateSign;
    private ImageView share;
    private RelativeLayout bottom;
    private RelativeLayout updateBottom;
    private ImageView qq;
    private ImageView phone;
    private TextView bottomPrice;
    private FrameLayout adImage;
    private TextView courseTitle;
    private TextView price;
    private TextView lessonHours;
    private TextView timeVality;
    private TextView personNum;
    private CourseAboutFragment aboutFragment;
    private CourseCategoryFragment categoryFragment;
    private CourseIntroductionFragment introductionFragment;
    private SpannableString spanString;
    private ArrayList<PackageBean> packageBeans = new ArrayList<>();
    private MyListView packageListView;
    private PackageAdapter packageAdapter;
    private ImageView arrowImg;
    private ArrayList<PackageBean> twoData = new ArrayList<>();
    /**
     * True while the package list is expanded to every entry; arrowImg clicks toggle it.
     */
    private boolean arrowFlag = false;
    private String descriStr;
    private String goalStr;
    private String audiencesStr;
    private String contentStr;
    private String qqNum;
    private String phoneNum;
    private int[] imageids;
    /**
     * Intent extra. "1" opens straight on the category tab and hides the description and relative
     * tabs; for "2" and "3", a bought course gets the category fragment added in
     * setCourseDetailData.
     */
    private String flag;
    private boolean isplayOrDown = false;
    private LinearLayout ll_package;
    private boolean is_quanping = false;
    private TextView recoryMind;
    private int is_show_time = 0;
    /**
     * Read from SpUtil in initView and onResume and again after a login result; signUp branches on
     * it.
     */
    private boolean isLogin;
    @BindView(R.id.gif)
    RelativeLayout gif;

    private CourseDetailBean bean;
    private CoursePackageBean coursePackageBean;
    /**
     * Full package list from the server, shown when expanded; twoCoursePackages holds only its
     * first two entries for the collapsed view.
     */
    private ArrayList<CoursePackageBeanData> coursePackages = new ArrayList<>();
    private ArrayList<CoursePackageBeanData> twoCoursePackages = new ArrayList<>();
    private String courseId;
    /**
     * Price string from the detail data; signUp treats exactly "0.00" as free and enrolls directly
     * instead of opening order confirmation.
     */
    private String preferential;
    private String videoNum;
    private String videoTotalSize;
    /**
     * Static, so it outlives this activity and can be read without a reference to it; each change
     * here is followed by notifyDataSetChanged on the category fragment's adapter, and onDestroy
     * resets it to false.
     */
    public static boolean isDownloadAll = false;
    /**
     * Toggled by downloadImg: true after download-all was started, false after it was cancelled.
     */
    private boolean downallFlag = false;
    private M3u8Bean m3u8Bean;
    /**
     * Filled by initVideoCourseBean from the detail data; its id is what the cancel-all event
     * carries.
     */
    public CourseItemBeanGen myCourseBean = new CourseItemBeanGen();
    @BindView(R.id.iv_thumb_image)
    ImageView mIvThumbImage;
    private VideoPresenter videoPresenter;
    /**
     * Purchase state from the detail data ("1" bought, "0" not), set to "1" after a successful
     * enrollment and passed to the category fragment.
     */
    private String is_buy;
    @BindView(R.id.downBottom)
    RelativeLayout downBottom;
    @BindView(R.id.downloadImg)
    ImageView downloadImg;
    @BindView(R.id.downloadTv)
    TextView downloadTv;
    @BindView(R.id.exitDown)
    TextView exitDown;
    @BindView(R.id.memoryTv)
    TextView memoryTv;
    @BindView(R.id.rl_detial)
    RelativeLayout rlDetial;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on while this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isLogin = (boolean) SpUtil.get(this, "isLogin", false);
        // flag and courseId must be read before initViews, which hides tabs by flag, and before
        // initData, which requests by courseId.
        flag = getIntent().getStringExtra("flag");
        courseId = getIntent().getStringExtra("course_id");
        // initViews must run first: it creates list and the underline views that addFirstPage
        // uses.
        initViews();
        initData();
        addFirstPage();
        // HTTP server on the loopback address, port 23456; a start failure is only printed so the
        // screen still opens, and onDestroy stops it.
        nanoHttpd = new MyNanoHTTPD("127.0.0.1", 23456);
        try {
            nanoHttpd.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Created after initViews because adImage, the frame the presenter draws into, is found
        // there.
        videoPresenter = new VideoPresenter(this, adImage, false);


    }

    private NanoHTTPD nanoHttpd;

    @Override
    public void onResume() {
        super.onResume();
        if (videoPresenter != null) {
            videoPresenter.onResume();
        }
        // Re-read on every return to the screen so a login done elsewhere is seen by the next
        // signUp.
        isLogin = (boolean) SpUtil.get(this, "isLogin", false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPresenter != null) {
            // Passes configuration changes on to the video presenter.
            videoPresenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onPause() {
        // The presenter is paused before the activity's own onPause runs.
        if (videoPresenter != null) {
            videoPresenter.onPause();
        }
        super.onPause();
    }

    //fragmen第一次展示
    private void addFirstPage() {
        introductionFragment = new CourseIntroductionFragment();
        aboutFragment = new CourseAboutFragment();
        categoryFragment = new CourseCategoryFragment();
        if ("1".equals(flag)) {
            categoryLine.setVisibility(View.VISIBLE);
            getFragmentManager().beginTransaction().add(R.id.fl, categoryFragment).commit();
            list.add(categoryFragment);
        } else {
            descriptionLine.setVisibility(View.VISIBLE);
            getFragmentManager().beginTransaction().add(R.id.fl, introductionFragment).commit();
            list.add(introductionFragment);
        }

    }

    //接口获取数据
    private void initData() {
        // Constructing the control starts the request; its result arrives in setCourseDetailData
        // and the object itself is not kept. onActivityResult calls this again after login to
        // refresh the purchase state.
        CourseDetailDataControl courseDetailDataControl = new CourseDetailDataControl(this, this, courseId);
    }

    //初始化控件
    private void initViews() {
        scrollView = ((ScrollView) this.findViewById(R.id.scrollView));
        back = ((ImageView) this.findViewById(R.id.back));
        back.setOnClickListener(this);
        share = ((ImageView) this.findViewById(R.id.share));
        share.setOnClickListener(this);
        adImage = this.findViewById(R.id.adImage);
        courseTitle = ((TextView) this.findViewById(R.id.courseTitle));
        price = ((TextView) this.findViewById(R.id.price));
        lessonHours = ((TextView) this.findViewById(R.id.lessonHours));
        timeVality = ((TextView) this.findViewById(R.id.timeVality));
        personNum = ((TextView) this.findViewById(R.id.personNum));
        packageListView = ((MyListView) this.findViewById(R.id.packageListView));
        arrowImg = ((ImageView) this.findViewById(R.id.arrowImg));
        arrowImg.setOnClickListener(this);
        llDescription = ((LinearLayout) this.findViewById(R.id.llDescription));
        llCategory = ((LinearLayout) this.findViewById(R.id.llCategory));
        llRelative = ((LinearLayout) this.findViewById(R.id.llRelative));
        // With flag "1" only the category tab remains, so flag must already be read here.
        if ("1".equals(flag)) {
            llDescription.setVisibility(View.GONE);
            llRelative.setVisibility(View.GONE);
        }
        description = ((TextView) this.findViewById(R.id.description));
        category = ((TextView) this.findViewById(R.id.category));
        relative = ((TextView) this.findViewById(R.id.relative));
        description.setOnClickListener(this);
        category.setOnClickListener(this);
        relative.setOnClickListener(this);
        descriptionLine = this.findViewById(R.id.descriptionLine);
        categoryLine = this.findViewById(R.id.categoryLine);
        relativeLine = this.findViewById(R.id.relativeLine);
        // Must exist before addFirstPage, which records the first added fragment in it.
        list = new ArrayList<>();

        bottom = ((RelativeLayout) this.findViewById(R.id.bottom));
        qq = ((ImageView) this.findViewById(R.id.qq));
        qq.setOnClickListener(this);
        phone = ((ImageView) this.findViewById(R.id.phone));
        phone.setOnClickListener(this);
        bottomPrice = ((TextView) this.findViewById(R.id.bottomPrice));
        immdiateSign = ((TextView) this.findViewById(R.id.immdiateSign));
        immdiateSign.setOnClickListener(this);

        updateBottom = ((RelativeLayout) this.findViewById(R.id.updateBottom));
        download = ((TextView) this.findViewById(R.id.download));
        download.setOnClickListener(this);

        consultation = ((TextView) this.findViewById(R.id.consultation));
        consultation.setOnClickListener(this);

        telephone = ((TextView) this.findViewById(R.id.telephone));
        telephone.setOnClickListener(this);
        recoryMind = ((TextView) this.findViewById(R.id.recoryMind));
        recoryMind.setOnClickListener(this);
        ll_package = this.findViewById(R.id.ll_package);
        adImage.setLongClickable(true);
    }

    @Override
    public void onClick(View v) {

        // The three tab cases move the underline and show one fragment while hiding the other two.
        switch (v.getId()) {
            case R.id.description:
                descriptionLine.setVisibility(View.VISIBLE);
                categoryLine.setVisibility(View.INVISIBLE);
                relativeLine.setVisibility(View.INVISIBLE);
                getFragmentManager().beginTransaction().show(introductionFragment).hide(aboutFragment).hide(categoryFragment).commit();
                break;
            case R.id.category:
                descriptionLine.setVisibility(View.INVISIBLE);
                categoryLine.setVisibility(View.VISIBLE);
                relativeLine.setVisibility(View.INVISIBLE);
                // Adds the category fragment on first use only; setData runs on every click so it
                // gets the current is_buy.
                if (!list.contains(categoryFragment)) {
                    list.add(categoryFragment);
                    getFragmentManager().beginTransaction().add(R.id.fl, categoryFragment).commit();
                }
                categoryFragment.setData(this, courseId, flag, is_buy);
                getFragmentManager().beginTransaction().show(categoryFragment).hide(aboutFragment).hide(introductionFragment).commit();
                break;
            case R.id.relative:
                descriptionLine.setVisibility(View.INVISIBLE);
                categoryLine.setVisibility(View.INVISIBLE);
                relativeLine.setVisibility(View.VISIBLE);
                // Same lazy add for the about fragment, which is given only the course id.
                if (!list.contains(aboutFragment)) {
                    list.add(aboutFragment);
                    getFragmentManager().beginTransaction().add(R.id.fl, aboutFragment).commit();
                }
                aboutFragment.setData(this, courseId);
                getFragmentManager().beginTransaction().show(aboutFragment).hide(introductionFragment).hide(categoryFragment).commit();
                break;
            case R.id.arrowImg:
                // Each toggle builds a new adapter: expanded uses every package, collapsed uses
                // the two-entry list. Example: with 5 packages, collapsed shows 2 and expanded
                // shows 5.
                arrowFlag = !arrowFlag;
                if (arrowFlag) {
                    arrowImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                    packageAdapter = new PackageAdapter(this, coursePackages);
                    packageListView.setAdapter(packageAdapter);
                } else {
                    // Collapsing shortens the list, so the scroll view returns to the top first.
                    scrollView.scrollTo(0, 0);
                    arrowImg.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
                    packageAdapter = new PackageAdapter(this, twoCoursePackages);
                    packageListView.setAdapter(packageAdapter);
                }
                packageAdapter.notifyDataSetChanged();
                break;
            case R.id.immdiateSign:
                signUp();
                break;
            case R.id.qq:
                // The contact link from the detail data is parsed as a URI and opened with
                // ACTION_VIEW; if it is empty, a toast is shown instead.
                if (!TextUtils.isEmpty(qqNum)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqNum)));
                } else {
                    ToastUtil toastUtil = new ToastUtil(this, "QQ号码为空");
                }
                break;
            case R.id.phone:
                // ACTION_DIAL opens the dialer with the number filled in without placing the call.
                if (!TextUtils.isEmpty(phoneNum)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtil toastUtil = new ToastUtil(this, "电话号码为空");
                }
                break;
            case R.id.download:
                // Enters download-all mode: both purchase bars are hidden and downBottom shows
                // count, total size and free space. Example: videoNum "12", videoTotalSize "300MB"
                // and free space "5GB" give "共12个/300MB, 可用空间5GB".
                isDownloadAll = true;
                categoryFragment.getSortAdapter().notifyDataSetChanged();
                bottom.setVisibility(View.GONE);
                updateBottom.setVisibility(View.GONE);
                downBottom.setVisibility(View.VISIBLE);
                String availableSize = MemoryUtil.getSD_AvailableSize1(this);
                memoryTv.setText("共" + videoNum + "个/" + videoTotalSize + ", " + "可用空间" + availableSize);
                break;
            case R.id.consultation:
                // Same link handling as the qq icon, but the empty case uses a MyToast of type 2.
                if (!TextUtils.isEmpty(qqNum)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqNum)));
                } else {
                    MyToast mMyToast = new MyToast(2, this, "QQ号码为空");
                }
                break;

            case R.id.telephone:
                if (!TextUtils.isEmpty(phoneNum)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    MyToast mMyToast = new MyToast(2, this, "电话号码为空");
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    //立即报名
    private void signUp() {
        // Not logged in opens Login_Activity for request 500; logged in and free enrolls through
        // SignResultControl, answered in setSignData; otherwise an OrderConfirmBean is built from
        // the detail data and sent for request 200. bean and preferential come from
        // setCourseDetailData, so that call must have run first.
        if (isLogin) {
            if (preferential.equals("0.00")) {
                new SignResultControl(this, this, courseId);
            } else {
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                OrderConfirmBean orderConfirmBean = new OrderConfirmBean();
                orderConfirmBean.setCourseName(bean.getData().getTitle());
                orderConfirmBean.setCourseEndTime(DateUtils.changeTimeFormat(bean.getData().getCourse_validity()));
                orderConfirmBean.setCourseHour(bean.getData().getLessonnum());
                orderConfirmBean.setCoursePrice(bean.getData().getPreferential());
                orderConfirmBean.setCourseImageUrl(bean.getData().getImage());
                orderConfirmBean.setCourseId(bean.getData().getId());
                orderConfirmBean.setComplimentaryBook(bean.getData().getComplimentary_book());

                Bundle bundle = new Bundle();
                bundle.putSerializable("orderConfirmBean", orderConfirmBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 200);
            }

        } else {
            Intent intent = new Intent(this, Login_Activity.class);
            intent.putExtra("course_fragemnt", true);
            startActivityForResult(intent, 500);
        }
    }


    /**
     * mkdir creates only the last directory level. The bitmap is written only when no file of that
     * name exists yet, so an existing image is left untouched; write errors are printed and
     * swallowed.
     */
    public void storeImageToSDCARD(Bitmap colorImage, String ImageName, String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        File imagefile = new File(file, ImageName + ".jpg");
        if (!imagefile.exists()) {
            try {
                imagefile.createNewFile();
                FileOutputStream fos = new FileOutputStream(imagefile);
                colorImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The external storage directory is looked up only when the storage state is MEDIA_MOUNTED.
     */
    public String getSDPath() {

        File sdDir = null;

        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (sdCardExist) {

            sdDir = Environment.getExternalStorageDirectory();

        }

        return sdDir.toString();
    }

    /**
     * exitDown leaves download mode and shows the download bar again. downloadImg alternates: the
     * first press sets the stop icon and calls downAll on the category fragment; the next press
     * restores the icon and posts DownDeleteCourseEvent with this course's id and false.
     */
    @OnClick({R.id.exitDown, R.id.downloadImg})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.exitDown:
                isDownloadAll = false;
                categoryFragment.getSortAdapter().notifyDataSetChanged();
                downBottom.setVisibility(View.GONE);
                updateBottom.setVisibility(View.VISIBLE);

                break;
            case R.id.downloadImg:
                isDownloadAll = true;
                downallFlag = !downallFlag;
                if (downallFlag) {
                    downloadImg.setImageResource(R.drawable.ml_stopall);
                    downloadTv.setText("取消全部");

                    categoryFragment.getSortAdapter().notifyDataSetChanged();
                    categoryFragment.downAll();
                } else {
                    downloadImg.setImageResource(R.drawable.ml_xzall);
                    downloadTv.setText("下载全部");
                    EventBus.getDefault().post(new DownDeleteCourseEvent(myCourseBean.getId(), false));

                }

                break;

        }
    }

    //页面刷新
    @Override
    public void setCourseDetailData(CourseDetailBean courseDetailBean) {
        // Hides the loading view, stores the bean and builds the download bean before anything
        // reads them. Bought courses show updateBottom and only the category tab; any other is_buy
        // value shows the price bar.
        gif.setVisibility(View.GONE);
        bean = courseDetailBean;
        is_buy = bean.getData().getIs_buy();
        initVideoCourseBean();
        if ("1".equals(is_buy)) {//购买首页刷新
            bottom.setVisibility(View.GONE);
            updateBottom.setVisibility(View.VISIBLE);
            categoryLine.setVisibility(View.VISIBLE);
            llDescription.setVisibility(View.GONE);
            llRelative.setVisibility(View.GONE);
            categoryLine.setVisibility(View.VISIBLE);
            // With flag "1" the category fragment was already added in addFirstPage, so only "2"
            // and "3" add it here; list is reset so it holds just that fragment.
            if ("3".equals(flag) || "2".equals(flag)) {
                if (!categoryFragment.isAdded()) getFragmentManager().beginTransaction().add(R.id.fl, categoryFragment).commit();
                if (list != null && list.size() != 0) {
                    list.clear();
                }
                list.add(categoryFragment);
            }

        } else if ("0".equals(is_buy)) {

            bottom.setVisibility(View.VISIBLE);
            updateBottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
            updateBottom.setVisibility(View.GONE);
        }
        // Loads the course image into the thumbnail, with a placeholder shown while loading.
        Glide.with(this).load(bean.getData().getImage()).placeholder(R.drawable.background).into(mIvThumbImage);

        // Kept for signUp's free-course check and shown in both price labels.
        preferential = bean.getData().getPreferential();
        phoneNum = bean.getData().getInformation_tel();
        qqNum = bean.getData().getInformation_link();
        courseTitle.setText(bean.getData().getTitle());
        price.setText("￥" + preferential);
        bottomPrice.setText("￥" + preferential);
        lessonHours.setText(bean.getData().getLessonnum() + "课时");
        timeVality.setText("有效期至" + DateUtils.changeTimeFormat(bean.getData().getCourse_validity()));
        personNum.setText("已有" + bean.getData().getSale_num() + "报名");
        descriStr = bean.getData().getDescri();
        goalStr = bean.getData().getGoals();
        audiencesStr = bean.getData().getAudiences();
        contentStr = bean.getData().getContent();
        // Only courses with is_package 1 request packages; the answer arrives in
        // setCoursePackageData.
        if (bean.getData().getIs_package() == 1) {
            CoursePackageControl coursePackageControl = new CoursePackageControl(this, this, courseId);
        }
        // The fragment transactions and setData calls are wrapped so an IllegalStateException is
        // printed instead of ending the activity.
        try {
            // flag "1" or a bought course shows the category fragment with the current state;
            // otherwise the introduction fragment gets the four text fields.
            if ("1".equals(flag)) {
                getFragmentManager().beginTransaction().show(categoryFragment).hide(aboutFragment).hide(introductionFragment).commit();
                categoryFragment.setData(this, courseId, flag, is_buy);
            } else {
                if ("1".equals(is_buy)) {
                    getFragmentManager().beginTransaction().show(categoryFragment).hide(aboutFragment).hide(introductionFragment).commit();
                    categoryFragment.setData(this, courseId, flag, is_buy);
                } else {
                    descriStr = bean.getData().getDescri();
                    goalStr = bean.getData().getGoals();
                    audiencesStr = bean.getData().getAudiences();
                    contentStr = bean.getData().getContent();
                    introductionFragment.setData(descriStr, goalStr, audiencesStr, contentStr);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //生成下载bean
    private void initVideoCourseBean() {
        myCourseBean.setId(bean.getData().getId());
        myCourseBean.setTitle(bean.getData().getTitle());
        myCourseBean.setPreferential(bean.getData().getPreferential());
        myCourseBean.setPrice(bean.getData().getPrice());
        myCourseBean.setCourse_validity(bean.getData().getCourse_validity());
        myCourseBean.setLessonnum(bean.getData().getLessonnum());
        myCourseBean.setSale_num(bean.getData().getSale_num());
        myCourseBean.setImage(bean.getData().getImage());
    }

    //套餐
    @Override
    public void setCoursePackageData(CoursePackageBean coursePackageBean) {
        this.coursePackageBean = coursePackageBean;
        // Server flag "1" shows the package section. More than two entries show the arrow and
        // start collapsed on the first two; two or fewer hide the arrow and show them all.
        if (coursePackageBean.getFlag().equals("1")) {
            ll_package.setVisibility(View.VISIBLE);
            // coursePackages is replaced by the bean's own list rather than filled in place.
            coursePackages = coursePackageBean.getData();
            if (coursePackages.size() > 2) {
                arrowImg.setVisibility(View.VISIBLE);
                // Cleared before refilling so a repeated callback does not pile up entries.
                twoCoursePackages.clear();
                for (int i = 0; i < 2; i++) {
                    CoursePackageBeanData coursePackageBeanData = coursePackages.get(i);
                    twoCoursePackages.add(coursePackageBeanData);
                }
                packageAdapter = new PackageAdapter(this, twoCoursePackages);
            } else {
                arrowImg.setVisibility(View.GONE);
                packageAdapter = new PackageAdapter(this, coursePackages);
            }
            packageListView.setAdapter(packageAdapter);
        } else {
            ll_package.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog() {
        // While loading, the detail layout is hidden; hideDialog shows it again and hides the gif.
        rlDetial.setVisibility(View.GONE);
    }

    @Override
    public void hideDialog() {
        rlDetial.setVisibility(View.VISIBLE);
        gif.setVisibility(View.GONE);
    }

    @Override
    public void message(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set after returning from login (request 500); setSignData then takes the response as a
     * success even when its flag is not 1.
     */
    private boolean isFromLogin = false;

    @Override
    public void setSignData(SignResultBean signResultBean) {


        String infos = signResultBean.getInfos();
        // On success the purchase bar gives way to the download bar, the tabs shrink to category,
        // list is reset to it, is_buy becomes "1" and the category fragment is refreshed and
        // shown. Otherwise the server's infos text is shown.
        if (signResultBean.getFlag() == 1 || isFromLogin) {
            //更新bottom组件，切换
            MyToast mMyToast = new MyToast(1, this, "报名成功");
            bottom.setVisibility(View.GONE);
            updateBottom.setVisibility(View.VISIBLE);
            llRelative.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            categoryLine.setVisibility(View.VISIBLE);
            //指定切换fragment为课程
            if (list != null && list.size() != 0) {
                list.clear();
            }
            if (!categoryFragment.isAdded()) {
                getFragmentManager().beginTransaction().add(R.id.fl, categoryFragment).commit();
            }
            list.add(categoryFragment);
            is_buy = "1";
            categoryFragment.setData(this, courseId, flag, is_buy);
            getFragmentManager().beginTransaction().show(categoryFragment).hide(aboutFragment).hide(introductionFragment).commit();

        } else {
            MyToast mMyToast = new MyToast(2, this, infos);
        }

    }

    //activity回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 200 comes back from order confirmation; success is the boolean extra result1.
        // This path also posts IsBuyEvent("1") for other subscribers, which setSignData does not.
        if (requestCode == 200 && RESULT_OK == resultCode) {
            boolean result1 = data.getBooleanExtra("result1", false);
            if (result1) {
                //更新bottom组件，切换
                MyToast mMyToast = new MyToast(1, this, "报名成功");
                bottom.setVisibility(View.GONE);
                updateBottom.setVisibility(View.VISIBLE);
                llRelative.setVisibility(View.GONE);
                llDescription.setVisibility(View.GONE);
                categoryLine.setVisibility(View.VISIBLE);
                //指定切换fragment为课程
                if (list != null && list.size() != 0) {
                    list.clear();
                }
                if (!categoryFragment.isAdded()) {
                    getFragmentManager().beginTransaction().add(R.id.fl, categoryFragment).commit();
                }
                list.add(categoryFragment);
                is_buy = "1";
                categoryFragment.setData(this, courseId, flag, is_buy);
                getFragmentManager().beginTransaction().show(categoryFragment).hide(aboutFragment).hide(introductionFragment).commit();
                //发送事件，更新购买状态
                EventBus.getDefault().post(new IsBuyEvent("1"));
            }
        } else if (requestCode == 500 && RESULT_OK == resultCode) {
            initData();
            isFromLogin = true;
            isLogin = (boolean) SpUtil.get(Properties.context, "isLogin", false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs on the main thread. It stores the m3u8 data and starts playback with the course id, the
     * shown title and the event's lesson id, so the detail bean must already be loaded; the
     * thumbnail is then hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(M3u8DataEvent event) {
        m3u8Bean = event.getM3u8Bean();
        videoPresenter.start(event.getM3u8Bean(), bean.getData().getId(), courseTitle.getText().toString(), event.getLessonId());
        mIvThumbImage.setVisibility(View.GONE);

    }


    @Override
    protected void onDestroy() {
        // Releases the presenter, resets the static download flag, unregisters from EventBus and
        // stops the local server.
        super.onDestroy();
        if (videoPresenter != null) {
            videoPresenter.onDestroy();
        }
        isDownloadAll = false;
        EventBus.getDefault().unregister(this);
        nanoHttpd.stop();
        gif.setVisibility(View.VISIBLE);
    }

    /**
     * Set from outside this class; the download-mode summary in onClick reads this and videoNum.
     */
    public void setVideoTotalSize(String videoTotalSize) {
        this.videoTotalSize = videoTotalSize;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }
}
