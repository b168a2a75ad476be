/*
 * Feeds city names to a grid on the city-selection settings screen. setCities supplies a list of
 * maps, and each cell inflates a layout found by name through ResourceIds, whose text view shows
 * the entry's "cityName" value.
 */
package com.fentalix.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.city.util.ResourceIds;

import java.util.List;
import java.util.Map;

/**
 * 城市网格列表适配器，提供给城市选择设置界面
 *
 */
public final class CityGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List cities;
	
	public CityGridAdapter(Context ctx) {
		this.context = ctx;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/** 设置最新的城市列表数据源 */
	public void setCities(List cities) {
		this.cities = cities;
	}
	
	@Override
	public int getCount() {
		// setCities must run before the grid asks for a count, because cities starts out null.
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = (LinearLayout) inflater.inflate(ResourceIds.getLayoutId(context, "setting_griditem_city"), null);
		TextView textView = (TextView) v.findViewById(ResourceIds.getId(context, "griditem_city_name"));
		// Each list element must be a Map holding a String under "cityName"; any other type throws
		// ClassCastException.
		String s = (String) ((Map) cities.get(position)).get("cityName");
		textView.setText(s);
		return v;
	}

}
