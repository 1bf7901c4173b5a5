/*
 * Adds or edits a train passenger: a name, a certificate type and number, and a ticket type, with
 * child tickets taking their identity from an adult already in the passenger list. Intent extras
 * drive it: "contacts" is the cached list, "isPublic" locks the name and ticket type, and
 * "contact" pre-fills the form for editing. onCreateView() must run initData() before initView(),
 * which reads isPublic, and the spinners must be built before initBaseData() selects positions in
 * them. finish() validates through checkInput(), builds a temporary Contact and returns it with
 * result code 100 before closing the activity.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.ui.shhbsl.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainAddPersonFragment extends Fragment{
	View rootView;
	List<Contact> cacheContacts;
	/**
	 * Read from the intent in initData(); when true, the name field cannot take focus and the
	 * ticket spinner cannot be clicked.
	 */
	private boolean isPublic;
	//证件名称列表
	List<SpinnerContent> certItems;
	int type;

	ClearEditText contact_train_edt_name;
	
	Spinner contact_train_spinner_certType;
	Spinner contact_train_spinner_ticketType;
	
	ClearEditText contact_train_edt_certNo;
	SubmitButton contact_train_submit;
	Spinner contact_train_spinner_child_name;
	List<SpinnerContent> ticketItems;
	/**
	 * Shared by initCertSpinnerView() and the cert spinner's listener, which removes and re-adds
	 * this single instance as the type changes.
	 */
	FormatTextWatcher formatTextWatcher;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.contact_train_add_person_layout, null);
		initData();
		initView();
		initValue();
		return rootView;
	}
	

	private void initData() {
		// Unchecked cast of the serialized extra; it is null when the extra is missing, and the
		// child-ticket paths treat that as having no adults.
		cacheContacts = (List<Contact>) getActivity().getIntent().getSerializableExtra("contacts");
		isPublic = getActivity().getIntent().getBooleanExtra("isPublic", false);
		type = getActivity().getIntent().getIntExtra("type", 0);
	}

	private void initView() {
		contact_train_edt_name = (ClearEditText) rootView.findViewById(R.id.contact_train_edt_name);
		contact_train_spinner_certType = (Spinner) rootView.findViewById(R.id.contact_train_spinner_certType);
		contact_train_spinner_ticketType = (Spinner) rootView.findViewById(R.id.contact_train_spinner_ticketType);
		contact_train_edt_certNo = (ClearEditText) rootView.findViewById(R.id.contact_train_edt_certNo);
		contact_train_submit = (SubmitButton) rootView.findViewById(R.id.contact_train_submit);
		contact_train_spinner_child_name = (Spinner) rootView.findViewById(R.id.contact_train_spinner_child_name);
		contact_train_edt_name.setFocusable(!isPublic);
		contact_train_spinner_ticketType.setClickable(!isPublic);
	}

	private void initValue() {
		// Order matters: initBaseData() looks up codes in certItems and ticketItems, which the two
		// spinner setups create.
		initCertSpinnerView();
		initTicketSpinnerView();
		initChildNameSpinnerView();
		initBaseData();
		contact_train_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initBaseData() {
		final Contact model = (Contact) getActivity().getIntent().getSerializableExtra("contact");
		if(model != null) {
			// Selects the spinner entries whose codes match the contact's; with no match the
			// spinner keeps its first entry.
			for (int i = 0; i < certItems.size(); i++) {
				if(certItems.get(i).getCode().equals(model.getCertType())){
					contact_train_spinner_certType.setSelection(i);
					break;
				}
			}
			for (int i = 0; i < ticketItems.size(); i++) {
				if(ticketItems.get(i).getCode().equals(model.getTicketType())){
					contact_train_spinner_ticketType.setSelection(i);
					break;
				}
			}
			contact_train_edt_name.setText(model.getName());
			// The cert spinner's selection listener clears the number field, and the spinner
			// reports the selection later rather than inside setSelection(), so the number is
			// written after a 200 ms delay to land after that clear.
			contact_train_edt_certNo.postDelayed(new Runnable() {
				@Override
				public void run() {
					contact_train_edt_certNo.setText(model.getCertNo());
				}
			}, 200);

		}
	}

	private void initCertSpinnerView() {
		certItems = new ArrayList<SpinnerContent>();
		certItems.add(new SpinnerContent("1", "身份证"));
		certItems.add(new SpinnerContent("C", "港澳通行证"));
		certItems.add(new SpinnerContent("G", "台湾通行证"));
		certItems.add(new SpinnerContent("B", "护照"));
		
		ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(getActivity(), android.R.layout.simple_spinner_item, certItems);  
		myaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		contact_train_spinner_certType.setAdapter(myaAdapter);  
		contact_train_spinner_certType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//变化清空
				contact_train_edt_certNo.setText("");
				// 证件号码输入框监听，限制输入
				if ("1".equals(certItems.get(position).getCode())) {							
					// For the ID card code the number is shown uppercase and formatted; the
					// watcher is removed before being added, so repeated selections never attach
					// it twice.
					contact_train_edt_certNo.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
					contact_train_edt_certNo.removeTextChangedListener(formatTextWatcher);
					contact_train_edt_certNo.addTextChangedListener(formatTextWatcher);
				} else {
					//取消首位大写
					contact_train_edt_certNo.setTransformationMethod(null);
					// Other certificate types get the raw number, with neither the uppercase
					// display nor the formatting watcher.
					contact_train_edt_certNo.removeTextChangedListener(formatTextWatcher);
				}	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// Created after the listener is set but before any selection callback arrives, and
		// attached here once for the default ID card entry.
		formatTextWatcher= new FormatTextWatcher(contact_train_edt_certNo,6,15);
		contact_train_edt_certNo.addTextChangedListener(formatTextWatcher);
	}

	private void initTicketSpinnerView() {
		ticketItems = new ArrayList<SpinnerContent>();
		ticketItems.add(new SpinnerContent("1", "成人票"));
		ticketItems.add(new SpinnerContent("2", "儿童票"));
		ticketItems.add(new SpinnerContent("4", "残军票"));
		
		ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(getActivity(), android.R.layout.simple_spinner_item, ticketItems);  
		myaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		contact_train_spinner_ticketType.setAdapter(myaAdapter);  
		contact_train_spinner_ticketType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//儿童票
				if (position == 1) {
					// This matches by position, so it depends on the child ticket staying second
					// in ticketItems. A child uses an adult's certificate, so the certificate row
					// is hidden and the adult picker is shown.
					rootView.findViewById(R.id.contact_train_cert_layout).setVisibility(View.GONE);
					rootView.findViewById(R.id.child_prompt_layout).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.contact_train_add_child_layout).setVisibility(View.VISIBLE);
					//没有成人
					if(cacheContacts == null || cacheContacts.size() <=0 ) {
						// Resetting to position 0 fires this listener again, which restores the
						// adult layout.
						DialogUtils.showMessageDialog(getActivity(), "请先新增一个成人票,再新增儿童票,谢谢!");
						contact_train_spinner_ticketType.setSelection(0);
					}
				} else {
					rootView.findViewById(R.id.contact_train_cert_layout).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.child_prompt_layout).setVisibility(View.GONE);
					rootView.findViewById(R.id.contact_train_add_child_layout).setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * 初始化 儿童名称
	 */
	private void initChildNameSpinnerView() {
		// With no cached contacts the spinner gets no adapter, so its selected item is null in
		// finish().
		if(cacheContacts != null && cacheContacts.size() > 0 ){
			// Only adult entries qualify: ticket type "1" or blank. Each item's code is its index
			// in cacheContacts, so for [adult, child, adult] the codes are "0" and "2", which
			// finish() parses back to fetch the adult.
			List<SpinnerContent> items = new ArrayList<SpinnerContent>();
			for (int i = 0; i < cacheContacts.size(); i++) {
				if("1".equals(cacheContacts.get(i).getTicketType()) || StringUtils.isBlank(cacheContacts.get(i).getTicketType())){
					items.add(new SpinnerContent(i+"", cacheContacts.get(i).getName()));					
				}
			}
			ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(getActivity(), android.R.layout.simple_spinner_item, items);  
			myaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			contact_train_spinner_child_name.setAdapter(myaAdapter);  
		}
	}
	
	/**
	 * 设置接受到的输入值
	 */
	public void setEditTextData(String name) {
		// Only valid after onCreateView() has found the field.
		contact_train_edt_name.setText(name);
	}
	
	/**
	 * 保存
	 */
	public void finish() {
		if(checkInput()) {
			Intent i = new Intent();
			//传递数据
			Contact ct = new Contact();
			SpinnerContent sc = (SpinnerContent) contact_train_spinner_certType.getSelectedItem();
			SpinnerContent ss = (SpinnerContent) contact_train_spinner_ticketType.getSelectedItem();
			SpinnerContent sss = (SpinnerContent) contact_train_spinner_child_name.getSelectedItem();
			// Every contact returned from here is marked temporary.
			ct.setTemporary(true);
			//儿童票,使用成人票的信息保存
			if("2".equals(ss.getCode())) {
				// Null when no adult entries exist, for example when the cached list holds only
				// children.
				if(sss == null) {
					DialogUtils.showMessageDialog(getActivity(), "请先新增一个成人票,再新增儿童票,谢谢!");
					return;
				}
				// Copies the identity fields from the chosen adult; only the ticket type comes
				// from this form.
				Contact temp = cacheContacts.get(Integer.parseInt(sss.getCode()));
				ct.setCertNo(temp.getCertNo());
				ct.setCertName(temp.getCertName());
				ct.setTicketType("2");
				ct.setCertType(temp.getCertType());
				ct.setName(temp.getName());
				ct.setEmpId(temp.getEmpId());
			} 
			else {								
				// The certificate number is taken as it appears in the field, including any
				// spaces, while the ID check strips them.
				ct.setCertNo(contact_train_edt_certNo.getText().toString());
				ct.setCertType(sc.getCode());
				ct.setTicketType(ss.getCode());
				ct.setCertName(sc.getTitle());
				ct.setName(contact_train_edt_name.getText().toString());
				// In edit mode the original contact's empId is carried over.
				Contact model = (Contact) getActivity().getIntent().getSerializableExtra("contact");
				if(model != null){ ct.setEmpId(model.getEmpId()); }
			}
			i.putExtra("contact", ct);
			i.putExtra("isSingle", true);
			//设置结果运行并关闭当前页面
			getActivity().setResult(100, i);
			getActivity().finish();
		}	
	}

	/**
	 * 检查输入
	 */
	public boolean checkInput() {
		// Child tickets (position 1) skip all checks here; finish() handles a missing adult
		// instead.
		boolean isPass = true;
		//如果是儿童票就不进行检查了
		if(contact_train_spinner_ticketType.getSelectedItemPosition() == 1) { return true; }
		//姓名
		String name = contact_train_edt_name.getText().toString();
		if(StringUtils.isBlank(name)) {
			isPass = false;
			ToastUtils.Toast_default(getActivity(), "请输入姓名");
			return isPass;
		} else {
			// The format rules live in InputCheck.checkName(); only a non-blank name reaches it.
			if(!InputCheck.checkName(name)) {
				isPass = false;
				ToastUtils.Toast_default(getActivity(), "请检查姓名的格式");
				return isPass;
			}
		}
		//证件号码
		String certNo = contact_train_edt_certNo.getText().toString();
		if(StringUtils.isBlank(certNo)) {
			isPass = false;
			ToastUtils.Toast_default(getActivity(), "请输入证件号码");
			return isPass;
		}
		// Position 0 is the ID card entry; other certificate types need only a non-blank number.
		if(contact_train_spinner_certType.getSelectedItemPosition() == 0) {
			String temp = "";
			try {
				/**
				 * 对证件号码除去空格，再校验
				 */
				temp = InputCheck.IDCardValidate(certNo.replaceAll(" ", ""));
			} catch (ParseException e) {
				// If the validator throws ParseException, temp stays empty and the number is
				// accepted.
				e.printStackTrace();
			}
			// A non-blank result is the error text; unlike the earlier checks, this one falls
			// through to return false instead of returning at once.
			if(StringUtils.isNotBlank(temp)) {
				isPass = false;
				ToastUtils.Toast_default(getActivity(), temp);
			}
		}
		return isPass;
	}
	
}
