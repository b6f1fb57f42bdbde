/*
 * Renders NewsItem rows with a thumbnail, title, description and date in one of three layouts: PR
 * items, items with a preview, and items without one. Text sizes are derived from mBaseTextSize.
 * Thumbnails load through the ImageLoader of the shared ImageLoaderHelper, and requestCancel can
 * cancel them. Row children are cached in a ViewHolder tag. Because rows are recycled across
 * layouts, each bind method sets the visibility of every view it uses.
 */
package jp.talvolix.android.MakotoReader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.model.NewsItem;
import jp.talvolix.android.MakotoReader.util.ImageLoaderHelper;
import jp.talvolix.android.MakotoReader.util.TargaPreferences;
import jp.talvolix.android.MakotoReader.util.TargaUtil;

public class NewsListAdapter extends ArrayAdapter<NewsItem> {

	private LayoutInflater mInflater = null;

	private TargaPreferences mTargaPreferences = null;

	/**
	 * Base size in sp. The title, or the description in no-title layouts, uses this size, the
	 * preview description uses 2 less, and the date uses 3 less, so 14 gives 14, 12 and 11.
	 */
	private int mBaseTextSize = 14;
	/**
	 * Read at bind time, so a change applies to rows drawn afterwards.
	 */
	private boolean mBasePreview = false;

	private ImageLoaderHelper mImageLoaderHelper = null;

	/**
	 * Pixel heights from dimension resources, truncated to int. PR rows use mImageHeightPr and all
	 * other rows use mImageHeight.
	 */
	private int mImageHeight = 0;
	private int mImageHeightPr = 0;

	private String mPrString = "";

	public NewsListAdapter(Context context, List<NewsItem> objects) {
		// （レイアウトXMLファイル名、リスト要素データ）
		super(context, R.layout.fragment_news_row, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mTargaPreferences = new TargaPreferences(context);
		mImageLoaderHelper = ImageLoaderHelper.getInstance(context.getApplicationContext());

		mImageHeight = (int) context.getResources().getDimension(R.dimen.image_height);
		mImageHeightPr = (int) context.getResources().getDimension(R.dimen.image_height_pr);

		mPrString = context.getString(R.string.fragment_channel_adapter_pr);
	}

	public void setBaseTextSize(int size){
		mBaseTextSize = size;
	}

	public void setPreview(boolean preview){
		mBasePreview = preview;
	}

	/**
	 * Cancels every request queued through the helper's cancelAll.
	 */
	public void requestCancel(){
		if (mImageLoaderHelper != null)
			mImageLoaderHelper.cancelAll();
	}

    /** 高速化のためにレイアウトを保持するクラス */
    static private class ViewHolder {
    	FrameLayout layout;
    	NetworkImageView image;
    	TextView title;
    	TextView description;
    	TextView date;
    	/**
    	 * Records the preview mode when the row is inflated. getView chooses the layout from
    	 * mBasePreview on every bind.
    	 */
    	boolean isPreview = false;
	}


	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = setView(holder, parent);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		NewsItem item = getItem(position);
		// A null item leaves the row showing whatever it last displayed.
		if (item != null){

			ViewGroup.LayoutParams params = holder.layout.getLayoutParams();
			// The height is set on every bind because a recycled row may have been sized for the
			// other kind of item.
			params.height = item.is_pr ? mImageHeightPr : mImageHeight;
			holder.layout.setLayoutParams(params);

			if (item.is_pr){
				//PR固有のレイアウト
				setDataPr(holder,item);
			} else {
				if (mBasePreview) {
					//プレビューあり
					setDataAbs(holder,item);
				} else {
					//プレビューなし
					setDataNoAbs(holder,item);
				}
			}

		}

		return convertView;
	}

