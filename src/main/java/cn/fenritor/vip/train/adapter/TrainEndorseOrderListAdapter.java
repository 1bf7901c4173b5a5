/*
 * Binds a list of train ticket change orders to list rows, one TrainChangeSearchBean per row.
 * getView fills each row with the route, the old and new departure times, a status label and the
 * new and old train numbers, reusing row views through a ViewHolder kept in the view tag. Tapping
 * a row opens TrainEndorseOrderDetailActivity for that order, but only when the network check
 * passes.
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.NetWorkUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.train.response.TrainChangeSearchBean;
import cn.fenritor.vip.train.ui.TrainEndorseOrderDetailActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

/**
 * 改签订单列表
 */
public class TrainEndorseOrderListAdapter extends BaseAdapter{
	LayoutInflater inflater;
	List<TrainChangeSearchBean> list;
	Context context;
	public TrainEndorseOrderListAdapter(Context context,List<TrainChangeSearchBean> list){
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener created below can capture this row's bean.
		final TrainChangeSearchBean t = this.list.get(position);
		// Rows are inflated and their child views looked up only once; recycled rows skip this and
		// reuse the holder stored in the tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.train_endorse_order_list_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.route = (TextView) convertView.findViewById(R.id.route);
			holder.cjry = (TextView) convertView.findViewById(R.id.cjry);//创建人员
			holder.old_date = (TextView) convertView.findViewById(R.id.old_date);
			holder.new_date = (TextView) convertView.findViewById(R.id.new_date);
			holder.train_order_status = (TextView) convertView.findViewById(R.id.train_order_status);
			holder.trainnum = (TextView) convertView.findViewById(R.id.trainnum);
			convertView.setTag(holder);
		}
		// Reading the holder back from the tag covers both fresh and recycled rows with one path.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.cjry.setText(t.getLxr());
		holder.route.setText(t.getSfm()+" - "+t.getDdm());//线路
		// The date part and the time part are joined with one space and then formatted with the
		// pattern yyyy-MM-dd HH:mm.
		holder.old_date.setText(CommonUtil.getOrderDate(t.getOsr()+" "+t.getOsj(),"yyyy-MM-dd HH:mm",true));//原日期
		holder.new_date.setText(CommonUtil.getOrderDate(t.getNsr()+" "+t.getNsj(),"yyyy-MM-dd HH:mm",true));//新日期
		holder.train_order_status.setText(OrderUtils.getTrainEndorseOrderState(t.getGzt()));//状态
		// Shows the new train number first with the old one in brackets, e.g. new G2 and old G1
		// give "G2(原G1)".
		holder.trainnum.setText(t.getNcc()+"(原"+t.getOcc()+")");//车次
		// A new listener is set on every bind, so a recycled row always opens the order it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a connection the tap does nothing and no screen opens.
				boolean isconnection=NetWorkUtils.check_Connect(context);
				if(isconnection){
					Intent i=new Intent(context,TrainEndorseOrderDetailActivity.class);
					// The detail screen receives the order's gid under the key "gqdh".
					i.putExtra("gqdh", t.getGid());
					context.startActivity(i);
				}
			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView route;
		TextView cjry;
		TextView old_date;
		TextView new_date;
		TextView train_order_status;
		TextView trainnum;
	}	
}
