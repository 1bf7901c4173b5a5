/*
 * Lists contacts or addresses fetched from a server for a CommonContactActivity, optionally with
 * check marks. The constructor copies the already selected contacts from the activity's "contacts"
 * extra into cacheContacts. addAll converts each ContactMx to a Contact; when it matches a cached
 * selection by name and certificate, it marks the contact checked and removes that cached entry.
 * getView then adds checked contacts back into cacheContacts as they are drawn, and
 * getCacheContacts exposes that selection.
 */
package cn.fenritor.vip.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.slidelistview.SlideView;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.response.AddressMx;
import cn.fenritor.vip.ui.response.ContactMx;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CommonInfoAdapter extends BaseAdapter {
	Context context;
	List<Contact> contacts;
	List<Contact> cacheContacts;
	boolean showChecked = false;
	int type;
	private LayoutInflater mInflater;
	SlideView mLastSlideViewWithStatusOn;

	/**
	 * The context must be a CommonContactActivity or the cast throws ClassCastException. Check
	 * marks show for type codes up to 3: collect 2 shows them, collect 5 hides them.
	 */
	public CommonInfoAdapter(Context context,int collect) {
		this.type = collect;
		this.context = context;
		contacts = new ArrayList<Contact>();
		cacheContacts = (List<Contact>) ((CommonContactActivity) context).getIntent()
				.getSerializableExtra("contacts");
		if (cacheContacts == null) {// 调用方未传已选乘客时(如选联系人)
			cacheContacts = new ArrayList<Contact>();
		} else {// 用自己的副本，不改调用方的列表
			cacheContacts = new ArrayList<Contact>(cacheContacts);
		}
		this.mInflater = LayoutInflater.from(context);
		showChecked = (collect <= 3);
	}


	public List<Contact> getCacheContacts() {
		return cacheContacts;
	}

	public void clear() {
		contacts.clear();
	}

	/**
	 * Certificate choice prefers the ID number, then the passport, and otherwise falls back to an
	 * ID entry whose number may be blank. For ID entries, type 0 gives cert type "NI" and any
	 * other type gives "1".
	 */
	public void addAll(List<ContactMx> list,int type) {
		for (int i = 0; i < list.size(); i++) {
			Contact c = new Contact();
			ContactMx cm = list.get(i);
			c.setName(cm.getCnm());
			c.setPhone(cm.getMb());
			if (StringUtils.isNotBlank(cm.getIdn())) {
				c.setCertName("身  份  证");
				c.setCertNo(cm.getIdn());
				c.setCertType(type==0?"NI":"1");
			} else if (StringUtils.isNotBlank(cm.getPp())) {
				c.setCertName("护　　照");
				c.setCertNo(cm.getPp());
				c.setCertType("PP");
			} else {
				c.setCertName("身  份  证");
				c.setCertNo(cm.getIdn());
				c.setCertType(type==0?"NI":"1");
			}
			c.setEmpId(cm.getCid());
			// Walks backwards so that removing index j never shifts entries still to be visited. A
			// cached contact matches when it is not temporary, has the same name, and either its
			// ID number equals idn ignoring spaces under an ID cert type, or it equals pp under a
			// passport type. For example, cached "1101 01" matches idn "110101".
			for (int j = (cacheContacts == null ? -1 : cacheContacts.size() - 1); j >= 0; j--) {
				Contact cj = cacheContacts.get(j);
				if (!cj.isTemporary() && StringUtils.isNotBlank(cj.getName())
						&& StringUtils.isNotBlank(cj.getCertType())
						&& StringUtils.isNotBlank(cj.getCertNo())
						&& cj.getName().equals(cm.getCnm())
						&& (cm.getIdn() != null
								&& cj.getCertNo().replaceAll(" ","").equals(cm.getIdn().replaceAll(" ",""))
								&& "身份证".equals(FormatUtils
										.getTrainCertType(cj.getCertType()))
								|| cj.getCertNo().equals(cm.getPp())
								&& "护照".equals(FormatUtils
										.getTrainCertType(cj.getCertType())))) {
					c.setCheck(true);
					cacheContacts.remove(j);
				}
			}
			contacts.add(c);
		}
	}

	/**
	 * Addresses reuse Contact, with the address put in the certificate-number slot shown under the
	 * label; they are never marked checked.
	 */
	public void addAllAddres(List<AddressMx> list,int type) {
		for (int i = 0; i < list.size(); i++) {
			Contact c = new Contact();
			AddressMx cm = list.get(i);
			c.setName(cm.getNm());
			c.setPhone(cm.getTel());
			c.setCertName("联系地址");
			c.setCertNo(cm.getAdd());
			c.setAdd(cm.getAdd());
			contacts.add(c);
		}
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.common_people_layout_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Contact contact = (Contact) getItem(position);
		if (!showChecked) {
			holder.img_checked.setVisibility(android.view.View.INVISIBLE);
		} else if (showChecked) {
			holder.img_checked.setVisibility(android.view.View.VISIBLE);
			if (contact.isCheck()) {
				holder.img_checked.setImageResource(R.drawable.button_checked);
				if (!cacheContacts.contains(contact)) {
					cacheContacts.add(contact);
				}
			} else {
				holder.img_checked.setImageResource(R.drawable.button_unchecked);
			}
		}
		holder.contact_name.setText(contact.getName());
		holder.contact_phone.setText(contact.getPhone());
		holder.contact_Id.setText(contact.getCertNo());
		holder.common_contact_cert_name.setText(contact.getCertName() + "：");
		return convertView;
	}

	/**
	 * Removes by the position in arg1, touching only the in-memory list and not any stored data.
	 */
	public Handler delayToRemoveHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int position = msg.arg1;
			contacts.remove(position);
			notifyDataSetChanged();
		};
	};

	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		public ImageView img_checked;
		public TextView contact_name;
		public TextView contact_phone;
		public TextView contact_Id;
		public TextView common_contact_cert_name;

		ViewHolder(View convertView) {
			img_checked = (ImageView) convertView
					.findViewById(R.id.img_checked);
			contact_name = (TextView) convertView
					.findViewById(R.id.contact_name);
			contact_phone = (TextView) convertView
					.findViewById(R.id.contact_phone);
			contact_Id = (TextView) convertView.findViewById(R.id.contact_Id);
			common_contact_cert_name = (TextView) convertView
					.findViewById(R.id.common_contact_cert_name);
		}
	}
}
