/*
 * Backs the reason list: it shows a filtered copy of the loaded reasons, marks the row whose name
 * matches the preselected value, and turns a tap on a row into a selection. For flight callers the
 * tap becomes a message to the activity's handler, which runs the caching logic. Any other caller
 * gets the reason back directly with result code 100, and the screen is finished.
 */
package cn.fenritor.vip.ui.contrary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

public class ContraryReasonAdapter extends BaseAdapter {

    private Context context;
    private List<Rea> reaList;
    private String checkName;
    Handler handler;
    String JUMP_FLAG;
    /**
     * context must be an Activity, since taps cast it to set the result and finish; the list stays
     * empty until refresh is called.
     */
    public ContraryReasonAdapter(Context context,String checkName,Handler handler,String JUMP_FLAG) {
        this.context = context;
        this.reaList = new ArrayList<Rea>();
        this.checkName=checkName;
        this.handler=handler;
        this.JUMP_FLAG=JUMP_FLAG;
    }

    public void refresh(List<Rea> reaList) {
        // work on a copy so the caller's list keeps its "other" entry
        this.reaList = new ArrayList<Rea>(reaList);
        // Removing at i shifts the next element into i, so i steps back to check it too. Example:
        // [A, 其他, 其他原因, B] removes index 1 twice and leaves [A, B].
        for(int i=0;i<this.reaList.size();i++){
        	if("其他".equals(this.reaList.get(i).getRna())||"其他原因".equals(this.reaList.get(i).getRna())){
            this.reaList.remove(i);
            i--;
        	}
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reaList.size();
    }

    @Override
    public Rea getItem(int position) {
        return reaList.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever refresh changes the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // Rows are recycled: a view is inflated only when none is given, and its child views are
        // cached in the tag.
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.contrary_reason_page_choose_list_item, null);
            holder.choose_list_item_check_icon = (ImageView) convertView.findViewById(R.id.choose_list_item_check_icon);
            holder.choose_list_item_value = (TextView) convertView.findViewById(R.id.choose_list_item_value);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        final Rea rea = getItem(position);
        if (rea != null) {
            SetViewUtils.setView(holder.choose_list_item_value,rea.getRna());//设置名称
            // A recycled row may still show another item's icon, so the icon is hidden explicitly
            // when the name does not match.
            if(rea.getRna().equals(checkName)){
            	SetViewUtils.setVisible(holder.choose_list_item_check_icon,true);
            }else{
            	holder.choose_list_item_check_icon.setVisibility(View.INVISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				// what 1 is the code the activity's handler checks before calling setReason.
    				if("flight".equals(JUMP_FLAG)){
    					Message me=new Message();
    		  	        	me.what=1;
    		  	        	me.obj=rea;
    		  	        handler.sendMessage(me);
    				}else{
    					Intent intent=new Intent();
    					Bundle bb=new Bundle();
    					bb.putSerializable("Rea", rea);
    					intent.putExtras(bb);
    					((Activity)context).setResult(100, intent);
    					((Activity)context).finish();
    				}
    			}
    		});
        }
        return convertView;
    }

    private class HolderView {
    	ImageView choose_list_item_check_icon;
    	TextView choose_list_item_value;
    }
}
