/*
 * Shows one multiple-choice exam question and records the options the user picks. The question has
 * a stem headed by its type name, one tappable row per option, and a material panel that opens and
 * closes. loadData runs filterData first, which splits the stem, option and material HTML on
 * paragraph tags and builds the option rows through lazyLoad. setTitleData, setAnswerData and
 * setMaterialData then turn each paragraph that matches an image key into a Glide load, and the
 * loaded bitmap becomes an ImageSpan plus ClickSpan over that paragraph. Each text is shown plain
 * at once and swapped for its spanned version once the last of its image loads succeeds or fails.
 * Picks are stored as a comma-joined list of option numbers in the caller's map under
 * partId_model_questionid_currentnum, and lazyLoad restores them whenever the page becomes visible
 * again.
 */
package com.pelvavex.android.yikaowangxiao.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.pelvavex.android.yikaowangxiao.bean.ExampaperContentBean;
import com.pelvavex.android.yikaowangxiao.bean.ExampaperImgBean;
import com.pelvavex.android.yikaowangxiao.utils.ToastUtil;
import com.pelvavex.android.yikaowangxiao.view.ClickSpan;
import com.pelvavex.android.yikaowangxiao.view.MTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The lint check is suppressed because the only constructor takes arguments instead of the
 * no-argument form the check expects.
 */
@SuppressLint("ValidFragment")
public class MultipleChoiceFragment extends BaseFragment{

	@BindView(R.id.ll_choice)
	LinearLayout llChoice;
	@BindView(R.id.tv_question_title)
	MTextView tvQuestionTitle;// 题干
	@BindView(R.id.iv_material)
	ImageView ivMaterial;
	@BindView(R.id.tv_open_close_material)
	TextView tvOpenCloseMaterial;
	@BindView(R.id.rl_material)
	RelativeLayout rlMaterial;
	/**
	 * True while the material panel is expanded; only onClick flips it.
	 */
	private boolean isOpenMaterial;
	@BindView(R.id.ll_material_content)
	LinearLayout llMaterialContent;// 材料布局隐藏容器
	@BindView(R.id.tv_material)
	MTextView tvMaterial; // 材料文本
	@BindView(R.id.view_material_line)
	View viewMaterialLine;
	/**
	 * Option beans read in filterData; their order fixes the order of views and textViews, so
	 * index i means the same option in all three lists.
	 */
	private List<ExampaperContentBean> exampaper_content;
	/**
	 * Non-empty stem paragraphs, followed by at most one entry taken from the stem image field;
	 * filled once and reused on later loads.
	 */
	private ArrayList<String> all_title_datas = new ArrayList<String>();// 保存题干全部
	/**
	 * Option paragraphs keyed by option number (selectname); a duplicate selectname overwrites the
	 * earlier option's list.
	 */
	private HashMap<String, ArrayList<String>> all_answer_datas = new HashMap<String, ArrayList<String>>();// 保存答案数据全部
	private ArrayList<String> all_material_datas = new ArrayList<String>();// 保存材料数据全部
	private DataBean dataBean;
	private String exampaper_material;
	private String exampaper_material_img;
	private String title_str;
	private String answerStr;
	private List<ExampaperImgBean> exampaper_img;
	/**
	 * Target pixel width for bitmaps 300 px or wider, worked out in loadData.
	 */
	private int materialWidth;
	/**
	 * Counts finished stem image loads, successes and failures alike; reset in loadData and
	 * onDestroy so each load counts from zero.
	 */
	private int title_image_count;// 题干图片数量
	private int material_image_count = 0;// 材料图片数量
	/**
	 * Holds the type-name colour span and gains an image span as each stem bitmap arrives.
	 */
	private SpannableStringBuilder titleSpannableStringBuilder;// 题干SpannableStringBuilder
	private SpannableStringBuilder spannableStringBuilder;// 材料SpannableStringBuilder
	/**
	 * Per-option span builders and per-option finished-load counts, both keyed by selectname, so
	 * each option's text is swapped in on its own.
	 */
	private HashMap<String, SpannableStringBuilder> maps_answer_span = new HashMap<String, SpannableStringBuilder>();
	private HashMap<String, Integer> maps_answer_image_count = new HashMap<String, Integer>();
	private DataOutBean data;
	/**
	 * Supplied by the caller and written in place, so any code holding the same map sees the picks
	 * made here.
	 */
	private HashMap<String, String> hash_select_answers;
	private String partId;
	private String model;
	private String questionid;
	private int startOffset;
	private int endOffset;
	private String currentnum;
	private ArrayList<String> item_choice_contents;
	private boolean isanswer_back;
	/**
	 * views.get(i) and textViews.get(i) are the row and label for exampaper_content.get(i).
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	/**
	 * Set only after filterData has built the rows, so setUserVisibleHint never calls lazyLoad
	 * before the lists exist.
	 */
	private boolean isprepare = false;
	/**
	 * Current picks: the key is the zero-based option index and the value is the selectname
	 * string, e.g. option "3" is stored as 2 -> "3".
	 */
	private HashMap<Integer, String> hash_multi_select_answers = new HashMap<Integer, String>();

