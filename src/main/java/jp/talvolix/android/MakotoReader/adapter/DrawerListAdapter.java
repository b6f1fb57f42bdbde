/*
 * Shows drawer entries as rows with a title and an optional count. setRead copies counts from
 * another list into the adapter's items by group number and then redraws. getView reuses row views
 * through a ViewHolder stored in each view's tag.
 */
package jp.talvolix.android.MakotoReader.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.talvolix.android.MakotoReader.R;
import jp.talvolix.android.MakotoReader.model.DrawerItem;

public class DrawerListAdapter extends ArrayAdapter<DrawerItem> {

	private LayoutInflater mInflater = null;

	public DrawerListAdapter(Context context, List<DrawerItem> objects) {
		// （レイアウトXMLファイル名、リスト要素データ）
		super(context, R.layout.layout_drawer_row, objects);
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setRead(List<DrawerItem> objects){
		/* 同じグループの件数を反映（最後の項目は除く） */
		for (int i = 0; i < getCount() - 1; i++) {
			DrawerItem item = getItem(i);
			for (DrawerItem object : objects) {
				if (item.group == object.group) {
					item.count = object.count;
					break;
				}
			}
		}

		// 表示更新
		this.notifyDataSetChanged();
	}

	static private class ViewHolder {
		TextView title;
		TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A new row is inflated and its two TextViews are cached in the tag, and recycled rows
		// reuse that cache instead of looking the views up again.
		if( convertView==null ){
			holder = new ViewHolder();
			// レイアウトのXMLファイルをViewクラスに変換
			convertView = mInflater.inflate(R.layout.layout_drawer_row, parent, false);
			holder.title = (TextView)convertView.findViewById(R.id.layout_drawer_row_title);
			holder.count = (TextView)convertView.findViewById(R.id.layout_drawer_row_count);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder)convertView.getTag();
		}

		//対応するリスト要素データを取得
		DrawerItem item = getItem(position);

		// 各TextViewをセット
		holder.title.setText(item.title);
		holder.count.setText(String.format(" (%d)",item.count));

		holder.count.setVisibility(!(item.group > 0 && item.count > 0) ? View.GONE : View.VISIBLE);

		holder.title.setTypeface(null, item.count > 0 ? Typeface.BOLD : Typeface.NORMAL);
		holder.count.setTypeface(null, item.count > 0 ? Typeface.BOLD : Typeface.NORMAL);

		return convertView;
	}

}
