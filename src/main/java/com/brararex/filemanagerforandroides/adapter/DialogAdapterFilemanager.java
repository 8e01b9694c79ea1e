/*
 * Turns the long-press dialog's actions into list rows. The base ArrayAdapter builds each row from
 * row_item, and getView then fills in the action's own icon and title.
 */
package com.brararex.filemanagerforandroides.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararex.filemanagerforandroides.R;
import com.brararex.filemanagerforandroides.java.DialogDetailsFilemanager;

import java.util.List;

/**
 * The actions of the long-press dialog, each row its icon and title.
 */
public class DialogAdapterFilemanager extends ArrayAdapter<DialogDetailsFilemanager> {

	public DialogAdapterFilemanager(Context context, List<DialogDetailsFilemanager> dialogItems) {
		// txt_name tells ArrayAdapter which TextView in row_item takes the item's text. That text
		// is item.toString(), which getView overwrites with the title.
		super(context, R.layout.row_item, R.id.txt_name, dialogItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class reuses convertView when one is given, else inflates row_item. So both
		// child views are found again on every call.
		View row = super.getView(position, convertView, parent);
		DialogDetailsFilemanager item = getItem(position);
		((ImageView) row.findViewById(R.id.img_icon)).setImageResource(item.getIconResource());
		((TextView) row.findViewById(R.id.txt_name)).setText(item.getTitle());
		return row;
	}
}
