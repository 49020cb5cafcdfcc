package com.quabetro.test1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity that handles the game.
 */

public class QuizGameActivity extends QuizActivity {

	
	// Question switcher used for showing main question.
	private ImageSwitcher mQuestionImage;
	private InterstitialAd interstitial;
	  /**
	   * Hides QuizActivity.mGameSettings. It is set in onCreate, and every read in this class goes
	   * through it.
	   */
	  SharedPreferences mGameSettings;
	// Inner class used to store question data received from xml.
	public class Question {
		/**
		 * mText is compared with "1" and "0" after each answer to pick the transition and count
		 * matches.
		 */
		int mNumber = 0;
		String mText = null;
		String mImageUrl = null;
		
		public Question(int questionNum, String questionText, String questionImageUrl) {
			mNumber = questionNum;
			mText = questionText; 
			mImageUrl = questionImageUrl; 
		}
	}
	
	//  Inner class used to create views for main question image switcher.
	public class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {

		@Override
		public View makeView() {
			// Passing the switcher as parent with attachToRoot false applies the layout's params
			// while leaving it to the switcher to add the view.
			ImageView imageView = (ImageView) LayoutInflater.from(
					getApplicationContext()).inflate(R.layout.image_switcher_view,
					mQuestionImage, false);		
			return imageView;
		}
	}
	
	// Hashtable used for storing cached questions.
	Hashtable<Integer, Question> mQuestions;
	Typeface typeface;
	
	public ImageButton Button_Yes;
	public ImageButton Button_No;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		   mGameSettings = getSharedPreferences(GAME_PREFERENCES, MODE_PRIVATE);
		
