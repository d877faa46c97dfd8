/*
 * Mutable holder for one quiz question: its text, four option texts, the right answer and a
 * bookmark value. The quiz screen and its tests read questions through these getters. Fields are
 * null or 0 until their setters run.
 */
package com.pritetix.railway_exam.Helper;

/**
 * One row of question_table; category_id is the sub-category id.
 */
public class QuizDatabaseModel {
    private int id;
    /**
     * Held as text, while id is an int.
     */
    private String category_id;
    private String question_string;
    private String option_a;
    private String option_b;
    private String option_c;
    private String option_d;
    /**
     * The letter of the right option, A to D, matching the option_ fields; the quiz tests build
     * option view tags from it, such as QuizOptionB3.
     */
    private String answer;
    private int bookmark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getQuestion_string() {
        return question_string;
    }

    public void setQuestion_string(String question_string) {
        this.question_string = question_string;
    }

    public String getOption_a() {
        return option_a;
    }

    public void setOption_a(String option_a) {
        this.option_a = option_a;
    }

    public String getOption_b() {
        return option_b;
    }

    public void setOption_b(String option_b) {
        this.option_b = option_b;
    }

    public String getOption_c() {
        return option_c;
    }

    public void setOption_c(String option_c) {
        this.option_c = option_c;
    }

    public String getOption_d() {
        return option_d;
    }

    public void setOption_d(String option_d) {
        this.option_d = option_d;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
