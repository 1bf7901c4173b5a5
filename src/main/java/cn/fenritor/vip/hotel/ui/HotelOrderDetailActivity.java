/*
 * Shows one hotel order loaded from the server and lets the user act on it. Every resume,
 * pull-down or tap of the top-bar refresh button calls refresh_data, which parses the reply into
 * the shared response field and then has the init_* methods fill each section. The JUMP_CLASS_NAME
 * intent extra, naming the screen that opened this one, decides the title, where getOrderNo finds
 * the order number, which bottom buttons show and what back does. The bottom button labels double
 * as state: dosurebtn and docancel branch on the exact label text to send for approval, approve,
 * reject, pay or cancel.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.android.widget.topview.TopView.Dobutton;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.hotel.request.HotelOrderCancelRequest;
import cn.fenritor.vip.hotel.request.HotelOrderInfoRequest;
import cn.fenritor.vip.hotel.response.HotelOrderCancelResponse;
import cn.fenritor.vip.hotel.response.HotelOrderCreateResponse;
import cn.fenritor.vip.hotel.response.HotelOrderInfoResponse;
import cn.fenritor.vip.hotel.response.Lkf;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.hotel.response.Pif;
import cn.fenritor.vip.hotel.response.Pri;
import cn.fenritor.vip.hotel.utils.HotelComUtils;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HotelOrderDetailActivity extends BaseAcitivty {
    /**
     * Collapsible per-night price panel: tapping the price info row toggles it, and
     * init_price_detail rebuilds its list.
     */
    private View hotel_order_detail_price_detail_layout;
    private RelativeLayout hotel_order_detail_price_info_layout;
    private TextView hotel_order_detail_orderid, hotel_order_detail_info_orderstatus;
    /**
     * Assigned only in init_travel_view, so it is null until the first successful load;
     * sendApporve reads its text to decide whether to ask for confirmation first.
     */
    private TextView travel_approval_value;
    /**
     * The submit and cancel labels set in init_bottom_button_shwo are compared, spaces included,
     * in dosurebtn and docancel, so the strings must match in both places.
     */
    TextView hotel_order_detail_bottom_submit, hotel_order_detail_price, hotel_order_detail_bottom_cancel;
    /**
     * Simple name of the calling screen. getStringExtra may replace the initial "" with null,
     * which is harmless because every comparison puts the literal first.
     */
    private String JUMP_CLASS_NAME = "";
    private PullToRefreshScrollView hotel_order_detail_scroll;
    /**
     * Last parsed order info. get_produc and the approve/reject handlers read its total price and
     * order number. Each reply overwrites it before the status check, so a reply that parses to
     * null clears it.
     */
    HotelOrderInfoResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No data is loaded here; onResume, which always follows onCreate, does the first
        // refresh_data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_detail_layout);
        init_widget();
    }

    private void init_widget() {
        // Read before init_topview because the title depends on it.
        JUMP_CLASS_NAME = getIntent().getStringExtra("JUMP_CLASS_NAME");
        init_topview((TopView) findViewById(R.id.hotel_order_detail_topview));
        hotel_order_detail_orderid = (TextView) findViewById(R.id.hotel_order_detail_orderid);
        hotel_order_detail_info_orderstatus = (TextView) findViewById(R.id.hotel_order_detail_info_orderstatus);
        hotel_order_detail_price_detail_layout = findViewById(R.id.hotel_order_detail_price_detail_layout);
        hotel_order_detail_price_info_layout = (RelativeLayout) findViewById(R.id.hotel_order_detail_price_info_layout);
        hotel_order_detail_scroll = (PullToRefreshScrollView) findViewById(R.id.hotel_order_detail_scroll);
        init_bottom_bar();
        // The price row shares btn_ocl with the two bottom buttons; btn_ocl tells them apart by
        // view id.
        hotel_order_detail_price_info_layout.setOnClickListener(btn_ocl);
        hotel_order_detail_scroll.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // onSuccess calls onRefreshComplete to stop this pull-down spinner.
                refresh_data(getOrderNo());
            }
        });
    }

    private void init_topview(TopView topview) {
        // Screens reached straight after booking get a check-order title ("订单核对"); all others get
        // order details ("订单详情").
        if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME))
            topview.setTitle("订单核对");
        else
            topview.setTitle("订单详情");
        topview.setRightButtonBg(R.drawable.flight_btn_titlebar_refresh);
        // The right title-bar button acts as a manual refresh.
        topview.setDobutton(new Dobutton() {
            @Override
            public void execute() {
                refresh_data(getOrderNo());

            }
        });
        // The title-bar back arrow and the hardware back key share goback, so both leave the
        // screen the same way.
        topview.getBackView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goback();

            }
        });
    }

    private void init_bottom_bar() {
        hotel_order_detail_bottom_submit = (TextView) findViewById(R.id.hotel_order_detail_bottom_submit);
        hotel_order_detail_price = (TextView) findViewById(R.id.hotel_order_detail_price);
        hotel_order_detail_bottom_cancel = (TextView) findViewById(R.id.hotel_order_detail_bottom_cancel);
        // These btn_ocl listeners are the defaults; init_bottom_button_shwo replaces the submit
        // listener whenever its time check passes.
        hotel_order_detail_bottom_submit.setOnClickListener(btn_ocl);
        hotel_order_detail_bottom_cancel.setOnClickListener(btn_ocl);
    }

    private void init_contrary_view(HotelOrderInfoResponse response) {
        TextView hotel_order_detail_contrary_hint = (TextView) findViewById(R.id.hotel_order_detail_contrary_hint);
        TextView hotel_order_detail_contrary_value = (TextView) findViewById(R.id.hotel_order_detail_contrary_value);
        // Both rows and their divider views are shown or hidden by whether getVlr() is non-blank;
        // the first row shows getVlr() and the second shows getVii().
        if (StringUtils.isNotBlank(response.getVlr())) {
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_layout), true);
            SetViewUtils.setView(hotel_order_detail_contrary_hint, response.getVlr());
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian), true);
        } else {
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_layout), false);
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian), false);
        }
        if (StringUtils.isNotBlank(response.getVlr())) {
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_reason_layout), true);
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian2), true);
            SetViewUtils.setView(hotel_order_detail_contrary_value, response.getVii());
        } else {
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_reason_layout), false);
            SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_contrary_xian2), false);
        }
    }

    private void init_persion_view(HotelOrderInfoResponse response) {
        TextView hotel_order_detail_person_value = (TextView) findViewById(R.id.hotel_order_detail_person_value);
        TextView hotel_order_edit_rommtype_value = (TextView) findViewById(R.id.hotel_order_edit_rommtype_value);
        TextView hotel_order_edit_rommtype_number = (TextView) findViewById(R.id.hotel_order_edit_rommtype_number);
        TextView hotel_order_detail_paytype_value = (TextView) findViewById(R.id.hotel_order_detail_paytype_value);
        TextView hotel_order_detail_paytype_price = (TextView) findViewById(R.id.hotel_order_detail_paytype_price);
        TextView hotel_order_detail_indate_value = (TextView) findViewById(R.id.hotel_order_detail_indate_value);
        TextView hotel_order_detail_indate_mark = (TextView) findViewById(R.id.hotel_order_detail_indate_mark);
        TextView hotel_order_detail_outdate_value = (TextView) findViewById(R.id.hotel_order_detail_outdate_value);
        TextView hotel_order_detail_outdate_value_mark = (TextView) findViewById(R.id.hotel_order_detail_outdate_value_mark);
        TextView hotel_order_detail_contact_name = (TextView) findViewById(R.id.hotel_order_detail_contact_name);
        TextView hotel_order_detail_contact_phone = (TextView) findViewById(R.id.hotel_order_detail_contact_phone);
        // The false flag is passed unchanged to CommonUtil.getHotelDate for both the check-in and
        // check-out dates.
        SetViewUtils.setView(hotel_order_detail_indate_value, CommonUtil.getHotelDate(response.getCid(), false));
        SetViewUtils.setView(hotel_order_detail_outdate_value, CommonUtil.getHotelDate(response.getCod(), false));
        SetViewUtils.setView(hotel_order_detail_person_value, response.getNli());
        SetViewUtils.setView(hotel_order_edit_rommtype_value, response.getRmn());
        SetViewUtils.setView(hotel_order_edit_rommtype_number, response.getRnu() + "(间)");
        SetViewUtils.setView(hotel_order_detail_paytype_value, "(" + HotelStaueUtils.get_Room_Pay_Type(response.getPmt()) + ")");
        // Only the first Pif and its first Pri give the nightly price. If either is missing or spr
        // is blank, the price view keeps whatever text it already had.
        List<Pif> temp = response.getPif();
        if (temp != null && temp.size() > 0) {
            Pif pif = temp.get(0);
            Pri pri = pif.getPri() != null && pif.getPri().size() > 0 ? pif.getPri().get(0) : null;
            if (pri != null && StringUtils.isNotBlank(pri.getSpr())) {
                // Example: if formatPrice turns spr into "450", the text is "¥450(间/夜)", and the
                // span from index 0 to indexOf("(") colours only "¥450" orange.
                String strjy = "¥" + FormatUtils.formatPrice(pri.getSpr()) + "(间/夜)";
                SpannableString spanString = new SpannableString(strjy);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6802"));
                spanString.setSpan(span, 0, strjy.indexOf("("), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hotel_order_detail_paytype_price.setText(spanString);
            }
        }
        // Set only when non-blank, so a blank value leaves the mark view unchanged.
        if (StringUtils.isNotBlank(response.getLat())) {
            SetViewUtils.setView(hotel_order_detail_indate_mark, response.getLat() + "之前到店");
        }
        // Nights are getRnt() divided by the room count, rounded to one decimal by Arith.div.
        // Example: rnt "6" and rnu "2" give 3.0, passed to formatPrice. If rnu is blank or not
        // numeric, mn stays 1 and the whole rnt is shown.
        if (StringUtils.isNotBlank(response.getRnt()) && CommonUtil.isNumeric(response.getRnt())) {
            double mn = 1;
            if (StringUtils.isNotBlank(response.getRnu()) && CommonUtil.isNumeric(response.getRnu()))
                mn = Double.parseDouble(response.getRnu());
            SetViewUtils.setView(hotel_order_detail_outdate_value_mark, "共" + FormatUtils.formatPrice(Arith.div(Double.parseDouble(response.getRnt()), mn, 1)) + "晚");
        }
        // Only the first contact is displayed; an empty list or a null first entry leaves the name
        // and phone views untouched.
        List<Lkf> lkfS = response.getLkf();
        if (lkfS != null && lkfS.size() > 0) {
            Lkf lkf = lkfS.get(0);
            if (lkf != null) {
                SetViewUtils.setView(hotel_order_detail_contact_name, lkf.getLkm());
                SetViewUtils.setView(hotel_order_detail_contact_phone, lkf.getMob());
            }
        }
    }

    private void init_travel_view(HotelOrderInfoResponse response) {
        View view = findViewById(R.id.hotel_order_detail_travel_include_layout);
        // Both rows are made non-clickable with their arrow icons removed, so they only display
        // values on this screen.
        RelativeLayout hotel_order_detail_cost_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_detail_cost_cent_layout);
        hotel_order_detail_cost_cent_layout.setClickable(false);
        view.findViewById(R.id.hotel_order_detail_cost_cent_icon).setVisibility(View.GONE);
        RelativeLayout hotel_order_travel_proj_cent_layout = (RelativeLayout) view.findViewById(R.id.hotel_order_travel_proj_cent_layout);
        hotel_order_travel_proj_cent_layout.setClickable(false);
        view.findViewById(R.id.hotel_order_travel_proj_cent_icon).setVisibility(View.GONE);
        // Assigned before the Btp check so the field is set after any successful load, even when
        // the travel section is hidden.
        travel_approval_value = (TextView) view.findViewById(R.id.hotel_order_travel_approval_value);
        // Only Btp "1" shows the travel section; any other value, null included, hides the whole
        // include.
        if ("1".equals(response.getBtp())) {
            SetViewUtils.setVisible(view, true);
            // A blank project name hides the project row together with the cost_cent_unxian
            // divider.
            if (StringUtils.isNotBlank(response.getPnm()))
                SetViewUtils.setView((TextView) view.findViewById(R.id.hotel_order_travel_proj_cent_value), response.getPnm());
            else {
                SetViewUtils.setVisible(hotel_order_travel_proj_cent_layout, false);
                SetViewUtils.setVisible(view.findViewById(R.id.hotel_order_detail_cost_cent_unxian), false);
            }
            // A blank cost-centre name hides the cost-centre row together with the
            // travel_approval_unxian divider.
            if (StringUtils.isNotBlank(response.getCnm()))
                SetViewUtils.setView((TextView) view.findViewById(R.id.hotel_order_detail_cost_cent_value), response.getCnm());
            else {
                SetViewUtils.setVisible(hotel_order_detail_cost_cent_layout, false);
                SetViewUtils.setVisible(view.findViewById(R.id.hotel_order_travel_approval_unxian), false);
            }
            // travel_approval_value is passed with the logged-in user id from SharedPreferences
            // and getRli(); whatever text ends up in that view later becomes the confirmation
            // message in sendApporve.
            FlightComms.setApprovalRule(this, travel_approval_value, "", SharedPreferencesUtils.get("loginUserId"), response.getRli(), null, null, null);
        } else
            SetViewUtils.setVisible(view, false);
    }

    private void init_price_detail(List<Pri> list, String rnu) {
        LinearLayout price_list_layout = (LinearLayout) hotel_order_detail_price_detail_layout.findViewById(R.id.flight_order_edit_price_detail_price_list_layout);
        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        price_list_layout.removeAllViews();
        TextView flight_order_edit_price_detail_date_num = (TextView) hotel_order_detail_price_detail_layout.findViewById(R.id.flight_order_edit_price_detail_date_num);
        for (Pri pri : list) {
            // With a null parent the item's root layout_* attributes are ignored, and addView
            // gives it the LinearLayout defaults.
            View item = LayoutInflater.from(this).inflate(R.layout.hotel_order_edit_price_detail_item, null);
            TextView hotel_order_edit_price_detail_item_date = (TextView) item.findViewById(R.id.hotel_order_edit_price_detail_item_date);
            TextView hotel_order_edit_price_detail_item_price = (TextView) item.findViewById(R.id.hotel_order_edit_price_detail_item_price);
            SetViewUtils.setView(hotel_order_edit_price_detail_item_date, pri.getDat());
            // Unlike the header nightly price, spr is shown raw here, without
            // FormatUtils.formatPrice.
            SetViewUtils.setView(hotel_order_edit_price_detail_item_price, "¥" + pri.getSpr());
            price_list_layout.addView(item);
        }
        // Shows the room count, e.g. rnu "2" gives "2间"; a blank rnu keeps the previous text.
        if (StringUtils.isNotBlank(rnu))
            SetViewUtils.setView(flight_order_edit_price_detail_date_num, rnu + "间");
    }

    private void init_hoelt_include(final HotelOrderInfoResponse response) {
        View view = findViewById(R.id.hotel_order_detail_hotle_info_layout);
        TextView hotel_order_hotel_info_name = (TextView) view.findViewById(R.id.hotel_order_hotel_info_name);
        TextView hotel_order_hotel_info_address = (TextView) view.findViewById(R.id.hotel_order_hotel_info_address);
        TextView hotel_order_hotel_info_cell_phone = (TextView) view.findViewById(R.id.hotel_order_hotel_info_cell_phone);
        // Styled in code so this shared hotel-info include looks different here from its other
        // uses.
        hotel_order_hotel_info_name.setBackgroundColor(Color.WHITE);
        hotel_order_hotel_info_name.setTextAppearance(this, R.style.BlackBigText_17_g);
        SetViewUtils.setView(hotel_order_hotel_info_name, response.getHnm());
        SetViewUtils.setView(hotel_order_hotel_info_address, response.getAdd());
        // The dial listener is attached only when a phone number exists. It captures the response
        // parameter, not the field, so it keeps the number from the load that attached it.
        if (StringUtils.isNotBlank(response.getTel())) {
            SetViewUtils.setView(hotel_order_hotel_info_cell_phone, response.getTel());
            hotel_order_hotel_info_cell_phone.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    HotelComUtils.showPhoneDialog(HotelOrderDetailActivity.this, response.getTel());

                }
            });
        }
    }

    private void init_guarantee_layout(HotelOrderInfoResponse response) {
        // The guarantee notice is visible only when getIfg() is "1".
        SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_guarantee_promot), "1".equals(response.getIfg()));

    }

    /**
     * 页面按钮
     */
    private void init_bottom_button_shwo(final String orderStaus, final String payType, final String orderId, String btp, String pfg, String cod) {
        // Both buttons start hidden on every refresh, so buttons from an earlier status do not
        // carry over.
        SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, false);
        SetViewUtils.setVisible(hotel_order_detail_bottom_submit, false);
        // When CommonUtil.check_order_time rejects the check-out date, both buttons stay hidden
        // and the submit listener is not replaced.
        if (CommonUtil.check_order_time(cod, "")) {
            // Cancel appears only when the screen was opened from the order list and
            // check_cancel_button allows it.
            if (check_cancel_button(orderStaus, payType, pfg) && "HotelOrderListActivity".equals(JUMP_CLASS_NAME)) {
                SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, true);
                hotel_order_detail_bottom_cancel.setText("取  消");
            }
            // For status A or B the submit button shows. From the approval screen, currentFlag 0
            // turns the pair into approve ("通  过") and reject ("不通过"); any other flag, including
            // the default 1, hides both. Every other caller gets the send-for-approval label.
            if ("A".equals(orderStaus) || "B".equals(orderStaus)) {
                SetViewUtils.setVisible(hotel_order_detail_bottom_submit, true);
                if ("TravelApproveAvtivity".equals(JUMP_CLASS_NAME)) {
                    if (getIntent().getIntExtra("currentFlag", 1) == 0) {
                        hotel_order_detail_bottom_submit.setText("通  过");
                        hotel_order_detail_bottom_cancel.setText("不通过");
                        SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, true);
                    } else {
                        SetViewUtils.setVisible(hotel_order_detail_bottom_submit, false);
                        SetViewUtils.setVisible(hotel_order_detail_bottom_cancel, false);
                    }
                } else {
                    hotel_order_detail_bottom_submit.setText("送  审");
                    if ("1502".equals("1501") && "HotelOrderEditActivity".equals(JUMP_CLASS_NAME)) {
                        final CustomDialog cs = new CustomDialog(context);
                        cs.setMessage("您还可以预订其他行程一起送审");
                        cs.setLeftButton("继续送审", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                cs.dismiss();
                                sendApporve(orderId);
                            }
                        });
                        cs.setRightButton("继续预订", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                cs.dismiss();
                                Intent intent = new Intent(HotelOrderDetailActivity.this, IndexActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);


                            }
                        });
                        cs.showDialog();
                    }
                }
            }
            // This runs after the status A/B block, so it can overwrite the label with pay. The
            // two never clash: check_pay_button needs status "1", and the approval screen is
            // excluded.
            if (check_pay_button(orderStaus, payType, pfg) && !"TravelApproveAvtivity".equals(JUMP_CLASS_NAME)) {
                SetViewUtils.setVisible(hotel_order_detail_bottom_submit, true);
                hotel_order_detail_bottom_submit.setText("支  付");
            }
            // The submit button now uses the order number from the reply (getOrn) instead of
            // btn_ocl's getOrderNo lookup.
            hotel_order_detail_bottom_submit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dosurebtn(orderId);

                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made elsewhere, e.g. after returning from
        // PayListActivity.
        refresh_data(getOrderNo());
    }

    private void refresh_data(final String ordId) {
        // onRequest builds the XML request and returns the server's reply; onSuccess handles that
        // JSON string.
        new WaitProgressDialog(this).startNetWork(new RequestCallBackImpl() {

            @Override
            public String onSuccess(String json) {
                // Stopped before any checks, so a blank or failed reply still ends the pull-down
                // spinner.
                hotel_order_detail_scroll.onRefreshComplete();
                if (StringUtils.isNotBlank(json)) {
                    response = PraseUtils.parseJson(json, HotelOrderInfoResponse.class);
                    // Only sts "0" updates the screen; any other reply leaves the old content in
                    // place without a message.
                    if (response != null && "0".equals(response.getSts())) {
                        // Guards the nested lookups; if there is no first Pif or it has no Pri
                        // list, the old price rows remain.
                        if (response.getPif() != null && response.getPif().size() > 0 && response.getPif().get(0).getPri() != null) {
                            init_price_detail(response.getPif().get(0).getPri(), response.getRnu());
                        }
                        init_hoelt_include(response);
                        init_travel_view(response);
                        SetViewUtils.setView(hotel_order_detail_price, "¥" + response.getTpr());
                        SetViewUtils.setView(hotel_order_detail_orderid, response.getOrn());
                        String showorder = HotelStaueUtils.getHotelOrderState(response.getOst());
                        // A paid/unpaid suffix is added only when pay type is not "0" and status
                        // is "1". Example: Pfg "1" gives "<state>|已付", and any other Pfg gives
                        // "<state>|未付".
                        if (!"0".equals(response.getPmt()) && "1".equals(response.getOst())) {
                            if ("1".equals(response.getPfg())) {
                                showorder += "|已付";
                            } else {
                                showorder += "|未付";
                            }
                        }
                        SetViewUtils.setView(hotel_order_detail_info_orderstatus, showorder);
                        // init_travel_view ran above, so travel_approval_value is set before
                        // init_bottom_button_shwo makes send-for-approval reachable.
                        init_persion_view(response);
                        init_contrary_view(response);
                        init_bottom_button_shwo(response.getOst(), response.getPmt(), response.getOrn(), response.getBtp(), response.getPfg(), response.getCod());
                        init_guarantee_layout(response);
                    }
                }
                return null;
            }

            @Override
            public String onRequest() {
                HotelOrderInfoRequest request = new HotelOrderInfoRequest();
                request.setOrderNO(ordId);
                return new RequestForJson().getHoteOrderInfo(request.toXML());
            }
        }, "1");
    }

    /**
     * With a non-"0" pay type, statuses A, B and "1" can be cancelled only while Pfg is "0". With
     * pay type "0", statuses A, B, "1" and "2" can be cancelled whatever Pfg is. Example: status
     * "2" with pay type "0" gives true; with pay type "3" it gives false.
     */
    private boolean check_cancel_button(String orderStaus, String payType, String pfg) {
        if (!"0".equals(payType))
            return ("A".equals(orderStaus) || "B".equals(orderStaus) || "1".equals(orderStaus)) && "0".equals(pfg);
        else
            return "A".equals(orderStaus) || "B".equals(orderStaus) || "1".equals(orderStaus) || "2".equals(orderStaus);
    }

    private boolean check_pay_button(String orderStaus, String payType, String pfg) {
        // Pay is offered only for a non-"0" pay type, status "1" and Pfg "0"; pay type "0" never
        // shows it.
        if (!"0".equals(payType))
            return "1".equals(orderStaus) && "0".equals(pfg);
        else
            return false;
    }

    private void cancel_order(final String orderNo) {
        new WaitProgressDialog(this).startNetWork(new RequestCallBackImpl() {

            @Override
            public String onSuccess(String json) {
                if (StringUtils.isNotBlank(json)) {
                    // This local response shadows the field, so a cancel reply never replaces the
                    // loaded order data.
                    HotelOrderCancelResponse response = PraseUtils.parseJson(json, HotelOrderCancelResponse.class);
                    // Appending "" turns getSts() into a string whatever its type, so a null
                    // status becomes "null" and skips the reload.
                    if (response != null && "0".equals(response.getSts() + "")) {
                        refresh_data(orderNo);
                    }
                }
                return null;
            }

            @Override
            public String onRequest() {
                HotelOrderCancelRequest reqeust = new HotelOrderCancelRequest();
                reqeust.setOrderNo(orderNo);
                return new RequestForJson().HotelOrderCancel(reqeust.toXML());
            }
        }, "1");

    }


    private String getOrderNo() {
        // Besides returning the number, this hides the pro layout and shows it again only for
        // post-booking callers, so every refresh also resets that layout.
        SetViewUtils.setVisible(findViewById(R.id.hotle_order_detail_pro_layout), false);
        if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME)) {
            SetViewUtils.setVisible(findViewById(R.id.hotle_order_detail_pro_layout), true);
            // After booking the number comes from the serialized create response; from the order
            // list it comes from a serialized Ord; from the approval and batch-review screens it
            // comes from a plain "Ord" string.
            HotelOrderCreateResponse orderCreateResponse = (HotelOrderCreateResponse) getIntent().getSerializableExtra("HotelOrderCreateResponse");
            if (orderCreateResponse != null) {
                return orderCreateResponse.getOrn();
            }
        } else if ("HotelOrderListActivity".equals(JUMP_CLASS_NAME)) {
            Ord ord = (Ord) (getIntent().getSerializableExtra("Ord"));
            if (ord != null)
                return ord.getOrn();

        } else if ("TravelApproveAvtivity".equals(JUMP_CLASS_NAME)) {
            String stringExtra = getIntent().getStringExtra("Ord");
            if (StringUtils.isNotBlank(stringExtra))
                return stringExtra;
        } else if ("BatchReviewActivity".equals(JUMP_CLASS_NAME)) {
            String stringExtra = getIntent().getStringExtra("Ord");
            if (StringUtils.isNotBlank(stringExtra))
                return stringExtra;
        }
        // Unknown callers or missing extras give "", and that empty number is still sent to the
        // server.
        return "";
    }

    /**
     * 获取订单支付产品进行支付
     */
    private Products get_produc() {
        // Needs a successful load first: every order field comes from the response field, which is
        // null before then.
        Products p = new Products();
        p.setSubject("酒店订单支付");
        p.setBody("酒店订单支付");
        p.setPrice(response.getTpr());
        // The order number is trimmed to "" rather than left null.
        p.setCldh(org.apache.commons.lang.StringUtils.trimToEmpty(response.getOrn()));
        p.setResId(VeDate.getNo(4));
        Map<String, String> map_pay = new HashMap<String, String>();
        // Only the guest name and an empty call number go into the extra payment map.
        map_pay.put("cjrname", response.getNli());
        map_pay.put("callno", "");
        p.setMap(map_pay);
        p.setVersion("1");
        // 应用模块
        p.setYymk("312013405");
        // 业务类型
        p.setYwtype("17");
        p.setPnr("");
        return p;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean z = false;
        // Returning true consumes the key, so the default back handling does not also run after
        // goback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
            z = true;
        } else {
            z = super.onKeyDown(keyCode, event);
        }
        return z;
    }

    private void goback() {
        // After booking, back calls CrashApplication.clean_acitivitys and then opens
        // HotelOrderListActivity; every other caller just finishes.
        if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME)) {
            CrashApplication.clean_acitivitys(this);
            Intent intent = new Intent().setClass(HotelOrderDetailActivity.this, HotelOrderListActivity.class);
            startActivity(intent);
        } else
            finish();
    }

    private OnClickListener btn_ocl = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hotel_order_detail_bottom_cancel:
                    docancel();
                    break;
                case R.id.hotel_order_detail_bottom_submit:
                    // Used only until init_bottom_button_shwo replaces the submit listener; until
                    // then the order number comes from getOrderNo.
                    dosurebtn(getOrderNo());

                    break;
                case R.id.hotel_order_detail_price_info_layout:
                    if (hotel_order_detail_price_detail_layout.getVisibility() == View.VISIBLE) {
                        hotel_order_detail_price_detail_layout.setVisibility(View.GONE);
                    } else {
                        hotel_order_detail_price_detail_layout.setVisibility(View.VISIBLE);
                        // The post runs the scroll after the newly visible panel has been laid
                        // out, so FOCUS_DOWN reaches the new bottom.
                        hotel_order_detail_scroll.post(new Runnable() {

                            @Override
                            public void run() {
                                ((ScrollView) hotel_order_detail_scroll.getRefreshableView()).fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private void dosurebtn(final String orderId) {
        // The action is picked by the exact label that init_bottom_button_shwo last set; any other
        // label does nothing.
        if ("送  审".equals(hotel_order_detail_bottom_submit.getText().toString())) {
            if (StringUtils.isNotBlank("")) {
                final CustomDialog cs = new CustomDialog(this);
                cs.setMessage("与本次行程还存在其他关联的订单，是否一起送审");
                cs.setLeftButton("单订单送审", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cs.dismiss();
                        sendApporve(orderId);
                    }
                });
                cs.setRightButton("批量送审", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cs.dismiss();
                        sendApporve("");
                    }
                });
                cs.showDialog();
            } else
                sendApporve(orderId);
        } else if ("通  过".equals(hotel_order_detail_bottom_submit.getText().toString())) {
            // Approves with type "4" and the loaded order number. On success it reloads and hides
            // the bottom button container.
            FlightComms.approveOrder(this, true, new FlightComms.ResultImpl() {

                @Override
                public void onResult(boolean bool) {
                    if (bool) {
                        refresh_data(getOrderNo());
                        SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_bottom_submitbutton_layout), false);
                    }
                }
            }, "4", response.getOrn());
        } else if ("支  付".equals(hotel_order_detail_bottom_submit.getText().toString())) {
            // The Products built by get_produc travel as a serializable extra; onResume reloads
            // the order when the user returns.
            Intent intent = new Intent(this, PayListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Products", get_produc());
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    private void docancel() {
        // Cancel asks for confirmation first. Its right button gets a null listener, so it only
        // closes the dialog, relying on CustomDialog handling null.
        if ("取  消".equals(hotel_order_detail_bottom_cancel.getText().toString())) {
            final CustomDialog c = new CustomDialog(this);
            c.setMessage("是否确定取消订单");
            c.setLeftButton("确定", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    c.dismiss();
                    cancel_order(getOrderNo());
                }
            });
            c.setRightButton("取消", null);
            c.showDialog();
        } else if ("不通过".equals(hotel_order_detail_bottom_cancel.getText().toString())) {
            // The same approveOrder call as in dosurebtn, with false, rejects the order.
            FlightComms.approveOrder(this, false, new FlightComms.ResultImpl() {

                @Override
                public void onResult(boolean bool) {
                    if (bool) {
                        refresh_data(getOrderNo());
                        SetViewUtils.setVisible(findViewById(R.id.hotel_order_detail_bottom_submitbutton_layout), false);
                    }
                }
            }, "4", response.getOrn());
        }

    }

    private void sendApporve(final String number) {
        // Non-blank approval-rule text is shown as a confirmation before sending. After a
        // successful send, post-booking callers go back to the order list and others get a toast
        // and a reload.
        if (StringUtils.isNotBlank(travel_approval_value.getText().toString())) {
            final CustomDialog c = new CustomDialog(this);
            c.setMessage(travel_approval_value.getText().toString());
            c.setLeftButton("确定", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    c.dismiss();
                    FlightComms.sendApporve(number, "JD", HotelOrderDetailActivity.this, new FlightComms.ResultImpl() {

                        @Override
                        public void onResult(boolean bool) {
                            if (bool) {
                                if ("HotelOrderEditActivity".equals(JUMP_CLASS_NAME) || "HotelGuaranteeActivity".equals(JUMP_CLASS_NAME)) {
                                    goback();
                                } else {
                                    ToastUtils.Toast_default(HotelOrderDetailActivity.this, "送审成功，请耐心等待审核结果 ");
                                    refresh_data(getOrderNo());
                                }
                            }
                        }
                    });
                }
            });
            c.setRightButton("取消", null);
            c.showDialog();
        } else {
            // With no rule text the send happens at once, and success only shows a toast, without
            // reloading.
            FlightComms.sendApporve(number, "JD", this, new FlightComms.ResultImpl() {

                @Override
                public void onResult(boolean bool) {
                    if (bool) {
                        ToastUtils.Toast_default(HotelOrderDetailActivity.this, "送审成功");
                    }
                }
            });
        }

    }
}
