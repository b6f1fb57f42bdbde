/*
 * Shows a list of news items passed in the launching Intent as vertically paged web views, opening
 * at a given position. Each selected item is marked read in the database and an article view is
 * recorded for it. A "next article" bar fades in and out as pages change, as each page's web view
 * scrolls and as the user flings; tapping the bar fades it out and then moves one page on. On each
 * page change the ad fragment is shown with bottom padding reserved for it, or hidden while an
 * impression request is sent, depending on whether the item is PR and whether the device counts as
 * mobile. The options menu opens a text-size popup that resizes live pages, and offers browser,
 * mail, note and share actions for the current item.
 */
package jp.talvolix.android.MakotoReader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.api.GetHttpTask;
import jp.talvolix.android.MakotoReader.dialog.TextSizePopupMenu;
import jp.talvolix.android.MakotoReader.fragment.AdFragment;
import jp.talvolix.android.MakotoReader.layout.AnimationListenerAdapter;
import jp.talvolix.android.MakotoReader.layout.BaseFragmentActivity;
import jp.talvolix.android.MakotoReader.layout.NewsWebView;
import jp.talvolix.android.MakotoReader.layout.verticalviewpager.PagerAdapter;
import jp.talvolix.android.MakotoReader.layout.verticalviewpager.VerticalViewPager;
import jp.talvolix.android.MakotoReader.model.ChannelPageItem;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.sc.SiteCatalyst;
import jp.talvolix.android.MakotoReader.util.AnimationOrder;
import jp.talvolix.android.MakotoReader.util.MobileCheck;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaValue;

