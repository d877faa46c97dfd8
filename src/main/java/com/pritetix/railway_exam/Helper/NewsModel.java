/*
 * Mutable holder for one news article's date, title and text, all kept as plain strings and null
 * until set; no date parsing or checking happens here.
 */
package com.pritetix.railway_exam.Helper;

/**
 * One GK news article; date is dd/MM/yyyy.
 */
public class NewsModel {
    private String date;
    private String newsTitle;
    private String newsDec;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsDec() {
        return newsDec;
    }

    public void setNewsDec(String newsDec) {
        this.newsDec = newsDec;
    }
}
