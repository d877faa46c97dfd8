/*
 * Shows a shuffled list of quiz questions as ViewPager pages, each with a question and four
 * tappable options, and records the result when the last question is answered. instantiateItem
 * inflates each page and tags its views with the page position. setPrimaryItem then finds the
 * front page's views by those tags, loads that page's right answer and attaches the option
 * listeners. A tap updates static tallies shared by every instance, redraws the score card,
 * reports right or wrong to the host and, when wrong, reveals the right option after a delay. A
 * tap on the last page opens a result dialog whose OK writes the score to the database and
 * finishes the activity; in timed mode a 15-second CountDownTimer per question reports time-up
 * through a callback.
 */
package com.pritetix.railway_exam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.QuizDatabaseModel;
import com.pritetix.railway_exam.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Most state here follows the page that was last made primary: correct_answer, current_position,
 * the score-card views and the timer views are all retargeted in setPrimaryItem, and the click
 * listeners read them when a tap happens.
 */
public class QuizViewPagerAdapter extends PagerAdapter {

    /**
     * Inflates layouts, builds dialogs, gets the vibrator and opens the database; at the end of a
     * quiz it is cast to Activity, so it must be the hosting activity.
     */
    Context context;
    /**
     * The constructor replaces this empty default with the caller's list object, so the in-place
     * shuffle also reorders the caller's list.
     */
    List<QuizDatabaseModel> list = Collections.emptyList();
    /**
     * These four fields hold the options of the page inflated most recently, which is not
     * necessarily the page on screen, because the pager builds neighbour pages ahead of time.
     */
    TextView optionA;
    TextView optionB;
    TextView optionC;
    TextView optionD;
    /**
     * Point at the score-card views of the current primary page. setScoreCard writes only when all
     * three have been found.
     */
    TextView correct;
    TextView incorrect;
    TextView  score ;
    /**
     * A single timer shared by every page. It stays null until the first timed page becomes
     * primary, and pageChanged cancels it before replacing it.
     */
    CountDownTimer mCountDown;
    /**
     * Index of the right option on the primary page: 0 for A through 3 for D. The start value 99
     * matches no branch in the option listeners.
     */
    int correct_answer = 99;
    /**
     * Targets of the countdown's tick updates. setPrimaryItem points them at the current page's
     * views only when state is true.
     */
    ProgressBar pd;
    TextView questionCounter;
    /**
     * Name of the table that all six update methods write the final result into.
     */
    String LATEST_TEST_SCORE = "latest_test_score";
    /**
     * Timed mode. When true, every page shows a progress bar and a seconds counter, and a
     * countdown runs for each question.
     */
    boolean state;
    /**
     * One flag per position in the shuffled list, set once an option on that page has been tapped.
     * instantiateItem and checkForAttempted read it to grey out answered pages.
     */
    boolean[] isAttempted = new boolean[]{};
    /**
     * Index into sizeArray. It must lie between 0 and 6, or the first setTextSize call in
     * instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    int sizePosition;
    DBHelper dbHelper;
    /**
     * The position last made primary. The OK button of the result dialog uses it to find the
     * category id under which the result is stored.
     */
    int current_position = 99;
    CheckQuestionIndexId questionIndexId;
    IsTimeUp timeUp;

    /**
     * Text sizes in scaled pixels, because TextView.setTextSize(float) uses sp. For example,
     * sizePosition 2 gives 18f for the question and all four options.
     */
    float[] sizeArray = {14f, 16f, 18f, 19f, 24f, 26f, 30f};
    /**
     * Set to true on every tick and to false in onFinish. Cancelling the timer does not change it.
     */
    boolean isCounterRunning = false;
    /**
     * These counters are static, so every adapter instance shares them and they outlive the
     * activity. They return to zero after OK is pressed in a result dialog, and when the quiz
     * screen starts.
     */
    public static int Attempted = 0;
    public static int CorrectAttempt = 0;
    public static int IncorrectAttempt = 0;
    /**
     * Told true or false once for each tap on an option.
     */
    CheckAnswerIsCorrect answerIsCorrect;
    public static int Score = 0;


