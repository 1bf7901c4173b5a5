package cn.fenritor.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.entity.MyListItem;
import cn.fenritor.vip.ui.TravelItineraryActivity;

import java.util.List;

/**
 * 省/市/区选择列表: 点击一项记下它的编号并通知 TravelItineraryActivity(what=级别, obj=名称, 省份 arg1=11)
 */
public class TravelItineraryAdapter extends BaseAdapter {
    private Context context;
    private List<MyListItem> list;
    private Handler handler;
    private int level;// 1省 2市 3区

    public TravelItineraryAdapter(Context context, List<MyListItem> list, Handler handler, int level) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        this.level = level;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyListItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int padding = ScreenUtils.dip2px(context, 12);
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(16);
        }
        final MyListItem item = getItem(position);
        tv.setText(item.getName());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (level == 1) {
                    TravelItineraryActivity.province_code = item.getPcode();
                } else if (level == 2) {
                    TravelItineraryActivity.city_code = item.getPcode();
                } else {
                    TravelItineraryActivity.areas_code = item.getPcode();
                }
                Message msg = handler.obtainMessage(level, item.getName());
                if (level == 1) {
                    msg.arg1 = 11;
                }
                handler.sendMessage(msg);
            }
        });
        return tv;
    }
}
