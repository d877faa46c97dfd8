/*
 * Shows a quiz as radio-button question cards mixed with native ad rows, and records the answers
 * in four lists kept parallel to the element list. The constructor adds one entry per element, ad
 * rows included, so list indexes equal adapter positions. Each card's radio group listener
 * overwrites the chosen text, the attempted flag and the right and wrong flags at its position.
 * Callers read the lists through the getters and count results with tot_marks and wrong_question.
 */
package com.pritetix.railway_exam.Daily_Quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class test_series_question_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NEWS_ITEM = 0;
    private static final int NATIVE_AD = 1;
    Context mcontext;
    ArrayList<Object> arrimg;
    String parent;
    /**
     * Chosen option text per position; "" until answered.
     */
    ArrayList<String> selected_answer = new ArrayList<>();
    /**
     * "1" where the chosen option matches trueans, otherwise "0"; tot_marks sums these.
     */
    ArrayList<String> answer_value = new ArrayList<>();
    /**
     * "1" once any option at that position has been picked.
     */
    ArrayList<String> attempted = new ArrayList<>();
    /**
     * "1" where the chosen option is wrong; it stays "0" for skipped questions.
     */
    ArrayList<String>wrong_ans = new ArrayList<>();

    private final int VIEW_TYPE_LOADING = NATIVE_AD;

    public test_series_question_adapter(Context context, ArrayList<Object>test_series){
        mcontext = context;
        arrimg = test_series;
        // Ad and null positions keep "", "0", "0", "0" for good, so they add nothing to either
        // total.
        for( int i = 0;i<arrimg.size();i++){
            selected_answer.add("");
            answer_value.add("0");
            attempted.add("0");
            wrong_ans.add("0");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == NEWS_ITEM) {
            View view = inflater.inflate(R.layout.question_card, parent, false);
            holder = new RecyclerViewHolder(view);
            // Non-recyclable holders are never rebound to another position. A question's
            // RadioGroup therefore keeps its own checked state and listener.
            holder.setIsRecyclable(false);

        }
        else if(viewType == NATIVE_AD){
            View view = inflater.inflate(R.layout.jokelist_native_ads, parent, false);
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
            // Evaluates left to right: position + 1 is added first, then "." is appended, so
            // position 2 shows "3.".
            ho.question_no.setText(position+1+".");
            ho.question.setText(hm.get("que_desc"));
            ho.rb1.setText(hm.get("ans1"));
            ho.rb2.setText(hm.get("ans2"));
            ho.rb3.setText(hm.get("ans3"));
            ho.rb4.setText(hm.get("ans4"));
            // The listener captures this position and record. Choosing a different option
            // overwrites that position's entries, so a changed answer replaces the earlier one
            // instead of being counted twice.
            ho.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if(checkedId == R.id.stop1){
                        selected_answer.set(position,hm.get("ans1"));
                        attempted.set(position,"1");
                        // Correctness is exact text equality with trueans. For example, ans1 "A"
                        // with trueans "A" sets answer_value to "1" and wrong_ans to "0". A record
                        // without an ans1 value throws here.
                        if(hm.get("ans1").equals(hm.get("trueans"))){
                            answer_value.set(position,"1");
                            wrong_ans.set(position,"0");
                        }else{
                            answer_value.set(position,"0");
                            wrong_ans.set(position,"1");
                        }
                    }
                    if(checkedId == R.id.stop2){
                        selected_answer.set(position,hm.get("ans2"));
                        attempted.set(position,"1");
                        if(hm.get("ans2").equals(hm.get("trueans"))){
                            answer_value.set(position,"1");
                            wrong_ans.set(position,"0");
                        }else{
                            answer_value.set(position,"0");
                            wrong_ans.set(position,"1");
                        }
                    }
                    if(checkedId == R.id.stop3){
                        selected_answer.set(position,hm.get("ans3"));
                        attempted.set(position,"1");
                        if(hm.get("ans3").equals(hm.get("trueans"))){
                            answer_value.set(position,"1");
                            wrong_ans.set(position,"0");
                        }else{
                            answer_value.set(position,"0");
                            wrong_ans.set(position,"1");
                        }
                    }
                    if(checkedId == R.id.stop4){
                        selected_answer.set(position,hm.get("ans4"));
                        attempted.set(position,"1");
                        if(hm.get("ans4").equals(hm.get("trueans"))){
                            answer_value.set(position,"1");
                            wrong_ans.set(position,"0");
                        }else{
                            answer_value.set(position,"0");
                            wrong_ans.set(position,"1");
                        }
                    }
                }
            });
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


            nativeAd.registerViewForInteraction(nativeHolder.container, nativeAdMedia, nativeAdIconView, clickableViews);
        }
        // Tags each row "view" plus its position, for example "view0" for the first row.
        holder.itemView.setTag("view" + position);
    }

    @Override
    public int getItemViewType(int position) {
        // Same type rules as the list screen: HashMap gives a question card, Ad or null gives an
        // ad row, and anything else gives -1.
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
        TextView question,question_no;
        RadioButton rb1,rb2,rb3,rb4;
        RadioGroup radioGroup;
        public RecyclerViewHolder(View view){
            super(view);
            question_no = view.findViewById(R.id.question_no);
            question = view.findViewById(R.id.question);
            rb1 = view.findViewById(R.id.stop1);
            rb2 = view.findViewById(R.id.stop2);
            rb3 = view.findViewById(R.id.stop3);
            rb4 = view.findViewById(R.id.stop4);
            radioGroup = view.findViewById(R.id.strg);
        }
    }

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
     * Returns the adapter's own list, which keeps changing as the user answers.
     */
    public ArrayList<String> getAnswerValue(){
        return answer_value;
    }

    public ArrayList<String> getAns(){
        return selected_answer;
    }

    public ArrayList<String> getAttempted(){
        return attempted;
    }

    /**
     * Sums the 0/1 flags. For example, ["1","0","1"] gives 2; every entry must parse as an
     * integer.
     */
    public int tot_marks(){
        int mark = 0;
        for(int i=0;i<answer_value.size();i++){
            mark = mark+Integer.parseInt(answer_value.get(i));
        }
        return mark;
    }

    /**
     * Counts only wrong answers, since skipped questions stay "0". For example, 10 questions with
     * 6 right, 3 wrong and 1 skipped give tot_marks 6 and wrong_question 3.
     */
    public int wrong_question(){
        int count = 0;
        for(int i=0;i<wrong_ans.size();i++){
            count = count+Integer.parseInt(wrong_ans.get(i));
        }
        return count;
    }
}
