/*
 * Shows and edits the logged-in employee's profile kept in DataCache.getEmp(). Each editable field
 * has a TextView and a ClearEditText pair, and setEdit swaps their visibility by isEdit and seeds
 * the editors from the cached record. Confirming sends a ModifyEmployeeRequest built from the
 * non-blank editor texts. On status 0, catch_data writes the same values into the cached record,
 * and the screen then either returns result 100 to its caller or redraws. When the JUMP_CLASS_FLAG
 * extra equals "FlightScheduleDetailActivity", the screen opens in edit mode, hides
 * change-password and requires a phone number.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.request.ModifyEmployeeRequest;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

public class UserInfoActivity extends BaseAcitivty implements View.OnClickListener {
	TopView topView;
	private TextView workNum;// 工号
	private TextView name;// 姓名
	private TextView eName;// 英文姓名
	private ClearEditText eName_ed;
	private TextView idNum;// 证件号码
	private ClearEditText idNum_ed;
	private TextView department;// 部门
	private TextView approve;// 是否审核人
	private TextView phone;// 手机
	private ClearEditText phone_ed;
	private TextView email;// 邮箱
	private ClearEditText email_ed;
	private TextView address;// 地址
	private ClearEditText address_ed;
	private TextView permissionLevel;// 权限级别
	private TextView ddfw;// 订单范围
	private TextView cancel;// 取消
	private TextView sure;// 确定
	private TextView cost_center;// 成本中心
	private TextView approveRules;// 审批规则
	private TextView change_password;// 修改密码
	/**
	 * true shows the editors and the bottom bar, false shows the read-only TextViews; every change
	 * is followed by setEdit.
	 */
	boolean isEdit = false;
	/**
	 * This is null when the intent has no such extra, so every equals check against it is false.
	 */
	private String JUMP_CLASS_FLAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_layout);
		JUMP_CLASS_FLAG = this.getIntent().getStringExtra("JUMP_CLASS_FLAG");
		// This flag must be set before initeView, because the setEdit call at the end of initeView
		// reads isEdit.
		if("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG)){
			isEdit = true;
		}
		initData();
		initeView();
		initVaule();
	}

	private void initData() {
		// Registers this screen with the ActivityManger singleton.
		ActivityManger.getInstance().addActivity(this);
	}

	private void initeView() {
		workNum = (TextView) findViewById(R.id.workNum);// 工号
		change_password = (TextView) findViewById(R.id.change_password);// 修改密码
		name = (TextView) findViewById(R.id.name);// 姓名
		eName = (TextView) findViewById(R.id.eName);// 英文姓名
		eName_ed =  (ClearEditText) findViewById(R.id.eName_ed);
		idNum = (TextView) findViewById(R.id.idNum);// 证件号码
		idNum_ed =  (ClearEditText) findViewById(R.id.idNum_ed);
		department = (TextView) findViewById(R.id.department);// 部门
		approve = (TextView) findViewById(R.id.approve);// 是否审核人
		permissionLevel = (TextView) findViewById(R.id.permissionLevel);// 权限级别
		ddfw = (TextView) findViewById(R.id.ddfw);// 订单范围
		cost_center = (TextView) findViewById(R.id.cost_center);// 成本中心
		approveRules = (TextView) findViewById(R.id.approveRules);// 审批规则
		phone = (TextView) findViewById(R.id.phone);// 手机
		phone_ed = (ClearEditText) findViewById(R.id.phone_ed);
		email = (TextView) findViewById(R.id.email);// 邮箱
		email_ed = (ClearEditText) findViewById(R.id.email_ed);
		address = (TextView) findViewById(R.id.address);// 地址
		address_ed = (ClearEditText) findViewById(R.id.address_ed);
		cancel = (TextView) findViewById(R.id.cancel);// 取消
		sure = (TextView) findViewById(R.id.sure);// 确定
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		change_password.setOnClickListener(this);
		SpannableString spannableString = new SpannableString(getResources().getString(R.string.vip_change_password));
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 256); 
		change_password.setText(spannableString);
		
		topView = (TopView) findViewById(R.id.topview); 
		topView.setTitle("个人资料");
		topView.setRightButtonBg(R.drawable.user_edit);
		// The top bar's right button switches to edit mode and seeds the editors.
		topView.setDobutton(new TopView.Dobutton() {
			public void execute() {
				isEdit = true;
				setEdit();
			}
		});
		if("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG)){
			SetViewUtils.setVisible(change_password, false);
		} else {
			SetViewUtils.setVisible(change_password, true);
		}
		// Applies the starting mode, which is read-only unless the flag set edit mode in onCreate.
		setEdit();
	}

	private void initVaule() {
		initUserInfoView();
	}

	private void initUserInfoView() {
		if (DataCache.getEmp() != null) {
			ClkMx model = DataCache.getEmp();
			workNum.setText(model.getEno());// 工号
			name.setText(model.getEmn());// 姓名
			eName.setText(model.getEnm());// 英文姓名
			idNum.setText(model.getCdi());// 证件号码
			department.setText(model.getCmc());// 部门
			// Only the string "1" shows 是; any other value, including null, shows 否.
			approve.setText("1".equals(model.getIsc()) ? "是" : "否");// 是否审核人
			permissionLevel.setText(formact_qx(model.getLev()));// 权限级别
			// The order range is shown unless getIsb() is exactly "否", so a null value also shows
			// it.
			if(!"否".equals(model.getIsb())){
				ddfw.setText(model.getBrg());// 对订单范围
			}
			cost_center.setText(model.getCnm());// 成本中心
			approveRules.setText(model.getRnm());// 审批规则
			phone.setText(model.getMob());// 手机
			email.setText(model.getEm());// 邮箱
			address.setText(model.getAdd());// 地址
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// In read-only mode cancel closes the screen; in edit mode it returns to read-only mode
		// without sending, and the editor text is left as typed.
		case R.id.cancel:
			if (!isEdit) {
				finish();
			} else {
				isEdit = false;
				setEdit();
			}
			break;
		case R.id.sure:
			// setEdit only hides the editors, so their text is still there when set_request reads
			// it later.
			isEdit = false;
			setEdit();
			if("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG)){
				// Breaking here skips the update, although the screen has already switched back to
				// read-only mode.
				if(StringUtils.isBlank(phone_ed.getText().toString())){
					ToastUtils.Toast_default(context, "请输入手机号码！");
					break;
				}
			}
			undate_user_info();
			break;
		case R.id.change_password:
			Intent intent = new Intent(this, AccountModifyActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置编辑框显示状态
	 */
	public void setEdit() {
		// Editors are seeded only from non-blank cached values; a blank cached field leaves its
		// editor holding whatever text it had before.
		if (isEdit) {
			eName_ed.setVisibility(View.VISIBLE);
			eName.setVisibility(View.GONE);
			idNum_ed.setVisibility(View.VISIBLE);
			idNum.setVisibility(View.GONE);
			phone_ed.setVisibility(View.VISIBLE);
			phone.setVisibility(View.GONE);
			email_ed.setVisibility(View.VISIBLE);
			email.setVisibility(View.GONE);
			address_ed.setVisibility(View.VISIBLE);
			address.setVisibility(View.GONE);
			findViewById(R.id.bottom_layout1).setVisibility(View.VISIBLE);
			if (DataCache.getEmp() != null) {
				ClkMx model = DataCache.getEmp();
				if (StringUtils.isNotBlank(model.getEnm())) {
					eName_ed.setText(model.getEnm());
					eName_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getMob())) {
					phone_ed.setText(model.getMob());
					phone_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getEm())) {
					email_ed.setText(model.getEm());
					email_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getAdd())) {
					address_ed.setText(model.getAdd());
					address_ed.setShowClean(true);
				}
				if (StringUtils.isNotBlank(model.getCdi())) {
					idNum_ed.setText(model.getCdi());
					idNum_ed.setShowClean(true);
				}
			}
		} else {
			eName_ed.setVisibility(View.GONE);
			eName.setVisibility(View.VISIBLE);
			idNum_ed.setVisibility(View.GONE);
			idNum.setVisibility(View.VISIBLE);
			phone_ed.setVisibility(View.GONE);
			phone.setVisibility(View.VISIBLE);
			email_ed.setVisibility(View.GONE);
			email.setVisibility(View.VISIBLE);
			address_ed.setVisibility(View.GONE);
			address.setVisibility(View.VISIBLE);
			findViewById(R.id.bottom_layout1).setVisibility(View.GONE);
		}
	}

	private void undate_user_info() {
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					Response response = (Response) PraseJson.getPraseResponse(json, Response.class);
					if (response != null) {
						// Concatenating with "" compares the status as text, so this matches
						// whether getSts() returns a number or a String; a null status gives
						// "null" and nothing happens.
						if (("0").equals(response.getSts() + "")) {// 0 加载成功
							catch_data();
							if ("FlightScheduleDetailActivity".equals(JUMP_CLASS_FLAG)) {
								Intent intent = getIntent();
								// Hands result code 100 back to the caller with the intent this
								// screen was started with.
								setResult(100, intent);
								finish();
							} else {
								// Re-reads DataCache, which catch_data has just updated, so the
								// read-only views show the saved values.
								initVaule();
							}
						}
					}
				}
				return null;
			}

			public String onRequest() {
				// set_request runs at request time, so it reads the editor contents as they are at
				// that moment.
				return new RequestForJson().modifyEmployee(set_request().toXML());
			}
		});
	}

	// 设置请求参数
	private ModifyEmployeeRequest set_request() {
		ModifyEmployeeRequest request = new ModifyEmployeeRequest();
		request.setModifyType("U");
		// A field is set only when its editor text is non-blank, so a cleared editor sends nothing
		// for that field rather than an empty value.
		if (StringUtils.isNotBlank(phone_ed.getText().toString()))
			request.setMobile(phone_ed.getText().toString());// 手机
		if (StringUtils.isNotBlank(eName_ed.getText().toString()))
			request.setEnglishName(eName_ed.getText().toString());// 英文名
		if (StringUtils.isNotBlank(email_ed.getText().toString()))
			request.setEmail(email_ed.getText().toString());// 邮箱
		if (StringUtils.isNotBlank(idNum_ed.getText().toString()))
			request.setCardId(idNum_ed.getText().toString());// 证件号码
		if (StringUtils.isNotBlank(address_ed.getText().toString()))
			request.setAddress(address_ed.getText().toString()); // 地址
		return request;
	}

	// 保存用户数据
	private void catch_data() {
		// Uses the same non-blank conditions as set_request, so the cache changes only in fields
		// that were sent; a blank email editor, for example, leaves the cached email unchanged.
		ClkMx employeeInfo = DataCache.getEmp();
		if (employeeInfo != null) {
			if (StringUtils.isNotBlank(phone_ed.getText().toString()))
				employeeInfo.setMob(phone_ed.getText().toString());// 手机
			if (StringUtils.isNotBlank(eName_ed.getText().toString()))
				employeeInfo.setEnm(eName_ed.getText().toString());// 英文名
			if (StringUtils.isNotBlank(email_ed.getText().toString()))
				employeeInfo.setEm(email_ed.getText().toString());// 邮箱
			if (StringUtils.isNotBlank(idNum_ed.getText().toString()))
				employeeInfo.setCdi(idNum_ed.getText().toString());// 证件号码
			if (StringUtils.isNotBlank(address_ed.getText().toString()))
				employeeInfo.setAdd(address_ed.getText().toString()); // 地址
		}
	}

	/**
	 * 设置权限级别
	 * 
	 * @param lev
	 * @return
	 */
	private String formact_qx(String lev) {
		// Maps level codes to labels; for example "5" gives 经理级, while null, blank or any code
		// other than 1, 3, 5 or 9 gives "".
		if (StringUtils.isNotBlank(lev)) {
			if (lev.equals("1"))
				return "个人级";
			if (lev.equals("3"))
				return "主任级";
			if (lev.equals("5"))
				return "经理级";
			if (lev.equals("9"))
				return "超级管理员";
		}
		return "";
	}

}
