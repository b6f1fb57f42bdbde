/*
 * Reads an RSS or RDF feed from a stream with an Android pull parser and turns each <item> element
 * into a NewsItem. parseRss walks the document and hands control to addItem at each <item> start
 * tag. addItem then pulls events through isEndItemTag until the matching </item>, filling fields
 * from the child tags it knows. All three methods share the parser's current event through
 * mEventType and append to mNewsList, which is the same list parseRss returns.
 */
package jp.talvolix.android.MakotoReader.rss;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.talvolix.android.MakotoReader.model.NewsItem;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * RSS/RDF読み込みクラス.
 */
public class RssParser  {
	public static final int NO_EXCEPTION = 0;
	public static final int EXCEPTION_XML_PULLPARSER = 1;
	public static final int EXCEPTION_IO = 2;
	public static final int EXCEPTION_CLIENT_PROTOCOL = 3;
	public static final int EXCEPTION_URI_SYNTAX = 4;
	public static final int EXCEPTION_CATEGORY_XML_PULLPARSER = 5;
	public static final int EXCEPTION_CATEGORY_IO = 6;
	public static final int EXCEPTION_CATEGORY_CLIENT_PROTOCOL = 7;
	public static final int EXCEPTION_CATEGORY_URI_SYNTAX = 8;
	public static final int EXCEPTION_FILE_NOTFOUND = 10;
    /**
     * Reused across calls: parseRss clears and returns this same instance, so a list returned
     * earlier is emptied and refilled by the next parse.
     */
    private ArrayList<NewsItem> mNewsList = new ArrayList<NewsItem>();//ニュース配列
    /**
     * Last event read from the parser. isEndItemTag and the child-tag branches write it and
     * addItem reads it, so it tracks the event the parser currently sits on.
     */
    private int mEventType;
    /**
     * Stored as a string in the group field of every item this parser builds.
     */
    private int mAppCategory;


    /**
     * 引数にカテゴリをつけるコンストラクタ.
     * 
     * @param app_category カテゴリ指定
     */
    public RssParser(int app_category) {
        super();
        this.mAppCategory = app_category;
    }     

    
    /**
     * ドキュメントから記事情報を配列に格納.
     */
    public ArrayList<NewsItem> parseRss(InputStream inputStream) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            this.mEventType = parser.getEventType();
            // Cleared before the loop so items from an earlier parse do not stay in the result.
            mNewsList.clear();
            while ((this.mEventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (this.mEventType == XmlPullParser.START_TAG) { // 開始タグを読み込んでいます
                    if ("item".equals(parser.getName())) { // タグが<item>を指しています
                        // When <item> has any attribute, the value of the first one is passed as
                        // the link and then takes precedence over any <link> child. Normally the
                        // parser sits on </item> when addItem returns, and this loop carries on
                        // past it.
                        addItem(parser, parser.getAttributeCount() > 0 ? parser.getAttributeValue(0) : null);
                    }
                }
            } // while
        } catch (ClientProtocolException e1) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
        } catch (Exception e) {
        }
        // An exception caught above ends parsing. Items added before it are still returned, and an
        // error before the first item gives an empty list.
        return mNewsList;
    }

    
    /**
     * XMLのタグ名と値からコンテンツ情報を登録する.
     */
    private void addItem(XmlPullParser parser, String links) {
        String tag_name;
        NewsItem aItem = new NewsItem();
        aItem.group = String.valueOf(this.mAppCategory);//設定カテゴリの挿入
        try {
            // Each pass moves the parser one event forward through isEndItemTag. The loop ends on
            // the end tag named item.
            while (!isEndItemTag(parser)) {
                if (this.mEventType == XmlPullParser.START_TAG) {
                    tag_name = String.valueOf(parser.getName()); //タグ名称を取得
                    if (links != null) aItem.link = links;
                    if (tag_name.equals("title")) {
                        // Steps to the event after the start tag and reads its text, so
                        // <title>Hello</title> gives Hello; every branch below reads its value the
                        // same way.
                        this.mEventType = parser.next();
                        aItem.title = parser.getText();
                    } else if (tag_name.equals("link") && links == null) {
                       this.mEventType = parser.next();
                       aItem.link = parser.getText();
                    } else if (tag_name.equals("thumbnail")) {
                        this.mEventType = parser.next();
                        aItem.thumbnail = parser.getText();
                    } else if (tag_name.equals("description")) {
                        this.mEventType = parser.next();
                        aItem.description = parser.getText();
                    } else if (tag_name.equals("subject")) {
                        this.mEventType = parser.next();
                        aItem.subject = parser.getText();
                    } else if (tag_name.equals("creator")) {
                        this.mEventType = parser.next();
                        aItem.creator = parser.getText();
                    } else if (tag_name.equals("encoded")) {
                        this.mEventType = parser.next();
                        aItem.encoded = parser.getText();
                    } else if (tag_name.equals("date")) {
                        this.mEventType = parser.next();
                        aItem.date = parser.getText();
                    } else if (tag_name.equals("category")) {
                        this.mEventType = parser.next();
                        aItem.category = parser.getText();
                        // Exact, case-sensitive match: only a category of exactly PR sets is_pr.
                        if (aItem.category.equals("PR")) aItem.is_pr = true;
                    }
                }
            } // while
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Added even when a parse error broke the loop, keeping whatever fields were set by then.
        mNewsList.add(aItem); //配列に追加
    } // addItem()
                
                
    /**
     * </item>か否かを調べる.
     */
    private boolean isEndItemTag(XmlPullParser parser) throws XmlPullParserException, IOException  {
        this.mEventType = parser.next();
        // Only an end tag named item ends the item; end tags of children such as </title> return
        // false.
        if (this.mEventType == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
            return true;
        } else {
            return false;
        }
    }
}
