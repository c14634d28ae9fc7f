/*
 * Exercises every screen under Robolectric by tapping views, then reading texts, dialogs, started
 * intents and logs. launch records each quiz controller so that leaveQuizzes can close it after
 * the test. answer, pressBack and dialog simulate the user's input, and assertResult checks the
 * intent a finished quiz started. The scripted answer strings encode the scoring the tests expect,
 * and the worked totals sit next to each assertion. Apart from the quizzes list, the tests share
 * only the quizzes' static position.
 */
package com.WELDEVEL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.guohead.sdk.GuoheAdLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
	/**
	 * Indexed by digit minus '1', so answer accepts only the digits 1 to 5; any other character
	 * goes out of bounds.
	 */
	private static final int[] OPTIONS = {R.id.radioButton1, R.id.radioButton2, R.id.radioButton3,
			R.id.radioButton4, R.id.radioButton5};
	/**
	 * Ordered to match the screens array in leaveDialogOpensItsScreenOrKeepsTheQuiz: SelectTest,
	 * Introduction, Paper, Setting.
	 */
	private static final int[] MENU = {R.id.button_menu_main1, R.id.button_menu_main2,
			R.id.button_menu_main3, R.id.button_menu_main4};
	/**
	 * JUnit makes a new instance for each test, so this list holds only the current test's
	 * quizzes.
	 */
	private final List<ActivityController<? extends Activity>> quizzes = new ArrayList<>();

	/** The quizzes keep their position in a static; leaving through the back dialog resets it. */
	@After
	public void leaveQuizzes()
	{
		for(ActivityController<? extends Activity> quiz : quizzes)
		{
			// Only quizzes still running are taken through the back dialog; those that already
			// finished are skipped.
			if(!quiz.get().isFinishing())
			{
				dialog(() -> pressBack(quiz.get()), AlertDialog.BUTTON_POSITIVE);
			}
		}
	}

	private <T extends Activity> ActivityController<T> launch(Class<T> quiz)
	{
		// setup drives the activity through create, start and resume to visible, so its views
		// accept clicks at once.
		ActivityController<T> controller = Robolectric.buildActivity(quiz).setup();
		quizzes.add(controller);
		return controller;
	}

	/** Taps one option per digit, 1 being radioButton1. */
	private static void answer(Activity quiz, String picks)
	{
		for(char pick : picks.toCharArray())
		{
			// For "23", this taps radioButton2 and then radioButton3. The tests expect each tap to
			// answer the current question and advance to the next.
			quiz.findViewById(OPTIONS[pick - '1']).performClick();
		}
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void pressBack(Activity quiz)
	{
		// Both halves of a press are sent, so the quiz sees the same sequence as a real key
		// whichever event it handles.
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Opens a dialog with the given action and taps one of its buttons. */
	private static void dialog(Runnable open, int button)
	{
		open.run();
		// open must show a dialog; otherwise the click goes to the previous dialog shown in this
		// test, or fails on null.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs the work the click posted to the main looper, such as dismissing the dialog or
		// starting an activity, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The quiz has closed and started its result screen with these scores. */
	private static void assertResult(Activity quiz, Class<?> screen, String keys, int... scores)
	{
		// Each call takes the next started intent not yet taken, so a second call would see a
		// later start or null.
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		String[] names = keys.split(" ");
		for(int i = 0; i < names.length; i++)
		{
			// Keys and scores pair by position, so "Red Yellow" with 11, 6 checks Red = 11. The
			// default of -1 makes a missing extra fail instead of passing as 0.
			assertEquals(names[i], scores[i], intent.getIntExtra(names[i], -1));
		}
	}

	@Test
	public void launcherStartsEitherQuizAtQuestionOne()
	{
		int[] buttons = {R.id.button_test1, R.id.button_test2};
		Class<?>[] screens = {Personality_1.class, Personality_2.class};
		for(int i = 0; i < 2; i++)
		{
			// A fresh launcher is built on each pass because a click finishes it.
			Activity select = Robolectric.buildActivity(SelectTest.class).setup().get();
			select.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(select).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			ActivityController<? extends Activity> quiz = Robolectric.buildActivity(
					screens[i].asSubclass(Activity.class), intent).setup();
			quizzes.add(quiz);
			// The number is followed by an ideographic comma, U+3001.
			assertEquals("1\u3001", text(quiz.get(), R.id.textView_Q_Number));
		}
	}

	@Test
	public void colourQuizShowsEachQuestionAndScoresTheAnswers()
	{
		ActivityController<Personality_1> controller = launch(Personality_1.class);
		Activity quiz = controller.get();
		assertEquals("1\u3001", text(quiz, R.id.textView_Q_Number));
		TextView question = (TextView) quiz.findViewById(R.id.Q_Content);
		String first = question.getText().toString();
		int firstColour = question.getCurrentTextColor();
		answer(quiz, "2");
		assertEquals("2\u3001", text(quiz, R.id.textView_Q_Number));
		assertTrue(text(quiz, R.id.textView_next).contains("2"));
		assertFalse(first.equals(question.getText().toString()));
		// Question 1 uses Q_color and question 2 uses yellowFont_color, so the text colour changes
		// between questions.
		assertEquals(quiz.getResources().getColor(R.color.Q_color), firstColour);
		assertEquals(quiz.getResources().getColor(R.color.yellowFont_color), question.getCurrentTextColor());
		// Questions 1-15: options 1-4 are red, blue, yellow, green; 16-30: green, yellow, blue, red.
		answer(quiz, "11111122233344");
		// Recreated, as on rotation, the screen keeps its question and the answers so far.
		quiz = controller.recreate().get();
		assertEquals("16\u3001", text(quiz, R.id.textView_Q_Number));
		answer(quiz, "111222333344444");
		// Question 1 option 2 is blue, and questions 2 to 15 give red 6, blue 3, yellow 3 and
		// green 2. Questions 16 to 30 give green 3, yellow 3, blue 4 and red 5. That totals red
		// 11, yellow 6, blue 8 and green 5.
		assertResult(quiz, ResultShow.class, "Red Yellow Blue Green", 11, 6, 8, 5);
	}

	@Test
	public void pdpQuizAddsEachStatementToItsTrait()
	{
		ActivityController<Personality_2> controller = launch(Personality_2.class);
		Activity quiz = controller.get();
		assertFalse(text(quiz, R.id.Q_Content).isEmpty());
		// radioButton1 (5 points) on every tiger statement, 2 on peacock, 3 koala, 4 owl, 5 chameleon.
		answer(quiz, "432512435145213");
		quiz = controller.recreate().get();
		assertEquals("16\u3001", text(quiz, R.id.textView_Q_Number));
		answer(quiz, "431524251345321");
		// With option k scoring 6 − k, the totals are tiger 6×5 = 30, peacock 6×4 = 24, koala 6×3
		// = 18, owl 6×2 = 12 and chameleon 6×1 = 6.
		assertResult(quiz, ResultPDP.class, "T P K O C", 30, 24, 18, 12, 6);
	}

	@Test
	public void resultScreensShowTheScoresTheyReceive()
	{
		Intent colour = new Intent().putExtra("Red", 11).putExtra("Yellow", 7).putExtra("Blue", 5)
				.putExtra("Green", 7);
		String shown = text(Robolectric.buildActivity(ResultShow.class, colour).setup().get(),
				R.id.textView_result);
		// Each label is followed by a full-width colon and then the score passed in.
		assertTrue(shown, shown.contains("红色：11") && shown.contains("黄色：7")
				&& shown.contains("蓝色：5") && shown.contains("绿色：7"));
		Intent pdp = new Intent().putExtra("T", 30).putExtra("P", 24).putExtra("K", 18)
				.putExtra("O", 12).putExtra("C", 6);
		shown = text(Robolectric.buildActivity(ResultPDP.class, pdp).setup().get(), R.id.textView_result);
		assertTrue(shown, shown.contains("老虎：30") && shown.contains("孔雀：24")
				&& shown.contains("考拉：18") && shown.contains("猫头鹰：12") && shown.contains("变色龙：6"));
	}

	@Test
	public void stepBackShowsTheEarlierChoiceAndTakesANewOne()
	{
		Activity quiz = launch(Personality_1.class).get();
		// On question 1 there is nothing earlier to go to, so the quiz stays at question 1.
		quiz.findViewById(R.id.button_next).performClick();
		assertEquals("1\u3001", text(quiz, R.id.textView_Q_Number));
		// Question 1 is answered with option 2 and question 2 with option 3, which leaves the quiz
		// on question 3.
		answer(quiz, "23");
		quiz.findViewById(R.id.button_next).performClick();
		assertEquals("2\u3001", text(quiz, R.id.textView_Q_Number));
		// The option chosen earlier shows a bitmap background, while the others show a colour
		// drawable of 0.
		assertTrue(quiz.findViewById(R.id.radioButton3).getBackground() instanceof BitmapDrawable);
		assertEquals(0, ((ColorDrawable) quiz.findViewById(R.id.radioButton2).getBackground()).getColor());
		// Question 2 is answered anew, then the rest with option 1.
		answer(quiz, "1" + "1111111111111" + "111111111111111");
		// Question 1 gives blue 1, the new answer to question 2 plus questions 3 to 15 give red
		// 14, and questions 16 to 30 give green 15. Yellow stays 0, so the replaced answer to
		// question 2 is not counted.
		assertResult(quiz, ResultShow.class, "Red Yellow Blue Green", 14, 0, 1, 15);

		// The PDP quiz maps 4 points back to radioButton2.
		quiz = launch(Personality_2.class).get();
		answer(quiz, "2");
		quiz.findViewById(R.id.button_next).performClick();
		assertEquals("1\u3001", text(quiz, R.id.textView_Q_Number));
		// Option 2 stored 4 points, and stepping back turns those 4 points into radioButton2
		// again.
		assertTrue(quiz.findViewById(R.id.radioButton2).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void leaveDialogOpensItsScreenOrKeepsTheQuiz()
	{
		Class<?>[] screens = {SelectTest.class, Introduction.class, Paper.class, Setting.class};
		for(Class<? extends Activity> type : List.of(Personality_1.class, Personality_2.class))
		{
			for(int i = 0; i < 4; i++)
			{
				// Each confirm before resets the position: the quiz opens at question 1.
				Activity quiz = launch(type).get();
				assertEquals("1\u3001", text(quiz, R.id.textView_Q_Number));
				answer(quiz, "1");
				int button = MENU[i];
				// Cancelling keeps the quiz at question 2 and starts nothing.
				dialog(() -> quiz.findViewById(button).performClick(), AlertDialog.BUTTON_NEGATIVE);
				assertFalse(quiz.isFinishing());
				assertNull(shadowOf(quiz).getNextStartedActivity());
				assertEquals("2\u3001", text(quiz, R.id.textView_Q_Number));
				dialog(() -> quiz.findViewById(button).performClick(), AlertDialog.BUTTON_POSITIVE);
				Intent intent = shadowOf(quiz).getNextStartedActivity();
				assertEquals(screens[i].getName(), intent.getComponent().getClassName());
				assertTrue(quiz.isFinishing());
				// The opened screen is built from the quiz's intent and must come up without
				// finishing itself.
				Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent)
						.setup().get();
				assertFalse(screen.isFinishing());
			}
		}
	}

	@Test
	public void infoScreensShowTheirTitles()
	{
		int[] titles = {R.string.introduction_text, R.string.paper, R.string.setting};
		Class<?>[] screens = {Introduction.class, Paper.class, Setting.class};
		for(int i = 0; i < 3; i++)
		{
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			// The content frame's first child is the layout root, which must be a TextView showing
			// the title.
			ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
			assertEquals(screen.getString(titles[i]), ((TextView) content.getChildAt(0)).getText().toString());
		}
	}

	@Test
	public void backKeyDialogClosesOrKeepsTheQuiz()
	{
		for(Class<? extends Activity> type : List.of(Personality_1.class, Personality_2.class))
		{
			Activity quiz = launch(type).get();
			answer(quiz, "1");
			dialog(() -> pressBack(quiz), AlertDialog.BUTTON_NEGATIVE);
			assertFalse(quiz.isFinishing());
			assertEquals("2\u3001", text(quiz, R.id.textView_Q_Number));
			dialog(() -> pressBack(quiz), AlertDialog.BUTTON_POSITIVE);
			assertTrue(quiz.isFinishing());
			// A new quiz starts at question 1, because confirming the back dialog reset the shared
			// position.
			assertEquals("1\u3001", text(launch(type).get(), R.id.textView_Q_Number));
		}
	}

	@Test
	public void quizzesShowTheAdBannerAndReportToAnalytics()
	{
		for(Class<? extends Activity> type : List.of(Personality_1.class, Personality_2.class))
		{
			// Clearing the log keeps entries from the previous quiz type from satisfying this
			// pass.
			ShadowLog.clear();
			ActivityController<? extends Activity> quiz = launch(type);
			ViewGroup footer = (ViewGroup) quiz.get().findViewById(R.id.adLayout);
			assertTrue(footer.getChildAt(0) instanceof GuoheAdLayout);
			quiz.pause();
			List<String> logged = new ArrayList<>();
			for(ShadowLog.LogItem item : ShadowLog.getLogs())
			{
				logged.add(item.tag + " " + item.msg);
			}
			String name = type.getSimpleName();
			// The onResume entry comes from setup and the onPause entry from pause. The OnFail
			// entry shows the quiz gave the banner a listener, which the banner calls at once.
			assertTrue(logged.toString(), logged.contains("GuoheAd OnFail")
					&& logged.contains("MobclickAgent onResume " + name)
					&& logged.contains("MobclickAgent onPause " + name));
			// Resumed so the quiz is running again when leaveQuizzes takes it through the back
			// dialog.
			quiz.resume();
		}
	}
}
