/*
 * Checks the menu activity, built fresh for each test. The launcher intent must resolve to the
 * menu, which shows a typeface on its title and a banner in rel2. The three test buttons start
 * their game activities, and the two store buttons start ACTION_VIEW intents. The reset dialog
 * must change stored progress only through its "Да" button. click finds a view by its visible
 * text. press checks a dialog button's label before clicking it, then drains the main looper so
 * the listener and its toast run.
 */
package com.quabetro.test1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizMenuActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets a newly set-up menu.
	 */
	private final QuizMenuActivity menu = Robolectric.buildActivity(QuizMenuActivity.class).setup().get();

	private void click(String text) {
		ArrayList<View> found = new ArrayList<>();
		menu.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first view showing the text; get(0) throws if no view shows it.
		found.get(0).performClick();
	}

	private static void press(AlertDialog dialog, int which, String label) {
		// The label check guards the button mapping, which is inverted here: BUTTON_POSITIVE reads
		// "Нет" and BUTTON_NEGATIVE reads "Да".
		assertEquals(label, dialog.getButton(which).getText().toString());
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String startedClass() {
		// getNextStartedActivity consumes the intent it returns, so consecutive calls see
		// consecutive starts in order.
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GamePrefs", Context.MODE_PRIVATE);
	}

	@Test
	public void launcherOpensTheMenuWithTitleAndBanner() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quabetro.test1");
		assertEquals(QuizMenuActivity.class.getName(), launch.getComponent().getClassName());
		QuizMenuActivity started = Robolectric.buildActivity(QuizMenuActivity.class, launch).setup().get();
		assertNotNull(((TextView) started.findViewById(R.id.textView1)).getTypeface());
		RelativeLayout banner = started.findViewById(R.id.rel2);
		// The banner must be rel2's first child.
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void testButtonsStartTheirTests() {
		menu.findViewById(R.id.ImageButton012222222221).performClick();
		assertEquals(QuizGameActivity.class.getName(), startedClass());
		menu.findViewById(R.id.imageButton1).performClick();
		// imageButton1 starts QuizGameActivity3 and imageButton2221S starts QuizGameActivity2, not
		// the other way round.
		assertEquals(QuizGameActivity3.class.getName(), startedClass());
		menu.findViewById(R.id.imageButton2221S).performClick();
		assertEquals(QuizGameActivity2.class.getName(), startedClass());
	}

	@Test
	public void storeButtonsOpenMarketPages() {
		click("Ещё тесты");
		Intent more = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://details?id=com.stationpolice.test50", more.getDataString());
		click("Оценить");
		assertEquals("market://details?id=com.quabetro.test1", shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void resetAsksAndOnlyYesResetsProgress() {
		// Non-default values for all four progress keys; the full snapshot lets the "no" and
		// cancel paths be checked for any change at all.
		prefs().edit().putInt("CurQuestion", 9).putLong("true", 5).putInt("CurQuestion2", 14).putLong("true2", 7).commit();
		Map<String, ?> before = prefs().getAll();

		click("Сбросить тесты");
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE, "Нет");
		assertEquals("Возможно вы правы", ShadowToast.getTextOfLatestToast());
		assertEquals(before, prefs().getAll());

		click("Сбросить тесты");
		// Cancelling the dialog, as the back key would, is its own path with its own toast, and it
		// also leaves progress untouched.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Вы не выбрали", ShadowToast.getTextOfLatestToast());
		assertEquals(before, prefs().getAll());

		click("Сбросить тесты");
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE, "Да");
		assertEquals("Тесты сброшены!", ShadowToast.getTextOfLatestToast());
		// A reset stores 1 rather than 0 in both positions and both scores.
		assertEquals(1, prefs().getInt("CurQuestion", 0));
		assertEquals(1, prefs().getLong("true", 0));
		assertEquals(1, prefs().getInt("CurQuestion2", 0));
		assertEquals(1, prefs().getLong("true2", 0));
	}
}
