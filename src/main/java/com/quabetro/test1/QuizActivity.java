/*
 * Holds the preference keys and question XML tag names that the quiz screens share, plus touch
 * listeners that give image buttons press feedback. On every touch event, each listener builds a
 * MediaPlayer for the raw sound t at a fixed low volume. It changes the button's look on
 * ACTION_DOWN and restores it on ACTION_UP, and it plays the sound on press only when the Sound
 * preference is on. A player that is not playing after the event is released at once; one that
 * plays is released by releaseWhenPlayed when its sound ends. The listeners are inner classes, so
 * each one needs an enclosing activity to read preferences and the application context from.
 */
package com.quabetro.test1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * Subclasses such as QuizGameActivity inherit these constants and build the listeners on their own
 * buttons; it attaches SheButtonOnTouchListener to Button_Yes and HeButtonOnTouchListener to
 * Button_No.
 */
public class QuizActivity extends Activity {

	// Tags for Xml question file.
		public static final String XML_TAG_QUESTION_BLOCK = "questions";
   public static final int GAME_PREFERENCES_GOLD = 0;
	
		public static final String XML_TAG_QUESTION = "question";
		public static final String XML_TAG_QUESTION_ATTRIBUTE_NUMBER = "number";
		public static final String XML_TAG_QUESTION_ATTRIBUTE_TEXT = "text";
		public static final String XML_TAG_QUESTION_ATTRIBUTE_ANSWER = "textt";
		public static final String XML_TAG_QUESTION_ATTRIBUTE_IMAGEURL = "imageUrl";
		/**
		 * Has the same value, "CurQuestion2", as GAME_PREFERENCES_CURRENT_QUESTION2, so both
		 * constants read and write one preference entry.
		 */
		public static final String GAME_PREFERENCES_CURRENT_QUESTION3 = "CurQuestion2";
		  SharedPreferences mGameSettings;
		  public static final String GAME_PREFERENCES_SOUND = "Sound";
		public static final String GAME_PREFERENCES = "GamePrefs";
		public static final String GAME_PREFERENCES_TRUE2 = "true2";
		public static final String GAME_PREFERENCES_MUSIC = "Music";
		/**
		 * Has the same value as GAME_PREFERENCES_TRUE2, so the two name one preference entry,
		 * separate from GAME_PREFERENCES_TRUE.
		 */
		public static final String GAME_PREFERENCES_TRUE3 = "true2";
		public static final String GAME_PREFERENCES_TRUE = "true";
		// Initial capacity of the question hashtable.
		public static final int QUESTION_BATCH_SIZE = 45;
		
		// Key for current question number for game preferences.
		public static final String GAME_PREFERENCES_CURRENT_QUESTION = "CurQuestion";
		
