/*
 * Shows one channel's news as a pull-to-refresh list and grows it page by page. The first page and
 * any reload come from the database through SelectDBTask, whose URI carries the channel id and a
 * row limit that scales with mReadNo, the number of pages loaded. When the last row becomes
 * visible, getOldData fetches the next feed file over the network with GetChannelTask, or reads
 * more rows from the database when offline, and appends only items whose link is not already
 * listed. onResume chooses between a full reload and a merge of read flags into the items already
 * shown. Calls to the hosting activity cast it to ChannelActivity and ignore any exception.
 */
package jp.talvolix.android.MakotoReader.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.talvolix.android.MakotoReader.ChannelActivity;
import jp.talvolix.android.MakotoReader.NewsDetailActivity;
import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.ad.MessagePlus;
import jp.talvolix.android.MakotoReader.adapter.NewsListAdapter;
import jp.talvolix.android.MakotoReader.api.GetChannelTask;
import jp.talvolix.android.MakotoReader.model.ChannelPageItem;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.provider.db.NewsDBAccess;
import jp.talvolix.android.MakotoReader.provider.db.NewsManager;
import jp.talvolix.android.MakotoReader.provider.db.SelectDBTask;
import jp.talvolix.android.MakotoReader.provider.db.SelectDBTask.TaskListener;
import jp.talvolix.android.MakotoReader.rss.RssParser;
import jp.talvolix.android.MakotoReader.util.CheckEthernet;
import jp.talvolix.android.MakotoReader.util.TargaValue;

public class ChannelFragment extends ListFragment {

	//view
	private ProgressBar mLoadProgressBar = null;

	// データ
	private ArrayList<NewsItem> mNewsList = null;
	/**
	 * Inflated once by getFooter and reused, so removeFooterView is given the same instance that
	 * addFooterView added.
	 */
	private View mListFooter = null;
	private ListView mListView = null;
	private ChannelPageItem mChannelPageItem = null;
	private PullToRefreshListView mPullToRefreshListView = null;
	private NewsDBAccess mNewsDBAccess = null;
	private TextView mUpdateTime = null;

	// 読み込み済みページ数
	private int mReadNo = 1;
	/**
	 * Chooses in onResume between a full reload (false) and a read-flag merge (true); onResume
	 * sets it true, so only the first resume, or one after onCheckRead(false), reloads the list.
	 */
	private boolean mIsCheckRead = false;
	/**
	 * Default text size, saved and restored with mReadNo and mPreview so a recreated fragment
	 * keeps its display settings.
	 */
	private int mBaseTextSize = 14;
	private boolean mPreview = false;

	// key
	private static final String PAGE_READ_NO = "PAGE_READ_NO";
	private static final String BASE_TEXT_SIZE = "BASE_TEXT_SIZE";
	private static final String LIST_PREVIEW = "LIST_PREVIEW";
	/**
	 * These values match the ids the support ListFragment uses to find its list and progress
	 * containers in a custom layout, so the containers in this layout are given them.
	 */
	private static final int INTERNAL_LIST_CONTAINER_ID = 0x00ff0003;
	private static final int INTERNAL_PROGRESS_CONTAINER_ID = 0x00ff0002;

