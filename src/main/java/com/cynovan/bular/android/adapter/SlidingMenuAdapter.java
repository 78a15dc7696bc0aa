/*
 * Adapter for the sliding menu rows, each a single line of text showing the item's name.
 */
package com.cynovan.bular.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cynovan.bular.android.modle.login.slidingmenu.SlidingMenuInfo;

import java.util.List;

/**
 * 侧拉菜单的行
 */
public class SlidingMenuAdapter extends ArrayAdapter<SlidingMenuInfo> {

	public SlidingMenuAdapter(Context context, List<SlidingMenuInfo> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The platform layout simple_list_item_1 is a lone TextView, so this cast holds. super
		// reuses convertView and sets the toString text, which is then replaced with name.
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).name);
		return view;
	}
}
