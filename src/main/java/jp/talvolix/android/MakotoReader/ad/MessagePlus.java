package jp.talvolix.android.MakotoReader.ad;

/**
 * メッセージプラスのレスポンス
 */
public class MessagePlus {

	/**
	 * @version	バージョン
	 */
	public String version = "";

	/**
	 * @status	ステータス
	 */
	public String status = "";

	/**
	 * @result	HTMLの内容
	 */
	public MessagePlusBody result = new MessagePlusBody();

	/**
	 * @isMessagePlus	メッセージプラスか
	 */
	public boolean isMessagePlus = false;

	/**
	 * @adTitle タイトル
	 */
	public String adTitle = "";

	/**
	 * @adAbstract 概要
	 */
	public String adAbstract = "";

	/**
	 * @adThumbnail サムネイル
	 */
	public String adThumbnail = "";

	/**
	 * @adLink リンク
	 */
	public String adLink = "";

	/**
	 * @adBody 本文
	 */
	public String adBody = "";

	/**
	 * result
	 */
	public static class MessagePlusBody {
		/**
		 * @MSGPLUS	MSGPLUSのHTML
		 */
		public String MSGPLUS = "";

	}
}
