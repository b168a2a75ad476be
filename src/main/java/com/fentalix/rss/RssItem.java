package com.fentalix.rss;

/**
 * One item of an RSS feed.
 */
public class RssItem {

	private String title;
	private String link;
	/**
	 * description, pubDate and author have setters only, so nothing here reads them back.
	 */
	private String description;
	private String pubDate;
	private String author;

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

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
