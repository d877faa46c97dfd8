package com.pritetix.railway_exam.Helper;

/**
 * One row of a subject-notes table: a grid subject, a topic or a topic's text. Its columns are
 * those of a category row.
 */
public class SubjectiveGridModel extends DatabaseModel {
}
