/*
 * Shows a paged list of hotel orders from a network query, with a slide-in filter panel that
 * narrows the query. onCreate builds the widgets: init_topview wires the filter panel through
 * init_screening, and init_request gives the shared request a default date range. Every load goes
 * through refresh_data, which runs the request in a WaitProgressDialog and either replaces the
 * adapter's rows (after onResume, a submit or a retry) or appends them (after a pull-up). Pressing
 * submit in the panel copies only the currently visible inputs into the request before reloading
 * from the first row.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.adapter.HotelOrderListAdapter;
import cn.fenritor.vip.hotel.request.HotelOrderListRequest;
import cn.fenritor.vip.hotel.response.HotelOrderListResponse;
import cn.fenritor.vip.hotel.response.Ord;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solok.datetime.TimePicker;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelOrderListActivity extends BaseAcitivty {
    private HotelOrderListAdapter    adapter;
    PullToRefreshListView            hotel_order_list_listview;
    private ContentLayout            hotel_order_list_error_layout;
    private TopView                  hotel_order_list_topview;
    View                             view;
    Spinner                          hotel_order_screening_spinner_choose;
    private ClearEditText            hotel_order_screening_edit;
    TextView                         hotel_order_screening_edit_day_start;
    TextView                         hotel_order_screening_edit_day_end;
    TextView                         hotel_order_screening_city_value;

    HotelOrderListRequest            request;
    HotelOrderListResponse           response;
    private ClearEditText            hotel_order_screening_edit_hotelname;
    private LinearLayout             hotel_order_screening_edit_day_layout;
    /**
     * Request codes for startActivityForResult; only JUMP_CITY is started and checked in
     * onActivityResult.
     */
    private final int                JUMP_START_DATE = 100;
    private final int                JUMP_END_DATE   = 200;
    private final int                JUMP_CITY       = 300;

    /**
     * Parallel to orderValueStr: the status spinner position indexes this array, so position 0
     * ("不限") yields the blank key and every other position yields a one-character code.
     */
    String[]                         orderKeyStr     = new String[] { "", "A", "B", "1", "2", "3", "4", "5", "6" };
    String[]                         orderValueStr   = new String[] { "不限", "未审批", "审批中", "待确认", "已确认", "入住中", "已离店", "已取消", "NOSHOW" };
    private String                   cityCode;
    /**
     * Status key copied into the request on submit; it starts blank and is overwritten whenever
     * the status spinner reports a selection.
     */
    private String                   checkeOrder     = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_list_layout);
        init_widget();

    }

    private void init_widget() {
        init_topview();
        init_request();
        // The list is built in code with PULL_FROM_END mode, so only the pull-up gesture starts a
        // refresh and onPullDownToRefresh is left empty.
        hotel_order_list_listview = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);

        adapter = new HotelOrderListAdapter(this);
        hotel_order_list_error_layout = (ContentLayout) findViewById(R.id.hotel_order_list_error_layout);
        hotel_order_list_error_layout.init(hotel_order_list_listview);
        hotel_order_list_listview.setAdapter(adapter);
        hotel_order_list_error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numbers 0, 1 and 2 tested here are the same codes refresh_data passes to
                // showErrorMessage: 0 after a server error, 1 when filters found nothing, and 2
                // when an unfiltered load came back empty.
                if (v.getId() == 0 || v.getId() == 2) {
                    refresh_data(true);
                } else if (v.getId() == 1) {
                    // For code 1, the button shows "显示全部", so request.clean_seccing() runs before
                    // the reload from row 0.
                    request.clean_seccing();
                    refresh_data(true);
                }
            }
        });
        // 列表开始滑动时收起筛选面板
        hotel_order_list_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The panel collapses as soon as a finger drag starts, through the same
                // translateY(..., false, ...) call used elsewhere to hide it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    AnimatorUtils.translateY(HotelOrderListActivity.this.view, false, HotelOrderListActivity.this.view.getHeight());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // 监听listView的上滑刷新
        hotel_order_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up loads the next page; refresh_data(false) uses the adapter's current
                // count as the offset and appends the result.
                refresh_data(false);
            }
        });
    }

    private void init_topview() {
        hotel_order_list_topview = (TopView) findViewById(R.id.hotel_order_list_topview);
        // init_screening must run here because it assigns the view field that the right-button
        // handler below reads.
        init_screening();
        hotel_order_list_topview.setRightButtonBg(R.drawable.screening);
        hotel_order_list_topview.setDobutton(new TopView.Dobutton() {
            @Override
            public void execute() {
                // The top-right button toggles the panel: it hides the panel when visible, and
                // otherwise lets screening_show make it visible and slide it in.
                if (view.getVisibility() == View.VISIBLE) {
                    AnimatorUtils.translateY(view, false, view.getHeight());
                } else {
                    screening_show(view);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first page is reloaded each time the activity comes to the front, including on
        // return from the city picker; the picked city reaches the request only when submit is
        // pressed.
        refresh_data(true);
    }

    private void screening_show(final View view) {
        // The view is made visible first so it gets laid out; its height is read only in the
        // pre-draw callback, when measurement is done.
        view.setVisibility(View.VISIBLE);

        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                AnimatorUtils.translateY(view, true, view.getHeight());
                // The listener removes itself so the slide-in runs once per show, and returning
                // false skips that frame so the panel isn't drawn in place before the animation
                // starts.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    private void init_request() {
        request = new HotelOrderListRequest();
        // The default range is the last 30 days: the start is today's short date shifted by "-30"
        // through getNextDay, and the end is today.
        request.setStartDate(VeDate.getNextDay(VeDate.getStringDateShort(), "-30"));
        request.setEndDate(VeDate.getStringDateShort());
    }

    private View init_screening() {
        // The order matters: the choose-spinner handler maps position 0 to city, 1 to hotel name,
        // 2 to guest name and 3 to booking time.
        String[] map_key = new String[] { "城市", "酒店名称", "入住人", "预定时间" };
        view = findViewById(R.id.hotel_order_list_include_screeing_layout);
        SubmitButton hotel_order_screening_screening_submint = (SubmitButton) view.findViewById(R.id.hotel_order_screening_screening_submint);
        Spinner hotel_order_screening_spinner_order_status = (Spinner) view.findViewById(R.id.hotel_order_screening_spinner_order_status);// 订单状态
        hotel_order_screening_spinner_choose = (Spinner) view.findViewById(R.id.hotel_order_screening_spinner_choose);
        hotel_order_screening_edit = (ClearEditText) view.findViewById(R.id.hotel_order_screening_edit);// 非酒店名称城市预定时间
        hotel_order_screening_edit_hotelname = (ClearEditText) view.findViewById(R.id.hotel_order_screening_edit_hotelname);// 酒店名称
        hotel_order_screening_edit_day_layout = (LinearLayout) view.findViewById(R.id.hotel_order_screening_edit_day_layout);
        hotel_order_screening_edit_day_start = (TextView) view.findViewById(R.id.hotel_order_screening_edit_day_start);
        hotel_order_screening_edit_day_end = (TextView) view.findViewById(R.id.hotel_order_screening_edit_day_end);
        hotel_order_screening_city_value = (TextView) view.findViewById(R.id.hotel_order_screening_city_value);
        hotel_order_screening_spinner_choose.setAdapter(get_spinner_adatper(map_key));// 酒店名称城市预定时间
        // "不限" is not in map_key, so set_spinner_selection finds no match and falls back to
        // position 0, leaving the city row as the initial filter field.
        set_spinner_selection("不限", map_key, hotel_order_screening_spinner_choose);
        hotel_order_screening_spinner_order_status.setAdapter(get_spinner_adatper(orderValueStr));
        // Here "不限" is at index 0 of orderValueStr, so the status spinner starts on "no limit" and
        // checkeOrder maps to the blank key.
        set_spinner_selection("不限", orderValueStr, hotel_order_screening_spinner_order_status);
        hotel_order_screening_spinner_order_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, picking "已确认" at position 4 stores orderKeyStr[4], which is "2".
                checkeOrder = orderKeyStr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        hotel_order_screening_spinner_choose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch shows exactly one input (date range, city row, hotel-name edit or
                // the general edit) and hides the rest, and set_screeing_rqeust reads back which
                // one is visible.
                if (position == 3) {
                    hotel_order_screening_city_value.setVisibility(View.GONE);
                    hotel_order_screening_edit.setVisibility(View.GONE);
                    hotel_order_screening_edit_day_layout.setVisibility(View.VISIBLE);
                    hotel_order_screening_edit_hotelname.setVisibility(View.GONE);

                } else if (position == 0) {
                    hotel_order_screening_city_value.setVisibility(View.VISIBLE);
                    hotel_order_screening_edit.setVisibility(View.GONE);
                    hotel_order_screening_edit_day_layout.setVisibility(View.GONE);
                    hotel_order_screening_edit_hotelname.setVisibility(View.GONE);
                } else if (position == 1) {
                    hotel_order_screening_edit_hotelname.setVisibility(View.VISIBLE);
                    hotel_order_screening_edit.setVisibility(View.GONE);
                    hotel_order_screening_edit_day_layout.setVisibility(View.GONE);
                    hotel_order_screening_city_value.setVisibility(View.GONE);
                    hotel_order_screening_edit.setHint(map_key[position]);
                } else {
                    // The remaining position, 2 (guest), uses the general edit box and sets its
                    // hint to the chosen label.
                    hotel_order_screening_edit.setVisibility(View.VISIBLE);
                    hotel_order_screening_edit_day_layout.setVisibility(View.GONE);
                    hotel_order_screening_city_value.setVisibility(View.GONE);
                    hotel_order_screening_edit_hotelname.setVisibility(View.GONE);
                    hotel_order_screening_edit.setHint(map_key[position]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        hotel_order_screening_screening_submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit hides the panel, copies the visible inputs into the shared request, then
                // reloads from offset 0 so the list is replaced rather than appended.
                AnimatorUtils.translateY(view, false, view.getHeight());
                set_screeing_rqeust();
                refresh_data(true);
            }
        });

        hotel_order_screening_city_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelOrderListActivity.this, CityListActivity.class);
                intent.putExtra("type", 2);
                // The picked city returns in onActivityResult under the JUMP_CITY request code.
                HotelOrderListActivity.this.startActivityForResult(intent, JUMP_CITY);
            }
        });

        hotel_order_screening_edit_day_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePicker.showDateTimePicker(HotelOrderListActivity.this, new TimePicker.TimePickerResult() {
                    @Override
                    public void onResult(String date) {
                        // A blank result from the picker leaves the previous start text unchanged.
                        if (StringUtils.isNotBlank(date)) {
                            hotel_order_screening_edit_day_start.setText(date);
                        }
                    }
                }, true, false);
            }
        });
        hotel_order_screening_edit_day_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePicker.showDateTimePicker(HotelOrderListActivity.this, new TimePicker.TimePickerResult() {
                    @Override
                    public void onResult(String date) {
                        // As with the start field, only a non-blank end date replaces the text.
                        if (StringUtils.isNotBlank(date)) {
                            hotel_order_screening_edit_day_end.setText(date);

                        }
                    }
                }, true, false);
            }
        });
        return view;
    }

    private ArrayAdapter<String> get_spinner_adatper(String[] spinnerItem) {
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, spinnerItem);
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return myAdapter;
    }

    private void set_spinner_selection(String value, String[] spinnerItem, Spinner spinner) {
        // The first exact match wins; a blank value, a null or empty array, or no match all fall
        // through to position 0.
        if (StringUtils.isNotBlank(value) && spinnerItem != null && spinnerItem.length > 0) {
            for (int i = 0; i < spinnerItem.length; i++) {
                if (value.equals(spinnerItem[i])) {
                    // The second argument asks the spinner to animate the change to position i.
                    spinner.setSelection(i, true);
                    return;
                }
            }
        }
        spinner.setSelection(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open filter panel instead of leaving the screen; the event is consumed in
        // both cases so the base class never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // view is checked for null because this can be called before init_screening has
            // assigned it.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                AnimatorUtils.translateY(view, false, view.getHeight());
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * isFush true means a fresh first page that replaces the list; false means the next page
     * appended after the rows already shown.
     */
    private void refresh_data(final boolean isFush) {
        // Any earlier error view is hidden before the request runs, so a stale message doesn't
        // stay over a successful reload.
        hotel_order_list_error_layout.hideErrorView();
        new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {

            @Override
            public String onRequest() {
                if (isFush) {
                    request.setStart("0");
                } else {
                    // The offset is the number of rows already loaded; with 20 rows shown, the
                    // request asks from start "20".
                    request.setStart(adapter.getCount() + "");
                }
                return new RequestForJson().getHoteOrderList(request.toXML());
            }

            @Override
            public String onSuccess(String json) {

                // The pull indicator is stopped before any branch, so it also ends on timeouts and
                // server errors.
                hotel_order_list_listview.onRefreshComplete();
                if (StringUtils.isNotBlank(json)) {
                    response = PraseUtils.parseJson(json, HotelOrderListResponse.class);
                    if (response != null) {
                        // Only status "0" counts as success; any other status goes to the else
                        // branch, which clears the list and shows the server's message.
                        if ("0".equals(response.getSts())) {
                            List<Ord> temp = response.getOrs();
                            if (temp != null && temp.size() > 0) {
                                adapter.refresh(temp, isFush);
                            } else {
                                // An empty page during a pull-up shows nothing and leaves the list
                                // as it is; only an empty first page shows a message.
                                if (isFush) {
                                    // init_request gives the request a start date, so this test is
                                    // met whenever that date is still non-blank, and the "change
                                    // your filters" message with code 1 is shown.
                                    if (StringUtils.isNotBlank(request.getOrderStatus()) || StringUtils.isNotBlank(request.getStartDate())
                                            || StringUtils.isNotBlank(request.getGuest()) || StringUtils.isNotBlank(request.getHotelName())) {
                                        hotel_order_list_error_layout.showErrorMessage("未找到满足条件的订单，您可以修改筛选条件重新筛选", 1, "显示全部");
                                    } else {
                                        hotel_order_list_error_layout.showErrorMessage("未加载到数据!", 2, "刷  新");
                                    }
                                }
                            }

                        } else {
                            // The list is cleared so rows from an earlier query don't stay under
                            // the error message, which offers retry with code 0.
                            adapter.refresh(null, true);
                            hotel_order_list_error_layout.showErrorMessage(response.getErm(), 0, "重  试");

                        }
                    }
                } else {
                    // A blank reply is treated as a network timeout; a reply that parses to null
                    // falls through with no message.
                    hotel_order_list_error_layout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
                }
                return null;
            }
        });

    }

    /**
     * Builds the query from the panel: the status is always copied, and the city, guest and hotel
     * name are set only when their input is visible and non-blank, and are nulled otherwise.
     */
    private void set_screeing_rqeust() {
        request.setOrderStatus(checkeOrder);
        if (hotel_order_screening_city_value.getVisibility() == View.VISIBLE && StringUtils.isNotBlank(cityCode)) {
            request.setCityId(cityCode);
        } else {
            request.setCityId(null);
        }
        // The dates are never cleared: when the date row is hidden or a field is blank, the
        // earlier value stays, initially the 30-day default.
        if (hotel_order_screening_edit_day_layout.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotBlank(hotel_order_screening_edit_day_start.getText().toString())) {
                request.setStartDate(hotel_order_screening_edit_day_start.getText().toString());
            }
            if (StringUtils.isNotBlank(hotel_order_screening_edit_day_end.getText().toString())) {
                request.setEndDate(hotel_order_screening_edit_day_end.getText().toString());
            }
        }
        if (hotel_order_screening_edit.getVisibility() == View.VISIBLE && StringUtils.isNotBlank(hotel_order_screening_edit.getText().toString())) {
            request.setGuest(hotel_order_screening_edit.getText().toString());
        } else {
            request.setGuest(null);
        }
        if (hotel_order_screening_edit_hotelname.getVisibility() == View.VISIBLE && StringUtils.isNotBlank(hotel_order_screening_edit_hotelname.getText().toString())) {
            request.setHotelName(hotel_order_screening_edit_hotelname.getText().toString());
        } else {
            request.setHotelName(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker's result is read; a cancelled pick with no data leaves the last
        // city and code unchanged.
        if (data != null) {
            if (JUMP_CITY == requestCode) {
                CityContent backcity = (CityContent) data.getSerializableExtra("cityContent");
                if (backcity != null) {
                    hotel_order_screening_city_value.setText(backcity.getCityName());
                    // cityCode is held until submit, where set_screeing_rqeust uses it only if the
                    // city row is visible.
                    cityCode = backcity.getCityCode();
                }
            }
        }
    }

}