public class NewsDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
	
    /**
     * Item id of the text-size menu entry; the same value is also passed to findViewById as the
     * popup's anchor.
     */
    private static final int MENU_TEXTSIZE = 0;

    /**
     * Items taken from the launching Intent; the adapter's page count and every position index
     * refer to this list.
     */
    private ArrayList<NewsItem> mNewsList = null;
	private VerticalViewPager mVerticalViewPager = null;
	private VerticalPagerAdapter mVerticalPagerAdapter;
	private Button mNextButton = null;
	private View mNextButtonFlashing = null;
	private FrameLayout mNextFrameLayout = null;
	private TextView mNextTextView = null;
	private AdFragment mAdFragment = null;
	private NewsDBAccess mNewsDBAccess = null;
	/**
	 * True while a fade of the next bar is running; showNextLayout and hideNextLayout do nothing
	 * while it is set, so two fades never overlap.
	 */
	private boolean mNextAnimation = false;

	/**
	 * Base text size given to each newly built page; the text-size popup updates it live.
	 */
	private int mTextSize = 14;
	/**
	 * False until an ad-showing page has been displayed once, so the first such page shows the ad
	 * without reloading and later ones call reload; hiding the ad resets it to false.
	 */
	private boolean mIsReload = false;
	/**
	 * Created with the activity on the UI thread, so Runnables posted to it from the timer thread
	 * run on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * volatile because a background thread clears it 500 ms after the popup is dismissed.
	 */
	private volatile boolean mIsShowTextDialog = false;
	private ChannelPageItem mChannelPageItem;
	/**
	 * Bottom padding in pixels kept under the pager while the ad is visible.
	 */
	private int mAdHeight = 0;
	private boolean mIsMobile = false;
	/**
	 * Loaded from preferences; while true, a fling-driven show of the bar also clears the
	 * preference and flashes the next button.
	 */
	private boolean mIsFirstView = false;
    private SiteCatalyst mSiteCatalyst;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // text size
	    MenuItem item = menu.add(Menu.NONE, MENU_TEXTSIZE, Menu.NONE, "Text Size");
	    MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
	    item.setIcon(R.drawable.ic_menu_letter);
	    
		getMenuInflater().inflate(R.menu.menu_share_provider, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

		// The channel item and the news list are both read without a null check, so each extra
		// must be present or the next dereference throws.
		mChannelPageItem = (ChannelPageItem)getIntent().getSerializableExtra(TargaValue.INTENT_NEWS_DATA);
		this.setTitle(mChannelPageItem.title);

		TargaPreferences targaPreferences = new TargaPreferences(this);
		mIsFirstView  = targaPreferences.getNewsDetailFirst();
		mTextSize = targaPreferences.getTextSizeNews();
		mAdHeight = (int) getResources().getDimension(R.dimen.ad_height);
		mIsMobile = MobileCheck.isMobile(this);

		mNewsDBAccess = new NewsDBAccess(this);

		mSiteCatalyst = new SiteCatalyst(this);

		mNextButton = (Button)findViewById(R.id.activity_news_detail_next_button);
		mNextButton.setOnClickListener(this);
		mNextTextView = (TextView)findViewById(R.id.activity_news_detail_next_title);
		mNextFrameLayout = (FrameLayout)findViewById(R.id.activity_news_detail_next_layout);
		mNextFrameLayout.setOnClickListener(this);
		mNextButtonFlashing = findViewById(R.id.activity_news_detail_next_button_flashing);

		mNewsList = (ArrayList<NewsItem>)getIntent().getSerializableExtra(TargaValue.INTENT_NEWS_DETAIL);
		mVerticalViewPager = (VerticalViewPager)findViewById(R.id.activity_news_detail_pull_refresh_viewpager);
		mVerticalPagerAdapter = new VerticalPagerAdapter();
		mVerticalViewPager.setAdapter(mVerticalPagerAdapter);

		mVerticalViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				changeNextLayout(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Defaults to the first item; the value must be a valid index into mNewsList or the get
		// below throws.
		int position = getIntent().getIntExtra(TargaValue.INTENT_NEWS_POSITION, 0);

		FragmentManager fragmentManager = getSupportFragmentManager();
		mAdFragment = (AdFragment)fragmentManager.findFragmentById(R.id.activity_news_detail_fragment_admob);
		mAdFragment.checkAd(mChannelPageItem.ktbName, mChannelPageItem.beaconName);

		// The start item is marked read and, for PR items or non-mobile devices, the ad is hidden
		// right away.
		NewsItem newsItem = mNewsList.get(position);
		mNewsDBAccess.readNews(newsItem.id);
	    if (newsItem.is_pr || !mIsMobile) {
	    	FragmentTransaction ft = fragmentManager.beginTransaction();
	    	ft.hide(mAdFragment);
	    	mIsReload = false;
	    	ft.commit();
	    }

		// Position 0 is set up by calling changeNextLayout directly; any other position is handled
		// by the page-change listener registered above when the pager moves there.
		if (position == 0) {
			changeNextLayout(position);	
		}
		else {
			mVerticalViewPager.setCurrentItem(position);
		}
	}

	/**
	 * Runs for each selected page. It fills the bar with the next item's subject and fades it in,
	 * or sets the bar GONE on the last page, then marks the item read, shows or hides the ad with
	 * matching padding, and starts article tracking. Example with 3 items: position 1 shows item
	 * 2's subject, and position 2 removes the bar.
	 */
	private void changeNextLayout(int position) {
		if (mNewsList.size() > position + 1) {
			// changeNextArticle
			mNextTextView.setText(mNewsList.get(position + 1).subject);
			showNextLayout(0);
		}
		else {
			// no Next article
			mNextFrameLayout.setVisibility(View.GONE);
		}

		NewsItem newsItem = mNewsList.get(position);
		mNewsDBAccess.readNews(newsItem.id);
	    FragmentManager fragmentManager = getSupportFragmentManager();
	    FragmentTransaction ft = fragmentManager.beginTransaction();
	    // Mobile status is checked again here, while the padding step below uses the value cached
	    // in onCreate.
	    if (newsItem.is_pr || !MobileCheck.isMobile(this)) {
			ft.hide(mAdFragment);
			mIsReload = false;

			// impression to messageplus
			GetHttpTask getHttpTask = new GetHttpTask(this);
			getHttpTask.setUa(getString(R.string.user_agent_messageplus_impresstion))
			.execute(new String[]{mChannelPageItem.messagePlus});

	    }
	    else {
	    	// The first ad page shown skips the reload because checkAd already ran in onCreate.
	    	if (mIsReload) {
	    		mAdFragment.reload();
	    	}
	    	mIsReload = true;
			ft.show(mAdFragment);
	    }
		ft.commit();

		// for ad
		if (!newsItem.is_pr && mIsMobile) {
			mVerticalViewPager.setPadding(0, 0, 0, mAdHeight);
		}
		else {
			mVerticalViewPager.setPadding(0, 0, 0, 0);	
		}

	    mSiteCatalyst.startTrackArticle(mChannelPageItem.scCategoryId, newsItem.link);
	}

	/**
	 * Fades the bar in only when a following item exists, the bar is not already visible and no
	 * fade is running. A direction of 1 comes from a right fling or from scrolling near the bottom
	 * of a page; in that case, with mIsFirstView set, the end of the fade clears the stored
	 * first-view flag and queues the button flash after 300 ms.
	 */
	private void showNextLayout(final float direction) {
		if (mNewsList.size() > mVerticalViewPager.getCurrentItem() + 1
				&& mNextFrameLayout.getVisibility() != View.VISIBLE
				&& !mNextAnimation) {
			mNextAnimation = true;
			Animation nextAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
			nextAnimation.setAnimationListener(new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mNextAnimation = false;
					if (direction == 1 && mIsFirstView) {
						TargaPreferences targaPreferences = new TargaPreferences(NewsDetailActivity.this);
						targaPreferences.setNewsDetailFirst(false);
						new Handler().postDelayed(delayAnimation, 300);
					}
				}
			});
			mNextFrameLayout.startAnimation(nextAnimation);
			// Visibility is set at once, not when the fade ends, so any further call sees VISIBLE
			// and returns.
			mNextFrameLayout.setVisibility(View.VISIBLE);
		}
	}
	
	// ボタンをフラッシングさせる
	private final Runnable delayAnimation = new Runnable() {
        @Override
        public void run() {
        	// Cleared before the flash starts so the flash runs at most once until a first fling
        	// sets the flag again.
        	mIsFirstView = false;
			new AnimationOrder(mNextButtonFlashing)
				.addAnimation(AnimationUtils.loadAnimation(NewsDetailActivity.this, R.anim.alpha_in))	
				.addAnimation(AnimationUtils.loadAnimation(NewsDetailActivity.this, R.anim.alpha_out))	
				.addAnimation(AnimationUtils.loadAnimation(NewsDetailActivity.this, R.anim.alpha_in))
				.addAnimation(AnimationUtils.loadAnimation(NewsDetailActivity.this, R.anim.alpha_out))
				.start();
			mNextButtonFlashing.setVisibility(View.VISIBLE);
        }
    };

	/**
	 * Fades the bar out unless it is already GONE or a fade is running; the bar becomes GONE only
	 * when the fade ends. With isNextPage set, the pager then moves forward, and the new page's
	 * changeNextLayout shows the bar again if another item follows.
	 */
	private void hideNextLayout(final boolean isNextPage) {
		if (mNextFrameLayout.getVisibility() != View.GONE &&
				!mNextAnimation) {
			mNextAnimation = true;
			Animation prevAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
			prevAnimation.setAnimationListener(new AnimationListenerAdapter() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mNextFrameLayout.setVisibility(View.GONE);
					mNextAnimation = false;
					
					if (isNextPage) {
						pageChange(false);
					}
				}
			});
			mNextFrameLayout.startAnimation(prevAnimation);
		}
	}

	/**
	 * With prev set it moves back one page and stays at 0 on the first page; otherwise it moves
	 * forward one page. This file only calls it with false.
	 */
	public void pageChange(boolean prev) {
		VerticalPagerAdapter pagerAdapter = (VerticalPagerAdapter)mVerticalViewPager.getAdapter();
		int position = mVerticalViewPager.getCurrentItem();
		if (prev) {
			mVerticalViewPager.setCurrentItem(position == 0 ? 0 : mVerticalViewPager.getCurrentItem() - 1);
		}
		else {
			mVerticalViewPager.setCurrentItem(position > pagerAdapter.getCount() ? pagerAdapter.getCount() : mVerticalViewPager.getCurrentItem() + 1);	
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_news_detail_next_layout:
			hideNextLayout(true);
			break;
		case R.id.activity_news_detail_next_button:
			// Tapping the button itself ends the first-view state, so a later fling does not flash
			// it.
			mIsFirstView = false;
			hideNextLayout(true);
			break;
		}
	}

	/**
	 * Builds one NewsWebView per item on demand; scroll and fling callbacks from these views drive
	 * the next bar through the activity's methods.
	 */
	private class VerticalPagerAdapter extends PagerAdapter {
		/**
		 * Deadline in milliseconds for showing the bar again; 0 means no timer thread is running.
		 * It is volatile because the timer thread polls it while scroll callbacks push it later.
		 */
		private volatile long mTimer = 0;
		/**
		 * Latest scroll offset reached while moving down, used to tell downward scrolling from a
		 * real upward scroll.
		 */
		private int mOldScroll = 0;
		/**
		 * Cleared for 500 ms after a right fling so that scrolling cannot hide the bar the fling
		 * has just shown.
		 */
		private boolean mIsHideOk = true;

		@Override
		public int getCount() {
			return mNewsList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			NewsWebView webView = new NewsWebView(container.getContext());

			webView.setBaseTextSize(mTextSize);
			webView.setOnScrollChangedListener(new NewsWebView.OnScrollChangedListener() {
				@Override
				public void onScroll(NewsWebView v, int l, int t, int oldl, int oldt) {
					// Within 80 px of the scroll range, or under 40 px from the top, the bar is
					// shown, with direction 1 only at the bottom end. Example: with a range of
					// 2000, t = 1950 shows with 1 and t = 20 shows with 0.
					if (t > v.getComputeVerticalScrollRange() - 80 || t < 40) {
						showNextLayout( (t >= 40) ? 1 : 0);
					}
					else if (t > 40) {
						// Moving down, and not more than 100 px above the recorded offset, hides
						// the bar and pushes back the re-show deadline; anything else shows the
						// bar. Example: with mOldScroll 600, t = 550 coming from 540 still hides,
						// while t = 480 shows.
						if (mOldScroll - 100 <= t && oldt < t) {
							layoutTimer(System.currentTimeMillis());
							if (mIsHideOk) {
								hideNextLayout(false);
							}
						}
						else {
							showNextLayout(0);
						}
						if (oldt <= t) {
							mOldScroll = t;
						}
					}
				}

				// re-show the next layout once scrolling has paused long enough
				private void layoutTimer(long currentTime) {
					final long TIMEKEEPER = 4000;
					// While a timer thread is running, only its deadline moves. Otherwise a new
					// thread polls every 500 ms until the deadline passes, then posts
					// showNextLayout(0) and a reset of mTimer to the UI thread. Example: hides at
					// 1000 ms and at 3000 ms move the deadline to 7000 ms.
					if (mTimer != 0) {
						mTimer = currentTime + TIMEKEEPER;
					}
					else {
						mTimer = currentTime + TIMEKEEPER;
						new Thread(new Runnable() {
							@Override
							public void run() {
								while (mTimer > System.currentTimeMillis()) {
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
								mHandler.post(new Runnable(){
									@Override
									public void run() {
										showNextLayout(0);
										mTimer = 0;
									}
								});
							}
						}).start();
					}
				}
				
			});

			webView.setWebViewListener(mWebViewListener);

			webView.setNews(mNewsList.get(position));
			// Marks the in-memory item read once its page is built; this is separate from the
			// database mark in changeNextLayout.
			mNewsList.get(position).is_readed = true;
			container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return webView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		private NewsWebView.WebViewListener mWebViewListener = new NewsWebView.WebViewListener() {

	    	// The first right fling handled by this adapter forces mIsFirstView true, so the flash
	    	// can run once even if the stored flag is already cleared.
	    	private boolean mFirstSwipe = true;

			@Override
			public void onFling(int move) {
				// FLING_LEFT closes the screen; FLING_RIGHT shows the next bar and blocks
				// scroll-driven hiding for 500 ms so it is not hidden again at once.
				switch (move) {
				case NewsWebView.FLING_LEFT:
					finish();
					break;
				case NewsWebView.FLING_RIGHT:
					mIsHideOk = false;
					if (mFirstSwipe) {						
						mIsFirstView = true;
					}
					mFirstSwipe = false;
					showNextLayout(1);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mIsHideOk = true;
						}
					}, 500);
					break;
				}
			}
		};
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = true;
		
		// The current item's fields are read before the switch for every menu id, including home,
		// so the list must not be empty.
		String subject = mNewsList.get(mVerticalViewPager.getCurrentItem()).subject;
		String link = mNewsList.get(mVerticalViewPager.getCurrentItem()).link;
	    String encoded = mNewsList.get(mVerticalViewPager.getCurrentItem()).encoded;

		switch (item.getItemId()) {
		case MENU_TEXTSIZE:
            showTextSizeDialog();
			break;
	    case android.R.id.home:
	        finish();
	        break;
	    case R.id.menu_share_provider_browser:
	        Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
	        startActivity(intentBrowser);
	        break;
	    case R.id.menu_share_provider_mail:
	        Uri uri = Uri.parse("mailto:");
	        Intent intentMail = new Intent(Intent.ACTION_SENDTO, uri);
	        intentMail.putExtra(Intent.EXTRA_SUBJECT, subject);
	        intentMail.putExtra(Intent.EXTRA_TEXT, subject +"\n" + link);
	        startActivity(Intent.createChooser(intentMail, getString(R.string.activity_news_detail_menu_mail)));
	        break;
	    case R.id.menu_share_provider_evernote:
	        Intent intentEvernote = new Intent();
	        intentEvernote.setAction("com.evernote.action.CREATE_NEW_NOTE");
	        intentEvernote.putExtra(Intent.EXTRA_TITLE, subject);
	        // The note body gets the article HTML with its tags removed.
	        intentEvernote.putExtra(Intent.EXTRA_TEXT, subject + "\n" + link +"\n" + htmlTagRemover(encoded));
	        // Started only if some activity resolves this custom action; otherwise a toast is
	        // shown.
	        if (checkImplicitIntent(this, intentEvernote)) {
	            startActivity(intentEvernote);	        	
	        }
	        else {
	        	Toast.makeText(this, getString(R.string.activity_news_detail_menu_evernote_error), Toast.LENGTH_SHORT).show();
	        }
	        break;
	    case R.id.menu_share_provider_share:
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        shareIntent.putExtra(Intent.EXTRA_TEXT, subject + "\n" + link);
	        startActivity(shareIntent);
	        break;
	    default:
	        r = super.onOptionsItemSelected(item);
	        break;
	    }
	    
		return r;
	}

	private void showTextSizeDialog() {
		// The flag blocks reopening. A background thread clears it 500 ms after dismissal, so a
		// tap arriving within that time is ignored.
		if (!mIsShowTextDialog) {
			mIsShowTextDialog = true;
			new TextSizePopupMenu(this)
			.setSeekBarListener(new TextSizePopupMenu.OnSeekChangeListener() {
				@Override
				public void onSeekChange(int size) {
					mTextSize = size;
					// Only pager children 0 to 2 are resized; these are child indices, not item
					// positions. Pages built later take their size from mTextSize.
					setWebViewSize(0, size);
					setWebViewSize(1, size);
					setWebViewSize(2, size);
				}
				@Override
				public void onDismiss() {
	     			(new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mIsShowTextDialog = false;
						}
					})).start();
				}
				
			})
			.setSaveSize(TextSizePopupMenu.PREFERENCES_SAVE_NEWS)
			.show(findViewById(MENU_TEXTSIZE));
		}
	}

	private void setWebViewSize(int position, int size) {
		// getChildAt returns null past the child count, so having fewer than three live pages is
		// handled by the null check.
		NewsWebView newsWebView = (NewsWebView)mVerticalViewPager.getChildAt(position);
		if (newsWebView != null) {
			newsWebView.setBaseTextSize(size);
		}
		
	}
	
    /**
     * The non-greedy pattern removes each tag separately, so "<p>a</p>" becomes "a"; because "."
     * does not match line breaks, a tag spread across lines is left in place.
     */
    public static String htmlTagRemover(String src) {
    	return src.replaceAll("<.+?>", "");
    }

    /**
     * True when at least one activity matches the intent (queried with flags 0).
     */
    public static boolean checkImplicitIntent(Context context, Intent intent) {
        boolean ret = false;
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
        if (apps.size() > 0) {
            ret = true;
        }        
        return ret;
    }

	public int getTextSize() {
		return mTextSize;
	}
}
