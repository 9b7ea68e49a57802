/*
 * Each row has one helper. A new helper inflates the layout and stores itself as the view's tag,
 * so a recycled convertView gives back the same helper and its found child views. The setters find
 * children through getView(id) and return the helper, so calls chain.
 */
package com.zaldevo.base.adaper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's view and finds its child views once.
 */
public class BaseAdapterHelper {
	/**
	 * Keyed by view id; an id not in the row is stored as null and searched again on every call.
	 */
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new BaseAdapterHelper(context, parent, layoutId);
		}
		// The recycled view's tag is taken as a helper without checking layoutId.
		return (BaseAdapterHelper) convertView.getTag();
	}

	public View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: a wrong T fails with ClassCastException in the caller.
		return (T) view;
	}

	public BaseAdapterHelper setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public BaseAdapterHelper setTextColor(int viewId, int color) {
		TextView view = getView(viewId);
		view.setTextColor(color);
		return this;
	}

	public BaseAdapterHelper setVisible(int viewId, boolean visible) {
		// GONE, not INVISIBLE, so a hidden view takes no space.
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseAdapterHelper setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}
}
