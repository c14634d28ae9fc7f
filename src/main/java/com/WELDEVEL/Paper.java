/*
 * Shows the paper layout; it reads no extras and keeps no state.
 */
package com.WELDEVEL;

import android.app.Activity;
import android.os.Bundle;

public class Paper extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper);
	}
}
