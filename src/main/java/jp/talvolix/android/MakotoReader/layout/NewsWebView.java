/*
 * Renders one news item as HTML built in code, and reports horizontal swipes and scroll changes to
 * listeners. setNews stores the link, builds the page through getNewsHtml and loads it.
 * getNewsHtml cleans the article, splits off a leading author element and fills the style, body
 * and page templates. setBaseTextSize rebuilds the last item with new font sizes. Clicked links
 * leave the view for the system browser, and the page's button calls back into onBrowser through a
 * JavaScript object named "open".
 */
package jp.talvolix.android.MakotoReader.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.layout.verticalviewpager.ExtendedWebView;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.util.TargaUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/**
 * カスタムWEB（ニュース詳細）
 */
public class NewsWebView extends ExtendedWebView {
	// フラグ.
	public static final int FLING_LEFT = 1;
	/**
	 * onTouchEvent sends this for a leftward drag of more than 200 px, and sends FLING_LEFT for a
	 * rightward drag of more than 300 px.
	 */
	public static final int FLING_RIGHT = 2;
	/**
	 * Goes first in the head so the page is read as UTF-8.
	 */
	static final String HTML_META = "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />"
			+ "<meta http-equiv='Content-Style-Type' content='text/css' />";

	// Default.
	static final String HTML_STYLE = "<style>body{"
		
		// body
		+ "padding:%spx;"
		+ "margin:0 0 0 0;"
		+ "background-color:#eeeeee;}"
		
		// wrappper
		+ "#wrapper{"
		+ "background-color:#ffffff;"
		+ "padding:2px %spx 40px %spx;}"

		// 画像サイズ.
		+ "img{width:100%%;"
		+ "max-width:500px;"
		+ "display:block;"
		+ "margin-left:auto;"
		+ "margin-right:auto;}"

		// タイトル.
		+ "#title{"
		+ "font-size:%spt;"
		+ "color:#000000;"
		+ "font-weight:bold;"
		+ "border-left:4px solid %s;"
		+ "padding:.0em .4em;"
		+ "line-height:120%%;}"

		+ ".ymd{"
		+ "padding-right:3px;"
		+ "font-size:%spt;"
		+ "color:#cccccc;"
		+ "text-align:right;"
		+ "margin-top:0px;"
		+ "display:%s;}"

		+ ".name{"
		+ "padding-right:3px;"
		+ "font-size:%spt;"
		+ "color:#cccccc;"
		+ "text-align:right;"
		+ "margin-top:-7px;}"

		+ ".kiji{"
		+ "font-size:%spt;"
		+ "color:#000000;"
		+ "text-align:left;"
		+ "margin-top:0px;"
		+ "line-height:150%%;}"

		// button.
		+ ".button{"
		+ "padding:0 10px;"
		+ "height:42px;"
		+ "background:%s;"
		+ "border:0px;"
		+ "color:%s;"
		+ "-webkit-border-radius:4px;"
		+ "font-weight:bolder;}"

		+ ".button_div{"
		+ "margin-top:30px;"
		+ "margin-bottom:50px}"

		+ ".button_goto{"
		+ "width:100%%;"
		+ "height:25px;"
		+ "padding-top:0px;"
		+ "text-align:center;}"

		// float.
		+ ".botton_left{"
		+ "float:left;"
		+ "padding-top:5px;}"

		+ ".botton_right{"
		+ "float:right;"
		+ "padding-top:5px;}"

		// clear.
		+ ".clear {clear:both;}"

		+ "</style>"
		+ "<script type='text/javascript'>"
		
		// function.
		+ "function change_css(data) {"
		+ "var element = document.getElementById('title');"
		+ "element.style.borderLeft = data;}"
		+ "</script>";

	// HTML SOURCE.
	static final String HTML_BODY = "<div><p id='title'>%s</p></div>"
			+ "<div class='ymd'><p>%s</p></div>"
			+ "<div class='name'>%s</div>"
			+ "<div class='kiji'><p>%s</p>%s</div>";
	/**
	 * The head gets HTML_META, then the filled HTML_STYLE. HTML_STYLE takes eleven %s values in a
	 * fixed order: body padding, wrapper padding twice, title size, title border color, date size,
	 * date display, author size, article size, button background and button text color. It writes
	 * literal percent signs as %%.
	 */
	static final String HTML_TAG = "<html><head>%s%s</head><body><div id='wrapper'>%s</div></body></html>";

