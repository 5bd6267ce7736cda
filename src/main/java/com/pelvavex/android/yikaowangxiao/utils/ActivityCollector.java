/*
 * Holds eight static, unsynchronized lists. The screens of one flow add themselves to a list so
 * that another screen can finish them together. Nothing here adds, removes or finishes anything,
 * and each list keeps its activities referenced until callers remove them.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按流程收集界面，流程结束时一起关闭
 */
public class ActivityCollector {
    public static List<Activity> settingLoginin = new ArrayList<>();
    public static List<Activity> registerActivities = new ArrayList<>();
    public static List<Activity> retrieveActivities = new ArrayList<>();
    public static List<Activity> modifypwdActivities = new ArrayList<>();
    public static List<Activity> examCityActivities = new ArrayList<>();
    public static List<Activity> loginoutActivities = new ArrayList<>();
    public static List<Activity> payActivities = new ArrayList<>();
    public static List<Activity> dailyActivities = new ArrayList<>();
}
