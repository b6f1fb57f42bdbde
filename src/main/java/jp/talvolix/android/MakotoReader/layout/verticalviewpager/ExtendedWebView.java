/*
 * A WebView whose three constructors only pass their arguments on, so it can be built in code or
 * inflated from XML. VerticalViewPager looks for this type to let an article scroll before the
 * page turns.
 */
package jp.talvolix.android.MakotoReader.layout.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * VerticalViewPagerのページになるWebView. 縦にスクロールできる間は、ページより先に記事がスクロールする.
 */
public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context) {
		super(context);
	}

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtendedWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
