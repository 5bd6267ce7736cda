/*
 * Plays a downloaded video inside playerContainer. initView reads the DownEntityGen from the
 * DownEntityN extra and the title extra, then starts a VideoPresenter with the entity's class id
 * and id. Back presses, pause, resume, destroy and configuration changes are all forwarded to that
 * presenter.
 */
package com.pelvavex.android.yikaowangxiao;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvavex.android.yikaowangxiao.video.VideoPresenter;
import com.pelvavex.downloadvideo.bean.DownEntityGen;

public class OffinePlayActivity extends BaseActivity {

    @BindView(R.id.player_container)
    FrameLayout playerContainer;

    private DownEntityGen downEntity;
    private VideoPresenter videoPresenter;
    private String courseTitle;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_offine_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // The DownEntityN extra is required: without it downEntity is null and the start call
        // below fails.
        downEntity = (DownEntityGen) getIntent().getSerializableExtra("DownEntityN");
        courseTitle = getIntent().getStringExtra("title");
        videoPresenter = new VideoPresenter(this, playerContainer, true);
        videoPresenter.start(downEntity, downEntity.getClassId(),
                courseTitle, downEntity.getId());


    }

    @Override
    public void onBackPressed() {
        // The presenter gets the back press first; the activity closes only when the presenter
        // reports the press as unhandled.
        if (!videoPresenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        videoPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        videoPresenter.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        videoPresenter.onDestroy();
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoPresenter.onConfigurationChanged(newConfig);
    }
}
