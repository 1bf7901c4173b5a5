/*
 * Builds the rows of an expandable list of flight cabins, where every group row and every child
 * row is a cabin record (Cad) taken from the MyGroupObject list and filled into the same inflated
 * layout with name, discount, price, seat count and a booking button. A cabin with zero price and
 * checkSuccess 0 instead shows a check button that calls getPAT, which queries the price over the
 * network and then updates that row in place. On success getPAT stores the price on the Cad and
 * sends message 1 to the handler; on failure patInfo disables the row. Taps on the booking area go
 * to the registered OnItemsClickListener, after a confirmation dialog when prt is "0" or "1". A
 * listener must be set with setOnItemClickListener before rows are tapped, since the click
 * handlers call it directly.
 */
package cn.fenritor.vip.flight.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.MyGroupObject;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.PATResponse;
import cn.fenritor.vip.flight.bean.Qpv;
import cn.fenritor.vip.flight.request.PATRequest;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@SuppressLint("ResourceAsColor")
public class FlightCabinListAdapter extends BaseExpandableListAdapter{

	/**
	 * Group data: each entry supplies the group's Cad through getCadGroup and its children through
	 * getChild and getChildSize.
	 */
	List<MyGroupObject> lists;
	OnItemsClickListener clickListener; 
	Context context ;
	/**
	 * The last PAT request and parsed response; each getPAT call overwrites them.
	 */
	PATRequest request;
	PATResponse response;
	/**
	 * Receives message what=1 after a PAT check succeeds.
	 */
	Handler handler;
	/**
	 * Only swaps the reference; the caller must refresh the list itself. The list must be non-null
	 * because its size is logged.
	 */
	public void setLists(List<MyGroupObject> lists) {
		this.lists = lists;
		Log.v("", "lists.size()="+lists.size());
	}

	LayoutInflater mInflater;

