/*
 * Shows the choices for one of four guarantee fields and records the tapped choice. The
 * constructor reads the value already stored for the field named by type from the shared
 * HotelDataCatch. getView puts a check mark on the row whose value matches that stored value. A
 * tap writes the item's value back to the same field, returns the item to the calling activity
 * with result code 100 and closes that activity.
 */
package cn.fenritor.vip.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.entity.Item;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelGuaranteeChooseAdapter extends BaseAdapter{
	private Context context;
	private List<Item> chooses;
	/**
	 * Fetched once when the adapter is created, so the constructor's read and every click
	 * handler's write use this same HotelDataCatch instance.
	 */
	HotelDataCatch dataCatch = HotelDataCatchManager.getInstance().getDatacatch();
	private String type;
	/**
	 * Value chosen earlier for this type, read once in the constructor. It stays null when type
	 * matches none of the four names, and then no row gets a check mark.
	 */
	private String ischeck;
	@SuppressWarnings("deprecation")
	public HotelGuaranteeChooseAdapter(List<Item> chooses, Context context,String type) {
		this.chooses = chooses;
		this.context = context;
		this.type = type;
		// The type strings compared here must match the ones in the click handler below, or reads
		// and writes would target different fields.
		if("IssuingBankAerospace".equals(type)){
			ischeck = dataCatch.getGuarantee_Bank_Aerospace();
		}else if("IssuingBankElong".equals(type)){
			ischeck = dataCatch.getGuarantee_Bank_Elong();
		}else if("IssuingType".equals(type)){
			ischeck = dataCatch.getGuarantee_Issuing_Type();
		}else if("CertificateType".equals(type)){
			ischeck = dataCatch.getGuarantee_Certificate_Type();
		}
	}

	@Override
	public int getCount() {
		return chooses.size();
	}

	@Override
	public Item getItem(int position) {
		return chooses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_guarantee_choose_item, null);
			holder.hotel_guarantee_choose_item_itemname = (TextView) convertView
					.findViewById(R.id.hotel_guarantee_choose_item_itemname);
			holder.hotel_guarantee_choose_item_itemcheck = (ImageView) convertView.findViewById(R.id.hotel_guarantee_choose_item_itemcheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Item item = getItem(position);
		if (item != null) {
			SetViewUtils.setView(holder.hotel_guarantee_choose_item_itemname, item.getValue());
			// The mark is shown only when a stored value exists and equals this row's value
			// exactly. INVISIBLE rather than GONE keeps the row layout the same width either way.
			if(StringUtils.isNotBlank(ischeck)){
				if(ischeck.equals(chooses.get(position).getValue())){
					SetViewUtils.setVisible(holder.hotel_guarantee_choose_item_itemcheck, true);
				}else{
					holder.hotel_guarantee_choose_item_itemcheck.setVisibility(View.INVISIBLE);
				}
			}else{
				holder.hotel_guarantee_choose_item_itemcheck.setVisibility(View.INVISIBLE);
			}
			// A new listener is set on every bind, because a recycled convertView may now show a
			// different item.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if("IssuingBankAerospace".equals(type)){
						dataCatch.setGuarantee_Bank_Aerospace(item.getValue());
					}else if("IssuingBankElong".equals(type)){
						dataCatch.setGuarantee_Bank_Elong(item.getValue());
					}else if("IssuingType".equals(type)){
						dataCatch.setGuarantee_Issuing_Type(item.getValue());
					}else if("CertificateType".equals(type)){
						dataCatch.setGuarantee_Certificate_Type(item.getValue());
					}
					// The view was inflated from the adapter's context, so v.getContext() is that
					// context, and the cast requires that the adapter be built with an Activity.
					Intent intent = new Intent();
					intent.putExtra("Item", item);
					((Activity) v.getContext()).setResult(100,intent);
					((Activity) v.getContext()).finish();
				}
			});
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView hotel_guarantee_choose_item_itemname;
		public ImageView hotel_guarantee_choose_item_itemcheck;
	}
}
