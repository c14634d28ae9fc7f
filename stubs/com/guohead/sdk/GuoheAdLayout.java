/*
 * Stand-in for the Guohe ad SDK's banner view. With no ad network here it shows nothing and
 * reports onFail() to the listener it is given.
 */
package com.guohead.sdk;

import android.content.Context;
import android.view.View;

public class GuoheAdLayout extends View
{
	public GuoheAdLayout(Context context)
	{
		super(context);
	}

	public void setListener(GuoheAdStateListener listener)
	{
		listener.onFail();
	}
}
