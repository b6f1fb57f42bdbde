/*
 * Runs the main reading screen: one swipeable page per category, a tab strip, a side drawer
 * listing the categories plus a settings entry, a sliding update bar and an ad fragment. onCreate
 * builds the pages from the category list passed in the intent, or from OpmlUtil when none is
 * passed, and ties the tab strip and the drawer to the same ViewPager. onResume applies the text
 * size and preview preferences to every page and reloads the pages when the reload flag is set. It
 * then refreshes the drawer's unread state, checks the remote OPML for changes, may show the
 * evaluation dialog and refreshes the drawer's time label. showUpdate and endUpdate slide the
 * update bar in and out around the UpdateFragment's work, and the update time that showUpdate
 * stores drives updateChannelCheck's three-hour rule.
 */
package jp.talvolix.android.MakotoReader;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import jp.talvolix.android.MakotoReader.adapter.ChannelFragmentPagerAdapter;
import jp.talvolix.android.MakotoReader.adapter.DrawerListAdapter;
import jp.talvolix.android.MakotoReader.api.GetHttpTask;
import jp.talvolix.android.MakotoReader.dialog.EvaluateDialog;
import jp.talvolix.android.MakotoReader.dialog.TextSizePopupMenu;
import jp.talvolix.android.MakotoReader.fragment.AdFragment;
import jp.talvolix.android.MakotoReader.fragment.ChannelFragment;
import jp.talvolix.android.MakotoReader.fragment.UpdateFragment;
import jp.talvolix.android.MakotoReader.layout.AnimationListenerAdapter;
import jp.talvolix.android.MakotoReader.layout.BaseFragmentActivity;
import jp.talvolix.android.MakotoReader.model.ChannelPageItem;
import jp.talvolix.android.MakotoReader.model.DrawerItem;
import jp.talvolix.android.MakotoReader.opml.Category;
import jp.talvolix.android.MakotoReader.opml.CategoryHead;
import jp.talvolix.android.MakotoReader.opml.OpmlUtil;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager;
import jp.talvolix.android.MakotoReader.provider.db.UnReadDBTask;
import jp.talvolix.android.MakotoReader.sc.SiteCatalyst;
import jp.talvolix.android.MakotoReader.util.CheckEthernet;
import jp.talvolix.android.MakotoReader.util.FileUtil;
import jp.talvolix.android.MakotoReader.util.MobileCheck;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaUtil;
import jp.talvolix.android.MakotoReader.util.TargaValue;

public class ChannelActivity extends BaseFragmentActivity {

	/**
	 * Item id of the text size action, added in onCreateOptionsMenu and matched in
	 * onOptionsItemSelected.
	 */
	private final static int MENU_TEXTSIZE = 0;

	private SiteCatalyst mSiteCatalyst;// Site Catalyst
	private ViewPager mViewPager;

	/**
	 * Categories in page order: index i is ViewPager page i and drawer list position i + 1,
	 * because the drawer list has a header view at position 0.
	 */
	private ArrayList<Category> mCategoryArrayList = new ArrayList<Category>();
	private CategoryHead mCategoryHead = null;
	private ChannelFragmentPagerAdapter mChannelFragmentPagerAdapter = null;
	private TargaPreferences mTargaPreferences = null;
	/**
	 * When true, onResume calls onCheckRead(true) on the page currently shown.
	 */
	private boolean mIsFirstLoad = false;
	/**
	 * Loaded from preferences in onCreate; while true, the next endUpdate opens the drawer and
	 * stores false, so this happens once.
	 */
	private boolean mIsFirstView = true;
	private DrawerLayout mMainLayout = null;
	private LinearLayout mDrawerLayout = null;
	private View mDrawerHeader = null;
	private TextView mDrawerTextView = null;
	private DrawerListAdapter mDrawerListAdapter = null;
	private ActionBarDrawerToggle mActionBarDrawerToggle = null;
	/**
	 * Volatile because the text size popup's dismiss handler clears it on a background thread,
	 * while the UI thread reads it.
	 */
	private volatile boolean mIsShowTextDialog = false;// 文字サイズダイアログ
	private UpdateFragment mUpdateFragment = null;// 更新フラグメント
	private LinearLayout mUpdateLayout = null;

