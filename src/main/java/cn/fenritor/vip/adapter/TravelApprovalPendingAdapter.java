package cn.fenritor.vip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.response.ApprovalData;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 审批列表(未审批0/已审批1/已拒绝2), 点击按订单类型(otp)打开机票/酒店/火车票订单详情进行审批
 */
public class TravelApprovalPendingAdapter extends BaseAdapter {
    private Context context;
    private int tab;
    private List<ApprovalData> list = new ArrayList<ApprovalData>();

    public TravelApprovalPendingAdapter(Context context, int tab) {
        this.context = context;
        this.tab = tab;
    }

    public void addAll(List<ApprovalData> datas) {
        list.addAll(datas);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ApprovalData getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.travel_approval_pending_item, null);
            holder = new ViewHolder();
            holder.ord = (TextView) convertView.findViewById(R.id.approval_item_ord);
            holder.ost = (TextView) convertView.findViewById(R.id.approval_item_ost);
            holder.cxy = (TextView) convertView.findViewById(R.id.approval_item_cxy);
            holder.prn = (TextView) convertView.findViewById(R.id.approval_item_prn);
            holder.pat = (TextView) convertView.findViewById(R.id.approval_item_pat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ApprovalData data = getItem(position);
        holder.ord.setText("订单号：" + StringUtils.defaultString(data.getOrd()));
        holder.ost.setText("2".equals(data.getOtp()) ? HotelStaueUtils.get_order_state(data.getOst())
                : "3".equals(data.getOtp()) ? OrderUtils.getTrainOrderState(data.getOst()) : FlightComms.getOrderStatus(data.getOst()));
        holder.cxy.setText("出行人：" + StringUtils.defaultString(data.getCxy()));
        holder.prn.setText("审批规则：" + StringUtils.defaultString(data.getPrn()));
        SetViewUtils.setVisible(holder.pat, StringUtils.isNotBlank(data.getPat()));
        holder.pat.setText(data.getPat());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if ("2".equals(data.getOtp())) {
                    intent = new Intent(context, HotelOrderDetailActivity.class);
                    intent.putExtra("Ord", data.getOrd());
                    intent.putExtra("JUMP_CLASS_NAME", "TravelApproveAvtivity");
                } else if ("3".equals(data.getOtp())) {
                    intent = new Intent(context, TrainOrderDetailActivity.class);
                    intent.putExtra("ddbh", data.getOrd());
                    intent.putExtra("JUMP_CLASS_NAME", "TravelApproveAvtivity");
                } else {
                    intent = new Intent(context, FlightOrderDetailActivity.class);
                    intent.putExtra("orderId", data.getOrd());
                    intent.putExtra("fromWhere", 2);
                }
                intent.putExtra("currentFlag", tab);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView ord;
        TextView ost;
        TextView cxy;
        TextView prn;
        TextView pat;
    }
}
