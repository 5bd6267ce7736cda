/*
 * Extends the library's standard player with a playback-speed button and a route button, and uses
 * a landscape layout when full screen. init reads the current speed from the shared
 * GSYVideoManager player and wires both buttons. Speed clicks step through a fixed list and apply
 * the new rate with setSpeedPlaying. Route clicks flip the manager's route between two labels and
 * notify its route listener. The manager singleton is the shared state that supplies the route,
 * the local-play flag and the media player.
 */
package com.pelvavex.android.yikaowangxiao.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelvavex.android.yikaowangxiao.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 自定义播放控件配置（自带功能横屏)
 */
public class LandLayoutVideo extends StandardGSYVideoPlayer {

    private Context context;
    /**
     * Current playback rate, kept in step with the text of mPlaySpeed.
     */
    private float speed;

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Full-screen instances inflate the landscape layout and all others the normal one.
        return mIfCurrentIsFullscreen ? R.layout.sample_video_land : R.layout.sample_video_normal ;

    }

    @Override
    protected void init(Context context) {
        super.init(context);
        this.context = context;
        // The cast requires the manager's player to be an IjkMediaPlayer, otherwise a
        // ClassCastException is thrown here.
        speed = ((IjkMediaPlayer) GSYVideoManager.instance().getMediaPlayer()).getSpeed(1);
        mPlaySpeed.setText(speed+"x");
        mPlaySpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPlaySpeed();
            }
        });

        // For local playback the route label is blanked and gets no click listener, so the route
        // cannot be switched.
        if(GSYVideoManager.instance().isPlayLocal()){
            mPlayRoute.setText("");
        }else{
            mPlayRoute.setText(GSYVideoManager.instance().getRoute());
            mPlayRoute.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchPlayRoute();
                }
            });
        }

    }

    private void switchPlaySpeed(){
        // Cycles 1.0 to 1.25, 1.5, 1.75, 2.0, then back to 1.0. Any speed not in this list resets
        // to 1.0.
        if(speed == 1.0f){
            speed = 1.25f;
        }else if(speed ==1.25f){
            speed = 1.5f;
        }else if(speed ==1.5f){
            speed = 1.75f;
        }else if(speed ==1.75f){
            speed = 2.0f;
        }else if(speed ==2.0){
            speed = 1;
        }else{
            speed = 1.0f;
        }
        mPlaySpeed.setText(speed+"x");
        setSpeedPlaying(speed,true);
    }

    private void switchPlayRoute(){
        // TextUtils.equals accepts null, so a null or unknown route switches to 线路1.
        if(TextUtils.equals("线路1",GSYVideoManager.instance().getRoute())){
            GSYVideoManager.instance().setRoute("线路2");
            mPlayRoute.setText("线路2");
            if(GSYVideoManager.instance().getOnSwitchRoute()!=null){
                GSYVideoManager.instance().getOnSwitchRoute().onSwitchRoute("线路2");
            }
        }else{
            GSYVideoManager.instance().setRoute("线路1");
            mPlayRoute.setText("线路1");
            if(GSYVideoManager.instance().getOnSwitchRoute()!=null){
                GSYVideoManager.instance().getOnSwitchRoute().onSwitchRoute("线路1");
            }
        }
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            // State 2 shows the bf image and every other state, 7 included, shows ks.
            if (mCurrentState == 2) {
                imageView.setImageResource(R.drawable.bf);
            } else if (mCurrentState == 7) {
                imageView.setImageResource(R.drawable.ks);
            } else {
                imageView.setImageResource(R.drawable.ks);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept each touch event, so scrolling containers cannot take
        // this player's gestures.
        getParent().requestDisallowInterceptTouchEvent(true);// 禁止滑动冲突
        return super.dispatchTouchEvent(ev);
    }

}