	// Button.
	static final String HTML_BUTTON_DIV = "<div class='button_div'><div class='button_goto'>%s</div></div><div class='clear'></div>";
	/**
	 * Its onclick calls window.open.onBrowser(), which reaches onBrowser because setNews registers
	 * this view under the JavaScript name "open".
	 */
	static final String HTML_BUTTON_DIV_GOTO = "<input type='button' class='button' value='%s' onclick='window.open.onBrowser();' />";
	// Fling.
	private WebViewListener mWebViewListener;
	// ScrollChange.
	private OnScrollChangedListener mOnScrollChangedListener = null;
	// Touch.
	private float mOldEventY = 0;
	/**
	 * These hold the last ACTION_DOWN position. An X of 0 means no touch is in progress, so a
	 * press at exactly x 0 does not start swipe detection.
	 */
	private float mOldEventX = 0;
	// フォントサイズ（タイトル基準）.
	private int mBaseTextSize = 14;
	// コンテキスト.
	private Context mContext = null;
	// LINK.
	private String mLink = "";
	// TITLE BORDER COLOR.
	private String mTitleBorderColor = "#e60012";
	// BUTTON BACK COLOR.
	private String mButtonBackColor = "#f9cfba";
	// BUTTON TEXT COLOR.
	private String mButtonTextColor = "#e60012";
	// 既読・未読のタイトル線の色.
	private String mRead = "";
	private String mReaded = "";
	/**
	 * The last item rendered by getNewsHtml, kept so setBaseTextSize can rebuild the page.
	 */
	NewsItem mNewsItem = null;

	public NewsWebView(Context context) {
		super(context);
		mContext = context;
		// Every constructor calls init only after super and after storing mContext, since init
		// reads both getSettings and mContext.
		init();
	}

	public NewsWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public NewsWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		WebSettings webSettings = getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		
		// JavaScriptの実行を許可する.
		webSettings.setJavaScriptEnabled(true);
		
		// キャッシュがあればキャッシュを表示する.
		webSettings.setAppCacheEnabled(true);
		// Shows a cached copy whenever one exists, even a stale one, and goes to the network only
		// when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		
		webSettings.setUserAgentString(getContext().getString(R.string.user_agent_web_viewer));
		
		setVerticalScrollbarOverlay(true);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// WebChromeClient
		setWebChromeClient(new WebChromeClient() {
			public void onSelectionStart(WebView view) {
				// 選択開始を無視.
			}
		});
		
