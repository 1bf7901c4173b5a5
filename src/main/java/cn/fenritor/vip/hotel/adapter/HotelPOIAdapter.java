/*
 * Lists landmark search results and returns the tapped one to the activity that opened this list.
 * refresh swaps in a new result list. A tap builds a result intent and, when the landmark has a
 * longitude, a latitude and a name, adds them as extras and saves the landmark to the database.
 * The activity then finishes with result code 100.
 */
package cn.fenritor.vip.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.hotel.entity.Poi;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelPOIAdapter extends BaseAdapter {

	private Context context;
	private List<Poi> poiList;
	public HotelPOIAdapter(Context context) {
		this.context = context ;
		this.poiList = new ArrayList<Poi>() ;
	}
	
	/**
	 * The adapter keeps the caller's list object as is, so poiList must not be null, or getCount
	 * will fail. notifyDataSetInvalidated is called rather than notifyDataSetChanged.
	 */
	public void refresh(List<Poi> poiList){
		this.poiList = poiList ;
		notifyDataSetInvalidated() ;
	}
	
	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Poi getItem(int index) {
		return poiList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		HolderView holder ;
		if(null==view){
			holder = new HolderView() ;
			view = LayoutInflater.from(context).inflate(R.layout.hotel_poi_list_item,null) ;
			holder.hotel_poi_list_item_title = (TextView) view.findViewById(R.id.hotel_poi_list_item_title) ;
			holder.hotel_poi_list_item_address = (TextView) view.findViewById(R.id.hotel_poi_list_item_address) ;
			view.setTag(holder) ;
		}else{
			holder = (HolderView) view.getTag();
		}
		final Poi poi = getItem(pos) ;
		if(null!=poi){
			SetViewUtils.setView(holder.hotel_poi_list_item_title, poi.getPnm());
			SetViewUtils.setView(holder.hotel_poi_list_item_address, poi.getDnm());
			
			// The context is cast to Activity, so the adapter must be built with the activity that
			// shows the list.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent =new Intent().setClass(context, HotelSearchActivity.class);
					// When any of longitude, latitude or name is blank, the activity still
					// finishes with result 100, but the intent carries no extras and nothing is
					// saved.
					if (StringUtils.isNotBlank(poi.getLon())
							&& StringUtils.isNotBlank(poi.getLat())
							&& StringUtils.isNotBlank(poi.getPnm())) {
						// 当返回地址中存在经纬度时，在保存之后返回到搜索页面
						intent.putExtra("LONGITUDE", poi.getLon());
						intent.putExtra("LATITUDE", poi.getLat());
						intent.putExtra("POINAME", poi.getPnm());

						// 将当前地标保存到数据库
						DBTools.hotel_poi_insert(poi);
					}
					((Activity)context).setResult(100, intent);
					((Activity)context).finish();
				}
			});
		}
		
		return view;
	}

	private class HolderView{
		TextView hotel_poi_list_item_title ;
		TextView hotel_poi_list_item_address ;
	}
}
