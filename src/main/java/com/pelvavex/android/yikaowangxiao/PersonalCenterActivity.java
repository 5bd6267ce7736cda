/*
 * Personal center screen showing the user's avatar and name, navigation rows, and a summary of
 * offline downloads read from the local database. onResume rebuilds the in-progress row, which
 * counts DownEntity rows not marked "complete", and the list of courses that have at least one
 * completed download. DownSuccessEvent and DownDeleteEvent arrive through EventBus between
 * onCreate and onDestroy and adjust the in-progress list and count without a full reload.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelvavex.android.yikaowangxiao.bean.CourseItemBean;
import com.pelvavex.android.yikaowangxiao.bean.DownEntity;
import com.pelvavex.android.yikaowangxiao.event.DownDeleteEvent;
import com.pelvavex.android.yikaowangxiao.event.DownSuccessEvent;
import com.pelvavex.android.yikaowangxiao.utils.ImageLoader;
import com.pelvavex.android.yikaowangxiao.utils.PelvavexDbUtils;
import com.pelvavex.android.yikaowangxiao.view.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity extends BaseActivity {
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.iv_head_back)
	ImageView iv_head_back;
	@ViewInject(R.id.tv_head_title)
	TextView tv_head_title;
	@ViewInject(R.id.rl_user_infos)
	RelativeLayout rl_user_infos;// 资料
	@ViewInject(R.id.user_circleImage)
	CircleImageView user_circleImage; // 用户头像
	@ViewInject(R.id.tv_user_name)
	TextView tv_user_name; // 用户名称
	@ViewInject(R.id.tv_user_grade)
	TextView tv_user_grade; // 用戶等級
	@ViewInject(R.id.rl_off_cache)
	RelativeLayout rl_off_cache;// 離綫緩存
	@ViewInject(R.id.rl_system_setting)
	RelativeLayout rl_system_setting;

	/**
	 * Filled by getCourseItem; it keeps only courses with at least one completed download, each
	 * with its sum set to that count.
	 */
	List<CourseItemBean> courseItemBeans = new ArrayList<CourseItemBean>();
	private DbUtils dbUtils;
	private TextView tv_downing;
	TextView iv_downingNum;
	private ImageView iv_downing;
	/**
	 * DownEntity rows whose status is not "complete". It is reloaded in onResume and trimmed by
	 * the event handlers, and it is reset to an empty list rather than left null, so later size()
	 * calls always have a list.
	 */
	private List<DownEntity> downloadinglists = new ArrayList<DownEntity>();
	private View rl_total_downing;
	private int downLoadingSize;
	private AnimationDrawable ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_layout);
		AppManager.getAppManager().addActivity(this);
		ViewUtils.inject(this);
		dbUtils = PelvavexDbUtils.getDbutils(this);
		bitmapUtils = new BitmapUtils(this);
		initView();
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initView() {
		iv_downing = (ImageView) findViewById(R.id.iv_downing);
		// Four frames of 400, 200, 300 and 300 ms make a 1200 ms cycle, repeated because
		// setOneShot is false.
		ad = new AnimationDrawable();
		ad.addFrame(getResources().getDrawable(R.drawable.xz2), 400);
		ad.addFrame(getResources().getDrawable(R.drawable.xz1), 200);
		ad.addFrame(getResources().getDrawable(R.drawable.xz3), 300);
		ad.addFrame(getResources().getDrawable(R.drawable.xz4), 300);
		ad.setOneShot(false);
		iv_downing.setBackgroundDrawable(ad);
		ad.start();
		iv_head_back.setOnClickListener(this);
		rl_user_infos.setOnClickListener(this);
		rl_off_cache.setOnClickListener(this);
		rl_system_setting.setOnClickListener(this);
		tv_head_title.setText(R.string.text_personal_center);

		// 给用户賦值
		if (TextUtils.isEmpty(AppManager.getAppManager().getIs_img())) {
			user_circleImage.setImageResource(R.drawable.xy);
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
			imageLoader.loadImage(AppManager.getAppManager().getIs_img(),
					user_circleImage, true);
		}
		tv_user_name.setText(AppManager.getAppManager().getName());
		tv_user_grade.setText("(普通用户)");

	}

	/**
	 * One handler serves every clickable view. The rl_total_downing case only fires for the row
	 * inflated in onResume, which is where it gets this listener.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_head_back:
			finish();
			break;
		case R.id.rl_total_downing:
			intent.setClass(this, DownloadingActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_user_infos:
			intent.setClass(this, AccountSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_off_cache:
			intent.setClass(this, OfflineCacheActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_system_setting:
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// A new row is inflated on every resume and replaces the previous child of ll_downing.
		// iv_downingNum and tv_downing are rebound to this row, so the event handlers update the
		// row currently shown.
		rl_total_downing = getLayoutInflater().inflate(
				R.layout.item_total_downing, null);
		iv_downingNum = (TextView) rl_total_downing
				.findViewById(R.id.iv_downingNum);
		tv_downing = (TextView) rl_total_downing.findViewById(R.id.tv_downing);
		rl_total_downing.setOnClickListener(this);
		ViewGroup ll_downing = (ViewGroup) findViewById(R.id.ll_downing);
		ll_downing.removeAllViews();
		ll_downing.addView(rl_total_downing);
		try {
			// Any status other than "complete", paused included, counts as in progress.
			downloadinglists = dbUtils.findAll(Selector.from(DownEntity.class)
					.where("download_status", "!=", "complete"));
			// With nothing in progress, both the animated icon and the row are hidden.
			if (downloadinglists == null || downloadinglists.size() == 0) {
				iv_downing.setVisibility(View.GONE);
				rl_total_downing.setVisibility(View.GONE);
				downloadinglists = new ArrayList<DownEntity>();
			} else {
				iv_downing.setVisibility(View.VISIBLE);
				rl_total_downing.setVisibility(View.VISIBLE);
				iv_downingNum.setText("" + downloadinglists.size());
			}
			// Each pass overwrites the label, so only the last entity decides it; for example,
			// [downloading, pause] ends as "缓存暂停".
			for (DownEntity entity : downloadinglists) {
				if (!"pause".equals(entity.getDownload_status())) {
					tv_downing.setText("缓存中");
				} else {
					tv_downing.setText("缓存暂停");
				}
			}
			// If the query above throws, this call is skipped and courseItemBeans keeps its
			// previous contents.
			getCourseItem();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The completed-course strip is cleared and rebuilt with one item per course. Tapping an
		// item opens CompleteDownActivity with that bean under the extra "CourseItemBean".
		ViewGroup ll_complete = (ViewGroup) findViewById(R.id.ll_complete);
		ll_complete.removeAllViews();
		for (int i = 0; i < courseItemBeans.size(); i++) {
			// Declared final so the anonymous click listener can capture this course.
			final CourseItemBean itemEntity = courseItemBeans.get(i);
			RelativeLayout item = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.horizontalscrollview_list_item, null);
			ImageView icon = (ImageView) item.findViewById(R.id.icon);
			bitmapUtils.display(icon, itemEntity.getImg());
			TextView tv_downing = (TextView) item
					.findViewById(R.id.tv_downing);
			tv_downing.setText(itemEntity.getTitle());
			ll_complete.addView(item);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(PersonalCenterActivity.this,
							CompleteDownActivity.class);
					intent.putExtra("CourseItemBean", itemEntity);
					startActivity(intent);
				}
			});
		}

		iv_downingNum.setText("" + downloadinglists.size());
	}

	/**
	 * Reloads all CourseItemBean rows, but replaces the list only when findAll returns non-null.
	 * It then walks backwards so removals do not shift unvisited indices. Each course's completed
	 * DownEntity rows are counted by classId: a count of 0 removes the course, and 3 sets its sum
	 * to "3". A DbException for one course leaves that course as it was.
	 */
	private void getCourseItem() throws DbException {
		List<CourseItemBean> courseItemBeansTemp = dbUtils
				.findAll(CourseItemBean.class);
		if (courseItemBeansTemp != null) {
			courseItemBeans.clear();
			courseItemBeans.addAll(courseItemBeansTemp);
		}
		for (int i = courseItemBeans.size() - 1; i >= 0; i--) {
			CourseItemBean courseItemBean = courseItemBeans.get(i);
			try {
				long count = dbUtils.count(Selector.from(DownEntity.class)
						.where("classId", "=", courseItemBean.getId())
						.and("download_status", "=", "complete"));
				if (count <= 0) {
					courseItemBeans.remove(courseItemBean);
				} else {
					courseItemBean.setSum(count + "");
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Drops the finished entity from the in-progress list by id and recomputes courseItemBeans;
	 * the completed-course views themselves are rebuilt only in onResume.
	 */
	public void onEvent(DownSuccessEvent event) {
		DownEntity eventDownEntity = event.getDownEntity();
		for (int i = 0; i < downloadinglists.size(); i++) {
			DownEntity downEntity = downloadinglists.get(i);
			if (downEntity.getId().equals(eventDownEntity.getId())) {
				downloadinglists.remove(i);
			}
		}
		try {
			getCourseItem();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// An empty list hides the row; otherwise the badge shows the remaining count.
		if (downloadinglists == null || downloadinglists.size() == 0) {
			rl_total_downing.setVisibility(View.GONE);
			downloadinglists = new ArrayList<DownEntity>();
		} else {
			iv_downingNum.setText("" + downloadinglists.size());
		}
	}

	/**
	 * Same in-progress update as for a finished download, but the course list is not reloaded.
	 */
	public void onEvent(DownDeleteEvent event) {
		DownEntity eventDownEntity = event.getDownEntity();
		for (int i = 0; i < downloadinglists.size(); i++) {
			DownEntity downEntity = downloadinglists.get(i);
			if (downEntity.getId().equals(eventDownEntity.getId())) {
				downloadinglists.remove(i);
			}
		}

		if (downloadinglists == null || downloadinglists.size() == 0) {
			rl_total_downing.setVisibility(View.GONE);
			downloadinglists = new ArrayList<DownEntity>();
		} else {
			iv_downingNum.setText("" + downloadinglists.size());
		}
	}

}