	public FlightCabinListAdapter(Context context, List<MyGroupObject> lists,Handler handler) {
		this.mInflater = LayoutInflater.from(context);
		this.lists = lists;
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Holds the views of the flight_cabin_group layout for both group and child rows. A new one is
	 * made on every call, and getPAT keeps it so its callback can update that exact row.
	 */
	class ViewHolderForChild {

		TextView tv_xc;
		TextView tv_reward;
		ImageView img_isExpand;
		TextView tv_submit;
		TextView flight_cabin_type;
		TextView flight_cabin_discount;
		TextView flight_cabin_rule;
		TextView flight_cabin_price;
		TextView flight_cabin_seat_count;
		LinearLayout sub_layout;
		LinearLayout normal_price_layout;
		LinearLayout zero_price_layout;
		SubmitButton sub_tj ;
		TextView tv_xy;
	}

	/**
	 * Returns the child count from the group object, with negative counts clamped to 0.
	 */
	public int getChildrenCount(int groupPosition) {
		return lists.get(groupPosition).getChildSize()>0?lists.get(groupPosition).getChildSize():0;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return lists.get(groupPosition).getChild(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	/**
	 * Inflates a fresh row on every call and ignores convertView, so listeners and holder always
	 * match the current Cad. Unlike group rows, child rows get a grey background and have
	 * temp_linear1 hidden.
	 */
	@SuppressLint("ResourceAsColor")
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,//获得子项的View
			View convertView, ViewGroup parent) {
		final Cad cad = (Cad) getChild(groupPosition, childPosition);
		final ViewHolderForChild holder = new ViewHolderForChild();
		convertView = mInflater.inflate(R.layout.flight_cabin_group, null);
		holder.tv_xc = (TextView)convertView.findViewById(R.id.tv_xc);
		holder.tv_reward = (TextView)convertView.findViewById(R.id.tv_reward);
		holder.img_isExpand = (ImageView)convertView.findViewById(R.id.flight_cabin_img_isExpand);
		holder.tv_submit = (TextView)convertView.findViewById(R.id.tv_submit);
		holder.flight_cabin_type = (TextView)convertView.findViewById(R.id.flight_cabin_type);
		holder.flight_cabin_discount = (TextView)convertView.findViewById(R.id.flight_cabin_discount);
		holder.flight_cabin_rule = (TextView)convertView.findViewById(R.id.flight_cabin_rule);
		holder.flight_cabin_price = (TextView)convertView.findViewById(R.id.flight_cabin_price);
		holder.flight_cabin_seat_count = (TextView)convertView.findViewById(R.id.flight_cabin_seat_count);
		holder.sub_layout = (LinearLayout)convertView.findViewById(R.id.sub_layout);
		holder.normal_price_layout = (LinearLayout)convertView.findViewById(R.id.normal_price_layout);
		holder.zero_price_layout = (LinearLayout)convertView.findViewById(R.id.zero_price_layout);
		holder.sub_tj = (SubmitButton) convertView.findViewById(R.id.sub_tj);
		holder.tv_xy = (TextView) convertView.findViewById(R.id.tv_xy);
		convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		(convertView.findViewById(R.id.temp_linear1)).setVisibility(View.INVISIBLE);
		convertView.setTag(holder);
		// Child rows tag their booking area "ChildView"; group rows use "GroupView".
		holder.sub_layout.setTag("ChildView");
		// The discount text is set only when rwm is positive and DataCache.priType is "1";
		// otherwise tv_reward keeps the layout's own text.
		if (cad.getRwm()>0&&"1".equals(DataCache.priType)) {
			holder.tv_reward.setText("优惠¥"+FormatUtils.formatPrice(cad.getRwm()));
		}
		// Cabins with prt "6" show tv_xc in place of tv_reward.
		if ("6".equals(cad.getPrt())) {
			holder.tv_reward.setVisibility(View.GONE);
			holder.tv_xc.setVisibility(View.VISIBLE);
		}else{
			holder.tv_reward.setVisibility(View.VISIBLE);
			holder.tv_xc.setVisibility(View.GONE);
		}
		holder.flight_cabin_type.setText(cad.getCan());
		// The rule label defaults to the fixed text when nsp is blank; the whole label is
		// underlined and opens the rules through FlightComms.getTGQ.
		String note = "退改签规定";
		if (StringUtils.isNotBlank(cad.getNsp())) {
			note = cad.getNsp();
		}
		SpannableString sp = new SpannableString(note);
		sp.setSpan(new UnderlineSpan(), 0, sp.length(), 256);
		holder.flight_cabin_rule.setText(sp);
		holder.flight_cabin_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlightComms.getTGQ(context, cad);
			}
		});
		// With insurance (checkIns > 0) and a positive price, the insurance amount is the first
		// insurance entry's ina parsed as a double times checkIns. For example, ina "20" with
		// checkIns 2 gives 40, shown as "¥price+40", and the discount text gains "+保险". The
		// insurance list must be non-empty and ina numeric in that case.
		String zk = FormatUtils.contror_discount_show(cad.getDis());
		if (FlightComms.checkIns(cad)>0 && cad.getPri()>0) {
			double dou = Arith.mul(Double.parseDouble(DataCache.getInsuranceInfos().get(0).getIna()),FlightComms.checkIns(cad));
			if (cad.getPri()>0) {
				holder.flight_cabin_price.setText("¥"+FormatUtils.formatPrice(cad.getPri())+"+"+FormatUtils.formatPrice(dou));
			}else{
				holder.flight_cabin_price.setText("--+"+FormatUtils.formatPrice(dou));
			}
			zk+="+保险";
		}else{
			if (cad.getPri()>0) {
				holder.flight_cabin_price.setText("¥"+FormatUtils.formatPrice(cad.getPri()));
			}else{
				holder.flight_cabin_price.setText("--");
			}	
		}
		holder.flight_cabin_discount.setText(zk);
		holder.flight_cabin_seat_count.setText(getSeatNum(cad.getSen()));
		