	private AlertDialog mEvaluateDialog;
	/**
	 * Last selected tab; it starts at 0 to match the first page, so reselecting the first tab
	 * scrolls its list to the top.
	 */
	private int mPagePosition = 0;
	private AdFragment mAdFragment;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 文字サイズ
		MenuItem textItem = menu.add(0, MENU_TEXTSIZE, 0, "文字サイズ");

		MenuItemCompat.setShowAsAction(textItem,
				MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		textItem.setIcon(R.drawable.ic_menu_letter);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the item first and consumes the home button; only items it
		// declines are matched by id. The method returns true in every case.
		if (!mActionBarDrawerToggle.onOptionsItemSelected(item)) {
			switch (item.getItemId()) {
			case MENU_TEXTSIZE:
				showTextSizeDialog();
				break;
			}
		}
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mActionBarDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mActionBarDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_channel);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// The transaction begun above stays open until the ad fragment may be hidden, and it is
		// committed once near the end of onCreate.
		mUpdateFragment = (UpdateFragment) fm
				.findFragmentById(R.id.activity_update_fragment);
		mUpdateLayout = (LinearLayout) findViewById(R.id.activity_channel_update_layout);
		mMainLayout = (DrawerLayout) findViewById(R.id.activity_channel_main_layout);
		// The open and close callbacks change the action bar title and invalidate the options menu
		// so that it is rebuilt.
		mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mMainLayout,
				R.drawable.ic_drawer, R.string.activity_channel_drawer_open,
				R.string.activity_channel_drawer_close) {

			@Override
			public void onDrawerClosed(View drawerView) {
				getSupportActionBar().setTitle(
						getString(R.string.activity_channel_drawer_open));
				ActivityCompat.invalidateOptionsMenu(ChannelActivity.this);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(
						getString(R.string.activity_channel_drawer_close));
				ActivityCompat.invalidateOptionsMenu(ChannelActivity.this);
			}
		};
		mMainLayout.setDrawerListener(mActionBarDrawerToggle);

		//Preference
		mTargaPreferences = new TargaPreferences(this);
		mIsFirstView = mTargaPreferences.getChannelFirst();
		mSiteCatalyst = new SiteCatalyst(this);

		// Start
		mViewPager = (ViewPager) findViewById(R.id.activity_channel_pager);
		mViewPager.setCurrentItem(0);

		mChannelFragmentPagerAdapter = new ChannelFragmentPagerAdapter(
				getSupportFragmentManager());
		// A caller may pass the already parsed categories and head in the intent; otherwise both
		// are read through OpmlUtil. mCategoryHead is dereferenced below with no null check, so
		// one of the two paths has to set it.
		mCategoryArrayList = (ArrayList<Category>) getIntent()
				.getSerializableExtra(TargaValue.INTENT_FIRST_CATEGORY);
		mCategoryHead = (CategoryHead) getIntent().getSerializableExtra(
				TargaValue.INTENT_FIRST_CATEGORY_HEAD);
		if (mCategoryArrayList == null) {
			OpmlUtil aOpmlUtil = new OpmlUtil(this);
			mCategoryArrayList = (ArrayList<Category>) aOpmlUtil.getCategoryList();
			mCategoryHead = aOpmlUtil.getCategoryHead();
		}

		// The label is the update-time prefix string followed by the formatted stored update time;
		// every page item and the drawer header receive this same text.
		String aUpdateTime = getString(R.string.drawer_channel_head_time) + TargaUtil.formatCourseTime(mTargaPreferences.getUpdateTime());
		// The ad file names are derived once here and copied into every page item.
		String ktbName = FileUtil.getFileName(mCategoryHead.getAdPlusKTBUrl());
		String beaconName = FileUtil.getFileName(mCategoryHead.getAdPlusBeaconUrl());

		ChannelPageItem aChannelPageItem;
		Bundle aBundle;
		ChannelFragment aChannelFragment;
		mChannelFragmentPagerAdapter.setTextSize(mTargaPreferences.getTextSizeChannel());
		// Each category becomes one ChannelFragment whose arguments hold a serialized
		// ChannelPageItem; the category title doubles as the tab title.
		for (Category category : mCategoryArrayList) {
			aChannelPageItem = new ChannelPageItem();
			aChannelPageItem.id = category.getId();
			aChannelPageItem.title = category.getTitle();
			aChannelPageItem.url = category.getXmlUrl();
			aChannelPageItem.updateTime = aUpdateTime;
			aChannelPageItem.scCategoryId = category.getSc_category_id();
			aChannelPageItem.messagePlus = mCategoryHead.getMessagePlusUrl();
			aChannelPageItem.ktbName = ktbName;
			aChannelPageItem.beaconName = beaconName;

			aBundle = new Bundle();
			aBundle.putSerializable(TargaValue.INTENT_CHANNEL_ITEM, aChannelPageItem);
			aChannelFragment = new ChannelFragment();
			aChannelFragment.setArguments(aBundle);
			mChannelFragmentPagerAdapter.addItem(aChannelFragment,
					aChannelPageItem.title);
		}

		mViewPager.setAdapter(mChannelFragmentPagerAdapter);

		// Title Strip
		PagerSlidingTabStrip aTabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_channel_pager_title);
		aTabStrip.setIndicatorColor(getResources().getColor(
				R.color.targa_title_line_color_read));
		aTabStrip.setViewPager(mViewPager);
		aTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Selecting the tab that is already current scrolls that channel's list to the top
				// instead of counting as a page change. mPagePosition must be updated after this
				// check, or every selection would look like a repeat.
				if (mPagePosition == position) {
					ChannelFragment aChannelFragment = (ChannelFragment) mChannelFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
					if (aChannelFragment != null) {
						aChannelFragment.listViewTop();
					}
				} else {
					pageChange(position);
				}
				mPagePosition = position;
			}
		});

		// Side menu
		mDrawerLayout = (LinearLayout) findViewById(R.id.layout_drawer_main);
		mDrawerLayout.setClickable(true);
		ListView aListView = (ListView) findViewById(R.id.layout_drawer_listview);
		// getHeader has to run before the next line, because that call is what assigns
		// mDrawerTextView.
		aListView.addHeaderView(getHeader());
		mDrawerTextView.setText(aUpdateTime);

		final List<DrawerItem> titleList = new ArrayList<DrawerItem>();
		for (Category category : mCategoryArrayList) {
			titleList.add(new DrawerItem(category.getId(), category.getTitle(),
					0));
		}
		// The settings entry, id -1, follows the categories. With three categories titleList has
		// four entries: the header is at list position 0, the categories at 1 to 3 and settings at
		// 4, which equals titleList.size().
		titleList.add(new DrawerItem(-1, getString(R.string.drawer_channel_settings), 0));

		mDrawerListAdapter = new DrawerListAdapter(this, titleList);
		aListView.setAdapter(mDrawerListAdapter);
		aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == titleList.size()) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(),
							SettingsActivity.class);
					startActivity(intent);
				} else {
					// Subtracting one skips the header row, so list position 1 opens page 0.
					mViewPager.setCurrentItem(position - 1);
				}
				mMainLayout.closeDrawers();
			}
		});

		// The ad fragment comes from the layout; when MobileCheck reports not mobile, it is hidden
		// in the same transaction.
		mAdFragment = (AdFragment) getSupportFragmentManager().findFragmentById(
				R.id.activity_channel_fragment_admob);
		if (!MobileCheck.isMobile(this)) {
			fragmentTransaction.hide(mAdFragment);
		}

		fragmentTransaction.commit();

		// The first page is reported directly, because the tab listener's onPageSelected is not
		// delivered for the page shown initially.
		pageChange(0);
	}

	/**
	 * Inflates the drawer header once and caches it, along with its title view; the header button
	 * closes the drawer and starts an update through showUpdate.
	 */
	private View getHeader() {
		if (mDrawerHeader == null) {
			mDrawerHeader = getLayoutInflater().inflate(
					R.layout.layout_drawer_header, null);
			mDrawerTextView = (TextView) mDrawerHeader
					.findViewById(R.id.layout_drawer_header_title);

			Button button = (Button) mDrawerHeader
					.findViewById(R.id.layout_drawer_header_button);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMainLayout.closeDrawers();
					showUpdate();
				}
			});
		}
		return mDrawerHeader;
	}

	/**
	 * The menu key toggles the drawer and returns false; every other key returns the superclass
	 * result.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean aRtnValue = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mMainLayout.isDrawerOpen(mDrawerLayout)) {
				mMainLayout.closeDrawers();
			} else {
				mMainLayout.openDrawer(mDrawerLayout);
			}
		} else {
			aRtnValue = super.onKeyDown(keyCode, event);
		}

		return aRtnValue;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 設定ファイルがない場合
		if (!mTargaPreferences.isAllSettings() && CheckEthernet.isEth(this) > CheckEthernet.NO_NETWORK) {
			startFirstActivity();
		}

		if (CheckEthernet.isEth(this) == CheckEthernet.NO_NETWORK) {
			Toast toast = Toast.makeText(this, getString(R.string.activity_channel_network_error), Toast.LENGTH_SHORT);
			toast.show();
		}

		// The page is taken from the adapter at the ViewPager's current index.
		if (mIsFirstLoad) {
			ChannelFragment aChannelFragment = (ChannelFragment) mChannelFragmentPagerAdapter.getItem(mViewPager.getCurrentItem());
			aChannelFragment.onCheckRead(true);
		}
		// The reload flag is read once, applied to every page, then cleared below, so a requested
		// reload happens on one resume only.
		boolean aIsReload = mTargaPreferences.getReLoad();
		// Text size and preview are read through a fresh preferences instance and pushed to every
		// fragment the adapter returns.
		TargaPreferences preferences = new TargaPreferences(this);
		int size = preferences.getTextSizeChannel();
		boolean isPreview = preferences.isPreview();
		ChannelFragment aChannelFragment;

		for (int i = 0; i < mChannelFragmentPagerAdapter.getCount(); i++) {
			aChannelFragment = (ChannelFragment) mChannelFragmentPagerAdapter.getItem(i);
			if (aChannelFragment != null) {
				aChannelFragment.setTextSize(size);
				aChannelFragment.setPreview(isPreview);
				if (aIsReload) {
					aChannelFragment.setData(true);
				}
			}
		}
		mTargaPreferences.setReLoad(false);
		
		// These four steps run on every resume, after the pages are updated.
		updateUnread();
		checkChannel();
		evaluateDialog();
		setDrawerTime();
	}

	/**
	 * チャンネルリストを設定
	 * 
	 * @param position
	 * @param isClear
	 */
	public void setChannelData(int position, boolean isClear) {
		// Reloads one page and replaces its time label with one built from the stored update time
		// as it is now.
		ChannelFragment aChannelFragment = (ChannelFragment) mChannelFragmentPagerAdapter.getItem(position);
		if (aChannelFragment != null) {
			aChannelFragment.setData(isClear);
			String aUpdateTime = getString(R.string.drawer_channel_head_time) + TargaUtil.formatCourseTime(mTargaPreferences.getUpdateTime());
			aChannelFragment.updateTime(aUpdateTime);
		}
	}

	public void setDrawerTime() {
		mDrawerTextView.setText(getString(R.string.drawer_channel_head_time) + TargaUtil.formatCourseTime(mTargaPreferences.getUpdateTime()));
	}

	/**
	 * Queries the news provider at the no_read path; UnReadDBTask hands the resulting drawer items
	 * to mUnReadDBTaskListener, which passes them to the drawer adapter.
	 */
	public void updateUnread() {
		new UnReadDBTask(this)
				.setTaskListener(mUnReadDBTaskListener)
				.execute(
						Uri.parse(NewsManager.NewsDB.CONTENT_URI_NEWS
								+ "/no_read"));
	}

	private UnReadDBTask.TaskListener mUnReadDBTaskListener = new UnReadDBTask.TaskListener() {

		@Override
		public void onFinish(List<DrawerItem> list) {
			mDrawerListAdapter.setRead(list);
		}

	};

	/**
	 * The evaluation dialog is shown from onResume, so it is dismissed here; the same instance is
	 * shown again if still due on the next resume.
	 */
	public void onPause() {
		super.onPause();
		if (mEvaluateDialog != null) {
			mEvaluateDialog.dismiss();
		}
	}

	/**
	 * The OPML is fetched only when the check preference is on and a network is available.
	 */
	private void checkChannel() {
		if (mTargaPreferences.isOpmlCheck() && CheckEthernet.isEth(this) > CheckEthernet.NO_NETWORK) {
			new GetHttpTask(this).setTaskListener(mTaskListener).execute(
					getString(R.string.app_url_opml));
		}
	}

	private GetHttpTask.TaskListener mTaskListener = new GetHttpTask.TaskListener() {

		@Override
		public void onFinish(String xml) {
			OpmlUtil aOpmlUtil = new OpmlUtil(ChannelActivity.this);
			// Newlines are stripped from both before comparing with the stored OPML, so a feed that
			// differs only in line breaks does not count as changed.
			xml = xml.replaceAll("\n", "");
			String aOldXml = aOpmlUtil.getOpml().replaceAll("\n", "");
			// On any difference, allSettings is cleared first, so even if the dialog is never
			// confirmed, the next onResume with a network calls startFirstActivity.
			if (!aOldXml.equals(xml)) {
				mTargaPreferences.setAllSettings(false);
				new AlertDialog.Builder(ChannelActivity.this)
						.setTitle(getString(R.string.dialog_opml_check_title))
						.setMessage(
								getString(R.string.dialog_opml_check_message))
						.setPositiveButton(
								getString(R.string.dialog_opml_check_close),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										startFirstActivity();
									}
								}).show();
			}
		}
	};

	/**
	 * CLEAR_TOP with NEW_TASK brings up FirstActivity, and finish removes this screen.
	 */
	private void startFirstActivity() {
		Intent intent = new Intent();
		intent.setClass(ChannelActivity.this, FirstActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	public void pageChange(int position) {
		// ページ変更の度に通知
		if (position <= mCategoryArrayList.size() - 1) {
			Category aCategory = mCategoryArrayList.get(position);
			// The ad check repeats on every page change with the same file names that onCreate
			// derives.
			if (MobileCheck.isMobile(this)) {
				mAdFragment.checkAd(FileUtil.getFileName(mCategoryHead
						.getAdPlusKTBUrl()), FileUtil.getFileName(mCategoryHead
						.getAdPlusBeaconUrl()));
			}
			// Site Catalyst
			mSiteCatalyst.startTrackIndex(aCategory.getSc_category_id(), aCategory.getTitle(), aCategory.getXmlUrl());
		}
	}

	/**
	 * Shown only while evaluation is not ended and the market check is set; the dialog is built on
	 * first use and reused afterwards.
	 */
	private void evaluateDialog() {
		if (!mTargaPreferences.isEndEvaluate() && mTargaPreferences.isMarketCheck()) {
			if (mEvaluateDialog == null) {
				mEvaluateDialog = new EvaluateDialog(this).create();
			}
			mEvaluateDialog.show();
		}
	}

	private void showTextSizeDialog() {
		// 文字サイズダイアログ
		if (!mIsShowTextDialog) {
			mIsShowTextDialog = true;
			new TextSizePopupMenu(this).setSeekBarListener(
					new TextSizePopupMenu.OnSeekChangeListener() {
						@Override
						public void onSeekChange(int type) {
							// The adapter keeps the new size as well as every fragment it returns.
							mChannelFragmentPagerAdapter.setTextSize(type);
							for (int i = 0; i < mChannelFragmentPagerAdapter
									.getCount(); i++) {
								ChannelFragment aChannelFragment = (ChannelFragment) mChannelFragmentPagerAdapter
										.getItem(i);
								if (aChannelFragment != null) {
									aChannelFragment.setTextSize(type);
								}
							}
						}

						@Override
						public void onDismiss() {
							// The flag is cleared 500 ms after dismissal, so menu taps within that
							// time do not open another popup.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									mIsShowTextDialog = false;
								}
							}).start();
						}
					}).setSaveSize(TextSizePopupMenu.PREFERENCES_SAVE_CHANNEL).show(
					findViewById(MENU_TEXTSIZE));
		}
	}

	/**
	 * 記事の更新の終了
	 */
	public void endUpdate() {
		// The height is negated so the margin moves from 0 to -height, sliding the bar up out of
		// view before it is set to GONE.
		final int height = (int) -getResources().getDimension(
				R.dimen.update_layout_hight);
		// Because height is negative, the margin goes from 0 at time 0 to -height at time 1; with
		// a dimension of 100 the margin is -50 halfway.
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime,
					Transformation t) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUpdateLayout
						.getLayoutParams();
				layoutParams.topMargin = (int) (height * interpolatedTime);
				mUpdateLayout.setLayoutParams(layoutParams);
			}
		};
		animation.setDuration(500);
		// At the end the bar is set to GONE, and on the first view the drawer is opened once.
		animation.setAnimationListener(new AnimationListenerAdapter() {

			@Override
			public void onAnimationEnd(Animation animation) {
				mUpdateLayout.setVisibility(View.GONE);
				if (mIsFirstView) {
					mMainLayout.openDrawer(mDrawerLayout);
					mTargaPreferences.setChannelFirst(false);
				}
				mIsFirstView = false;
			}
		});
		mUpdateLayout.startAnimation(animation);
		// updateUnread runs at once, without waiting for the animation to finish.
		updateUnread();
	}

	/**
	 * 記事を更新
	 */
	public void showUpdate() {
		// Does nothing while UpdateFragment reports that an update is running.
		if (!mUpdateFragment.isUpdate()) {
			// The time is stored when the update starts; updateChannelCheck and the time labels
			// read this value.
			mTargaPreferences.setUpdateTime(System.currentTimeMillis());

			final int height = (int) getResources().getDimension(
					R.dimen.update_layout_hight);
			Animation animation = new Animation() {
				@Override
				protected void applyTransformation(float interpolatedTime,
						Transformation t) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUpdateLayout
							.getLayoutParams();
					// The top margin slides from -height to 0, revealing the update bar from above.
					// At interpolatedTime 0.5 with height 100 the margin is -50.
					layoutParams.topMargin = -(height - (int) (height * interpolatedTime));
					mUpdateLayout.setLayoutParams(layoutParams);
				}
			};
			animation.setDuration(500);
			animation.setAnimationListener(new AnimationListenerAdapter() {

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			mUpdateLayout.startAnimation(animation);

			// The bar is made visible right after the animation starts; the first frame puts its
			// margin at -height, above the view.
			mUpdateLayout.setVisibility(View.VISIBLE);
			// All categories and the message URL go to UpdateFragment; endUpdate slides the bar
			// out again.
			mUpdateFragment.startUpdate(mCategoryArrayList,
					mCategoryHead.getMessagePlusUrl());
		}
	}

	/**
	 * チャンネルの更新がかかったかチェックし、更新
	 * 
	 * @param categoryId
	 */
	public void updateChannelCheck(int categoryId) {
		// The update runs only when the id is that of the category on the current page.
		// It also needs the last update to be more than 10800000 ms (3 hours) old, or the settings
		// to be incomplete. For example, an update at time T is repeated only once the clock
		// passes T + 10800000.
		if (categoryId == mCategoryArrayList.get(
				mViewPager.getCurrentItem()).getId()
				&& (mTargaPreferences.getUpdateTime() + 10800000 < System
						.currentTimeMillis() || !mTargaPreferences
						.isAllSettings())) {
			showUpdate();
		}
	}

	/**
	 * Returns the drawer header's text, which onCreate and setDrawerTime fill with the formatted
	 * update label.
	 */
	public String getUpdateTime() {
		return mDrawerTextView.getText().toString();
	}

	/**
	 * Delegates to UpdateFragment, the same check that showUpdate uses as its guard.
	 */
	public boolean isUpdate() {
		return mUpdateFragment.isUpdate();
	}

}
