/*
 * Shows one flight order, fetched by its order number, and offers the actions its status allows. A
 * delayed refresh in initView or a pull-to-refresh calls getOrderDetail, which stores the parsed
 * reply in the shared response field and redraws in a fixed order: segment rows first (setting
 * fromTime), then setValue (prices, total, and possibly an expired status text), then
 * initBottomButtonView, which reads that status text. Buttons submit for approval, cancel, pay,
 * refund, endorse, or approve and reject. Payment reuses the total and passenger names stored by
 * the redraw, and several actions reload the order on success.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.BackArrowView;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.FlightEndorseInfoResponse;
import cn.fenritor.vip.flight.bean.FlightOrderDetailResponse;
import cn.fenritor.vip.flight.bean.FlightRefundInfoResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.OrderRequest;
import cn.fenritor.vip.flight.request.FlightOrderDetailRequest;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 订单详情页面
 */
public class FlightOrderDetailActivity extends BaseAcitivty implements
                OnClickListener {

        /**
         * Request code for the payment screen; onActivityResult reloads the order when it sees
         * this code, whatever the result code is.
         */
        private static final int PAY_RESULT = 768;// 支付结果

        /**
         * Order number taken from the "orderId" extra and sent with the detail, refund, endorse,
         * cancel, approve and submit requests; it stays empty when the intent carries no extras.
         */
        private String orderId = "";
        private TextView tv_orderId, tv_orderStatus, tv_travelStatus;
        RequestForJson requestForJson;
        /**
         * Latest parsed detail reply, overwritten on every successful network callback; setValue,
         * the approval dialog, the button logic and get_produc all read it, so none of them should
         * run before the first load.
         */
        FlightOrderDetailResponse response;
        CustomDialog customDialog;

        LinearLayout cabin_layout;
        /**
         * Departure and arrival strings of the segment handled last by initFlightRangeView, in the
         * form "date time" split on a space; setValue reads fromTime to decide whether the order
         * has expired.
         */
        String fromTime, toTime;

        /**
         * all holds the order total computed by setValue and later sent as the payment price, so
         * it is only meaningful after a load has been drawn.
         */
        double str1 = 0.0, str4 = 0.0, all;

        SubmitButton sub_approve, sub_pay, sub_endorse, sub_refund, flight_zdmx;

        LinearLayout company_approve_layout, flight_order_detail_alert, approve_layouts,
                        passenger_layout, cost_layout, delivery_layout, vii_layout, wbReason_layout, project_layout;
        TextView total_price, tv_1, tv_2, tv_3, tv_5, sub_cancel, lines_cancel, lines_approve, lines_pay, lines_endorse,
                        tv_company_approve, tv_wbReason, tv_deliveryAddress, tv_deliveryTime, tv_deliveryType, tv_yh,
                        tv_costName, tv_projectName, tv_pass, tv_nopass, tv_4, tv_vii;

        TopView topView;
        BackArrowView arrowView;
        PullToRefreshScrollView refreshScrollView;

        // fromWhere 为 1 时显示订单核对标题和提示
        int fromWhere = 0;
        /**
         * Set after a successful approve or reject so that, in the fromWhere 2 mode, a reload does
         * not show the approval panel again.
         */
        boolean approved = false;
        int count;
        /**
         * pnr and pst come from intent extras; pst "1" hides the pay and cancel buttons for status
         * "2". passengerName is rebuilt on each load as a comma-joined list and sent with the
         * payment.
         */
        String pnr, pst, passengerName;
        /**
         * Intent extra that defaults to 0; in the fromWhere 2 mode the approval panel appears only
         * while it is 0.
         */
        int currentFlag;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.flight_order_detail_layout);
                initView();
        }

        /**
         * Registers with FlightActivityManger so that toOrderList can later close the whole flight
         * flow, binds every view, reads the intent extras and schedules the first load.
         */
        private void initView() {
                FlightActivityManger.getInstance().addActivity(this);
                requestForJson = new RequestForJson();
                topView = (TopView) findViewById(R.id.topView);
                tv_1 = (TextView) findViewById(R.id.tv_1);
                tv_2 = (TextView) findViewById(R.id.tv_2);
                tv_3 = (TextView) findViewById(R.id.tv_3);
                tv_4 = (TextView) findViewById(R.id.tv_4);
                tv_5 = (TextView) findViewById(R.id.tv_5);
                tv_pass = (TextView) findViewById(R.id.tv_pass);
                tv_nopass = (TextView) findViewById(R.id.tv_nopass);
                tv_yh = (TextView) findViewById(R.id.tv_yh);
                approve_layouts = (LinearLayout) findViewById(R.id.approve_layouts);
                passenger_layout = (LinearLayout) findViewById(R.id.passenger_layout);
                cabin_layout = (LinearLayout) findViewById(R.id.cabin_layout);

                sub_approve = (SubmitButton) findViewById(R.id.sub_approve);
                sub_pay = (SubmitButton) findViewById(R.id.sub_pay);
                sub_cancel = (TextView) findViewById(R.id.sub_cancel);
                sub_endorse = (SubmitButton) findViewById(R.id.sub_endorse);
                sub_refund = (SubmitButton) findViewById(R.id.sub_refund);

                lines_cancel = (TextView) findViewById(R.id.lines_cancel);
                lines_endorse = (TextView) findViewById(R.id.lines_endorse);
                lines_approve = (TextView) findViewById(R.id.lines_approve);
                lines_pay = (TextView) findViewById(R.id.lines_pay);

                tv_orderId = (TextView) findViewById(R.id.tv_orderId);
                tv_orderStatus = (TextView) findViewById(R.id.tv_orderStatus);
                tv_travelStatus = (TextView) findViewById(R.id.tv_travelStatus);

                cost_layout = (LinearLayout) findViewById(R.id.cost_layout);
                tv_costName = (TextView) findViewById(R.id.tv_costName);
                tv_projectName = (TextView) findViewById(R.id.tv_projectName);

                tv_wbReason = (TextView) findViewById(R.id.tv_wbReason);
                delivery_layout = (LinearLayout) findViewById(R.id.delivery_layout);
                tv_deliveryType = (TextView) findViewById(R.id.tv_deliveryType);
                tv_deliveryTime = (TextView) findViewById(R.id.tv_deliveryTime);
                tv_deliveryAddress = (TextView) findViewById(R.id.tv_deliveryAddress);
                flight_order_detail_alert = (LinearLayout) findViewById(R.id.flight_order_detail_alert);
                flight_zdmx = (SubmitButton) findViewById(R.id.flight_zdmx);
                refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
                total_price = (TextView) findViewById(R.id.flight_order_detail_total_price);

                project_layout = (LinearLayout) findViewById(R.id.project_layout);
                company_approve_layout = (LinearLayout) findViewById(R.id.company_approve_layout);
                tv_company_approve = (TextView) findViewById(R.id.tv_company_approve);

                tv_vii = (TextView) findViewById(R.id.tv_vii);
                vii_layout = (LinearLayout) findViewById(R.id.vii_layout);

                wbReason_layout = (LinearLayout) findViewById(R.id.wbReason_layout);

                sub_approve.setOnClickListener(this);
                sub_pay.setOnClickListener(this);
                sub_cancel.setOnClickListener(this);
                sub_refund.setOnClickListener(this);
                sub_endorse.setOnClickListener(this);

                tv_pass.setOnClickListener(this);
                tv_nopass.setOnClickListener(this);

                // Pulling down reloads without a dialog, since the pull indicator already shows
                // progress; getOrderDetail stops it in onSuccess.
                refreshScrollView
                                .setOnRefreshListener(new OnRefreshListener<ScrollView>() {
                                        @Override
                                        public void onRefresh(
                                                        PullToRefreshBase<ScrollView> refreshView) {
                                                getOrderDetail(false);
                                        }
                                });

                // Without extras every field keeps its default, so orderId stays empty and
                // fromWhere stays 0 (plain detail mode).
                if (getIntent().getExtras() != null) {
                        orderId = getIntent().getExtras().getString("orderId");

                        fromWhere = getIntent().getExtras().getInt("fromWhere");
                        pst = getIntent().getExtras().getString("pst");
                        currentFlag = getIntent().getExtras().getInt("currentFlag", 0);
                        // pnr is replaced only when the extra is present, so a missing extra
                        // leaves the previous value in place.
                        if (getIntent().getExtras().getString("pnr") != null) {
                                pnr = getIntent().getExtras().getString("pnr");
                        }
                }
                // The check-order alert and title apply only when fromWhere is 1; any other value
                // shows the plain detail title.
                flight_order_detail_alert.setVisibility(View.GONE);
                topView.setTitle("订单详情");
                if (fromWhere == 1) {
                        flight_order_detail_alert.setVisibility(View.VISIBLE);
                        topView.setTitle("订单核对");
                }
                // Placeholder text until the first load, after which setValue replaces it with the
                // number from the reply.
                tv_orderId.setText("订单号：" + orderId);
                // The title-bar back arrow and the hardware back key (onKeyUp) both go through
                // toOrderList, so both exits behave the same way.
                arrowView = topView.getBackButton();
                arrowView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                                toOrderList();
                        }
                });

                // The first load waits 500 ms, then shows the pull indicator through
                // setRefreshing(true) and fetches without a dialog; onSuccess clears the indicator
                // again.
                refreshScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                refreshScrollView.setRefreshing(true);
                                getOrderDetail(false);
                        }
                }, 500);

        }

        /**
         * Returning true for the back key consumes it, so the default finish is skipped and
         * toOrderList decides where to go; any other key gets the normal handling.
         */
        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
                boolean b = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        toOrderList();
                        b = true;
                } else {
                        b = super.onKeyUp(keyCode, event);
                }
                return b;
        }

        /**
         * In the check-order flow (fromWhere 1), every activity registered with
         * FlightActivityManger is closed and the order list is opened; otherwise only this screen
         * finishes. FlightComms.normalReSet is set to true on both paths.
         */
        public void toOrderList() {
                if (fromWhere != 1) {
                        finish();
                } else {
                        FlightActivityManger.getInstance().removeAllActivity();
                        doActivity(FlightOrderListActivity.class);
                }
                FlightComms.normalReSet = true;
        }

        /**
         * 赋值
         */
        private void setValue() {
                // Fills the price, status, cost, delivery and total views from response and must
                // run after initFlightRangeView, because the expiry check at the end reads
                // fromTime, which that method sets.
                if (response != null) {
                        // The approval rule is applied here only when rli is non-blank;
                        // initOrderDetailView passes the same value again when building its
                        // confirmation message.
                        if (StringUtils.isNotBlank(response.getRli()))
                                FlightComms.setApprovalRule(context, null,
                                                FlightComms.APPORVE, null, response.getRli(),
                                                null, null, null);

                        tv_1.setText("¥" + FormatUtils.formatPrice(response.getSpr()));
                        tv_2.setText("¥" + FormatUtils.formatPrice(response.getAif()) + "/¥"
                                        + FormatUtils.formatPrice(response.getTax()));
                        // The three optional amounts are written only when they are above zero;
                        // for zero or negative values the view keeps its current text.
                        if (response.getIna() > 0) {
                                tv_3.setText("¥" + FormatUtils.formatPrice(response.getIna()));
                        }

                        if (response.getOth() > 0) {
                                tv_4.setText("¥" + FormatUtils.formatPrice(response.getOth()));
                        }

                        if (response.getFee() > 0) {
                                tv_5.setText("¥" + FormatUtils.formatPrice(response.getFee()));
                        }

                        tv_orderId.setText("订单号：" + response.getOrn());
                        tv_orderStatus.setText(FlightComms.getOrderStatus(response.getOst()));
                        tv_travelStatus.setText("|"+FlightComms.getTravelType(response.getBtp()));

                        // A non-blank tgz replaces the status text that was just mapped from ost.
                        if (StringUtils.isNotBlank(response.getTgz()))
                                tv_orderStatus.setText(response.getTgz());

                        if (StringUtils.isNotBlank(response.getBmh())) {
                                company_approve_layout.setVisibility(View.VISIBLE);
                                tv_company_approve.setText(response.getBmh());
                        }

                        // The cost block appears when either name is non-blank. The project row is
                        // then hidden if pnm alone is blank, so a reply with only cnm shows just
                        // the cost name.
                        if (StringUtils.isNotBlank(response.getCnm())
                                        || StringUtils.isNotBlank(response.getPnm())) {
                                cost_layout.setVisibility(View.VISIBLE);
                                setValueNoEmpty(tv_costName, response.getCnm());
                                setValueNoEmpty(tv_projectName, response.getPnm());
                                if (StringUtils.isBlank(response.getPnm()))
                                        project_layout.setVisibility(View.GONE);
                        } else {
                                cost_layout.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotBlank(response.getVii())) {
                                tv_vii.setText(response.getVii());
                                vii_layout.setVisibility(View.VISIBLE);
                        } else {
                                vii_layout.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotBlank(response.getVlr())) {
                                tv_wbReason.setText(response.getVlr());
                                wbReason_layout.setVisibility(View.VISIBLE);
                        } else {
                                wbReason_layout.setVisibility(View.GONE);
                        }

                        // Only dtp "1" hides the delivery block; any other value, null included,
                        // shows it with the type mapped by FlightComms.getDelivery, and the
                        // address row appears only when dad is non-blank.
                        if ("1".equals(response.getDtp())) {
                                delivery_layout.setVisibility(View.GONE);
                        } else {
                                delivery_layout.setVisibility(View.VISIBLE);
                                setValueNoEmpty(tv_deliveryType,
                                                FlightComms.getDelivery(response.getDtp()));
                                setValueNoEmpty(tv_deliveryTime, response.getDtm());
                                if (StringUtils.isNotBlank(response.getDad())) {
                                        tv_deliveryAddress.setVisibility(View.VISIBLE);
                                        setValueNoEmpty(tv_deliveryAddress, response.getDad());
                                } else {
                                        tv_deliveryAddress.setVisibility(View.GONE);
                                }
                        }

                        // The base fare is stp when ret is "1" and spr otherwise. The total adds
                        // aif, tax, ina, oth and fee to it through Arith.add. For example, with
                        // aif 50, tax 0, ina 30, oth 0, fee 0, spr 1000, stp 900 and ret "1", the
                        // total is 50+0+30+0+0+900 = 980.
                        double pm;
                        if ("1".equals(response.getRet()))
                                pm = response.getStp();
                        else
                                pm = response.getSpr();
                        all = Arith.add(Arith.add(Arith.add(Arith.add(Arith.add(
                                        response.getAif(), response.getTax()),
                                        response.getIna()), response.getOth()), response
                                        .getFee()), pm);

                        // With ret "1", a positive spr minus stp is shown as the saving; with the
                        // numbers above, that is 1000-900 = 100. Otherwise tv_yh is left
                        // untouched.
                        if ("1".equals(response.getRet())) {
                                if (Arith.sub(response.getSpr(), response.getStp()) > 0) {
                                        tv_yh.setText("(已优惠￥"
                                                        + FormatUtils.formatPrice(Arith.sub(
                                                                        response.getSpr(),
                                                                        response.getStp())) + ")");
                                }
                        }

                        // In the prefix "订单合计:￥" the ￥ sign sits at offset 5, so the range passed
                        // to getSpanString runs from the sign to the end of the amount.
                        String total_price_text = "订单合计:￥"
                                        + FormatUtils.formatPrice(all);
                        total_price.setText(CommonUtil.getSpanString(total_price_text,
                                        Color.parseColor("#ff6600"), 5,			total_price_text.length()));
                        // When the departure string has a time part and FlightComms.checkOrderTime
                        // rejects that date and time, the status text becomes OUTDATE.
                        // initBottomButtonView compares the text against OUTDATE to hide every
                        // action, so setValue must run before it.
                        if (fromTime != null) {
                                if (fromTime.split(" ").length > 1// 日期是否有时分秒
                                                && !FlightComms.checkOrderTime(
                                                                fromTime.split(" ")[0],
                                                                fromTime.split(" ")[1])) {
                                        tv_orderStatus.setText(FlightComms.OUTDATE);
                                }
                        }

                }
        }

        // 展开价格构成
        public void openPriceComposition(View v) {

                // Flips the price-detail block between GONE and VISIBLE; any other state, such as
                // INVISIBLE, becomes GONE.
                ScrollView scrollView = refreshScrollView.getRefreshableView();

                int visibility = findViewById(R.id.flight_order_price_detail).getVisibility();
                findViewById(R.id.flight_order_price_detail).setVisibility(
                                visibility == View.GONE ? View.VISIBLE : View.GONE);

                // The scroll is posted so it runs after the visibility change has been laid out,
                // letting fullScroll reach the new bottom of the content.
                scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                });

        }

        /**
         * 查询订单详情
         */
        private void getOrderDetail(boolean showDialog) {
                // onRequest sends the order number as XML through getOrderInfoByNo, and onSuccess
                // receives the raw reply; showDialog only chooses whether WaitProgressDialog shows
                // its dialog, and every call here passes false.
                WaitProgressDialog progressDialog = new WaitProgressDialog(
                                FlightOrderDetailActivity.this);
                progressDialog
                                .startNetWork(
                                                showDialog,
                                                new WaitProgressDialog.RequestCallBackImpl() {

                                                        @Override
                                                        public String onSuccess(String arg0) {
                                                                // The pull indicator is stopped first, so it ends on
                                                                // a failed parse or a nonzero sts as well.
                                                                refreshScrollView.onRefreshComplete();
                                                                response = PraseJson.getPraseResponse(
                                                                                arg0, FlightOrderDetailResponse.class);
                                                                // Only sts 0 redraws, and in this order: segments
                                                                // (set fromTime), values (use fromTime, may set the
                                                                // expired text), buttons (read that text). Any other
                                                                // sts leaves the previous content on screen.
                                                                if (response != null) {
                                                                        if (response.getSts() == 0) {
                                                                                initFlightRangeView();
                                                                                initFlightPassengerView();
                                                                                setValue();
                                                                                initBottomButtonView(response.getOst());
                                                                        }
                                                                } else {
                                                                        showToast("服务器未响应");
                                                                }

                                                                return null;
                                                        }

                                                        @Override
                                                        public String onRequest() {
                                                                FlightOrderDetailRequest fm = new FlightOrderDetailRequest();
                                                                fm.setOrderNo(orderId);
                                                                return requestForJson.getOrderInfoByNo(fm.toXML());
                                                        }
                                                });
        }

        /**
         * 送审
         */
        private void initOrderDetailView(final String number) {
                // Builds the submit-for-approval confirmation, with its message filled from
                // response.getRli(), so it needs a loaded response. Confirming sends number with
                // type "JP" through FlightComms.sendApporve, and on success show() opens the
                // result dialog. "取消" gets no listener.
                flight_order_detail_alert.setVisibility(View.GONE);
                customDialog = new CustomDialog(this);
                FlightComms.setApprovalRule(context, customDialog.getMessage(),
                                null, null, response.getRli(), null, null,
                                null);
                customDialog.setRightButton("取消", null);
                customDialog.setLeftButton("确定", new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                                // The request is sent only while this dialog is still showing, and
                                // the dialog is dismissed before sending.
                                if (customDialog != null && customDialog.isShowing()) {
                                        customDialog.dismiss();
                                        FlightComms.sendApporve(
                                                        number,
                                                        "JP",FlightOrderDetailActivity.this,
                                                        new FlightComms.ResultImpl() {

                                                                @Override
                                                                public void onResult(
                                                                                boolean ok) {
                                                                        if (ok)
                                                                                show();

                                                                }
                                                        });
                                }

                        }
                });
                customDialog.show();
        }

        /**
         * Replaces customDialog with the success notice; confirming dismisses it and leaves
         * through toOrderList, so a check-order flow returns to the order list.
         */
        public void show() {
                customDialog = new CustomDialog(
                                FlightOrderDetailActivity.this);
                customDialog.setMessage("送审成功,请耐心等待审核通过。");
                customDialog.setCancleButton("确定");
                customDialog.setLeftButton("确定", new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                                if (customDialog != null && customDialog.isShowing()) {
                                        customDialog.dismiss();
                                }
                                toOrderList();
                        }
                });
                customDialog.showDialog();

        }

        /**
         * 行程信息
         */
        private void initFlightRangeView() {
                // Runs only when response and its getFif() list are non-null; it rebuilds one
                // cabin row per segment.
                if (response != null
                                && (response == null || !(response.getFif() == null))) {
                        // Old rows are removed so that a reload does not append duplicate
                        // segments.
                        cabin_layout.removeAllViews();
                        for (FlightOrderDetailResponse.Fli fli : response.getFif()) {
                                // Each segment overwrites fromTime and toTime, so after the loop
                                // they hold the last segment, which is the one setValue uses for
                                // the expiry check.
                                fromTime = fli.getDpt();
                                toTime = fli.getArt();
                                FlightSearchResponse.FlightData flightData = new FlightSearchResponse.FlightData();
                                flightData.setFln(fli.getFln());
                                // Departure date and time are the parts before and after the first
                                // space of dpt.
                                flightData.setDpd(fromTime.split(" ")[0]);
                                flightData.setDpc(fli.getDpc());
                                flightData.setArc(fli.getArc());
                                flightData.setDpt(fromTime.split(" ")[1]);
                                // On the same date, only the arrival time is shown; otherwise the
                                // time is followed by "+" and the result of VeDate.getDays(arrival
                                // date, departure date).
                                if (toTime.split(" ")[0].equals(fromTime.split(" ")[0])) {
                                        flightData.setArt(toTime.split(" ")[1]);
                                } else {
                                        flightData.setArt(toTime.split(" ")[1]
                                                        + "+"
                                                        + VeDate.getDays(
                                                                        toTime.split(" ")[0],
                                                                        fromTime.split(" ")[0]));
                                }
                                // The airline field is the first two characters of the flight
                                // number after removing every "*"; for example, "*AB1234" gives
                                // "AB".
                                flightData.setAiw(fli.getFln().replace("*", "")
                                                .substring(0, 2));
                                flightData.setFlm(fli.getPtp());
                                flightData.setDtm(fli.getFte());
                                flightData.setAtm(fli.getTte());
                                FlightSearchResponse.Cad cad = new FlightSearchResponse.Cad();
                                cad.setCab(fli.getCab());
                                // dis is scaled by 100 before being stored in the cabin data; for
                                // example, 0.85 becomes 85.0.
                                cad.setDis(fli.getDis() * 100);
                                cad.setNot(fli.getRer());
                                flightData.setCad(cad);
                                Log.v("TAG",DateUtils.getTwoMil(toTime, fromTime)+"");
                                // The duration comes from DateUtils.getTwoMil(toTime, fromTime),
                                // formatted by DateUtils.getTimes; the log line prints that raw
                                // value.
                                flightData.setFyt(DateUtils.getTimes(DateUtils.getTwoMil(toTime, fromTime)));
                                // FlightComms.setFlightCabinValue builds the row view from the
                                // assembled FlightData, with mode 1.
                                View view = FlightComms.setFlightCabinValue(flightData, 1, context);
                                cabin_layout.addView(view);
                        }
                }

        }

        private void initFlightPassengerView() {
                 // Passenger rows are rebuilt only for a non-empty list; on a null or empty list,
                 // the old rows and passengerName stay as they were.
                 if(response != null&&response.getPif()!=null&&!response.getPif().isEmpty()){
                         count=0;
                         passenger_layout.removeAllViews();
                         passengerName="";
                         for(int i=0;i<response.getPif().size();i++){
                                 FlightOrderDetailResponse.Psg psg = (FlightOrderDetailResponse.Psg) response.getPif()
                                                .get(i);
                                 // A comma goes after every name except the last, so the names A,
                                 // B and C give "A,B,C".
                                 if(i!=response.getPif().size()-1){
                                         passengerName+= psg.getPnm()+",";
                                 }else{
                                         passengerName+= psg.getPnm();
                                 }
                                 View v = getLayoutInflater().inflate(R.layout.flight_order_detail_passenger_layout, null);
                                 LinearLayout ticketNo_layout = (LinearLayout) v.findViewById(R.id.ticketNo_layout);
                                 TextView ticket_no = (TextView) v.findViewById(R.id.ticket_no);
                                 // The ticket-number row is made visible only when ph is
                                 // non-blank.
                                 if (StringUtils.isNotBlank(psg.getPh())) {
                                         ticketNo_layout.setVisibility(View.VISIBLE);
                                         setValueNoEmpty(ticket_no, psg.getPh());
                                 }
                                 TextView passenger_name = (TextView) v.findViewById(R.id.passenger_name);
                                 TextView passenger_type = (TextView) v.findViewById(R.id.passenger_type);
                                 TextView passenger_id = (TextView) v.findViewById(R.id.passenger_id);
                                 setValueNoEmpty(passenger_name, psg.getPnm());
                                 // The type text is mapped from pst by
                                 // FlightComms.setPassengerType.
                                 passenger_type.setText(FlightComms.setPassengerType(psg.getPst()));
                                 setValueNoEmpty(passenger_id, psg.getIdn());
                                 passenger_layout.addView(v);
                         }
                 }
        }

        /**
         * Hides every action and divider first, then shows only the ones allowed by the order
         * status, fromWhere, pst, currentFlag and approved. The approval panel is changed only in
         * the fromWhere 2 branch.
         */
        private void initBottomButtonView(String orderStatus) {
                sub_pay.setVisibility(View.GONE);
                sub_cancel.setVisibility(View.GONE);
                sub_endorse.setVisibility(View.GONE);
                sub_refund.setVisibility(View.GONE);
                sub_approve.setVisibility(View.GONE);
                lines_approve.setVisibility(View.GONE);
                lines_pay.setVisibility(View.GONE);
                lines_cancel.setVisibility(View.GONE);
                lines_endorse.setVisibility(View.GONE);

                // 已过期的订单，无按钮
                if (FlightComms.OUTDATE.equals(tv_orderStatus.getText().toString())) {
                } else {
                        // Approver mode: statuses "0" and "1" show the approve/reject panel when
                        // currentFlag is 0 and no decision has been made here yet; any other
                        // status hides it.
                        if (fromWhere == 2)
                        {
                                if ("0".equals(response.getOst())
                                                || "1".equals(response.getOst())) {
                                        if (currentFlag == 0) {
                                                if (!approved) {
                                                        approve_layouts.setVisibility(View.VISIBLE);
                                                }
                                        }
                                } else {
                                        approve_layouts.setVisibility(View.GONE);
                                        lines_approve.setVisibility(View.GONE);
                                }

                        } else {
                                // Statuses "0" and "1" always show the submit-for-approval button,
                                // and cancel is added unless this is the check-order flow
                                // (fromWhere 1).
                                if ("0".equals(orderStatus) || "1".equals(orderStatus)) {
                                        if (fromWhere != 1) {
                                                sub_cancel.setVisibility(View.VISIBLE);
                                                lines_cancel.setVisibility(View.VISIBLE);
                                        } else if ("1502".equals("1501")) {
                                                final CustomDialog cs = new CustomDialog(
                                                                context);
                                                cs.setMessage("您还可以预订其他行程一起送审");
                                                cs.setLeftButton("继续送审",
                                                                new OnClickListener() {

                                                                        @Override
                                                                        public void onClick(
                                                                                        View v) {
                                                                                cs.dismiss();
                                                                                initOrderDetailView(orderId);
                                                                        }
                                                                });
                                                cs.setRightButton("继续预订",
                                                                new OnClickListener() {

                                                                        @Override
                                                                        public void onClick(
                                                                                        View v) {
                                                                                cs.dismiss();
                                                                                Intent newIntent = new Intent(
                                                                                                FlightOrderDetailActivity.this,
                                                                                                IndexActivity.class);
                                                                                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                startActivity(newIntent);
                                                                        }
                                                                });

                                                cs.showDialog();
                                        }
                                        lines_approve.setVisibility(View.VISIBLE);
                                        sub_approve.setVisibility(View.VISIBLE);
                                } else if ("2".equals(orderStatus))// 付款、取消按钮
                                {
                                        // Status "2": pst "1" hides both actions, and cancel is
                                        // also hidden when fromWhere is 1. For example, fromWhere
                                        // 0 with pst null shows both cancel and pay.
                                        if (fromWhere != 1 && !"1".equals(pst)) {
                                                sub_cancel.setVisibility(View.VISIBLE);
                                                lines_cancel.setVisibility(View.VISIBLE);
                                        }
                                        if (!"1".equals(pst)) {
                                                sub_pay.setVisibility(View.VISIBLE);
                                                lines_pay.setVisibility(View.VISIBLE);
                                        }
                                } else if ("3".equals(orderStatus) && fromWhere != 3) {
                                        // Status "3" shows refund and endorse unless fromWhere is
                                        // 3; any other status string leaves every action hidden.
                                        sub_refund.setVisibility(View.VISIBLE);
                                        sub_endorse.setVisibility(View.VISIBLE);
                                        lines_endorse.setVisibility(View.VISIBLE);
                                }

                        }
                }
        }

        @Override
        public void onClick(View v) {
                switch (v.getId()) {
                case R.id.sub_approve:
                        if (StringUtils.isNotBlank("")) {
                                final CustomDialog cs = new CustomDialog(
                                                v.getContext());
                                cs.setMessage("与本次行程还存在其他关联的订单，是否一起送审");
                                cs.setLeftButton("单订单送审",
                                                new OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                        View v) {
                                                                cs.dismiss();
                                                                initOrderDetailView(orderId);
                                                        }
                                                });
                                cs.setRightButton("批量送审", new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                                cs.dismiss();
                                                initOrderDetailView("");
                                        }
                                });

                                cs.showDialog();
                        } else {
                                // Single-order submission with this screen's order number.
                                initOrderDetailView(orderId);
                        }
                        break;
                case R.id.sub_cancel:
                        // Asks the user to confirm with the given message; on success the order is
                        // reloaded without a dialog, so the status and buttons update.
                        FlightComms.cancelFlightOrder(
                                        FlightOrderDetailActivity.this,
                                        "你确定要取消订单吗？", 1, orderId,
                                        new FlightComms.ResultImpl() {
                                                @Override
                                                public void onResult(boolean ok) {
                                                        if (ok) {
                                                                getOrderDetail(false);
                                                        }
                                                }
                                        }, true);

                        break;
                case R.id.sub_pay:
                        // The payment screen receives the Products built from the last loaded
                        // order under "Products", plus "where" = 1. The PAY_RESULT code makes the
                        // order reload when that screen returns.
                        Intent intent = new Intent(this, PayListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Products", get_produc());
                        intent.putExtra("where", 1);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, PAY_RESULT);

                        break;
                case R.id.sub_refund:
                        getRefund();
                        break;
                case R.id.sub_endorse:
                        getEndorse();
                        break;
                // Both approval buttons go through sendApprove; only the boolean differs.
                case R.id.tv_nopass:// 拒绝
                        sendApprove(false);
                        break;
                case R.id.tv_pass:// 批准
                        sendApprove(true);
                        break;

                default:
                        break;
                }

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
                super.onActivityResult(requestCode, resultCode, intent);
                switch (requestCode) {

                // Reloads after payment whether it finished or was cancelled, so the status and
                // buttons match the server.
                case PAY_RESULT:
                        refreshScrollView.setRefreshing(true);
                        getOrderDetail(false);
                        break;
                }

        }

        /**
         * 审批订单
         */
        public void sendApprove(boolean approve) {
                // Sends the approve or reject decision for this order with "1" as the extra
                // argument. On success it reloads and sets approved, which keeps the approval
                // panel hidden on later redraws in the fromWhere 2 mode.
                FlightComms.approveOrder(this, approve, new FlightComms.ResultImpl() {

                        @Override
                        public void onResult(boolean ok) {
                                if (ok) {
                                        refreshScrollView.setRefreshing(true);
                                        getOrderDetail(false);
                                        approved = true;
                                }

                        }
                }, "1", orderId);

        }

        /**
         * 退票
         */
        private void getRefund() {
                // Shows the progress dialog, asks refundLeg for refund data for this order, and on
                // sts 0 opens FlightRefundActivity with the order number and the parsed reply.
                WaitProgressDialog progressDialog = new WaitProgressDialog(FlightOrderDetailActivity.this);
                progressDialog
                		.startNetWork(
                				true,
                				new WaitProgressDialog.RequestCallBackImpl() {

                                	@Override
                                	public String onSuccess(String arg0) {
                                		// This local response shadows the field, so the order
                                		// detail stored in the field is not replaced.
                                		FlightRefundInfoResponse response = PraseJson
                                				.getPraseResponse(
                                                        		arg0,
                                                        		FlightRefundInfoResponse.class);
                                		if (response != null) {
                                			if (response.getSts() == 0) {
                                				Intent intent = new Intent(
                                						FlightOrderDetailActivity.this,
                                						FlightRefundActivity.class);
                                				intent.putExtra("orderId", orderId);
                                				intent.putExtra("response", response);
                                				startActivity(intent);
                                			}
                                		} else {
                                			showToast("服务器未响应");
                                		}
                                		return null;
                                	}

                                	@Override
                                	public String onRequest() {
                                		OrderRequest oq = new OrderRequest();
                                		oq.setOrderNo(orderId);
                                		return requestForJson
                                				.refundLeg(oq.toXML());
                                	}
                                });
        }

        /**
         * 改票,改签
         */
        private void getEndorse() {
                // Same flow as getRefund, but mealLeg supplies the endorse data and
                // FlightEndorseActivity receives it.
                WaitProgressDialog progressDialog = new WaitProgressDialog(FlightOrderDetailActivity.this);
                progressDialog
		        .startNetWork(
		        true,
		        new WaitProgressDialog.RequestCallBackImpl() {
		        	@Override
		        	public String onSuccess(String arg0) {
		        		FlightEndorseInfoResponse response = PraseJson
		        				.getPraseResponse(
		                        		arg0,
		                        		FlightEndorseInfoResponse.class);
		        		if (response != null) {
		        			if (response.getSts() == 0) {
		        				Intent intent = new Intent(
		        						FlightOrderDetailActivity.this,
		        						FlightEndorseActivity.class);
		        				intent.putExtra("response", response);
		        				intent.putExtra("orderId", orderId);
		        				startActivity(intent);
		        			}
		        		} else {
		        			showToast("服务器未响应");
		        		}
		        		return null;
		        	}

		        	@Override
		        	public String onRequest() {
		        		OrderRequest oq = new OrderRequest();
		        		oq.setOrderNo(orderId);
		        		return requestForJson.mealLeg(oq.toXML());
		        	}
		        });
        }



        /**
         * Assembles the payment request from state left by the last load: the order number from
         * the reply, the total from setValue and the names from initFlightPassengerView.
         */
        private Products get_produc() {

                Products p = new Products();
                p.setSubject("机票订单支付");
                p.setBody("机票订单支付");
                // trimToEmpty turns a null order number into an empty string and removes
                // surrounding spaces.
                p.setCldh(StringUtils.trimToEmpty(response.getOrn()));
                // The price is the double's string form, so a total of 980 is sent as "980.0".
                p.setPrice(String.valueOf(all));


                // resId is generated by VeDate.getNo with argument 4.
                p.setResId(VeDate.getNo(4));

                // The extra map carries the passenger names under "cjrname" and an empty "callno".
                Map<String, String> map_pay = new HashMap<String, String>();
                map_pay.put("cjrname", passengerName);
                map_pay.put("callno", "");
                p.setMap(map_pay);
                p.setVersion(response.getVs());
                // pnr comes from the intent and stays null if the extra was never supplied.
                p.setPnr(pnr);
                return p;
        }

}
