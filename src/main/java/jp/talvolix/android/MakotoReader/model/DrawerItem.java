/*
 * Drawer list entry, filled either from constructor arguments or from a cursor row.
 */
package jp.talvolix.android.MakotoReader.model;

import android.database.Cursor;

public class DrawerItem {
	public int group = 0;
	public String title = "";
	public int count = 0;

	public DrawerItem() {
	}

	public DrawerItem(int group, String title, int count) {
		this.group = group;
		this.title = title;
		this.count = count;
	}

	/**
	 * Takes group from column 0 and count from column 1 of the current row, leaves title as it is,
	 * and returns this.
	 */
	public DrawerItem setCursor(Cursor cursor) {
		int colId = 0;
		int colCnt = 1;

		this.group = cursor.getInt(colId);
		this.count = cursor.getInt(colCnt);
		return this;
	}
}