	public MultipleChoiceFragment(DataBean dataBean,DataOutBean data,HashMap<String, String> hash_select_answers,boolean isanswer_back){
		this.dataBean = dataBean;
		this.data = data;
		this.hash_select_answers = hash_select_answers;
		this.isanswer_back = isanswer_back;
	}
	
	@Override
	protected View initView() {
		// Inflates the single-choice layout; this fragment uses its ll_choice, title and material
		// views.
		View view = View.inflate(mActivity, R.layout.fragment_single_choice, null);
		return view;
	}

	@Override
	public void loadData() {
		super.loadData();
		// Counters start from zero so that the completion checks in the Glide callbacks compare
		// against this load only.
		title_image_count = 0;
		material_image_count = 0;
		partId = dataBean.getExampaper_paperid();
		model = dataBean.getExampaper_model();
		questionid = dataBean.getExampaper_questionid();
		currentnum = dataBean.getExampaper_currentnum();
		
		// 计算材料图片最大宽度
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		int metricWidth = metric.widthPixels;
		// Screen width minus 48 dp; on a 1080 px screen at density 3, 48 dp is 144 px, giving 936.
		materialWidth = (int) (metricWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
		
		llMaterialContent.setVisibility(View.GONE);
		// 如果材料数据为空，则材料栏隐藏
		String exampaper_material = dataBean.getExampaper_material();
		String exampaper_material_img = dataBean.getExampaper_material_img();
		if(TextUtils.isEmpty(exampaper_material) && TextUtils.isEmpty(exampaper_material_img)){
			rlMaterial.setVisibility(View.GONE);
			viewMaterialLine.setVisibility(View.GONE);
		}else{
			rlMaterial.setVisibility(View.VISIBLE);
			viewMaterialLine.setVisibility(View.VISIBLE);
		}
		// Must run before the three setters: it fills the paragraph lists, exampaper_content and
		// exampaper_img, and creates the option rows that setAnswerData indexes.
		filterData();
		
		// 设置题干内容文本与图片
		setTitleData();
		
		// 设置答案文本内容与图片
		setAnswerData();
		
		// 设置材料文本内容与图片
		setMaterialData();
	}

	/**
	 * 设置材料文本内容与图片
	 */
	private void setMaterialData() {
		// Running character offset into builder, so each image span's start matches its
		// paragraph's position in the joined text.
		int count = 0;
		StringBuffer builder = new StringBuffer();// 存放所有材料文本，最后setText
		if(!TextUtils.isEmpty(exampaper_material) || !TextUtils.isEmpty(exampaper_material_img)){
			ArrayList<ArrayList<String>> arrayLists_material = new ArrayList<ArrayList<String>>();
			for(int i = 0; i < all_material_datas.size(); i++){
				String material_str = all_material_datas.get(i);
				builder.append(material_str);
				// A paragraph holding both "<" and "-->" is looked up as an image key using the
				// whole paragraph text.
				if(material_str.contains("<") && material_str.contains("-->")){
					ExampaperImgBean imageBean = getImageBean(material_str);
					if(imageBean != null){
						String src = imageBean.getSrc();
						ArrayList<String> span_image_materials = new ArrayList<String>();
						// Each entry is stored as three strings: start offset, paragraph length
						// and image source; they are parsed back to ints below.
						span_image_materials.add(count + "");
						span_image_materials.add(material_str.length() + "");
						span_image_materials.add(src);
						arrayLists_material.add(span_image_materials);
					}
				}
				count = count + material_str.length();
			}
			// 没有图片直接设置文本，有图片则先设置纯文本，图片加载完成后再设置span
			if(arrayLists_material.size() == 0){
				tvMaterial.setMText(builder.toString());
			}else{
				tvMaterial.setText(builder.toString());
			}
			// 异步加载Image
			if(arrayLists_material.size() > 0){
				// Created before any load starts, because every callback writes spans into this
				// one shared builder.
				spannableStringBuilder = new SpannableStringBuilder(builder);
				for(int i = 0; i < arrayLists_material.size(); i++){
					ArrayList<String> materials = arrayLists_material.get(i);
					int start_position = Integer.parseInt(materials.get(0));
					int span_image_length = Integer.parseInt(materials.get(1));
					String image_src = materials.get(2);
					// Glide设置资源
					SimpleTarget simpleTarget3 = setTarget3(start_position,span_image_length,image_src,arrayLists_material);
					setMaterialSpanna(image_src,simpleTarget3);
				}
			}
		}
	}
	
	/**
	 * 异步加载Image
	 * @param src
	 * @param simpleTarget3
	 */
	private void setMaterialSpanna(String src, SimpleTarget simpleTarget3) {
		// Glide.with(this) ties these loads to the fragment's lifecycle, while the stem and option
		// loads use the application context.
		Glide.with(this).load(src).asBitmap().into(simpleTarget3);
	}

	/**
	 * 实例化SimpleTarget
	 * @param start_position
	 * @param span_image_length
	 * @param image_src
	 * @param arrayLists_material 
	 * @return 
	 */
	private SimpleTarget setTarget3(final int start_position,final int span_image_length,final String image_src, final ArrayList<ArrayList<String>> arrayLists_material) {
		SimpleTarget<Bitmap> target3 = new SimpleTarget<Bitmap>(){
			@Override
			public void onResourceReady(Bitmap resource,GlideAnimation glideAnimation){
				// 代码动态设置图片大小
				float scaleNum = 0f;
				Drawable drawable = new BitmapDrawable(resource);
				int resourceWidth = resource.getWidth();
				int resourceHeight = resource.getHeight();
				setDrawableBound(drawable,scaleNum,resourceWidth,resourceHeight,3);
				// span图片
				ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				// The span covers the whole paragraph, so the key text is drawn as the image; a
				// 12-character paragraph at offset 40 spans 40 to 52.
				spannableStringBuilder.setSpan(imagespan, start_position, start_position+span_image_length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ClickSpan clickSpan = new ClickSpan(mActivity,image_src);
				spannableStringBuilder.setSpan(clickSpan, start_position, start_position+span_image_length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tvMaterial.setMovementMethod(LinkMovementMethod.getInstance());

				// The text is replaced only when this count equals the number of queued loads;
				// with three images that happens on the third callback.
				material_image_count++;
				int size = arrayLists_material.size();
				// 异步加载完成
				if(size == material_image_count){
					tvMaterial.setMText(spannableStringBuilder);
					tvMaterial.invalidate();
				}
				
			}
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable){
				// A failed load still counts, so the text is still shown; the paragraph of the
				// failed image just stays as plain text.
				material_image_count++;
				if(arrayLists_material.size() == material_image_count){
					tvMaterial.setMText(spannableStringBuilder);
					tvMaterial.invalidate();
				}
			}
		};
		return target3;
	}

	/**
	 * 设置答案文本内容数据与图片
	 */
	private void setAnswerData() {
		// views and textViews must already hold one entry per option in this order; lazyLoad,
		// called from filterData, makes sure of that.
		for(int i = 0; i < exampaper_content.size(); i++){
			ExampaperContentBean exampaperContentBean = exampaper_content.get(i);
			final String exampaper_selectname = exampaperContentBean.getExampaper_selectname();
			// Throws NumberFormatException if selectname is not an integer; the value is also used
			// to derive the zero-based key.
			final int integer_selectname = Integer.parseInt(exampaper_selectname);
			View view = views.get(i);
			final TextView tv_choice = textViews.get(i);
			MTextView tv_answer_content = (MTextView) view.findViewById(R.id.tv_answer_content);
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Once the paper has been submitted, taps only show a toast and leave the
					// picks unchanged.
					if(isanswer_back){
						new ToastUtil(mActivity, "您已经提交该试卷，无法对试卷进行修改");
						return;
					}
					// 改变文字样式
					if(tv_choice.getCurrentTextColor() == getResources().getColor(R.color.color_6)){
						tv_choice.setTextColor(Color.WHITE);
						tv_choice.setBackgroundResource(R.drawable.tihao_duoxuan);
						hash_multi_select_answers.put(integer_selectname - 1, exampaper_selectname);
					}else{
						tv_choice.setTextColor(mActivity.getResources().getColor(R.color.color_6));
						tv_choice.setBackgroundResource(R.drawable.tihao_duoxuan_weixuan);
						hash_multi_select_answers.remove(integer_selectname - 1);
					}
					// 保存数据
					StringBuilder stringBuilder = new StringBuilder();
					for (Iterator<Map.Entry<Integer, String>> it = hash_multi_select_answers.entrySet().iterator(); it.hasNext();) {
						Map.Entry<Integer, String> next = it.next();
						String value = next.getValue();
						stringBuilder.append(value);
						if(it.hasNext()){
							stringBuilder.append(",");
						}
					}
					// If the last pick is removed, an empty string is stored, and lazyLoad treats
					// that the same as no answer.
					hash_select_answers.put(partId + "_" + model + "_" + questionid + "_" + currentnum, stringBuilder.toString());
				}
			});
			// 判定选项名称
			switch (exampaperContentBean.getExampaper_selectname()){
			case "1":
				tv_choice.setText("A");
				break;
			case "2":
				tv_choice.setText("B");
				break;
			case "3":
				tv_choice.setText("C");
				break;
			case "4":
				tv_choice.setText("D");
				break;
			case "5":
				tv_choice.setText("E");
				break;
			case "6":
				tv_choice.setText("F");
				break;
			}
			spanAnswerContent(exampaperContentBean, tv_answer_content);
		}

	}

	/**
	 * span答案内容文本与图片
	 * @param exampaperContentBean
	 * @param tv_answer_content
	 */
	private void spanAnswerContent(ExampaperContentBean exampaperContentBean, MTextView tv_answer_content) {
		int count = 0;
		String exampaper_selecttitle = exampaperContentBean.getExampaper_selecttitle();
		// An option whose select title is empty gets no text at all, even if its image field is
		// set.
		if(!TextUtils.isEmpty(exampaper_selecttitle)){
			StringBuffer builder = new StringBuffer();// 存放所有答案文本，最后setText
			ArrayList<ArrayList> arrayLists_answer = new ArrayList<ArrayList>();
			// The paragraphs filterData stored under this option's selectname.
			ArrayList<String> answerStrings = all_answer_datas.get(exampaperContentBean.getExampaper_selectname());
			for(int j = 0; j < answerStrings.size(); j++){
				answerStr = answerStrings.get(j);
				builder.append(answerStr);
				if(answerStr.contains("<") && answerStr.contains("-->")){
					// The key here is only the part from the first "<" through "-->", with +3 to
					// include "-->"; for "ab<k-->" start is 2, end is 4 and the key is "<k-->".
					int start = answerStr.indexOf("<");
					int end = answerStr.indexOf("-->");
					String image_substring = answerStr.substring(start, end + 3);
					ExampaperImgBean imageBean = getImageBean(image_substring);
					if(imageBean != null){
						String src = imageBean.getSrc();
						ArrayList<String> span_image_answers = new ArrayList<String>();
						span_image_answers.add(count + "");
						// The span still covers the whole paragraph length, not just the key
						// substring.
						span_image_answers.add(answerStr.length() + "");
						span_image_answers.add(src);
						arrayLists_answer.add(span_image_answers);
					}
				}
				count = count + answerStr.length();
			}
			// 没有图片直接设置文本，有图片则先设置纯文本，图片加载完成后再设置span
			if(arrayLists_answer.size() == 0){
				tv_answer_content.setMText(builder.toString());
			}else{
				tv_answer_content.setText(builder.toString());
			}
			// 异步加载Image
			if(arrayLists_answer.size() > 0){
				// This local builder shadows the material field; it is kept in maps_answer_span so
				// the callbacks find it by selectname.
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(builder);
				String exampaper_selectname = exampaperContentBean.getExampaper_selectname();
				maps_answer_span.put(exampaper_selectname, spannableStringBuilder);
				int answer_image_count = 0;
				maps_answer_image_count.put(exampaper_selectname, answer_image_count);
				for(int i = 0; i < arrayLists_answer.size(); i++){
					ArrayList<String> answers = arrayLists_answer.get(i);
					int start_position = Integer.parseInt(answers.get(0));
					int span_image_length = Integer.parseInt(answers.get(1));
					String image_src = answers.get(2);
					// Glide设置资源
					SimpleTarget simpleTarget2 = setTarget2(tv_answer_content,start_position,span_image_length,image_src,arrayLists_answer,exampaper_selectname);
					setAnswerSpanna(image_src,simpleTarget2);
				}
			}
		}
	}

	/**
	 * 实例化simpleTarget
	 * @param tv_answer_content
	 * @param start_position
	 * @param span_image_length
	 * @param image_src
	 * @param arrayLists_answer
	 * @param exampaper_selectname
	 * @return 
	 */
	private SimpleTarget setTarget2(final MTextView tv_answer_content, final int start_position, final int span_image_length, final String image_src, final ArrayList<ArrayList> arrayLists_answer,final String exampaper_selectname) {
		SimpleTarget<Bitmap> target2 = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource,GlideAnimation glideAnimation){
					// 代码动态设置图片大小
					float scaleNum = 0f;
					Drawable drawable = new BitmapDrawable(resource);
					int resourceWidth = resource.getWidth();
					int resourceHeight = resource.getHeight();
					setDrawableBound(drawable,scaleNum,resourceWidth,resourceHeight,2);
					// span图片
					ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
					// Looked up by selectname because several options load images at the same
					// time.
					SpannableStringBuilder spannableStringBuilder = maps_answer_span.get(exampaper_selectname);
					spannableStringBuilder.setSpan(imagespan, start_position, start_position+span_image_length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					ClickSpan clickSpan = new ClickSpan(mActivity,image_src);
					spannableStringBuilder.setSpan(clickSpan, start_position, start_position+span_image_length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					tv_answer_content.setMovementMethod(LinkMovementMethod.getInstance());

					// The boxed count is read, incremented and put back, so each option tracks its
					// own total.
					Integer answer_image_count = maps_answer_image_count.get(exampaper_selectname);
					answer_image_count++;
					maps_answer_image_count.put(exampaper_selectname, answer_image_count);
					int size = arrayLists_answer.size();
					// 异步加载完成
					if(size == answer_image_count){
						tv_answer_content.setMText(spannableStringBuilder);
						// postInvalidate asks for a redraw from the callback without touching the
						// view hierarchy directly.
						tv_answer_content.postInvalidate();
					}
				}
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable){
				Integer answer_image_count = maps_answer_image_count.get(exampaper_selectname);
				answer_image_count++;
				maps_answer_image_count.put(exampaper_selectname, answer_image_count);
				if(arrayLists_answer.size() == answer_image_count){
					tv_answer_content.setMText(maps_answer_span.get(exampaper_selectname));
					tv_answer_content.postInvalidate();
				}
			}
		};
		return target2;
	}

	/**
	 * 异步加载Image
	 * @param simpleTarget2 
	 */
	private void setAnswerSpanna(String src, SimpleTarget simpleTarget2) {
		// The application context keeps these loads independent of the fragment's lifecycle.
		Glide.with(mActivity.getApplicationContext())
		.load(src)
		.asBitmap()
		.into(simpleTarget2);
	}

	/**
	 * 设置题干文本内容与图片
	 */
	private void setTitleData() {
		// With neither stem text nor stem image, the title view is left as it is.
		if(TextUtils.isEmpty(dataBean.getExampaper_title()) && TextUtils.isEmpty(dataBean.getExampaper_titleimg())){
			//do nothing
		}else{
			String exampaper_typename = dataBean.getExampaper_typename();
			ArrayList<ArrayList<String>> arrayLists_title = new ArrayList<ArrayList<String>>();
			StringBuffer builder = new StringBuffer();// 存放所有题干文本，最后setText
			// Prefix of the form "[type]" plus two spaces; count starts after it so that image
			// offsets point into the full text.
			builder.append("[" + exampaper_typename + "]" + "  ");
			int count = builder.length();
			for(int i = 0; i < all_title_datas.size(); i++){
				title_str = all_title_datas.get(i);
				builder.append(title_str);
				if(title_str.contains("<") && title_str.contains("-->")){
					ExampaperImgBean imageBean = getImageBean(title_str);
					if(imageBean != null){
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
			// Colours only the bracketed name: for type name "多选" the prefix is six chars and the
			// span covers 0 to 4, "[多选]".
			titleSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_26bdf8)), 0, exampaper_typename.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// 没有图片直接设置文本，有图片则先设置纯文本，图片加载完成后再设置span
			if(arrayLists_title.size()==0){
				tvQuestionTitle.setMText(titleSpannableStringBuilder);
			}else{
				// With images, plain text is shown first, so the colour span appears only when the
				// spanned builder replaces it after the last load.
				tvQuestionTitle.setText(builder.toString());
			}
			// 异步加载Image
			if(arrayLists_title.size() > 0){
				for(int i = 0; i < arrayLists_title.size(); i++){
					ArrayList<String> titles_image = arrayLists_title.get(i);
					String start_position_string = titles_image.get(0);
					int start_position = Integer.parseInt(start_position_string);
					String span_image_length_string = titles_image.get(1);
					int span_image_length = Integer.parseInt(span_image_length_string);
					String image_src = titles_image.get(2);
					// Glide设置资源
					SimpleTarget simpleTarget = setTarget(start_position, span_image_length,image_src,arrayLists_title,tvQuestionTitle);
					setTitleSpanna(image_src,simpleTarget);
				}
			}
		}
	}
	
	/**
	 * 设置要span的图片，目标simpleTarget
	 * @param start_position
	 * @param span_image_length
	 * @param image_src
	 * @param arrayLists_title 
	 * @param tvQuestionTitle 
	 * @return 
	 */
	private SimpleTarget setTarget(final int start_position, final int span_image_length, final String image_src, final ArrayList<ArrayList<String>> arrayLists_title, final MTextView tvQuestionTitle) {
		SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(){
			@Override
			public void onResourceReady(Bitmap resource,GlideAnimation glideAnimation){
				// 代码动态设置图片大小
				float scaleNum = 0f;
				Drawable drawable = new BitmapDrawable(resource);
				int resourceWidth = resource.getWidth();
				int resourceHeight = resource.getHeight();
				setDrawableBound(drawable,scaleNum,resourceWidth,resourceHeight,1);
				// span图片
				ImageSpan imagespan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				titleSpannableStringBuilder.setSpan(imagespan, start_position, start_position+span_image_length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ClickSpan clickSpan = new ClickSpan(mActivity,image_src);
				titleSpannableStringBuilder.setSpan(clickSpan, start_position, start_position+span_image_length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tvQuestionTitle.setMovementMethod(LinkMovementMethod.getInstance());
				
				title_image_count++;
				int size = arrayLists_title.size();
				// 异步加载完成
				if(size == title_image_count){
					tvQuestionTitle.setMText(titleSpannableStringBuilder);
					tvQuestionTitle.postInvalidate();
				}
			}
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable){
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
	 * 异步加载Image
	 * @param imgSrc
	 * @param simpleTarget 
	 */
	private void setTitleSpanna(String imgSrc, SimpleTarget simpleTarget) {
		// The placeholder drawable is set on this request only; option and material loads have
		// none.
		Glide.with(mActivity.getApplicationContext())
		.load(imgSrc)
		.asBitmap()
		.placeholder(R.drawable.chenggong)
		.into(simpleTarget);
	}
	
	/**
	 * 返回一个图片bean
	 * @param image_substring
	 * @return
	 */
	private ExampaperImgBean getImageBean(String image_substring) {
		// Linear search for an exact key match; the first matching bean wins and null is returned
		// if none match.
		ExampaperImgBean bean = null;
		for (Iterator<ExampaperImgBean> it = exampaper_img.iterator(); it.hasNext();) {
			bean = it.next();
			if(bean.getImgkey().equals(image_substring)){
				return bean;
			}
		}
		return null;
	}
	
	/**
	 * 代码动态设置图片占位
	 * @param drawable
	 * @param scaleNum
	 * @param resourceWidth
	 * @param resourceHeight
	 * @param type
	 */
	private void setDrawableBound(Drawable drawable, float scaleNum, int resourceWidth, int resourceHeight, int type) {
		// Bitmaps narrower than 300 px are drawn at three times their size, so 100x40 becomes
		// 300x120. Wider bitmaps are scaled by materialWidth / width, keeping their proportions, so
		// the drawn width lands on materialWidth. For example, 400x200 in a 1032 px area becomes
		// 1032x516.
		if(resourceWidth < 300){
			drawable.setBounds(0, 0, resourceWidth * 3, resourceHeight * 3);
		}else{
			scaleNum = (float) materialWidth / resourceWidth;
			drawable.setBounds(0, 0, (int)(resourceWidth * scaleNum), (int)(resourceHeight * scaleNum));
		}
	}

	/**
	 * 按段落拆分题干、答案与材料数据
	 */
	private void filterData() {
		// The image key list comes from the outer bean, not from dataBean.
		exampaper_img = data.getExampaper_img();
		// Each group is filled only while its list is empty, so calling loadData again reuses the
		// parsed data.
		if(all_title_datas.size() == 0){
			String exampaper_title = dataBean.getExampaper_title();
			// Both tags become one separator: "<p>A</p><p>B</p>" splits into "", "A", "", "B", and
			// only "A" and "B" are kept.
			exampaper_title = exampaper_title.replace("</p>", "<p>");
			String[] title_datas = exampaper_title.split("<p>");
			for(int i = 0; i < title_datas.length; i++){
				String title_data = title_datas[i];
				if(!TextUtils.isEmpty(title_data)){
					all_title_datas.add(title_data);
				}
			}
			String exampaper_titleimg = dataBean.getExampaper_titleimg();
			if(!TextUtils.isEmpty(exampaper_titleimg)){
				// Only the text before the first paragraph tag is kept; "key</p>" adds "key".
				if(exampaper_titleimg.contains("</p>")){
					exampaper_titleimg = exampaper_titleimg.replace("</p>", "<p>");
					String[] split = exampaper_titleimg.split("<p>");
					all_title_datas.add(split[0]);
				}else{
					all_title_datas.add(exampaper_titleimg);
				}
			}
		}
		if(all_answer_datas.size() == 0){
			exampaper_content = dataBean.getExampaper_content();
			for(int i = 0; i < exampaper_content.size(); i++){
				ExampaperContentBean exampaperContentBean = exampaper_content.get(i);
				String exampaper_selecttitle = exampaperContentBean.getExampaper_selecttitle();
				exampaper_selecttitle = exampaper_selecttitle.replace("</p>", "<p>");
				String[] answers = exampaper_selecttitle.split("<p>");
				// A new list is made for each option so that the entries in all_answer_datas do
				// not share one list.
				item_choice_contents = new ArrayList<String>();
				for(int j = 0; j < answers.length; j++){
					String answer = answers[j];
					if(!TextUtils.isEmpty(answer)){
						item_choice_contents.add(answer);
					}
				}
				String exampaper_selecttitleimg = exampaperContentBean.getExampaper_selecttitleimg();
				if(!TextUtils.isEmpty(exampaper_selecttitleimg)){
					if(exampaper_selecttitleimg.contains("</p>")){
						exampaper_selecttitleimg = exampaper_selecttitleimg.replace("</p>", "<p>");
						String[] split = exampaper_selecttitleimg.split("<p>");
						item_choice_contents.add(split[0]);
					}else{
						item_choice_contents.add(exampaper_selecttitleimg);
					}
				}
				all_answer_datas.put(exampaperContentBean.getExampaper_selectname(), item_choice_contents);
			}			
		}
		if(all_material_datas.size() == 0){
			exampaper_material = dataBean.getExampaper_material();
			exampaper_material_img = dataBean.getExampaper_material_img();
			if(!TextUtils.isEmpty(exampaper_material)){
				String replace_material = exampaper_material.replace("</p>", "<p>");
				String[] materials = replace_material.split("<p>");
				for(int i = 0; i < materials.length; i++){
					String material = materials[i];
					if(!TextUtils.isEmpty(material)){
						all_material_datas.add(material);
					}
				}
			}
			if(!TextUtils.isEmpty(exampaper_material_img)){
				if(exampaper_material_img.contains("</p>")){
					String replace_material_img = exampaper_material_img.replace("</p>", "<p>");
					String[] split = replace_material_img.split("<p>");
					all_material_datas.add(split[0]);
				}else{
					all_material_datas.add(exampaper_material_img);
				}
			}
		}
		// lazyLoad needs exampaper_content, which is set above; isprepare becomes true only
		// afterwards.
		lazyLoad();
		isprepare = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the option rows; views and textViews still hold them, so a later lazyLoad can
		// attach them again.
		llChoice.removeAllViewsInLayout();
		material_image_count = 0 ;
		title_image_count = 0;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility can change before or after loading, so the rebuild runs only once filterData
		// has finished.
		if(isVisibleToUser){
			if(isprepare){
				lazyLoad();
			}
		}
	}

	public void lazyLoad() {
		// Both lists empty means this is the first build: one item_multiple_answer row per option.
		if(views.size() == 0 && textViews.size() == 0){
			for(int i = 0; i < exampaper_content.size(); i ++){
				View view = View.inflate(mActivity, R.layout.item_multiple_answer, null);
				final TextView tv_choice = (TextView) view.findViewById(R.id.tv_choice);
				views.add(view);
				textViews.add(tv_choice);
				llChoice.addView(view);
			}
		}else{
			// Later calls clear the container and attach the cached rows again instead of
			// inflating new ones.
			llChoice.removeAllViewsInLayout();
			if(llChoice.getChildCount() == 0){
				for(int i = 0; i < views.size(); i++){
					// A view can have only one parent and addView throws if it already has one, so
					// each row is removed from its parent first.
					LinearLayout parent = (LinearLayout) views.get(i).getParent();
					if(parent != null){
						parent.removeView(views.get(i));
					}
					llChoice.addView(views.get(i));
				}
			}
		}
		// 拿到答案
		String preAnswer = hash_select_answers.get(partId + "_" + model + "_" + questionid + "_" + currentnum);
		if(!TextUtils.isEmpty(preAnswer)){
			String[] preAnswers = preAnswer.split(",");
			for(int i = 0; i < preAnswers.length; i++){
				// Each stored number must be between 1 and the option count; "3" marks
				// textViews.get(2) and restores key 2.
				int index = Integer.parseInt(preAnswers[i]);
				TextView tv_choice = textViews.get(index - 1);
				hash_multi_select_answers.put(index - 1, preAnswers[i]);
				tv_choice.setTextColor(Color.WHITE);
				tv_choice.setBackgroundResource(R.drawable.tihao_duoxuan);
			}
		}else{
			// A missing or empty answer clears the picks and sets every label back to the
			// unselected colour and background.
			hash_multi_select_answers.clear();
			for(int i = 0; i < textViews.size(); i++){
				TextView tv_choice = textViews.get(i);
				tv_choice.setTextColor(mActivity.getResources().getColor(R.color.color_6));
				tv_choice.setBackgroundResource(R.drawable.tihao_duoxuan_weixuan);
			}
		}
	}
	@OnClick(R.id.rl_material)
	public void onClick() {
		// Each tap switches the label, the icon and the content visibility between the open and
		// closed states.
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
