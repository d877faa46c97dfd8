/*
 * Feeds a RecyclerView that mixes quiz solutions with native ads. Each entry of the list given to
 * the constructor is either a HashMap of question fields or an ad object, and getItemViewType
 * picks the layout from that type. A question row shows its number, text and four options, with
 * the option equal to "trueans" checked and all options locked, so the row only displays the
 * answer. An ad row copies the ad's texts into its views, adds an AdChoicesView and registers the
 * tappable views with the ad. Three per-position string lists are created alongside the entries
 * and exposed through getters.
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

public class test_series_solution_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types returned by getItemViewType: 0 for question maps, 1 for ad rows.
     */
    private static final int NEWS_ITEM = 0;
    private static final int NATIVE_AD = NEWS_ITEM + 1;

    String parent;

    /**
     * These three lists run in parallel with arrimg, one slot per position with ad rows included;
     * the constructor fills them and the getters hand out these same objects.
     */
    ArrayList<String> selected_answer = new ArrayList<String>();
    ArrayList<String> answer_value = new ArrayList<>();
    ArrayList<String> attempted = new ArrayList<>();
    private final int VIEW_TYPE_LOADING = 1;



    /**
     * Keeps the given list itself, not a copy, and sizes the three answer lists to it: five
     * entries give five "" in selected_answer and five "0" in each of answer_value and attempted.
     * Entries added to arr later get no slots.
     */
    public test_series_solution_adapter(Context context, ArrayList<Object> arr) {
        mcontext = context;
        arrimg = arr;
        for (int i = 0; i < arr.size(); i++) {
            selected_answer.add("");
            answer_value.add("0");
            attempted.add("0");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == NEWS_ITEM) {
            View root = inflater.inflate(R.layout.question_card, parent , false);
            vh = new RecyclerViewHolder(root);
            // Holders are marked non-recyclable, so a row whose radio buttons were checked during
            // binding is not handed to another position with those states.
            vh.setIsRecyclable(false);
            return vh;

        } else if (viewType == NATIVE_AD) {
            View root = inflater.inflate(R.layout.jokelist_native_ads, parent , false);
            vh = new NativeAdViewHolder(root);
            vh.setIsRecyclable(false);
            return vh;

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);

        if (viewType == NEWS_ITEM) {
            final RecyclerViewHolder item_holder = (RecyclerViewHolder) holder;


            // getItemViewType returns NEWS_ITEM only for a HashMap, so this raw cast holds; the
            // values are then read by the keys below.
            HashMap<String, String> map = (HashMap) arrimg.get(position);


            item_holder.question_no.setText(map.get("que_no")+".");
            item_holder.question.setText(map.get("que_desc"));
            item_holder.rb1.setText(map.get("ans1"));
            item_holder.rb2.setText(map.get("ans2"));
            item_holder.rb3.setText(map.get("ans3"));
            item_holder.rb4.setText(map.get("ans4"));


            // Each option text is compared with trueans. A RadioButton inside a RadioGroup
            // unchecks its siblings when it is checked, so if ans2 and ans4 both equal trueans,
            // rb4 ends up checked. When no option matches, none is checked here.
            if(map.get("ans1").equals(map.get("trueans")))
            {
                item_holder.rb1.setChecked(true);
            }
            if(map.get("ans2").equals(map.get("trueans")))
            {
                item_holder.rb2.setChecked(true);
            }
            if(map.get("ans3").equals(map.get("trueans")))
            {
                item_holder.rb3.setChecked(true);
            }
            if(map.get("ans4").equals(map.get("trueans")))
            {
                item_holder.rb4.setChecked(true);
            }


            // Every child of the group is made unclickable, so the shown solution cannot be
            // changed by tapping.
            for (int l = 0; l < item_holder.radioGroup.getChildCount(); l++) {
                item_holder.radioGroup.getChildAt(l).setClickable(false);
            }

        // A null entry is typed as an ad row too, but has no ad to bind.
        } else if (viewType == NATIVE_AD && arrimg.get(position) != null) {
            NativeAdViewHolder trackHolder = (NativeAdViewHolder) holder;
            NativeAd currentNativeAd = (NativeAd) arrimg.get(position);

            AdIconView adIconView = trackHolder.adIconView;
            TextView tvAdTitle = trackHolder.tvAdTitle;
            TextView tvAdBody = trackHolder.tvAdBody;
            Button btnCTA = trackHolder.btnCTA;
            LinearLayout adll = trackHolder.adll;
            LinearLayout adChoicesContainer = trackHolder.adChoicesContainer;
            MediaView mediaView = trackHolder.mediaView;
            TextView sponsorLabel = trackHolder.sponsorLabel;

            // Set the Text.
            tvAdTitle.setText(currentNativeAd.getAdvertiserName());
            tvAdBody.setText(currentNativeAd.getAdBodyText());
            btnCTA.setText(currentNativeAd.getAdCallToAction());
            sponsorLabel.setText(currentNativeAd.getSponsoredTranslation());

            // Create a AdChoicesView.
            AdChoicesView adChoicesView = new AdChoicesView(mcontext, currentNativeAd, true);
            // The AdChoicesView is built with the adapter's stored context and is added to the
            // container in the ad layout.
            adChoicesContainer.addView(adChoicesView);



            // Register the clickable views.
            List<View> clickableViews = new ArrayList<>();
            // Taps on the call-to-action button, the media, the icon and the adll layout are
            // handed to the ad; the whole row view is passed as the view the ad tracks.
            clickableViews.add(btnCTA);
            clickableViews.add(mediaView);
            clickableViews.add(adIconView);
            clickableViews.add(adll);
            currentNativeAd.registerViewForInteraction(
                    trackHolder.container, mediaView, adIconView, clickableViews);

        }
        // Runs for every row type; position 3 is tagged "view3".
        holder.itemView.setTag("view" + position);
    }


    /**
     * Maps entries to view types: a HashMap gives 0, an Ad or a null entry gives 1, and any other
     * object gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (arrimg.get(position) instanceof HashMap) {
            return NEWS_ITEM;
        } else if (arrimg.get(position) instanceof Ad) {
            return NATIVE_AD;
        } else if (arrimg.get(position) == null) {
            return NATIVE_AD;
        } else
            return -1;
    }

    @Override
    public int getItemCount() {
        return arrimg.size();
    }



    Context mcontext;
    ArrayList<Object> arrimg;

    /**
     * Each getter returns the field itself, so a caller that edits the returned list edits the
     * adapter's list.
     */
    public ArrayList<String> getAnswerValue() {

        return answer_value;
    }

    public ArrayList<String> getAns() {
        return selected_answer;
    }

    public ArrayList<String> getAttempted() {
        return attempted;
    }

    /**
     * Holds the views of an ad row, found by id in the view passed in; container is the root view
     * that binding later passes to registerViewForInteraction.
     */
    class NativeAdViewHolder extends RecyclerView.ViewHolder {

        // Variables that hold references to the elements inside the
        // native ad layout.
        View container; // This is for the whole view.
        AdIconView adIconView;
        TextView tvAdTitle;
        TextView tvAdBody;
        Button btnCTA;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        TextView sponsorLabel;
        LinearLayout adll;

        // We need to refrence the View by passing it to RecyclerView.ViewHolder
        // and find all the elements by their id's.
        NativeAdViewHolder(View view) {
            super(view);

            this.container = view;

            this.adIconView = view.findViewById(R.id.adIconView);
            this.tvAdTitle = view.findViewById(R.id.tvAdTitle);
            this.tvAdBody = view.findViewById(R.id.tvAdBody);
            this.btnCTA = view.findViewById(R.id.btnCTA);
            this.adChoicesContainer = view.findViewById(R.id.adChoicesContainer);
            this.mediaView = view.findViewById(R.id.mediaView);
            this.sponsorLabel = view.findViewById(R.id.sponsored_label);
            this.adll = view.findViewById(R.id.adll);
        }
    }

    /**
     * Holds a question row's views: the number, the text, four options, and the RadioGroup whose
     * children binding makes unclickable.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView question_no;
        TextView question;
        RadioButton rb1;
        RadioButton rb2;
        RadioButton rb3;
        RadioButton rb4;
        RadioGroup radioGroup;
        public RecyclerViewHolder(View inflate) {
            super(inflate);
            question_no = inflate.findViewById(R.id.question_no);
            question = inflate.findViewById(R.id.question);
            rb1 = inflate.findViewById(R.id.stop1);
            rb2 = inflate.findViewById(R.id.stop2);
            rb3 = inflate.findViewById(R.id.stop3);
            rb4 = inflate.findViewById(R.id.stop4);
            radioGroup = inflate.findViewById(R.id.strg);
        }

    }

}
