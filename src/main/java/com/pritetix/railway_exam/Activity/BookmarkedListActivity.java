/*
 * Shows the questions whose bookmark flag is 1 as a tappable list, with a banner ad above it.
 * onCreate loads the banner, opens the database under MainActivity.DB_NAME, reads the bookmarked
 * rows into the static arrayList and binds them to the RecyclerView. It also swaps in a custom
 * action bar holding the title and a back button. A tap opens BookmarkedMainContentActivity with
 * only the row position, so that screen and this list share arrayList by index. The banner
 * listener is set again on each resume.
 */
package com.pritetix.railway_exam.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pritetix.railway_exam.Adapter.BookMarkRecyclerViewAdapter;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.QuizDatabaseModel;
import com.pritetix.railway_exam.Helper.RecyclerItemClickListener;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;

public class BookmarkedListActivity extends AppCompatActivity {

     String QUESTION_TABLE="question_table";
    RecyclerView recyclerView;
         DBHelper dbHelper;
         RecyclerView.LayoutManager recyclerLayoutManager;
         private AdView adView;
         /**
          * Public and static so other screens can read the rows by the position passed in the
          * intent; it is rebuilt only when at least one bookmarked row is found.
          */
         public static ArrayList<QuizDatabaseModel> arrayList;
         BookMarkRecyclerViewAdapter bookMarkRecyclerViewAdapter;
    ImageView backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarked_list);



        adView = new AdView(this, getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // The listener is attached after loadAd has been called, and initBanner runs again in
        // onResume, replacing the listener each time.
        initBanner();




           // This helper is closed at the end of getAllBookMarkedQuestion on both the empty and
           // non-empty paths.
           dbHelper=new DBHelper(this, MainActivity.DB_NAME);
           recyclerView=findViewById(R.id.bookmark_content);
           recyclerLayoutManager = new LinearLayoutManager(BookmarkedListActivity.this);

           // The layout manager must exist before this call, because the method attaches it to the
           // RecyclerView only when rows are found.
           getAllBookMarkedQuestion(QUESTION_TABLE);
           changeTitleOfActionBar("BookMark");


       }

    @Override
    public void onBackPressed() {

        finish();
        // Uses the same right-slide animation as the custom back button in the action bar, so both
        // ways out look alike.
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
        super.onBackPressed();
    }

    private void getAllBookMarkedQuestion(String table_name) {

        Cursor res=getAllData(table_name,1);
        // With no bookmarked rows, the method returns before any adapter or click listener is set,
        // and the static arrayList keeps whatever an earlier call stored.
        if (res.getCount()==0)
        {
            Toast.makeText(this,"Nothing Bookmarked",Toast.LENGTH_SHORT).show();
            res.close();
            dbHelper.close();
            return;
        }
        else {
            // Allocated fresh here so positions 0..n-1 match the cursor order exactly, which is
            // the order the adapter shows and the click handler reports.
            arrayList=new ArrayList<>();
            while (res.moveToNext())
            {
                QuizDatabaseModel quizDatabaseModel=new QuizDatabaseModel();
                quizDatabaseModel.setId(res.getInt(0));
                quizDatabaseModel.setCategory_id(res.getString(1));
                quizDatabaseModel.setQuestion_string(res.getString(2));
                quizDatabaseModel.setOption_a(res.getString(3));
                quizDatabaseModel.setOption_b(res.getString(4));
                quizDatabaseModel.setOption_c(res.getString(5));
                quizDatabaseModel.setOption_d(res.getString(6));
                quizDatabaseModel.setAnswer(res.getString(7));
                // Column 8 is not read; the bookmark flag is taken from column 9 by index, so
                // these indexes depend on the table's column order.
                quizDatabaseModel.setBookmark(res.getInt(9));
                arrayList.add(quizDatabaseModel);

            }

            recyclerView.setLayoutManager(recyclerLayoutManager);
            // The adapter gets the same list object that the static field holds, so index i in the
            // adapter is index i in arrayList.
            bookMarkRecyclerViewAdapter=new BookMarkRecyclerViewAdapter(arrayList,this);
            recyclerView.setAdapter(bookMarkRecyclerViewAdapter);

            // This listener is added only on the non-empty path, so an empty bookmark list has no
            // item clicks to handle.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.RecyclerTouchListener() {
                @Override
                public void onClickItem(View v, int position) {
                    Intent intent=new Intent(BookmarkedListActivity.this, BookmarkedMainContentActivity.class);
                    // For example, tapping the third row sends position 2, which the next screen
                    // can use to pick arrayList.get(2).
                    intent.putExtra("position",position);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                }

                @Override
                public void onLongClickItem(View v, int position) {

                }
            }));
        }
res.close();
dbHelper.close();
    }
    /**
     * Returns a cursor over rows whose bookmark column equals the given value; the caller owns the
     * cursor and must close it.
     */
    private Cursor getAllData(String table_name,int bookmark) {
        SQLiteDatabase sqLiteDatabase=dbHelper.getWritableDatabase();
        // Table name and flag are joined into the SQL text, so a call with ("question_table", 1)
        // runs "select * from question_table where bookmark=1".
        return sqLiteDatabase.rawQuery("select * from " + table_name + " where bookmark=" + bookmark,null);
    }
    private void changeTitleOfActionBar(String title){

        ActionBar actionBar=getSupportActionBar();
        // Inflated with no parent, so the layout parameters below decide how the view fills the
        // action bar.
        View view=getLayoutInflater().inflate(R.layout.custom_actionbar,null);

        ActionBar.LayoutParams layoutParams=new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
                ActionBar.LayoutParams.FILL_PARENT, Gravity.CENTER);

        TextView actionbar_title=view.findViewById(R.id.actionbar_title);
         backButton=view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            }
        });
        actionbar_title.setText(title);


        // The custom view replaces the default title, which is why the title display is turned off
        // right after.
        actionBar.setCustomView(view,layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initBanner();
    }

    private void initBanner(){
        // Only onError does anything; load, click and impression events are ignored.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // Errors go to standard output only, so the banner area simply stays empty when
                // loading fails.
                System.out.println("Fb error message  :"+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


}
