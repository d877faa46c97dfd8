/*
 * Shows one bookmarked quiz question as a pager page with four tappable options, and saves and
 * restores the user's answer through the question table. newInstance copies one list entry into
 * the arguments and onCreate reads it back. onCreateView first maps the answer letter to an index,
 * then fills the views, replays any saved attempt from the database and sets the click handlers,
 * in that order. Tapping an option disables the other three, colours the pick correct or incorrect
 * and writes the choice with the page's id. When the pick is wrong and the answer is one of A to
 * D, the right option is also coloured. Options are indexed 0 to 3 for A to D, both in
 * correct_answer and in the stored user choice.
 */
package com.pritetix.railway_exam.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.R;

import java.util.List;

public class BookmarkListFragment extends Fragment {
    /**
     * The static fields are shared by every instance. Each newInstance call replaces list and
     * dbHelper; position and id are each page's own, and id is kept in the arguments, so click
     * handlers read that page's question even on a page the system has recreated.
     */
    static List<QuizDatabaseModel> list;
    /**
     * These texts are copied from the arguments in onCreate. answer holds a letter that
     * getCorrectAnswer turns into an index.
     */
    String question;
    String optA;
    String optB;
    String optC;
    String optD;
    String answer;
    /**
     * Only set on the instance that newInstance builds, and only used for its log line there, so a
     * recreated page keeps 99.
     */
    int position=99;

    /**
     * Assigned in onCreateView. getUserAttempt and the click handlers both use these views, so
     * they must be found before either runs.
     */
    TextView optionA;
    TextView optionB;
    TextView optionC;
    TextView optionD;


    int id;
    /**
     * Holds 0 to 3 for A to D. It stays 99 when answer is none of those letters, so no option ever
     * equals it. For example, with answer "E", tapping A takes the incorrect branch, stores 0, and
     * none of the inner branches colours a correct option.
     */
    int correct_answer=99;
    static DBHelper dbHelper;
    /**
     * Every query and update in this class goes to this table by name. It needs the index_id,
     * isAttempted and userChoice columns that the SQL strings refer to.
     */
    String QUESTION_TABLE = "question_table";

