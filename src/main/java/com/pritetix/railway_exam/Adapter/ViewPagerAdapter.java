/*
 * Feeds a ViewPager with one multiple-choice question card per list entry and scores taps on the
 * four options as the reader pages through them. instantiateItem inflates each card, tags its
 * views with the page position, and greys the card out if it was already answered. setPrimaryItem
 * then finds those views by tag for the page on screen, loads that page's answer into
 * correct_answer, greys out answered neighbours and wires the option listeners. A tap colours the
 * chosen option, bumps the static counters, refreshes the score card, notifies the AnswerIsCorrect
 * callback and, on a wrong pick, reveals the right option after a delay; answering the last page
 * opens a result dialog whose Ok button resets the counters and returns to MainActivity.
 */
package com.pritetix.railway_exam.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.QuizDatabaseModel;
import com.pritetix.railway_exam.R;

import java.util.Collections;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

     /**
      * Must be an Activity, not just any Context: showResult casts it to Activity to set the exit
      * transition and finish, and the dialog builder and inflater also use it.
      */
     Context context;
    /**
     * Score card views of the page most recently made primary, reassigned on each setPrimaryItem
     * call; they stay null until then, which is why setScoreCard checks for null.
     */
    TextView correct,incorrect,score;
    /**
     * Overwritten by every instantiateItem call, so they point at the views of whichever card was
     * inflated last, not necessarily the one on screen; setPrimaryItem uses its own tag-based
     * locals for the listeners.
     */
    TextView optionA,optionB,optionC,optionD;
    /**
     * Index 0 to 3 of the right option for the current primary page, where A is 0 and D is 3. The
     * starting 99 matches no option, so a tap before any answer is loaded counts as incorrect and
     * reveals nothing.
     */
    int correct_answer = 99;
    /**
     * These counters are static, so they are shared by every adapter instance and survive page
     * swipes and re-creation of this adapter. The result dialog's Ok button resets them to zero,
     * and so does the practice screen when it starts.
     */
    public static int CorrectAttempt,Attempted;
    public static int IncorrectAttempt;
    public static int Score;
    /**
     * One flag per page position, set when any option on that page is tapped; instantiateItem and
     * checkForAttempted read it to grey out answered cards after they are re-created or scrolled
     * past.
     */
    boolean[] isAttempted = new boolean[0];
    List<QuizDatabaseModel> list = Collections.emptyList();
    /**
     * Text sizes in scaled pixels, chosen by sizePosition; for example sizePosition 2 gives 18sp
     * for the question and all four options.
     */
    float[] sizeArray = {14f,16f,18f,19f,24f,26f,30f};
    /**
     * Must lie between 0 and 6, because it indexes sizeArray directly in instantiateItem and any
     * other value throws ArrayIndexOutOfBoundsException there.
     */
    int sizePosition;

    DBHelper dbHelper;
    String QUESTION_TABLE = "question_table";

    AnswerIsCorrect answerIsCorrect;

    /**
     * The list's size is read once here to size isAttempted, so the list must not grow afterwards
     * or later positions would index past the array.
     */
    public ViewPagerAdapter(List<QuizDatabaseModel> list, Context context, int sizePosition, AnswerIsCorrect answerIsCorrect) {
        this.list = list;
        this.context = context;
        this.sizePosition = sizePosition;
        dbHelper = new DBHelper(context, MainActivity.DB_NAME);
        // All entries start false, so every page is answerable when the adapter is created.
        isAttempted = new boolean[list.size()];
        this.answerIsCorrect = answerIsCorrect;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated card itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the card added by instantiateItem; the page's isAttempted flag survives, so a
        // re-created card is greyed out again.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent so it can be added to the container explicitly below, after
        // its views are filled in and tagged.
        View viewPagerLayout  = LayoutInflater.from(context).inflate(R.layout.bookmarked_question_view_pager_card,null);

        TextView correctView = viewPagerLayout.findViewById(R.id.correct_Attempt);
        TextView incorrectView = viewPagerLayout.findViewById(R.id.incorrect_Attempt);
        TextView scoreView = viewPagerLayout.findViewById(R.id.quiz_Score);
        TextView questions = viewPagerLayout.findViewById(R.id.bookmark_question);

        ProgressBar quiz_progress = viewPagerLayout.findViewById(R.id.progressBarQuestion);
        TextView timer = viewPagerLayout.findViewById(R.id.textView_question_Timer);

        // The progress bar and timer in this shared card layout are hidden because this pager does
        // not time questions.
        quiz_progress.setVisibility(View.GONE);
        timer.setVisibility(View.GONE);


        optionA = viewPagerLayout.findViewById(R.id.radio_option_a);
        optionB = viewPagerLayout.findViewById(R.id.radio_option_b);
        optionC = viewPagerLayout.findViewById(R.id.radio_option_c);
        optionD = viewPagerLayout.findViewById(R.id.radio_option_d);


        questions.setText(list.get(position).getQuestion_string());
        optionA.setText(list.get(position).getOption_a());
        optionB.setText(list.get(position).getOption_b());
        optionC.setText(list.get(position).getOption_c());
        optionD.setText(list.get(position).getOption_d());

        // The same size is applied to the question and all four options, so they always match.
        questions.setTextSize(sizeArray[sizePosition]);
        optionA.setTextSize(sizeArray[sizePosition]);
        optionB.setTextSize(sizeArray[sizePosition]);
        optionC.setTextSize(sizeArray[sizePosition]);
        optionD.setTextSize(sizeArray[sizePosition]);


        // Tags let setPrimaryItem and checkForAttempted find this page's views again
        correctView.setTag("correct"+position);
        incorrectView.setTag("incorrect"+position);
        scoreView.setTag("score"+position);
        questions.setTag("question"+position);
        optionA.setTag("optionA"+position);
        optionB.setTag("optionB"+position);
        optionC.setTag("optionC"+position);
        optionD.setTag("optionD"+position);

        // Re-applies the answered look when a page already answered is scrolled away and rebuilt:
        // options disabled and all text grey. Backgrounds keep the layout defaults here, so the
        // correct or incorrect highlight is not restored.
        if (isAttempted[position]) {
            optionA.setEnabled(false);
            optionB.setEnabled(false);
            optionC.setEnabled(false);
            optionD.setEnabled(false);

            questions.setTextColor(Color.GRAY);
            optionA.setTextColor(Color.GRAY);
            optionB.setTextColor(Color.GRAY);
            optionC.setTextColor(Color.GRAY);
            optionD.setTextColor(Color.GRAY);

        }

        // The card has to be in the container before setPrimaryItem runs, because its tag lookups
        // search only the container's children.
        container.addView(viewPagerLayout);

        return viewPagerLayout;
    }


    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The ViewPager can call this more than once for the same page. Each call reloads
        // correct_answer, re-greys answered neighbours and replaces the four option listeners, so
        // the handlers are never stacked.
        super.setPrimaryItem(container, position, object);

            // Runs first so the listeners attached below compare taps against this page's answer;
            // the listeners read the shared field at tap time, so it must always hold the answer
            // of the page on screen.
            getCorrectAnswer(position);

            // Only the pages directly before and after are checked, and the first and last pages
            // skip the missing side. This resets a neighbour that was answered and then swiped
            // away, removing its green or red highlight.
            if (position >= 0 && position <= list.size() - 1) {

                if (position > 0) {
                    checkForAttempted(position - 1, container);
                }
                if (position < list.size() - 1) {
                    checkForAttempted(position + 1, container);
                }
            }
        
        // Point the score card fields at this page's views so later setScoreCard calls update the
        // card the user is looking at.
        correct  = container.findViewWithTag("correct"+position);
        score  = container.findViewWithTag("score"+position);
        incorrect  = container.findViewWithTag("incorrect"+position);

        // Copies the running totals onto the newly shown card; while nothing has been answered the
        // card keeps its layout defaults. For example, 3 right and 1 wrong shows 3, 1 and "Score :
        // 30".
        if (Attempted != 0){
            setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);
        }

        // These locals shadow the fields of the same names and are captured by the listeners
        // below, so each handler always changes this page's options.
        TextView questions  = container.findViewWithTag("question"+position);
        TextView optionA  = container.findViewWithTag("optionA"+position);
        TextView optionB  = container.findViewWithTag("optionB"+position);
        TextView optionC  = container.findViewWithTag("optionC"+position);
        TextView optionD  = container.findViewWithTag("optionD"+position);

        // Tapping option A. Padding is captured first because setBackgroundResource can replace a
        // view's padding with the drawable's own padding, and it is reapplied after each
        // background change.
        optionA.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // The four values come from four different options, which assumes all options
                // share the same padding.
                final int pL = optionA.getPaddingLeft();
                int pR = optionB.getPaddingRight();
                int pT = optionC.getPaddingTop();
                int pB = optionD.getPaddingBottom();

                // Right answer: colour A, count it, refresh the card and lock all options so the
                // same page cannot be scored twice.
                if (correct_answer == 0){
                    optionA.setTextColor(Color.WHITE);

                    optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionA.setPadding(pL,pT,pR,pB);

                    CorrectAttempt++;
                    Attempted++;

                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    // Recorded so the page is greyed out when it is rebuilt or when a neighbour
                    // becomes primary.
                    isAttempted[position] = true;

                    // The result dialog appears 400 ms after a right answer, and only when this is
                    // the last page in the list.
                    optionA.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (position == list.size() - 1) {

                                showResult(IncorrectAttempt,CorrectAttempt,list.size());
                            }


                        }
                    },400);
                    // The callback fires right away with true, before the delayed result check
                    // runs.
                    answerIsCorrect.isCorrct(true);
                } else {
                    // Wrong answer: A turns red, the miss is counted, the options lock, the phone
                    // vibrates and the callback gets false.
                    optionA.setTextColor(Color.WHITE);
                    optionA.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionA.setPadding(pL,pT,pR,pB);
                    isAttempted[position] = true;
                    Attempted++;
                    IncorrectAttempt++;
                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    vibrate();
                    answerIsCorrect.isCorrct(false);

                    // After one second the right option turns green, and 400 ms later the result
                    // dialog opens if this is the last page. That is about 1400 ms in all, so the
                    // dialog never covers the reveal. If correct_answer matches no option, nothing
                    // is revealed and no dialog is shown.
                    if (correct_answer == 1){

                        optionB.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                optionB.setTextColor(Color.WHITE);
                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(pL,pT,pR,pB);

                                // Nested so the result check starts only after the right option
                                // has been shown.
                                optionB.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());

                                        }

                                    }
                                },400);
                            }
                        },1000);
                    } else if (correct_answer == 2) {
                        optionC.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionC.setTextColor(Color.WHITE);
                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(pL,pT,pR,pB);
                                optionC.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());

                                        }
                                    }
                                },400);
                            }
                        },1000);
                    }else if (correct_answer == 3) {
                        optionD.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionD.setTextColor(Color.WHITE);
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(pL,pT,pR,pB);
                                optionD.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());

                                        }

                                    }
                                },400);
                            }
                        },1000);
                    }
                }


            }
        });




        // Same flow for option B, but all four options are locked before the answer is checked, so
        // a fast second tap cannot score this page again.
        optionB.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Unlike option A, all four padding values come from option B itself.
                final int pL = optionB.getPaddingLeft();
                int pR = optionB.getPaddingRight();
                int pT = optionB.getPaddingTop();
                int pB = optionB.getPaddingBottom();

                optionA.setEnabled(false);
                optionB.setEnabled(false);
                optionC.setEnabled(false);
                optionD.setEnabled(false);

                // Index 1 means B is the right answer.
                if (correct_answer == 1){

                    optionB.setTextColor(Color.WHITE);
                    optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionB.setPadding(pL,pT,pR,pB);

                    isAttempted[position] = true;
                    CorrectAttempt++;
                    Attempted++;

                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);
                    optionB.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (position == list.size() - 1) {
                                showResult(IncorrectAttempt,CorrectAttempt,list.size());
                            }

                        }
                    },400);
                    answerIsCorrect.isCorrct(true);
                } else {
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    // On a wrong tap, vibration and the false callback happen before the counters
                    // and the score card are updated.
                    vibrate();;
                    answerIsCorrect.isCorrct(false);

                    isAttempted[position] = true;
                    Attempted++;
                    IncorrectAttempt++;

                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);
                    optionB.setTextColor(Color.WHITE);
                    optionB.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionB.setPadding(pL,pT,pR,pB);

                    // Reveals whichever of A, C or D is right, with the same 1000 ms then 400 ms
                    // timing as the other handlers.
                    if (correct_answer == 0){
                        optionA.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionA.setTextColor(Color.WHITE);
                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(pL,pT,pR,pB);
                                optionA.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);
                            }
                        },1000);
                    } else if (correct_answer == 2) {
                        optionC.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionC.setTextColor(Color.WHITE);
                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(pL,pT,pR,pB);
                                optionC.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);

                            }
                        },1000);
                    }else if (correct_answer == 3) {
                        optionD.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionD.setTextColor(Color.WHITE);
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(pL,pT,pR,pB);

                                optionD.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);
                            }
                        },1000);
                    }
                }


            }
        });




        // Option C handler; it follows option B's order of locking first, then scoring.
        optionC.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                final int pL = optionC.getPaddingLeft();
                int pR = optionC.getPaddingRight();
                int pT = optionC.getPaddingTop();
                int pB = optionC.getPaddingBottom();

                optionA.setEnabled(false);
                optionB.setEnabled(false);
                optionC.setEnabled(false);
                optionD.setEnabled(false);

                // Index 2 means C is the right answer.
                if (correct_answer == 2){

                    optionC.setTextColor(Color.WHITE);
                    optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionC.setPadding(pL,pT,pR,pB);
                    isAttempted[position] = true;

                    CorrectAttempt++;
                    Attempted++;
                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);

                    optionC.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (position == list.size() - 1) {
                                showResult(IncorrectAttempt,CorrectAttempt,list.size());
                            }

                        }
                    },400);
                    answerIsCorrect.isCorrct(true);
                } else {
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    vibrate();
                    answerIsCorrect.isCorrct(false);


                    isAttempted[position] = true;
                    Attempted++;
                    IncorrectAttempt++;
                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);


                    optionC.setTextColor(Color.WHITE);
                    optionC.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionC.setPadding(pL,pT,pR,pB);

                    // Wrong pick on C: the right option among A, B and D is highlighted after one
                    // second, and the last page then opens the result dialog.
                    if (correct_answer == 0){

                        optionA.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionA.setTextColor(Color.WHITE);

                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(pL,pT,pR,pB);

                                optionA.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);
                            }
                        },1000);
                    } else if (correct_answer == 1) {

                        optionB.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionB.setTextColor(Color.WHITE);
                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(pL,pT,pR,pB);
                                optionB.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }
                                    }
                                },400);
                            }
                        },1000);

                    } else if (correct_answer == 3) {

                        optionD.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                optionD.setTextColor(Color.WHITE);
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(pL,pT,pR,pB);
                                optionD.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);
                            }
                        },1000);
                    }
                }


            }
        });

        // Option D handler. The right branch locks the options after colouring D; the wrong branch
        // locks them first.
        optionD.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Padding is read from option C, not D, which assumes both share the same padding.
                final int pL = optionC.getPaddingLeft();
                int pR = optionC.getPaddingRight();
                int pT = optionC.getPaddingTop();
                int pB = optionC.getPaddingBottom();

                // Index 3 means D is the right answer.
                if (correct_answer == 3) {

                    optionD.setTextColor(Color.WHITE);
                    optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionD.setPadding(pL, pT, pR, pB);
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    isAttempted[position] = true;
                    CorrectAttempt++;
                    Attempted++;
                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);

                    optionD.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (position == list.size() - 1) {
                                showResult(IncorrectAttempt,CorrectAttempt,list.size());
                            }

                        }
                    },400);

                    answerIsCorrect.isCorrct(true);
                } else {
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    vibrate();
                    answerIsCorrect.isCorrct(false);
                    Attempted++;
                    IncorrectAttempt++;
                    setScoreCard(CorrectAttempt,IncorrectAttempt,CorrectAttempt * 10);

                    isAttempted[position] = true;
                    optionD.setTextColor(Color.WHITE);
                    optionD.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionD.setPadding(pL,pT,pR,pB);

                    // Wrong pick on D: the right option among A, B and C gets the correct
                    // background after one second.
                    if (correct_answer == 0){

                        optionA.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionA.setTextColor(Color.WHITE);

                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(pL,pT,pR,pB);
                                optionA.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);

                            }
                        },1000);
                    } else if (correct_answer == 1) {

                        optionB.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                optionB.setTextColor(Color.WHITE);

                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(pL,pT,pR,pB);
                                optionB.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);
                            }
                        },1000);

                    } else if (correct_answer == 2) {

                        optionC.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                optionC.setTextColor(Color.WHITE);

                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(pL,pT,pR,pB);
                                optionC.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (position == list.size() - 1) {
                                            showResult(IncorrectAttempt,CorrectAttempt,list.size());
                                        }

                                    }
                                },400);

                            }
                        },1000);

                    }
                }


            }
        });

        // Closes the helper built in the constructor each time this method runs; nothing else in
        // setPrimaryItem uses the database.
        dbHelper.close();
    }

    /**
     * Greys out a page that has already been answered, given its position. It expects the page's
     * tagged views to be in the container; if a tag finds nothing, the padding reads throw
     * NullPointerException.
     */
    private void checkForAttempted(int position,ViewGroup container) {

        TextView questions  = container.findViewWithTag("question"+position);
        TextView optionA  = container.findViewWithTag("optionA"+position);
        TextView optionB  = container.findViewWithTag("optionB"+position);
        TextView optionC  = container.findViewWithTag("optionC"+position);
        TextView optionD  = container.findViewWithTag("optionD"+position);

        // Padding is taken before the backgrounds are swapped and put back afterwards, so the
        // options keep their spacing.
        int pL = optionA.getPaddingLeft();
        int pR = optionB.getPaddingRight();
        int pT = optionC.getPaddingTop();
        int pB = optionD.getPaddingBottom();

        // Pages not yet answered are left untouched.
        if (isAttempted[position]) {

            questions.setEnabled(false);
            optionA.setEnabled(false);
            optionB.setEnabled(false);
            optionC.setEnabled(false);
            optionD.setEnabled(false);

            questions.setTextColor(Color.GRAY);
            optionA.setTextColor(Color.GRAY);
            optionB.setTextColor(Color.GRAY);
            optionC.setTextColor(Color.GRAY);
            optionD.setTextColor(Color.GRAY);

            // Replaces the green or red answer highlight with the plain rounded background, so an
            // answered neighbour shows only grey text.
            optionA.setBackgroundResource(R.drawable.background_with_round_corner);
            optionB.setBackgroundResource(R.drawable.background_with_round_corner);
            optionC.setBackgroundResource(R.drawable.background_with_round_corner);
            optionD.setBackgroundResource(R.drawable.background_with_round_corner);
            optionA.setPadding(pL,pT,pR,pB);
            optionB.setPadding(pL,pT,pR,pB);
            optionC.setPadding(pL,pT,pR,pB);
            optionD.setPadding(pL,pT,pR,pB);

        }
    }

    /**
     * Maps the page's answer letter to an option index: "A" gives 0, "B" 1, "C" 2 and "D" 3.
     * Matching is exact and case-sensitive, so "a" or " B" matches nothing and leaves
     * correct_answer at its previous value. A null answer throws NullPointerException.
     */
    private void getCorrectAnswer(int position){

        String answer = list.get(position).getAnswer();
        if (answer.equals("A")){
            correct_answer = 0;
        }else if (answer.equals("B")){
            correct_answer = 1;
        }else if (answer.equals("C")){
            correct_answer = 2;
        }else if (answer.equals("D")){
            correct_answer = 3;
        }
    }

    private Cursor getDesireData(String tableName, int id) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        return database.rawQuery("select * from "+tableName+" where index_id = '"+id+"'",null);
    }

    /**
     * Callers pass the correct count times ten as the score, so 4 right and 2 wrong shows "4", "2"
     * and "Score : 40".
     */
    @SuppressLint("SetTextI18n")
    private void setScoreCard(int correctAttempt,int incorrectAttempt,int score_value){
        // Skips the update when any score card view is missing, such as before the first
        // setPrimaryItem call or when a tag lookup found nothing.
        if (correct != null && incorrect != null && score != null) {
            correct.setText(""+correctAttempt);
            incorrect.setText(""+ incorrectAttempt);
            score.setText("Score : " + (score_value));
        }
    }

    private void setAnimation(){
        Animation scaleAnimation = AnimationUtils.loadAnimation(context,R.anim.scale);
        scaleAnimation.reset();
        correct.clearAnimation();
        incorrect.clearAnimation();
        score.clearAnimation();
        correct.startAnimation(scaleAnimation);
        incorrect.startAnimation(scaleAnimation);
        score.setAnimation(scaleAnimation);
    }

    /**
     * Builds the summary from the counters passed in and the total number of questions, each
     * question being worth 10 points.
     */
    @SuppressLint("SetTextI18n")
    private void showResult(int incorrectAttempt, int correctAttempt, int size) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.score_card,null);

        TextView wrongScore = view.findViewById(R.id.wrong_score);
        TextView correctScore = view.findViewById(R.id.correct_score);
        TextView unattemptedScore = view.findViewById(R.id.unattemped_score);
        TextView totalScore = view.findViewById(R.id.total_score);

        wrongScore.setText(""+incorrectAttempt);
        correctScore.setText(correctAttempt+"");
        // Unattempted is the total minus answered; for example size 10 with 2 wrong and 3 right
        // shows 5.
        unattemptedScore.setText((size - (incorrectAttempt + correctAttempt))+"");
        // With the same numbers this shows "30/100".
        totalScore.setText( (correctAttempt * 10) + "/" + (size * 10));

        builder.setView(view);
        // The dialog has only one button, and its handler clears all counters before leaving so
        // the next quiz starts from zero.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setDefaultValue();

                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity and removes the screens above it,
                // then this activity finishes with a slide-out transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                ((Activity)context).finish();
            }
        });

        builder.show();

    }

    /**
     * Static getters so other screens can read the shared counters without holding an adapter
     * instance.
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
     * Buzzes for 300 ms on each wrong answer; the app needs the vibrate permission for this call.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(300);
    }


    /**
     * Implemented by the hosting screen; it is called once per tap with true for a right answer
     * and false for a wrong one.
     */
    public interface AnswerIsCorrect{
        void isCorrct(boolean isCorrect);
    }

    /**
     * Used only by the result dialog's Ok button; it zeroes all four static counters together so
     * they stay in step.
     */
    private void setDefaultValue(){
        Attempted = 0;
        CorrectAttempt = 0;
        IncorrectAttempt = 0;
        Score = 0;
    }
}
