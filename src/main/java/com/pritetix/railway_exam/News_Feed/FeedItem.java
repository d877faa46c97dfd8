/*
 * Holder for one RSS item's title, link and publication date as text; ReadRss_All fills each with
 * trimmed element text, or "" when the element is missing.
 */
package com.pritetix.railway_exam.News_Feed;

/**
 * One item of the RSS feed.
 */
public class FeedItem {
    private String title;
    private String link;
    private String pubDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
