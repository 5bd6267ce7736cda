/* Stand-in for GSYVideoPlayer's decoder option; there is no decoder to take it. */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    public VideoOptionModel(int category, String name, String value) {
    }
}
