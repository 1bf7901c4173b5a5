/*
 * A contact-entry form fragment that collects a Chinese name, a romanised name, a certificate
 * number, a relation and a phone number, then submits them as a new common contact. onCreateView
 * inflates the layout and initView wires the fields; a watcher on the name field keeps the
 * romanised field filled through getPinYin. An outside caller invokes finish(), which runs
 * checkInputInfo, packs a Contact into an Intent and hands it to operateContact. The network
 * insert then runs through WaitProgressDialog, and on success the host activity gets result code
 * 100 with that Intent and is closed.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.ui.request.CommonRequest;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.commons.lang.StringUtils;

@SuppressLint("ValidFragment")
public class FlightAddPersonFragment extends Fragment implements View.OnClickListener{

	private List<SpinnerContent> certItems;
	private EditText edit_name,edit_ename,edit_zjhm,edit_relative,edit_phone;
	private TextView sure,cancel;
	/**
	 * Certificate type code; "NI" makes checkInputInfo run the ID-card check, and it is not
	 * reassigned anywhere in this class.
	 */
	private String currentSpinnerCode  = "NI";
	private Contact mContact;
	private int type;
	View rootView;
	TopView topView;
	FormatTextWatcher formatTextWatcher;

	public FlightAddPersonFragment(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.clk_info_edit, null);
		initView();
		return rootView;
	}

	private void initView() {
		cancel = (TextView) rootView.findViewById(R.id.cancel);
		sure = (TextView) rootView.findViewById(R.id.sure);

		// The host supplies its own title bar and buttons, so the layout's top view and first
		// bottom layout are hidden.
		rootView.findViewById(R.id.topview).setVisibility(View.GONE);
		rootView.findViewById(R.id.bottom_layout1).setVisibility(View.GONE);
		LinearLayout infos = (LinearLayout) rootView.findViewById(R.id.clk_info_expand);
		edit_name = (EditText) infos.findViewById(R.id.edit_name);
		edit_ename = (EditText) infos.findViewById(R.id.edit_ename);
		edit_zjhm = (EditText) infos.findViewById(R.id.edit_zjhm);
		edit_relative = (EditText) infos.findViewById(R.id.edit_relative);
		edit_phone = (EditText) infos.findViewById(R.id.edit_phone);

		edit_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field itself rather than s; when the name is emptied the romanised
				// field keeps its last value.
				String nameStr = edit_name.getText().toString();
				if(nameStr.length() > 0) {					
					// The first character is taken as the surname, the rest as the given name;
					// e.g. "张三" gives "ZHANG" and "SAN", written as "ZHANG/SAN".
					String xing = nameStr.substring(0, 1);
					String ming = nameStr.substring(1, nameStr.length());
					// getPinYin ends each syllable with a space, so the surname is trimmed and the
					// given name has all spaces removed to join its syllables.
					edit_ename.setText(getPinYin(xing).trim()+"/"+getPinYin(ming).replaceAll(" ", ""));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}

		});
		initVaule();
	}

	private void initVaule() {
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		edit_zjhm.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
		// The certificate field also gets an upper-case display transform, and this formatter
		// watcher listens to its text changes.
		formatTextWatcher= new FormatTextWatcher(edit_zjhm,6,15);
		edit_zjhm.addTextChangedListener(formatTextWatcher);
	}
	
	/**
	 * Checks run in order (name, romanised name, certificate, phone) and stop at the first failure
	 * with a toast, returning false.
	 */
	private boolean checkInputInfo() {
		boolean isPass = false;
		if(StringUtils.isBlank(edit_name.getText().toString())){
			ToastUtils.ToastNoRepeat(getActivity(), "姓名不能为空");
			return isPass;
		}
		
		if(StringUtils.isBlank(edit_ename.getText().toString())) {
			ToastUtils.ToastNoRepeat(getActivity(), "英文名不能为空");
			return isPass;
		}
		
		//身份证检查
			String card = edit_zjhm.getText().toString().replace(" ", "");
			Log.e("edit_zjhm", card + " == " + card.length());
			if("NI".equals(currentSpinnerCode)) {
			// checkSFZ returns an empty string when the number passes, otherwise a message that is
			// shown as the toast.
			String isCard = CheckColumn.checkSFZ(card);
			if(!"".equals(isCard)) {
				ToastUtils.ToastNoRepeat(getActivity(), isCard);
				return isPass;
			}	
			}else if("".equals(card)) {
				ToastUtils.ToastNoRepeat(getActivity(), "证件号码输入不能为空");
				return isPass;
			}
			if(StringUtils.isBlank(edit_phone.getText().toString())) {
				ToastUtils.ToastNoRepeat(getActivity(), "手机号码输入不能为空");
				return isPass;
			}
			if(edit_phone.getText().toString().length() != 11) {
				ToastUtils.ToastNoRepeat(getActivity(), "手机号码必须为11为数字");
				return isPass;
			}
		isPass = true;
		return isPass;
	}
	
	/**
	 * result is the Intent built in finish(); it is only delivered to the activity once the server
	 * reports success.
	 */
	public void operateContact(final Intent result) {
		WaitProgressDialog mWaitProgressDialog = new WaitProgressDialog(getActivity());
		mWaitProgressDialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				// The returned string is the error for the dialog to handle; null means nothing to
				// report, which also happens when sts is non-zero but erm is blank.
				String error = null;
				Response mResponse = PraseJson.getPraseResponse(json, Response.class);
				if(mResponse != null) {
					if(mResponse.getSts() == 0) {
						// The response can arrive after the fragment is detached, so getActivity()
						// is checked before touching the activity.
						if(getActivity() != null) {
							ToastUtils.ToastNoRepeat(getActivity(), "新增成功!");
							getActivity().setResult(100, result);
							getActivity().finish();
						}
					}else {
						if(StringUtils.isNotBlank(mResponse.getErm())) {
							error = mResponse.getErm();
						}
					}
				}else {
					error = "请检查网络是否畅通!";
				}
				
				return error;
			}
			
			@Override
			public String onRequest() {
				CommonRequest mCommonRequest = new CommonRequest();
				// Modify type "I" marks this request as an insert; the ID number is sent without
				// spaces.
				mCommonRequest.setModifyType("I");
				mCommonRequest.setConName(edit_name.getText().toString());
				mCommonRequest.setEnglishName(edit_ename.getText().toString());
				mCommonRequest.setIdNo(edit_zjhm.getText().toString().replace(" ", ""));
				mCommonRequest.setRelation(edit_relative.getText().toString());
				mCommonRequest.setMobilephone(edit_phone.getText().toString());
				return new RequestForJson().modifyCommonContact(mCommonRequest.toXML());
			}
		}, "1");		
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Setting the name fires the name watcher, so the romanised field is filled too; only valid
	 * after onCreateView has bound edit_name.
	 */
	public void setEdit_name(String name) {
		edit_name.setText(name);
	}

	/**
	 * Builds upper-case, toneless pinyin, one syllable followed by a space for each character in
	 * U+4E00 to U+9FA5; any other character is copied as is.
	 */
	private String getPinYin(String strs) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();  
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);//输出大写  
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调  
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);//ü 使用 unicode 字符  
		char[] ch = strs.trim().toCharArray();  
		StringBuffer buffer = new StringBuffer("");  
		try {  
		    for (int i = 0; i < ch.length; i++) {  
		        if (Character.toString(ch[i]).matches("[\u4E00-\u9FA5]+")) {  
		            // Polyphonic characters use only the first reading the library returns.
		            buffer.append(PinyinHelper.toHanyuPinyinStringArray(ch[i],format)[0]);//只取拼音的第一种读音  
		            buffer.append(" ");
		        } else {  
		            buffer.append(Character.toString(ch[i]));  
		        }  
		    }  
		} catch (BadHanyuPinyinOutputFormatCombination e) {  
		    e.printStackTrace();  
		}  
		return buffer.toString();   
	}
		
	/**
	 * The Contact keeps the certificate number as typed, spaces included, whereas the request in
	 * operateContact strips them.
	 */
	public void finish() {
		if(checkInputInfo()) {
			Intent i = new Intent();
			mContact = new Contact();
			mContact.setName(edit_name.getText().toString());
			mContact.setCertNo(edit_zjhm.getText().toString());
			mContact.setCertType(currentSpinnerCode);
			mContact.setPhone(edit_phone.getText().toString());
			mContact.setRelation(edit_relative.getText().toString());
			i.putExtra("contact", mContact);
			i.putExtra("isSingle", true);
			operateContact(i);
		}

	}
	
}
