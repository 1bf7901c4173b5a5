/*
 * Lets the user change the login password. onClick checks the three fields and only then calls
 * modifyPassword, which runs the network call through WaitProgressDialog. onRequest builds a
 * ModifyMmRequest from the old and new values and sends its XML. onSuccess parses the reply,
 * returns an error text on failure, and returns null once success is handled.
 */
package cn.fenritor.vip.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.request.ModifyMmRequest;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import org.apache.commons.lang.StringUtils;

/**
 * 修改登录密码
 */
public class AccountModifyActivity extends BaseAcitivty implements View.OnClickListener {
    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_modify_layout);
        TopView topView = (TopView) findViewById(R.id.topview);
        topView.setTitle(getString(R.string.vip_change_password));
        oldPwd = (EditText) findViewById(R.id.account_old_pwd);
        newPwd = (EditText) findViewById(R.id.account_new_pwd);
        confirmPwd = (EditText) findViewById(R.id.account_confirm_pwd);
        findViewById(R.id.account_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String oldMm = oldPwd.getText().toString();
        final String mm = newPwd.getText().toString();
        // Checks run in this order and stop at the first failure; isBlank also rejects
        // whitespace-only input, but values that pass are sent untrimmed. The confirm field needs
        // no blank check of its own, since it must equal a non-blank new password.
        if (StringUtils.isBlank(oldMm)) {
            ToastUtils.Toast_default(this, "请输入原密码");
        } else if (StringUtils.isBlank(mm)) {
            ToastUtils.Toast_default(this, "请输入新密码");
        } else if (!mm.equals(confirmPwd.getText().toString())) {
            ToastUtils.Toast_default(this, "两次输入的新密码不一致");
        } else {
            modifyPassword(oldMm, mm);
        }
    }

    private void modifyPassword(final String oldMm, final String mm) {
        new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String json) {
                Response response = PraseJson.getPraseResponse(json, Response.class);
                // A null parse result is reported with the generic network error text.
                if (response == null) {
                    return getString(R.string.network_err);
                }
                // Any non-zero sts counts as failure and its erm text is returned unchanged; only
                // 0 reaches the success path.
                if (response.getSts() != 0) {
                    return response.getErm();
                }
                // 记住的密码随之更新, 自动登录才能继续使用
                if (StringUtils.isNotBlank(SharedPreferencesUtils.get("PassWord"))) {
                    // Only overwritten when a password was already saved, so a user who never
                    // saved one does not have it stored now.
                    SharedPreferencesUtils.put("PassWord", mm);
                }
                showToast("密码修改成功");
                finish();
                return null;
            }

            @Override
            public String onRequest() {
                ModifyMmRequest request = new ModifyMmRequest();
                request.setOldMm(oldMm);
                request.setMm(mm);
                return new RequestForJson().modifyMM(request.toXML());
            }
        }, "1");
    }
}
