/*
 * Stand-in for the Mobclick analytics SDK, which no registry serves. It only logs the calls.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent
{
	public static void onResume(Context context)
	{
		Log.i("MobclickAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context)
	{
		Log.i("MobclickAgent", "onPause " + context.getClass().getSimpleName());
	}
}
