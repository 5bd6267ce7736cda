/*
 * Shows a three-page image guide in a ViewPager and stores "0" under is_first_daily in SpUtil.
 * initView builds one ImageView per drawable into ivs before setting GuidePageAdapter, which only
 * adds and removes those cached views. Tapping either of the first two pages advances one page.
 * Tapping the last page closes the guide, and first opens DailyPracticeActivity when the isDaily
 * extra is "true".
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelvavex.android.yikaowangxiao.utils.SpUtil;

import java.util.ArrayList;

public class NoviceGuideActivity extends BaseActivity {

    @BindView(R.id.viewpaper)
    ViewPager viewpaper;
    /**
     * Page order; its length, the loop bound and getCount must all stay at 3.
     */
    private int[] drawables = {
            R.drawable.datiyindao1,
            R.drawable.datiyindao2,
            R.drawable.datiyindao3
    };
    private ArrayList<ImageView> ivs = new ArrayList<ImageView>();
    /**
     * Stays null when there is no intent or no isDaily extra; TextUtils.equals then treats it as
     * not "true", so the last page only finishes.
     */
    private String isDaily;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_novice_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //存入sp：首次进入每日一练
        SpUtil.put(this, "is_first_daily", "0");
        Intent intent = getIntent();
        if (intent != null) {
            isDaily = intent.getStringExtra("isDaily");
        }
        //引导页
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setImageResource(drawables[i]);
            if (i != 2) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpaper.setCurrentItem(viewpaper.getCurrentItem() + 1);
                    }
                });
            } else if (i == 2) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(isDaily, "true")) {//是从每日一练点进来
                            DailyPracticeActivity.actionStart(NoviceGuideActivity.this, 2, "", "", "每日一练");
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
            }
            ivs.add(imageView);
        }
        // The adapter is set only after ivs holds all three views, since instantiateItem reads
        // them by position.
        viewpaper.setAdapter(new GuidePageAdapter());
    }

    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are reused rather than created per call, and the same object is returned so
            // isViewFromObject can match it by identity.
            container.addView(ivs.get(position));
            return ivs.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Removing the cached view lets instantiateItem add it again later, because a view that
         * still has a parent cannot be added to another container.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(ivs.get(position));
        }

    }
}
