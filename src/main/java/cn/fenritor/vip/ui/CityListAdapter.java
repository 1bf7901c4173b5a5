/*
 * Feeds an expandable list whose groups are heading strings and whose children are CityContent
 * lists looked up in a map by that heading text. Group rows show the heading and an icon that
 * follows the expanded state. Child rows show the city name, an optional parent city name, and a
 * check mark when the name matches currentCity. Tapping a child saves it through DBTools together
 * with the adapter's type, then hands the city back to the hosting Activity as its result and
 * finishes that Activity.
 */
package cn.fenritor.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.DBTools;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityListAdapter extends BaseExpandableListAdapter implements
		ExpandableListAdapter {
	/**
	 * Array order fixes group positions, and each entry must be a key in childItems, or getChild
	 * and getChildrenCount dereference a null list.
	 */
	private String[] groupItems;
	private LayoutInflater mInflater;
	private Map<String, List<CityContent>> childItems;
	/**
	 * Passed unchanged to DBTools.save_city_hitory when a city is tapped; it stays 0 if setType is
	 * never called.
	 */
	private int type;
	/**
	 * Compared by city name only; while null, the check mark's visibility is never touched.
	 */
	private CityContent currentCity;

	public CityListAdapter(Context context, String[] groups,
			Map<String, List<CityContent>> childItems) {
		groupItems = groups;
		mInflater = LayoutInflater.from(context);
		this.childItems = childItems;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public void setCurrentCity(CityContent currentCity) {
		this.currentCity = currentCity;
	}

	public class ViewHolderForGroup {
		TextView title;
		ImageView img_open;
	}

	public class ViewHolderForChild {
		TextView cityName;
		ImageView img_check;
		TextView superCityName;
	}

	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final CityContent model = getChild(groupPosition, childPosition);
		// Each row view is inflated once and keeps its holder in its tag, so recycled rows skip
		// the findViewById lookups.
		if (convertView == null) {
			ViewHolderForChild holder = new ViewHolderForChild();
			convertView = mInflater.inflate(R.layout.city_list_item, null);
			holder.cityName = (TextView) convertView
					.findViewById(R.id.cityName);
			holder.img_check = (ImageView) convertView
					.findViewById(R.id.flight_city_list_check_img);
			holder.superCityName = (TextView) convertView
					.findViewById(R.id.superCityName);
			convertView.setTag(holder);
		}
		ViewHolderForChild holder = (ViewHolderForChild) convertView.getTag();
		holder.cityName.setText(model.getCityName());
		if (currentCity != null) {
			// Equal names count as the current city even for different objects, so two entries
			// named alike would both be checked.
			if (currentCity.getCityName().equals(model.getCityName())) {
				holder.img_check.setVisibility(View.VISIBLE);
			} else {
				holder.img_check.setVisibility(View.INVISIBLE);
			}
		}
		// Blank parent names are cleared explicitly so a recycled row does not keep the previous
		// city's text.
		if (StringUtils.isNotBlank(model.getSuperCityName()))
			holder.superCityName.setText(model.getSuperCityName());
		else
			holder.superCityName.setText("");

		// A new listener is set on every bind so the click captures this row's model, not the city
		// the recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DBTools.save_city_hitory(model, getType());
				Intent i = new Intent();
				i.putExtra("cityContent", model);
				((Activity) v.getContext()).setResult(100, i);
				((Activity) v.getContext())
						.finish();
			}
		});

		return convertView;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.city_list_group, null);
			ViewHolderForGroup holder = new ViewHolderForGroup();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
			convertView.setTag(holder);
		}
		ViewHolderForGroup holder = (ViewHolderForGroup) convertView.getTag();
		holder.title.setText(groupItems[groupPosition]);
		if (isExpanded) {
			holder.img_open.setImageResource(R.drawable.personal_hotelx_03);
		} else {
			holder.img_open.setImageResource(R.drawable.book_10);
		}
		return convertView;
	}

	public Object getGroup(int groupPosition) {
		return groupItems[groupPosition];
	}

	public int getGroupCount() {
		return groupItems.length;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Resolves index to heading, heading to list, then list to child.
	 */
	public CityContent getChild(int groupPosition, int childPosition) {
		return childItems.get(groupItems[groupPosition]).get(childPosition);
	}

	public int getChildrenCount(int groupPosition) {
		return childItems.get(groupItems[groupPosition]).size();
	}

	/**
	 * Ids are positions within a group, so children of different groups share ids.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
