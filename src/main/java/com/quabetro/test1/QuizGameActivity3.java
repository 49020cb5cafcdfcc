/*
 * Runs a yes/no picture quiz whose progress lives in the "GamePrefs" preferences: "CurQuestion2"
 * holds the current question number and "true2" counts answers that agree with each question's
 * text. onCreate fixes the starting number, loads a batch of questions from an XML resource into
 * mQuestions and shows the first image. Each Yes or No tap goes through handleAnswer, which
 * advances and commits the position, scores the answer and starts a fade on transImage. The fade's
 * end calls showNextQuestion, which loads another batch if the number is missing and shows its
 * image. When no question exists for the position, handleNoQuestions disables the buttons and
 * opens TestResult3.
 */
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
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParserException;

public class QuizGameActivity3 extends QuizActivity {
	 Typeface typeface;
	 public ImageButton Button_Yes;
	 public ImageButton Button_No;
	 
	    private InterstitialAd interstitial;
	    private AdView adView;
    private ImageSwitcher mQuestionImage;
    /**
     * Maps question number to Question for the one batch currently loaded; loadQuestionBatch
     * clears it before each fill, so it only ever holds the questions of a single XML file.
     */
    Hashtable<Integer, Question> mQuestions;
    /**
     * Assigned in onCreate before any other method runs; every read and write of the quiz position
     * and score goes through it.
     */
    SharedPreferences mGameSettings;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.game2);
		 
		 // The same preferences file is written by QuizMenuActivity's reset, which sets
		 // "CurQuestion2" and "true2" back to 1.
		 mGameSettings = getSharedPreferences("GamePrefs", MODE_PRIVATE);
		 
		 
		  // Create an ad.
	        adView = new AdView(this);
	        adView.setAdSize(AdSize.BANNER);
	        adView.setAdUnitId("YOUR_GAME_BANNER_AD_UNIT_ID");

	        // Add the AdView to the view hierarchy. The view will have no size
	        // until the ad is loaded.
	        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel2);
	        layout.addView(adView);

	        // Create an ad request. Check logcat output for the hashed device ID to
	        // get test ads on a physical device.
	        AdRequest adRequest = new AdRequest.Builder()
	            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	            .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
	            .build();

	        // Start loading the ad.
	        adView.loadAd(adRequest);
	        
	        // Create the interstitial.
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

	        // Create ad request.
	        AdRequest adRequest2 = new AdRequest.Builder().build();

	        // Begin loading your interstitial.
	      interstitial.loadAd(adRequest2);
	 
	      Button_Yes= (ImageButton)findViewById(R.id.Button_Yes);
	 		Button_Yes.setOnTouchListener(new SheButtonOnTouchListener(Button_Yes));
	 		 Button_No = (ImageButton)findViewById(R.id.Button_No);
	 		Button_No.setOnTouchListener(new HeButtonOnTouchListener(Button_No));
		
	 	  mQuestionImage = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
	        // The factory has to be set before the first setImageDrawable below, since the
	        // switcher builds the child views it swaps between from this factory.
	        mQuestionImage.setFactory ( new MyImageSwitcherFactory() );
		 
	        
	        
	        // The capacity is only an initial size hint; the table grows if an XML file holds more
	        // questions than that.
	        mQuestions = new Hashtable<Integer, QuizGameActivity3.Question>(QUESTION_BATCH_SIZE);
	        int startingQuestionNumber = mGameSettings.getInt("CurQuestion2", 0);
	        
	        // A stored 0 is the getInt default, meaning the key was never written; it becomes 1
	        // and is saved, so later reads that default to 1 agree with it.
	        if (startingQuestionNumber == 0) {
	        	// this will be the first time the user plays the game
	        	// set next question to be question 1
	        	SharedPreferences.Editor editor = mGameSettings.edit();
	        	editor.putInt("CurQuestion2", 1);
	        	editor.commit();
	        	startingQuestionNumber = 1;
	        	
	        }
	        
	        // Any exception from loading is dropped here; questions parsed before the failure stay
	        // in mQuestions, and the containsKey check below decides what is shown.
	        try {
	            loadQuestionBatch(startingQuestionNumber);
	        }
	        catch (Exception ex) {
	        }
	        
	        if (mQuestions.containsKey(startingQuestionNumber)) {
	            try {
	            	Drawable image = getQuestionImageDrawable(startingQuestionNumber);
	               mQuestionImage.setImageDrawable(image);
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            } 
	        }
	        else {
	        	// Reached when the saved position names no question in the loaded file, for
	        	// example after the last question was answered, so the quiz goes straight to the
	        	// results.
	        	try {
	                handleNoQuestions();
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            } 
	        }
	        
	        
	}
    

	/** Called when the 'No' button is clicked */
	public void onNoButton(View v) throws InterruptedException {
		 // Math.random() lies in [0,1), so the cast yields 0 to 13 and the interstitial is shown
		 // on roughly one tap in fourteen; a new ad request is started right after each show.
		 int  randomNumber = (int) (Math.random() * 14);
		 if(randomNumber==5)
		   {
			   interstitial.show();
			   AdRequest adRequest = new AdRequest.Builder().build();
			   interstitial.loadAd(adRequest);
		   }
		 
		 // This reads the position before handleAnswer increments it, so the level animation plays
		 // on the tap that answers question 36; the image is cleared when the animation ends.
		 if (mGameSettings.getInt("CurQuestion2", 1)==36){
				Animation animationFadeIn222 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
			  animationFadeIn222.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
						levelImage.setImageResource(0);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
				levelImage.startAnimation(animationFadeIn222);
				
			   }
		handleAnswer(false);
	}
	
	/** Called when the 'Yes' button is clicked */
	public void onYesButton(View v) throws InterruptedException {
		
		 int  randomNumber = (int) (Math.random() * 14);
		 if(randomNumber==5)
		   {
			   interstitial.show();
		    AdRequest adRequest = new AdRequest.Builder().build();
			   interstitial.loadAd(adRequest);
		   }
		 // Same check as in onNoButton, but playing the fadeintonext animation instead of
		 // fadeinto.
		 if (mGameSettings.getInt("CurQuestion2", 1)==36){
				Animation animationFadeIn222 = AnimationUtils.loadAnimation(this, R.anim.fadeintonext);
			  animationFadeIn222.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
						levelImage.setImageResource(0);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				ImageView levelImage = (ImageView) findViewById(R.id.levelImage);
				levelImage.startAnimation(animationFadeIn222);
				 
			   }
		handleAnswer(true);
		
		
	}
	
	
	 /**
	  * This runs from the fade-end callbacks, after handleAnswer has already
	  * committed the new position. It shows whatever question that position names and ignores
	  * bAnswer.
	  */
	 private void showNextQuestion(boolean bAnswer) throws InterruptedException  {
		 // This reads the value handleAnswer already committed; the write below stores it back
		 // unchanged.
		 int nextQuestionNumber = mGameSettings.getInt("CurQuestion2", 1);
	        
	        SharedPreferences.Editor editor = mGameSettings.edit();
	        editor.putInt("CurQuestion2", nextQuestionNumber);
	        editor.commit();
	        
	        // A batch is loaded only when the number is missing: moving from 11 to 12 keeps the
	        // current table if it has 12, otherwise loadQuestionBatch(12) switches to
	        // samplequestions2.
	        if (!mQuestions.containsKey(nextQuestionNumber)) {
	            try {
	                loadQuestionBatch(nextQuestionNumber);
	            }
	            catch (Exception ex) {
	            }
	        }
	        
	        if (mQuestions.containsKey(nextQuestionNumber)) {
	            ImageSwitcher questionImageSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
	            
	            Drawable image = getQuestionImageDrawable(nextQuestionNumber);
	            questionImageSwitcher.setImageDrawable(image);
	        }
	        else {
	            // Reached when even a fresh load has no entry for this number, which ends the
	            // quiz.
	            this.handleNoQuestions();
	        }
	    } 
	  /**
	   * Advances the position by one, scores the answer against the current question's text, and
	   * starts the transition fade whose end shows the next question. The current question,
	   * nextQuestionNumber-1, must be in mQuestions, because its text is compared with "1" and "0"
	   * directly. Example: position 4, Yes, text "1" stores position 5 and raises true2 from 2 to
	   * 3; with text "0" only the position changes. Text other than "1" or "0" starts no fade, so
	   * the position still advances but showNextQuestion is not reached.
	   */
	  private void handleAnswer(boolean bAnswer) throws InterruptedException  {
	     // A tap while the last answer's fade still runs is not taken as a new answer.
	     Animation fade = findViewById(R.id.transImage).getAnimation();
	     if (fade != null && !fade.hasEnded()) return;
	     // The default of 1 matches the value onCreate writes on first play.
	     int nextQuestionNumber = mGameSettings.getInt("CurQuestion2", 1) + 1;
	        
	        SharedPreferences.Editor editor = mGameSettings.edit();
	     editor.putInt("CurQuestion2", nextQuestionNumber);
	        if(bAnswer){ if (getQuestionText(nextQuestionNumber-1).equals("1")){
				Animation animationFadeIn1 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
				 animationFadeIn1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ImageView transImage = (ImageView) findViewById(R.id.transImage);
						transImage.setImageResource(0);
						    try {
								// showNextQuestion runs only from these fade-end callbacks, so the
								// next image appears once the transition has finished.
								showNextQuestion(true);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				ImageView transImage = (ImageView) findViewById(R.id.transImage);
				transImage.startAnimation(animationFadeIn1);
				 
				 // true2 rises only here and on the No-with-"0" branch, i.e. when the answer
				 // agrees with the text; the editor holds the change until the commit at the end
				 // of the method.
				 long trueCount = mGameSettings.getLong("true2", 0);
				 editor.putLong("true2", trueCount +1);	
				 
			}
				 
			 else if(getQuestionText(nextQuestionNumber-1).equals("0")){
				Animation animationFadeIn2 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
			  animationFadeIn2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ImageView transImage = (ImageView) findViewById(R.id.transImage);
						transImage.setImageResource(0);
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
				ImageView transImage = (ImageView) findViewById(R.id.transImage);
				transImage.startAnimation(animationFadeIn2);
				
			   }
		 } 
	     // Checked independently of the block above; since bAnswer is either true or false,
	     // exactly one of the two blocks runs.
	     if(!bAnswer){   
			 if (getQuestionText(nextQuestionNumber-1).equals("1")){
			Animation animationFadeIn3 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
			  animationFadeIn3.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ImageView transImage = (ImageView) findViewById(R.id.transImage);
						transImage.setImageResource(0);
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
				ImageView transImage = (ImageView) findViewById(R.id.transImage);
				transImage.startAnimation(animationFadeIn3);
			
			}
			 else if(getQuestionText(nextQuestionNumber-1).equals("0")){
				 Animation animationFadeIn4 = AnimationUtils.loadAnimation(this, R.anim.fadeinto);
				 animationFadeIn4.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							ImageView transImage = (ImageView) findViewById(R.id.transImage);
							transImage.setImageResource(0);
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
					ImageView transImage = (ImageView) findViewById(R.id.transImage);
					transImage.startAnimation(animationFadeIn4);
					 
				long trueCount = mGameSettings.getLong("true2", 0);
				 editor.putLong("true2", trueCount +1);
				
			   }
		 } 
		 // This commit runs synchronously, before any fade can end. The callback's
		 // showNextQuestion therefore reads the new position.
		 editor.commit();
	
	 }
	
	
	
	
	
    /**
     * Ends the quiz by showing the noquestion image, disabling both answer buttons so no further
     * answers are taken, and starting TestResult3; this activity is not finished and stays beneath
     * it.
     */
    private void handleNoQuestions() throws InterruptedException {
        ImageSwitcher questionImageSwitcher = (ImageSwitcher) findViewById(R.id.ImageSwitcher_QuestionImage);
        
        questionImageSwitcher.setImageResource(R.drawable.noquestion);
        ImageButton yesButton = (ImageButton) findViewById(R.id.Button_Yes);
        yesButton.setEnabled(false);
        ImageButton noButton = (ImageButton) findViewById(R.id.Button_No);
        noButton.setEnabled(false);
        Intent intent = new Intent(this, TestResult3.class);
		 
        startActivity(intent);
       
    }
    
    
    
    /**
     * Returns null when the number is not in the current batch or the question tag had no text
     * attribute.
     */
    private String getQuestionText(Integer questionNumber) {
        String text = null;
        
        Question curQuestion = mQuestions.get(questionNumber);
        if (curQuestion != null) {
            text = curQuestion.mText;
        }
        
        return text;
    }
   /**
    * Resources.getDrawable throws Resources.NotFoundException when the computed id names no
    * resource.
    */
   private Drawable getQuestionImageDrawable(int questionNumber) throws InterruptedException {
    	// question images are consecutive drawable resources, offset by the question number
    	Drawable image =this.getResources().getDrawable(2130837562+questionNumber);
		return image;
    } 

    /**
     * Replaces the contents of mQuestions with the questions of one XML file, walking pull-parser
     * events and storing one Question per question tag keyed by its number attribute. For example,
     * a start of 11 reads samplequestions3 and a start of 12 reads samplequestions2.
     */
    private void loadQuestionBatch(int startQuestionNumber) throws XmlPullParserException, IOException {
        mQuestions.clear();
        
        // within the first 12 questions load samplequestions3,
        // otherwise load samplequestions2
        XmlResourceParser questions;
        if (startQuestionNumber < 12) {
            questions = this.getResources().getXml(R.xml.samplequestions3);
        }
        else {
            questions = this.getResources().getXml(R.xml.samplequestions2);
        }
        
        
        
        // -1 matches no parser event, so the first pass only calls next() to reach the document's
        // first event.
        int eventType = -1;
        
        try {
            while (eventType != XmlResourceParser.END_DOCUMENT)
            {
               if(eventType == XmlResourceParser.START_TAG)
               {
                  if (questions.getName().equals("question")) {
                     String questionNumber = questions.getAttributeValue(null, "number"); 
                     // A missing or non-numeric number attribute throws NumberFormatException,
                     // which ends the parse and leaves whatever was stored before it.
                     Integer questionNum = new Integer(questionNumber);
                 
                     String questionText = questions.getAttributeValue(null, "text");
                 
                     String questionImageUrl = questions.getAttributeValue(null, "imageUrl");
                 
                     // A repeated number replaces the earlier entry with the later one.
                     mQuestions.put(questionNum, new Question(questionNum, questionText, questionImageUrl));
                  }
               }
               eventType = questions.next();
            }
        } finally {
            // Closing in finally releases the parser even when parsing throws.
            questions.close();
        }
    }
    
    /**
     * Value held per question; handleAnswer compares mText with "1" and "0" to decide the scoring
     * and transition.
     */
    public class Question {
        public Question(int questionNum, String questionText, String questionImageUrl) {
            this.mNumber = questionNum;
            this.mText = questionText;
            this.mImageUrl = questionImageUrl;
        }
        
        int     mNumber;
        String  mText;
        String  mImageUrl;
    }
    /**
     * Inflates each view the ImageSwitcher swaps between from image_switcher_view; mQuestionImage
     * is passed only for layout parameters with attachToRoot false, because the switcher adds the
     * view itself.
     */
    public class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            ImageView imageView = (ImageView)
               LayoutInflater.from(getApplicationContext()).inflate(R.layout.image_switcher_view, mQuestionImage, false);
            return imageView;
        }
    }
}
