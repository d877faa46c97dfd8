/*
 * Mutable holder for one category row, filled through its setters and read through its getters. It
 * has no logic, and until set its ints stay 0 and its text stays null.
 */
package com.pritetix.railway_exam.Helper;

/**
 * One row of main_category or sub_category.
 */
public class DatabaseModel {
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
