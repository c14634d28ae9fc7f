/*
 * Fills the result_pdp string with the five integer extras from the starting intent.
 */
package com.WELDEVEL;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the five trait scores (tiger, peacock, koala, owl, chameleon) that
 * Personality_2.resultShowPDP() passes in.
 */
public class ResultPDP extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_show);
		// A key missing from the extras reads as 0 through Bundle.getInt.
		Bundle bundle = getIntent().getExtras();
		TextView tv = (TextView) findViewById(R.id.textView_result);
		// The values fill the string's placeholders in the order T, P, K, O, C, so that string
		// must list its traits in the same order.
		tv.setText(getString(R.string.result_pdp, bundle.getInt("T"), bundle.getInt("P"),
				bundle.getInt("K"), bundle.getInt("O"), bundle.getInt("C")));
	}
}
