/*
 * start finds the activity class in the package manager's launch intent, brings it up through
 * setup, and passes the tree under the window's decor view to print.
 */
package com.WELDEVEL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, through the launcher activity the manifest names, and prints
 * the text its screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the activity that the manifest marks as the main
		// launcher entry, or gives null if there is none.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("Started " + launcher.getSimpleName());
		// Starting from the decor view includes the window's title text as well as the layout.
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view)
	{
		// Buttons are TextViews too, so their labels print. Hidden text views are skipped, and the
		// walk goes depth-first in child order.
		if(view instanceof TextView && view.isShown())
		{
			System.out.println(((TextView) view).getText());
		}
		else if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
