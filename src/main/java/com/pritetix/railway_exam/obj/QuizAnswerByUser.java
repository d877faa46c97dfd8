/*
 * Serializable holder for one forum answer, so that AskedQuizObj's list of them can travel inside
 * an Intent extra. All fields, date_time included, are plain text and stay null until set.
 */
package com.pritetix.railway_exam.obj;

import java.io.Serializable;

/**
 * One answer to a forum question.
 */
public class QuizAnswerByUser implements Serializable {
    private String response;
    private String userId;
    private String date_time;
    private String userEmail;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
