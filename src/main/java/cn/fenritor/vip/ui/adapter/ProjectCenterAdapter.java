/*
 * Lists projects in the same row layout as the cost center list, showing pjn as the title and pnm
 * as the description. It marks as checked the project whose pid equals the value from
 * setCurrentProject. addAll replaces the entries without notifying the list, so a redraw depends
 * on the caller.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProjectCenterAdapter extends BaseAdapter{
	LayoutInflater inflater;
	List<ProjectMx> list = new ArrayList<ProjectMx>();
	/**
	 * Currently chosen project id; when blank, no row is checked.
	 */
	String pid;
	public ProjectCenterAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces rather than appends, because the list is cleared first.
	 */
	public void addAll(List<ProjectMx> list){
		this.list.clear();
		this.list.addAll(list);
	}
	public void setCurrentProject(String pid){
		this.pid = pid;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ProjectMx getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectMx model = getItem(position);
		if(convertView==null){
			ViewHodler hodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.travel_cost_center_item, null);
			hodler.check_img = (ImageView) convertView.findViewById(R.id.check_img);
			hodler.cost_title = (TextView) convertView.findViewById(R.id.cost_title);
			hodler.cost_desc = (TextView) convertView.findViewById(R.id.cost_desc);
			convertView.setTag(hodler);
		}
		ViewHodler hodler = (ViewHodler) convertView.getTag();
		hodler.cost_title.setText(model.getPjn());
		hodler.cost_desc.setText(model.getPnm());
		// Every path sets the icon explicitly, because the row view may be recycled from a checked
		// project.
		if(StringUtils.isNotBlank(pid)){
			if(pid.equals(model.getPid())){
				hodler.check_img.setImageResource(R.drawable.button_checked);
			}else {
				hodler.check_img.setImageResource(R.drawable.button_unchecked);
			}
		}else{
			hodler.check_img.setImageResource(R.drawable.button_unchecked);
		}
		return convertView;
	}
	
	class ViewHodler{
		ImageView check_img;
		TextView cost_title;
		TextView cost_desc;
	}

}
