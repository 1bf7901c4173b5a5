/*
 * Shows a form for adding or editing a frequent contact, in the mode given by the intent extra
 * "type". onCreate reads the mode and, for editing, the Contact, then binds the views, prefills
 * the fields and sets the title. Typing a Chinese name keeps the English name field filled with
 * its pinyin in SURNAME/GIVENNAME form. On confirm, checkInputInfo validates the fields,
 * operateContact sends them through a WaitProgressDialog, and a successful reply leads to
 * tofinish, which copies the fields into a Contact returned to the caller. An extra ID field
 * exists only when the stored COMPID equals "BJJXN", and later code guards it by a null check or
 * the same comparison.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.manager.BaseAcitivty;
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

/**
 * 完善出行人信息
 * 
 */
public class ClkInfoEditActivity extends BaseAcitivty implements
		View.OnClickListener {

	private TopView topview;
	private TextView cancel, sure;
	private EditText edit_name, edit_ename, edit_zjhm, edit_zjhm_hz;
	private EditText edit_relative, edit_phone;
	private LinearLayout edit_zjhm_hz_layout;
	private Contact mContact;
	/**
	 * Confirm sends "I" for 0 and "U" for any other value, while only 0 and 1 get a title.
	 */
	private int type;// 0新增 1修改
	FormatTextWatcher formatTextWatcher;
	// 证件类型Spinner
	private String currentSpinnerCode = "NI";
	private List<SpinnerContent> certItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clk_info_edit);
		// initData must run first, because initVaule reads type and initEditData reads mContact.
		initData();
		initView();
		initVaule();
	}

	private void initData() {
		type = getIntent().getIntExtra("type", 0);
		// In add mode mContact stays null, so initEditData does nothing and tofinish creates a new
		// Contact.
		if (type == 1) {
			mContact = (Contact) getIntent().getSerializableExtra("contact");
		}
	}

	private void initView() {
		cancel = (TextView) findViewById(R.id.cancel);
		topview = (TopView) findViewById(R.id.topview);
		sure = (TextView) findViewById(R.id.sure);
		LinearLayout infos = (LinearLayout) findViewById(R.id.clk_info_expand);
		edit_name = (EditText) infos.findViewById(R.id.edit_name);
		edit_ename = (EditText) infos.findViewById(R.id.edit_ename);
		edit_zjhm = (EditText) infos.findViewById(R.id.edit_zjhm);
		edit_relative = (EditText) infos.findViewById(R.id.edit_relative);
		edit_phone = (EditText) infos.findViewById(R.id.edit_phone);
		// For any other COMPID, edit_zjhm_hz_layout and edit_zjhm_hz stay null.
		if ("BJJXN".equals(SharedPreferencesUtils
				.get(PropertiesUtil.COMPID))) {
			edit_zjhm_hz_layout = (LinearLayout) infos
					.findViewById(R.id.edit_zjhm_hz_layout);
			edit_zjhm_hz_layout.setVisibility(View.VISIBLE);
			edit_zjhm_hz = (EditText) infos.findViewById(R.id.edit_zjhm_hz);
		}
		edit_name.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field and treats its first character as the surname, so "张三丰"
				// becomes "ZHANG" + "/" + "SANFENG", with the spaces from getPinYin removed. Each
				// edit overwrites the English name, and clearing the name leaves it unchanged.
				String s_chinese = edit_name.getText().toString();
				if (s_chinese.length() > 0) {
					String s_first = s_chinese.substring(0, 1);
					String s_second = s_chinese.substring(1,
							s_chinese.length());
					String result = getPinYin(s_first).trim() + "/"
							+ getPinYin(s_second).replaceAll(" ", "");
					edit_ename.setText(result);
				}
			}
		});

	}

	private void initVaule() {
		initEditData();
		switch (type) {
		case 0:
			topview.setTitle("新增常用联系人");
			break;
		case 1:
			topview.setTitle("修改常用联系人");
			break;

		default:
			break;
		}
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		edit_zjhm.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
		formatTextWatcher = new FormatTextWatcher(edit_zjhm, 6, 15);
		edit_zjhm.addTextChangedListener(formatTextWatcher);
	}

	private void initEditData() {
		if (mContact != null) {
			if (StringUtils.isNotBlank(mContact.getName())) {
				edit_name.setText(mContact.getName());
				edit_name.setSelection(edit_name.getText().toString().length());
			}
			if (StringUtils.isNotBlank(mContact.geteName()))
				edit_ename.setText(mContact.geteName());
			if (StringUtils.isNotBlank(mContact.getRelation()))
				edit_relative.setText(mContact.getRelation());
			if (StringUtils.isNotBlank(mContact.getPhone()))
				edit_phone.setText(mContact.getPhone());
			// The passport is filled only when the extra field was created and shown.
			if (edit_zjhm_hz_layout != null
					&& edit_zjhm_hz_layout.getVisibility() == View.VISIBLE)
				edit_zjhm_hz.setText(mContact.getPassport());
			// The ID number is set 300 ms later, by which time initVaule has attached
			// formatTextWatcher, since initEditData runs inside initVaule.
			edit_zjhm.postDelayed(new Runnable() {
				@Override
				public void run() {
					setValueNoEmpty(edit_zjhm, mContact.getCertNo());
				}
			}, 300);
		}
	}

	private boolean checkInputInfo() {
		// Stops at the first failing field, in this order: name, English name, ID number,
		// relation, phone. It toasts a message and returns false.
		boolean isSuccess = false;
		if (StringUtils.isBlank(edit_name.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写姓名");
		} else if (StringUtils.isBlank(edit_ename.getText().toString())) {
			ToastUtils.Toast_default(this, "请填写英文名");
		} else {
			String edit_zjhm_result=edit_zjhm.getText().toString().replaceAll(" ", "").toUpperCase();
			Log.e("edit_zjhm", edit_zjhm_result+" == "+edit_zjhm_result.length());
			if ("BJJXN".equals(SharedPreferencesUtils
					.get(PropertiesUtil.COMPID))) {
				// For this COMPID, either the ID number or the passport is enough.
				if (StringUtils.isBlank(edit_zjhm_hz.getText().toString())&&StringUtils.isBlank(edit_zjhm_result)) {
					ToastUtils.Toast_default(this, "请至少填写一种证件号码");
					return isSuccess;
				}
			} else {
				if ("".equals(edit_zjhm_result)) {
					ToastUtils.Toast_default(this, "请填写证件号码");
					return isSuccess;
				}
			}

			if ("NI".equals(currentSpinnerCode)
					&& StringUtils.isNotBlank(edit_zjhm_result)) {
				// checkSFZ returns an empty string when the number passes, otherwise a message
				// that is shown as is.
				String temp = CheckColumn.checkSFZ(edit_zjhm_result);
				if (!"".equals(temp)) {
					ToastUtils.Toast_default(this, temp);
					return isSuccess;
				}
			}
			if (StringUtils.isBlank(edit_relative.getText().toString())) {
				ToastUtils.Toast_default(this, "请填写关系");
			} else if (StringUtils.isBlank(edit_phone.getText().toString())) {
				ToastUtils.Toast_default(this, "请填写手机号码");
			} else {
				// Only the length is checked, so any 11-character entry passes.
				if (edit_phone.getText().toString().length() != 11) {
					ToastUtils.Toast_default(this, "手机号码必须为11为数字");
				} else
					isSuccess = true;
			}
		}
		return isSuccess;
	}

	/**
	 * type is "I" to insert or "U" to update, and c may be null on insert, since only the update
	 * branch calls c.getEmpId().
	 */
	public void operateContact(final Contact c, final String type) {
		WaitProgressDialog mWaitProgressDialog = new WaitProgressDialog(this);
		mWaitProgressDialog
				.startNetWork(
						new WaitProgressDialog.RequestCallBackImpl() {

							@Override
							public String onRequest() {
								// Every value is read from the views when the request is built,
								// not taken from the Contact.
								CommonRequest commonRequest = new CommonRequest();
								commonRequest.setModifyType(type);
								if ("U".equals(type)) {
									commonRequest.setConId(c.getEmpId());
								}
								commonRequest.setConName(edit_name.getText()
										.toString());
								commonRequest.setEnglishName(edit_ename
										.getText().toString());
								if (edit_zjhm_hz != null)
									commonRequest.setPassport(edit_zjhm_hz
											.getText().toString());
								// A blank ID number, after removing spaces, is sent as ".";
								// otherwise the spaceless, uppercased number is sent.
								if (StringUtils.isNotBlank(edit_zjhm.getText().toString().replace(" ", "")))
									commonRequest.setIdNo(edit_zjhm.getText()
										.toString().replace(" ", "")
										.toUpperCase());
								else
									commonRequest.setIdNo(".");

								commonRequest.setRelation(edit_relative
										.getText().toString());
								commonRequest.setMobilephone(edit_phone.getText()
										.toString());

								return new RequestForJson()
										.modifyCommonContact(commonRequest
												.toXML());
							}

							@Override
							public String onSuccess(String result) {
								// A status of 0 shows a toast for the mode and calls tofinish. Any
								// other status returns the server's erm text, and a null response
								// or a success returns null.
								Response resp = PraseJson.getPraseResponse(
										result, Response.class);
								if (resp != null) {
									if (resp.getSts() == 0) {
										if ("I".equals(type))
											showToast("新增成功!");
										else
											showToast("修改成功!");
										tofinish();
									} else
										return resp.getErm();
								}
								return null;
							}
						}, "1");

	}

	// 由拼音一个一个的变
	private String getPinYin(String strs) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		// 设置字母全部转换为大写
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		// 设置输出格式不带音调
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		char[] ch = strs.trim().toCharArray();
		StringBuffer buffer = new StringBuffer("");
		try {
			for (int i = 0; i < ch.length; i++) {
				if (Character.toString(ch[i]).matches("[\u4e00-\u9fa5]+")) {
					buffer.append(PinyinHelper.toHanyuPinyinStringArray(ch[i],
							format)[0]);
					// 每拼完一个，多放置一个空格
					buffer.append(" ");
				} else {
					// 若非中文放回加入字符
					buffer.append(Character.toString(ch[i]));
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.sure:
			if (checkInputInfo()) {
				// mContact is null in add mode, which operateContact allows for "I".
				operateContact(mContact, type == 0 ? "I" : "U");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only name, ID number, phone and relation are copied back; the English name and passport are
	 * not.
	 */
	public void tofinish(){
		Intent i = new Intent();
		if (mContact == null) {
			mContact = new Contact();
		}
		mContact.setName(edit_name.getText().toString());
		// Stores the raw field text, unlike the request, which strips spaces and uppercases.
		mContact.setCertNo(edit_zjhm.getText().toString());
		mContact.setPhone(edit_phone.getText().toString());
		mContact.setRelation(edit_relative.getText().toString());
		i.putExtra("contact", mContact);
		// The contact goes back under result code 100, together with an "isSingle" flag set to
		// true.
		i.putExtra("isSingle", true);
		setResult(100, i);
		finish();
	}
}
