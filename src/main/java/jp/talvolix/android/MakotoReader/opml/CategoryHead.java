/*
 * Serializable holder for the header values that CategorySaxParser reads from the OPML: title
 * text, creation and modification dates, owner name, the send flag and the three URLs from the
 * talvolix_ad element. Each field has a plain getter and setter and stays null or false until the
 * parser sets it.
 */
package jp.talvolix.android.MakotoReader.opml;

import java.io.Serializable;

public class CategoryHead implements Serializable {

	/**
	 * Receives the text of the title element.
	 */
	private String tile;
	private String dateCreated;
	private String dateModified;
	private String ownerName;
	/**
	 * Set from the send attribute of sc_startup_setting through Boolean.parseBoolean, so only
	 * "true", in any letter case, gives true.
	 */
	private boolean send;
	/**
	 * The three URL fields are filled from attributes of the talvolix_ad element.
	 */
	private String ad_plus_KTB_url;
	private String ad_plus_beacon_url;
	private String message_plus_url;

	public String getTile() {
		return tile;
	}

	public void setTile(String tile) {
		this.tile = tile;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDateModified() {
		return dateModified;
	}

	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public boolean getSend() {
		return send;
	}

	public void setSend(boolean send) {
		this.send = send;
	}

	public String getAdPlusKTBUrl() {
		return ad_plus_KTB_url;
	}

	public void setAdPlusKTBUrl(String ad_plus_KTB_url) {
		this.ad_plus_KTB_url = ad_plus_KTB_url;
	}

	public String getAdPlusBeaconUrl() {
		return ad_plus_beacon_url;
	}

	public void setAdPlusBeaconUrl(String ad_plus_beacon_url) {
		this.ad_plus_beacon_url = ad_plus_beacon_url;
	}

	public String getMessagePlusUrl() {
		return message_plus_url;
	}

	public void setMessagePlusUrl(String message_plus_url) {
		this.message_plus_url = message_plus_url;
	}

	/**
	 * Writes one name:value line per field, with no newline after the last; unset fields print as
	 * null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("tile:" + tile + "\n");
		sb.append("dateCreated:" + dateCreated + "\n");
		sb.append("dateModified:" + dateModified + "\n");
		sb.append("ownerName:" + ownerName + "\n");
		sb.append("send:" + send + "\n");
		sb.append("ad_plus_KTB_url:" + ad_plus_KTB_url + "\n");
		sb.append("ad_plus_beacon_url:" + ad_plus_beacon_url + "\n");
		sb.append("message_plus_url:" + message_plus_url);
		return sb.toString();
	}
}
