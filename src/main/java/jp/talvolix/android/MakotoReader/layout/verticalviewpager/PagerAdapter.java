package jp.talvolix.android.MakotoReader.layout.verticalviewpager;

/**
 * VerticalViewPagerのページを作るアダプタ.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