	/**
	 * 状態保存
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saving the page count lets a recreated view decide whether the "load more" footer is
		// still needed.
		outState.putInt(PAGE_READ_NO, mReadNo);
		outState.putInt(BASE_TEXT_SIZE, mBaseTextSize);
		outState.putBoolean(LIST_PREVIEW, mPreview);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Defaults match the field initialisers, so a bundle without these keys behaves like a
			// fresh fragment.
			mReadNo = savedInstanceState.getInt(PAGE_READ_NO, 1);
			mBaseTextSize = savedInstanceState.getInt(BASE_TEXT_SIZE, 14);
			mPreview = savedInstanceState.getBoolean(LIST_PREVIEW);
		}

		mNewsDBAccess = new NewsDBAccess(getActivity());

		View v = inflater.inflate(R.layout.fragment_channel, null);
		// The cast assumes the progress bar sits directly inside a LinearLayout in
		// fragment_channel.
		mLoadProgressBar = (ProgressBar) v.findViewById(android.R.id.progress);
		((LinearLayout) mLoadProgressBar.getParent())
		        .setId(INTERNAL_PROGRESS_CONTAINER_ID);

		mPullToRefreshListView = (PullToRefreshListView) v
		        .findViewById(R.id.fragment_channel_list);
		mPullToRefreshListView
		        .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			        @Override
			        public void onRefresh(
			                PullToRefreshBase<ListView> refreshView) {
				        // リスト更新
				        startUpdate();
				        // 0.5秒後に終了
				        new Handler().postDelayed(new Runnable() {
					        @Override
					        public void run() {
						        mPullToRefreshListView.onRefreshComplete();
					        }
				        }, 500);
			        }
		        });
		mPullToRefreshListView
		        .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			        @Override
			        public void onLastItemVisible() {
				        getOldData();
			        }
		        });

		ListView lv = mPullToRefreshListView.getRefreshableView();
		// Only pages 1 to 3 exist, so the footer is left off once three pages are loaded.
		if (mReadNo < 3) {
			lv.addFooterView(getFooter());
		}

		((LinearLayout) mPullToRefreshListView.getParent())
		        .setId(INTERNAL_LIST_CONTAINER_ID);

		// The channel item argument is required; its update time is shown at once below.
		mChannelPageItem = (ChannelPageItem) getArguments().get(
		        TargaValue.INTENT_CHANNEL_ITEM);

		mUpdateTime = (TextView) v.findViewById(R.id.pull_to_refresh_sub_text);
		mUpdateTime.setVisibility(View.VISIBLE);
		mUpdateTime.setText(mChannelPageItem.updateTime);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView = getListView();
	}

	@Override
	public void onPause() {
		super.onPause();
		NewsListAdapter adapter = (NewsListAdapter) getListAdapter();

		if (adapter != null) {
			adapter.requestCancel();
		}
	}

	/**
	 * データー取得
	 */
	public void setData(boolean isClear) {
		// A clear goes back to one page only when more were loaded, and puts the footer back so
		// older pages can be fetched again.
		if (isClear && mReadNo != 1) {
			mReadNo = 1;

			if (mPullToRefreshListView != null) {
				ListView list = mPullToRefreshListView.getRefreshableView();
				if (list.getFooterViewsCount() == 1) {
					list.addFooterView(getFooter());
				}
			}
		}

		// データ取得
		if (mPullToRefreshListView != null) {
			// Uses the select listener, so mNewsList is replaced by the query result and setList
			// rebuilds the adapter.
			setDbData(mSelectTaskListener);
		}
	}

	/**
	 * DBデータ取得
	 */
	private void setDbData(TaskListener iListener) {
		if (mChannelPageItem != null) {
			// The last segment is mReadNo times the per-page limit, so loading more pages enlarges
			// one query instead of offsetting it; with mReadNo 2 it asks for two pages' worth of
			// rows.
			Uri url = Uri.parse(NewsManager.NewsDB.CONTENT_URI_NEWS_GROUP
			        + "/" + mChannelPageItem.id + "/" + mReadNo * TargaValue.NEWS_DB_READ_LIMIT);
			new SelectDBTask(getActivity())
			        .setTaskListener(iListener)
			        .execute(url);
		}
	}

	/**
	 * データをリストに設定
	 */
	@SuppressWarnings("deprecation")
	private void setList() {
		// Any exception leaves the list as it was and skips the remaining steps, including
		// updateChannel.
		try {
			if (mNewsList == null) {
				mNewsList = new ArrayList<NewsItem>();
			}
			NewsListAdapter newsListAdapter = new NewsListAdapter(
			        getActivity(), mNewsList);
			newsListAdapter.setBaseTextSize(mBaseTextSize);
			newsListAdapter.setPreview(mPreview);
			// The adapter wraps mNewsList itself, so later addAll calls in the listeners show up
			// through notifyDataSetChanged; with no items no adapter is set.
			if (mNewsList.size() > 0) {
				setListAdapter(newsListAdapter);
			}
			mLoadProgressBar.setVisibility(View.GONE);
			listInvalidate();
			mPullToRefreshListView.onRefreshComplete();
			// Tells the activity this channel's list has been loaded.
			updateChannel();
		} catch (Exception e) {
		}
	}

	/**
	 * リストのフッターを取得
	 */
	private View getFooter() {
		if (mListFooter == null) {
			mListFooter = getActivity().getLayoutInflater().inflate(
			        R.layout.fragment_news_footer, null);
		}
		return mListFooter;
	}