    /**
     * The constructor sizes isAttempted to the list, shuffles the list and opens a DBHelper, so
     * each adapter shows its questions in a fresh random order, and every position used later
     * refers to that shuffled order.
     */
    public QuizViewPagerAdapter(List<QuizDatabaseModel> list, Context context,
                                int sizePosition, boolean state, CheckAnswerIsCorrect answerIsCorrect, CheckQuestionIndexId questionIndexId,
                                IsTimeUp timeUp) {

        this.list = list;
        this.context = context;
        this.sizePosition = sizePosition;
        this.answerIsCorrect = answerIsCorrect;
        this.questionIndexId = questionIndexId;
        this.timeUp = timeUp;
        this.state = state;
        // Sizing before the shuffle is harmless: the shuffle keeps the list's size, and every flag
        // starts false.
        isAttempted = new boolean[list.size()];
        Collections.shuffle(list);

        // The helper is built once and reused by every update method, each of which opens and
        // closes its own writable database.
        dbHelper = new DBHelper(context, MainActivity.DB_NAME);
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Returning POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
     * so it rebuilds them through instantiateItem, which reapplies the greyed-out look of answered
     * questions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Each page object is the inflated view itself, as returned by instantiateItem.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Builds the page for one question. It fills in the text and the size, hides or shows the
     * timer views, tags every view with its position and disables the page if the question was
     * already answered.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with a null parent and added to the container by hand below, so the layout
        // params on the layout's root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.bookmarked_question_view_pager_card, null);
        final TextView correctScoreTextView = view.findViewById(R.id.correct_Attempt);
        final TextView incorrectScoreTextView = view.findViewById(R.id.incorrect_Attempt);
        final TextView quizScoreTextView = view.findViewById(R.id.quiz_Score);
        ProgressBar pd = view.findViewById(R.id.progressBarQuestion);
        TextView questionCounter = view.findViewById(R.id.textView_question_Timer);
        // setPrimaryItem looks up these two tags to move the countdown's output onto the page now
        // in front.
        pd.setTag("questionProgressBar" + position);
        questionCounter.setTag("questionTimer" + position);
        // In untimed mode the timer views are GONE, so they take no space on the card.
        if (state){
            pd.setVisibility(View.VISIBLE);
            questionCounter.setVisibility(View.VISIBLE);
        }else {
            pd.setVisibility(View.GONE);
            questionCounter.setVisibility(View.GONE);
        }
        final TextView question = view.findViewById(R.id.bookmark_question);
        // These assignments also overwrite the fields, which then refer to this newly built page.
        optionA = view.findViewById(R.id.radio_option_a);
        optionB = view.findViewById(R.id.radio_option_b);
        optionC = view.findViewById(R.id.radio_option_c);
        optionD = view.findViewById(R.id.radio_option_d);
        question.setText(list.get(position).getQuestion_string());
        optionA.setText(list.get(position).getOption_a());
        optionB.setText(list.get(position).getOption_b());
        optionC.setText(list.get(position).getOption_c());
        optionD.setText(list.get(position).getOption_d());
        // A single size from the user's chosen index is applied to the question and all four
        // options alike.
        question.setTextSize(sizeArray[sizePosition]);
        optionA.setTextSize(sizeArray[sizePosition]);
        optionB.setTextSize(sizeArray[sizePosition]);
        optionC.setTextSize(sizeArray[sizePosition]);
        optionD.setTextSize(sizeArray[sizePosition]);



        // Tags let setPrimaryItem find this page's views inside the pager
        correctScoreTextView.setTag("correct"+position);
        incorrectScoreTextView.setTag("incorrect"+position);
        quizScoreTextView.setTag("score"+position);

        // The tag text must match, character for character, the strings used in setPrimaryItem and
        // checkForAttempted, or those lookups return null.
        question.setTag("QuizQuestoin"+position);
        optionA.setTag("QuizOptionA"+position);
        optionB.setTag("QuizOptionB"+position);
        optionC.setTag("QuizOptionC"+position);
        optionD.setTag("QuizOptionD"+position);

        // A rebuilt page of an answered question starts from a fresh view, so it gets only the
        // grey, disabled look; the red and green highlights from the original tap are not
        // restored.
        if(isAttempted[position]) {
            optionA.setEnabled(false);
            optionB.setEnabled(false);
            optionC.setEnabled(false);
            optionD.setEnabled(false);
            question.setTextColor(Color.GRAY);
            optionA.setTextColor(Color.GRAY);
            optionB.setTextColor(Color.GRAY);
            optionC.setTextColor(Color.GRAY);
            optionD.setTextColor(Color.GRAY);
        }

        container.addView(view);


        return view;
    }


    /**
     * The pager calls this for the page in front, and may call it more than once for the same
     * page. Each call replaces the four click listeners rather than adding to them, so a tap still
     * runs only one handler.
     */
    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Must run before any tap on this page, because the listeners read correct_answer when the
        // tap happens. For example, an answer of "C" sets it to 2, and a tap on option C then
        // takes the correct branch.
        getCorrectAnswer(position);
        current_position = position;

        // Tells the host the database id of the question now on screen.
        questionIndexId.getIndexId(list.get(position).getId());
        // Ten points per correct answer: with 3 correct answers this gives 30. The card is left
        // alone until at least one question has been answered.
        int correctScore = 10 * getCorrectAttempt();
        if (getAttempted() != 0) {
            setScoreCard(getCorrectAttempt(), getInCorrectAttempt(), correctScore);
        }