    /**
     * position must be a valid index into list, or list.get throws. The texts and the question's
     * id go into the arguments bundle; list and dbHelper are kept in static fields.
     */
    public static BookmarkListFragment newInstance(List<QuizDatabaseModel> list, int position, Context context) {
        BookmarkListFragment bookmarkListFragment = new BookmarkListFragment();
        Bundle args = new Bundle();
        BookmarkListFragment.list = list;
        bookmarkListFragment.position = position;
        Log.e("ViewPager",""+ position);
        args.putString("question", list.get(position).getQuestion_string());
        args.putString("optionA", list.get(position).getOption_a());
        args.putString("optionB", list.get(position).getOption_b());
        args.putString("optionC", list.get(position).getOption_c());
        args.putString("optionD", list.get(position).getOption_d());
        args.putString("answer", list.get(position).getAnswer());
        // The database later matches the row id against index_id, not the list position, so pages
        // keep pointing at the right row if the list order differs from the table order.
        args.putInt("id", list.get(position).getId());

        bookmarkListFragment.setArguments(args);
        dbHelper = new DBHelper(context, MainActivity.DB_NAME);
        return bookmarkListFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must come from newInstance,
        // which always sets the arguments.
        question = getArguments().getString("question");
        optA = getArguments().getString("optionA");
        optB = getArguments().getString("optionB");
        optC = getArguments().getString("optionC");
        optD = getArguments().getString("optionD");
        answer = getArguments().getString("answer");
        id = getArguments().getInt("id");
        // A page the system recreates after the process ended finds no shared helper.
        if (dbHelper == null) {
            dbHelper = new DBHelper(getContext(), MainActivity.DB_NAME);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // correct_answer must be set before getUserAttempt and the click handlers compare against
        // it, so this runs before anything else in the view setup.
        getCorrectAnswer();
        View view = inflater.inflate(R.layout.bookmarked_question_view_pager_card,container,false);

        TextView questionTV = view.findViewById(R.id.bookmark_question);
        optionA = view.findViewById(R.id.radio_option_a);
        optionB = view.findViewById(R.id.radio_option_b);
        optionC = view.findViewById(R.id.radio_option_c);
        optionD = view.findViewById(R.id.radio_option_d);

        questionTV.setText(question);
        optionA.setText(optA);
        optionB.setText(optB);
        optionC.setText(optC);
        optionD.setText(optD);

        // Runs after the texts are set and before the listeners exist. A saved attempt disables
        // all four options and recolours them, so the page opens already showing the earlier
        // answer.
        getUserAttempt();

        initControl();
        return view;

    }

    private void initControl() {

        // Each of the four handlers follows the same pattern: read padding, disable the other
        // three options, colour the tapped one, and store the tapped index with the page's id.
        optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Padding is read before setBackgroundResource because setting a background
                // drawable can replace a view's padding with the drawable's own. setPadding puts
                // the read values back afterwards.
                int paddingLeftA = optionA.getPaddingLeft();
                int paddingRightB = optionB.getPaddingRight();
                int paddingTopC = optionC.getPaddingTop();
                int paddingBottomD = optionD.getPaddingBottom();

                // Example: answer "A" gives 0, so tapping A turns it green, disables B to D and
                // stores 0.
                if (correct_answer==0){
                    optionA.setTextColor(Color.WHITE);
                    optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionA.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    dbHelper.updateUserChoiceToTable(0, id, QUESTION_TABLE);
                } else {
                    optionA.setTextColor(Color.WHITE);
                    optionA.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionA.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    dbHelper.updateUserChoiceToTable(0, id, QUESTION_TABLE);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);

                    if (correct_answer==1){
                        optionB.setTextColor(Color.WHITE);
                        optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionB.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==2){
                        optionC.setTextColor(Color.WHITE);
                        optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionC.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==3){
                        optionD.setTextColor(Color.WHITE);
                        optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionD.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    }
                }
            }
        });
        optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paddingLeftA = optionB.getPaddingLeft();
                int paddingRightB = optionB.getPaddingRight();
                int paddingTopC = optionB.getPaddingTop();
                int paddingBottomD = optionB.getPaddingBottom();

                optionA.setEnabled(false);
                optionC.setEnabled(false);
                optionD.setEnabled(false);

                if (correct_answer==1){
                    optionB.setTextColor(Color.WHITE);
                    optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionB.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    // The stored value is the option the user tapped, whether or not it was right.
                    // getUserAttempt later compares it with correct_answer to decide the colours.
                    dbHelper.updateUserChoiceToTable(1, id, QUESTION_TABLE);
                } else {
                    optionA.setEnabled(false);
                    optionC.setEnabled(false);
                    optionD.setEnabled(false);
                    dbHelper.updateUserChoiceToTable(1, id, QUESTION_TABLE);
                    optionB.setTextColor(Color.WHITE);
                    optionB.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionB.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    if (correct_answer==0){
                        optionA.setTextColor(Color.WHITE);
                        optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionA.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==2){
                        optionC.setTextColor(Color.WHITE);
                        optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionC.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==3){
                        optionD.setTextColor(Color.WHITE);
                        optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionD.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    }
                }

            }
        });
        // Same flow as the other handlers, with C as index 2.
        optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paddingLeftA = optionC.getPaddingLeft();
                int paddingRightB = optionC.getPaddingRight();
                int paddingTopC = optionC.getPaddingTop();
                int paddingBottomD = optionC.getPaddingBottom();

                optionA.setEnabled(false);
                optionB.setEnabled(false);
                optionD.setEnabled(false);

                if (correct_answer==2){
                    optionC.setTextColor(Color.WHITE);
                    optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionC.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    dbHelper.updateUserChoiceToTable(2, id, QUESTION_TABLE);
                } else {
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionD.setEnabled(false);
                    dbHelper.updateUserChoiceToTable(2, id, QUESTION_TABLE);
                    optionC.setTextColor(Color.WHITE);
                    optionC.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionC.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    if (correct_answer==0){
                        optionA.setTextColor(Color.WHITE);
                        optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionA.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==1){
                        optionB.setTextColor(Color.WHITE);
                        optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionB.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==3){
                        optionD.setTextColor(Color.WHITE);
                        optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionD.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    }
                }

            }
        });
        // Same flow as the other handlers, with D as index 3.
        optionD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int paddingLeftA = optionC.getPaddingLeft();
                int paddingRightB = optionC.getPaddingRight();
                int paddingTopC = optionC.getPaddingTop();
                int paddingBottomD = optionC.getPaddingBottom();

                if (correct_answer==3){
                    optionD.setTextColor(Color.WHITE);
                    optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                    optionD.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);

                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    dbHelper.updateUserChoiceToTable(3, id, QUESTION_TABLE);
                } else {
                    optionA.setEnabled(false);
                    optionB.setEnabled(false);
                    optionC.setEnabled(false);
                    dbHelper.updateUserChoiceToTable(3, id, QUESTION_TABLE);
                    optionD.setTextColor(Color.WHITE);
                    optionD.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                    optionD.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    if (correct_answer==0){
                        optionA.setTextColor(Color.WHITE);
                        optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionA.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==1){
                        optionB.setTextColor(Color.WHITE);
                        optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionB.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    } else if (correct_answer==2){
                        optionC.setTextColor(Color.WHITE);
                        optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                        optionC.setPadding(paddingLeftA,paddingTopC,paddingRightB,paddingBottomD);
                    }
                }
            }
        });
        // The helper is closed once the listeners are set. Later taps still work because
        // updateUserChoiceToTable calls getWritableDatabase, which opens the database again, and
        // closes it after writing.
        dbHelper.close();

    }

    /**
     * Replays a saved answer for this page's id. If the row's isAttempted is "true", all four
     * options are disabled and the stored choice is coloured correct or incorrect. When the choice
     * was wrong, the right option is coloured too. Unlike the click handlers, this does not change
     * the text colour.
     */
    private void getUserAttempt() {

        // Each view's own padding is saved here so it can be restored after its background is
        // swapped.
        int paddingLeftA = optionA.getPaddingLeft();
        int paddingTopA = optionA.getPaddingTop();
        int paddingRightA = optionA.getPaddingRight();
        int paddingBottomA = optionA.getPaddingBottom();

        int paddingLeftB = optionB.getPaddingLeft();
        int paddingTopB = optionB.getPaddingTop();
        int paddingRightB = optionB.getPaddingRight();
        int paddingBottomB = optionB.getPaddingBottom();

        int paddingLeftC = optionC.getPaddingLeft();
        int paddingTopC = optionC.getPaddingTop();
        int paddingRightC = optionC.getPaddingRight();
        int paddingBottomC = optionC.getPaddingBottom();

        int paddingLeftD = optionD.getPaddingLeft();
        int paddingTopD = optionD.getPaddingTop();
        int paddingRightD = optionD.getPaddingRight();
        int paddingBottomD = optionD.getPaddingBottom();

        // A count of 0 means no row has this index_id. In that case the method only logs, and the
        // options stay enabled.
        Cursor cursor = getDesireData(QUESTION_TABLE,id);
        if (cursor.getCount() == 0) {
            Log.e("Sorry No Data Found","");
        } else {
            Log.e("Cursor",""+cursor.getCount());
             if(cursor.moveToFirst()){
                 // isAttempted is stored as text. Boolean.parseBoolean is true only for "true",
                 // ignoring case, so a null or "false" value leaves the page untouched.
                 String isAttempted = cursor.getString(cursor.getColumnIndex("isAttempted"));
                 boolean is_Attempted = Boolean.parseBoolean(isAttempted);
                 if (is_Attempted){
                     optionA.setEnabled(false);
                     optionB.setEnabled(false);
                     optionC.setEnabled(false);
                     optionD.setEnabled(false);
                     // The user choice is read by column position 10 rather than by name, so it
                     // depends on the table's column order.
                     int user_choice = cursor.getInt(10);
                     // Example: answer "B" gives 1. A stored choice of 3 then marks D incorrect,
                     // and the second chain below marks B correct.
                     if (correct_answer== user_choice) {
                            Log.e("User Attempt","Correct");
                            if (user_choice==0) {
                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(paddingLeftA,paddingTopA,paddingRightA,paddingBottomA);
                            } else if (user_choice==1){
                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(paddingLeftB,paddingTopB,paddingRightB,paddingBottomB);

                            } else if (user_choice==2){
                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(paddingLeftC,paddingTopC,paddingRightC,paddingBottomC);

                            } else if (user_choice==3){
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(paddingLeftD,paddingTopD,paddingRightD,paddingBottomD);
                            }
                         } else {
                            Log.e("User Attempt","Incorrect");
                            if (user_choice==0) {
                                optionA.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                                optionA.setPadding(paddingLeftA,paddingTopA,paddingRightA,paddingBottomA);

                            } else if (user_choice==1){
                                optionB.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                                optionB.setPadding(paddingLeftB,paddingTopB,paddingRightB,paddingBottomB);
                            } else if (user_choice==2){
                                optionC.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                                optionC.setPadding(paddingLeftC,paddingTopC,paddingRightC,paddingBottomC);

                            } else if (user_choice==3){
                                optionD.setBackgroundResource(R.drawable.selected_quiz_incorrect);
                                optionD.setPadding(paddingLeftD,paddingTopD,paddingRightD,paddingBottomD);
                            }

                            if (correct_answer==0) {
                                optionA.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionA.setPadding(paddingLeftA,paddingTopA,paddingRightA,paddingBottomA);

                            } else if (correct_answer==1){
                                optionB.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionB.setPadding(paddingLeftB,paddingTopB,paddingRightB,paddingBottomB);
                            } else if (correct_answer==2){
                                optionC.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionC.setPadding(paddingLeftC,paddingTopC,paddingRightC,paddingBottomC);

                            } else if (correct_answer==3){
                                optionD.setBackgroundResource(R.drawable.selected_quiz_correct);
                                optionD.setPadding(paddingLeftD,paddingTopD,paddingRightD,paddingBottomD);
                            }
                         }

                 } else {
                     Log.e("is Attempted","Not Attempted");
                 }
             }
        }
        // The cursor is closed on every path, including when no row was found.
        cursor.close();
    }

    /**
     * Runs the same query as DBHelper.getDesiredColumn: every column of rows whose index_id equals
     * id, with id written as a quoted literal. The caller owns the returned cursor and must close
     * it.
     */
    private Cursor getDesireData(String tableName, int id) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        return writableDatabase.rawQuery("select * from "+ tableName+ " where index_id = '" + id + "'", null);
    }

    /**
     * Maps "A", "B", "C" and "D" to 0 to 3, the same indices the handlers store. The match is
     * case-sensitive, so "a" or any other value leaves correct_answer unchanged, which is 99 on a
     * new instance. answer must not be null, since equals is called on it.
     */
    private void getCorrectAnswer() {

        if (answer.equals("A")){
            correct_answer=0;
        } else if (answer.equals("B")){
            correct_answer=1;
        } else if (answer.equals("C")){
            correct_answer=2;
        } else if (answer.equals("D")){
            correct_answer=3;
        }
    }
}