	/**
	 * リストのクリックイベント
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent intent = new Intent();
		intent.setClass(getActivity(), NewsDetailActivity.class);
		intent.putExtra(TargaValue.INTENT_NEWS_DATA, mChannelPageItem);
		// Subtracts one from the list-view position to index into mNewsList; the whole list goes
		// along with it.
		intent.putExtra(TargaValue.INTENT_NEWS_POSITION, position - 1);
		intent.putExtra(TargaValue.INTENT_NEWS_DETAIL, mNewsList);

		startActivity(intent);
	}

	/**
	 * 過去のニュースを取得
	 */
	private void getOldData() {
		String channelUrl = null;

		// 次のページ数取得
		if (mReadNo == 1) {
			// Derives the page file from the channel URL, for example "news.xml" becomes
			// "news_2.xml"; replace changes every ".xml" in the URL.
			channelUrl = mChannelPageItem.url.replace(".xml", "_2.xml");
		} else if (mReadNo == 2) {
			channelUrl = mChannelPageItem.url.replace(".xml", "_3.xml");
		} else {
			// 3ページ以降のデータは取得しない
			return;
		}
		// Advanced before the fetch starts; the network error path decrements it again so the same
		// page is retried.
		mReadNo++;

		int isEth = CheckEthernet.isEth(getActivity());

		// Offline, more rows are read from the database with the already increased limit instead
		// of downloading the page.
		if (isEth == CheckEthernet.NO_NETWORK) {
			setDbData(mOfflineReadTaskListener);
		} else {
			List<String> lists = new ArrayList<String>(1);
			lists.add(channelUrl);

			new GetChannelTask(getActivity())
			        .setTaskListener(mOldMultiTaskListener)
			        .execute(lists);
		}

	}

	/**
	 * 表示中のリストと重複する記事を除く
	 */
	private ArrayList<NewsItem> checkWearData(ArrayList<NewsItem> iNewsList) {
		// Removes items in place from the given list and returns that same list; an item counts as
		// a duplicate when its link equals the link of any non-null item already shown.
		Iterator<NewsItem> itr = iNewsList.iterator();
		while (itr.hasNext()) {
			NewsItem listItem = itr.next();
			for (NewsItem nowItem : mNewsList) {
				if (nowItem != null) {
					if (listItem.link.equals(nowItem.link)) {
						itr.remove();
						break;
					}
				}
			}
		}
		return iNewsList;
	}

	/**
	 * リストの書き直し
	 */
	private void listInvalidate() {
		NewsListAdapter newsListAdapter = (NewsListAdapter) getListAdapter();
		if (newsListAdapter != null) {
			newsListAdapter.notifyDataSetChanged();
		}

		if (mListView != null) {
			// invalidateViews redraws the visible rows, so text size and preview changes apply to
			// rows already on screen.
			mListView.invalidateViews();
		}

	}

	/**
	 * 記事を既読にすかチェック
	 */
	public void onCheckRead(boolean isCheck) {
		mIsCheckRead = isCheck;
	}

	@Override
	public void onResume() {
		super.onResume();
		// After the first resume only read flags are refreshed, which keeps appended pages and the
		// scroll position.
		if (mIsCheckRead) {
			setDbData(mReadTaskListener);
		} else {
			setDbData(mSelectTaskListener);
		}
		mIsCheckRead = true;
		setUpdateTime();
	}

	/**
	 * テキストサイズ変更
	 */
	public void setTextSize(int size) {
		mBaseTextSize = size;
		NewsListAdapter adapter = (NewsListAdapter) getListAdapter();

		if (adapter != null) {
			adapter.setBaseTextSize(size);
			listInvalidate();
		}
	}

	/**
	 * プレビュー表示設定
	 */
	public void setPreview(boolean isShow) {
		mPreview = isShow;
		NewsListAdapter adapter = (NewsListAdapter) getListAdapter();

		if (adapter != null) {
			adapter.setPreview(mPreview);
			listInvalidate();
		}
	}

	/**
	 * 更新時刻を画面の更新
	 */
	public void updateTime(String updateTime) {
		// Writes the time into the shared channel item and the header text; the fragment must have
		// a view.
		mChannelPageItem.updateTime = updateTime;

		mUpdateTime = (TextView) getView().findViewById(
		        R.id.pull_to_refresh_sub_text);
		mUpdateTime.setText(updateTime);
	}

	/**
	 * DBのタスクリスナ
	 */
	private TaskListener mSelectTaskListener = new TaskListener() {

		@Override
		public void onResponse(ArrayList<NewsItem> list, int id) {
			// Replaces the list reference; setList, called from onFinish, wraps it in a new
			// adapter.
			mNewsList = list;
		}

		@Override
		public void onFinish() {
			setList();
		}
	};