		setWebViewClient(new WebViewClient() {

			// Returning true for every URL keeps navigation out of this view; each clicked link
			// goes to whatever app handles ACTION_VIEW.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// OSのブラウザに遷移.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				getContext().startActivity(intent);
				return true;
			}
		});
		
		// リソースの色を "#rrggbb" 形式に変換.
		mRead = mContext.getString(R.color.targa_title_line_color_read).replace("#ff", "#");
		mReaded = mContext.getString(R.color.targa_title_line_color_readed).replace("#ff", "#");
		mButtonBackColor = mContext.getString(R.color.targa_button_back_color).replace("#ff", "#");
		// The button text uses the same color as an unread title line.
		mButtonTextColor = mRead;
	}

	// フリックイベント伝播.
	public static interface WebViewListener {
		public void onFling(int num);
	}

	public void setWebViewListener(
			WebViewListener webViewListener) {
		this.mWebViewListener = webViewListener;
	}

	/**
	 * Called from page JavaScript by the button, this opens mLink from the latest setNews.
	 */
	@JavascriptInterface
	public void onBrowser() {
		// OSのブラウザに遷移.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
		mContext.startActivity(intent);
	}

	public void setNews(NewsItem item) {

		// リンク
		mLink = item.link;

		// 記事コンテンツを表示.
		loadDataWithBaseURL("file:///android_asset/", getNewsHtml(item), "text/html", "UTF-8", null);
		// This name must match the window.open prefix used in HTML_BUTTON_DIV_GOTO.
		addJavascriptInterface(this, "open");
	}

	public void setBaseTextSize(int textSize) {
		mBaseTextSize = textSize;

		// Rebuilds only after an item has been shown; until then the new size waits for the first
		// setNews.
		if (mNewsItem != null)
			setNews(mNewsItem);
	}

	private String getNewsHtml(NewsItem item) {
		// Records the item and picks the title-line color from its read state before any HTML is
		// built.
		mNewsItem = item;
		
		mTitleBorderColor = (item.is_readed) ? mReaded : mRead;

		// 記事本編.
		String article = item.encoded;

		// 記事内のタグを整理する.
		article = article.replaceAll("&amp;", "&");
		// Every <hr> and <br> is stripped, so <br> line breaks are lost while paragraph tags stay.
		article = article.replace("<hr>", "");
		article = article.replace("<br>", "");

		// スクリプトなど許可しないタグと属性を除く.
		Document.OutputSettings outputSettings = new Document.OutputSettings().prettyPrint(false);
		// Jsoup keeps only tags and attributes allowed by the relaxed safelist. Pretty printing is
		// off, so no newlines or indentation are added before the author regex runs.
		article = Jsoup.clean(article, "", Safelist.relaxed(), outputSettings);

		// 著者を取得（ニュースコンテンツの先頭にあるとき.）.
		Pattern pat = Pattern.compile("^<.*?>(.*?)<\\/.*?>");
		Matcher matcher = pat.matcher(article);
		String author = "";

		// Matches only an element at the very start of the article. For example,
		// "<p>Staff</p><p>Body</p>" yields "<p>Staff</p>". The whole match, tags included, becomes
		// the author line, and every identical copy is removed from the article.
		if (matcher.find()) {
			author = matcher.group();
			article = article.replaceAll(Pattern.quote(matcher.group()), "");
		}

		// 各HTMLエレメントを取得.
		// タイトル.
		String h1 = Jsoup.clean(item.subject, "", Safelist.relaxed(), outputSettings);

		// 日付.
		String h2 = TargaUtil.getDateFullString(item.date);
		
		// PR記事の場合は日付の代わりにPR表記.
		if (item.category.toLowerCase().equals("pr")) {
			// The category check ignores case, so "PR" and "Pr" match too; category must be
			// non-null here.
			h2 = getContext().getString(R.string.fragment_channel_adapter_pr);
		}

		// Stays empty for PR items, so HTML_BUTTON_DIV still wraps an empty div.
		String buttonHtml = "";

		// 詳しく見るボタン（PR記事の場合は表示しない）.
		if (!item.category.toLowerCase().equals("pr")) {
			String button_text = getContext().getString(R.string.fragment_news_detail_web_button);
			buttonHtml = String.format(HTML_BUTTON_DIV_GOTO, button_text);
		}

		// ボタンDIV.
		String buttonDivHtml = String.format(HTML_BUTTON_DIV, buttonHtml);

		// フォントサイズを設定.
		String titleFontSize = String.valueOf(mBaseTextSize);
		// Sizes derive from the title size: a base of 14 gives a 14pt title, a 12pt article and
		// 10pt date and author lines.
		String contentSize = String.valueOf(mBaseTextSize - 2);
		String dateSize = String.valueOf(mBaseTextSize - 4);
		
		// getDimension returns pixels as a float, so the CSS receives values such as "16.0"
		// followed by px.
		String bodyPadding = String.valueOf(getContext().getResources().getDimension(R.dimen.news_webview_body_lr));
		String newsPadding = String.valueOf(getContext().getResources().getDimension(R.dimen.news_webview_news_lr));
		
		// 色をセット
		String style = String.format(HTML_STYLE
				, bodyPadding
				, newsPadding
				, newsPadding
				, titleFontSize
				, mTitleBorderColor
				, dateSize, "block"
				, dateSize, contentSize, mButtonBackColor, mButtonTextColor);
		String body = String.format(HTML_BODY, h1, h2, author, article, buttonDivHtml);
		String html = String.format(HTML_TAG, HTML_META, style, body);

		return html;
	}

	/**
	 * Forwards every scroll offset change to the listener after the base class handles it.
	 */
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (mOnScrollChangedListener != null)
			mOnScrollChangedListener.onScroll(this, l, t, oldl, oldt);
	}

	/**
	 * スクロールリスナーを取得.
	 */
	public OnScrollChangedListener getOnScrollChangedListener() {
		return mOnScrollChangedListener;
	}

	/**
	 * スクロールリスナーを設定.
	 * @param onScrollChangedListener
	 */
	public void setOnScrollChangedListener(
			OnScrollChangedListener onScrollChangedListener) {

		this.mOnScrollChangedListener = onScrollChangedListener;
	}

	/**
	 * 垂直方向のスクロール可能な長さ ＊スクロール可能なコンテンツの長さから表示領域を引いた長さのこと.
	 * @return
	 */
	public int getComputeVerticalScrollRange() {
		// This is the largest scroll offset. For example, content 3000 px tall shown in an 800 px
		// view gives 2200.
		return computeVerticalScrollRange() - computeVerticalScrollExtent();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Measures the drag against the touch-down point to detect swipes. Every event then goes
		// to the base class and the method returns true, so this view keeps receiving the rest of
		// the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // スクリーン上のタッチ開始
			mOldEventY = event.getY();
			mOldEventX = event.getX();
			break;
		case MotionEvent.ACTION_UP: // スクリーン上のタッチ終了
			mOldEventX = 0;
			mOldEventY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mOldEventX != 0) {
				// Both directions need under 50 px of vertical drift. For example, a press at x
				// 100 that moves to x 450 with a y change of 20 gives FLING_LEFT. This is checked
				// on every move event, so one gesture can report the same flag more than once.
				if (event.getX() - mOldEventX > 300 && Math.abs(event.getY() - mOldEventY) < 50) {
					if (mWebViewListener != null) {
						mWebViewListener.onFling(FLING_LEFT);
					} 
					break;
				} else if (event.getX() - mOldEventX < -200 && Math.abs(event.getY() - mOldEventY) < 50) {
					if (mWebViewListener != null) {
						mWebViewListener.onFling(FLING_RIGHT);
					}
				}
			}
		}
		super.onTouchEvent(event);
		return true;
	}
	
	// スクロールイベント伝播.
	public interface OnScrollChangedListener {
		public void onScroll(NewsWebView web, int l, int t, int oldl, int oldt);
	}
}
