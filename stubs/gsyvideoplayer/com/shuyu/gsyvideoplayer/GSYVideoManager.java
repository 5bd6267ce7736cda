/* Stand-in for GSYVideoPlayer's GSYVideoManager (with the app's route and local-play additions). */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;
    private final IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
    private boolean playLocal;
    private String route;
    private OnSwitchRouteListener onSwitchRoute;

    public interface OnSwitchRouteListener {
        void onSwitchRoute(String route);
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Decoder options; there is no decoder here. */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
    }

    public boolean isPlayLocal() {
        return playLocal;
    }

    public void setPlayLocal(boolean playLocal) {
        this.playLocal = playLocal;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public OnSwitchRouteListener getOnSwitchRoute() {
        return onSwitchRoute;
    }

    public void setOnSwitchRoute(OnSwitchRouteListener onSwitchRoute) {
        this.onSwitchRoute = onSwitchRoute;
    }
}
