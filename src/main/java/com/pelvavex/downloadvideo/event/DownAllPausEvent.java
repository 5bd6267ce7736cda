package com.pelvavex.downloadvideo.event;

/**
 * 全部暂停
 */
public class DownAllPausEvent {
}
