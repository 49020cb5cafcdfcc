/*
 * Plays each of the three tests end to end from fresh preferences. play builds a game activity and
 * answers fifteen questions, idling the main looper after each tap so the image change finishes.
 * It then checks the no-question image, both disabled answer buttons, the stored position of 16
 * and the stored score, and returns the intent the game started. resultText starts the class named
 * in that intent and reads its message, which ties each game's score to its result screen. The
 * remaining tests seed positions in "GamePrefs" to check resuming at a stored question and that a
 * second tap during the fade counts once.
 */
package com.quabetro.test1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Plays each test through its activity, as the menu starts it, from fresh preferences. */
@RunWith(RobolectricTestRunner.class)
public class QuizGameTest {
	// Answers Yes on odd and No on even questions; the scores below follow from the question files.
	private Intent play(Class<? extends Activity> game, int firstImageId, String position, String score, long expectedScore) {
		// setup() takes the activity through create, start and resume before any check.
		Activity activity = Robolectric.buildActivity(game).setup().get();
		for (int n = 1; n <= 15; n++) {
			// Expects the R ids of a test's question drawables to be consecutive; for example,
			// question 3 must show firstImageId + 2.
			assertEquals("question " + n, firstImageId + n - 1, shownImageId(activity));
			// Odd n taps Yes and even n taps No, giving 8 Yes and 7 No answers over the fifteen
			// questions.
			activity.findViewById(n % 2 == 1 ? R.id.Button_Yes : R.id.Button_No).performClick();
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertEquals(R.drawable.noquestion, shownImageId(activity));
		assertFalse(activity.findViewById(R.id.Button_Yes).isEnabled());
		assertFalse(activity.findViewById(R.id.Button_No).isEnabled());
		// 16 is one past the fifteenth question.
		assertEquals(16, prefs().getInt(position, 0));
		assertEquals(expectedScore, prefs().getLong(score, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Scans the switcher's ImageViews in child order and returns the resource id of the first one
	 * holding a drawable, or 0 when none does.
	 */
	private static int shownImageId(Activity activity) {
		ImageSwitcher switcher = activity.findViewById(R.id.ImageSwitcher_QuestionImage);
		for (int i = 0; i < switcher.getChildCount(); i++) {
			Drawable drawable = ((ImageView) switcher.getChildAt(i)).getDrawable();
			if (drawable != null) {
				return shadowOf(drawable).getCreatedFromResId();
			}
		}
		return 0;
	}

	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GamePrefs", Context.MODE_PRIVATE);
	}

	private static String resultText(Intent result) throws ClassNotFoundException {
		Activity screen = Robolectric.buildActivity(
				Class.forName(result.getComponent().getClassName()).asSubclass(Activity.class), result).setup().get();
		return ((TextView) screen.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void weddingDateTestPlaysToItsResult() throws Exception {
		// The wedding test keeps its position under "CurQuestion" and its score under "true"; 8
		// lies in the 8–11 band, hence the "next year" message.
		Intent result = play(QuizGameActivity.class, R.drawable.wedding1, "CurQuestion", "true", 8);
		assertEquals(TestResult.class.getName(), result.getComponent().getClassName());
		assertEquals("Свадьба будет в следующем году.", resultText(result));
	}

	@Test
	public void girlfriendTestPlaysToItsResult() throws Exception {
		// The girlfriend and boyfriend tests share the keys "CurQuestion2" and "true2"; this run
		// scores 5, which lies in the girlfriend screen's 4–5 band.
		Intent result = play(QuizGameActivity3.class, R.drawable.girlfriend1, "CurQuestion2", "true2", 5);
		assertEquals(TestResult3.class.getName(), result.getComponent().getClassName());
		assertEquals("Она нужна тебе, а ты ей. Приглядись к ней ,возможно вы будите лучшими друзьями", resultText(result));
	}

	@Test
	public void boyfriendTestPlaysToItsResult() throws Exception {
		Intent result = play(QuizGameActivity2.class, R.drawable.boyfriend1, "CurQuestion2", "true2", 8);
		assertEquals(TestResult2.class.getName(), result.getComponent().getClassName());
		assertEquals("Не упусти свой шанс, найди с ним общие темы и точки общения, возможно у вас все получится.",
				resultText(result));
	}

	@Test
	public void testResumesAtTheStoredPosition() {
		// A stored position is the question shown on opening: 11 opens wedding11, and 12 opens
		// question 12 of both tests that read "CurQuestion2".
		prefs().edit().putInt("CurQuestion", 11).putInt("CurQuestion2", 12).commit();
		assertEquals(R.drawable.wedding11, shownImageId(Robolectric.buildActivity(QuizGameActivity.class).setup().get()));
		assertEquals(R.drawable.boyfriend12, shownImageId(Robolectric.buildActivity(QuizGameActivity2.class).setup().get()));
		assertEquals(R.drawable.girlfriend12, shownImageId(Robolectric.buildActivity(QuizGameActivity3.class).setup().get()));

		// 16 is past the last question, so opening shows noquestion and immediately starts the
		// result screen.
		prefs().edit().putInt("CurQuestion", 16).commit();
		Activity finished = Robolectric.buildActivity(QuizGameActivity.class).setup().get();
		assertEquals(R.drawable.noquestion, shownImageId(finished));
		assertEquals(TestResult.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());
	}

	// A second tap while the fade runs, here on the last question of a file, must not be taken.
	private void assertSecondTapIgnored(Class<? extends Activity> game, String position, int nextImageId) {
		Activity activity = Robolectric.buildActivity(game).setup().get();
		int answered = prefs().getInt(position, 0);
		activity.findViewById(R.id.Button_Yes).performClick();
		// The second tap comes before the looper runs, while the first answer's fade is still
		// pending.
		activity.findViewById(R.id.Button_Yes).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(answered + 1, prefs().getInt(position, 0));
		assertEquals(nextImageId, shownImageId(activity));
	}

	@Test
	public void answerDuringTheFadeIsNotTaken() {
		// From position 10, one accepted answer moves the position to 11 and shows image 11.
		prefs().edit().putInt("CurQuestion", 10).putInt("CurQuestion2", 10).commit();
		assertSecondTapIgnored(QuizGameActivity.class, "CurQuestion", R.drawable.wedding11);
		assertSecondTapIgnored(QuizGameActivity2.class, "CurQuestion2", R.drawable.boyfriend11);
		// The boyfriend run has already moved "CurQuestion2" to 11; writing 11 again keeps the
		// girlfriend start explicit, so its next image is girlfriend12.
		prefs().edit().putInt("CurQuestion2", 11).commit();
		assertSecondTapIgnored(QuizGameActivity3.class, "CurQuestion2", R.drawable.girlfriend12);
	}
}
