/*
 * Opens the app's quiz database as version 1 and runs raw SQL on tables named by the caller,
 * building every statement by string concatenation. onCreate and onUpgrade are empty, so the
 * tables and their index_id, bookmark, isAttempted and userChoice columns must already exist in
 * the database file. The query methods return open cursors that the caller closes. The update
 * methods close the database after executing, and the next getWritableDatabase call opens it
 * again.
 */
package com.pritetix.railway_exam.Helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

public class DBHelper extends SQLiteOpenHelper  {

    /**
     * name is the database file name. A null cursor factory means the default cursor is used.
     */
    public DBHelper(@Nullable Context context, @Nullable String name) {
        super(context, name, null, 1);
    }

    public Cursor getAllData(String tableName) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        return writableDatabase.rawQuery("select * from "+tableName, null);

    }

    /**
     * Returns every column of rows whose index_id equals id. The caller must close the cursor.
     */
    public Cursor getDesiredColumn(String tableName, int id) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        return writableDatabase.rawQuery("select * from "+ tableName+ " where index_id = '" + id + "'", null);
    }

    /**
     * There is no if-not-exists clause, so this throws SQLiteException when the table already
     * exists.
     */
    public void createTable(String tableName){
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.execSQL("create table "+ tableName +"(name text,phone text)");
    }

    /**
     * Writes bookmark as given into the row with this index_id.
     */
    public void upDateToTable(int bookmark,int id,String tableName){
        SQLiteDatabase writableDatabase = getWritableDatabase();
        String sql = "Update " + tableName + " set bookmark = '" + bookmark + "' where index_id ='" + id +"'";
        Log.e("Write ",""+sql);
        writableDatabase.execSQL(sql);
        writableDatabase.close();
    }

    public void updateUserChoiceToTable(int user_choice,int id,String tableName){
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // isAttempted is written as the text 'true', which is the form the fragment parses with
        // Boolean.parseBoolean.
        String sql = "Update " + tableName + " set isAttempted = 'true', userChoice ='" + user_choice + "' where index_id ='" + id +"'";
        Log.e("Write ",""+sql);
        writableDatabase.execSQL(sql);
        writableDatabase.close();
    }

    public void resetDatabase(String tableName) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        // Resets every attempted row to 'false'. userChoice becomes 99, outside the 0 to 3 option
        // range, so no option matches it.
        String sql = "Update " + tableName + " set isAttempted = 'false' , userChoice ='" + 99 + "' where isAttempted ='true'";
        Log.e("Write ",""+sql);
        writableDatabase.execSQL(sql);
        writableDatabase.close();
    }

    public void checkUpdates(String tableName,int id){

            SQLiteDatabase writableDatabase = getWritableDatabase();
            // Runs the select only to log it; the cursor is closed without being read.
            String sql = "select * from " + tableName + " where index_id = " + id;
            Log.e("Write ", "" + sql);
            writableDatabase.rawQuery(sql, null).close();
            writableDatabase.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
