/*
 * Edits one saved mailing address. onCreate reads the type extra and, in edit mode, fills the four
 * fields from the contact extra. onClick checks the required fields and calls save, which sends a
 * ModifyAddressRequest. On a zero sts, save copies the trimmed input into mContact and returns it
 * to the caller.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.flight.request.ModifyAddressRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

/**
 * 新增(type 0)/修改(type 1, contact)常用地址, 保存成功后以 RESULT_OK 返回 contact
 */
public class AddresManagerActivity extends BaseAcitivty implements View.OnClickListener {
    private EditText name;
    private EditText phone;
    private EditText address;
    private EditText postcode;
    private int type;
    private Contact mContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addres_manager_layout);
        // A missing type extra gives 0; any value other than 1 takes the add path, both here and
        // in save.
        type = getIntent().getIntExtra("type", 0);
        TopView topView = (TopView) findViewById(R.id.topview);
        name = (EditText) findViewById(R.id.addr_name);
        phone = (EditText) findViewById(R.id.addr_phone);
        address = (EditText) findViewById(R.id.addr_address);
        postcode = (EditText) findViewById(R.id.addr_postcode);
        findViewById(R.id.addr_submit).setOnClickListener(this);
        if (type == 1) {
            topView.setTitle("修改常用地址");
            // Edit mode needs a non-null Contact under the contact extra, since its getters are
            // called right away.
            mContact = (Contact) getIntent().getSerializableExtra("contact");
            name.setText(mContact.getName());
            phone.setText(mContact.getPhone());
            address.setText(mContact.getAdd());
            postcode.setText(mContact.getPoscode());
        } else {
            topView.setTitle("新增常用地址");
            // A fresh Contact is filled only after a successful save, and no id is set on it here.
            mContact = new Contact();
        }
    }

    @Override
    public void onClick(View v) {
        // Name, phone and street are required and checked in that order, with whitespace-only
        // counting as empty; postcode may be left blank.
        if (StringUtils.isBlank(name.getText().toString())) {
            ToastUtils.Toast_default(this, "请填写收件人");
        } else if (StringUtils.isBlank(phone.getText().toString())) {
            ToastUtils.Toast_default(this, "请填写联系电话");
        } else if (StringUtils.isBlank(address.getText().toString())) {
            ToastUtils.Toast_default(this, "请填写街道地址");
        } else {
            save();
        }
    }

    private void save() {
        final ModifyAddressRequest request = new ModifyAddressRequest();
        request.setModifyType(type == 1 ? "U" : "I");
        if (type == 1) {
            request.setId(mContact.getId());
        }
        // Values are trimmed before sending, so a field typed as " 123 " goes out as "123".
        request.setName(name.getText().toString().trim());
        request.setTel(phone.getText().toString().trim());
        request.setAddress(address.getText().toString().trim());
        request.setPostcode(postcode.getText().toString().trim());
        new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String json) {
                Response response = PraseJson.getPraseResponse(json, Response.class);
                if (response == null) {
                    return getString(R.string.network_err);
                }
                if (response.getSts() != 0) {
                    return response.getErm();
                }
                showToast(type == 1 ? "修改成功!" : "新增成功!");
                // The same trimmed form values are copied into mContact, so the caller receives
                // what was sent, with the id kept in edit mode.
                mContact.setName(name.getText().toString().trim());
                mContact.setPhone(phone.getText().toString().trim());
                mContact.setAdd(address.getText().toString().trim());
                mContact.setPoscode(postcode.getText().toString().trim());
                Intent intent = new Intent();
                intent.putExtra("contact", mContact);
                // RESULT_OK with the contact extra is the only result set; backing out leaves the
                // default canceled result and no contact.
                setResult(RESULT_OK, intent);
                finish();
                return null;
            }

            @Override
            public String onRequest() {
                return new RequestForJson().modifyCommomAddress(request.toXML());
            }
        }, "1");
    }
}
