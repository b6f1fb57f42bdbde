/*
 * Serializable news entry, filled either from a database cursor row or from an ad feed object.
 * compareTo checks whether two entries carry the same content. Strings start empty, so a fresh
 * item holds no nulls.
 */
package jp.talvolix.android.MakotoReader.model;

import android.database.Cursor;

import java.io.Serializable;

import jp.talvolix.android.MakotoReader.ad.MessagePlus;

/**
 * ニュース情報を保持するクラス
 */
public class NewsItem implements Serializable, Comparable<NewsItem> {
	private static final long serialVersionUID = 1L;

	public String id = "";
	public String group = "";
	public String title = "";
	public String link = "";
	public String thumbnail = "";
	public String description = "";
	public String subject = "";
	public String creator = "";
	public String encoded = "";
	public String date = "";
	public String category = "";
	public boolean is_readed = false;
	public boolean is_pr = false;
	public String page = "";

	/**
	 * Returns 0 only when every compared field matches and -1 otherwise, so it tells same from
	 * different rather than ordering; id, is_readed and page are not compared.
	 */
	@Override
	public int compareTo(NewsItem another) {
		int ret = 0;

		if (!this.title.equals(another.title)) {
			ret = -1;
		}
		if (!this.link.equals(another.link)) {
			ret = -1;
		}
		if (!this.thumbnail.equals(another.thumbnail)) {
			ret = -1;
		}
		if (!this.description.equals(another.description)) {
			ret = -1;
		}
		if (!this.subject.equals(another.subject)) {
			ret = -1;
		}
		if (!this.creator.equals(another.creator)) {
			ret = -1;
		}
		if (!this.encoded.equals(another.encoded)) {
			ret = -1;
		}
		if (!this.date.equals(another.date)) {
			ret = -1;
		}
		if (!this.category.equals(another.category)) {
			ret = -1;
		}
		// The negation binds to this.is_pr first, so this is true exactly when the two PR flags
		// differ.
		if (!this.is_pr == another.is_pr) {
			ret = -1;
		}
		if (!this.group.equals(another.group)) {
			ret = -1;
		}
		return ret;
	}

	/**
	 * Expects columns 0 to 13 in this fixed order. A null thumbnail becomes an empty string, the
	 * two flags are true only for the text "1", and page is read through getInt.
	 */
	public NewsItem setCursor(Cursor cursor) {
		this.id = String.valueOf(cursor.getLong(0));
		this.group = String.valueOf(cursor.getLong(1));
		this.title = cursor.getString(2);
		this.link = cursor.getString(3);
		this.description = cursor.getString(4);
		this.thumbnail = cursor.getString(5) != null ? cursor
				.getString(5) : "";
		this.subject = cursor.getString(6);
		this.creator = cursor.getString(7);
		this.encoded = cursor.getString(8);
		this.date = cursor.getString(9);
		this.category = cursor.getString(10);
		this.is_readed = cursor.getString(11).equals("1");
		this.is_pr = cursor.getString(12).equals("1");
		this.page = String.valueOf(cursor.getInt(13));
		return this;
	}

	/**
	 * アドプラスのフィード項目を作成.
	 * 
	 * @param adPlus
	 *            アドプラスフィード
	 * @access public
	 * @return NewsItem フィード項目
	 */
	public NewsItem setMessagePlus(MessagePlus adPlus) {
		// Group "0", page "0", category "PR" and is_pr mark the item as an ad; subject repeats the
		// title, and creator and encoded both take the body.
		group = "0";
		title = adPlus.adTitle;
		link = adPlus.adLink;
		description = adPlus.adAbstract;
		thumbnail = adPlus.adThumbnail;
		subject = adPlus.adTitle;
		creator = adPlus.adBody;
		encoded = adPlus.adBody;
		date = "";
		category = "PR";
		is_readed = false;
		is_pr = true;
		page = "0";
		return this;
	}
}
