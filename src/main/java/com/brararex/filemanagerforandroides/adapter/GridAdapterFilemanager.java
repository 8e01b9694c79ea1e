/*
 * Maps each FileDetailsFilemanager to a row_item view. The base adapter inflates or recycles the
 * row, and getView picks the icon and label from whether the entry is a folder.
 */
package com.brararex.filemanagerforandroides.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararex.filemanagerforandroides.R;
import com.brararex.filemanagerforandroides.java.FileDetailsFilemanager;

import java.util.List;

/**
 * Shows the activity's own list, which the activity clears and refills before
 * notifyDataSetChanged. A row is the item's icon and its name.
 */
public class GridAdapterFilemanager extends ArrayAdapter<FileDetailsFilemanager> {

	public GridAdapterFilemanager(Context context, List<FileDetailsFilemanager> fileName) {
		// txt_name is where the base class writes item.toString(). getView always replaces that
		// text with the folder or file name.
		super(context, R.layout.row_item, R.id.txt_name, fileName);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		// A null fileName would throw a NullPointerException at the equals call below, so every
		// entry needs a non-null file name.
		FileDetailsFilemanager item = getItem(position);
		// Folders carry an empty file name and their name in dirName.
		boolean folder = item.getFileName().equals("");
		((ImageView) row.findViewById(R.id.img_icon)).setImageResource(folder ? R.drawable.folder_icon : R.drawable.default_icon);
		((TextView) row.findViewById(R.id.txt_name)).setText(folder ? item.getDirName() : item.getFileName());
		// Example: ("", "B_dir", path) shows folder_icon with B_dir, and ("B.txt", "", path) shows
		// default_icon with B.txt.
		return row;
	}
}
