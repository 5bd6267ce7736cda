/*
 * Stand-in for GSYVideoPlayer's player view: a FrameLayout that inflates getLayoutId(), takes the
 * URL, keeps the play state and reports the callbacks; it decodes nothing, so a start is reported
 * prepared at once. Views are found by the library's id names: start, back, fullscreen,
 * lock_screen, and the app's play_speed and play_route.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5;
    private static final int FULLSCREEN_ID = 85597;

    protected boolean mIfCurrentIsFullscreen;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected View mStartButton, mBackButton, mFullscreenButton, mLockScreen;
    protected TextView mPlaySpeed, mPlayRoute;
    private String mUrl, mTitle;
    private StandardVideoAllCallBack mCallBack;
    private LockClickListener mLockClickListener;
    private OnClickListener mBackFromFullScreenListener;
    private GSYVideoPlayer mFullPlayer, mSmallPlayer;
    private boolean mLocked;

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        mStartButton = find("start");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mLockScreen = find("lock_screen");
        mPlaySpeed = (TextView) find("play_speed");
        mPlayRoute = (TextView) find("play_route");
        if (mStartButton != null) mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        if (mBackButton != null) mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIfCurrentIsFullscreen) return;
                if (mBackFromFullScreenListener != null) mBackFromFullScreenListener.onClick(v);
                else clearFullscreenLayout();
            }
        });
        if (mFullscreenButton != null) mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) clearFullscreenLayout();
                else startWindowFullscreen(getContext(), true, true);
            }
        });
        if (mLockScreen != null) mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocked = !mLocked;
                if (mLockClickListener != null) mLockClickListener.onClick(v, mLocked);
            }
        });
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    protected void updateStartImage() {
    }

    private void setState(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    /**
     * cacheWithPlay is ignored here; in the library it makes the player cache the stream while
     * playing.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        return true;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setBackFromFullScreenListener(OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return mFullPlayer;
    }

    public void startPlayLogic() {
        GSYVideoManager.instance().getMediaPlayer().seekTo(0);
        setState(CURRENT_STATE_PREPAREING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                (mFullPlayer != null ? mFullPlayer : GSYVideoPlayer.this).setState(CURRENT_STATE_PLAYING);
                if (mCallBack != null) mCallBack.onPrepared(mUrl, mTitle, GSYVideoPlayer.this);
            }
        });
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
            if (mCallBack == null) return;
            if (mIfCurrentIsFullscreen) mCallBack.onClickStopFullscreen(mUrl, mTitle, this);
            else mCallBack.onClickStop(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            setState(CURRENT_STATE_PLAYING);
            if (mCallBack == null) return;
            if (mIfCurrentIsFullscreen) mCallBack.onClickResumeFullscreen(mUrl, mTitle, this);
            else mCallBack.onClickResume(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_NORMAL) {
            startPlayLogic();
        }
    }

    /** The end of the video: nothing decodes here, so only a caller reports it. */
    public void onAutoCompletion() {
        setState(CURRENT_STATE_NORMAL);
        if (mCallBack != null) mCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    public void seekTo(long position) {
        GSYVideoManager.instance().getMediaPlayer().seekTo(position);
    }

    /**
     * soundTouch is ignored here; the library uses it to keep the pitch unchanged when the speed
     * changes.
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        GSYVideoManager.instance().getMediaPlayer().setSpeed(speed);
    }

    /**
     * Only the state changes here, while the library's onVideoPause also pauses the media player.
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) setState(CURRENT_STATE_PAUSE);
    }

    /**
     * Likewise only the state changes; the library's onVideoResume also resumes the media player.
     */
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) setState(CURRENT_STATE_PLAYING);
    }

    /**
     * Only the state is reset here; the library's release also releases the shared media player.
     */
    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }

    /**
     * actionBar and statusBar are ignored here, while the library uses them to hide the action bar
     * and status bar in fullscreen.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        full.setId(FULLSCREEN_ID);
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCallBack = mCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mBackFromFullScreenListener = mBackFromFullScreenListener;
        full.mSmallPlayer = this;
        full.setState(mCurrentState);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFullPlayer = full;
        if (mCallBack != null) mCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    private void clearFullscreenLayout() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (mSmallPlayer == null) return;
        mSmallPlayer.mFullPlayer = null;
        mSmallPlayer.setState(mCurrentState);
        if (mCallBack != null) mCallBack.onQuitFullscreen(mUrl, mTitle, mSmallPlayer);
    }

    public static boolean backFromWindowFull(Context context) {
        View full = ((Activity) context).findViewById(FULLSCREEN_ID);
        if (!(full instanceof GSYVideoPlayer)) return false;
        ((GSYVideoPlayer) full).clearFullscreenLayout();
        return true;
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mFullPlayer == null) startWindowFullscreen(activity, true, true);
        } else if (mFullPlayer != null) {
            backFromWindowFull(activity);
        }
    }
}
