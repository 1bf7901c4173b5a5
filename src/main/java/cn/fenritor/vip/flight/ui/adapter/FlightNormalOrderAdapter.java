/*
 * Binds a list of flight order records to list rows and turns taps into navigation. getView reuses
 * inflated rows through a ViewHolder kept as the row tag. It fills in the route, flight number,
 * passenger, status, order time, departure time and price, and shows a pay button only for some
 * orders. Tapping that button builds a Products payload from the same order and opens
 * PayListActivity. Tapping the row opens FlightOrderDetailActivity. setOrds replaces the backing
 * list and asks the list to redraw.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightOrderListResponse;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlightNormalOrderAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	/**
	 * May be null; getCount then reports zero rows, so no row is ever requested.
	 */
	List<FlightOrderListResponse.Ord> ords;
	Context context;

	public FlightNormalOrderAdapter(Context context, List<FlightOrderListResponse.Ord> ords) {
		mInflater = LayoutInflater.from(context);
		this.ords = ords;
		this.context = context;
	}

	public void setOrds(List<FlightOrderListResponse.Ord> ords) {
		this.ords = ords;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ords == null ? 0 : ords.size();
	}

	@Override
	public FlightOrderListResponse.Ord getItem(int position) {
		return ords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners created below can capture this row's order.
		final FlightOrderListResponse.Ord ord = getItem(position);
		ViewHolder holder;
		// A new layout is inflated only when the list has no recycled row to offer. Otherwise the
		// cached holder avoids repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.flight_normal_order_item,
					null);
			holder.route = (TextView) convertView.findViewById(R.id.route);
			holder.flightNo = (TextView) convertView.findViewById(R.id.flightNo);
			holder.cjry = (TextView) convertView.findViewById(R.id.cjry);
			holder.flight_order_status = (TextView) convertView
					.findViewById(R.id.flight_order_status);
			holder.order_date = (TextView) convertView
					.findViewById(R.id.order_date);
			holder.cf_date = (TextView) convertView.findViewById(R.id.cf_date);
			holder.flight_order_price = (TextView) convertView
					.findViewById(R.id.flight_order_price);
			holder.flight_pay = (TextView) convertView
					.findViewById(R.id.flight_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FlightComms.setValueNoEmpty(holder.route, ord.getAir());
		FlightComms.setValueNoEmpty(holder.flightNo, ord.getFln());
		FlightComms.setValueNoEmpty(holder.cjry, ord.getPnm());
		holder.flight_order_status.setText(FlightComms.getOrderStatus(ord.getOst()));
		holder.order_date.setText(CommonUtil.getOrderDate(ord.getOrt(),
				"yyyy-MM-dd HH:mm", true));
		holder.cf_date.setText(CommonUtil.getOrderDate(ord.getDpt(),
				"yyyy-MM-dd HH:mm", true));
		// When ret is "1", the shown price is pav minus rwm, computed with Arith.sub. For example,
		// pav 1200 and rwm 50 display the formatted value of 1150. Otherwise pav is shown alone.
		// get_produc applies the same rule, so the amount sent to payment matches the displayed
		// one.
		if("1".equals(ord.getRet())){
			holder.flight_order_price.setText("¥"+FormatUtils.formatPrice(Arith.sub(ord.getPav(), ord.getRwm())));
		}else{
			holder.flight_order_price.setText("¥"+FormatUtils.formatPrice(ord.getPav()));
		}
		
		// dpt is split on a space into a date part and a time part for checkOrderTime. The pay
		// button is VISIBLE only when that check passes, ost is "2" and pst is not "1". INVISIBLE
		// keeps the button's space in the row layout.
		if (ord.getDpt() != null && ord.getDpt().split(" ").length > 1) {
			if (FlightComms.checkOrderTime(ord.getDpt().split(" ")[0],
					ord.getDpt().split(" ")[1])
					&& "2".equals(ord.getOst()) && !"1".equals(ord.getPst())) {
				holder.flight_pay.setVisibility(View.VISIBLE);
			} else {
				holder.flight_pay.setVisibility(View.INVISIBLE);
			}
		}

		// Listeners are set again on every bind, so a recycled row always acts on the order it
		// currently shows.
		holder.flight_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, PayListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Products", get_produc(ord));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, FlightOrderDetailActivity.class);
				intent.putExtra("fromWhere", 0);
				intent.putExtra("orderId", ord.getOrn());
				intent.putExtra("pnr", ord.getPnr());
				intent.putExtra("pst", ord.getPst());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private Products get_produc(FlightOrderListResponse.Ord ord) {
		Products p = new Products();
		p.setSubject("机票订单支付");
		p.setBody("机票订单支付");
		p.setCldh(StringUtils.trimToEmpty(ord.getOrn()));
		if ("1".equals(ord.getRet())) {
			double dd = Arith.sub(ord.getPav(), ord.getRwm());
			p.setPrice(String.valueOf(dd));
		} else {
			p.setPrice(String.valueOf(ord.getPav()));
		}
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", ord.getPnm());
		map_pay.put("callno", "");
		p.setMap(map_pay);
		p.setVersion("");
		p.setPnr(ord.getPnr());
		return p;
	}

	/**
	 * Caches the row's views so binding a recycled row needs no further lookups.
	 */
	class ViewHolder {
		TextView route;
		TextView flightNo;
		TextView cjry;
		TextView flight_order_status;
		TextView order_date;
		TextView cf_date;
		TextView flight_order_price;
		TextView flight_pay;
	}
}