		// Reads the clickable state of the freshly inflated layout, because the setClickable calls
		// below run only after the listener decision.
		if (holder.sub_layout.isClickable()) {
			holder.sub_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Cabins with prt "0" or "1" ask for confirmation first; other prt values go
					// straight to the listener.
					if ("0".equals(cad.getPrt())||"1".equals(cad.getPrt())) {
						showAlertDialog(v,groupPosition,childPosition);
					}else{
						clickListener.onClick(v,groupPosition,childPosition);
					}
					
				}
			});
		}
		// Resets the button to the default orange "订" state before the price cases below override
		// it.
		FlightComms.setTextColor(holder.tv_submit, R.color.oranges_);
		holder.tv_submit.setText("订");
		holder.tv_submit.setBackgroundResource(R.drawable.common_city_03);
		holder.sub_layout.setClickable(true);
		holder.normal_price_layout.setVisibility(View.VISIBLE);
		holder.zero_price_layout.setVisibility(View.GONE);
		// Price 0 with checkSuccess 0 means the price has not been checked yet, so the check
		// button is shown instead. After getPAT runs, checkSuccess is 1 or 2, so later rebuilds
		// fall into the else branch.
		if(cad.getPri()==0 && cad.getCheckSuccess()==0){
			holder.normal_price_layout.setVisibility(View.GONE);
			holder.zero_price_layout.setVisibility(View.VISIBLE);
			holder.sub_tj.setTextSize(14);
			holder.sub_tj.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getPAT(cad, holder);
				}
			});
			
		}else {
			holder.tv_submit.setText("订");
			// With a positive price the label is "申" for prt "0"/"1" and "代购" for prt "6". A vii
			// other than "0000" swaps the background to book_15. The sen "0" check runs last, so a
			// sold-out cabin always ends grey, labelled "订" and not clickable.
			if (cad.getPri()>0) {
				FlightComms.setTextColor(holder.tv_submit, R.color.oranges_);
				holder.tv_submit.setBackgroundResource(R.drawable.common_city_03);
				holder.sub_layout.setClickable(true);
				holder.normal_price_layout
						.setVisibility(View.VISIBLE);
				holder.zero_price_layout.setVisibility(View.GONE);
				if ("0".equals(cad.getPrt())||"1".equals(cad.getPrt())) {
					holder.tv_submit.setText("申");
					holder.tv_submit
							.setBackgroundResource(R.drawable.common_city_03);
					FlightComms
							.setTextColor(holder.tv_submit,R.color.oranges_)
							;
				}
				if ("6".equals(cad.getPrt())) {
					holder.tv_submit.setText("代购");
					holder.tv_submit
							.setBackgroundResource(R.drawable.common_city_03);
					FlightComms
							.setTextColor(holder.tv_submit,R.color.oranges_)
							;
				}
				if(!"0000".equals(cad.getVii())){
					holder.tv_submit.setBackgroundResource(R.drawable.book_15);
					Log.wtf("", "价格为："+cad.getPri()+"的舱违背了");
				}
				if ("0".equals(cad.getSen())) {
					holder.tv_submit.setText("订");
					holder.tv_submit.setBackgroundResource(R.drawable.common_city_04);
					holder.tv_submit.setTextColor(Color.parseColor("#8B8B8B"));
					holder.sub_layout.setClickable(false);
				}
			}else{
				// Price 0 after a failed check (checkSuccess 2) lands here: grey and disabled,
				// price "--", seats "无座位".
				holder.tv_submit.setBackgroundResource(R.drawable.common_city_04);
				holder.tv_submit.setTextColor(Color.parseColor("#8B8B8B"));
				holder.sub_layout.setClickable(false);
				holder.flight_cabin_price.setText("--");
				holder.flight_cabin_seat_count.setText(getSeatNum("0"));
			}
			// A non-blank pnu shows tv_xy and turns tv_reward into the struck-through original
			// price yj. This overwrites any discount text, and setFlags replaces all the paint's
			// other flags.
			if (StringUtils.isNotBlank(cad.getPnu())) {//获取原价信息
				holder.tv_xy.setVisibility(View.VISIBLE);
				holder.tv_reward.setText("原价:"+FormatUtils.formatPrice(cad.getYj()));
				holder.tv_reward.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//原价有横线
			}else{
				holder.tv_xy.setVisibility(View.GONE);
			}
		}
	
		return convertView;
	}

	public FlightSearchResponse.Cad getGroup(int groupPosition) {
		
		return lists.get(groupPosition).getCadGroup();
	}

	public int getGroupCount() {
		
		return (lists.size()>0?lists.size():0);
	}

	public long getGroupId(int groupPosition) {
		
		return groupPosition;
	}

	/**
	 * Fills a group row the same way as a child row. It sets the name through
	 * FlightComms.setValueNoEmpty, sets the expand icon, and reports child index 0 to the
	 * listener.
	 */
	public View getGroupView(final int position, boolean isExpand,
			View convertView, ViewGroup parent) {
		final Cad cad = getGroup(position);
		final ViewHolderForChild holder = new ViewHolderForChild();
		View groupView = mInflater.inflate(R.layout.flight_cabin_group, null);
		holder.tv_reward = (TextView)groupView.findViewById(R.id.tv_reward);
		holder.tv_xc = (TextView)groupView.findViewById(R.id.tv_xc);
		holder.img_isExpand = (ImageView)groupView.findViewById(R.id.flight_cabin_img_isExpand);
		holder.tv_submit = (TextView)groupView.findViewById(R.id.tv_submit);
		holder.flight_cabin_type = (TextView)groupView.findViewById(R.id.flight_cabin_type);
		holder.flight_cabin_discount = (TextView)groupView.findViewById(R.id.flight_cabin_discount);
		holder.flight_cabin_rule = (TextView)groupView.findViewById(R.id.flight_cabin_rule);
		holder.flight_cabin_price = (TextView)groupView.findViewById(R.id.flight_cabin_price);
		holder.flight_cabin_seat_count = (TextView)groupView.findViewById(R.id.flight_cabin_seat_count);
		holder.sub_layout = (LinearLayout)groupView.findViewById(R.id.sub_layout);
		holder.normal_price_layout = (LinearLayout)groupView.findViewById(R.id.normal_price_layout);
		holder.zero_price_layout = (LinearLayout)groupView.findViewById(R.id.zero_price_layout);
		holder.sub_tj = (SubmitButton) groupView.findViewById(R.id.sub_tj);
		holder.tv_xy = (TextView) groupView.findViewById(R.id.tv_xy);
		groupView.setTag(holder);
        holder.sub_layout.setTag("GroupView");
		FlightComms.setValueNoEmpty(holder.flight_cabin_type, cad.getCan());
		if (cad.getRwm()>0&&"1".equals(DataCache.priType)) {
			holder.tv_reward.setText("优惠¥"+FormatUtils.formatPrice(cad.getRwm()));
		}
		if ("6".equals(cad.getPrt())) {
			holder.tv_reward.setVisibility(View.GONE);
			holder.tv_xc.setVisibility(View.VISIBLE);
		}else{
			holder.tv_reward.setVisibility(View.VISIBLE);
			holder.tv_xc.setVisibility(View.GONE);
		}
		String note = "退改签规定";
		if (StringUtils.isNotBlank(cad.getNsp())) {
			note = cad.getNsp();
		}
		SpannableString sp = new SpannableString(note);
		sp.setSpan(new UnderlineSpan(), 0, sp.length(), 256);
		holder.flight_cabin_rule.setText(sp);
		holder.flight_cabin_rule.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FlightComms.getTGQ(context, cad);
			}
		});
		String zk = FormatUtils.contror_discount_show(cad.getDis());
		if (FlightComms.checkIns(cad)>0 && cad.getPri()>0) {
			double dou = Arith.mul(Double.parseDouble(DataCache.getInsuranceInfos().get(0).getIna()),FlightComms.checkIns(cad));
			if (cad.getPri()>0) {
				holder.flight_cabin_price.setText("¥"+FormatUtils.formatPrice(cad.getPri())+"+"+FormatUtils.formatPrice(dou));
			}else{
				holder.flight_cabin_price.setText("--+"+FormatUtils.formatPrice(dou));
			}
			zk+="+保险";
		}else{
			if (cad.getPri()>0) {
				holder.flight_cabin_price.setText("¥"+FormatUtils.formatPrice(cad.getPri()));
			}else{
				holder.flight_cabin_price.setText("--");
			}	
		}
		
		holder.flight_cabin_discount.setText(zk);
		holder.flight_cabin_seat_count.setText(getSeatNum(cad.getSen()));
		// A group without children shows no icon and is made clickable, so the view takes the tap
		// itself and the list does not toggle it. A group with children stays non-clickable so the
		// list can expand it, with the down icon when expanded and the up icon when collapsed.
		if (getChildrenCount(position) < 1) {
			holder.img_isExpand.setImageDrawable(null);
			groupView.setClickable(true);
		} else {
			groupView.setClickable(false);
			if (isExpand) {
				holder.img_isExpand.setImageResource(R.drawable.icon_shrink_down);
			} else {
				holder.img_isExpand.setImageResource(R.drawable.icon_shrink_up);
			}
		}
		if (holder.sub_layout.isClickable()) {
			holder.sub_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if ("0".equals(cad.getPrt())||"1".equals(cad.getPrt())) {
						// A group row stands for its own Cad, so 0 is passed as the child index.
						showAlertDialog(v,position,0);
					}else{
						clickListener.onClick(v,position,0);
					}
					
				}
			});
		}
		FlightComms.setTextColor(holder.tv_submit, R.color.oranges_);
		holder.tv_submit.setText("订");
		holder.tv_submit.setBackgroundResource(R.drawable.common_city_03);
		holder.sub_layout.setClickable(true);
		holder.normal_price_layout.setVisibility(View.VISIBLE);
		holder.zero_price_layout.setVisibility(View.GONE);
		if(cad.getPri()==0 && cad.getCheckSuccess()==0){
			holder.normal_price_layout.setVisibility(View.GONE);
			holder.zero_price_layout.setVisibility(View.VISIBLE);
			holder.sub_tj.setTextSize(14);
			holder.sub_tj.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getPAT(cad, holder);
				}
			});
			
		}else {
			holder.tv_submit.setText("订");
			if (cad.getPri()>0) {
				FlightComms.setTextColor(holder.tv_submit, R.color.oranges_);
				holder.tv_submit.setBackgroundResource(R.drawable.common_city_03);
				holder.sub_layout.setClickable(true);
				holder.normal_price_layout.setVisibility(View.VISIBLE);
				holder.zero_price_layout.setVisibility(View.GONE);
				if ("0".equals(cad.getPrt())||"1".equals(cad.getPrt())) {
					holder.tv_submit.setText("申");
					holder.tv_submit.setBackgroundResource(R.drawable.common_city_03);
					FlightComms.setTextColor(holder.tv_submit,R.color.oranges_);
				}
				if ("6".equals(cad.getPrt())) {
					holder.tv_submit.setText("代购");
					holder.tv_submit.setBackgroundResource(R.drawable.common_city_03);
					FlightComms.setTextColor(holder.tv_submit,R.color.oranges_);
				}
				if(!"0000".equals(cad.getVii())){
					holder.tv_submit.setBackgroundResource(R.drawable.book_15);
				}
				if ("0".equals(cad.getSen())) {
					holder.tv_submit.setText("订");
					holder.tv_submit.setBackgroundResource(R.drawable.common_city_04);
					holder.tv_submit.setTextColor(Color.parseColor("#8B8B8B"));
					holder.sub_layout.setClickable(false);
				}
			}else{
				holder.tv_submit.setBackgroundResource(R.drawable.common_city_04);
				holder.tv_submit.setTextColor(Color.parseColor("#8B8B8B"));
				holder.sub_layout.setClickable(false);
				holder.flight_cabin_price.setText("--");
				holder.flight_cabin_seat_count.setText(getSeatNum("0"));
			}
			if (StringUtils.isNotBlank(cad.getPnu())) {//获取原价信息
				holder.tv_xy.setVisibility(View.VISIBLE);
				holder.tv_reward.setText("原价:"+FormatUtils.formatPrice(cad.getYj()));
				holder.tv_reward.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//原价有横线
			}else{
				holder.tv_xy.setVisibility(View.GONE);
			}
		}
		
		
		return groupView;
	}


	public boolean hasStableIds() {
		
		return true;
	}

	/**
	 * Children are never selectable through the list; taps are handled only by the sub_layout
	 * listeners.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return false;
	}
	
	/**
	 * index is the group position and index1 the child position, which is 0 for group rows.
	 */
	public interface OnItemsClickListener {
		public void onClick(View view,int index,int index1);
	}
	public void setOnItemClickListener(OnItemsClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * Maps the seat code for display: "A" becomes "充足", "0" becomes "无座位", and any other value
	 * gets "张" appended, so "5" becomes "5张" and null becomes "null张".
	 */
	private String getSeatNum(String num) {
		if ("A".equals(num)) {
			return "充足";
		}else if ("0".equals(num)) {
			return "无座位";
		}
		return num+"张";
	}
	/**
	 * Runs a price check through WaitProgressDialog. onRequest builds and sends the PAT query, and
	 * onSuccess parses the reply and updates the given row.
	 */
	private void getPAT(final Cad cad, final ViewHolderForChild holder) {
		final RequestForJson requestForJson = new RequestForJson();
		WaitProgressDialog waitProgress = new WaitProgressDialog(context,true);
		waitProgress.startNetWork(new RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String result) {
				response = PraseJson.getPraseResponse(result, PATResponse.class,"res");
				// The Cad is first marked 2, checked and failed, so every failure path leaves it
				// disabled on rebuild; only the success branch raises it to 1.
				cad.setCheckSuccess(2);
				if (response!=null) {
					holder.normal_price_layout.setVisibility(View.VISIBLE);
					holder.zero_price_layout.setVisibility(View.GONE);
					// Success needs sts 0 and a non-empty pfs. The first entry's ptr becomes the
					// shown price and is stored with setPri, so a rebuilt row takes the
					// positive-price branch.
					if(response.getSts()==0 && response.getPfs()!=null&&!response.getPfs().isEmpty()){
						cad.setCheckSuccess(1);
						holder.tv_submit.setText("订");
						holder.tv_submit.setBackgroundResource(R.drawable.common_city_03);
						FlightComms.setTextColor(holder.tv_submit, R.color.oranges_);
						holder.sub_layout.setClickable(true);
						holder.flight_cabin_price.setText("¥"+FormatUtils.formatPrice(response.getPfs().get(0).getPtr()));
						cad.setPri(response.getPfs().get(0).getPtr());
						// Repeats the row-building label rules so the updated row matches what a
						// rebuild would draw.
						if ("0".equals(cad.getPrt())||"1".equals(cad.getPrt())) {
							holder.tv_submit.setText("申");
							holder.tv_submit
									.setBackgroundResource(R.drawable.common_city_03);
							FlightComms
									.setTextColor(holder.tv_submit,R.color.oranges_)
									;
						}
						if ("6".equals(cad.getPrt())) {
							holder.tv_submit.setText("代购");
							holder.tv_submit
									.setBackgroundResource(R.drawable.common_city_03);
							FlightComms
									.setTextColor(holder.tv_submit,R.color.oranges_)
									;
						}
						if(!"0000".equals(cad.getVii())){
							holder.tv_submit.setBackgroundResource(R.drawable.book_15);
						}
						if ("0".equals(cad.getSen())) {
							holder.tv_submit.setText("订");
							holder.tv_submit.setBackgroundResource(R.drawable.common_city_04);
							holder.tv_submit.setTextColor(Color.parseColor("#8B8B8B"));
							holder.sub_layout.setClickable(false);
						}
						// Tells the owning screen that a price was confirmed.
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}else{
						patInfo(holder,context);
					}
				}else{
					patInfo(holder,context);
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				// QKEY is always sent; HKEY only when rangType is 1. The flight is getFlightDatas
				// when rangType and types are both 1, otherwise getFlightData.
				request = new PATRequest();
				request.setQkey(DataCache.QKEY);
				if (DataCache.getRangType()==1) {
					request.setHkey(DataCache.HKEY);
				}
				FlightSearchResponse.FlightData flight = DataCache.getRangType()==1&&DataCache.getTypes()==1 ? DataCache.getFlightDatas() : DataCache.getFlightData();
				Qpv qpv = new Qpv();
				qpv.setFlightNo(flight.getFln());
				// The voyage is dpc followed directly by arc, with no separator.
				qpv.setVoyage(flight.getDpc()+flight.getArc());
				qpv.setCabin(cad.getCab());
				qpv.setDepDate(flight.getDpd());
				qpv.setPolicyId(cad.getPid());
				List<Qpv> qpvs = new ArrayList<Qpv>();
				qpvs.add(qpv);
				request.setQpvs(qpvs);
				String Xml = request.toXML();
				Log.i("", Xml);
				// The raw reply string returned here is what onSuccess receives.
				return requestForJson.queryPatBySegment(Xml);
			}
		});
	}
	
	/**
	 * Shows DataCache's pat message in a dialog when it is non-blank, otherwise a sold-out toast.
	 * Either way it greys out and disables the row, and since the Cad keeps price 0 and
	 * checkSuccess 2, rebuilt rows stay disabled too.
	 */
	private void patInfo(final ViewHolderForChild holder,Context context) {
		if (StringUtils.isNotBlank(DataCache.getPatInfo())) {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.setMessage(DataCache.getPatInfo()).setLeftButton("确定", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}).show();
		}else{
			ToastUtils.ToastNoRepeat(context, "该舱位已销售完毕,不能预订");
		}
		holder.tv_submit.setText("订");
		holder.tv_submit.setBackgroundResource(R.drawable.common_city_04);
		holder.tv_submit.setTextColor(Color.parseColor("#8B8B8B"));
		holder.sub_layout.setClickable(false);
		holder.flight_cabin_seat_count.setText(getSeatNum("0"));
		holder.flight_cabin_price.setText("--");
	}
	/**
	 * Shows the dialog first and then sets its content to the notice built by createView; a tap
	 * outside closes it without booking.
	 */
	private void showAlertDialog(final View v,final int groupPosition,final int childPosition) {
		final CustomDialog selectDialog = new CustomDialog(context);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setCustomView(createView(selectDialog,v,groupPosition,childPosition));
	}
	/**
	 * The content width is the screen width minus getDimenT(60). button1 closes the dialog and
	 * then forwards the original view and positions to the listener.
	 */
	private View createView(final CustomDialog selectDialog,final View v,final int groupPosition,final int childPosition) {
		LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.show_timeout_dialog, null);
		TextView tv = (TextView) layout.findViewById(R.id.message);
		tv.setText("您选择的舱位需要申请，我们会尽力为您争取，但不保证一定成功！");
		LayoutParams params = new LayoutParams(ScreenUtils.getScreenWidth()-ScreenUtils.getDimenT(60),LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		Button button1 = (Button) layout.findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				selectDialog.dismiss();
				clickListener.onClick(v,groupPosition,childPosition);
			}
		});
		return layout;
	}
}
