/*
 * Shows a short-answer question as a page: the title and optional material are split into text
 * segments, and image-key segments are overlaid with bitmaps fetched by Glide. loadData runs the
 * setup in order: filterData builds the segment lists, setTitleData and setMaterialData build
 * spannables and start image loads, and saveAnswer wires input listeners. Each image callback adds
 * spans to a shared builder and bumps a counter; the view gets its final text when the counter
 * matches the image count. The typed answer lives in a shared map, read when the page loads or
 * becomes visible and written on pause or on a ShortAnswerEvent.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvavex.android.yikaowangxiao.R;
import com.pelvavex.android.yikaowangxiao.base.BaseFragment;
import com.pelvavex.android.yikaowangxiao.bean.DataBean;
import com.pelvavex.android.yikaowangxiao.bean.DataOutBean;
import com.pelvavex.android.yikaowangxiao.bean.ExampaperImgBean;
import com.pelvavex.android.yikaowangxiao.event.ShortAnswerEvent;
import com.pelvavex.android.yikaowangxiao.utils.LogUtil;
import com.pelvavex.android.yikaowangxiao.view.ClickSpan;
import com.pelvavex.android.yikaowangxiao.view.MTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The only constructor takes arguments, which Android lint flags for fragments; this annotation
 * silences that check.
 */
@SuppressLint("ValidFragment")
public class ShortAnswerFragment extends BaseFragment {
    @BindView(R.id.iv_material)
    ImageView ivMaterial;
    @BindView(R.id.rl_material)
    RelativeLayout rlMaterial;
    @BindView(R.id.view_material_line)
    View viewMaterialLine;
    @BindView(R.id.tv_material)
    MTextView tvMaterial;
    @BindView(R.id.ll_material_content)
    LinearLayout llMaterialContent;
    @BindView(R.id.tv_question_title)
    MTextView tvQuestionTitle;
    @BindView(R.id.tv_open_close_material)
    TextView tvOpenCloseMaterial;
    @BindView(R.id.et_describe)
    EditText etDescribe;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Image entries from data; a segment whose whole text equals an entry's imgkey is drawn with
     * that entry's src.
     */
    private List<ExampaperImgBean> exampaper_img;
    /**
     * Title segments in display order, filled by filterData only while empty, so running loadData
     * again does not append duplicates.
     */
    private ArrayList<String> all_title_datas = new ArrayList<>();
    /**
     * One builder shared by every title image callback; each callback sets its spans on this same
     * object.
     */
    private SpannableStringBuilder titleSpannableStringBuilder;
    private String title_str;
    private ArrayList<String> all_material_datas = new ArrayList<>();
    private String exampaper_material;
    private String exampaper_material_img;
    private boolean isOpenMaterial;
    /**
     * Screen width minus 48dp, used as the target width when scaling images at least 300 px wide.
     */
    private int materialWidth;
    private SpannableStringBuilder spannableStringBuilder;
    /**
     * Finished material image loads, counting both successes and failures, compared with the
     * number of image records.
     */
    private int material_image_count = 0;
    /**
     * Held by reference from the constructor, so answers written here land in the caller's map;
     * keys join paper id, model, question id and number with underscores, e.g. "12_1_305_4".
     */
    private HashMap<String, String> hash_select_answers;
    private String partId;
    private String model;
    private String questionid;
    private String currentnum;
    private boolean isanswer_back;
    /**
     * Stays false until filterData has run, so setUserVisibleHint does not reload the answer
     * before the ids and views are ready.
     */
    private boolean isPrepare = false;
    private boolean isClick = false;
    private DataBean dataBean;
    private DataOutBean data;
    /**
     * Finished title image loads, counted the same way as material_image_count.
     */
    private int title_image_count;

    /**
     * Only stores the references; all reading of dataBean and data waits for loadData.
     */
    public ShortAnswerFragment(DataBean dataBean, DataOutBean data, HashMap<String, String> hash_select_answers, boolean isanswer_back) {
        this.dataBean = dataBean;
        this.data = data;
        this.hash_select_answers = hash_select_answers;
        this.isanswer_back = isanswer_back;
    }


