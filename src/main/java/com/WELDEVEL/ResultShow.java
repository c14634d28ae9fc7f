/*
 * Fills the result_color string with the four integer extras from the starting intent.
 */
package com.WELDEVEL;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the four colour scores that Personality_1.resultShow() passes in.
 */
public class ResultShow extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_show);
		Bundle bundle = getIntent().getExtras();
		TextView tv = (TextView) findViewById(R.id.textView_result);
		// The placeholders are filled as Red, Yellow, Blue, Green, and a missing extra shows as 0.
		tv.setText(getString(R.string.result_color, bundle.getInt("Red"), bundle.getInt("Yellow"),
				bundle.getInt("Blue"), bundle.getInt("Green")));
	}
}
