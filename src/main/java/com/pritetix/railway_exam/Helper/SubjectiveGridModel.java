package com.pritetix.railway_exam.Helper;

/**
 * One row of a subject-notes table: a grid subject, a topic or a topic's text.
 */
public class SubjectiveGridModel {
    private int mainCategoryId;
    private int id;
    private String category;

    public int getMainCategoryId() {
        return mainCategoryId;
    }

    public void setMainCategoryId(int mainCategoryId) {
        this.mainCategoryId = mainCategoryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