        // Moves the countdown's output onto this page so that the running timer draws here.
        if (state) {
            pd = container.findViewWithTag("questionProgressBar" + position);
            questionCounter = container.findViewWithTag("questionTimer" + position);
        }
        if (position >= 0 && position <= list.size() - 1) {

            // Greys out answered neighbours once they are no longer in front. This relies on the
            // pager keeping both neighbours attached, as it does with its default offscreen limit
            // of one.
            if (position > 0) checkForAttempted(position - 1, container);
            if (position < list.size() - 1) checkForAttempted(position + 1, container);

        }

        // Only the first page starts the timer here, and only if none exists yet; every later page
        // gets a fresh timer through pageChanged.
        if(position==0 && state && mCountDown==null){
            initCountDownTimer();
        }

        // These locals hide the fields of the same name, so each listener below captures the views
        // of this page rather than those of the page inflated last.
        final TextView question = container.findViewWithTag("QuizQuestoin"+position);
        final TextView optionA = container.findViewWithTag("QuizOptionA"+position);
        final TextView optionB = container.findViewWithTag("QuizOptionB"+position);
        final TextView optionC = container.findViewWithTag("QuizOptionC"+position);
        final TextView optionD = container.findViewWithTag("QuizOptionD"+position);



        // Points the score-card fields at this page, so setScoreCard redraws the card the user is
        // looking at.
        correct = container.findViewWithTag("correct"+position);
        score = container.findViewWithTag("score"+position);
        incorrect = container.findViewWithTag("incorrect"+position);


        // Handles a tap on A. When A is right, it turns A green, disables all four options, counts
        // the answer and checks for the end of the quiz after 400 ms. When A is wrong, it turns A
        // red and vibrates, then shows the right option green after 1000 ms and checks for the end
        // 400 ms after that.
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The padding is read before the background changes and reapplied afterwards,
                // because setting a background drawable can replace a view's padding with the
                // drawable's own.
                int paddingL = optionA.getPaddingLeft();
                int paddingR = optionB.getPaddingRight();
                int paddingT = optionC.getPaddingTop();
                int paddingB = optionD.getPaddingBottom();


                if (correct_answer == 0) {

                    optionA.setTextColor(Color.WHITE);
                    optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionA.setPadding(paddingL, paddingT, paddingR, paddingB);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    // These are the shared static counters, so the tally runs across every page of
                    // the quiz.
                    CorrectAttempt++;
                    Attempted++;
                    // The score is recomputed from the correct count rather than added to: after
                    // the fourth correct answer it is 40.
                    int score = 10 * CorrectAttempt;

                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);
                    answerIsCorrect.isCorrect(true);
                    // Marks the page so it is greyed out once the user moves away from it or it is
                    // rebuilt.
                    isAttempted[position] = true;


