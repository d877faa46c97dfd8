/*
 * Shows a mixed list of news titles and native ads in a RecyclerView. Each element of the caller's
 * list picks its row type in getItemViewType. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the element back to FeedItem or NativeAd to fill the row. The constructor
 * starts loading native ads and an interstitial. A report of loaded ads triggers a rebind of all
 * rows. A card tap opens NewsDetails with the item's link and then shows the interstitial. News
 * rows here show only the title.
 */
package com.pritetix.railway_exam.NotificationFeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pritetix.railway_exam.News_Feed.FeedItem;
import com.pritetix.railway_exam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the ads manager through NativeAdsManager.Listener, so the manager's
 * callbacks reach onAdsLoaded and onAdError.
 */
public class News_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NativeAdsManager.Listener {

    Context mcontext;
    /**
     * The constructor keeps the caller's list reference, not a copy, so rows follow its current
     * contents and order. Elements are expected to be FeedItem or NativeAd objects.
     */
    ArrayList<Object> arrimg;
    private static final int NEWS_ITEM = 0, NATIVE_AD = 1;
    NativeAdsManager mNativeAdsManager;
    InterstitialAd interstitialAd;
    FirebaseAnalytics firebaseAnalytics;


    /**
     * Starts both ad loads when the adapter is created, before any row is bound.
     */
    public News_Adapter(Context mcontext, ArrayList<Object> arrimg) {
        this.mcontext = mcontext;
        this.arrimg = arrimg;
        // Asks for up to 5 native ads under the placement id from resources.
        mNativeAdsManager = new NativeAdsManager(mcontext, mcontext.getString(R.string.facebook_native_id), 5);
        mNativeAdsManager.loadAds();
        mNativeAdsManager.setListener(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(mcontext);
        // This one interstitial serves every card click in this adapter.
        interstitialAd = new InterstitialAd(mcontext, mcontext.getString(R.string.facebook_fullscreen_id));
        interstitialAd.loadAd();
    }

    /**
     * Looks up the ad row's views once, at creation, so binding only sets content on them.
     */
    class NativeAdViewHolder extends RecyclerView.ViewHolder {

        AdIconView adIconView;
        View container;
        TextView tvAdTitle;
        TextView tvAdBody;
        Button btnCTA;
        LinearLayout adChoicesContainer;
        MediaView mediaView;
        TextView sponsorLabel;
        LinearLayout adll;

        NativeAdViewHolder(View container) {
            super(container);
            this.container = container;
            adIconView = container.findViewById(R.id.adIconView);
            tvAdTitle = container.findViewById(R.id.tvAdTitle);
            tvAdBody = container.findViewById(R.id.tvAdBody);
            btnCTA = container.findViewById(R.id.btnCTA);
            adChoicesContainer = container.findViewById(R.id.adChoicesContainer);
            mediaView = container.findViewById(R.id.mediaView);
            sponsorLabel = container.findViewById(R.id.sponsored_label);
            adll = container.findViewById(R.id.adll);

        }
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date;
        public CardView cardView;

        public RecyclerViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date_text);
            title = view.findViewById(R.id.title_text);
            cardView = view.findViewById(R.id.cardView);

        }
    }

    private final int VIEW_TYPE_LOADING = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A viewType that is neither NEWS_ITEM nor NATIVE_AD leaves holder as null.
        if (viewType == NEWS_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.custom_row_news_item, viewGroup, false);
            holder = new RecyclerViewHolder(view);
            // Not recyclable, so this holder is never placed in the pool to be reused for a
            // different position.
            holder.setIsRecyclable(false);
        } else if (viewType == NATIVE_AD) {
            View adView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jokelist_native_ads, viewGroup, false);
            holder = new NativeAdViewHolder(adView);
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Computes the type from the same element the cast below reads, which keeps holder type
        // and element type in step.
        int type = getItemViewType(position);
        if (type == NEWS_ITEM) {
            final RecyclerViewHolder myViewHolder = (RecyclerViewHolder) holder;
            final FeedItem current = (FeedItem) arrimg.get(position);

            String source = current.getPubDate();

            myViewHolder.date.setText(source);
            // The date is still set, but GONE removes the view from the layout, so the row shows
            // only the title.
            myViewHolder.date.setVisibility(View.GONE);

            myViewHolder.title.setText(current.getTitle());
            // current is captured per bind, so the card opens the link of the item last bound to
            // it.
            myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mcontext, NewsDetails.class);
                    intent.putExtra("Link", current.getLink());
                    mcontext.startActivity(intent);
                    // The interstitial is shown after the details activity is started.
                    interstitialAd.show();

                }
            });
        } else if (type == NATIVE_AD) {
            NativeAdViewHolder adHolder = (NativeAdViewHolder) holder;
            NativeAd current = (NativeAd) arrimg.get(position);

            AdIconView ad_icon = adHolder.adIconView;
            TextView adTitle = adHolder.tvAdTitle;
            TextView adBody = adHolder.tvAdBody;
            Button cta = adHolder.btnCTA;
            LinearLayout adll = adHolder.adll;
            LinearLayout adChoice = adHolder.adChoicesContainer;
            MediaView adMedia = adHolder.mediaView;
            TextView sponsor = adHolder.sponsorLabel;

            // Only the text views are filled here. The media and icon views get their content
            // through registerViewForInteraction.
            adTitle.setText(current.getAdvertiserName());
            adBody.setText(current.getAdBodyText());
            cta.setText(current.getAdCallToAction());
            sponsor.setText(current.getSponsoredTranslation());
            adChoice.addView(new AdChoicesView(mcontext, current, true));
            // Register the CTA button, media, icon and ad layout to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(cta);
            clickableViews.add(adMedia);
            clickableViews.add(ad_icon);
            clickableViews.add(adll);

            // Ties the ad to its root container. Clicks on the listed views are counted as ad
            // clicks.
            current.registerViewForInteraction(adHolder.container, adMedia, ad_icon, clickableViews);
        }
        // The tag encodes the bound position, e.g. position 12 gives "view12".
        holder.itemView.setTag("view" + position);
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: FeedItem, then any Ad subtype, then a null element, which also maps
        // to NATIVE_AD. Anything else returns -1.
        Object obj = arrimg.get(position);
        if (obj instanceof FeedItem)
            return NEWS_ITEM;

        else if (obj instanceof Ad)
            return NATIVE_AD;
        else if (arrimg.get(position) == null) {
            return NATIVE_AD;
        }

        return -1;
    }


    @Override
    public int getItemCount() {
        return arrimg.size();
    }

    @Override
    public void onAdsLoaded() {
        // Rebinds every row when the manager reports loaded ads, without changing the list.
        notifyDataSetChanged();
    }

    /**
     * Logs a SELECT_CONTENT event with id and name. It then enables collection and sets a 5000 ms
     * minimum session and a 1000000 ms timeout. It uses id as the user id (id 42 becomes "42") and
     * stores name under the Daily_quiz user property.
     */
    void firebase_Analytics(int id, String name) {
        Bundle param = new Bundle();
        param.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
        param.putString(FirebaseAnalytics.Param.ITEM_NAME, name);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, param);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(5000);
        firebaseAnalytics.setSessionTimeoutDuration(1000000);
        firebaseAnalytics.setUserId(String.valueOf(id));
        firebaseAnalytics.setUserProperty("Daily_quiz", name);
    }

    @Override
    public void onAdError(AdError adError) {

    }
}
