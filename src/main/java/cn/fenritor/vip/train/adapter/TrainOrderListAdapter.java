/*
 * Binds a list of train ticket orders, one TrainOrderBean per row, showing the route, train
 * number, departure and order times, total amount, status and creator. Rows whose dzt is "1" show
 * a pay button; goToPay turns the order into a Products object and starts PayListActivity with it.
 * get_Total_Price computes the same total for both the row display and the payment, so the amount
 * shown matches the amount sent to payment.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.response.TrainOrderBean;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainOrderListAdapter extends BaseAdapter {

	private Context context;
	private List<TrainOrderBean> list;
	private LayoutInflater layoutInflater;

	public TrainOrderListAdapter(Context context, List<TrainOrderBean> list) {
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TrainOrderBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentview, ViewGroup parent) {
		// Declared final so the pay button's listener can capture it.
		final TrainOrderBean trainorderbean = list.get(position);
		ViewHolder holder;
		if (contentview == null) {
			holder = new ViewHolder();
			contentview = layoutInflater.inflate(R.layout.train_tickets_order_item_layout, null);
			holder.route = (TextView) contentview.findViewById(R.id.route);//线路
			holder.trainnum = (TextView) contentview.findViewById(R.id.trainnum);//车次号
			holder.st_date = (TextView) contentview.findViewById(R.id.st_date);//订购日期
			holder.train_order_price = (TextView) contentview.findViewById(R.id.train_order_price);//总金额
			holder.train_order_status = (TextView) contentview.findViewById(R.id.train_order_status);//订单状态
			holder.cjry = (TextView) contentview.findViewById(R.id.cjry);//创建人员
			holder.cf_date = (TextView) contentview.findViewById(R.id.cf_date);//出发时间
			holder.train_pay = (TextView) contentview.findViewById(R.id.train_pay);
			contentview.setTag(holder);
		} else {
			holder = (ViewHolder) contentview.getTag();
		}
		holder.route.setText(trainorderbean.getSfm() + "-" + trainorderbean.getDdm());
		holder.trainnum.setText(trainorderbean.getCch());

		// The departure date is written only when getSfr is not blank; the time from getSfs is
		// appended after one space before formatting.
		if (StringUtils.isNotBlank(trainorderbean.getSfr())) {
			holder.cf_date.setText(CommonUtil.getOrderDate(trainorderbean.getSfr() + " " + trainorderbean.getSfs(), "yyyy-MM-dd HH:mm", true));
		}
		// The order time from getBtm is formatted only when it is not blank.
		if (StringUtils.isNotBlank(trainorderbean.getBtm())) {
			holder.st_date.setText(CommonUtil.getOrderDate(trainorderbean.getBtm(), "yyyy-MM-dd HH:mm", true));
		}
		holder.train_order_price.setText("¥" + FormatUtils.formatPrice(get_Total_Price(trainorderbean)));
		holder.train_order_status.setText(OrderUtils.getTrainOrderState(trainorderbean.getDzt()));

		if (StringUtils.isNotBlank(trainorderbean.getCzr())) {
			holder.cjry.setText(trainorderbean.getCzr());
		}
		// Only status "1" shows the pay button, and its listener is rebound each time with the
		// current bean. Every other status sets the button GONE, so a recycled row does not keep a
		// button from an earlier order.
		if ("1".equals(trainorderbean.getDzt())) {
			holder.train_pay.setVisibility(View.VISIBLE);
			holder.train_pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					goToPay(trainorderbean);
				}
			});
		} else {
			holder.train_pay.setVisibility(View.GONE);
		}
		return contentview;
	}

	public final class ViewHolder {

		public TextView  route;				//线路
		public TextView  trainnum;			//车次号
		public TextView  st_date;			//订购日期
		public TextView  train_order_price;//总金额
		public TextView  train_order_status;//订单状态
		public TextView  cf_date;			//出发时间
		public TextView  cjry;				//创建人员
		public TextView  train_pay;			// 立即支付
	}

	/**
	 * Builds the payment request from one order. The subject and body share the same description
	 * text, and the version is copied only when it is not blank. Price, reference and the creator
	 * name under "cjrname" follow. Products is passed through a Bundle with putSerializable, so it
	 * has to be Serializable.
	 */
	public void goToPay(TrainOrderBean tod) {
		Products p = new Products();
		if (tod != null) {
			String hc = "火车票：" + tod.getSfm() + "至" + tod.getDdm() + " 车次：" + tod.getCch();
			if (StringUtils.isNotBlank(tod.getVs())) {
				p.setVersion(tod.getVs());
			}
			p.setSubject(hc);
			p.setBody(hc);
		}
		p.setYwtype("2");
		p.setYymk("312013409");
		// The double total is turned into a string as-is, e.g. 100.5 + 5.0 gives "105.5".
		p.setPrice(String.valueOf(get_Total_Price(tod)));
		// A null order number becomes an empty string.
		p.setCldh(StringUtils.trimToEmpty(tod.getOrd()));
		p.setResId(VeDate.getNo(4));
		Map<String, String> map_pay = new HashMap<String, String>();
		map_pay.put("cjrname", tod.getCzr());
		p.setMap(map_pay);
		Intent intent = new Intent();
		intent.setClass(context, PayListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Products", p);
		intent.putExtras(bundle);
		this.context.startActivity(intent);
	}

	/**
	 * Adds pj and fee, plus bxj only when bxj is not blank. For example, pj "100", fee "5" and bxj
	 * "20" give 125.0, and a blank bxj gives 105.0. pj and fee must be numeric strings, since
	 * Double.parseDouble throws on null or non-numeric input.
	 */
	private double get_Total_Price(TrainOrderBean tod) {
		double pj_jy = Double.parseDouble(tod.getPj()) + Double.parseDouble(tod.getFee());
		double totalprice = 0.0;
		if (StringUtils.isNotBlank(tod.getBxj())) {
			totalprice = pj_jy + Double.parseDouble(tod.getBxj());
		} else {
			totalprice = pj_jy;
		}
		return totalprice;
	}
}
