/*
 * Wires both test buttons to one click handler, which starts the chosen quiz activity and then
 * finishes this screen.
 */
package com.WELDEVEL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: starts the colour quiz or the PDP quiz and closes, as the quizzes' menu opens it
 * anew.
 */
public class SelectTest extends Activity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_test);
		findViewById(R.id.button_test1).setOnClickListener(this);
		findViewById(R.id.button_test2).setOnClickListener(this);
	}

	public void onClick(View v)
	{
		// Any view other than button_test1 starts Personality_2, so a third registered button
		// would open the PDP quiz.
		if(v.getId() == R.id.button_test1)
		{
			startActivity(new Intent(this, Personality_1.class));
		}
		else
		{
			startActivity(new Intent(this, Personality_2.class));
		}
		finish();
	}
}
