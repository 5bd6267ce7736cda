package com.pelvavex.downloadvideo.event;

/**
 * 删除全部未完成的下载
 */
public class DownDeleteAllEvent {
}
