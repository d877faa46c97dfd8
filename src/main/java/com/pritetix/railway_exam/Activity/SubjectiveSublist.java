/*
 * Shows the sub-categories of one parent row and lists them in a RecyclerView. onCreate reads the
 * launch extras first. readDataBase then loads every row of the PARENT table into pareentdetails,
 * and readSelectedSubCategories takes the row at position and queries SUB_CAT_TABLE_NAME for rows
 * whose main_category_id equals that row's id. The matching rows are copied into arr and handed to
 * MainExamRecyclerviewAdapter. The custom action bar, and with it backbutton, is only built when
 * sub-category rows are found. A banner ad and an interstitial ad load in onCreate; the
 * interstitial is shown on back press, and both are destroyed in onDestroy.
 */
package com.pritetix.railway_exam.Activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.pritetix.railway_exam.Adapter.MainExamRecyclerviewAdapter;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.SubjectiveGridModel;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectiveSublist extends AppCompatActivity {


    DBHelper dbHelper;
    String selectedCourse="";
    String SUB_CAT_TABLE_NAME="";
    /**
     * Filled with an empty list in onCreate; no other code here reads or writes it.
     */
    public List syllabuscontaints;
    /**
     * position indexes into pareentdetails. category_id and Mycategory are both read from the same
     * "category_id" extra.
     */
    int position,category_id;
    int Mycategory;
    /**
     * Name of the parent table. readDataBase reads it, and it is passed on to the adapter.
     */
    public String PARENT = "";
    /**
     * Assigned only inside changeTitleOfActionBar, so it stays null when no sub-category rows are
     * found.
     */
    ImageView backbutton;
     public    ArrayList<SubjectiveGridModel>arrayList;
    public List< SubjectiveGridModel >pareentdetails;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerLayoutManager;
     MainExamRecyclerviewAdapter recyclerViewAdapter;
    /**
     * Declared as a list of Object, so the adapter can receive rows of more than one type;
     * readSelectedSubCategories appends the sub-category models to it.
     */
    ArrayList<Object>arr=new ArrayList<>();


    //advertizing
    private InterstitialAd interstitialAd;
    private AdView adView;



    TextView textView;
    String myTheme;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_subjective_description);

         // Without extras, the fields keep their defaults: zero for the ints, and an empty string
         // for the table names and the course.
         Bundle extras = getIntent().getExtras();
         if(extras != null){
             position = extras.getInt("position");
             category_id = extras.getInt("category_id");
             Mycategory = extras.getInt("category_id");
             selectedCourse = extras.getString("selectedCourses");
             SUB_CAT_TABLE_NAME = extras.getString("sub_category_table");
             PARENT = extras.getString("grid_table");
         }


         dbHelper = new DBHelper(SubjectiveSublist.this,MainActivity.DB_NAME);
         syllabuscontaints = new ArrayList<>();
         recyclerView = findViewById(R.id.mainExamCourseContent);
         recyclerLayoutManager = new LinearLayoutManager(SubjectiveSublist.this);

         // Must run before the branch below, because that branch reads pareentdetails.
         // pareentdetails is only assigned when the parent table has rows, and position must be a
         // valid index into it.
         readDataBase();

         // Each branch makes the same call; the sub-category table name and the id of the parent
         // row at position go to readSelectedSubCategories.
         if (SUB_CAT_TABLE_NAME.equals("sub_Title_Railway")) {
             readSelectedSubCategories(SUB_CAT_TABLE_NAME,pareentdetails.get(position).getId());

         } else if (SUB_CAT_TABLE_NAME.equals("sub_Title_SSC")) {
             readSelectedSubCategories(SUB_CAT_TABLE_NAME,pareentdetails.get(position).getId());

         } else if (SUB_CAT_TABLE_NAME.equals("sub_Title_Bank")) {
             readSelectedSubCategories(SUB_CAT_TABLE_NAME,pareentdetails.get(position).getId());

         } else if (SUB_CAT_TABLE_NAME.equals("sub_Title_UP_Police")) {
             readSelectedSubCategories(SUB_CAT_TABLE_NAME,pareentdetails.get(position).getId());

         } else {
             readSelectedSubCategories(SUB_CAT_TABLE_NAME,pareentdetails.get(position).getId());

         }



         //backbutton, which only a parent row with sub-categories gets
         if (backbutton != null) backbutton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // finish() is called before overridePendingTransition, so the slide-out-right
                 // animation applies to this activity's exit.
                 SubjectiveSublist.this.finish();
                 overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
             }
         });



         //Advertise
         adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
         // The layout must contain banner_container; the banner view is added to it before
         // loading.
         LinearLayout adContainer = findViewById(R.id.banner_container);
         adContainer.addView(adView);
         adView.loadAd();


         // Loaded early, so that onBackPressed can show it once isAdLoaded reports true.
         interstitialAd = new InterstitialAd(this, getString(R.string.facebook_fullscreen_id));
         interstitialAd.loadAd();

     }

     /**
      * Builds the list for one parent id. With no matching rows it only logs, so the adapter, the
      * layout manager and the custom action bar are never set.
      */
     private void readSelectedSubCategories(String tableName, int mainCategoryId) {
         Cursor cursor = getAllData(tableName, mainCategoryId);
         if (cursor.getCount() == 0) {
             Log.e("Sorry No Data Found","");
         } else {
             arrayList = new ArrayList<>();
             while (cursor.moveToNext()) {
                 SubjectiveGridModel models=new SubjectiveGridModel();
                 // Reads by column index from select *: column 1 is the main category id, 2 the
                 // row id and 3 the title. It depends on the table's column order.
                 models.setMainCategoryId(cursor.getInt(1));
                 models.setId(cursor.getInt(2));
                 models.setCategory(cursor.getString(3));
                 arrayList.add(models);
             }
             // Runs before onCreate wires backbutton, because this call is what assigns
             // backbutton. The count argument is passed but the title shows only the course name.
             changeTitleOfActionBar(selectedCourse, arrayList.size());

             for (int i=0; i<arrayList.size(); i++){

                 arr.add(arrayList.get(i));
             }

             recyclerView.setLayoutManager(recyclerLayoutManager);
             // The adapter also gets Mycategory, both table names and the course, alongside arr.
             recyclerViewAdapter = new MainExamRecyclerviewAdapter(SubjectiveSublist.this, arr, Mycategory , SUB_CAT_TABLE_NAME , PARENT,selectedCourse);
             recyclerView.setAdapter(recyclerViewAdapter);

         }
         // Both close calls run on the empty path as well as the filled one.
         cursor.close();
         dbHelper.close();
     }
     /**
      * Returns every row of the given sub-category table whose main_category_id equals
      * mainCategoryId.
      */
     private Cursor getAllData(String tableName, int mainCategoryId) {
         SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
         // The table name and id are joined straight into the SQL text. For example, sub_Title_SSC
         // and 3 give "select * from sub_Title_SSC where main_category_id=3".
         return sqLiteDatabase.rawQuery("select * from " + tableName+ " where main_category_id=" + mainCategoryId, null);
     }

    private void loadNativeAd() {
         try{
             NativeAd nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
             nativeAd.setAdListener(new NativeAdListener() {
                 @Override
                 public void onError(Ad ad, AdError adError) {
                     // Native ad failed to load
                     Log.e("facebooknoad", adError.getErrorMessage());
                 }

                 @Override
                 public void onAdLoaded(Ad ad) {
                     for(int  i=1;i<=arr.size();i++){
                         if(i % 5 ==0) {
                             arr.add(i, ad);
                             recyclerViewAdapter.notifyDataSetChanged();
                             Log.d("myad",ad.toString());
                         }
                     }

                 }

                 @Override
                 public void onAdClicked(Ad ad) {
                     // Native ad clicked
                 }

                 @Override
                 public void onLoggingImpression(Ad ad) {
                     // Native ad impression
                 }
                 @Override
                 public void onMediaDownloaded(Ad ad) {
                     // Native ad finished downloading all assets
                 }
             });

             // Request an ad
             nativeAd.loadAd();
         }catch (Exception e) {
         }
    }


    private void readDataBase() {
        // Loads every parent row: column 0 becomes the id and column 1 the category title. The ids
        // are later matched against main_category_id in the sub-category table.
        Cursor cursor = dbHelper.getAllData(PARENT) ;
        if (cursor.getCount()==0) {
            Log.e("Sorry No Data Found", "");

        } else {
            pareentdetails = new ArrayList<SubjectiveGridModel>();
            while (cursor.moveToNext()){
                SubjectiveGridModel subjectiveGridModel =new SubjectiveGridModel();

                subjectiveGridModel.setId(cursor.getInt(0));
                subjectiveGridModel.setCategory((cursor.getString(1)));
                pareentdetails.add(subjectiveGridModel);

            }
        }
        cursor.close();
        dbHelper.close();
    }

    /**
     * Swaps the default title for a custom layout carrying the course name and the back button.
     */
    private void changeTitleOfActionBar(String title,int count) {
        //this changes the title of the actionBar and makes a custom view

        ActionBar actionBar = getSupportActionBar();
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no root; the layout params are supplied separately through setCustomView
        // below.
        View view = inflater.inflate(R.layout.custom_actionbar,null);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView tv = view.findViewById(R.id.actionbar_title);
        backbutton = view.findViewById(R.id.back_button);

        tv.setText(title);
        actionBar.setCustomView(view,layoutParams);
        // The custom view is shown and the default title text is hidden, so only the course name
        // from the inflated layout appears.
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

     @Override
     protected void onDestroy() {
         // Both ad objects are created unconditionally in onCreate, so they exist here.
         adView.destroy();
         interstitialAd.destroy();
         super.onDestroy();
     }

     @Override
     public void onBackPressed() {
         // The activity finishes first. The interstitial is shown afterwards, and only if it has
         // already loaded.
         super.onBackPressed();
         if (interstitialAd.isAdLoaded())
             interstitialAd.show();
     }
 }