    @Override
    protected View initView() {
        View view = View.inflate(mActivity, R.layout.fragment_short_answer, null);
        return view;
    }


    @Override
    public void loadData() {
        super.loadData();
        // Counters go back to zero before new loads start, since each callback compares its
        // counter with the number of image records.
        title_image_count = 0;
        material_image_count = 0;
        // Registration lets onShortAnswer receive events; onDetach undoes it.
        EventBus.getDefault().register(this);
        // These four values form the key into hash_select_answers.
        partId = dataBean.getExampaper_paperid();
        model = dataBean.getExampaper_model();
        questionid = dataBean.getExampaper_questionid();
        currentnum = dataBean.getExampaper_currentnum();
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int metricWidth = metric.widthPixels;
        // For example, a 1080 px wide screen at density 2 turns 48dp into 96 px, giving 984.
        materialWidth = (int) (metricWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        // Material starts collapsed; onClick expands and collapses it.
        llMaterialContent.setVisibility(View.GONE);
        String exampaper_material = dataBean.getExampaper_material();
        String exampaper_material_img = dataBean.getExampaper_material_img();
        // Header and divider are hidden only when both the material text and material image are
        // empty.
        if (TextUtils.isEmpty(exampaper_material) && TextUtils.isEmpty(exampaper_material_img)) {
            rlMaterial.setVisibility(View.GONE);
            viewMaterialLine.setVisibility(View.GONE);
        } else {
            rlMaterial.setVisibility(View.VISIBLE);
            viewMaterialLine.setVisibility(View.VISIBLE);
        }
        // filterData must come first: it fills exampaper_img, the segment lists and the material
        // fields that setMaterialData tests.
        filterData();
        setTitleData();
        setMaterialData();
        saveAnswer();


    }

    /**
     * Makes touches on the title hide the soft keyboard and drops focus from the answer box when
     * the page is set up.
     */
    private void saveAnswer() {
        etDescribe.clearFocus();
        etDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDescribe.setFocusable(true);
                etDescribe.setFocusableInTouchMode(true);
                etDescribe.requestFocus();
            }
        });
        etDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
            }
        });
        tvQuestionTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager manager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    if (mActivity.getCurrentFocus() != null) {
                        manager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                // Returning false leaves the touch unconsumed, so the title's own handling, such
                // as taps on image ClickSpans, still runs.
                return false;
            }
        });
    }


    /**
     * Joins the material segments into one text. For each image segment it records the start
     * offset, length and source, so that placeholder text can be covered by an ImageSpan once the
     * bitmap arrives. Nothing is shown when both exampaper_material and exampaper_material_img
     * are empty.
     */
    private void setMaterialData() {
        StringBuffer builder = new StringBuffer();
        // Running offset of the next segment in the joined text, so each recorded start matches
        // its place in the spannable.
        int count = 0;
        if (!TextUtils.isEmpty(exampaper_material) || !TextUtils.isEmpty(exampaper_material_img)) {
            ArrayList<ArrayList<String>> arrayLists_material = new ArrayList<ArrayList<String>>();
            for (int i = 0; i < all_material_datas.size(); i++) {
                String material_str = all_material_datas.get(i);
                builder.append(material_str);
                // A segment becomes an image record only if it contains "<" and "-->" and also
                // matches an imgkey; otherwise it stays plain text.
                if (material_str.contains("<") && material_str.contains("-->")) {
                    ExampaperImgBean imageBean = getImageBean(material_str);
                    if (imageBean != null) {
                        String src = imageBean.getSrc();
                        ArrayList<String> span_image_materials = new ArrayList<String>();
                        // Record layout is [start, length, src] as strings; segments "Read:" (5
                        // chars) then a 12-char key give ["5", "12", src], a span over 5..17.
                        span_image_materials.add(count + "");
                        span_image_materials.add(material_str.length() + "");
                        span_image_materials.add(src);
                        arrayLists_material.add(span_image_materials);
                    }
                }
                count = count + material_str.length();
            }
            if (arrayLists_material.size() == 0) {
                tvMaterial.setMText(builder.toString());
            } else {
                tvMaterial.setText(builder.toString());
            }

            if (arrayLists_material.size() > 0) {
                // Built once before any load starts, so every callback adds its spans to the same
                // text.
                spannableStringBuilder = new SpannableStringBuilder(builder);
                for (int i = 0; i < arrayLists_material.size(); i++) {
                    ArrayList<String> materials = arrayLists_material.get(i);
                    final int start_position = Integer.parseInt(materials.get(0));
                    final int span_image_length = Integer.parseInt(materials.get(1));
                    final String image_src = materials.get(2);
                    SimpleTarget simpleTarget3 = setTarget3(start_position, span_image_length, image_src, arrayLists_material);
                    setMaterialSpanna(image_src, simpleTarget3);
                }
            }

        }

    }


    private void setMaterialSpanna(String src, SimpleTarget simpleTarget3) {
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(src).asBitmap().into(simpleTarget3);
    }

    /**
     * Every callback adds spans to the shared spannableStringBuilder. The text is pushed to
     * tvMaterial only when material_image_count reaches the number of images. A failed load counts
     * too, so the text with the images that did arrive is still shown.
     */
    private SimpleTarget setTarget3(final int start_position, final int span_image_length, final String image_src, final ArrayList<ArrayList<String>> arrayLists_material) {
        SimpleTarget<Bitmap> target3 = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                float scaleNum = 0;
                Drawable drawable = new BitmapDrawable(resource);
                int resourceWidth = resource.getWidth();
                int resourceHeight = resource.getHeight();
                setDrawableBound(drawable, scaleNum, resourceWidth, resourceHeight);
                ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The ImageSpan covers exactly the key's characters, so the key text is drawn as
                // the picture instead.
                spannableStringBuilder.setSpan(imagespan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ClickSpan clickSpan = new ClickSpan(mActivity, image_src);
                spannableStringBuilder.setSpan(clickSpan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what lets the ClickSpan receive taps.
                tvMaterial.setMovementMethod(LinkMovementMethod.getInstance());
                material_image_count++;
                int size = arrayLists_material.size();
                if (size == material_image_count) {
                    tvMaterial.setMText(spannableStringBuilder);
                    tvMaterial.invalidate();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                material_image_count++;
                if (arrayLists_material.size() == material_image_count) {
                    tvMaterial.setMText(spannableStringBuilder);
                    tvMaterial.invalidate();
                }
            }
        };

        return target3;
    }

    /**
     * Prefixes the title with "[typename]  " and records image positions offset by that prefix;
     * typename "Essay" makes the prefix 9 chars, so the first segment starts at 9.
     */
    private void setTitleData() {
        if (!TextUtils.isEmpty(dataBean.getExampaper_title()) || !TextUtils.isEmpty(dataBean.getExampaper_titleimg())) {
            String exampaper_typename = dataBean.getExampaper_typename();
            ArrayList<ArrayList<String>> arrayLists_title = new ArrayList<ArrayList<String>>();
            StringBuffer builder = new StringBuffer();
            builder.append("[" + exampaper_typename + "]  ");
            int count = builder.length();
            for (int i = 0; i < all_title_datas.size(); i++) {
                title_str = all_title_datas.get(i);
                builder.append(title_str);
                if (title_str.contains("<") && title_str.contains("-->")) {
                    ExampaperImgBean imageBean = getImageBean(title_str);
                    if (imageBean != null) {
                        String imageTitleSrc = imageBean.getSrc();
                        ArrayList<String> span_image_titles = new ArrayList<String>();
                        span_image_titles.add(count + "");
                        span_image_titles.add(title_str.length() + "");
                        span_image_titles.add(imageTitleSrc);
                        arrayLists_title.add(span_image_titles);
                    }
                }
                count = count + title_str.length();
            }
            titleSpannableStringBuilder = new SpannableStringBuilder(builder);
            // With "Essay" the span covers 0..7, coloring "[Essay]" and leaving the two spaces
            // plain.
            titleSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_26bdf8)), 0, exampaper_typename.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // With images, the plain title stays until the callback that brings in the last bitmap.
            if (arrayLists_title.size() == 0) {
                tvQuestionTitle.setMText(titleSpannableStringBuilder);
            } else {
                tvQuestionTitle.setText(titleSpannableStringBuilder);
            }
            if (arrayLists_title.size() > 0) {
                for (int i = 0; i < arrayLists_title.size(); i++) {
                    ArrayList<String> titles_image = arrayLists_title.get(i);
                    String start_position_string = titles_image.get(0);
                    final int start_position = Integer.parseInt(start_position_string);
                    String span_image_length_string = titles_image.get(1);
                    final int span_image_length = Integer.parseInt(span_image_length_string);
                    String image_src = titles_image.get(2);
                    SimpleTarget simpleTarget = setTarget(start_position, span_image_length, image_src, arrayLists_title, tvQuestionTitle);
                    setTitleSpanna(image_src, simpleTarget);
                }
            }
        }
    }


    /**
     * Works like setTarget3 for the title: spans go into titleSpannableStringBuilder,
     * title_image_count tracks finished loads, and the text is set once the count equals the
     * number of title images.
     */
    private SimpleTarget setTarget(final int start_position, final int span_image_length, final String image_src, final ArrayList<ArrayList<String>> arrayLists_title, final MTextView tvQuestionTitle) {
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                float scaleNum = 0;
                Drawable drawable = new BitmapDrawable(resource);
                int resourceWidth = resource.getWidth();
                int resourceHeight = resource.getHeight();
                setDrawableBound(drawable, scaleNum, resourceWidth, resourceHeight);
                ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                titleSpannableStringBuilder.setSpan(imagespan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ClickSpan clickSpan = new ClickSpan(mActivity, image_src);
                titleSpannableStringBuilder.setSpan(clickSpan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvQuestionTitle.setMovementMethod(LinkMovementMethod.getInstance());
                title_image_count++;
                int size = arrayLists_title.size();
                if (size == title_image_count) {
                    tvQuestionTitle.setMText(titleSpannableStringBuilder);
                    tvQuestionTitle.postInvalidate();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                title_image_count++;
                if (arrayLists_title.size() == title_image_count) {
                    tvQuestionTitle.setMText(titleSpannableStringBuilder);
                    tvQuestionTitle.postInvalidate();
                }
            }
        };
        return target;
    }

    private void setTitleSpanna(String imgSrc, SimpleTarget simpleTarget) {
        // Using the application context means the load is not tied to this fragment's lifecycle,
        // unlike the material loads.
        Glide.with(mActivity.getApplicationContext()).load(imgSrc).asBitmap().placeholder(R.drawable.chenggong).into(simpleTarget);
    }

    /**
     * Linear search comparing the whole segment with each imgkey; returns the first match, or null
     * so the caller treats the segment as plain text.
     */
    private ExampaperImgBean getImageBean(String image_substring) {
        ExampaperImgBean exampaperImgBean = null;
        for (ExampaperImgBean bean : exampaper_img) {
            if (bean.getImgkey().equals(image_substring)) {
                exampaperImgBean = bean;
                return exampaperImgBean;
            }
        }
        return exampaperImgBean;
    }

    /**
     * Images narrower than 300 px are drawn at triple size, e.g. 100x40 becomes 300x120; wider
     * ones are scaled to materialWidth keeping aspect ratio. The scaleNum argument only serves as
     * a local.
     */
    private void setDrawableBound(Drawable drawable, float scaleNum, int resourceWidth, int resourceHeight) {
        if (resourceWidth < 300) {
            drawable.setBounds(0, 0, resourceWidth * 3, resourceHeight * 3);
        } else {
            // ratio between image width and available material width: a 400x200 image with 936 px
            // available is drawn at 936x468.
            scaleNum = (float) materialWidth / resourceWidth;
            drawable.setBounds(0, 0, (int) (resourceWidth * scaleNum), (int) (resourceHeight * scaleNum));
        }
    }

    /**
     * Splits title and material into paragraph segments, then restores the saved answer and marks
     * the page prepared.
     */
    private void filterData() {

        exampaper_img = data.getExampaper_img();
        //  题目分割
        if (all_title_datas.size() == 0) {
            // Closing tags become opening tags so one split handles both; "<p>A</p><p>B</p>"
            // yields "", "A", "", "B", and only "A" and "B" are kept.
            String[] title_datas = dataBean.getExampaper_title().replace("</p>", "<p>").split("<p>");
            for (int i = 0; i < title_datas.length; i++) {
                String title_data = title_datas[i];
                if (!TextUtils.isEmpty(title_data)) {
                    all_title_datas.add(title_data);
                }
            }
            String exampaper_titleimg = dataBean.getExampaper_titleimg();
            if (!TextUtils.isEmpty(exampaper_titleimg)) {
                // The title image text goes after the text segments; when it holds "</p>", only
                // the text before the first paragraph tag is kept.
                if (exampaper_titleimg.contains("</p>")) {
                    String[] split = exampaper_titleimg.replace("</p>", "<p>").split("<p>");
                    all_title_datas.add(split[0]);
                } else {
                    all_title_datas.add(exampaper_titleimg);
                }
            }
        }
        //    材料分割
        if (all_material_datas.size() == 0) {
            exampaper_material = dataBean.getExampaper_material();
            exampaper_material_img = dataBean.getExampaper_material_img();
            if (!TextUtils.isEmpty(exampaper_material)) {
                String[] materials = exampaper_material.replace("</p>", "<p>").split("<p>");
                for (int i = 0; i < materials.length; i++) {
                    String material = materials[i];
                    if (!TextUtils.isEmpty(material)) {
                        all_material_datas.add(material);
                    }
                }
            }
            if (!TextUtils.isEmpty(exampaper_material_img)) {
                // Same rule as the title image: only the part before the first paragraph tag is
                // appended after the material text.
                if (exampaper_material_img.contains("</p>")) {
                    String[] split = exampaper_material_img.replace("</p>", "<p>").split("<p>");
                    all_material_datas.add(split[0]);
                } else {
                    all_material_datas.add(exampaper_material_img);
                }
            }
        }
        // The answer is restored before isPrepare turns true, so later visibility changes can
        // reload it.
        lazyLoad();
        isPrepare = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves both counters at zero together with the reset in loadData.
        material_image_count = 0;
        title_image_count = 0;
    }

    @OnClick(R.id.ll_open_close_material)
    public void onClick() {
        // Toggles the label, icon and material visibility together, keyed on isOpenMaterial.
        if (!isOpenMaterial) {
            isOpenMaterial = true;
            tvOpenCloseMaterial.setText("收起材料");
            ivMaterial.setImageResource(R.drawable.shouqicailiao);
            llMaterialContent.setVisibility(View.VISIBLE);
        } else {
            isOpenMaterial = false;
            tvOpenCloseMaterial.setText("打开材料");
            ivMaterial.setImageResource(R.drawable.dakaicailiao);
            llMaterialContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after setup, the box is refilled from the shared map.
        if (isVisibleToUser && isPrepare) {
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause stores the current text under this question's key, replacing any earlier
        // value.
        hash_select_answers.put(partId + "_" + model + "_" + questionid + "_" + currentnum, etDescribe.getText().toString());
    }

    private void lazyLoad() {
        // A missing or empty stored answer leaves the box empty.
        String pre_answer = hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum);
        LogUtil.e("pre_answer", pre_answer + "???");
        if (!TextUtils.isEmpty(pre_answer)) {
            etDescribe.setText(pre_answer);
        } else {
            etDescribe.setText("");
        }
    }


    /**
     * 主观题填空
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShortAnswer(ShortAnswerEvent event) {
        //清空主观题"";
        if (event.isTrue()) {
            // A true event saves the current text; a false one clears the box first, so the key
            // then maps to "".
            hash_select_answers.put(partId + "_" + model + "_" + questionid + "_" + currentnum, etDescribe.getText().toString());
        } else {
            etDescribe.setText("");
            hash_select_answers.put(partId + "_" + model + "_" + questionid + "_" + currentnum, etDescribe.getText().toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in loadData.
        EventBus.getDefault().unregister(this);
    }
}
