/*
 * Fills a RecyclerView from one mixed list in which SubjectiveGridModel entries become subject
 * cards and NativeAd or null entries become native-ad rows; getItemViewType picks the row type
 * from each entry's class, and onCreateViewHolder and onBindViewHolder switch on that code. Each
 * card shows its title as HTML and an icon chosen from the sub-category table name given to the
 * constructor and the entry's main category id. Tapping a card counts the content cards before it
 * and reads the matching description text through readSelectedSubCategories and getAllData from
 * the desc_ table tied to that table name. It then starts SubjectiveDescription with that text.
 * Both row types are marked non-recyclable, so RecyclerView keeps them out of its reuse pool.
 */
package com.pritetix.railway_exam.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pritetix.railway_exam.Activity.MainActivity;
import com.pritetix.railway_exam.Activity.SubjectiveDescription;
import com.pritetix.railway_exam.Helper.DBHelper;
import com.pritetix.railway_exam.Helper.SubjectiveGridModel;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainExamRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int NEWS_ITEM = 0;
    private static final int NATIVE_AD = 1;
    private final int VIEW_TYPE_LOADING = 1;
    Context mcontext;
    /**
     * Mixed rows as handed in by the caller and read by adapter position; their count is the item
     * count, and each entry's class decides its row type.
     */
    ArrayList<Object> arrimg;
    int mycategory;
    String subCategory_table;
    /**
     * Not used for lookups here; it is only passed on as the grid_table extra when a card is
     * tapped.
     */
    String PARENT;
    DBHelper dbHelper;
    /**
     * title, category_id, course and categoryId are overwritten on every bind, so after a pass
     * they hold the last bound card's values; the click handler reads its captured row instead.
     */
    String title;
    int category_id;
    int categoryId;
    int course;
    int position;
    /**
     * Rebuilt by each readSelectedSubCategories call to hold the rows of the desc_ table read
     * last.
     */
    List<SubjectiveGridModel> arrayList;
    String selected_courses;
    public String main_question_table;
    List<SubjectiveGridModel> list = Collections.emptyList();
    public List<SubjectiveGridModel> pareentdetails;

    public MainExamRecyclerviewAdapter(Context c, ArrayList<Object> arrayList1, int myCategory, String subCat_table, String parent_table, String subjects) {
        mcontext = c;
        arrimg = arrayList1;
        mycategory = myCategory;
        subCategory_table = subCat_table;
        PARENT = parent_table;
        selected_courses = subjects;
        // One helper per adapter on the database named by MainActivity.DB_NAME;
        // readSelectedSubCategories closes it after a successful read, and getAllData asks it
        // again for a database on the next tap.
        dbHelper = new DBHelper(mcontext, MainActivity.DB_NAME);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NEWS_ITEM:
                View card = inflater.inflate(R.layout.card_layout, parent, false);
                viewHolder = new RecyclerViewHolder(card);
                // Kept out of the reuse pool, so a card never shows another row's data; an id with
                // no icon branch below leaves the icon as the layout inflated it.
                viewHolder.setIsRecyclable(false);
                break;
            case NATIVE_AD:
                View adRow = inflater.inflate(R.layout.jokelist_native_ads, parent, false);
                viewHolder = new NativeAdViewHolder(adRow);
                viewHolder.setIsRecyclable(false);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NEWS_ITEM:
                RecyclerViewHolder recyclerViewholder = (RecyclerViewHolder) holder;
                // The cast holds because getItemViewType returns NEWS_ITEM only for
                // SubjectiveGridModel entries.
                SubjectiveGridModel myList = (SubjectiveGridModel) arrimg.get(position);
                title = myList.getCategory();
                category_id = myList.getMainCategoryId();
                course = myList.getId();
                recyclerViewholder.textView.setText(title);
                categoryId = myList.getMainCategoryId();
                // The table name chooses which id-to-icon mapping applies, and the same id gives
                // different icons per table; for example, id 3 is mmaths_tricks for Railway but
                // meconomy for Bank. Ids with no branch set no icon, and an unknown table name
                // sets none at all.
                if (subCategory_table.equals("sub_Title_Railway")) {
                    if (categoryId == 1) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mhistory);
                    } else if (categoryId == 2) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mcomputer);
                    } else if (categoryId == 3) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mmaths_tricks);
                    } else if (categoryId == 4) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.jeev_vigyan);
                    } else if (categoryId == 5) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mresoning);
                    } else if (categoryId == 6) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mawards);
                    } else if (categoryId == 7) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.myojana);
                    } else if (categoryId == 8) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mconstitution);
                    } else if (categoryId == 9) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mgk);
                    } else if (categoryId == 10) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mgeneral_science);
                    } else if (categoryId == 11) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.menggrammer);
                    }
                } else if (subCategory_table.equals("sub_Title_Bank")) {

                    if (categoryId == 1) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mbanking_terms);
                    } else if (categoryId == 2) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mcomputer);
                    } else if (categoryId == 3) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.meconomy);
                    } else if (categoryId == 4) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.menggrammer);
                    } else if (categoryId == 5) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mvocablury);
                    } else if (categoryId == 6) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mgk);
                    } else if (categoryId == 7) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m_maths);
                    } else if (categoryId == 8) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mmaths_tricks);
                    } else if (categoryId == 9) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mresoning);
                    } else if (categoryId == 10) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mstatic_banking);
                    } else if (categoryId == 11) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.financial_awareness);
                    }
                } else if (subCategory_table.equals("sub_Title_UP_Police")) {

                    if (categoryId == 1) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.menggrammer);
                    } else if (categoryId == 2) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mhistory);
                    } else if (categoryId == 3) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mup);
                    } else if (categoryId == 4) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.muttar_pradesh_district);
                    } else if (categoryId == 5) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mup_history);
                    } else if (categoryId == 6) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mgeography);
                    } else if (categoryId == 7) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.muttar_pradesh_art);
                    } else if (categoryId == 8) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.constitution_r);
                    } else if (categoryId == 9) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mdrm);
                    } else if (categoryId == 10) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mparyatan);
                    } else if (categoryId == 11) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mcomputer);
                    } else if (categoryId == 12) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mmaths_tricks);
                    }
                } else if (subCategory_table.equals("sub_category_mainExam")) {

                    // Unlike the other tables, every id other than 1 to 5 falls through to m14, so
                    // this table always sets an icon.
                    if (categoryId == 1) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m24);
                    } else if (categoryId == 2) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m10);
                    } else if (categoryId == 3) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m5);
                    } else if (categoryId == 4) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m2);
                    } else if (categoryId == 5) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m9);
                    } else {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m14);
                    }
                } else if (subCategory_table.equals("sub_Title_SSC")) {

                    if (categoryId == 1) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.m_maths);
                    } else if (categoryId == 2) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mcomputer);
                    } else if (categoryId == 3) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.menggrammer);
                    } else if (categoryId == 4) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mone);
                    } else if (categoryId == 5) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mgeneral_science);
                    } else if (categoryId == 6) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mgeography);
                    } else if (categoryId == 7) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mhistory);
                    } else if (categoryId == 8) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mmaths_tricks);
                    } else if (categoryId == 9) {
                        recyclerViewholder.imageView.setImageResource(R.drawable.mresoning);
                    }
                }
                // Replaces the plain text set above with the title parsed as HTML; API 24 and
                // later need the flags argument, while older releases use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    recyclerViewholder.textView.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    recyclerViewholder.textView.setText(Html.fromHtml(title));
                }
                // The listener captures myList and position from this bind, so the tap acts on
                // this card's own entry rather than on the shared fields.
                recyclerViewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card's index among the content cards, ad rows not counted, picks its
                        // description row; position, the adapter position, is sent as an extra.
                        int row = 0;
                        // Example: for entries [card, ad, card, card] and position 3, the two
                        // cards before it give row 2, which becomes the index into the desc_ rows
                        // for this category.
                        for (Object item : arrimg.subList(0, position)) if (item instanceof SubjectiveGridModel) row++;
                        // Read from the captured myList, because the category_id field is
                        // overwritten by later binds.
                        int category_id = myList.getMainCategoryId();
                        // Each of the four table names reads its own desc_ table;
                        // sub_category_mainExam and any other name start nothing on tap.
                        if (subCategory_table.equals("sub_Title_SSC")) {
                            Intent i = new Intent(mcontext, SubjectiveDescription.class);
                            i.putExtra("position", position);
                            i.putExtra("category_id", category_id);
                            i.putExtra("mainCategoryTable", subCategory_table);
                            i.putExtra("selectedCourses", myList.getCategory());
                            // The text_description extra is null when the desc_ table has no row
                            // for this category.
                            i.putExtra("text_description", readSelectedSubCategories("desc_SSC", category_id, row));
                            i.putExtra("grid_table", PARENT);
                            mcontext.startActivity(i);
                        } else if (subCategory_table.equals("sub_Title_Bank")) {
                            Intent i = new Intent(mcontext, SubjectiveDescription.class);
                            i.putExtra("position", position);
                            i.putExtra("category_id", category_id);
                            i.putExtra("mainCategoryTable", subCategory_table);
                            i.putExtra("selectedCourses", myList.getCategory());
                            i.putExtra("text_description", readSelectedSubCategories("desc_Bank", category_id, row));
                            i.putExtra("grid_table", PARENT);
                            mcontext.startActivity(i);
                        } else if (subCategory_table.equals("sub_Title_Railway")) {
                            Intent i = new Intent(mcontext, SubjectiveDescription.class);
                            i.putExtra("position", position);
                            i.putExtra("category_id", category_id);
                            i.putExtra("mainCategoryTable", subCategory_table);
                            i.putExtra("selectedCourses", myList.getCategory());
                            i.putExtra("text_description", readSelectedSubCategories("desc_railway", category_id, row));
                            i.putExtra("grid_table", PARENT);
                            mcontext.startActivity(i);
                        } else if (subCategory_table.equals("sub_Title_UP_Police")) {
                            Intent i = new Intent(mcontext, SubjectiveDescription.class);
                            i.putExtra("position", position);
                            i.putExtra("category_id", category_id);
                            i.putExtra("mainCategoryTable", subCategory_table);
                            i.putExtra("selectedCourses", myList.getCategory());
                            i.putExtra("text_description", readSelectedSubCategories("desc_UP_Police", category_id, row));
                            i.putExtra("grid_table", PARENT);
                            mcontext.startActivity(i);
                        }
                    }
                });
                break;
            case NATIVE_AD:

                // The cast holds because NATIVE_AD is returned only for Ad entries or null slots.
                NativeAdViewHolder nativeAd = (NativeAdViewHolder) holder;
                // A null entry is also typed NATIVE_AD; it has no ad to show, so its row stays as
                // inflated.
                NativeAd adFacebook = (NativeAd) arrimg.get(position);
                if (adFacebook == null) break;

                AdIconView adIconView = nativeAd.adIconView;
                TextView tvAdTitle = nativeAd.tvAdTitle;
                TextView tvAdBody = nativeAd.tvAdBody;
                Button btnCTA = nativeAd.btnCTA;
                LinearLayout adll = nativeAd.adll;
                LinearLayout adChoicesContainer = nativeAd.adChoicesContainer;
                MediaView mediaView = nativeAd.mediaView;
                TextView sponsorLabel = nativeAd.sponsorLabel;

                // The ad row shows the advertiser name as its title, the body text, the
                // call-to-action label and the sponsored label in the device's language.
                tvAdTitle.setText(adFacebook.getAdvertiserName());
                tvAdBody.setText(adFacebook.getAdBodyText());
                btnCTA.setText(adFacebook.getAdCallToAction());
                sponsorLabel.setText(adFacebook.getSponsoredTranslation());

                // A new AdChoicesView is added to the container on every bind of this row.
                AdChoicesView adChoicesView = new AdChoicesView(mcontext, adFacebook, true);
                adChoicesContainer.addView(adChoicesView);
                //  Registering Native ads
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(btnCTA);
                clickableViews.add(mediaView);
                clickableViews.add(adIconView);
                clickableViews.add(adll);


                // Registers the whole row as the ad view along with its media and icon views, so
                // the ad SDK treats taps on the four listed views as ad clicks.
                adFacebook.registerViewForInteraction(nativeAd.container, mediaView, adIconView, clickableViews);
                break;
        }
        // Tags every row, card or ad, with a string such as "view3" for position 3.
        holder.itemView.setTag("view" + position);
    }

    @Override
    public int getItemViewType(int position) {
        if (arrimg.get(position) instanceof SubjectiveGridModel) {
            return NEWS_ITEM;
        } else if (arrimg.get(position) instanceof Ad) {
            return NATIVE_AD;
        } else if (arrimg.get(position) == null) {
            return NATIVE_AD;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return arrimg.size();
    }

    /**
     * Loads every row of table_name for category_id into arrayList, taking column 0 as the main
     * category id, column 1 as the text and column 2 as the id. It returns the text of the row at
     * index position, in cursor order because the query has no ORDER BY. With no rows it logs,
     * closes the cursor and returns null without closing dbHelper. Example: for three rows and
     * position 1, it returns the second row's text.
     */
    private String readSelectedSubCategories(String table_name, int category_id, int position) {
        Cursor res = getAllData(table_name, category_id);
        if (res.getCount() == 0) {
            // show message
            Log.e("Sorry No Data Found", "");
            res.close();
            return null;
        } else {
            arrayList=new ArrayList<>();
            while (res.moveToNext()) {
                SubjectiveGridModel databaseModel=new SubjectiveGridModel();
                databaseModel.setMainCategoryId(res.getInt(0));
                databaseModel.setId(res.getInt(2));
                databaseModel.setCategory(res.getString(1));
                arrayList.add(databaseModel);
            }
        }
        String description = null;
        // The loop body does not depend on i, so description ends as the text at index position;
        // position must be below the row count, or get throws IndexOutOfBoundsException.
        for (int i = 0; i < arrayList.size(); i++) {
            description = arrayList.get(position).getCategory();

        }
        res.close();
        // Closes the helper's database after each successful read; the next getAllData call opens
        // it again.
        dbHelper.close();
        return description;
    }

    /**
     * Returns an open cursor over every column of table_name where main_category_id equals
     * category_id, and the caller must close it. A table name cannot be a bound SQL parameter, so
     * both values are concatenated; for example, desc_SSC and 4 give select * from desc_SSC where
     * main_category_id=4.
     */
    private Cursor getAllData(String table_name, int category_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String query = "select * from " + table_name + " where main_category_id=" + category_id;
        return db.rawQuery(query, null);
    }

    /**
     * Holds the card's title and icon views, looked up once from card_layout when the holder is
     * made.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.syllabus);
            imageView = itemView.findViewById(R.id.category_icon);

        }
     }

    /**
     * Caches the views of a jokelist_native_ads row; container is the row's root view and is
     * passed as the ad view on registration.
     */
    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        View container;
        AdIconView adIconView;
        TextView tvAdTitle;
        TextView tvAdBody;

        Button btnCTA;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        TextView sponsorLabel;
        LinearLayout adll;

        /* %%Native ad constructor %% */
        NativeAdViewHolder(View view) {
            super(view);
            container = view;
            adIconView = view.findViewById(R.id.adIconView);
            tvAdTitle = view.findViewById(R.id.tvAdTitle);
            tvAdBody = view.findViewById(R.id.tvAdBody);

            btnCTA = view.findViewById(R.id.btnCTA);
            adChoicesContainer = view.findViewById(R.id.adChoicesContainer);
            mediaView = view.findViewById(R.id.mediaView);
            sponsorLabel = view.findViewById(R.id.sponsored_label);
            adll = view.findViewById(R.id.adll);
        }
    }
 }
