/*
 * Supplies ChannelFragment pages and their titles to a ViewPager from two parallel lists filled by
 * addItem, and applies the current text size to each fragment as it is requested.
 */
package jp.talvolix.android.MakotoReader.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import jp.talvolix.android.MakotoReader.fragment.ChannelFragment;

public class ChannelFragmentPagerAdapter extends FragmentPagerAdapter {

	private int mTextSize = 14;

    private ArrayList<String> mTitleList = new ArrayList<String>();
    private ArrayList<ChannelFragment> mFragments = new ArrayList<ChannelFragment>();

    public ChannelFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
    	// FragmentPagerAdapter calls getItem only for pages it has not yet instantiated, so a
    	// later setTextSize does not reach fragments already created.
    	ChannelFragment cf = mFragments.get(position);
    	cf.setTextSize(mTextSize);
        return cf;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public void addItem(ChannelFragment f, String title)
    {
    	// Both lists grow together, so an index in getItem and the same index in getPageTitle
    	// refer to the same page.
    	mFragments.add(f);
    	mTitleList.add(title);
    }

    public void setTextSize(int textSize){
    	mTextSize = textSize;
    }

}