		// Key for user's score for game preferences.
		public static final String GAME_PREFERENCES_SCORE = "Score";
		public static final String GAME_PREFERENCES_CURRENT_QUESTION2 = "CurQuestion2";
		// Releases a touch listener's sound player once its sound has played.
		final MediaPlayer.OnCompletionListener releaseWhenPlayed = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		};
		// Inner class used for darkening the button with a color filter
		// when user touches it and clearing it upon releasing the
		// finger.
		public class ButtonHighlighterOnTouchListener implements View.OnTouchListener {
			/**
			 * Read through the enclosing activity when the listener is constructed, so a listener
			 * can only be built once that activity has its context, for example in onCreate.
			 */
			SharedPreferences mGameSettings = getSharedPreferences(GAME_PREFERENCES,
			          MODE_PRIVATE);
			/**
			 * The button whose look this listener changes; onTouch ignores the view v it is passed
			 * and always acts on this one.
			 */
			final ImageButton imageButton;

			
			public ButtonHighlighterOnTouchListener(ImageButton imageButton) {
				this.imageButton = imageButton;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new player is created for every event delivered here, moves included, but it
				// only starts on ACTION_DOWN. One that does not play is released at once, one that
				// plays when its sound ends.
				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.t);
					// Log-scales a level of 44 on a 0 to 100 scale: 1 - ln(56)/ln(100) is about 1
					// - 4.025/4.605, roughly 0.126, which is then used for both channels.
					float volume = (float) (1 - (Math.log(100 - 44) / Math.log(100)));
					mp.setVolume(volume, volume);
					mp.setOnCompletionListener(releaseWhenPlayed);


				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					// A grey filter at alpha 155 darkens the button while it is pressed; the
					// ACTION_UP branch sets alpha 0 to clear it.
					imageButton.setColorFilter(Color.argb(155, 185, 185, 185));
					// Defaults to true, so sound plays when the Sound key has never been stored.
					boolean curSound = mGameSettings.getBoolean(GAME_PREFERENCES_SOUND, true);
					if (curSound == true) { 
					mp.start();
					}
				} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					imageButton.setColorFilter(Color.argb(0, 185, 185, 185));

				}
				// This covers moves, releases and presses with sound off; a started player is left
				// for releaseWhenPlayed, so its sound is not cut off partway.
				if (!mp.isPlaying()) mp.release();
				// Returning false leaves the event unconsumed, so the button's own handling, such
				// as its click, still runs after this feedback.
				return false;
			}
		}
		// Inner class used for change image of answer
		// when user touches it and reset it upon releasing the
		// finger.
		public class GirlButtonOnTouchListener implements View.OnTouchListener {
			SharedPreferences mGameSettings = getSharedPreferences(GAME_PREFERENCES,
			          MODE_PRIVATE);
			final ImageButton imageButton;

			
			public GirlButtonOnTouchListener(ImageButton imageButton) {
				this.imageButton = imageButton;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.t);
					float volume = (float) (1 - (Math.log(100 - 44) / Math.log(100)));
					mp.setVolume(volume, volume);
					mp.setOnCompletionListener(releaseWhenPlayed);


				// Shows girl1 while pressed and girl again on release; the sound handling matches
				// ButtonHighlighterOnTouchListener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					imageButton.setImageResource(R.drawable.girl1);
					boolean curSound = mGameSettings.getBoolean(GAME_PREFERENCES_SOUND, true);
					if (curSound == true) { 
					mp.start();
					}
				} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					imageButton.setImageResource(R.drawable.girl);

				}
				if (!mp.isPlaying()) mp.release();
				return false;
			}
		}
		/**
		 * Gives the same press feedback, showing she1 while pressed and she after release;
		 * QuizGameActivity attaches it to Button_Yes.
		 */
		public class SheButtonOnTouchListener implements View.OnTouchListener {
			SharedPreferences mGameSettings = getSharedPreferences(GAME_PREFERENCES,
			          MODE_PRIVATE);
			final ImageButton imageButton;

			
			public SheButtonOnTouchListener(ImageButton imageButton) {
				this.imageButton = imageButton;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.t);
					float volume = (float) (1 - (Math.log(100 - 44) / Math.log(100)));
					mp.setVolume(volume, volume);
					mp.setOnCompletionListener(releaseWhenPlayed);


				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					imageButton.setImageResource(R.drawable.she1);
					boolean curSound = mGameSettings.getBoolean(GAME_PREFERENCES_SOUND, true);
					if (curSound == true) { 
					mp.start();
					}
				} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					imageButton.setImageResource(R.drawable.she);

				}
				if (!mp.isPlaying()) mp.release();
				return false;
			}
		}
		/**
		 * Gives the same press feedback, showing he1 while pressed and he after release;
		 * QuizGameActivity attaches it to Button_No.
		 */
		public class HeButtonOnTouchListener implements View.OnTouchListener {
			SharedPreferences mGameSettings = getSharedPreferences(GAME_PREFERENCES,
			          MODE_PRIVATE);
			final ImageButton imageButton;

			
			public HeButtonOnTouchListener(ImageButton imageButton) {
				this.imageButton = imageButton;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.t);
					float volume = (float) (1 - (Math.log(100 - 44) / Math.log(100)));
					mp.setVolume(volume, volume);
					mp.setOnCompletionListener(releaseWhenPlayed);


				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					imageButton.setImageResource(R.drawable.he1);
					boolean curSound = mGameSettings.getBoolean(GAME_PREFERENCES_SOUND, true);
					if (curSound == true) { 
					mp.start();
					}
				} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					imageButton.setImageResource(R.drawable.he);

				}
				if (!mp.isPlaying()) mp.release();
				return false;
			}
		}
		
		/**
		 * Gives the same press feedback, but here the pressed image is ring and the released image
		 * is ring1.
		 */
		public class RingButtonOnTouchListener implements View.OnTouchListener {
			SharedPreferences mGameSettings = getSharedPreferences(GAME_PREFERENCES,
			          MODE_PRIVATE);
			final ImageButton imageButton;

			
			public RingButtonOnTouchListener(ImageButton imageButton) {
				this.imageButton = imageButton;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.t);
					float volume = (float) (1 - (Math.log(100 - 44) / Math.log(100)));
					mp.setVolume(volume, volume);
					mp.setOnCompletionListener(releaseWhenPlayed);


				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					imageButton.setImageResource(R.drawable.ring);
					boolean curSound = mGameSettings.getBoolean(GAME_PREFERENCES_SOUND, true);
					if (curSound == true) { 
					mp.start();
					}
				} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					imageButton.setImageResource(R.drawable.ring1);

				}
				if (!mp.isPlaying()) mp.release();
				return false;
			}
		}
		/**
		 * Gives the same press feedback, showing shoe while pressed and shoe1 after release.
		 */
		public class ShoeButtonOnTouchListener implements View.OnTouchListener {
			SharedPreferences mGameSettings = getSharedPreferences(GAME_PREFERENCES,
			          MODE_PRIVATE);
			final ImageButton imageButton;

			
			public ShoeButtonOnTouchListener(ImageButton imageButton) {
				this.imageButton = imageButton;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.t);
					float volume = (float) (1 - (Math.log(100 - 44) / Math.log(100)));
					mp.setVolume(volume, volume);
					mp.setOnCompletionListener(releaseWhenPlayed);


				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					imageButton.setImageResource(R.drawable.shoe);
					boolean curSound = mGameSettings.getBoolean(GAME_PREFERENCES_SOUND, true);
					if (curSound == true) { 
					mp.start();
					}
				} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
					imageButton.setImageResource(R.drawable.shoe1);

				}
				if (!mp.isPlaying()) mp.release();
				return false;
			}
		}
		
}
