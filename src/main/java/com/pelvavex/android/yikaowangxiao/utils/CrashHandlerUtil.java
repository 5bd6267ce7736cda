/*
 * Installs a process-wide uncaught-exception handler. For each crash it appends a timestamp, the
 * message and the stack trace to a log file on external storage, then passes the crash on to
 * whatever handler was installed before init, or exits with status 1 if there was none. Callers
 * obtain the singleton through getInstance and must call init before crashes are caught.
 */
package com.pelvavex.android.yikaowangxiao.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {

	
	/**
	 * Marked volatile so the double-checked lock in getInstance cannot publish a partly
	 * constructed instance to another thread.
	 */
	private static volatile CrashHandlerUtil crashHandlerUtil = null;
	
	private Thread.UncaughtExceptionHandler defaultHandler = null;
	
	private CrashHandlerUtil() {
	}
	
	/**
	 * 双重检验锁实现单例的懒加载
	 *@return 
	 */
	public static CrashHandlerUtil getInstance(){
		if(crashHandlerUtil == null){
			synchronized (CrashHandlerUtil.class) {
				if(crashHandlerUtil == null){
					crashHandlerUtil = new CrashHandlerUtil();
				}
			}
		}
		
		return crashHandlerUtil;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(crashHandlerUtil != null){
			ArrayList<String> errors = new ArrayList<String>();
	    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	        Date date = new Date();
	        String tmp = df.format(date);
	        
	        String message = ex.getMessage();
	        StackTraceElement[] stackTrace =ex.getStackTrace();
	        for (StackTraceElement errormsg : stackTrace) {
				
	        	errors.add(errormsg.toString());
			} 
	        
	        File crashFile = new File("/mnt/sdcard/pelvavex/Ayikaocrash_log.txt");
	        
	        if(!crashFile.exists()){
	        	try {
					crashFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
	        }
	        
	        FileWriter fileWriter = null;
	        BufferedWriter bufWriter = null;
	        try {
	        	
	        	
	        	fileWriter = new FileWriter(crashFile,true);
	        	bufWriter = new BufferedWriter(fileWriter);
	        	
				// Each record is the time, the message and the bracketed list of stack frames,
				// separated by asterisks, then a new line holding the separator; no newline
				// follows the separator, so the next record starts on that same line.
				bufWriter.write(tmp + "*" +message + "*" + errors);
				bufWriter.newLine();
				bufWriter.write("*|*");
				
				
				
				bufWriter.close();
				fileWriter.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			} else {
				System.exit(1);
			}
	        
	        
		}
	}
	
	public void init(){
		
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping itself keeps a repeated init from storing this handler as its own predecessor,
		// which would make it call itself on every crash.
		if (current != this) {
			defaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

}
