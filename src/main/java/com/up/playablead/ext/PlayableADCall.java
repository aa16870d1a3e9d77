/*
 * Loads the playad_ext_support native library when the class initializes and exposes its native
 * entry points. If loading throws, the error is swallowed and loaded stays false. Calling a native
 * method in that state then fails with UnsatisfiedLinkError.
 */
package com.up.playablead.ext;

import android.content.Context;

import java.util.Map;

public class PlayableADCall {
	/**
	 * 检测jni so库是否加载
	 */
	public static boolean loaded = false;
	
	static {
		try {
			System.loadLibrary("playad_ext_support");
			loaded = true;
		} catch (Throwable e) {}
	}
	
	/*
	 * jni接口封装
	 */
	public static native void notifyPlayAdLaunch(Context context);
	public static native void notifyPlayAdApply(String id);
	public static native String getPlayAdId(String attr);
	public static native void notifyPlayAdCheck(Map<String, Object> attrs, Object object);
	public static native String notifyCheckText(String attr);
}
