/*
 * Lists quiz series cards and native ad rows from one Object list: HashMap elements become cards,
 * while Ad elements and nulls become ad rows. The constructor starts loading one interstitial ad
 * and gets the analytics instance used later. Tapping a card reads back the button label set
 * during binding. An attempted series opens the solution screen and shows the interstitial.
 * Otherwise a rules dialog opens, and its OK button logs an analytics event and starts the
 * question screen.
 */
package com.pritetix.railway_exam.Daily_Quiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class test_series_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int NEWS_ITEM = 0;
    private static final int NATIVE_AD = 1;
    Context mcontext;
    /**
     * Each element is a HashMap<String,String> quiz record, a NativeAd, or null. Quiz records are
     * read with the keys title, atempt_status, tot_num, series_id, duration and type.
     */
    ArrayList<Object> arrimg;
    String parent;
    InterstitialAd ad;
    FirebaseAnalytics firebaseAnalytics;

    private final int VIEW_TYPE_LOADING = NATIVE_AD;

    public test_series_adapter(Context context, ArrayList<Object>test_series){
        mcontext = context;
        arrimg = test_series;
        // The interstitial is loaded once per adapter and shown only from the scorecard click
        // path.
        ad = new InterstitialAd(mcontext, mcontext.getString(R.string.facebook_fullscreen_id));
        ad.loadAd();
        firebaseAnalytics = FirebaseAnalytics.getInstance(mcontext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == NEWS_ITEM) {
            View view = inflater.inflate(R.layout.test_items, parent, false);
            holder = new RecyclerViewHolder(view);
            // A holder marked non-recyclable is not reused for another position. Visibility
            // changes and click listeners set while binding therefore stay with the row they were
            // set for.
            holder.setIsRecyclable(false);

        }
        else if(viewType == NATIVE_AD){
            View view = inflater.inflate(R.layout.daily_quiz_ad_layout, parent, false);
            holder = new NativeAdViewHolder(view);
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == NEWS_ITEM) {
            final RecyclerViewHolder ho = (RecyclerViewHolder) holder;
            final HashMap<String,String>hm = (HashMap<String, String>) arrimg.get(position);
            String text = hm.get("title");
            ho.textView.setText(text);

            // For attempted series the score line reads, for example, "Previous Score : 7/10" when
            // tot_num is "7"; the denominator is always 10. Rank is hidden in both branches, and
            // the score line is hidden for unplayed series.
            if(hm.get("atempt_status").equals("1")){
                ho.score.setText("Previous Score : "+hm.get("tot_num")+"/10");
                ho.play.setText("See Scorecard !!!");
                ho.rank.setVisibility(View.GONE);
            }
            else{
                ho.play.setText("Play Now !!!");
                ho.score.setVisibility(View.GONE);
                ho.rank.setVisibility(View.GONE);
            }
            ho.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The branch is chosen by comparing the label text set above. Both strings
                    // must stay identical, or attempted series will open the rules dialog instead
                    // of the scorecard.
                    if(ho.play.getText().toString().equals("See Scorecard !!!")){
                        Intent intent = new Intent(mcontext, Quiz_Solution1.class);
                        intent.putExtra("series_id",hm.get("series_id"));
                        intent.putExtra("title",hm.get("title"));
                        intent.putExtra("score",hm.get("tot_num"));
                        // Quiz_Solution1 receives the series id, title and score as strings, plus
                        // a fixed key of "1".
                        intent.putExtra("key","1");
                        mcontext.startActivity(intent);
                        ad.show();
                    }else {
                        // duration is parsed as a whole number of minutes; a missing or
                        // non-numeric value throws NumberFormatException here.
                        showRulesDialog(Integer.parseInt(hm.get("duration")), hm.get("series_id"), hm.get("title"));
                    }
                }
            });
            // The header image is chosen by exact type text. A type not in this chain leaves
            // whatever image the layout supplies.
            if(hm.get("type").equals("GK Question")){
                ho.full_image.setImageResource(R.drawable.generalknowledge_quiz);
            }else if(hm.get("type").equals("History Question")){
                ho.full_image.setImageResource(R.drawable.ancienthistory_quiz);
            }else if(hm.get("type").equals("Culture Question")){
                ho.full_image.setImageResource(R.drawable.culture_quiz);
            }else if(hm.get("type").equals("Economic Question")){
                ho.full_image.setImageResource(R.drawable.economics_quiz);
            }else if(hm.get("type").equals("Geography Question")){
                ho.full_image.setImageResource(R.drawable.geography_quiz);
            }else if(hm.get("type").equals("Constitution Question")){
                ho.full_image.setImageResource(R.drawable.indiaconstitution_quiz);
            }else if(hm.get("type").equals("Mathematic Question")){
                ho.full_image.setImageResource(R.drawable.mathmatics_quiz);
            }
        }
        // A null element is typed as an ad row too, but has no ad to bind.
        else if(type == NATIVE_AD && arrimg.get(position) != null){
            NativeAdViewHolder nativeHolder = (NativeAdViewHolder) holder;
            NativeAd nativeAd = (NativeAd) arrimg.get(position);

            AdIconView nativeAdIconView = nativeHolder.adIconView;
            TextView nativeAdTitle = nativeHolder.tvAdTitle;
            TextView nativeAdBody = nativeHolder.tvAdBody;
            Button nativeAdCallToAction = nativeHolder.btnCTA;
            LinearLayout adll = nativeHolder.adll;

            LinearLayout adChoicesContainer = nativeHolder.adChoicesContainer;
            // A new AdChoicesView is built and added to the container on every bind of this row.
            AdChoicesView adChoicesView = new AdChoicesView(mcontext, nativeAd, true);

            MediaView nativeAdMedia = nativeHolder.mediaView;
            TextView sponsored_label = nativeHolder.sponsorLabel;

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsored_label.setText(nativeAd.getSponsoredTranslation());

            adChoicesContainer.addView(adChoicesView);
            // Register the clickable views for ad interaction.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdIconView);
            clickableViews.add(adll);


            // The whole row is registered as the ad view, but only the four listed views respond
            // to clicks.
            nativeAd.registerViewForInteraction(nativeHolder.container, nativeAdMedia, nativeAdIconView, clickableViews);
        }
        // Tags each row "view" plus its position, for example "view3", so a row can be looked up
        // by tag.
        holder.itemView.setTag("view" + position);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: HashMap gives a card, Ad gives an ad row, null gives an ad row, and
        // any other object gives -1.
        if(arrimg.get(position) instanceof HashMap){
            return NEWS_ITEM;
        }else if(arrimg.get(position) instanceof Ad){
            return NATIVE_AD;
        }else if(arrimg.get(position) == null){
            return NATIVE_AD;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return arrimg.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView textView,score,rank,play;
        ImageView imageView,full_image;
        public RecyclerViewHolder(View view){
            super(view);
            textView = view.findViewById(R.id.syllabus);
            score = view.findViewById(R.id.score);
            rank = view.findViewById(R.id.rank);
            play = view.findViewById(R.id.play);
            full_image = view.findViewById(R.id.full_image);
        }
    }

    /**
     * container is the row's root view, passed as the ad view to registerViewForInteraction.
     */
    class NativeAdViewHolder extends RecyclerView.ViewHolder {
        View container;
        AdIconView adIconView;
        TextView  tvAdTitle,tvAdBody,sponsorLabel;
        Button btnCTA;
        LinearLayout adChoicesContainer,adll;
        MediaView mediaView;

        NativeAdViewHolder(View view) {
            super(view);
            container=view;
            adIconView = view.findViewById(R.id.adIconView);
            tvAdTitle = view.findViewById(R.id.tvAdTitle);
            tvAdBody = view.findViewById(R.id.tvAdBody);
            btnCTA = view.findViewById(R.id.btnCTA);
            adChoicesContainer =view.findViewById(R.id.adChoicesContainer);
            mediaView=view.findViewById(R.id.mediaView);
            sponsorLabel=view.findViewById(R.id.sponsored_label);
            adll=view.findViewById(R.id.adll);
        }
    }

    /**
     * Builds a new title-less dialog from rules_dialog for each call. The OK button dismisses it,
     * logs item 1 "Play_Now", and starts Daily_quiz_questions with the series id, title and
     * duration.
     */
    private void showRulesDialog(final int time, final String seriesId, final String title){
        final Dialog dialog = new Dialog(mcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rules_dialog);

        Button button = dialog.findViewById(R.id.ok);
        TextView textView = dialog.findViewById(R.id.timelimit);
        // Appends to the layout's existing timelimit text, so a time of 15 adds "15 min." after
        // it. The dialog is new each call, so the text does not pile up.
        textView.setText(textView.getText().toString()+time+" min.");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                firebase_Analytics(1,"Play_Now");
                Intent intent = new Intent(mcontext, Daily_quiz_questions.class);
                intent.putExtra("series_id",seriesId);
                // duration is passed as an int extra, unlike the string extras around it.
                intent.putExtra("duration",time);
                intent.putExtra("title",title);
                mcontext.startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Logs a SELECT_CONTENT event, then sets the session settings and user data on every call. The
     * user id is the signed-in user's.
     */
    void firebase_Analytics(int id,String name){
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Sets a minimum session of 5000 ms and a timeout of 1000000 ms, about 16.7 minutes.
        firebaseAnalytics.setMinimumSessionDuration(5000);
        firebaseAnalytics.setSessionTimeoutDuration(1000000);
        // Reads the id stored under "phoneKey" in MyPrefs; the user id is null when nothing is
        // stored.
        firebaseAnalytics.setUserId(mcontext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("phoneKey", null));
        firebaseAnalytics.setUserProperty("Daily_quiz",name);
    }
}
