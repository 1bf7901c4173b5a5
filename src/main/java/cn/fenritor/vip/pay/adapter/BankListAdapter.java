/*
 * Binds a list of PayBankBean to bank rows that show each bank's code and name, with a marker
 * image on the row whose name equals the stored name and a fixed header on the first row. Tapping
 * a row sends that bean back to the calling Activity with result code 101 and finishes it, so the
 * context must be an Activity. getPositionForSection finds a position by scanning the beans'
 * letters in list order.
 */
package cn.fenritor.vip.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BankListAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<PayBankBean> list = null;
	/**
	 * Bank name to mark in the list, compared with getYhmc() on each bind; may be null or blank,
	 * and then no row is marked.
	 */
	private String name;

	private String resultStr = "";
	private boolean dw = false;

	public BankListAdapter(Context mContext, List<PayBankBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public BankListAdapter(Context mContext, List<PayBankBean> list, String name) {
		this.mContext = mContext;
		this.list = list;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged() to redraw.
	 */
	public void setList(List<PayBankBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null by the time the ListView asks for the count.
		return this.list.size();
	}

	@Override
	public PayBankBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ViewHolder viewHolder = null;

		// Inflates once per recycled view and caches the child lookups in the tag, so later binds
		// only reread the holder.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item, null);
			viewHolder.tvTitle = (TextView) view
					.findViewById(R.id.bank_list_item_title);
			viewHolder.tvLetter = (TextView) view
					.findViewById(R.id.bank_list_item_catalog);
			viewHolder.imageview = (ImageView) view.findViewById(R.id.bank_list_item_imageview);
			viewHolder.code = (TextView) view.findViewById(R.id.bank_list_item_code);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

        final PayBankBean mContent = this.getItem(position);
        if (mContent != null) {
        	viewHolder.code.setText(mContent.getYhbh());
        	viewHolder.tvTitle.setText(mContent.getYhmc());
        	// Hidden first because a recycled view may still show the marker from another row.
        	viewHolder.imageview.setVisibility(View.GONE);
        	if(StringUtils.isNotBlank(name)){
        		if(name.equals(mContent.getYhmc())){
        			viewHolder.imageview.setVisibility(View.VISIBLE);
        		}
        	}
        	
        	try {
        		String mContentName = mContent.getLetter();
        		// An empty or null letter throws here; the catch below swallows it, and the header
        		// keeps whatever state the recycled view had.
        		String title = mContentName.toUpperCase().substring(0, 1);
        		 
        		//当前是第一个
        		if (position == 0) {
        			viewHolder.tvLetter.setVisibility(View.VISIBLE);
        			viewHolder.tvLetter.setText("选择银行");
        		} else {
        			//上一个item
        			PayBankBean preContent = (PayBankBean) this.getItem(position - 1);
        			String preName = preContent.getLetter();
        			String lastCatalog = preName.toUpperCase().substring(0, 1);

        			// Compares this row's uppercase first letter with the previous row's.
        			if (title.equals(lastCatalog)) {
        				viewHolder.tvLetter.setVisibility(View.GONE);
        			} else {
        				viewHolder.tvLetter.setVisibility(View.GONE);
        				viewHolder.tvLetter.setText(title);
        			}
        		}
        		
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        	
        	// Set again on every bind so a recycled view carries the current row's bean, held in
        	// the final local.
        	view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("PayBankBean", mContent);
					((Activity)mContext).setResult(101, intent);
					((Activity)mContext).finish();
				}
			});
        }
		return view;

	}

	public static final class ViewHolder{
		public TextView tvLetter;
		public TextView tvTitle;
		public ImageView imageview;
		public TextView code;
		
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {
		// A section value of 33 maps to the top of the list.
		if(section==33){
			return 0;
		}
		// Linear scan in list order, returning one past the first match: if the first bean whose
		// letter starts with "b" sits at index 2, section 'B' gives 3. No match gives -1. Nothing
		// is caught here, so each bean needs a non-empty letter.
		for (int i = 0; i < getCount(); i++) {
			PayBankBean mContent = list.get(i);
			String l = mContent.getLetter();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i+1;
			}
		}
		return -1;
	}

}
