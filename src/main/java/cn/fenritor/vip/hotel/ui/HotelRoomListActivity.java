/*
 * Shows the bookable rooms and rate plans of one hotel, passed in as a serialized Ht extra, and
 * lets the user change the stay dates and start a booking. Check-in and check-out dates live in
 * the HotelDataCatchManager singleton cache. Calendar results write them, the two clamp methods
 * adjust the opposite date, and every room-list request reads them. setCheckDate both redraws the
 * two date labels and fires a network refresh, so each date change reloads prices. The returned Rm
 * list is turned into views by init_room_list_view and getRoomItemView, and a rate plan's book
 * button hands a one-plan copy of its room to HotelOrderEditActivity.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedUtils;
import cn.fenritor.vip.hotel.adapter.HotelRoomListPriceAdapter;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelRoomListRequest;
import cn.fenritor.vip.hotel.response.HotelRoomListResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.Pli;
import cn.fenritor.vip.hotel.response.Rm;
import cn.fenritor.vip.hotel.response.Rp;
import cn.fenritor.vip.hotel.utils.HotelComUtils;
import cn.fenritor.vip.hotel.utils.HotelStaueUtils;
import cn.fenritor.vip.hotel.utils.SpannableUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Activity holding the hotel header, the date pickers and a room container that is filled in code;
 * the hotel comes from the launching intent and the prices come from the network.
 */
public class HotelRoomListActivity extends BaseAcitivty {
    private LinearLayout hotel_room_list_item_layout;// 房间列表容器
    private RelativeLayout hotel_room_list_hotelinfo_layout;// 酒店信息详情

    /**
     * Request codes for the two CalendarActivity launches; onActivityResult uses them to tell
     * whether the returned date is the check-in or the check-out.
     */
    private final int JUMP_DATE_RE_IN = 1;
    private final int JUMP_DATE_RE_OUT = 2;
    /**
     * Hotel being shown; its id goes into every room-list request, and the whole object is
     * forwarded to the detail and order screens.
     */
    private Ht ht;
    /**
     * Last parsed room-list reply. It is set as soon as a reply parses, whatever its status, and
     * onResume only refetches while it is still null.
     */
    private HotelRoomListResponse response;
    /**
     * Holds the extra naming the previous screen, which goBack compares with "HotelMapActivity".
     * It stays empty when the intent has no extras and can become null when the extras lack the
     * key; equals called on the literal handles the null.
     */
    private String JUMP_CLASS_FLAG = "";// 标记从哪跳转

