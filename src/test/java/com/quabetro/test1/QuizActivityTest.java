/*
 * Checks the touch feedback of the menu's and the game's buttons under Robolectric. The sound
 * resource is registered with ShadowMediaPlayer, and the shadow of every MediaPlayer created is
 * collected. assertFeedback sends a down and then an up event to a button. It checks the drawable
 * shown after each event and that only the down started one more player. It then runs the main
 * looper past the sound's length and requires every player to have ended. The last test stores the
 * sound as off and checks that a press still swaps the image but starts nothing.
 */
package com.quabetro.test1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageButton;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Press feedback of the menu's and the game's buttons: pressed image and the short sound. */
@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
	/**
	 * One entry per MediaPlayer created while the test runs; the create listener fills it and a
	 * new list is made for each test instance.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void registerSound() {
		Context app = RuntimeEnvironment.getApplication();
		// MediaInfo(150, 0) gives the raw sound a 150 ms duration and no preparation delay, so
		// players built from it can be prepared and reach STARTED at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.quabetro.test1/" + R.raw.t)),
				new ShadowMediaPlayer.MediaInfo(150, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/**
	 * Counts only players currently in STARTED; a player that has completed or been released drops
	 * out, so the counts are taken before the looper is advanced.
	 */
	private int soundsStarted() {
		return (int) players.stream().filter(p -> p.getState() == ShadowMediaPlayer.State.STARTED).count();
	}

	private static int imageId(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	/**
	 * MotionEvent.obtain uses down time 0, event time 0 and the point (1, 1), which lies inside
	 * the button.
	 */
	private void assertFeedback(Activity activity, int buttonId, int pressed, int released) {
		ImageButton button = activity.findViewById(buttonId);
		int before = soundsStarted();
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(pressed, imageId(button));
		// The press alone must start exactly one new sound; the release at the next check must
		// start none.
		assertEquals(before + 1, soundsStarted());
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(released, imageId(button));
		assertEquals(before + 1, soundsStarted());
		// One second is well past the 150 ms sound, so completion fires and the player can be
		// released before assertAllReleased.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertAllReleased();
	}

	// Each touch makes a player; none may stay held once its sound has played.
	private void assertAllReleased() {
		assertTrue(players.stream().allMatch(p -> p.getState() == ShadowMediaPlayer.State.END));
	}

	@Test
	public void pressedButtonsChangeImageAndPlayTheSound() {
		Activity menu = Robolectric.buildActivity(QuizMenuActivity.class).setup().get();
		// The pressed and released drawables differ per button, e.g. ring while held and ring1
		// after release.
		assertFeedback(menu, R.id.ImageButton012222222221, R.drawable.ring, R.drawable.ring1);
		assertFeedback(menu, R.id.imageButton1, R.drawable.girl1, R.drawable.girl);
		assertFeedback(menu, R.id.imageButton2221S, R.drawable.shoe, R.drawable.shoe1);
		Activity game = Robolectric.buildActivity(QuizGameActivity.class).setup().get();
		assertFeedback(game, R.id.Button_Yes, R.drawable.she1, R.drawable.she);
		assertFeedback(game, R.id.Button_No, R.drawable.he1, R.drawable.he);
	}

	@Test
	public void soundStoredOffPlaysNothing() {
		// Written before the activity is built, so the stored setting is already present when it
		// starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("GamePrefs", Context.MODE_PRIVATE)
				.edit().putBoolean("Sound", false).commit();
		Activity game = Robolectric.buildActivity(QuizGameActivity2.class).setup().get();
		ImageButton yes = game.findViewById(R.id.Button_Yes);
		yes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.she1, imageId(yes));
		assertEquals(0, soundsStarted());
		// allMatch on an empty list is true, so this also holds when no player was created.
		assertAllReleased();
	}
}
