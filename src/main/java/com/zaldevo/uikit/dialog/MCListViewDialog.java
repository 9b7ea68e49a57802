/*
 * Builds a Dialog but does not show it, listing the text under the given key for each row map. The
 * public listener field is read once, when the ListView is set up, so it must be assigned before
 * the call.
 */
package com.zaldevo.uikit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MCListViewDialog {
	public OnItemClickListener listener;

	/** A dialog listing each row's value under key; a chosen row goes to listener. */
	public Dialog showOnlytextViewDialog(Activity activity, String title, List<Map<String, String>> rows, String key) {
		List<String> texts = new ArrayList<String>();
		for (Map<String, String> row : rows) {
			// A row without the key adds null to the list.
			texts.add(row.get(key));
		}
		Dialog dialog = new Dialog(activity);
		ListView listView = new ListView(dialog.getContext());
		listView.setAdapter(new ArrayAdapter<String>(dialog.getContext(), android.R.layout.simple_list_item_1, texts));
		listView.setOnItemClickListener(listener);
		dialog.setTitle(title);
		dialog.setContentView(listView);
		return dialog;
	}
}