    /**
     * Date labels are kept as fields because setCheckDate rewrites them after each calendar
     * result.
     */
    private TextView hotel_room_list_redatein_value;
    private TextView hotel_room_list_redateout_value;// 入住、离店日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_room_list_layout);
        // init_widget must run before init_date_show. init_date_show ends in setCheckDate, which
        // starts a request that reads ht and, on success, fills hotel_room_list_item_layout, and
        // both are set up in init_widget.
        init_widget();
        init_date_show();
    }

    /**
     * 初始化控件
     */
    private void init_widget() {
        init_topview();

        // The hotel and the source flag are read only when extras exist. An Ht missing from
        // present extras is replaced with an empty one so later calls on ht have an object, and in
        // that case the header card is left unfilled.
        if (getIntent().getExtras() != null) {
            ht = (Ht) getIntent().getExtras().getSerializable("Ht");
            JUMP_CLASS_FLAG = getIntent().getExtras().getString(
                    "JUMP_CLASS_FLAG");
            if (ht != null) {
                init_hotel_info_layout(ht, new BitmapUtils(this));
            } else {
                ht = new Ht();
            }
        }

        // 房间列表
        hotel_room_list_item_layout = (LinearLayout) findViewById(R.id.hotel_room_list_item_layout);

        // 顶部酒店信息详情
        hotel_room_list_hotelinfo_layout = (RelativeLayout) findViewById(R.id.hotel_room_list_hotelinfo_layout);
        // The whole header strip uses btn_ocl, whose case for this id opens HotelDetailActivity.
        hotel_room_list_hotelinfo_layout.setOnClickListener(btn_ocl);

    }

    /**
     * 初始化标题栏
     */
    private void init_topview() {
        TopView hotel_room_list_topview = (TopView) findViewById(R.id.hotel_room_list_topview);
        hotel_room_list_topview.setTitle("酒店详情");
        hotel_room_list_topview.setRightButtonBg(R.drawable.flight_btn_titlebar_share);
        // The title bar's right button opens the one-key share sheet; no share content is passed
        // here.
        hotel_room_list_topview.setDobutton(new TopView.Dobutton() {
            @Override
            public void execute() {
                SharedUtils.showOnekeyshare(null, false, HotelRoomListActivity.this);
            }
        });
        // The title-bar back arrow goes through goBack, as the hardware back key does in
        // onKeyDown, so a visit from the map returns to the hotel list either way.
        hotel_room_list_topview.getBackView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
    }

    /**
     * 房型列表
     */
    private void init_room_list_view(LinearLayout layout,
                                     List<Rm> list) {
        // Clearing first matters because setCheckDate reloads after each date change; without it,
        // a new reply would be appended under the old rooms.
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final Rm rm = list.get(i);

            // Null rooms are skipped. Each remaining room gets a vertical block with its name,
            // then its description, then one row per rate plan added by getRoomItemView.
            if (rm != null) {
                LinearLayout roomlayout = new LinearLayout(this);
                LinearLayout.LayoutParams roomparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixel values, since LayoutParams margins are not scaled by
                // screen density.
                roomparams.topMargin = 5;
                roomparams.leftMargin = 5;
                roomparams.rightMargin = 5;
                roomlayout.setLayoutParams(roomparams);
                roomlayout.setOrientation(LinearLayout.VERTICAL);
                TextView roomname = new TextView(this);
                // The name view reuses roomparams, the same object already given to roomlayout, so
                // later changes to roomparams apply to both views.
                roomname.setLayoutParams(roomparams);
                SetViewUtils.setView(roomname, rm.getRnm());
                roomname.setTextAppearance(this, R.style.hotel_text_16sp);
                // setTextSize comes after setTextAppearance, so the 18sp size replaces the style's
                // size while the style's other attributes stay.
                roomname.setTextSize(18f);

                TextView roomService = new TextView(this);
                roomService.setText(rm.getDes());
                roomService.setTextSize(12f);
                roomService.setTextColor(Color.parseColor("#99000000"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Because roomparams is shared, this left margin of 10 changes the room block and
                // the name view, not roomService, which has its own params.
                roomparams.leftMargin = 10;
                roomService.setLayoutParams(params);
                roomlayout.addView(roomname);
                roomlayout.addView(roomService);
                roomlayout.setBackgroundResource(R.drawable.item_mid_select);

                // Rate-plan rows are appended into roomlayout after the name and description, so
                // they appear below them.
                getRoomItemView(rm, roomlayout);
                layout.addView(roomlayout);
            }
        }
    }

    /**
     * 房型
     */
    private void getRoomItemView(final Rm rm, LinearLayout roomlayout) {

        // For each non-null Rp of the room, one hotel_room_list_item row is inflated and its plan
        // name, price, pay type, status and booking click are filled in before it is added to
        // roomlayout.
        List<Rp> tempList = rm.getRps();
        for (int j = 0; j < tempList.size(); j++) {
            final Rp rp = tempList.get(j);
            if (rp != null) {
                LinearLayout planlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hotel_room_list_item,
                        null);
                final LinearLayout hotel_room_list_item_roomprice_layout = (LinearLayout) planlayout.findViewById(R.id.hotel_room_list_item_roomprice_layout);// 价格
                final ImageView hotel_room_list_item_icon = (ImageView) planlayout.findViewById(R.id.hotel_room_list_item_icon);
                final GridView hotel_room_list_item_price_gv = (GridView) planlayout.findViewById(R.id.hotel_room_list_item_price_gv);
                // 显示的价格信息
                final TextView hotel_room_list_item_roomprice = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_roomprice);
                // 支付方式 现付 预付
                final TextView hotel_room_list_item_paytype = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_paytype);
                // 支付方式描述信息
                final TextView hotel_room_list_item_payinfo = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_payinfo);
                // 提交
                TextView submitbut = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_submitbut);
                // 计划描述
                final TextView hotel_room_list_item_rate = (TextView) planlayout.findViewById(R.id.hotel_room_list_item_rate);

                // The plan name is shown only when it is non-blank. If the plan also has a
                // non-blank Grr description, the name is drawn blue and underlined and tapping it
                // toggles that description; otherwise the name is plain text and payinfo is not
                // filled.
                if (StringUtils.isNotBlank(rp.getRpn())) {
                    if (rp.getGrr() != null && StringUtils.isNotBlank(rp.getGrr().getRdc())) {
                        hotel_room_list_item_payinfo.setText(rp.getGrr().getRdc());
                        hotel_room_list_item_rate.setTextColor(getResources()
                                .getColor(R.color.hotelblue));
                        // 蓝色的字需要加下划线处理一下
                        SpannableString spannableString = new SpannableString(
                                rp.getRpn());
                        spannableString.setSpan(new UnderlineSpan(), 0,
                                spannableString.length(), 256);
                        hotel_room_list_item_rate.setText(spannableString);
                        // 点击计划描述显示或隐藏支付方式描述
                        hotel_room_list_item_rate
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Toggles between VISIBLE and GONE; any other state,
                                        // INVISIBLE included, shows the text on the first tap.
                                        if (hotel_room_list_item_payinfo.getVisibility() == View.VISIBLE) {
                                            hotel_room_list_item_payinfo
                                                    .setVisibility(View.GONE);
                                        } else {
                                            hotel_room_list_item_payinfo
                                                    .setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    } else {
                        hotel_room_list_item_rate.setText(rp.getRpn());
                    }
                }

                // The fare string is parsed as a double and shown through FormatUtils.formatPrice
                // after a yuan sign.
                double double1 = Double.parseDouble(rp.getFcp());
                hotel_room_list_item_roomprice.setText("¥"
                        + FormatUtils.formatPrice(double1));

                // 获取支付类型
                if (StringUtils.isNotBlank(rp.getPmt())
                        && "0".equals(rp.getPmt())) {
                    hotel_room_list_item_paytype.setText("现付");
                } else {
                    hotel_room_list_item_paytype.setText("预付");
                }

                // 设置房间状态
                if ("2".equals(rp.getFst())) {
                    submitbut.setText(HotelStaueUtils.getRoomStatus(rp.getFst()));
                } else if ("3".equals(rp.getFst())) {
                    submitbut.setBackgroundResource(R.drawable.book_s);
                } else if ("1".equals(rp.getIfs())) {
                    submitbut.setBackgroundResource(R.drawable.book_15);
                } else {
                    submitbut.setBackgroundResource(R.drawable.book_15_default);
                }

                // The per-day price grid and its expand icon are used only with at least two Pli
                // entries. With null, empty or a single entry, the icon is made INVISIBLE, so it
                // keeps its space, and no adapter or click handler is set.
                final List<Pli> pliList = rp.getPls();
                if (pliList == null || pliList.size() <= 1) {
                    hotel_room_list_item_icon
                            .setVisibility(View.INVISIBLE);
                } else {
                    HotelRoomListPriceAdapter adapter = new HotelRoomListPriceAdapter(
                            this, pliList);
                    hotel_room_list_item_price_gv.setAdapter(adapter);
                    hotel_room_list_item_icon.setVisibility(View.VISIBLE);
                    hotel_room_list_item_roomprice_layout
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the price area flips the grid between GONE and
                                    // VISIBLE and swaps the icon between shrink-down and
                                    // shrink-up; if the grid starts in any state other than GONE,
                                    // the first tap hides it.
                                    if (pliList.size() > 1) {
                                        if (hotel_room_list_item_price_gv
                                                .getVisibility() == View.GONE) {
                                            hotel_room_list_item_price_gv
                                                    .setVisibility(View.VISIBLE);
                                            hotel_room_list_item_icon
                                                    .setImageResource(R.drawable.icon_shrink_down);
                                        } else {
                                            hotel_room_list_item_price_gv
                                                    .setVisibility(View.GONE);
                                            hotel_room_list_item_icon
                                                    .setImageResource(R.drawable.icon_shrink_up);
                                        }
                                    }
                                }
                            });


                }
                // Booking builds a new Rm holding only the room id, the name and this one plan, so
                // the order screen receives just the tapped plan rather than all of the room's
                // plans; the Ht goes alongside under "Ht".
                submitbut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Rm temp = new Rm();
                        temp.setRmi(rm.getRmi());
                        temp.setRnm(rm.getRnm());
                        List<Rp> tempRp = new ArrayList<Rp>();
                        tempRp.add(rp);
                        temp.setRps(tempRp);
                        Intent intent = new Intent(
                                HotelRoomListActivity.this,
                                HotelOrderEditActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Ht", ht);
                        bundle.putSerializable("Rm", temp);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                roomlayout.addView(planlayout);
            }
        }
    }

    /**
     * 显示酒店信息
     */
    private void init_hotel_info_layout(final Ht ht, BitmapUtils bitmap) {
        // Fills the hotel card included at the top. Its address TextView is used for the phone
        // number: when Tel is non-blank it gets a phone icon, shows the number and opens a call
        // dialog on tap; otherwise this method leaves it as it is.
        View include_layout = findViewById(R.id.hotel_room_list_include_layout);
        ImageView hotel_list_item_img = (ImageView) include_layout.findViewById(R.id.hotel_list_item_img);
        TextView hotel_list_item_name = (TextView) include_layout.findViewById(R.id.hotel_list_item_name);
        TextView hotel_list_item_price = (TextView) include_layout.findViewById(R.id.hotel_list_item_price);
        TextView hotel_list_item_stand = (TextView) include_layout.findViewById(R.id.hotel_list_item_stand);
        TextView hotel_list_item_address = (TextView) include_layout.findViewById(R.id.hotel_list_item_address);
        RatingBar hotel_list_item_ratingbar = (RatingBar) include_layout.findViewById(R.id.hotel_list_item_ratingbar);
        // setCompoundDrawables draws a drawable at its own bounds, so the icon's bounds are set to
        // its minimum size first; without bounds it would not be drawn.
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_phone_blue);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        if (StringUtils.isNotBlank(ht.getTel())) {
            hotel_list_item_address.setCompoundDrawables(nav_up, null, null,
                    null);
            SetViewUtils.setView(hotel_list_item_address, ht.getTel());
            hotel_list_item_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HotelComUtils.showPhoneDialog(HotelRoomListActivity.this, ht.getTel());
                }
            });
        }
        String recomDegree = ht.getRde();
        // Rde is parsed as a float and mapped to a rating by HotelStaueUtils.getStarBg; when Rde
        // is blank the rating bar is hidden.
        if (StringUtils.isNotBlank(recomDegree)) {
            float rde = Float.parseFloat(recomDegree);
            hotel_list_item_ratingbar.setRating(HotelStaueUtils.getStarBg(rde));
            SetViewUtils.setVisible(hotel_list_item_ratingbar, true);
        } else {
            SetViewUtils.setVisible(hotel_list_item_ratingbar, false);
        }
        hotel_list_item_address.setTextSize(getResources().getDimension(
                R.dimen.barbutton_text_size));
        hotel_list_item_price.setVisibility(View.GONE);
        hotel_list_item_stand.setVisibility(View.GONE);
        // Tapping the photo goes through btn_ocl to the same detail screen as the header strip.
        hotel_list_item_img.setOnClickListener(btn_ocl);
        // The photo is loaded asynchronously from the Iur address by xUtils BitmapUtils.
        bitmap.display(hotel_list_item_img, ht.getIur());
        SetViewUtils.setVisible(hotel_list_item_price, false);
        SetViewUtils.setVisible(hotel_list_item_stand, false);
        SetViewUtils.setView(hotel_list_item_name, ht.getHnm());
        init_hotel_show_value(ht);
    }

    // 顶部酒店信息
    private void init_hotel_show_value(Ht ht) {
        TextView view = (TextView) findViewById(R.id.hotel_room_list_hotelinfo_value);
        TextView hotel_room_list_address_value = (TextView) findViewById(R.id.hotel_room_list_address_value);
        // Writes the hotel's Add value into the address label below the header.
        SetViewUtils.setView(hotel_room_list_address_value, ht.getAdd());
    }

    /**
     * 菜单事件
     */
    private View.OnClickListener btn_ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.hotel_room_list_redatein_layout:
                    Intent intent = new Intent(HotelRoomListActivity.this,
                            CalendarActivity.class);
                    Bundle bundle = new Bundle();
                    // The calendar receives the currently cached check-in under DATE and its title
                    // under TITEL_VALUE; its result comes back to onActivityResult tagged
                    // JUMP_DATE_RE_IN.
                    bundle.putString(
                            "DATE",
                            HotelDataCatchManager.getInstance().getDatacatch()
                                    .getCheckInDay());
                    bundle.putString("TITEL_VALUE", "入住日期");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, JUMP_DATE_RE_IN);
                    break;
                case R.id.hotel_room_list_redateout_layout:
                    Intent intent2 = new Intent(HotelRoomListActivity.this,
                            CalendarActivity.class);
                    Bundle bundle2 = new Bundle();
                    // Same as the check-in case, but with the cached check-out, and the result is
                    // tagged JUMP_DATE_RE_OUT.
                    bundle2.putString("DATE", HotelDataCatchManager
                            .getInstance().getDatacatch().getCheckOutDay());
                    bundle2.putString("TITEL_VALUE", "离店日期");
                    intent2.putExtras(bundle2);
                    startActivityForResult(intent2, JUMP_DATE_RE_OUT);
                    break;
                case R.id.hotel_room_list_hotelinfo_layout:
                case R.id.hotel_list_item_img:
                    Intent intent8 = new Intent(HotelRoomListActivity.this,
                            HotelDetailActivity.class);
                    // Both the strip and the photo open HotelDetailActivity with the same Ht.
                    intent8.putExtra("Ht", ht);
                    startActivity(intent8);
                    break;
            }
        }
    };

    /**
     * 初始化日期
     */
    private void init_date_show() {// 入住查询日期
        LinearLayout hotel_room_list_redatein_layout = (LinearLayout) findViewById(R.id.hotel_room_list_redatein_layout);
        hotel_room_list_redatein_value = (TextView) findViewById(R.id.hotel_room_list_redatein_value);
        LinearLayout hotel_room_list_redateout_layout = (LinearLayout) findViewById(R.id.hotel_room_list_redateout_layout);
        hotel_room_list_redateout_value = (TextView) findViewById(R.id.hotel_room_list_redateout_value);
        // Shows the cached dates at start; because setCheckDate ends with refresh_hotel_data, this
        // call also issues the first room request.
        this.setCheckDate(
                HotelDataCatchManager.getInstance().getDatacatch()
                        .getCheckInDay(),
                HotelDataCatchManager.getInstance().getDatacatch()
                        .getCheckOutDay());
        hotel_room_list_redatein_layout.setOnClickListener(btn_ocl);
        hotel_room_list_redateout_layout.setOnClickListener(btn_ocl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 日期类
        if (data != null) {
            String back_date = data.getStringExtra("BACK_DATE_DEPART");
            if (requestCode == JUMP_DATE_RE_IN) {
                if (StringUtils.isNotBlank(back_date)) {
                    HotelDataCatchManager.getInstance().getDatacatch()
                            .setCheckInDay(back_date);
                    this.check_date_in(back_date);
                }
            } else if (requestCode == JUMP_DATE_RE_OUT) {
                if (StringUtils.isNotBlank(back_date)) {
                    HotelDataCatchManager.getInstance().getDatacatch()
                            .setCheckOutDay(back_date);
                    this.check_data_out(back_date);
                }
            }
            // Runs for any non-null data, even a blank date, so the labels are redrawn from the
            // cache and the room list is reloaded.
            this.setCheckDate(
                    HotelDataCatchManager.getInstance().getDatacatch()
                            .getCheckInDay(),
                    HotelDataCatchManager.getInstance().getDatacatch()
                            .getCheckOutDay());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only while no reply has parsed yet; once response is set, returning to this
        // screen keeps the rooms already drawn.
        if (response == null) {
            refresh_hotel_data();
        }
    }

    /**
     * 刷新酒店数据
     */
    private void refresh_hotel_data() {
        // WaitProgressDialog drives the request: onRequest builds and sends it, and onSuccess
        // receives the raw reply string.
        WaitProgressDialog dialog = new WaitProgressDialog(this, true);
        dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
            @Override
            public String onSuccess(String json) {
                // A blank reply is ignored and an unparsable one shows the timeout hint. Sts "0"
                // with rooms draws them, and Sts "0" without rooms shows a no-room-data toast. Any
                // other Sts shows the server's Erm, or a no-price-plan message when Erm is blank.
                if (StringUtils.isNotBlank(json)) {
                    response = (HotelRoomListResponse) PraseJson
                            .getPraseResponse(json,
                                    HotelRoomListResponse.class);
                    if (response != null) {
                        if ("0".equals(response.getSts())) {
                            if (response.getRms() != null
                                    && response.getRms().size() > 0) {
                                init_room_list_view(hotel_room_list_item_layout,
                                        response.getRms());
                            } else {
                                ToastUtils.Toast_default(
                                        HotelRoomListActivity.this, "未找到有效的房源数据");
                            }
                        } else {
                            if (StringUtils.isNotBlank(response.getErm())) {
                                ToastUtils.Toast_default(
                                        HotelRoomListActivity.this,
                                        response.getErm());
                            } else {
                                ToastUtils.Toast_default(
                                        HotelRoomListActivity.this, "未查到相关酒店的价格计划");
                            }
                        }
                    } else {
                        ToastUtils.Toast_default(HotelRoomListActivity.this,
                                HintWordConstant.ERR_NET_TIMEOUT);
                    }
                }
                return null;
            }

            @Override
            public String onRequest() {
                // The request carries both cached dates, the hotel id, a Cllx of "1" when the
                // cache reports public and "2" otherwise, and the employee rank. It is serialized
                // to XML for RequestForJson.getHotelRoomList, whose returned string is what
                // onSuccess receives.
                HotelRoomListRequest request = new HotelRoomListRequest();
                request.setCheckInDate(HotelDataCatchManager.getInstance()
                        .getDatacatch().getCheckInDay());
                request.setCheckOutDate(HotelDataCatchManager.getInstance()
                        .getDatacatch().getCheckOutDay());
                request.setHotelId(ht.getHid());
                request.setCllx(HotelDataCatchManager.getInstance()
                        .getDatacatch().isPublic() ? "1" : "2");

                request.setEmployeesRank(HotelDataCatchManager.getInstance()
                        .getDatacatch().getEmployeesRank());

                return new RequestForJson().getHotelRoomList(request.toXML());
            }
        });
    }

    /**
     * Each date is formatted by CommonUtil.getHotelDate and split on spaces. Text with more than
     * two parts goes through SpannableUtils.format_color, and shorter text is set plainly. For
     * example, "a b c" splits into three parts and is colored, while "a b" splits into two and is
     * not.
     */
    public void setCheckDate(String checkInDay, String checkOutDay) {
        String checkin_date = CommonUtil.getHotelDate(checkInDay, false);
        String[] temp = checkin_date.split(" ");
        if (temp.length > 2) {
            hotel_room_list_redatein_value.setText(SpannableUtils
                    .format_color(checkin_date));
        } else {
            SetViewUtils.setView(hotel_room_list_redatein_value, checkin_date);
        }
        String checkout_date = CommonUtil.getHotelDate(checkOutDay, false);
        temp = checkout_date.split(" ");
        if (temp.length > 2) {
            hotel_room_list_redateout_value.setText(SpannableUtils
                    .format_color(checkout_date));
        } else {
            SetViewUtils.setView(hotel_room_list_redateout_value, checkout_date);
        }
        // Every call reloads the rooms, so callers should invoke this only after both cached dates
        // are final.
        this.refresh_hotel_data();
    }

    /**
     * 设置入住日期
     */
    private void check_date_in(String check_dateCheckin) {
        // Corrects check-out after a new check-in. getDays is given the cached check-out and the
        // new check-in. A result of zero or less moves check-out to one day after check-in. A
        // result of 15 or more moves it to check-in plus 15 and shows the 15-night limit toast, so
        // exactly 15 also triggers the toast. Results from 1 to 14 leave check-out alone.
        float day = VeDate.getDays(HotelDataCatchManager.getInstance().getDatacatch()
                .getCheckOutDay(), check_dateCheckin);

        if (day <= 0) {
            HotelDataCatchManager.getInstance().getDatacatch()
                    .setCheckOutDay(
                            VeDate.getNextDay(check_dateCheckin, "1")
                    );
        } else if (day >= 15) {
            HotelDataCatchManager.getInstance().getDatacatch()
                    .setCheckOutDay(
                            VeDate.getNextDay(check_dateCheckin, "15")
                    );
            ToastUtils.Toast_default(HotelRoomListActivity.this,
                    "最多只能入住15晚");
        }
    }

    /**
     * 离店日期
     */
    private void check_data_out(String check_dateCheckOut) {
        // Mirror of check_date_in for a new check-out. A result of zero or less moves check-in to
        // one day before check-out using the offset "-1". A result of 15 or more moves check-in to
        // 15 days before check-out and shows the limit toast. Check-out itself is not changed
        // here.
        float day = VeDate.getDays(check_dateCheckOut, HotelDataCatchManager
                .getInstance().getDatacatch().getCheckInDay());
        if (day <= 0) {
            HotelDataCatchManager.getInstance().getDatacatch()
                    .setCheckInDay(
                            VeDate.getNextDay(check_dateCheckOut, "-1")
                    );
        } else if (day >= 15) {
            HotelDataCatchManager.getInstance().getDatacatch()
                    .setCheckInDay(
                            VeDate.getNextDay(check_dateCheckOut, "-15")
                    );
            ToastUtils.Toast_default(HotelRoomListActivity.this,
                    "最多只能入住15晚");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and routed to goBack; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 是否从地图页面跳转过来，跳过页面
     */
    private void goBack() {
        // Arriving from the map page, back starts HotelListActivity with FLAG_ACTIVITY_CLEAR_TOP.
        // When that activity is already in the task, the flag finishes the activities above it,
        // this one included. From any other source, this activity simply finishes.
        if ("HotelMapActivity".equals(JUMP_CLASS_FLAG)) {
            Intent intent = new Intent(this, HotelListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除栈顶
            startActivity(intent);
        } else {
            finish();
        }
    }

}
