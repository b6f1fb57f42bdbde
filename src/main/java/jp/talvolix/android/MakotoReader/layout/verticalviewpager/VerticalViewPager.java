/*
 * Turns a ViewPager's pages vertically. Each touch has X and Y swapped before ViewPager sees it,
 * and a page transformer cancels the horizontal offset and moves each page down by its position.
 * canScroll asks the shown ExtendedWebView page, so the article scrolls first.
 */
package jp.talvolix.android.MakotoReader.layout.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 縦にページをめくるViewPager. 縦の動きを横の動きに入れ替えてViewPagerに渡し、ページを縦に並べて描く.
 */
public class VerticalViewPager extends ViewPager {

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// A page at position 1 would sit one width to the right; shifting it back by that width
		// and down by its height puts it one screen below.
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// 横に並んだページを縦の位置へ移す
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		});
	}

	/**
	 * タッチ位置のX/Yを入れ替える.
	 */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		// The event is changed in place, and the scaling keeps the point inside the view. On a
		// 400×800 view, (100, 400) becomes (200, 200), and a second call gives (100, 400) back.
		ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The second swap below restores the original coordinates.
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		// 子のViewには元の座標で渡す
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	/**
	 * 表示中のページが記事を縦にスクロールできる間は、ページをめくらない. dxは縦の移動量.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			// The page whose left edge equals the scroll offset is the one on screen, and only its
			// vertical scrollability decides.
			if (page instanceof ExtendedWebView && page.getLeft() == getScrollX()) {
				return page.canScrollVertically(-dx);
			}
		}
		return false;
	}
}
