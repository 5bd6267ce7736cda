/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.pelvavex.android.yikaowangxiao.event;

public class SidEvent {
}