	/**
	 * PR用の設定
	 * @param holder ViewHolder
	 * @param item NewsItem
	 */
	private void setDataPr(ViewHolder holder, NewsItem item) {

		// An empty thumbnail hides the whole image frame. This check expects thumbnail to be
		// non-null.
		if (item.thumbnail.length() > 0){
			holder.layout.setVisibility(View.VISIBLE);
			holder.image.setImageUrl(item.thumbnail, mImageLoaderHelper.getImageLoader());
		} else {
			holder.layout.setVisibility(View.GONE);
		}

		//タイトル欄は隠して概要欄に件名を表示
		holder.title.setVisibility(View.GONE);

		// Subject is parsed as HTML. Read items are shown in gray and unread items in black.
		Spanned span = Html.fromHtml(item.subject);
		holder.description.setText(span);
		holder.description.setTextColor(item.is_readed ? Color.GRAY : Color.BLACK);
		holder.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBaseTextSize);
		holder.description.setVisibility(View.VISIBLE);
		holder.date.setVisibility(View.VISIBLE);
		// The PR label from resources takes the place of the date.
		holder.date.setText(mPrString);
		holder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBaseTextSize - 3);
	}

	/**
	 * プレビューなし用の設定
	 * @param holder ViewHolder
	 * @param item NewsItem
	 */
	private void setDataNoAbs(ViewHolder holder, NewsItem item) {

		if (item.thumbnail.length() > 0){
			holder.layout.setVisibility(View.VISIBLE);
			holder.image.setImageUrl(item.thumbnail, mImageLoaderHelper.getImageLoader());
		} else {
			holder.layout.setVisibility(View.GONE);
		}

		//タイトル欄は隠して概要欄に件名を表示
		holder.title.setVisibility(View.GONE);

		Spanned span = Html.fromHtml(item.subject);
		holder.description.setText(span);
		holder.description.setTextColor(item.is_readed ? Color.GRAY : Color.BLACK);
		holder.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBaseTextSize);
		holder.description.setVisibility(View.VISIBLE);
		holder.date.setVisibility(View.VISIBLE);
		// The date text comes from TargaUtil.getDateString.
		holder.date.setText(TargaUtil.getDateString(item.date));
		holder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBaseTextSize - 3);
	}

	/**
	 * プレビューあり用の設定
	 * @param holder ViewHolder
	 * @param item NewsItem
	 */
	private void setDataAbs(ViewHolder holder, NewsItem item) {

		if (item.thumbnail.length() > 0){
			holder.layout.setVisibility(View.VISIBLE);
			holder.image.setImageUrl(item.thumbnail, mImageLoaderHelper.getImageLoader());
		} else {
			holder.layout.setVisibility(View.GONE);
		}

		/* タイトルと概要 */
		Spanned span = Html.fromHtml(item.subject);
		holder.title.setText(span);
		holder.title.setTextColor(item.is_readed ? Color.GRAY : Color.BLACK);
		holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBaseTextSize);
		holder.title.setVisibility(View.VISIBLE);

		String title = item.description;
		if (title.indexOf("●") != -1) {
			// Every "●" is removed from the description before it is shown.
			title = title.replaceAll("●","");
			//titleに●を含んでいたらここで取り除く
		}
		holder.description.setText(title);
		holder.description.setTextColor(Color.GRAY);
		holder.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBaseTextSize - 2);
		// Visibility uses the original description, so a description of only "●" shows as an empty
		// but VISIBLE line.
		holder.description.setVisibility(item.description.length() > 0 ? View.VISIBLE : View.GONE);

		/* 日付に変換 */
		holder.date.setText(TargaUtil.getDateString(item.date));
		holder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBaseTextSize - 3);
		holder.date.setVisibility(View.VISIBLE);
	}

	/**
	 * Call this only for a new row. It inflates the layout and caches its children in the holder,
	 * which becomes the view's tag.
	 */
	private View setView(ViewHolder holder, ViewGroup parent) {
		View convertView;
		// レイアウトのXMLファイルをViewクラスに変換
		convertView = mInflater.inflate(R.layout.fragment_news_row, parent, false);
		holder.image = (NetworkImageView) convertView.findViewById(R.id.fragment_news_row_left_image);
		holder.layout = (FrameLayout) convertView.findViewById(R.id.fragment_news_row_left_image_layout);
		holder.title = (TextView) convertView.findViewById(R.id.fragment_news_row_title_textview);
		holder.description = (TextView) convertView.findViewById(R.id.fragment_news_row_description_textview);
		holder.date = (TextView) convertView.findViewById(R.id.fragment_news_row_date_textview);

		holder.isPreview = mBasePreview;

		convertView.setTag(holder);
		return convertView;
	}

}
