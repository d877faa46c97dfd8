/*
 * Holder for a sub-category's last quiz result, paired with its names and ids. The results are
 * kept as text, the way they are read from the table, and they are not parsed here. The quiz test
 * stores a row after one right and one wrong answer, so a maintainer changing these fields should
 * keep that row's values readable as text.
 */
package com.pritetix.railway_exam.Helper;

/**
 * One row of latest_test_score; the results are null until a test is taken.
 */
public class LatestTestScoreModel {
    private int mainCategoryId;
    private int subCategoryId;
    private String categoryName;
    private String time;
    /**
     * In the stored row this is day/month/year with no zero padding; the quiz test builds the
     * expected value from Calendar in that form.
     */
    private String date;
    /**
     * Text form of the points: one correct and one incorrect answer give "10", so a wrong answer
     * takes nothing off.
     */
    private String score;
    /**
     * In the row the test checks, this equals correct plus incorrect (2 = 1 + 1).
     */
    private String questionAttempted;
    private String correctQuestion;
    private String incorrectQuestion;

    public void setMainCategoryId(int mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getQuestionAttempted() {
        return questionAttempted;
    }

    public void setQuestionAttempted(String questionAttempted) {
        this.questionAttempted = questionAttempted;
    }

    public String getCorrectQuestion() {
        return correctQuestion;
    }

    public void setCorrectQuestion(String correctQuestion) {
        this.correctQuestion = correctQuestion;
    }

    public String getIncorrectQuestion() {
        return incorrectQuestion;
    }

    public void setIncorrectQuestion(String incorrectQuestion) {
        this.incorrectQuestion = incorrectQuestion;
    }
}
