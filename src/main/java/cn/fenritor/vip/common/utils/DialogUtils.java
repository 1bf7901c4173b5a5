/*
 * Builds and shows modal dialogs through CustomDialog: a ticket-rules dialog parsed from a single
 * delimited string, scrollable stop lists for flights and trains, and a one-button message box.
 * Each show method builds its content view with a private or public helper, attaches it to a new
 * CustomDialog and calls showDialog. The train list uses JingTingAdapter, which highlights the
 * rows whose station name equals the given start or end name.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.flight.bean.FlightStopOverResponse;
import cn.fenritor.vip.flight.ui.adapter.FlightStopOverAdapter;
import cn.fenritor.vip.train.response.PassStations;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;

import java.util.HashMap;
import java.util.List;

public class DialogUtils {

	public static boolean isDownload = false;

	/**
	 * Wraps the view from createTGQView in a centered dialog that closes when the user taps
	 * outside it.
	 */
	public static void showTGQDialog(String tgq,Context context){
        CustomDialog dialog = new CustomDialog(context);
        View view = createTGQView(tgq,context);
        dialog.setCustomView(view);
        dialog.setType(0);
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("退改签规定");
        dialog.showDialog();
	}

	/**
	 * Returns a vertical list of heading/body text pairs, or, if parsing fails, a single text view
	 * holding the raw string.
	 */
	public static View createTGQView(String tgq,Context context){
		LinearLayout layout = new LinearLayout(context);
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setPadding(ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5),
				ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(15));
		try {
		HashMap<Integer, String> mapcontent = new HashMap<Integer, String>();
		HashMap<Integer, String> maptype = new HashMap<Integer, String>();
		// entries are separated by ';', each one is "type:content"
		String []strs = tgq.split(";");
			for (int i = 0; i < strs.length; i++) {
				if((strs.length>0)){
					// An entry with no colon gives p = -1, and substring(0, -1) throws, which
					// sends control to the catch block before any view has been added.
					int p = strs[i].indexOf(":");
					mapcontent.put(i, strs[i].substring(p+1));
					maptype.put(i, strs[i].substring(0,p));
				}
			}
			layout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams wwparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// Keys run from 0 to strs.length - 1 without gaps, so get(i) always finds an entry
			// here.
			for (int i = 0; i < mapcontent.size(); i++) {
				TextView txtview = new TextView(context);
				txtview.setTextColor(context.getResources().getColor(R.color.royalblue));
				txtview.setLayoutParams(wwparams);
				txtview.setTextSize(15);
				txtview.setText(maptype.get(i));
					TextView tv = new TextView(context);
					tv.setTextColor(Color.BLACK);
					tv.setText(mapcontent.get(i));
					tv.setTextSize(14);
					// Entries whose type text contains "EI" are parsed but not shown.
					if(!maptype.get(i).contains("EI")){
						layout.addView(txtview,wwparams);
						layout.addView(tv,wwparams);
					}
			}
			return layout;
		} catch (Exception e) {
			TextView tv = new TextView(context);
			tv.setTextColor(Color.BLACK);
			tv.setText(tgq);
			tv.setTextSize(14);
			layout.addView(tv);
		}
		return layout;
	}


	/**
	 * Unlike showTGQDialog, this sets the view as the dialog's content view and sets no title or
	 * gravity.
	 */
	public static void ShowStopOverDialog(final Context context,
			final List<FlightStopOverResponse.Stp> list) {
		CustomDialog dialog = new CustomDialog(context);
		View view = createStopOver(context, list);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.showDialog();
	}
	
	private static View createStopOver(Context context,
			List<FlightStopOverResponse.Stp> list) {
		View view = LayoutInflater.from(context).inflate(R.layout.flight_jingting_layout, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 3);
		listview.setLayoutParams(params);
		listview.setAdapter(new FlightStopOverAdapter(context, list));
		return view;
	}
	
	/**
	 * stName and edName select which stops are drawn highlighted in the list.
	 */
	public static void ShowJingTingDialog(final Context context,
			final List<PassStations> list,String stName,String edName){
		CustomDialog dialog = new CustomDialog(context);
		View view = createListView(context, list,stName,edName);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.showDialog();
	}
	
	private static void JingTingAni(View view){
		AnimationSet anim=new AnimationSet(true);
		ScaleAnimation sa=new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(1000);		//设置动画时间
		anim.addAnimation(sa);
		view.startAnimation(anim);
	}
	
	private static View createListView(Context context,
			List<PassStations> list,String stName,String edName) {
		View view = LayoutInflater.from(context).inflate(R.layout.train_jingting_layout, null);
		ListView listview = (ListView) view.findViewById(R.id.listview);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2);
		listview.setLayoutParams(params);
		listview.setAdapter(new JingTingAdapter(context, list,stName,edName));
		return view;
	}

	private static class JingTingAdapter extends BaseAdapter {

		Context context;
		List<PassStations> list;
		String stName;
		String edName;

		/**
		 * With this constructor stName and edName stay null; equals(null) returns false, so no row
		 * is highlighted.
		 */
		public JingTingAdapter(Context context, List<PassStations> list) {
			this.context = context;
			this.list = list;
		}
		
		
		public JingTingAdapter(Context context, List<PassStations> list,String stName,String edName) {
			this.context = context;
			this.list = list;
			this.stName=stName;
			this.edName = edName;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			PassStations ps = (PassStations) list.get(position);

			// Inflates a row layout only when there is no recycled view, then caches its four
			// TextViews in the tag so later calls skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.train_jingting_item, null);
				viewHolder = new ViewHolder();
				viewHolder.zd_name = (TextView) convertView.findViewById(R.id.zd_name);
				viewHolder.zd_ddsj = (TextView) convertView.findViewById(R.id.zd_ddsj);
				viewHolder.zd_cfsj = (TextView) convertView.findViewById(R.id.zd_cfsj);
				viewHolder.zd_tlsj = (TextView) convertView.findViewById(R.id.zd_tlsj);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Both branches set every color because a recycled row keeps whatever color it had for
			// its previous position.
			if(ps.getZwlx_n().equals(stName)||ps.getZwlx_n().equals(edName)){
				viewHolder.zd_name.setTextColor(Color.parseColor("#0e9e00"));
				viewHolder.zd_ddsj.setTextColor(Color.parseColor("#0e9e00"));
				viewHolder.zd_cfsj.setTextColor(Color.parseColor("#0e9e00"));
				viewHolder.zd_tlsj.setTextColor(Color.parseColor("#0e9e00"));
			}else{
				viewHolder.zd_name.setTextColor(Color.parseColor("#000000"));
				viewHolder.zd_ddsj.setTextColor(Color.parseColor("#000000"));
				viewHolder.zd_cfsj.setTextColor(Color.parseColor("#000000"));
				viewHolder.zd_tlsj.setTextColor(Color.parseColor("#000000"));
			}
			// The name cell joins two fields with a dot, e.g. "3" and "X" become "3.X".
			viewHolder.zd_name.setText(ps.getZwlxmc_o()+"."+ps.getZwlx_n());
			viewHolder.zd_ddsj.setText(ps.getZwlxmc_n());
			viewHolder.zd_cfsj.setText(ps.getCzr());
			viewHolder.zd_tlsj.setText(ps.getCzrlx());

			return convertView;
		}

	}

	/**
	 * Holds the four text views of one row; one instance is stored in each row view's tag.
	 */
	private static class ViewHolder {
		TextView zd_name, zd_ddsj, zd_cfsj, zd_tlsj;
	}

	 /**
	  * Shows str with a single button labelled "确定" and no title.
	  */
	 public static void showMessageDialog(Context context,String str){
		 CustomDialog c=new CustomDialog(context);
		 c.setMessage(str);
		 c.setCancleButton("确定");
		 c.showDialog();
	 }
}
