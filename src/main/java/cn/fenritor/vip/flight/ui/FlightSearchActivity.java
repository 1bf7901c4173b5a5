/*
 * Runs the flight search form: trip type, one-way or round trip, departure and arrival cities,
 * dates, passengers, cabin class and voice input. Each picker is a separate activity whose answer
 * comes back through onActivityResult under its request code. Choices are kept in the static
 * DataCache, the BarButton tags and SharedPreferences, and other screens read that shared state.
 * SubmitClick runs check, copies the city tags into the FlightSearchRequest and opens
 * FlightListActivity. getTravelPassenger looks up the employee's travel standard and then resizes
 * the travel panel through setHeight.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.SimpleFileReadAndWrite;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.LundarAndSolar;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;
import cn.fenritor.vip.view.BarButton;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ToolButton;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

// 机票
public class FlightSearchActivity extends BaseAcitivty implements View.OnClickListener {
    /**
     * Request code for the passenger picker; the city and date pickers use the literal codes 100
     * to 103.
     */
    public static final int REQUEST = 0X23;
    BarButton type_layout, from_city, to_city, from_date, to_date, person_layout, flight_search_cabin;

    RelativeLayout stand_layout;
    LinearLayout travel_public_layout;
    TextView h_destination_travel_stand_view;
    ToolButton mToolButton;
    TopView mTopView;

    ImageButton flight_search_voice;


    SubmitButton submit;
    ImageView change_city;
    FlightSearchRequest flightSearchRequest;
    String arriveDate, startDate;
    /**
     * While true, onResume rewrites both date labels from DataCache. SubmitClick sets it so the
     * labels refresh on return from the results list, and every click clears it.
     */
    boolean flag = true;
    /**
     * Last policy value fetched from the travel standard; restored into DataCache.recommentType
     * when the trip type is switched back to business.
     */
    int recommentTypes = 0;
    /**
     * True until change_person swaps the city rows; each swap flips it. While false, picked city
     * names are written to the opposite button's text.
     */
    private boolean noChange = true;
    /**
     * heights is the measured natural height of the travel-standard row. travel_height is the
     * height setHeight and the expand animation give travel_public_layout.
     */
    int heights = 0, travel_height = 0;
     boolean canChange = true;

    /**
     * The order matters: initView stores the default dates in DataCache before initDefaultCity
     * reads them for the date labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_search_layout);

        initView();
        initDefaultCity();
        initValue();
    }
    private void initView()
    {
        travel_public_layout = (LinearLayout) findViewById(R.id.travel_public_layout);
        mTopView = (TopView) findViewById(R.id.flight_screening_topview);

        mToolButton = (ToolButton) findViewById(R.id.flight_search_toolbutton);
        type_layout = (BarButton) findViewById(R.id.h_destination_travel_type_layout);

        flight_search_cabin = (BarButton) findViewById(R.id.flight_search_cabin);
        stand_layout = (RelativeLayout) findViewById(R.id.h_destination_travel_stand_layout);


        h_destination_travel_stand_view = (TextView) findViewById(R.id.h_destination_travel_stand_view);

        person_layout = (BarButton) findViewById(R.id.h_destination_travel_person_layout);
        from_city = (BarButton) findViewById(R.id.flight_search_from_city);
        to_city = (BarButton) findViewById(R.id.flight_search_to_city);
        from_date = (BarButton) findViewById(R.id.flight_search_from_date);
        to_date = (BarButton) findViewById(R.id.flight_search_to_date);

        change_city = (ImageView) findViewById(R.id.flight_search_change_city);
        submit = (SubmitButton) findViewById(R.id.submit);
        flight_search_voice = (ImageButton) findViewById(R.id.flight_search_voice);
        flight_search_voice.setOnClickListener(this);

        person_layout.setOnClickListener(this);
        type_layout.setOnClickListener(this);
        from_city.setOnClickListener(this);
        to_city.setOnClickListener(this);
        from_date.setOnClickListener(this);
        to_date.setOnClickListener(this);
        //出行人是否可选
        SetViewUtils.setVisible(person_layout.getArrow(), FlightComms.isReservation());
        // Choosing passengers is allowed only in reservation mode; the arrow and the clickability
        // follow the same flag.
        person_layout.setClickable(FlightComms.isReservation());

        flightSearchRequest = new FlightSearchRequest();
        // The default departure is tomorrow, or three days ahead inside the Spring Festival
        // window, and the return is one day after departure.
        startDate = VeDate.getNextDay(VeDate.getStringDateShort(), "1");//设置日期
        if(check_data_Spring_Festival())
            startDate = VeDate.getNextDay(VeDate.getStringDateShort(), "3");
        arriveDate = VeDate.getNextDay(startDate, "1");

        DataCache.setStartDate(startDate);
        DataCache.setArriveDate(arriveDate);
        //出差标准
        travel_height = getResources().getDimensionPixelOffset(R.dimen.dp_50);
        // The row is made visible first so that it gets laid out and can be measured in the
        // pre-draw callback below.
        stand_layout.setVisibility(View.VISIBLE);
        // Runs once, before the first draw: it records the row's real height, hides the row, then
        // starts the travel-standard lookup for the logged-in user.
        stand_layout.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        stand_layout.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        heights = stand_layout.getHeight();
                        stand_layout.setVisibility(View.GONE);
                        getTravelPassenger(SharedPreferencesUtils.get("loginUserId"), false);
                        // Returning false cancels this draw pass, so the row is never painted at
                        // its measured size before it is hidden.
                        return false;
                    }
                });
    }
    private void initValue() {
        mTopView.setRightButtonBg(R.drawable.plane_g_03);
        // The top bar's right button places a call to the number stored under
        // PropertiesUtil.PHONE.
        mTopView.setDobutton(new TopView.Dobutton() {

            @Override
            public void execute() {
                AppInfoUtils.call(SharedPreferencesUtils.get(PropertiesUtil.PHONE), FlightSearchActivity.this);
            }
        });
        mToolButton.addTextTab(getResources().getString(R.string.flight_search_one_way));
        mToolButton.addTextTab(getResources().getString(R.string.flight_search_go_back));


        mToolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 selects one-way: the return date and its divider are hidden, and
                // voice search is allowed. Any other id selects round trip and silently moves an
                // invalid return date.
                if (v.getId() == 0) {
                    to_date.setVisibility(View.GONE);
                    findViewById(R.id.flight_search_to_date_line).setVisibility(View.GONE);
                    DataCache.setRangType(0);
                    flight_search_voice.setVisibility(View.VISIBLE);
                } else {
                    to_date.setVisibility(View.VISIBLE);
                    findViewById(R.id.flight_search_to_date_line).setVisibility(View.VISIBLE);

                    DataCache.setRangType(1);
                    flight_search_voice.setVisibility(View.GONE);
                    upFromAndToDate(false);
                }


            }
        });

        // For a business search with a known employee, that employee becomes the sole default
        // passenger, and their id and rank feed the travel-standard lookup.
        if(DataCache.searchType==0&&DataCache.getEmp()!=null){
            //添加默认因公出差乘机人
            Contact contact = new Contact();
            contact.setName(DataCache.getEmp().getEmn());
            contact.setCertType(DataCache.getEmp().getCdt());
            contact.setCertNo(DataCache.getEmp().getCdi());
            contact.setEmpId(DataCache.getEmp().getEid());
            contact.setPhone(DataCache.getEmp().getMob());
            contact.setCct(DataCache.getEmp().getCdh());
            contact.setCmc(DataCache.getEmp().getCnm());
            contact.setRid(DataCache.getEmp().getRid());
            contact.setRnm(DataCache.getEmp().getRnm());
            contact.setErk(DataCache.getEmp().getErk());

            List<Contact> cons = new ArrayList<Contact>();
            cons.add(contact);
            DataCache.setFlightContacts(cons);
            DataCache.setEmpId(DataCache.getEmp().getEid());
            DataCache.setEmpLv(DataCache.getEmp().getErk());
        }

        // The passenger name is shown only when the employee exists, the travel switch is "1", the
        // standard is "2" and the trip is business. In any other case the whole travel panel is
        // hidden.
        if(DataCache.getEmp() != null && "1".equals(DataCache.travelSwitch) && "2".equals(DataCache.travelStandard) && DataCache.searchType==0){
            person_layout.setValue(DataCache.getEmp().getEmn());
        }else{
            travel_public_layout.setVisibility(View.GONE);
        }

        Log.v("", "DataCache.travelSwitch=" + DataCache.travelSwitch + " DataCache.travelStandard=" + DataCache.travelStandard);

        SimpleFileReadAndWrite.delFile("/VETRIP/FLIGHT_LOG.txt",20,this);
    }

    /**
     * Selected index into cabinItems, shared by onResume and the cabin dialog.
     */
    int currentIndex = 0;
    @Override
    protected void onResume() {
        super.onResume();
        DataCache.setTypes(0);
        if (flag) {
            from_date.setValue(CommonUtil.getHotelDate(DataCache.getStartDate(), false));
            to_date.setValue(CommonUtil.getHotelDate(DataCache.getArriveDate(), false));
            flag = false;
        }
        // DataCache cws holds "" for no limit or the index as text, so "2" shows cabinItems[2]. A
        // blank value shows cabinItems[0] but leaves currentIndex unchanged.
        if(StringUtils.isNotBlank(DataCache.getCws())){
            int index = Integer.parseInt(DataCache.getCws());
            currentIndex = index;
            flight_search_cabin.setValue(cabinItems[index]);
        }else{
            flight_search_cabin.setValue(cabinItems[0]);
        }

    }

    /**
     * Registers the activity with FlightActivityManger, sets default cities with codes from
     * FlightComms, and lets setHistoryCity override them with the last saved pair.
     */
    private void initDefaultCity() {
        FlightActivityManger.getInstance().addActivity(this);
        from_city.setValue("武汉");

        from_city.setCode(FlightComms.START_CITY);
        to_city.setCode(FlightComms.TO_CITY);
        to_city.setValue("北京");
        //设置历史出发，到达城市
        setHistoryCity();

        from_date.setValue(CommonUtil.getHotelDate(DataCache.getStartDate(), false));
        to_date.setValue(CommonUtil.getHotelDate(DataCache.getArriveDate(), false));
        // The tags must be built after setHistoryCity. Submit and the pickers read the CityContent
        // tags, not the label text.
        CityContent from = new CityContent();
        from.setCityName(from_city.getValue());
        from.setCityCode(from_city.getCode());
        from_city.setTag(from);

        CityContent to = new CityContent();
        to.setCityName(to_city.getValue());
        to.setCityCode(to_city.getCode());
        to_city.setTag(to);
    }

    /**
     * Only the tags are exchanged; the label values stay put and the change_person animation moves
     * the text views. Tapping twice restores both the tags and noChange.
     */
    public void onClick_changeCity(View v) {
        change_person(from_city, to_city);

        CityContent temp = (CityContent) from_city.getTag();
        from_city.setTag(to_city.getTag());
        to_city.setTag(temp);
    }

    /**
     * 到达时间小于出发时间
     *
     * @param isshowTost 是否显示提示语
     */
    private void upFromAndToDate(boolean isshowTost) {
        // Applies to round trips only. If CheckDates rejects the start and return pair, the return
        // becomes start plus one day and the label is refreshed. The toast appears only when the
        // user picked the return date.
        if (DataCache.rangType == 1) {
            boolean to_compare = DateUtils.CheckDates(DataCache
                    .getStartDate(), DataCache.getArriveDate());
            if (!to_compare) {
                DataCache.setArriveDate(VeDate.getNextDay(DataCache
                        .getStartDate(), "1"));
                to_date.setValue(CommonUtil.getHotelDate(DataCache
                        .getArriveDate(), false));
                if (isshowTost)
                    showToast("返回日期不能小于出发日期");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example when a picker is closed without choosing, leaves every field
        // unchanged; resultCode is never checked.
        if (data != null) {
            switch (requestCode) {
                case REQUEST:// 出席人返回
                    // The returned list replaces the cached passengers. Names are joined with "、",
                    // so two contacts A and B show as "A、B".
                    DataCache.flightContacts = (List<Contact>) data.getSerializableExtra("contacts");
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < DataCache.flightContacts.size(); i++) {
                        buffer.append(DataCache.flightContacts.get(i).getName());
                        if (i != DataCache.flightContacts.size() - 1) {
                            buffer.append("、");
                        }
                    }
                    // An empty list shows the vip_walk_people placeholder, which check later
                    // treats as "no passenger" for business trips.
                    if (StringUtils.isNotBlank(buffer.toString())) {
                        person_layout.setValue(buffer.toString());
                    } else {
                        person_layout.setValue(getString(R.string.vip_walk_people));
                    }

                    // The contact under "minCon" supplies the rank and employee id used for the
                    // travel standard; blank fields keep the previous values.
                    Contact contact = (Contact) data.getExtras().get("minCon");
                    if (contact != null) {
                        if (StringUtils.isNotBlank(contact.getErk())) {
                            DataCache.setEmpLv(contact.getErk());
                        }
                        if (StringUtils.isNotBlank(contact.getEmpId())) {
                            DataCache.setEmpId(contact.getEmpId());
                        }
                    }
                    // The standard is fetched again because the employee it depends on may have
                    // changed.
                    getTravelPassenger(DataCache.getEmpId(), false);
                    break;
                case 100: // 选择城市

                    CityContent cc = (CityContent) data
                            .getSerializableExtra("cityContent");

                    if (cc != null) {
                        SharedPreferencesUtils.put("flight_fromCode", cc.getCityCode());
                        SharedPreferencesUtils.put("flight_fromCity", cc.getCityName());
                        from_city.setTag(cc);
                        // The tag always goes on from_city. When the rows are swapped, the visible
                        // name goes to to_city, whose text now sits in the departure row.
                        if (noChange) {
                            from_city.setValue(cc.getCityName());
                        } else
                            to_city.setValue(cc.getCityName());
                    }
                    getTravelPassenger(DataCache.getEmpId(), false);
                    break;
                case 101: // 选择城市

                    CityContent ccc = (CityContent) data
                            .getSerializableExtra("cityContent");

                    if (ccc != null) {
                        SharedPreferencesUtils.put("flight_toCode", ccc.getCityCode());
                        SharedPreferencesUtils.put("flight_toCity", ccc.getCityName());
                        to_city.setTag(ccc);
                        if (noChange)
                            to_city.setValue(ccc.getCityName());
                        else
                            from_city.setValue(ccc.getCityName());
                    }
                    getTravelPassenger(DataCache.getEmpId(), false);
                    if(to_city.getCode().equals(from_city.getCode())){
                        ToastUtils.ToastNoRepeat(FlightSearchActivity.this,"出发城市不能与到达城市相同");
                    }
                    break;
                case 102: // 出发日期返回
                    String back_date = data
                            .getStringExtra("BACK_DATE_DEPART");
                    Log.w("TAG", "to_date=======" + back_date);
                    if (StringUtils.isNotBlank(back_date)) {
                        DataCache.setStartDate(back_date);
                        from_date.setValue(CommonUtil.getHotelDate(back_date, false));
                        // A new departure date can overtake the return date, so the return is
                        // corrected silently.
                        upFromAndToDate(false);
                    }

                    break;
                case 103: // 返回日期返回
                    back_date = data.getStringExtra("BACK_DATE_DEPART");
                    if (StringUtils.isNotBlank(back_date)) {
                        DataCache.setArriveDate(back_date);
                        to_date.setValue(CommonUtil.getHotelDate(back_date, false));
                        Log.w("TAG", "back_date=======" + back_date);
                        // A toast is shown here because the user set this return date directly.
                        upFromAndToDate(true);
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any click stops onResume from overwriting the date labels.
        flag = false;
        Intent is = null;
        switch (v.getId()) {

            case R.id.flight_search_voice:
                MobclickAgent.onEvent(v.getContext(), "voice_flight", "机票语音识别");
                VoiceDialog vd = new VoiceDialog(this, 1);
                vd.setVoiceResultListener(voiceResultListener);
                vd.showVoiceDialog();
                break;
            case R.id.flight_search_from_city:// 出发城市
                is = new Intent(v.getContext(), CityListActivity.class);
                is.putExtra("currentCity", (CityContent) from_city.getTag());
                doActivityForResult(is, 100);
                break;
            case R.id.flight_search_to_city:// 到达城市
                is = new Intent(v.getContext(), CityListActivity.class);
                is.putExtra("currentCity", (CityContent) to_city.getTag());
                doActivityForResult(is, 101);
                break;
            case R.id.flight_search_from_date:// 出发日期
                is = new Intent(v.getContext(), CalendarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("DATE", DataCache.getStartDate());
                bundle.putString("TITEL_VALUE", "出发日期");
                is.putExtras(bundle);
                doActivityForResult(is, 102);
                break;
            case R.id.flight_search_to_date:// 返回日期
                is = new Intent(v.getContext(), CalendarActivity.class);
                bundle = new Bundle();
                // The return calendar is seeded with the departure date, not the current return
                // date.
                bundle.putString("DATE", DataCache.getStartDate());
                bundle.putString("TITEL_VALUE", "返回日期");
                is.putExtras(bundle);
                doActivityForResult(is, 103);
                break;
            case R.id.flight_search_cabin://舱位
                final CustomDialog c=new CustomDialog(v.getContext());
                c.setTitle("舱位选择");
                c.setSingleItems(cabinItems, currentIndex, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       currentIndex=position;
                       ((BarButton)v).setValue(cabinItems[currentIndex]);
                        // Position 0, no limit, is stored as an empty string. Other positions are
                        // stored as text, so position 1 gives "1". The same value goes into the
                        // search request.
                        if(position==0){
                            DataCache.setCws("");
                        }else{
                            DataCache.setCws(position+"");
                        }
                        flightSearchRequest.setCabinType(DataCache.getCws());
                        c.dismiss();
                    }
                });
                c.showDialog();
                break;
            case R.id.h_destination_travel_type_layout:
                // Toggles between business ("因公") and private ("因私"). Private clears the policy
                // type; business restores the value last fetched from the standard.
                if (type_layout.getValue().equals("因公")) {
                    type_layout.getArrow().setImageResource(R.drawable.table_off);
                    type_layout.setValue("因私");
                    DataCache.setSearchType(1);
                    DataCache.recommentType = 0;

                } else {
                    type_layout.getArrow().setImageResource(R.drawable.table_on);
                    type_layout.setValue("因公");
                    DataCache.setSearchType(0);
                    DataCache.recommentType = recommentTypes;

                    if("2".equals(DataCache.travelStandard) && "1".equals(DataCache.travelSwitch)){
                    }

                }
                // The panel is animated between 0 and travel_height, so travel_height must already
                // match the standard row's current visibility.
                if (DataCache.searchType == 0) {
                    AnimatorUtils.setViewHeightChangeAnimate(travel_public_layout, 0, travel_height, null);//展开
                } else {

                    AnimatorUtils.setViewHeightChangeAnimate(travel_public_layout, travel_height, 0, null);//关闭
                }
                break;
            case R.id.h_destination_travel_person_layout:// 出席人选择
                Intent personIntent = new Intent(v.getContext(), ToBookRangeActivity.class);
                personIntent.putExtra("type", 0);
                // The current passengers are passed in so the picker starts with the existing
                // selection.
                personIntent.putExtra("contacts", (ArrayList<Contact>) DataCache.getFlightContacts());
                doActivityForResult(personIntent, REQUEST);
                break;
        }
    }

    public void SubmitClick(View view) {
        // Only the CityContent tags are sent. City names and codes go to DataCache and
        // SharedPreferences, where setHistoryCity reads them on the next launch.
        if (check()) {
            flag = true;
            CityContent from = (CityContent) from_city.getTag();
            DataCache.setFromCityName(from.getCityName());
            flightSearchRequest.setDepartCity(from.getCityCode());


            CityContent to = (CityContent) to_city.getTag();
            DataCache.setToCityName(to.getCityName());
            flightSearchRequest.setArrivalCity(to.getCityCode());

            Log.d("TAG", "出发城市:" + from.getCityName());
            Log.d("TAG", "出发code:" + from.getCityCode());
            Log.d("TAG", "到达城市:" + to.getCityName());
            Log.d("TAG", "到达code:" + to.getCityCode());

            SharedPreferencesUtils.put("flight_toCode", to.getCityCode());

            SharedPreferencesUtils.put("flight_toCity", to.getCityName());

            SharedPreferencesUtils.put("flight_fromCode", from.getCityCode());

            SharedPreferencesUtils.put("flight_fromCity", from.getCityName());

            DataCache.setFromFlightCode(from.getCityCode());
            DataCache.setToFlightCode(to.getCityCode());
            DataCache.setSearchRequest(flightSearchRequest);
            Intent is = new Intent(this, FlightListActivity.class);
            doActivity(is, false);
        }
    }

    /**
     * For business trips the passenger label must not be the placeholder. Departure and arrival
     * codes taken from the tags must differ, or a toast is shown and false is returned.
     */
    public boolean check() {
        boolean isbl = false;
        if (DataCache.rangType == 1) {
            boolean to_compare = DateUtils.CheckDates(DataCache
                    .getStartDate(), DataCache.getArriveDate());
            if (!to_compare) {
                ToastUtils.ToastNoRepeat(this, "返回日期不能小于出发日期");
            }
        }
        if (DataCache.searchType==0
                && getString(R.string.vip_walk_people).equals(
                person_layout.getValue())) {
            ToastUtils.ToastNoRepeat(this, getString(R.string.vip_walk_people));
            return false;
        }
        else {
            CityContent from = (CityContent) from_city.getTag();
            CityContent to = (CityContent) to_city.getTag();
            if (from.getCityCode().equals(to.getCityCode())) {
                ToastUtils.ToastNoRepeat(this, "出发城市不能与到达城市相同");
                return false;
            }
            isbl = true;
        }
        return isbl;
    }


    /**
     * 设置历史出发，到达城市
     */
    public void setHistoryCity() {
        Log.i("TAG", "flight_fromCode====" + SharedPreferencesUtils.get("flight_fromCode"));
        Log.i("TAG", "flight_fromCity====" + SharedPreferencesUtils.get("flight_fromCity"));
        Log.i("TAG", "flight_toCode====" + SharedPreferencesUtils.get("flight_toCode"));
        Log.i("TAG", "flight_toCity====" + SharedPreferencesUtils.get("flight_toCity"));

        // A saved pair is used only when both code and name are neither empty nor the literal text
        // "null"; otherwise the defaults stay.
        if (!"".equals(SharedPreferencesUtils.get("flight_fromCode")) && !"".equals(SharedPreferencesUtils.get("flight_fromCity"))&& !"null".equals(SharedPreferencesUtils.get("flight_fromCode")) && !"null".equals(SharedPreferencesUtils.get("flight_fromCity"))) {
            from_city.setCode(SharedPreferencesUtils.get("flight_fromCode"));
            from_city.setValue(SharedPreferencesUtils.get("flight_fromCity"));
        }

        if (!"".equals(SharedPreferencesUtils.get("flight_toCode")) && !"".equals(SharedPreferencesUtils.get("flight_toCity")) && !"null".equals(SharedPreferencesUtils.get("flight_toCode")) && !"null".equals(SharedPreferencesUtils.get("flight_toCity"))) {
            to_city.setCode(SharedPreferencesUtils.get("flight_toCode"));
            to_city.setValue(SharedPreferencesUtils.get("flight_toCity"));
        }
    }
    /**
     * 語音识别
     */
    VoiceDialog.VoiceResultListener voiceResultListener = new VoiceDialog.VoiceResultListener() {
        @Override
        public void onSuccess(VoiceConditions voiceConditions) {
            // Each city is applied only when voice recognition returned a code. It follows the
            // same swapped-row rule as the city pickers and is saved as history.
            if (StringUtils.isNotBlank(voiceConditions.getFromCityCode())) {
                CityContent from = new CityContent();
                from.setCityName(voiceConditions.getFromCity());
                from.setCityCode(voiceConditions.getFromCityCode());
                from_city.setTag(from);
                if (noChange) {
                    from_city.setValue(from.getCityName());
                } else
                    to_city.setValue(from.getCityName());

                SharedPreferencesUtils.put("flight_fromCode", from.getCityCode());

                SharedPreferencesUtils.put("flight_fromCity", from.getCityName());
            }
            if (StringUtils.isNotBlank(voiceConditions.getToCityCode())) {
                CityContent to = new CityContent();
                to.setCityName(voiceConditions.getToCity());
                to.setCityCode(voiceConditions.getToCityCode());
                to_city.setTag(to);
                if (noChange)
                    to_city.setValue(to.getCityName());
                else
                    from_city.setValue(to.getCityName());

                SharedPreferencesUtils.put("flight_toCode", to.getCityCode());

                SharedPreferencesUtils.put("flight_toCity", to.getCityName());
            }
            // A recognised date replaces the departure date, both in DataCache and on the label.
            if (StringUtils.isNotBlank(voiceConditions.getDate())) {
                from_date.setText(CommonUtil.getHotelDate(voiceConditions.getDate(), false));
                DataCache.setStartDate(voiceConditions.getDate());
            }

            // Passing true makes the lookup callback submit the search. This happens only when the
            // lookup actually runs; otherwise nothing is submitted.
            getTravelPassenger(DataCache.getEmpId(), true);

        }
    };


    /**
     * 检查一下当前日期是否在春节附近，如果是则把出发时间加长
     */
    private boolean check_data_Spring_Festival() {
        // Converts the first day of the lunar year, taken from today's year, into a solar date,
        // then builds a window from 16 days before it to 24 days after. The result says whether
        // today falls inside that window.
        String nowDate = VeDate.getStringDateShort();
        String solarDate = LundarAndSolar.sCalendarLundarToSolar(Integer.parseInt(nowDate.split("-")[0]), 1,1);
        String fastSolarDate = VeDate.getNextDay(solarDate, "-16");
        String lastSolarDate = VeDate.getNextDay(solarDate, "24");
        return VeDate.checkDateInScope(fastSolarDate, lastSolarDate, nowDate);
    }



    /**
     * Clears the advance-booking hours and the policy type, then fetches the travel standard. The
     * fetch runs only for a non-blank member id, reservation mode, a business trip and the travel
     * switch "1"; otherwise the standard row is hidden.
     */
    public void getTravelPassenger(String memberId, final boolean isClick) {
      
        DataCache.HOUR = 0;
        DataCache.recommentType = 0;
        if ((StringUtils.isNotBlank(memberId)) && FlightComms.isReservation() && DataCache.searchType == 0 && "1".equals(DataCache.travelSwitch)) {

            FlightComms.getPersonData(this, memberId, 1, new FlightComms.ResultImpl() {
                @Override
                public void onResult(boolean issuccess) {

                    if (issuccess) {
                        stand_layout.setVisibility(View.VISIBLE);
                        // 出差标准
                        if (StringUtils.isNotBlank(FlightComms.response.getFlp())) {
                            // flp becomes the policy type; a copy is kept in recommentTypes so
                            // switching trip types can restore it.
                            DataCache.recommentType = Integer.parseInt(FlightComms.response.getFlp());
                            recommentTypes = DataCache.recommentType;
                        }
                        //出差设置提前时间
                        if (StringUtils.isNotBlank(FlightComms.response.getHor())) {
                            // hor is the number of hours to book in advance, as stored in
                            // DataCache.HOUR.
                            DataCache.HOUR = Integer.parseInt(FlightComms.response.getHor());
                        }


                        if (StringUtils.isNotBlank(FlightComms.response.getDzh())) {
                            h_destination_travel_stand_view.setText(FlightComms.response.getDzh());
                        } else {
                            stand_layout.setVisibility(View.GONE);
                        }
                    } else {
                        stand_layout.setVisibility(View.GONE);
                    }
                    // This specific text from the standard cancels the policy type even after flp
                    // has set it.
                    if ("不可乘坐飞机！".equals(FlightComms.response.getDzh())) {
                        DataCache.recommentType = 0;
                    }
                    if (isClick)
                        SubmitClick(submit);
                    setHeight(stand_layout);
                }
            });
        } else {
            stand_layout.setVisibility(View.GONE);
        }
        // Runs at once, before the asynchronous result arrives, using the row visibility set
        // above; the callback resizes the panel again.
        setHeight(stand_layout);

    }

    /**
     * Counts setHeight calls; shrinking is allowed only after the first call.
     */
    int i = 0;

    /**
     * Sizes travel_public_layout from the standard row. If the row is visible, the height is
     * heights plus dp_50 plus 2, so 60 and 100 give 162. Once at that size, a hidden row reduces
     * it by dp_50 plus 1, giving 61. Otherwise the value stays as it is.
     */
    public void setHeight(View view) {
        System.err.println("stand_layout.getVisibility()5=" + stand_layout.getVisibility());
        if (view.getVisibility() == View.VISIBLE) {
            travel_height = heights + getResources().getDimensionPixelOffset(R.dimen.dp_50);
            travel_height += 2;
        } else if (i > 0 && travel_height == heights + getResources().getDimensionPixelOffset(R.dimen.dp_50) + 2) {
            travel_height = travel_height - getResources().getDimensionPixelOffset(R.dimen.dp_50);
            travel_height = travel_height - 1;
        }
        Log.e("TAG", "travel_height==" + travel_height);
        i++;

        // The height is applied directly through the layout params, without animation.
        ViewGroup.LayoutParams params = travel_public_layout.getLayoutParams();
        params.height = travel_height;
        travel_public_layout.setLayoutParams(params);
        travel_public_layout.invalidate();
    }

    /**
     * Runs the swap animation for the two city text views, in the direction set by the current
     * swap state, and then flips noChange.
     */
    private void change_person(BarButton from, BarButton to) {
        if (noChange) {
            AnimatorUtils.translateYCity(from.getTextView(), true, from.getHeight());
            AnimatorUtils.translateYCity(to.getTextView(), false, to.getHeight());
        } else {
            AnimatorUtils.translateYCity2(from.getTextView(), false, from.getHeight());
            AnimatorUtils.translateYCity2(to.getTextView(), true, to.getHeight());
        }
        if (noChange) {
            noChange = false;
        } else
            noChange = true;
    }
    /**
     * Cabin choices shown in the dialog; the positions are the values stored in DataCache cws.
     */
    String[] cabinItems={"不限","经济舱","头等/商务舱"};
}
