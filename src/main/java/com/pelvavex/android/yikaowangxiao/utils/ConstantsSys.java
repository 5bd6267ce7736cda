/*
 * Caches the display metrics of the given context in static fields so other code can read screen
 * size and density once InitValue or initScreenSize has run; until then every field holds 0.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ConstantsSys {
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static float density = 0;
	public static int densityDpi = 0;
	public static int densityWidth = 0;
	public static int densityHeight = 0;
	public static float fontScale = 0;
	
	
	public static void InitValue(Context context){
		
		initScreenSize(context);
		
	}
	
	private ConstantsSys(){
		
	}
	
	@SuppressWarnings("deprecation")
	public static void initScreenSize(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density; 
		densityDpi = dm.densityDpi;
		// Converts pixels to density-independent units, e.g. 1080 px at density 3.0 gives 360; the
		// int cast truncates any fraction.
		densityWidth = (int) (screenWidth/density);
		densityHeight = (int) (screenHeight/density);
		
		DisplayMetrics dm2 = context.getResources().getDisplayMetrics(); 
		fontScale = dm2.scaledDensity;
	}

}
