/*
 * Shows one true/false question in a ViewPager page and records the chosen answer. loadData
 * measures the image width, then filterData splits the question title and material on paragraph
 * tags into segments. setTitleData and setMaterialData rebuild those segments as spannable text.
 * Any segment that matches an image key is loaded through Glide and replaced by an image span once
 * every load for that text has finished or failed. Answers go into a map passed in by the caller,
 * keyed by paper id, model, question id and current number, and lazyLoad reads them back whenever
 * the page becomes visible. Tapping an answer moves the pager forward, or posts a SubmitEvent on
 * the last question.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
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
import com.pelvavex.android.yikaowangxiao.event.SubmitEvent;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.ClickSpan;
import com.pelvavex.android.yikaowangxiao.view.MTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 判断题页面
 */
@SuppressLint("ValidFragment")
public class OpinionFragment extends BaseFragment {

	@BindView(R.id.tv_question_title)
	MTextView tvQuestionTitle;
	@BindView(R.id.view_material_line)
	View viewMaterialLine;
	@BindView(R.id.tv_material)
	MTextView tvMaterial;
	@BindView(R.id.iv_material)
	ImageView ivMaterial;
	@BindView(R.id.tv_open_close_material)
	TextView tvOpenCloseMaterial;
	@BindView(R.id.rl_material)
	RelativeLayout rlMaterial;
	@BindView(R.id.ll_choice_right)
	LinearLayout llChoiceRight;
	@BindView(R.id.ll_choice_error)
	LinearLayout llChoiceError;
	@BindView(R.id.ll_material_content)
	LinearLayout llMaterialContent;
	@BindView(R.id.iv_right)
	ImageView ivRight;
	@BindView(R.id.iv_error)
	ImageView ivError;
	private DataBean dataBean;
	/**
	 * Images for the whole paper, taken from data in filterData; getImageBean searches it by key.
	 */
	private List<ExampaperImgBean> exampaper_img;
	/**
	 * Title split into paragraph segments, text pieces first and then the title image entry;
	 * filled once and reused.
	 */
	private ArrayList<String> all_title_datas = new ArrayList<>();
	private ArrayList<String> all_material_datas = new ArrayList<>();
	/**
	 * Target display width in pixels for scaled images: the screen width minus 48dp.
	 */
	private int materialWidth;
	/**
	 * Counts finished title image loads, success or failure; the title is shown when it equals the
	 * number of title images.
	 */
	private int title_image_count;
	private SpannableStringBuilder titleSpannableStringBuilder;
	private String title_str;
	private DataOutBean data;
	private int dataSize;
	private boolean isOpenMaterial;
	private int position;
	/**
	 * Answer map with keys of the form partId_model_questionid_currentnum and values "1" (true) or
	 * "2" (false).
	 */
	private HashMap<String, String> hash_select_answers;
	private ViewPager viewpager;
	private SpannableStringBuilder spannableStringBuilder;
	private String partId;
	private String model;
	private String questionid;
	private String currentnum;
	private String exampaper_material;
	private String exampaper_material_img;
	private int material_image_count = 0;
	/**
	 * Set after the first filterData, so visibility changes only restore icons once the views and
	 * ids are ready.
	 */
	private boolean isPrepare = false;
	private boolean isanswer_back;

	/**
	 * isanswer_back puts the page in read-only mode, where taps only show a notice and move on.
	 * The answer map is held by reference, so writes here are visible to whoever passed it in.
	 */
	public OpinionFragment(DataBean dataBean, DataOutBean data, ViewPager viewpager, HashMap<String, String> hash_select_answers, int position, boolean isanswer_back) {
		this.dataBean = dataBean;
		this.data = data;
		this.viewpager = viewpager;
		this.hash_select_answers = hash_select_answers;
		this.position = position;
		this.isanswer_back = isanswer_back;
	}

	@Override
	protected View initView() {
		View view = View.inflate(mActivity, R.layout.fragment_opinion, null);
		return view;
	}

