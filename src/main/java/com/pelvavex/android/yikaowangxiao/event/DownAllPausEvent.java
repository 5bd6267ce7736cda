/*
 * Carries no data; subscribers react to the event's type alone.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class DownAllPausEvent {
}
