package com.fentalix.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.city.util.ResourceIds;
import com.fentalix.location.LocationManager;

/**
 * 定位到的城市列表（最近一次定位到的城市，没有时为空）
 */
public final class GpsCityAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private String city;

	public GpsCityAdapter(Context ctx) {
		this.context = ctx;
		this.inflater = LayoutInflater.from(ctx);
		// Read once here; a city located later shows only in a new adapter.
		this.city = LocationManager.getInstance(ctx).getLocatedCity(ctx);
	}

	@Override
	public int getCount() {
		// At most one row: the located city, or none when nothing has been located yet.
		return city.equals("") ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return city;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout and view ids are found by name at run time.
		View v = inflater.inflate(ResourceIds.getLayoutId(context, "setting_griditem_city"), null);
		((TextView) v.findViewById(ResourceIds.getId(context, "griditem_city_name"))).setText(city);
		return v;
	}
}
