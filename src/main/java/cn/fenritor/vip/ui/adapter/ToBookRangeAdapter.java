/*
 * Turns employee records (ClkMx) into Contact rows for a pick-list of people, each showing
 * employee number, name, department and a check icon. A cache of already-chosen contacts carries
 * selection across loads: when a loaded employee matches a cached, non-temporary contact by empId,
 * the cached object itself is updated and shown instead of a new one. refresh_choosed re-derives
 * every row's check flag from a new cache, and setCheckForIndex toggles one row.
 */
package cn.fenritor.vip.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ToBookRangeAdapter extends BaseAdapter{
	LayoutInflater mInflater;
	List<Contact> items;
	/**
	 * Contacts already chosen elsewhere; matching entries are reused as list items, so changes to
	 * their check flag are seen by whoever holds the cache.
	 */
	List<Contact> cacheContacts;
	
	public void setCacheContacts(List<Contact> cacheContacts) {
		this.cacheContacts = cacheContacts;
	}

	public List<Contact> getCacheContacts() {
		return cacheContacts;
	}


	public ToBookRangeAdapter(Context context, List<Contact> cacheContacts){
		this.mInflater = LayoutInflater.from(context);
		this.items = new ArrayList<Contact>();
		this.cacheContacts = cacheContacts;
	}
	
	public void clearAll(){
		items.clear();
	}
	
	/**
	 * isadd false replaces the items and true appends them. type 0 gives cert type "NI" and any
	 * other value gives "1". The method does not notify the list.
	 */
	public void addAll(List<ClkMx> list,int type, boolean isadd){
		if(!isadd && items!=null)
			items.clear();
		for(int i=0; i<list.size(); i++){
			Contact model = new Contact();
			ClkMx cm = list.get(i);
			model.setCertType(type==0?"NI":"1");
			model.setCertName("身份证");
			model.setCertNo(cm.getCdi());
			model.setEmpId(cm.getEid());
			model.setName(cm.getEmn());
			model.seteName(cm.getCmc());
			model.setErk(cm.getErk());
			model.setEmpNo(cm.getEno());
			model.setCdh(cm.getCct());
			model.setCct(cm.getCdh());
			model.setCmc(cm.getCnm());
			model.setRid(cm.getRid());
			model.setRnm(cm.getRnm());
			items.add(model);
			//判断是否有缓存数据
			if(cacheContacts!=null && cacheContacts.size()>0){
				for(int j=0;j<cacheContacts.size();j++){
					Contact cj = cacheContacts.get(j);
					if(!cj.isTemporary() && StringUtils.isNotBlank(cj.getEmpId()) && cj.getEmpId().equals(cm.getEid())){
						// The fresh Contact is swapped for the cached instance, which is then
						// refreshed from the server row and checked. If several cache entries
						// share this empId, each one is added.
						items.remove(model);
						cj.setCheck(true);
						cj.setEmpNo(cm.getEno());
						cj.seteName(cm.getCmc());
						cj.setEmpNo(cm.getEno());
						cj.setCct(cm.getCdh());
						cj.setCdh(cm.getCct());
						cj.setCmc(cm.getCnm());
						cj.setRid(cm.getRid());
						cj.setRnm(cm.getRnm());
						cj.setCertType(type==0?"NI":"1");
						cj.setCertName("身份证");
						cj.setCertNo(cm.getCdi());
						items.add(cj);
					}
				}
			}
		}
	}
	
	/**
	 * With no items it returns before storing the new cache, so that cache is not kept. Otherwise
	 * each row is unchecked and then checked again only if a non-temporary cached contact has the
	 * same empId.
	 */
	public void refresh_choosed(List<Contact> cacheContacts){
		if(this.items == null || this.items.size() == 0 ){
			return;
		}
		this.cacheContacts = cacheContacts;
		for(Contact model:this.items){
			model.setCheck(false);
			if(this.cacheContacts!=null && this.cacheContacts.size()>0){
				for(int j=0;j<cacheContacts.size();j++){
					Contact cj = cacheContacts.get(j);
					if(!cj.isTemporary() && StringUtils.isNotBlank(cj.getEmpId()) && cj.getEmpId().equals(model.getEmpId()))
						model.setCheck(true);
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Flips the stored flag on the Contact itself, which may be a shared cached instance.
	 */
	public void setCheckForIndex(int index){
		Contact model = this.items.get(index);
		model.setCheck(!model.isCheck());
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Contact getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Contact model = getItem(position);
		// Lookups happen in the ViewHolder constructor once per inflated row; recycled rows read
		// the holder from the tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.to_book_range_list_item, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.to_book_range_no.setText(model.getEmpNo());
		holder.to_book_range_name.setText(model.getName());
		holder.to_book_range_ment.setText(model.geteName());
		if(model.isCheck()){
			holder.check_img.setImageResource(R.drawable.button_checked);
		}else{
			holder.check_img.setImageResource(R.drawable.button_unchecked);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView to_book_range_no;
		TextView to_book_range_ment;
		TextView to_book_range_name;
		ImageView check_img;
		
		ViewHolder(View convertView){
			to_book_range_no = (TextView) convertView.findViewById(R.id.to_book_range_no);
			to_book_range_ment = (TextView) convertView.findViewById(R.id.to_book_range_ment);
			to_book_range_name = (TextView) convertView.findViewById(R.id.to_book_range_name);
			check_img = (ImageView) convertView.findViewById(R.id.check_img);
		}
	}
	
}
