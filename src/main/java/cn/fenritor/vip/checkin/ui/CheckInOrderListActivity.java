/*
 * Lists the user's check-in orders and runs a multi-step cancellation of a chosen order. On
 * creation the activity fetches up to 15 orders and inflates one card per order into a container,
 * replacing any earlier cards. Each card's cancel button asks for confirmation. cancelStep1 then
 * asks the server whether cancelling needs a verification code: if not, it goes straight to
 * cancelStep3; otherwise cancelStep2 requests a code and ShowYzmDialog collects it before calling
 * cancelStep3. The validation reply is kept in a field so the code dialog can reuse its version,
 * order number and request id, and a successful cancel reloads the list.
 */
package cn.fenritor.vip.checkin.ui;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.entiy.CheckInUtils;
import cn.fenritor.vip.checkin.request.CancelCheckInRequest;
import cn.fenritor.vip.checkin.request.CheckInSearchOrderRequest;
import cn.fenritor.vip.checkin.request.MobileCaptchaRequest;
import cn.fenritor.vip.checkin.request.ValidateCancelCheckInRequest;
import cn.fenritor.vip.checkin.response.CheckInSearchOrderResponse;
import cn.fenritor.vip.checkin.response.ValidateCancelCheckInResponse;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckInOrderListActivity extends BaseAcitivty {
    private TopView topview_re;
    private LinearLayout linear_add;
    /**
     * Single request client created in initView and shared by every network call here, so initView
     * must run before any request is started.
     */
    private RequestForJson requestData;
    /**
     * Latest reply from cancelStep1; ShowYzmDialog reads its flight info and request id, so a
     * successful validation must store it before the code dialog is shown.
     */
    private ValidateCancelCheckInResponse validateCancelCheckInResponse;
    /**
     * Passed as the mobile filter of the order search request.
     */
    private String checkinMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_historylist_layout);
        // Order matters: getData's callbacks use requestData and linear_add, which initView
        // assigns.
        initView();
        getData();
    }
    /**
     * init
     */
    private void initView(){
        requestData = new RequestForJson();
        topview_re = (TopView)findViewById(R.id.topview_re);
        linear_add = (LinearLayout)findViewById(R.id.linear_add);
    }

    private void getData(){
        new WaitProgressDialog(CheckInOrderListActivity.this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onRequest() {
                CheckInSearchOrderRequest request = new CheckInSearchOrderRequest();
                // Asks for the first page only: offset 0 and at most 15 orders; no later pages are
                // loaded anywhere here.
                request.setStart("0");
                request.setCount("15");
                request.setCheckinMobile(checkinMobile);
                return requestData.checkInSearchOrder(request.toXML());
            }

            @Override
            public String onSuccess(String resultStr) {
                // A blank reply, an unparsable reply or a missing status leaves the current list
                // unchanged and shows no message.
                if(StringUtils.isNotBlank(resultStr)) {
                    CheckInSearchOrderResponse response = PraseUtils.parseJson(resultStr,  CheckInSearchOrderResponse.class,"Res");
                    if(response != null && response.getSts() != null) {
                        if (response.getSts().equals("0")) {
                            // createView runs even for an empty list, so old cards are cleared and
                            // the subtitle shows a count of 0 before the not-found toast appears.
                            createView(response.getcOrds());
                            if (response.getcOrds().size() == 0) {
                                ToastUtils.Toast_default(CheckInOrderListActivity.this, "未查询到值机记录");
                            }
                        } else {
                            // Any status other than "0" shows the server's error text, but only
                            // when one was sent.
                            if (response.getErMg() != null) ToastUtils.Toast_default(CheckInOrderListActivity.this, response.getErMg());
                        }
                    }

                }
                return null;
            }
        });
    }

    /**
     * 按订单列表生成条目并显示总数
     */
    private void createView(List<CheckInSearchOrderResponse.CheckinOrder> cOrds){
        // Clearing first keeps a reload after a successful cancel from duplicating cards.
        linear_add.removeAllViews();
        // Subtitle carries the total, e.g. three orders give "共3条".
        topview_re.setTitleBelowText("共"+cOrds.size()+"条");
        for (final CheckInSearchOrderResponse.CheckinOrder  _history : cOrds){
            // Each order gets a freshly inflated card, so the view lookups below always refer to
            // that order's own widgets.
            View view = LayoutInflater.from(CheckInOrderListActivity.this).inflate(R.layout.checkin_historylist_item, null);
            ImageView flight_info_sharing_airlogo =  (ImageView)view.findViewById(R.id.flight_info_sharing_airlogo);
            TextView  hk_name =  (TextView)view.findViewById(R.id.hk_name);
            TextView  plane_xh =  (TextView)view.findViewById(R.id.plane_xh);
            TextView  text_zt =  (TextView)view.findViewById(R.id.text_zt);
            TextView  text_psName =  (TextView)view.findViewById(R.id.text_psName);
            TextView  text_Cw =  (TextView)view.findViewById(R.id.text_Cw);
            TextView  text_seatCode =  (TextView)view.findViewById(R.id.text_seatCode);
            TextView  start_name =  (TextView)view.findViewById(R.id.start_name);
            TextView  start_time =  (TextView)view.findViewById(R.id.start_time);
            TextView  text_start_time =  (TextView)view.findViewById(R.id.text_start_time);
            TextView  end_name =  (TextView)view.findViewById(R.id.end_name);
            TextView  end_time =  (TextView)view.findViewById(R.id.end_time);
            LinearLayout linear_button =  (LinearLayout)view.findViewById(R.id.linear_button);
            LinearLayout titlelayout =  (LinearLayout)view.findViewById(R.id.titlelayout);
            TextView button_email =  (TextView)view.findViewById(R.id.button_email);
            TextView button_line =  (TextView)view.findViewById(R.id.button_line);
            TextView button_cancel =  (TextView)view.findViewById(R.id.button_cancel);
            hk_name.setText(_history.getaName());
            plane_xh.setText(_history.getFtNo());
            text_zt.setText(CheckInUtils.selectOrderListZt(_history.getCkSt()));
            text_psName.setText(_history.getPasg());
            // Cabin class is shown, with the cabin suffix, only when the value is neither null nor
            // the literal text "null"; otherwise the view keeps its layout default.
            if(!"null".equals(_history.getStCs()) && _history.getStCs() != null ) text_Cw.setText(_history.getStCs()+"舱");
            text_seatCode.setText(_history.getStNo());
            start_name.setText(_history.getFcName());
            if(StringUtils.isNotBlank(_history.getAirw())) {
                // Logo resource name comes from the airline code with asterisks removed and cut to
                // two characters, e.g. "*XY123" gives "XY" and the name "air_line_XY"; a lookup
                // result of 0 means no such drawable, so the logo is cleared. A blank code leaves
                // the image as inflated.
                int bitmap_id = CommonUtil.getResourceName("air_line_"+_history.getAirw().replace("*","").substring(0,2));
                if(bitmap_id != 0){
                    flight_info_sharing_airlogo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),bitmap_id));
                }else{
                    flight_info_sharing_airlogo.setImageBitmap(null);
                }

            }
            start_time.setText(CommonUtil.getCheckinDate(_history.getfTime()));
            end_name.setText(_history.getTcName());
            // Only status "2" orders can show action buttons, and the date check decides the final
            // visibility: the row stays visible only when getDaysCheckIn returns true for today's
            // date and the flight time.
            if(_history.getCkSt().equals("2")){
                linear_button.setVisibility(View.VISIBLE);
                if(DateUtils.getDaysCheckIn(DateUtils.getStringDate(),_history.getfTime())){
                    linear_button.setVisibility(View.VISIBLE);
                }else{
                    linear_button.setVisibility(View.GONE);
                }
                // A bdF of "0" hides the email button together with button_line, leaving only
                // cancel.
                if(_history.getBdF() != null &&  _history.getBdF().equals("0")){
                    button_email.setVisibility(View.GONE);
                    button_line.setVisibility(View.GONE);
                }
            }else{
                // Orders in any other status get a grey header and the alternate time-label
                // backgrounds; their button row keeps its inflated visibility.
                titlelayout.setBackgroundColor(Color.parseColor("#AAAAAA"));
                text_start_time.setBackgroundResource(R.drawable.checkin_qfsj_left_n);
                start_time.setBackgroundResource(R.drawable.checkin_qfsj_right_n);
            }
            // Listeners are attached for every order; whether they can be tapped depends on the
            // visibility set above. Each one captures its own order through the final loop
            // variable.
            button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfCancelD(_history);
                }
            });
            button_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the cached email when it is not blank and is longer than two
                    // characters; otherwise the user is prompted for an address, and sending
                    // happens in the prompt's callback with the same order number and fixed
                    // argument.
                    final  String  email = DataCache.getEmp().getEm();
                    if (StringUtils.isNotBlank(email) && email.length() > 2) {
                        CheckInUtils.sentEmail(CheckInOrderListActivity.this, email,
                                _history.getcOrN(), "4");
                    }else{
                        CheckInUtils.inputStringDialog(CheckInOrderListActivity.this,new CheckInUtils.GetInputString() {
                            @Override
                            public void excute(String str) {
                                CheckInUtils.sentEmail(CheckInOrderListActivity.this ,str,_history.getcOrN(),"4");
                            }
                        });
                    }
                }
            });
            // Cards are appended in the order the server returned them.
            linear_add.addView(view);
        }
    }

    /**
     * 显示取消值机对话框
     * @param _history
     */
    private void showConfCancelD(final CheckInSearchOrderResponse.CheckinOrder _history){
       final  CustomDialog dialog = new CustomDialog(CheckInOrderListActivity.this);
        dialog.setMessage("是否确定取消值机？");
        dialog.setTitle("提示");
        dialog.setLeftButton("否", null);
        dialog.setRightButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the order's version and number to the validation step, then closes the
                // confirmation dialog.
                cancelStep1(_history.getVersion(),_history.getcOrN());
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }
    /**
     *  validateCancelCheckin 获取是否可取消 的信息
     */
    private void cancelStep1(final String version,final String checkinOrderNo){
        // Step one of cancelling: the server reply decides whether a verification code is needed
        // before the actual cancel.
        new WaitProgressDialog(CheckInOrderListActivity.this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

            @Override
            public String onRequest() {
                ValidateCancelCheckInRequest mcr = new ValidateCancelCheckInRequest();
                mcr.setVersion(version);
                mcr.setCheckinOrderNo(checkinOrderNo);
                return requestData.validateCancelCheckIn(mcr.toXML());
            }

            @Override
            public String onSuccess(String resultStr) {
                // The reply is stored in the field even when the code path is taken later, because
                // ShowYzmDialog reads it after the code is entered.
                validateCancelCheckInResponse = PraseUtils.parseJson(resultStr, ValidateCancelCheckInResponse.class,"Res");
                if(validateCancelCheckInResponse!=null){
                    if(validateCancelCheckInResponse.getSts().equals("0")){
                        ValidateCancelCheckInResponse.FlightInfo fInfo = validateCancelCheckInResponse.getfInfo();
                        // Only "0" and "1" lead anywhere; any other flag value ends the flow
                        // silently.
                        if(fInfo.getValF().equals("0")){   //0表示不需要验证码,1表示需要验证码
                            // No code is needed, so the verification is sent as an empty string
                            // along with the request id from this reply.
                            cancelStep3(fInfo.getVersion(), fInfo.getcOrN(), validateCancelCheckInResponse.getRqId(),"");
                        }else if(fInfo.getValF().equals("1")){
                            // The ticket number and airline from the validation reply become the
                            // card number and airways of the code request, and the same request id
                            // is threaded through.
                            cancelStep2(fInfo.getTkNo(),fInfo.getAirw(),validateCancelCheckInResponse.getRqId());
                        }
                    }else{
                        ToastUtils.Toast_default(CheckInOrderListActivity.this, validateCancelCheckInResponse.getErMg());
                    }
                }
                return null;
            }
        });
    }
    /**
     * 发送验证码
     * @param cardNo
     * @param airways
     * @param requestId
     */
    private void cancelStep2(final String cardNo,final String airways,final String requestId){
        // Step two: asks the server to send a verification code to the user's phone.
        new WaitProgressDialog(CheckInOrderListActivity.this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onRequest() {
                MobileCaptchaRequest mcr = new MobileCaptchaRequest();
                mcr.setCardNo(cardNo);
                mcr.setAirways(airways);
                mcr.setRequestId(requestId);
                return requestData.getMobileCaptcha(mcr.toXML());
            }

            @Override
            public String onSuccess(String resultStr) {
                if(StringUtils.isNotBlank(resultStr)) {
                    ValidateCancelCheckInResponse response = PraseUtils.parseJson(resultStr,  ValidateCancelCheckInResponse.class,"Res");
                    if(response != null) {
                        // On success the code input dialog opens; on failure only a toast is
                        // shown, and the user must start again from the cancel button.
                        if (response.getSts().equals("0")) {
                            ShowYzmDialog();
                            ToastUtils.Toast_default(CheckInOrderListActivity.this, "验证码已成功发送至手机，请注意查收！");
                        } else {
                            ToastUtils.Toast_default(CheckInOrderListActivity.this, "验证码发送失败,请重试！");
                        }
                    }

                }
                return null;
            }
        });
    }
    /**
     * 取消值机
     * @param version
     * @param checkinOrderNo
     * @param requestId
     * @param verification
     */
    private void cancelStep3(final String version,final String checkinOrderNo ,final String requestId,final String verification) {
        // Final step: sends version, order number, request id and the verification code, which is
        // empty when none was required.
        new WaitProgressDialog(CheckInOrderListActivity.this, true).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

            @Override
            public String onRequest() {
                CancelCheckInRequest request = new CancelCheckInRequest();
                request.setVersion(version);
                request.setCheckinOrderNo(checkinOrderNo);
                request.setRequestId(requestId);
                request.setVerification(verification);
                return requestData.cancelCheckIn(request.toXML());
            }

            @Override
            public String onSuccess(String resultStr) {
                ValidateCancelCheckInResponse response = PraseUtils.parseJson(resultStr, ValidateCancelCheckInResponse.class,"Res");
                if (response != null) {
                    if (response.getSts().equals("0")) {
                        ToastUtils.Toast_default(CheckInOrderListActivity.this, "取消值机成功");
                        // Reloading after success shows the cancelled order's new status;
                        // createView clears the old cards first.
                        getData();
                    } else {
                        ToastUtils.Toast_default(CheckInOrderListActivity.this, response.getErMg());
                    }
                }
                return null;
            }
        });
    }

    /**
     * 输入验证码的提示框
     */
    private void ShowYzmDialog(){
        // Collects the verification code and finishes the cancel using the stored validation
        // reply, so that reply must come from the same cancel attempt.
        final CustomDialog dialog = new CustomDialog(CheckInOrderListActivity.this);
        View view = dialog.setCustomView(R.layout.checkin_yzm_dialog);
        final EditText text_yzm = (EditText) view.findViewById(R.id.edit_yzm);
        dialog.setTitle("请输入验证码");
        dialog.setLeftButton("取消", null);
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so whitespace counts as input; an empty entry keeps
                // the dialog open and shows a toast.
                if (text_yzm.getText().toString().length() > 0) {
                    ValidateCancelCheckInResponse.FlightInfo fInfo = validateCancelCheckInResponse.getfInfo();
                    // The dialog is dismissed before the final request starts, so a failed cancel
                    // is reported by toast only and the dialog does not reopen.
                    dialog.dismiss();
                    cancelStep3(fInfo.getVersion(), fInfo.getcOrN(), validateCancelCheckInResponse.getRqId() , text_yzm.getText().toString());
                } else {
                    ToastUtils.Toast_default(CheckInOrderListActivity.this, "验证码不能为空");
                }
            }
        });
        dialog.showDialog();
    }
}
