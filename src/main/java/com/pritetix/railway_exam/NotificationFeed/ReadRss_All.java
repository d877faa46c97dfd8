/*
 * doInBackground downloads and parses the whole feed on a worker thread. onPostExecute then runs
 * on the main thread and sets a new layout manager and adapter. A null list passed between the two
 * means the load failed. Each instance can be executed only once, as with any AsyncTask.
 */
package com.pritetix.railway_exam.NotificationFeed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.railway_exam.News_Feed.FeedItem;
import com.pritetix.railway_exam.News_Feed.new_news_adapter;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the RSS feed at the given address off the main thread and lists its items (title, date,
 * link) in the given RecyclerView through new_news_adapter.
 */
public class ReadRss_All extends AsyncTask<Void, Void, ArrayList<Object>> {
    Context context;
    RecyclerView recyclerView;
    String address;

    public ReadRss_All(Context context, RecyclerView recyclerView, String address) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.address = address;
    }

    @Override
    protected ArrayList<Object> doInBackground(Void... voids) {
        ArrayList<Object> feedItems = new ArrayList<>();
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream inputStream = new URL(address).openStream()) {
            // getElementsByTagName searches all descendants of the document, so a feed with no
            // item elements gives an empty list, not null.
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                FeedItem feedItem = new FeedItem();
                feedItem.setTitle(text(item, "title"));
                feedItem.setLink(text(item, "link"));
                feedItem.setPubDate(text(item, "pubDate"));
                feedItems.add(feedItem);
            }
        } catch (Exception e) {
            // Any failure, such as a bad address, no connection or malformed XML, is logged and
            // turned into null, which onPostExecute reports as an internet problem.
            Log.e("ReadRss_All", "" + e);
            return null;
        }
        return feedItems;
    }

    /**
     * Returns the first matching descendant's text content, trimmed, or "" when the tag is absent,
     * so FeedItem fields set from here are never null.
     */
    private static String text(Element item, String tag) {
        NodeList nodes = item.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    @Override
    protected void onPostExecute(ArrayList<Object> feedItems) {
        // Null only comes from the catch in doInBackground; an empty feed still gets an adapter
        // with no rows.
        if (feedItems == null) {
            Toast.makeText(context, "Internet Problem", Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaces any earlier layout manager and adapter each time a task finishes.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new new_news_adapter(context, feedItems));
    }
}