	/**
	 * 記事の既読を含めてDBから
	 */
	private TaskListener mReadTaskListener = new TaskListener() {

		@Override
		public void onResponse(ArrayList<NewsItem> list, int id) {

			// Copies is_readed by matching id onto the items already shown; shown items missing
			// from the result keep their flag.
			for (NewsItem item : mNewsList) {
				for (NewsItem listItem : list) {
					if (item.id.equals(listItem.id)) {
						item.is_readed = listItem.is_readed;
						break;
					}
				}
			}

		}

		@Override
		public void onFinish() {
			listInvalidate();
		}
	};

	/**
	 * タスクリスナ
	 */
	GetChannelTask.TaskListener mOldMultiTaskListener = new GetChannelTask.TaskListener() {
		// One list per listener, reused across fetches; onNews clears it and onFinish appends it
		// to mNewsList.
		ArrayList<NewsItem> mList = new ArrayList<NewsItem>();

		@Override
		public void onMessagePlus(MessagePlus iMessagePlus) {
			// 何もしない

		}

		@Override
		public void onNews(InputStream iInputStream, int iCategoryNum,
		        String iFileName, int iProgress) {
			mList.clear();

			RssParser parser = new RssParser(0);
			ArrayList<NewsItem> list = parser
			        .parseRss(iInputStream);

			// All parsed items are stored before duplicates are filtered, so the database gets the
			// whole page.
			mNewsDBAccess
			        .insertNews(list,
			                mChannelPageItem.id);

			list = checkWearData(list);
			mList.addAll(list);

			// The PR item, when one is stored, goes in at index 2, or at the end when there are
			// one or two new articles.
			NewsItem pr = mNewsDBAccess.getPr();
			if (pr != null && mList.size() > 2) {
				mList.add(2, pr);
			} else if (pr != null && mList.size() > 0) {
				mList.add(pr);
			}

		}

		@Override
		public void onFinish() {
			mNewsList.addAll(mList);
			listInvalidate();

			ListView list = mPullToRefreshListView.getRefreshableView();
			// The footer is removed after the third page or when a page brings nothing new, which
			// ends further loading.
			if (mReadNo == 3) {
				list.removeFooterView(getFooter());
			}

			if (mList.size() == 0) {
				list.removeFooterView(getFooter());
			}

			updateUnread();
		}

		@Override
		public void onError() {
			// 失敗したページは何も追加せず、次回もう一度取得する
			mList.clear();
			mReadNo--;
		}

		@Override
		public boolean onCancel() {
			// Returning false means this fetch is never cancelled from here.
			return false;
		}
	};

	/**
	 * リストの先頭へ移動
	 */
	public void listViewTop() {
		if (mPullToRefreshListView.getRefreshableView() != null) {
			mPullToRefreshListView.getRefreshableView().setSelection(0);
		}
	}

	/**
	 * Offline counterpart of mOldMultiTaskListener: the enlarged query also returns rows already
	 * shown, and checkWearData drops them before they are appended.
	 */
	TaskListener mOfflineReadTaskListener = new TaskListener() {
		ArrayList<NewsItem> mList = new ArrayList<NewsItem>();

		@Override
		public void onResponse(ArrayList<NewsItem> list, int id) {
			mList.clear();
			mList.addAll(checkWearData(list));
		}

		@Override
		public void onFinish() {
			mNewsList.addAll(mList);
			listInvalidate();

			ListView list = mPullToRefreshListView.getRefreshableView();
			if (mReadNo == 3) {
				list.removeFooterView(getFooter());
			}

			if (mList.size() == 0) {
				list.removeFooterView(getFooter());
			}
		}
	};

	/**
	 * 未読数の更新
	 */
	private void updateUnread() {
		try {
			// A host that is not a ChannelActivity makes the cast throw, and the call is skipped.
			ChannelActivity activity = (ChannelActivity) getActivity();
			activity.updateUnread();
		} catch (Exception e) {
		}
	}

	/**
	 * 更新表示を開始
	 */
	private void startUpdate() {
		try {
			ChannelActivity activity = (ChannelActivity) getActivity();
			activity.showUpdate();
		} catch (Exception e) {
		}
	}

	/**
	 * 更新時刻を設定
	 */
	private void setUpdateTime() {
		try {
			ChannelActivity activity = (ChannelActivity) getActivity();
			mUpdateTime.setText(activity.getUpdateTime());
		} catch (Exception e) {
		}
	}

	/**
	 * 更新したことをチャンネルに知らせる
	 *
	 */
	private void updateChannel() {
		try {
			ChannelActivity activity = (ChannelActivity) getActivity();
			activity.updateChannelCheck(mChannelPageItem.id);
		} catch (Exception e) {
		}
	}
}
