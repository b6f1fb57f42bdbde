/*
 * Serializable holder for one channel-settings page; its public fields are set directly.
 */
package jp.talvolix.android.MakotoReader.model;

import java.io.Serializable;

/**
 * チャンネル設定のページごと情報を保持するクラス
 *
 */
public class ChannelPageItem implements Serializable {
	private static final long serialVersionUID = -1;

	public int id = 0;
	/**
	 * Unlike the other strings, title and url start null.
	 */
	public String title;
	public String url;
	public String updateTime = "";
	public String ktbName = "";
	public String beaconName = "";
	public String scCategoryId = "";
	public String messagePlus = "";
}
