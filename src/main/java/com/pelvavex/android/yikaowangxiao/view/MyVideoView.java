/*
 * A VideoView that fills whatever size its parent offers and keeps the MediaPlayer it is handed
 * when prepared. The constructor registers its own prepared listener on the base class. The
 * overridden setter only stores the caller's listener, and the internal listener forwards to it
 * after saving the player.
 */
package com.pelvavex.android.yikaowangxiao.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满父布局的 VideoView，准备好后可取到它的 MediaPlayer（监听缓冲）
 */
public class MyVideoView extends VideoView {
    /**
     * Null until the first onPrepared callback, so getmMediaPlayer returns null before then.
     */
    private MediaPlayer mMediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super so this registration reaches VideoView; the override below would only store
        // it.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 ignores the video's aspect ratio: an EXACTLY or AT_MOST spec
        // yields its full size, and UNSPECIFIED yields 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