	@Override
	public void loadData() {
		super.loadData();
		// Counters are reset before new loads start, because each Glide callback compares its
		// counter with the list size to decide when the text is complete.
		title_image_count = 0;
		material_image_count = 0;
		partId = dataBean.getExampaper_paperid();
		model = dataBean.getExampaper_model();
		questionid = dataBean.getExampaper_questionid();
		currentnum = dataBean.getExampaper_currentnum();

		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int metricWidth = metric.widthPixels;
		// Images are fitted to the screen width minus 48dp; e.g. a 1080px screen at density 3.0
		// gives 1080 - 144 = 936px.
		float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		materialWidth = (int) (metricWidth - applyDimension);
		// The material body starts collapsed, and the toggle handler opens it.
		llMaterialContent.setVisibility(View.GONE);
		dataSize = data.getData().size();
		String exampaper_material = dataBean.getExampaper_material();
		String exampaper_material_img = dataBean.getExampaper_material_img();
		// The material row and its divider are shown only when there is material text or a
		// material image.
		if(TextUtils.isEmpty(exampaper_material) && TextUtils.isEmpty(exampaper_material_img)){
			rlMaterial.setVisibility(View.GONE);
			viewMaterialLine.setVisibility(View.GONE);
		}else{
			rlMaterial.setVisibility(View.VISIBLE);
			viewMaterialLine.setVisibility(View.VISIBLE);
		}
		// Order matters: filterData fills the segment lists and the image list that both setters
		// read.
		filterData();
		setTitleData();
		setMaterialData();
	}

