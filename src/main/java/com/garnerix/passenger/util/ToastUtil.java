/*
 * Wraps Toast display behind one static toastEnabled switch; when it is false, every method
 * returns without showing anything. showToastRes takes a string resource id and uses the long
 * duration.
 */
package com.garnerix.passenger.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 土司轻提示的工具类
 *
 */
public class ToastUtil {

	public static boolean toastEnabled = true;

	public static void showShortToast(Context context,CharSequence msg){
		if(toastEnabled){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context context,CharSequence msg){
		if(toastEnabled){
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}	}

	public static void showToastRes(Context context,int resId){
		if(toastEnabled){
			Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
		}	}
}