                    // The delay leaves the green highlight on screen before the dialog covers it.
                    // position is this page's captured index, so only a tap on the last question
                    // opens the result.
                    optionA.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == list.size() - 1) {
                                showResult(IncorrectAttempt, CorrectAttempt, list.size());

                            }
                        }
                    }, 400);


                } else {
                    // A wrong answer adds to Attempted and IncorrectAttempt but not to the score,
                    // which stays at 10 times CorrectAttempt.
                    Attempted++;
                    IncorrectAttempt++;
                    int score = 10 * CorrectAttempt;
                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);
                    optionA.setTextColor(Color.WHITE);
                    optionA.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionA.setPadding(paddingL, paddingT, paddingR, paddingB);
                    isAttempted[position] = true;
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    // Gives a 300 ms vibration as feedback for the wrong choice.
                    vibrate();
                    answerIsCorrect.isCorrect(false);


                    // The right option is revealed only if correct_answer is 1, 2 or 3. With any
                    // other value there is no reveal, and therefore no end-of-quiz check on this
                    // path.
                    if (correct_answer == 1) {
                        optionB.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionB.setTextColor(Color.WHITE);
                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(paddingL, paddingT, paddingR, paddingB);
                                // Nested after the 1000 ms reveal, so on the last question the
                                // result dialog appears about 1.4 seconds after the tap.
                                optionB.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);


                            }
                        }, 1000);

                    } else if (correct_answer == 2) {
                        optionC.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionC.setTextColor(Color.WHITE);
                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionC.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);


                            }
                        }, 1000);
                    } else if (correct_answer == 3) {
                        optionD.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionD.setTextColor(Color.WHITE);
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionD.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);
                    }
                }

            }
        });

        // Handles a tap on B, with the same flow as A: when B is right, mark it green, count it
        // and check for the end; when B is wrong, mark it red, vibrate, reveal A, C or D after
        // 1000 ms, then check for the end.
        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four padding values come from B itself and are reapplied after each
                // background change below.
                int paddingL = optionB.getPaddingLeft();
                int paddingR = optionB.getPaddingRight();
                int paddingT = optionB.getPaddingTop();
                int paddingB = optionB.getPaddingBottom();

                // Checks against index 1, the value getCorrectAnswer stores for "B".
                if (correct_answer == 1) {

                    optionB.setTextColor(Color.WHITE);
                    optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionB.setPadding(paddingL, paddingT, paddingR, paddingB);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    CorrectAttempt++;
                    Attempted++;
                    answerIsCorrect.isCorrect(true);

                    int score = 10 * CorrectAttempt;
                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);
                    isAttempted[position] = true;

                    // On the last question the result dialog opens 400 ms after a correct tap.
                    optionB.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == list.size() - 1) {
                                showResult(IncorrectAttempt, CorrectAttempt, list.size());

                            }
                        }
                    }, 400);

                } else {

                    // Every option is disabled before anything else, so a second tap during the
                    // 1000 ms reveal cannot be counted as another attempt.
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    vibrate();
                    Attempted++;
                    IncorrectAttempt++;
                    int score = 10 * CorrectAttempt;
                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);

                    optionB.setTextColor(Color.WHITE);
                    optionB.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionB.setPadding(paddingL, paddingT, paddingR, paddingB);
                    isAttempted[position] = true;
                    answerIsCorrect.isCorrect(false);



                    // The reveal picks the right option among A, C and D; B is excluded because
                    // this branch runs only when B is wrong.
                    if (correct_answer == 0) {
                        optionA.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionA.setTextColor(Color.WHITE);
                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionA.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);
                    } else if (correct_answer == 2) {
                        optionC.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionC.setTextColor(Color.WHITE);
                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionC.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);
                    } else if (correct_answer == 3) {
                        optionD.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionD.setTextColor(Color.WHITE);
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionD.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);
                            }
                        }, 1000);

                    }

                }
            }
        });

        // Handles a tap on C, with the same flow as A and B, using index 2 as the right answer.
        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paddingL = optionC.getPaddingLeft();
                int paddingR = optionC.getPaddingRight();
                int paddingT = optionC.getPaddingTop();
                int paddingB = optionC.getPaddingBottom();
                // When C is right, the end-of-quiz check below waits 300 ms instead of the 400 ms
                // used by the other options.
                if (correct_answer == 2) {

                    optionC.setTextColor(Color.WHITE);
                    optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionC.setPadding(paddingL, paddingT, paddingR, paddingB);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    CorrectAttempt++;
                    Attempted++;
                    int score = 10 * CorrectAttempt;
                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);
                    answerIsCorrect.isCorrect(true);

                    isAttempted[position] = true;

                    // On the last question the result dialog opens 300 ms after the tap.
                    optionC.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == list.size() - 1) {
                                showResult(IncorrectAttempt, CorrectAttempt, list.size());

                            }
                        }
                    }, 300);

                } else {

                    // Disabling all options first blocks a second count while the delayed reveal
                    // is still pending.
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    vibrate();
                    Attempted++;
                    IncorrectAttempt++;
                    int score = 10 * CorrectAttempt;
                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);
                    isAttempted[position] = true;

                    optionC.setTextColor(Color.WHITE);
                    optionC.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionC.setPadding(paddingL, paddingT, paddingR, paddingB);
                    answerIsCorrect.isCorrect(false);

                    // The right option among A, B and D turns green after one second, followed by
                    // the end-of-quiz check 400 ms later.
                    if (correct_answer == 0) {
                        optionA.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionA.setTextColor(Color.WHITE);
                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionA.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);


                            }
                        }, 1000);
                    } else if (correct_answer == 1) {
                        optionB.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionB.setTextColor(Color.WHITE);
                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionB.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);
                    } else if (correct_answer == 3) {
                        optionD.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionD.setTextColor(Color.WHITE);
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionD.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);
                    }
                }
            }
        });

        // Handles a tap on D, with the same flow as the others, using index 3 as the right answer.
        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paddingL = optionC.getPaddingLeft();
                int paddingR = optionC.getPaddingRight();
                int paddingT = optionC.getPaddingTop();
                int paddingB = optionC.getPaddingBottom();
                // Checks against index 3, which getCorrectAnswer stores for "D".
                if (correct_answer == 3) {

                    optionD.setTextColor(Color.WHITE);
                    optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionD.setPadding(paddingL, paddingT, paddingR, paddingB);
                    CorrectAttempt++;
                    Attempted++;
                    int score = 10 * CorrectAttempt;
                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);
                    isAttempted[position] = true;
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    answerIsCorrect.isCorrect(true);

                    // On the last question the result dialog opens 400 ms after a correct tap.
                    optionD.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == list.size() - 1) {
                                showResult(IncorrectAttempt, CorrectAttempt, list.size());

                            }
                        }
                    }, 400);

                } else {

                    // All four options are locked at once, so the page ends up with exactly one
                    // counted attempt.
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    vibrate();
                    Attempted++;
                    IncorrectAttempt++;
                    int score = 10 * CorrectAttempt;
                    setScoreCard(CorrectAttempt, IncorrectAttempt, score);
                    isAttempted[position] = true;


                    optionD.setTextColor(Color.WHITE);
                    optionD.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionD.setPadding(paddingL, paddingT, paddingR, paddingB);
                    answerIsCorrect.isCorrect(false);

                    // The right option among A, B and C turns green after 1000 ms, followed by the
                    // end-of-quiz check 400 ms later.
                    if (correct_answer == 0) {
                        optionA.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                optionA.setTextColor(Color.WHITE);
                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionA.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);

                    } else if (correct_answer == 1) {
                        optionB.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionB.setTextColor(Color.WHITE);
                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionB.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);
                    } else if (correct_answer == 2) {
                        optionC.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionC.setTextColor(Color.WHITE);
                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(paddingL, paddingT, paddingR, paddingB);
                                optionC.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt, CorrectAttempt, list.size());
                                        }
                                    }
                                }, 400);

                            }
                        }, 1000);
                    }
                }
            }
        });


    }

    /**
     * Greys out and disables an answered page next to the current one, and replaces its red or
     * green highlight with the plain rounded background. The page at position must be attached to
     * the container. Otherwise findViewWithTag returns null and the first getPadding call throws.
     */
    private void checkForAttempted(int position, ViewGroup container) {
        final TextView question = container.findViewWithTag("QuizQuestoin"+position);
        final TextView optionA = container.findViewWithTag("QuizOptionA"+position);
        final TextView optionB = container.findViewWithTag("QuizOptionB"+position);
        final TextView optionC = container.findViewWithTag("QuizOptionC"+position);
        final TextView optionD = container.findViewWithTag("QuizOptionD"+position);

        // The padding is read before the backgrounds are swapped, so it can be reapplied to all
        // four options afterwards.
        int paddingL = optionA.getPaddingLeft();
        int paddingR = optionB.getPaddingRight();
        int paddingT = optionC.getPaddingTop();
        int paddingB = optionD.getPaddingBottom();

        // Pages that are not yet answered keep their colours and stay enabled.
        if( isAttempted[position]) {
            question.setEnabled(false);
            optionA.setEnabled(false);
            optionB.setEnabled(false);
            optionC.setEnabled(false);
            optionD.setEnabled(false);
            question.setTextColor(Color.GRAY);
            optionA.setTextColor(Color.GRAY);
            optionB.setTextColor(Color.GRAY);
            optionC.setTextColor(Color.GRAY);
            optionD.setTextColor(Color.GRAY);
            optionA.setBackgroundResource(R.drawable.background_with_round_corner);
            optionB.setBackgroundResource(R.drawable.background_with_round_corner);
            optionC.setBackgroundResource(R.drawable.background_with_round_corner);
            optionD.setBackgroundResource(R.drawable.background_with_round_corner);
            optionA.setPadding(paddingL, paddingT, paddingR, paddingB);
            optionB.setPadding(paddingL, paddingT, paddingR, paddingB);
            optionC.setPadding(paddingL, paddingT, paddingR, paddingB);
            optionD.setPadding(paddingL, paddingT, paddingR, paddingB);

        }
    }



    /**
     * The host calls this when the visible page changes. In timed mode it gives every page except
     * the first a fresh 15-second countdown; the first page is left to setPrimaryItem, which
     * starts a timer there only when none exists yet.
     */
    public void pageChanged(int position) {
        if (state) {
            if (position != 0) {
                if (mCountDown != null) {
                    // Cancelling first keeps a single timer ticking, and because a cancelled
                    // CountDownTimer never calls onFinish, the previous question cannot report
                    // time-up.
                    mCountDown.cancel();
                }
                initCountDownTimer();
            }

        }
    }

    /**
     * Turns the stored answer letter into an option index: "A" gives 0, "B" gives 1, "C" gives 2
     * and "D" gives 3. The match is exact and case-sensitive. Any other string leaves
     * correct_answer at its previous value, and a null answer throws NullPointerException at the
     * first equals call.
     */
    private void getCorrectAnswer(int position) {
        String answer = list.get(position).getAnswer();
        if (answer.equals("A")) {
            correct_answer = 0;
        } else if (answer.equals("B")) {
            correct_answer = 1;
        } else if (answer.equals("C")) {
            correct_answer = 2;
        } else if (answer.equals("D")) {
            correct_answer = 3;
        }

    }

    private void initControl() {
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionA.setTextColor(Color.RED);
            }
        });
        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionB.setTextColor(Color.GREEN);
            }
        });
        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionC.setTextColor(Color.BLUE);
            }
        });
        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionD.setTextColor(Color.YELLOW);
            }
        });
    }


    private void resetOption(int position, int otherPosition, ViewGroup container) {
        final TextView optionA = container.findViewWithTag("QuizOptionA"+position);
        final TextView optionB = container.findViewWithTag("QuizOptionB"+position);
        final TextView optionC = container.findViewWithTag("QuizOptionC"+position);
        final TextView optionD = container.findViewWithTag("QuizOptionD"+position);
        int paddingL = optionA.getPaddingLeft();
        int paddingT = optionA.getPaddingTop();
        int paddingR = optionA.getPaddingRight();
        int paddingB = optionA.getPaddingBottom();
        int paddingOptionBL = optionB.getPaddingLeft();
        int paddingOptionBT = optionB.getPaddingTop();
        int paddingOptionBR = optionB.getPaddingRight();
        int paddingOptionBB = optionB.getPaddingBottom();
        int paddingOptionCL = optionC.getPaddingLeft();
        int paddingOptionCT = optionC.getPaddingTop();
        int paddingOptionCR = optionC.getPaddingRight();
        int paddingOptionCB = optionC.getPaddingBottom();
        int paddingOptionDL = optionD.getPaddingLeft();
        int paddingOptionDT = optionD.getPaddingTop();
        int paddingOptionDR = optionD.getPaddingRight();
        int paddingOptionBDB = optionD.getPaddingBottom();
        final TextView optionA1 = container.findViewWithTag("QuizOptionA"+otherPosition);
        final TextView optionB1 = container.findViewWithTag("QuizOptionB"+otherPosition);
        final TextView optionC1 = container.findViewWithTag("QuizOptionC"+otherPosition);
        final TextView optionD1 = container.findViewWithTag("QuizOptionD"+otherPosition);

        int newPaddingL = optionA1.getPaddingLeft();
        int newPaddingT = optionA1.getPaddingTop();
        int newPaddingR = optionA1.getPaddingRight();
        int newPaddingB = optionA1.getPaddingBottom();
        int newPaddingOptionBL = optionB1.getPaddingLeft();
        int newPaddingOptionBT = optionB1.getPaddingTop();
        int newPaddingOptionBR = optionB1.getPaddingRight();
        int newPaddingOptionBB = optionB1.getPaddingBottom();
        int newPaddingOptionCL = optionC1.getPaddingLeft();
        int newPaddingOptionCT = optionC1.getPaddingTop();
        int newPaddingOptionCR = optionC1.getPaddingRight();
        int newPaddingOptionCB = optionC1.getPaddingBottom();
        int newPaddingOptionDL = optionD1.getPaddingLeft();
        int newPaddingOptionDT = optionD1.getPaddingTop();
        int newPaddingOptionDR = optionD1.getPaddingRight();
        int newPaddingOptionBDB = optionD1.getPaddingBottom();


        optionA.setTextColor(Color.parseColor("#03A9F4"));
        optionB.setTextColor(Color.parseColor("#03A9F4"));
        optionC.setTextColor(Color.parseColor("#03A9F4"));
        optionD.setTextColor(Color.parseColor("#03A9F4"));

        optionA1.setTextColor(Color.parseColor("#03A9F4"));
        optionB1.setTextColor(Color.parseColor("#03A9F4"));
        optionC1.setTextColor(Color.parseColor("#03A9F4"));
        optionD1.setTextColor(Color.parseColor("#03A9F4"));


        optionA.setBackgroundResource(R.drawable.background_with_round_corner);
        optionB.setBackgroundResource(R.drawable.background_with_round_corner);
        optionC.setBackgroundResource(R.drawable.background_with_round_corner);
        optionD.setBackgroundResource(R.drawable.background_with_round_corner);

        optionA1.setBackgroundResource(R.drawable.background_with_round_corner);
        optionB1.setBackgroundResource(R.drawable.background_with_round_corner);
        optionC1.setBackgroundResource(R.drawable.background_with_round_corner);
        optionD1.setBackgroundResource(R.drawable.background_with_round_corner);


        optionA.setPadding(paddingL, paddingT, paddingR, paddingB);
        optionB.setPadding(paddingOptionBL, paddingOptionBT, paddingOptionBR, paddingOptionBB);
        optionC.setPadding(paddingOptionCL, paddingOptionCT, paddingOptionCR, paddingOptionCB);
        optionD.setPadding(paddingOptionDL, paddingOptionDT, paddingOptionDR, paddingOptionBDB);

        optionA1.setPadding(newPaddingL, newPaddingT, newPaddingR, newPaddingB);
        optionB1.setPadding(newPaddingOptionBL, newPaddingOptionBT, newPaddingOptionBR, newPaddingOptionBB);
        optionC1.setPadding(newPaddingOptionCL, newPaddingOptionCT, newPaddingOptionCR, newPaddingOptionCB);
        optionD1.setPadding(newPaddingOptionDL, newPaddingOptionDT, newPaddingOptionDR, newPaddingOptionBDB);

        optionA.setEnabled(true);
        optionB.setEnabled(true);
        optionC.setEnabled(true);
        optionD.setEnabled(true);

        optionA1.setEnabled(true);
        optionB1.setEnabled(true);
        optionC1.setEnabled(true);
        optionD1.setEnabled(true);


    }

    private void RunAnimation() {

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale);

        animation.reset();
    }


    /**
     * Redraws the current card. For example, (3, 1, 30) shows "3", "1" and "Score : 30". It does
     * nothing until setPrimaryItem has found all three views.
     */
    private void setScoreCard(int correct, int incorrect, int score) {
        if (this.correct != null && this.incorrect != null && this.score != null) {
            this.correct.setText(correct + "");
            this.incorrect.setText(incorrect + "");
            this.score.setText("Score : " + score);
        }

    }

    private void setAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale);

        animation.reset();
        correct.clearAnimation();
        incorrect.clearAnimation();
        score.clearAnimation();
        correct.startAnimation(animation);
        incorrect.startAnimation(animation);
        score.setAnimation(animation);

    }

    /**
     * Builds the result dialog from the score_card layout. With 10 questions, 6 correct and 3
     * incorrect, it shows 1 unattempted and "60/100", and 9 is passed on as the attempted count.
     */
    private void showResult(final int incorrect_answers, final int correct_answer_number, int totalQuestions) {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.score_card, null);
        final TextView wrongScoreTextView = view.findViewById(R.id.wrong_score);
        final TextView correctScoreTextView = view.findViewById(R.id.correct_score);
        final TextView unattemptedScoreTextView = view.findViewById(R.id.unattemped_score);
        final TextView totalScoreTextView = view.findViewById(R.id.total_score);
        final int correctScore = correct_answer_number * 10;
        // Questions never tapped count as unattempted. On the timed path a question whose time ran
        // out stays in this count unless it was tapped.
        int unattemptedQuestion = totalQuestions - (incorrect_answers + correct_answer_number);
        // Adds back up to incorrect plus correct, the number of questions that got a tap.
        final int attempted_question = totalQuestions - unattemptedQuestion;
        wrongScoreTextView.setText(incorrect_answers + "");
        correctScoreTextView.setText(correct_answer_number + "");
        unattemptedScoreTextView.setText(unattemptedQuestion + "");
        // The maximum is ten points for each question in the list.
        totalScoreTextView.setText(correctScore + "/" + totalQuestions * 10);
        mBuilder.setView(view);
        // The values stored are the final parameters captured when the dialog was built, so
        // resetting the static counters first does not zero what gets saved.
        mBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clears the shared tallies so a later quiz starts from zero.
                setDefaultValue();
                // Saves the result under the category of the question last made primary, then
                // closes the screen.
                storeTestDetailsInDatabase(current_position, correctScore, attempted_question, correct_answer_number,
                        incorrect_answers);
            }
        });

        // The result is saved only through the OK button; the dialog's other ways of closing
        // bypass it.
        mBuilder.show();
    }

    /**
     * Zeroes all four shared static tallies.
     */
    private void setDefaultValue() {
         Attempted = 0;
         CorrectAttempt = 0;
         IncorrectAttempt = 0;
         Score = 0;
    }

    /**
     * Asks the system vibrator for a single 300 ms pulse.
     */
    private void vibrate() {

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }
    /**
     * Static getters let the host read the shared tallies without an adapter instance.
     */
    public static int getCorrectAttempt() {
        return CorrectAttempt;
    }
    public static int getInCorrectAttempt() {
        return IncorrectAttempt;
    }
    public static int getAttempted() {
        return Attempted;
    }
    public static int getScore() {
        return Score;
    }

    /**
     * Called once per tap with true when the chosen option is right and false when it is wrong.
     */
    public interface CheckAnswerIsCorrect {
        void isCorrect(boolean is_correct);
    }

    /**
     * Called with the database id of the question each time its page becomes primary.
     */
    public interface CheckQuestionIndexId {
        void getIndexId(int id);
    }

    /**
     * Called with true when a question's countdown runs out without being cancelled.
     */
    public interface IsTimeUp {
        void isTimeUp(boolean is_time_up);
    }
    /**
     * Writes the latest result to the row of the category of the question at the given position,
     * then stops the timer and finishes the host. The context must be an Activity, or the cast at
     * the end throws.
     */
    private void storeTestDetailsInDatabase(int position, int correctScore, int attempted, int correctAnswers, int incorrectAnswers) {

        // Builds the date and time strings from the device's current local time.
        Calendar c = Calendar.getInstance();
        String day = String.valueOf(c.get(Calendar.DATE));
        // One is added because Calendar.MONTH counts from zero.
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String year = String.valueOf(c.get(Calendar.YEAR));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(c.get(Calendar.MINUTE));
        // No part is zero-padded, so a time of 9 hours 5 minutes is stored as "9:5"; single-digit
        // days and months are stored the same way.
        final String currentTestDate = day + "/" + month + "/" + year;
        final String currentTestTime = hour + ":" + minute;
        // All six updates write the same row, where sub_category_id equals the question's category
        // id, parsed from a string. A non-numeric id throws NumberFormatException here, before
        // anything is written.
        upDateDateToTable(currentTestDate, Integer.parseInt(list.get(position).getCategory_id()), LATEST_TEST_SCORE);
        upDateTimeToTable(currentTestTime, Integer.parseInt(list.get(position).getCategory_id()), LATEST_TEST_SCORE);
        upDateScoreToTable(String.valueOf(correctScore), Integer.parseInt(list.get(position).getCategory_id()), LATEST_TEST_SCORE);
        upDateQuestionAttemptedTable(String.valueOf(attempted), Integer.parseInt(list.get(position).getCategory_id()), LATEST_TEST_SCORE);
        upDateCorrectToTable(String.valueOf(correctAnswers), Integer.parseInt(list.get(position).getCategory_id()), LATEST_TEST_SCORE);
        upDateInCorrectToTable(String.valueOf(incorrectAnswers), Integer.parseInt(list.get(position).getCategory_id()), LATEST_TEST_SCORE);
        // The quiz is over, so a running question timer must not report time-up to the closed host.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Sets test_date on the rows of the named table whose sub_category_id matches. The value and
     * the id are bound as parameters, while the table name is concatenated into the SQL text. If
     * no row matches, nothing is written and nothing is inserted.
     */
    public void upDateDateToTable(String date, int id, String tableName) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update " + tableName + " set test_date = ? where sub_category_id = ?", new Object[]{date, String.valueOf(id)});
        db.close();
    }

    /**
     * Same pattern as the date update, but for the test_time column.
     */
    public void upDateTimeToTable(String time, int id, String tableName) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update " + tableName + " set test_time = ? where sub_category_id = ?", new Object[]{time, String.valueOf(id)});
        db.close();
    }


    /**
     * Same pattern, for the score column; the caller passes 10 points per correct answer as a
     * string.
     */
    public void upDateScoreToTable(String score, int id, String tableName) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update " + tableName + " set score = ? where sub_category_id = ?", new Object[]{score, String.valueOf(id)});
        db.close();
    }

    /**
     * Same pattern, for the question_attempted column: correct plus incorrect answers.
     */
    public void upDateQuestionAttemptedTable(String question_attempted, int id, String tableName) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update " + tableName + " set question_attempted = ? where sub_category_id = ?", new Object[]{question_attempted, String.valueOf(id)});
        db.close();
    }

    /**
     * Same pattern, for the correct column.
     */
    public void upDateCorrectToTable(String correct, int id, String tableName) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update " + tableName + " set correct = ? where sub_category_id = ?", new Object[]{correct, String.valueOf(id)});
        db.close();
    }


    /**
     * Same pattern, for the incorrect column.
     */
    public void upDateInCorrectToTable(String incorrect, int id, String tableName) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("Update " + tableName + " set incorrect = ? where sub_category_id = ?", new Object[]{incorrect, String.valueOf(id)});
        db.close();
    }

    /**
     * Starts a 15-second countdown that ticks once a second. It writes the whole seconds left to
     * the progress bar and the counter of the page last made primary, and calls back to the host
     * when time runs out. The new timer is stored in mCountDown so pageChanged and the end of the
     * quiz can cancel it.
     */
    private void initCountDownTimer() {

        Log.e("Counter","Timer");
        mCountDown = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Any exception from the view updates, such as a view the tag lookup did not find,
                // is logged and the countdown carries on.
                try {
                    isCounterRunning = true;
                    long secondsRemaining = millisUntilFinished / 1000;
                    // Integer division drops the fraction: 9400 ms left shows 9.
                    pd.setProgress((int) secondsRemaining);
                    questionCounter.setText(String.valueOf(millisUntilFinished / 1000));


                } catch (Exception ignore) {
                    Log.e("ERROR", ignore.getMessage() + " ");
                }
            }


            // Runs only when the full 15 seconds pass, because cancel stops both the ticks and
            // this call.
            public void onFinish() {
                isCounterRunning = false;
                timeUp.isTimeUp(true);

            }
        }.start();
    }
}