	@OnClick({R.id.ll_choice_right, R.id.ll_choice_error})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_choice_right:
				// In review mode the stored answer is left untouched; the pager still advances so
				// the user can step through, and the last page only shows a notice.
				if(isanswer_back){
					new ToastUtil(mActivity, "您已经提交该试卷，无法对试卷进行修改");
					if(position != dataSize - 1){
						viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
					}else{
						new ToastUtil(mActivity, "这已经是最后一道题了");
					}
				}else{
					// The key must match the lookup in lazyLoad; the icons are set here so the
					// choice shows before the page changes.
					hash_select_answers.put(partId + "_" + model + "_" + questionid + "_" + currentnum, "1");
					ivRight.setImageResource(R.drawable.zhengquexuanxiang_xuanzhong);
					ivError.setImageResource(R.drawable.cuowuxuanxiang);
					if(position != dataSize - 1){
						viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
					}else{
						// On the last question, answering posts SubmitEvent(true) on the default
						// EventBus instead of advancing.
						EventBus.getDefault().post(new SubmitEvent(true));
					}
				}
				break;
			case R.id.ll_choice_error:
				if(isanswer_back){
					new ToastUtil(mActivity, "您已经提交该试卷，无法对试卷进行修改");
					if(position != dataSize - 1){
						viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
					}else{
						new ToastUtil(mActivity, "这已经是最后一道题了");
					}
				}else{
					// Same as the true branch, but stores "2" and highlights the false icon.
					hash_select_answers.put(partId + "_" + model + "_" + questionid + "_" + currentnum, "2");
					ivRight.setImageResource(R.drawable.zhengquexuanxiang);
					ivError.setImageResource(R.drawable.cuowuxuanxiang_xuanzhong);
					if(position != dataSize - 1){
						viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
					}else{
						EventBus.getDefault().post(new SubmitEvent(true));
					}
				}
				break;
		}
	}

	private void setMaterialData() {
		StringBuffer builder = new StringBuffer();
		// count is the running character offset of the next segment in builder, so each recorded
		// image range lines up with its key text in the final string.
		int count = 0;
		if(!TextUtils.isEmpty(exampaper_material) || !TextUtils.isEmpty(exampaper_material_img)){

			ArrayList<ArrayList<String>> arrayLists_material = new ArrayList<>();
			for (int i = 0; i < all_material_datas.size(); i++) {
				String material_str = all_material_datas.get(i);
				// 获取每次截图的长度,并用stringBuffer存起来
				builder.append(material_str);
				// A segment becomes an image only if it contains both "<" and "-->" and also
				// equals an imgkey exactly; otherwise it stays plain text.
				if(material_str.contains("<") && material_str.contains("-->")){
					ExampaperImgBean imageBean = getImageBean(material_str);
					if(imageBean != null){
						String src = imageBean.getSrc();
						ArrayList<String> span_image_materials = new ArrayList<>();
						// Each entry holds start offset, length and src as strings; e.g. segment
						// "abc" followed by a 12-character key gives the entry ["3", "12", src].
						span_image_materials.add(count + "");
						span_image_materials.add("" + material_str.length());
						span_image_materials.add(src);
						// 以集合的形式存起来，方便使用
						arrayLists_material.add(span_image_materials);
					}
				}
				count = count + material_str.length();
			}
			// Without images the text goes through setMText. With images it is set with plain
			// setText for now, and the spanned version replaces it once every load completes.
			if(arrayLists_material.size() == 0){
				tvMaterial.setMText(builder.toString());
			}else{
				tvMaterial.setText(builder.toString());
			}
			if(arrayLists_material.size() > 0){
				// This spannable copy is shared by all image callbacks below, and each callback
				// adds its own spans to it.
				spannableStringBuilder = new SpannableStringBuilder(builder);
				for (int i = 0; i < arrayLists_material.size(); i++) {
					ArrayList<String> materials = arrayLists_material.get(i);
					int start_position = Integer.parseInt(materials.get(0));
					int span_image_length = Integer.parseInt(materials.get(1));
					String image_src = materials.get(2);
					SimpleTarget simpleTarget3 = setTarget3(start_position, span_image_length, image_src, arrayLists_material);
					setMaterialSpanna(image_src, simpleTarget3);
				}
			}
		}
	}
	/**
	 * Glide.with(this) binds the material loads to this fragment's lifecycle.
	 */
	private void setMaterialSpanna(String src, SimpleTarget simpleTarget3) {
		Glide.with(this)
				.load(src)
				.asBitmap()
				.into(simpleTarget3);
	}

	/**
	 * Builds the Glide callback for one material image. start_position and span_image_length
	 * locate the key text it covers, and the list is used only for its size.
	 */
	private SimpleTarget setTarget3(final int start_position, final int span_image_length, final String image_src, final ArrayList<ArrayList<String>> arrayLists_material) {
		SimpleTarget<Bitmap> target3 = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
				int resourceWidth = 0;
				int resourceHeight = 0;
				float scaleNum = 0;
				Drawable drawable = new BitmapDrawable(resource);
				resourceWidth = resource.getWidth();
				resourceHeight = resource.getHeight();
				// scaleNum is passed as 0 and recomputed inside setDrawableBound.
				setDrawableBound(drawable, scaleNum, resourceWidth, resourceHeight);

				// 创建一个ImageSpan,把要插入的图片封装到ImageSpan
				ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				// 对指定字符串段落进行操作，imagespan到前面创建到imagespan(图片对象)，第二个参数是开始位置，第三个参数是结束位置,后面的属性是如何包括新插入的内容
				spannableStringBuilder.setSpan(imagespan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// 设置点击事件
				ClickSpan clickSpan = new ClickSpan(mActivity, image_src);
				spannableStringBuilder.setSpan(clickSpan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// 注意:此步骤如果不加,就监听不到点击事件
				tvMaterial.setMovementMethod(LinkMovementMethod.getInstance());
				// Counts finished loads; the text is pushed to the view only once all images in
				// the list have arrived or failed.
				material_image_count++;

				int size = arrayLists_material.size();
				if(size == material_image_count){
					tvMaterial.setMText(spannableStringBuilder);
					tvMaterial.invalidate();
				}
			}
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				// A failed image still counts, so the text is eventually shown; the key text stays
				// visible where that image would be.
				material_image_count++;
				if(arrayLists_material.size() == material_image_count){
					tvMaterial.setMText(spannableStringBuilder);
					tvMaterial.invalidate();
				}
			}
		};
		return target3;
	}

	private void setTitleData() {
		if(!TextUtils.isEmpty(dataBean.getExampaper_title()) || !TextUtils.isEmpty(dataBean.getExampaper_titleimg())){
			int count;
			String exampaper_typename = dataBean.getExampaper_typename();

			ArrayList<ArrayList<String>> arrayLists_title = new ArrayList<>();
			StringBuffer builder = new StringBuffer();
			// The title starts with the bracketed type name plus two spaces, so segment offsets
			// begin after it; e.g. type name "ABC" gives "[ABC]  " and count = 7.
			builder.append("[" + exampaper_typename + "]  ");
			count = builder.length();
			for (int i = 0; i < all_title_datas.size(); i++) {
				title_str = all_title_datas.get(i);
				// 获取每次截图的长度,并用stringBuffer存起来
				builder.append(title_str);
				if(title_str.contains("<") && title_str.contains("-->")){
					ExampaperImgBean imageBean = getImageBean(title_str);
					if(imageBean != null){
						String imageTitleSrc = imageBean.getSrc();
						ArrayList<String> span_image_titles = new ArrayList<>();
						span_image_titles.add(count + "");
						span_image_titles.add(title_str.length() + "");
						span_image_titles.add(imageTitleSrc);
						// 以集合的形式存起来，方便使用
						arrayLists_title.add(span_image_titles);
					}

				}
				count = count + title_str.length();
			}
			titleSpannableStringBuilder = new SpannableStringBuilder(builder);
			// The color covers the type name and both brackets, from 0 to length + 2; e.g. 0..5
			// for "[ABC]".
			titleSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_26bdf8)), 0, exampaper_typename.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			// With images the title is not set here; it appears only after every title image has
			// loaded or failed.
			if(arrayLists_title.size() == 0){
				tvQuestionTitle.setMText(titleSpannableStringBuilder);
			}
			if(arrayLists_title.size() > 0){
				for (int i = 0; i < arrayLists_title.size(); i++) {
					ArrayList<String> titles_image = arrayLists_title.get(i);
					String start_position_string = titles_image.get(0);
					int start_position = Integer.parseInt(start_position_string);
					String span_image_length_string = titles_image.get(1);
					int span_image_length = Integer.parseInt(span_image_length_string);
					String image_src = titles_image.get(2);
					// The title view is passed in so the callback refreshes that same view.
					SimpleTarget simpleTarget = setTarget(start_position, span_image_length, image_src, arrayLists_title, tvQuestionTitle);
					setTitleSpanna(image_src, simpleTarget);
				}
			}
		}
	}

	/**
	 * Same as setTarget3, but for title images: it updates titleSpannableStringBuilder and
	 * title_image_count, and refreshes with postInvalidate.
	 */
	private SimpleTarget setTarget(final int start_position, final int span_image_length, final String image_src, final ArrayList<ArrayList<String>> arrayLists_title, final MTextView tvQuestionTitle) {
		SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
				int resourceWidth = 0;
				int resourceHeight = 0;
				float scaleNum = 0;
				Drawable drawable = new BitmapDrawable(resource);
				resourceWidth = resource.getWidth();
				resourceHeight = resource.getHeight();
				setDrawableBound(drawable, scaleNum, resourceWidth, resourceHeight);

				// 创建一个ImageSpan,把要插入的图片封装到ImageSpan
				ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				// 对指定字符串段落进行操作，imagespan到前面创建到imagespan(图片对象)，第二个参数是开始位置，第三个参数是结束位置,后面的属性是如何包括新插入的内容
				titleSpannableStringBuilder.setSpan(imagespan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// 设置点击事件
				ClickSpan clickSpan = new ClickSpan(mActivity, image_src);
				titleSpannableStringBuilder.setSpan(clickSpan, start_position, start_position + span_image_length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// 注意:此步骤如果不加,就监听不到点击事件
				tvQuestionTitle.setMovementMethod(LinkMovementMethod.getInstance());
				title_image_count++;

				int size = arrayLists_title.size();
				// A failed load counts too (onLoadFailed); one that never finishes leaves the
				// title unset, since the count never reaches the list size.
				if(size == title_image_count){
					tvQuestionTitle.setMText(titleSpannableStringBuilder);
					tvQuestionTitle.postInvalidate();
				}
			}
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				// Counted like a success so the title still appears.
				title_image_count++;
				if(arrayLists_title.size() == title_image_count){
					tvQuestionTitle.setMText(titleSpannableStringBuilder);
					tvQuestionTitle.postInvalidate();
				}
			}
		};
		return target;
	}


	/**
	 * 使用图片标签时的图片加载
	 *
	 * @param imgSrc
	 * @param simpleTarget
	 */
	private void setTitleSpanna(String imgSrc, SimpleTarget simpleTarget) {
		// Title loads use the application context, so they are not tied to this fragment's
		// lifecycle, and they show a placeholder drawable while loading.
		Glide.with(mActivity.getApplicationContext())
				.load(imgSrc)
				.asBitmap()
				.placeholder(R.drawable.chenggong)
				.into(simpleTarget);
	}

	/**
	 * 获取ImageSrc属性
	 *
	 * @param image_substring
	 * @return
	 */
	private ExampaperImgBean getImageBean(String image_substring) {
		// Linear search for the first image whose key equals the whole segment; null means no
		// match, and the segment then stays as text.
		Iterator<ExampaperImgBean> iterator = exampaper_img.iterator();
		while (iterator.hasNext()) {
			ExampaperImgBean bean = iterator.next();
			if(bean.getImgkey().equals(image_substring)){
				return bean;
			}
		}
		return null;
	}

	/**
	 * 控制图片的大小
	 *
	 * @param drawable
	 * @param scaleNum
	 * @param resourceWidth
	 * @param resourceHeight
	 */
	private void setDrawableBound(Drawable drawable, float scaleNum, int resourceWidth, int resourceHeight) {
		// Images narrower than 300px are drawn at three times their size; e.g. 200x100 becomes
		// 600x300.
		if(resourceWidth < 300){
			drawable.setBounds(0, 0, resourceWidth * 3, resourceHeight * 3);
		}else{

			// Both branches scale the width to exactly materialWidth and keep the aspect ratio;
			// e.g. with materialWidth 936, 1872x936 scales by 0.5 to 936x468, and 600x300 scales
			// by 1.56 to 936x468.
			if(resourceWidth > materialWidth){
				scaleNum = (float) materialWidth / resourceWidth;
				drawable.setBounds(0, 0, (int) (resourceWidth * scaleNum), (int) (resourceHeight * scaleNum));
			}else{
				/** 图片宽度小于材料区域宽度，则按材料区域宽度等比放大显示 */
				scaleNum = (float) materialWidth / resourceWidth;
				drawable.setBounds(0, 0, (int) (resourceWidth * scaleNum), (int) (resourceHeight * scaleNum));
			}
		}
	}

	/**
	 * 过滤数据
	 */
	private void filterData() {
		exampaper_img = data.getExampaper_img();
		// Segments are built only while the list is empty, so a repeated loadData reuses them
		// instead of appending duplicates.
		if(all_title_datas.size() == 0){
			String exampaper_title = dataBean.getExampaper_title();
			// Closing tags become opening tags so one split yields the paragraph texts; e.g.
			// "<p>a</p><p>b</p>" splits into "", "a", "", "b", and the empty pieces are skipped.
			exampaper_title = exampaper_title.replace("</p>", "<p>");
			String[] title_datas = exampaper_title.split("<p>");
			for (int i = 0; i < title_datas.length; i++) {
				String title_data = title_datas[i];
				if(!TextUtils.isEmpty(title_data)){
					all_title_datas.add(title_data);
				}
			}
			String exampaper_titleimg = dataBean.getExampaper_titleimg();
			if(!TextUtils.isEmpty(exampaper_titleimg)){
				// Only the text before the first paragraph tag of the title image field is kept,
				// as a single segment.
				if(exampaper_titleimg.contains("</p>")){
					String replace = exampaper_titleimg.replace("</p>", "<p>");
					String[] split = replace.split("<p>");
					all_title_datas.add(split[0]);
				}else{
					all_title_datas.add(exampaper_titleimg);
				}
			}

		}

		if(all_material_datas.size() == 0){
			// These fields, not the same-named locals in loadData, are what setMaterialData
			// checks.
			exampaper_material = dataBean.getExampaper_material();
			exampaper_material_img = dataBean.getExampaper_material_img();
			/** 加载文本 */
			if(!TextUtils.isEmpty(exampaper_material)){
				String replace = exampaper_material.replace("</p>", "<p>");
				String[] materials = replace.split("<p>");
				for (int i = 0; i < materials.length; i++) {
					String material = materials[i];
					if(!TextUtils.isEmpty(material)){
						all_material_datas.add(material);
					}
				}
			}

			if(!TextUtils.isEmpty(exampaper_material_img)){

				if(exampaper_material_img.contains("</p>")){
					String replace = exampaper_material_img.replace("</p>", "<p>");
					String[] split = replace.split("<p>");
					all_material_datas.add(split[0]);
				}else{
					all_material_datas.add(exampaper_material_img);
				}

			}
		}
		// Answer icons are restored now, and isPrepare then lets setUserVisibleHint restore them
		// again whenever the page becomes visible.
		lazyLoad();
		isPrepare = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Skipped until filterData has run, because the lookup needs the ids and bound views from
		// loadData.
		if(isVisibleToUser && isPrepare){
			lazyLoad();
		}
	}

	private void lazyLoad() {
		String pre_answer = hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum);
		// Any non-empty answer other than "1" highlights the false icon; with no answer, both
		// icons are reset to unselected.
		if(!TextUtils.isEmpty(pre_answer)){
			if(TextUtils.equals(pre_answer, "1")){
				ivRight.setImageResource(R.drawable.zhengquexuanxiang_xuanzhong);
			}else{
				ivError.setImageResource(R.drawable.cuowuxuanxiang_xuanzhong);
			}
		}else{
			ivRight.setImageResource(R.drawable.zhengquexuanxiang);
			ivError.setImageResource(R.drawable.cuowuxuanxiang);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the image-load counters, like the reset at the start of loadData.
		material_image_count = 0;
		title_image_count = 0;
	}

	@OnClick(R.id.tv_open_close_material)
	public void onClick() {
		// isOpenMaterial tracks the panel state; each tap flips it and swaps the label, the icon
		// and the visibility of the material body together.
		if(!isOpenMaterial){
			isOpenMaterial = true;
			tvOpenCloseMaterial.setText("收起材料");
			ivMaterial.setImageResource(R.drawable.shouqicailiao);
			llMaterialContent.setVisibility(View.VISIBLE);
		}else{
			isOpenMaterial = false;
			tvOpenCloseMaterial.setText("打开材料");
			ivMaterial.setImageResource(R.drawable.dakaicailiao);
			llMaterialContent.setVisibility(View.GONE);
		}

	}
}