		 interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// The first ad is requested here so one can be ready when a button press shows it.
			AdRequest adRequest2 = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest2);

		Button_Yes = (ImageButton) findViewById(R.id.Button_Yes);
		// Yes and No use different pressed images but the same sound and preference check.
		Button_Yes.setOnTouchListener(new SheButtonOnTouchListener(Button_Yes));

		Button_No = (ImageButton) findViewById(R.id.Button_No);
		Button_No.setOnTouchListener(new HeButtonOnTouchListener(Button_No));


		
		mQuestionImage = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
		mQuestionImage.setFactory(new MyImageSwitcherFactory());

		mQuestions = new Hashtable<Integer, Question>(QUESTION_BATCH_SIZE);  
		int startingQuestionNumber = mGameSettings.getInt(GAME_PREFERENCES_CURRENT_QUESTION, 0);
		// 0 means no progress is stored yet. Numbering starts at 1, which is committed at once so
		// later reads agree.
		if (startingQuestionNumber == 0) {
			// Store the starting question number in game preferences
			SharedPreferences.Editor editor = mGameSettings.edit();
			editor.putInt(GAME_PREFERENCES_CURRENT_QUESTION, 1);
			editor.commit();	
			startingQuestionNumber = 1;
		}

		// Any parse failure is swallowed. If the start question was not loaded, the game goes
		// straight to handleNoQuestions.
		try {
			loadQuestionBatch(startingQuestionNumber);
		}
		catch (Exception ignore) {
		
		}  

		if (mQuestions.containsKey(startingQuestionNumber)) { 
			// Upload first question image into ImageSwitcher
			try {
				Drawable image = getQuestionImageDrawable(startingQuestionNumber);
				mQuestionImage.setImageDrawable(image);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else {
			// There are no any questions left.
			try {
				handleNoQuestions();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
		}
	 
	
	}
	
	public void onNoButton(View v) throws InterruptedException {
		// Gives 0 to 13, so an ad shows on about 1 press in 14. A new ad is requested right after
		// each show.
		int randomNumber = (int)(Math.random() * 14);
		   if  (randomNumber == 5) {
		    	 interstitial.show();
		         AdRequest adRequest = new AdRequest.Builder().build();
		         interstitial.loadAd(adRequest); 
		     }
		 int curQuestionNumber = mGameSettings.getInt(GAME_PREFERENCES_CURRENT_QUESTION, 1);
			// Checked before the answer advances the number, so this plays while leaving question
			// 36. The end listener clears levelImage so it does not stay on screen.
			if ((curQuestionNumber == 36)) {

				 Animation animationFadeIn222 = AnimationUtils.loadAnimation(this, R.anim.fadeinto); 
				    animationFadeIn222.setAnimationListener(new Animation.AnimationListener() { 
				        @Override
				        public void onAnimationStart(Animation animation) {
				
				        }
				        @Override
				        public void onAnimationEnd(Animation animation) {
				        	ImageView controlView = (ImageView)findViewById(R.id.levelImage);
				        	  controlView.setImageResource(0);
				      
				    }
				        @Override
				        public void onAnimationRepeat(Animation animation) {
				        }
				    }); 
				    ImageView levelImage = (ImageView)findViewById(R.id.levelImage);
				    levelImage.startAnimation(animationFadeIn222);
			}
				handleAnswer(false);
	}
		


	public void onYesButton(View v) throws InterruptedException {
		  	int randomNumber = (int)(Math.random() * 14);
		   if  (randomNumber == 5) {
		    	 interstitial.show();
		         AdRequest adRequest = new AdRequest.Builder().build();
		         interstitial.loadAd(adRequest); 
		     }
			int curQuestionNumber = mGameSettings.getInt(GAME_PREFERENCES_CURRENT_QUESTION, 1);
			
			
			// Same as the No path, but with the fadeintonext animation.
			if ((curQuestionNumber == 36)) {

				 Animation animationFadeIn222 = AnimationUtils.loadAnimation(this, R.anim.fadeintonext); 
				    animationFadeIn222.setAnimationListener(new Animation.AnimationListener() { 
				        @Override
				        public void onAnimationStart(Animation animation) {
				
				        }
				        @Override
				        public void onAnimationEnd(Animation animation) {
				        	ImageView controlView = (ImageView)findViewById(R.id.levelImage);
				        	  controlView.setImageResource(0);
				      
				    }
				        @Override
				        public void onAnimationRepeat(Animation animation) {
				        }
				    }); 
				    ImageView levelImage = (ImageView)findViewById(R.id.levelImage);
				    levelImage.startAnimation(animationFadeIn222);
			}
			handleAnswer(true);
		}


	/**
	 * Shows the question at the stored number, reloading its file when it is not cached, and ends
	 * the game when it cannot be found. Runs from the animation end, after the increment has been
	 * committed. Writing back the number it read leaves the stored value unchanged.
	 */
	private void showNextQuestion(boolean bAnswer) throws InterruptedException {
		// Get current question number from preferences
		int curQuestionNumber = mGameSettings.getInt(GAME_PREFERENCES_CURRENT_QUESTION, 1);

		SharedPreferences.Editor editor = mGameSettings.edit();
		// Store current question number in preferences.	
		editor.putInt(GAME_PREFERENCES_CURRENT_QUESTION, curQuestionNumber);
		editor.commit();

		// Load the question file that holds this question if it is not cached yet.
		if (!mQuestions.containsKey(curQuestionNumber)) {
			try {
				loadQuestionBatch(curQuestionNumber);
			}
			catch (Exception ignore) {
			
			}
		}

		// Check if current hashtable contains question with number.
		if (mQuestions.containsKey(curQuestionNumber)) { 
			ImageSwitcher questionImageSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
			Drawable image = getQuestionImageDrawable(curQuestionNumber);	
			questionImageSwitcher.setImageDrawable(image);
		}
		else {
			handleNoQuestions();
		}
	}
	/**
	 * Advances the stored question number, then compares the answer with the text of the question
	 * just answered and plays the transition that leads to the next question. For example, stored
	 * 5 is written as 6, question 5's text is checked, and question 6 is shown when the animation
	 * ends. If that text is neither "1" nor "0", the number still advances but no animation runs
	 * and the shown image stays.
	 */
	private void handleAnswer(boolean bAnswer) throws InterruptedException { 
		// A tap while the last answer's fade still runs is not taken as a new answer.
		Animation fade = findViewById(R.id.transImage).getAnimation();
		if (fade != null && !fade.hasEnded()) return;
		// Get current question number from preferences
		int curQuestionNumber = mGameSettings.getInt(GAME_PREFERENCES_CURRENT_QUESTION, 1);
		curQuestionNumber++;
		// Increase score if answer is correct;

		SharedPreferences.Editor editor = mGameSettings.edit();
		// Increase question number in preferences.	
		editor.putInt(GAME_PREFERENCES_CURRENT_QUESTION, curQuestionNumber);
		 
		if (bAnswer) {
			final int answeredQuestion = curQuestionNumber - 1; 
			if(getQuestionText(answeredQuestion).equals("1")){
				Animation animationFadeIn1 = AnimationUtils.loadAnimation(this, R.anim.fadeinto); 
				    animationFadeIn1.setAnimationListener(new Animation.AnimationListener() { 
				        @Override
				        public void onAnimationStart(Animation animation) {
				
				        }
				        @Override
				        public void onAnimationEnd(Animation animation) {
				        	ImageView controlView = (ImageView)findViewById(R.id.transImage);
				        	  controlView.setImageResource(0);
				        	  
				        	  try {
									showNextQuestion(true);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
				      
				    }
				        @Override
				        public void onAnimationRepeat(Animation animation) {
				        }
				    }); 
				    ImageView transImage = (ImageView)findViewById(R.id.transImage); 
				    transImage.startAnimation(animationFadeIn1);
					long trueCount = mGameSettings.getLong(GAME_PREFERENCES_TRUE, 0);
					// Counts matching answers: Yes on "1" here, No on "0" below.
					editor.putLong(GAME_PREFERENCES_TRUE, trueCount +1);
}
			else if(getQuestionText(answeredQuestion).equals("0")){
				Animation animationFadeIn2 = AnimationUtils.loadAnimation(this, R.anim.fadeinto); 
				    animationFadeIn2.setAnimationListener(new Animation.AnimationListener() { 
				        @Override
				        public void onAnimationStart(Animation animation) {
				
				        }
				        @Override
				        public void onAnimationEnd(Animation animation) { 
				        	ImageView controlView = (ImageView)findViewById(R.id.transImage);
				        	  controlView.setImageResource(0);
				        	  try {
									showNextQuestion(false);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
				    }
				        @Override
				        public void onAnimationRepeat(Animation animation) {
				        }
				    }); 
				    ImageView transImage = (ImageView)findViewById(R.id.transImage); 
				    transImage.startAnimation(animationFadeIn2); 

			}   
		}
		
		// For No the pairing flips: "0" counts as a match and "1" does not.
		if (!bAnswer) {
			final int answeredQuestion = curQuestionNumber - 1; 
			
			if(getQuestionText(answeredQuestion).equals("1")){
				Animation animationFadeIn3 = AnimationUtils.loadAnimation(this, R.anim.fadeinto); 
				    animationFadeIn3.setAnimationListener(new Animation.AnimationListener() { 
				        @Override
				        public void onAnimationStart(Animation animation) {
				
				        }
				        @Override
				        public void onAnimationEnd(Animation animation) {
				        	ImageView controlView = (ImageView)findViewById(R.id.transImage);
				        	  controlView.setImageResource(0);
				        	  
				        	  try {
									showNextQuestion(false);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
				      
				    }
				        @Override
				        public void onAnimationRepeat(Animation animation) {
				        }
				    }); 
				    ImageView transImage = (ImageView)findViewById(R.id.transImage);
				    transImage.startAnimation(animationFadeIn3); 
				     
}
			else if(getQuestionText(answeredQuestion).equals("0")){
				Animation animationFadeIn4 = AnimationUtils.loadAnimation(this, R.anim.fadeinto); 
				    animationFadeIn4.setAnimationListener(new Animation.AnimationListener() { 
				        @Override
				        public void onAnimationStart(Animation animation) {
				
				        }
				        @Override
				        public void onAnimationEnd(Animation animation) { 
				        	ImageView controlView = (ImageView)findViewById(R.id.transImage);
				        	  controlView.setImageResource(0);
				        	  try {
									showNextQuestion(true);
								} catch (InterruptedException e) {
									e.printStackTrace(); 
								}
				    }
				        @Override
				        public void onAnimationRepeat(Animation animation) {
				        }
				    }); 
				    ImageView transImage = (ImageView)findViewById(R.id.transImage); 
				    transImage.startAnimation(animationFadeIn4);
					long trueCount = mGameSettings.getLong(GAME_PREFERENCES_TRUE, 0);
					editor.putLong(GAME_PREFERENCES_TRUE, trueCount +1);

			}   
		}
		// Commit runs synchronously before any animation ends, so showNextQuestion
		// reads the incremented number. The count update is saved by this same commit.
		editor.commit();
	}
	
	// Handle when there are no more questions left to show.
	private void handleNoQuestions() throws InterruptedException { 
		// Set main question image with special image. 		
		ImageSwitcher questionSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
		// The activity stays open behind TestResult with both buttons disabled.
		questionSwitcher.setImageResource(R.drawable.noquestion);
		
		// Disable Yes and No buttons since there no questions now.
		ImageButton yesButton = (ImageButton) findViewById(R.id.Button_Yes);
		yesButton.setEnabled(false);
		ImageButton noButton = (ImageButton) findViewById(R.id.Button_No);
		noButton.setEnabled(false);
		Intent intent = new Intent(this, TestResult.class);
		startActivity(intent);
	}
	
	/***
	 * Gets question text by question number.
	 * 
	 * @param questionNumber index of question.
	 * @return text of question if question with such index has been found
	 * in hashtable or null if it has not been found.
	 */
	private String getQuestionText(Integer questionNumber) {
		String text = null;

		Question curQuestion = mQuestions.get(questionNumber);
		if (curQuestion != null)
			text = curQuestion.mText;

		return text;
	}

	/**
	 * Gets question image url by question number.
	 * 
	 * @param questionNumber
	 * @return question image url or null if question has not been found.
	 */
	private String getQuestionImageUrl(Integer questionNumber) {
		String url = null;

		Question curQuestion = mQuestions.get(questionNumber);
		if (curQuestion != null)
			url = curQuestion.mImageUrl;

		return url;
	}
	/**
	 * Question 1 resolves to id 2130837506 and question 3 to 2130837508. An id with no drawable
	 * makes getDrawable throw Resources.NotFoundException.
	 */
	private Drawable getQuestionImageDrawable(int questionNumber) throws InterruptedException {
		   
			// Question image resource ids follow one another from this base id.
			Drawable image = getResources().getDrawable(questionNumber + 2130837505);
			return image;
	}
	
	/**
	 * Loads all questions of the question file that holds the given question
	 * into the question hashtable.
	 * 
	 * @param startQuestionNumber number of the question whose file is loaded from xml.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void loadQuestionBatch(int startQuestionNumber) 
	throws XmlPullParserException, IOException { 
		// Clear any questions that have been loaded before. 
		mQuestions.clear();
		
		// Open xml parser.
		XmlResourceParser parser;
		// Numbers below 11 come from samplequestions and the rest from samplequestions2. Since the
		// table is cleared first, moving from question 10 to 11 discards the first file's entries
		// and parses the second.
		if(startQuestionNumber < 11){ 
		 parser = getResources().getXml(R.xml.samplequestions);
		}else { 
			 parser = getResources().getXml(R.xml.samplequestions2);
		}   
		// Starting at -1 enters the loop without examining the start state. The first next() moves
		// to the first real event.
		int eventType = -1;
		
		try {
			// iterate through xml file until end of file is reached.
			while (eventType != XmlResourceParser.END_DOCUMENT) {                     
				if(eventType == XmlResourceParser.START_TAG) {                  
					String strNode = parser.getName();
					// Tags are case sensitive
					if(strNode.equals(XML_TAG_QUESTION)){          
						String questionNumberStr = parser.getAttributeValue(null, XML_TAG_QUESTION_ATTRIBUTE_NUMBER);
						// A missing or non-numeric number attribute throws NumberFormatException.
						// Callers swallow it, keeping the questions parsed before it.
						Integer questionNum = new Integer(questionNumberStr);
						String questionText = parser.getAttributeValue(null, XML_TAG_QUESTION_ATTRIBUTE_TEXT);
						String questionImageUrl = parser.getAttributeValue(null, XML_TAG_QUESTION_ATTRIBUTE_IMAGEURL);
						// A repeated number replaces the earlier entry.
						mQuestions.put(questionNum, new Question(questionNum, questionText, questionImageUrl));
					}
				}                 
				eventType = parser.next();     
			}
		} finally {
			parser.close();
		}
	}
}
