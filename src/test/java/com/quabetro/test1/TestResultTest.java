/*
 * Checks each result screen's message at the edges of its score bands. assertMessage writes a
 * score under the given key in "GamePrefs", builds the screen and compares the text in textView1.
 * assertBands walks every score in edges[band] against messages[band], so both arrays must have
 * the same length and order.
 */
package com.quabetro.test1;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message each result screen picks for the stored score, at the edges of its bands. */
@RunWith(RobolectricTestRunner.class)
public class TestResultTest {
	private static void assertMessage(Class<? extends Activity> screen, String key, long score, String message) {
		RuntimeEnvironment.getApplication().getSharedPreferences("GamePrefs", Context.MODE_PRIVATE)
				.edit().putLong(key, score).commit();
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		assertEquals("score " + score, message, ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
	}

	/**
	 * Worked case: edges {{0, 3}, {4, 7}} checks scores 0 and 3 against messages[0], then 4 and 7
	 * against messages[1].
	 */
	private static void assertBands(Class<? extends Activity> screen, String key, long[][] edges, String... messages) {
		for (int band = 0; band < edges.length; band++) {
			for (long score : edges[band]) {
				assertMessage(screen, key, score, messages[band]);
			}
		}
	}

	@Test
	public void weddingDateBands() {
		String[] messages = {"Свадьба будет не скоро, но обязательно будет.", "Свадьба будет через два-три года.",
				"Свадьба будет в следующем году.", "Готовься: свадьба будет уже в этом году!"};
		// The top band has no upper limit in TestResult, so 12 and 16 must both give the last
		// message.
		long[][] edges = {{0, 3}, {4, 7}, {8, 11}, {12, 16}};
		assertBands(TestResult.class, "true", edges, messages);
	}

	@Test
	public void boyfriendBands() {
		// The empty first and last messages expect scores 0 and 17, which fall outside every band,
		// to leave the text blank.
		String[] messages = {"", "Он любит тебя и относится к своему чувству очень серьезно.",
				"Этот парень определенно любит  тебя.",
				"Не упусти свой шанс, найди с ним общие темы и точки общения, возможно у вас все получится.",
				"Возможно он считает, что вы не самая большая любовь в его жизни.",
				"Все не так однозначно. Не стоит думать, что вам удастся перевоспитать партнера, здесь вас ждет неудача. ",
				""};
		// Single-score bands test just outside the range: 0 sits below 1, and 17 sits above the
		// 13–16 band.
		long[][] edges = {{0}, {1, 3}, {4, 6}, {7, 9}, {10, 12}, {13, 16}, {17}};
		assertBands(TestResult2.class, "true2", edges, messages);
	}

	@Test
	public void girlfriendBands() {
		String[] messages = {"Это идеал! Благодари Бога, что у тебя такая подруга.",
				"Она нужна тебе, а ты ей. Приглядись к ней ,возможно вы будите лучшими друзьями",
				"Толи да ,толи нет. Это не близкий тебе человек. Так, знакомая и не более.",
				"Это змея, которую ты пригрела у себя. Никакая она не подруга."};
		// The girlfriend bands are uneven, with only two scores in 4–5; 5 is the score the
		// girlfriend game test produces.
		long[][] edges = {{0, 3}, {4, 5}, {6, 8}, {9, 16}};
		assertBands(TestResult3.class, "true2", edges, messages);
	}
}
