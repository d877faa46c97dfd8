/*
 * Serializable holder for a forum question together with its answers, so the whole object, answer
 * list included, can be put into an Intent extra. For that to work, the list set here must itself
 * be a Serializable List implementation such as ArrayList, since List is only an interface.
 */
package com.pritetix.railway_exam.obj;

import java.io.Serializable;
import java.util.List;

/**
 * One forum question with its answers, handed between screens as a Serializable extra.
 */
public class AskedQuizObj implements Serializable {
    private String quizId;
    private String userId;
    private String quizTitle;
    private String quiz;
    /**
     * Kept as text exactly as given; nothing here parses or orders by it.
     */
    private String date_time;
    private String userEmail;
    /**
     * Null until setQuizAnserList is called.
     */
    private List<QuizAnswerByUser> quizAnserList;

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuizTitle(String quizTitle) {
        this.quizTitle = quizTitle;
    }

    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public List<QuizAnswerByUser> getQuizAnserList() {
        return quizAnserList;
    }

    public void setQuizAnserList(List<QuizAnswerByUser> quizAnserList) {
        this.quizAnserList = quizAnserList;
    }
}
