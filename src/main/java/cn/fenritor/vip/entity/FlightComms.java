/*
 * Shared static helpers and state for the flight-ticket screens. It holds status-code tables,
 * query defaults and reset flags that list screens read, plus a builder that inflates and fills
 * one flight/cabin row. The request wrappers run network calls through WaitProgressDialog:
 * onRequest builds an XML request and returns the raw reply, and onSuccess parses that reply into
 * dialogs, DataCache, SharedPreferences or caller callbacks. Static fields such as APPORVE,
 * APPORVEID, response and the reset flags are written by these callbacks and read elsewhere, so
 * they always hold the outcome of the most recent call.
 */
package cn.fenritor.vip.entity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DialogUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.flight.bean.FlightOrderDetailResponse;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.FlightStopOverResponse;
import cn.fenritor.vip.flight.bean.TgqResponse;
import cn.fenritor.vip.flight.request.FlightOrderCancelRequest;
import cn.fenritor.vip.flight.request.FlightStopOverRequest;
import cn.fenritor.vip.flight.request.TgqRequest;
import cn.fenritor.vip.flight.ui.FlightActivityManger;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.request.ApprovalRuleRequest;
import cn.fenritor.vip.ui.request.ApproveOrderRequest;
import cn.fenritor.vip.ui.request.ApproveRequest;
import cn.fenritor.vip.ui.request.ParaCompsRequest;
import cn.fenritor.vip.ui.request.ParasRequest;
import cn.fenritor.vip.ui.request.QueryTravelStandardsRequset;
import cn.fenritor.vip.ui.response.ApprovalRuleMx;
import cn.fenritor.vip.ui.response.ApprovalRuleResponse;
import cn.fenritor.vip.ui.response.ParaCompsResponse;
import cn.fenritor.vip.ui.response.ParasResponse;
import cn.fenritor.vip.ui.response.QueryTravelStandardsResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/** 
 * @ClassName: FlightComms 
 * @Description: (机票公公参数类) 
 */
public class FlightComms {
	/**
	 * 查看审核人
	 */
	public static String APPORVE = "";
	
	/**
	 * 查看审批ID
	 */
	public static String APPORVEID = "";
	
	/**
	 * Holds the parsed reply of the latest getPersonData call, so a reader must wait for that
	 * call's callback before using it.
	 */
	public static QueryTravelStandardsResponse response;
	
	/**
	 * Stays null until getFlightOrderMap builds it on first use.
	 */
	public static Map<String, String> FlightOrderMap;// 机票订单查询条件
	public static Map<String, String> FlightReturnOrderMap;// 机票改/退重订单查询条件
	
	public static final String FLIGHT_LOG = "/VETRIP/FLIGHT_LOG.txt";
	
	/**
	 * Page size: the number of orders requested per order-list query.
	 */
	public static int FLIGHT_ORDERLIST_COUNT=20;//机票订单列表每次查询订单的数量
	
	public static String OUTDATE="订单已过期";
	
	/**
	 * Parallel to FlightOrderCode: the name at index i pairs with the code at index i. Both arrays
	 * must keep the same length and order because the map builders index them together.
	 */
	public static String[] FlightOrderValue = new String[] { "不限", "申请中", "未审批", "审批中",
			"已订座", "已出票", "已取消" };
	public static String[] FlightOrderCode = new String[] { "", "A", "0", "1",
			"2", "3", "4" };
	/**
	 * Parallel to FlightReturnOrderCode, with the same same-index pairing rule.
	 */
	public static String[] FlightReturnOrderValue = new String[] { "不限",
			"已申请", "待确认", "办理中", "已办理", "已取消" };
	public static String[] FlightReturnOrderCode = new String[] { "", "0", "1",
			"2", "3", "4" };
	
	/**
	 * cancelOrder sets this when an order of business type 1 is cancelled, telling the ordinary
	 * order list to reload; the two flags below cover types 2 and 3.
	 */
	public static boolean normalReSet = false;//普通订单查询列表，是否需要重置
	public static boolean refundReSet = false;//退票，是否需要重置
	public static boolean endorseReSet = false;//改签，是否需要重置
	
	/**
	 * Fallback departure and arrival city codes that getPersonData uses when no city codes were
	 * saved in SharedPreferences.
	 */
	public static String START_CITY = "WUH";
	public static String TO_CITY = "PEK";
	/**
	 * Static initialisers run once, when the class loads. This date range (today, and 365 days
	 * before it) therefore stays fixed for the life of the process unless something reassigns it.
	 */
	public static String END_DATE = VeDate.getStringDateShort();
	public static String START_DATE = VeDate.getNextDay(FlightComms.END_DATE, "-365");
	
	/**
	 * 机票订单状态名称与代码的双向映射
	 * @return
	 */
	public static Map<String, String> getFlightOrderMap() {
		// Built on the first call and then cached. Each name maps to its code and each code maps
		// back to its name, e.g. "已出票" → "3" and "3" → "已出票". This works because no code equals
		// any name. The unfiltered entry pairs "不限" with the empty string.
		if (FlightOrderMap == null) {
			FlightOrderMap = new HashMap<String, String>();
			for (int i = 0; i < FlightOrderValue.length; i++) {
				FlightOrderMap.put(FlightOrderValue[i], FlightOrderCode[i]);
				FlightOrderMap.put(FlightOrderCode[i], FlightOrderValue[i]);
			}
		}
		return FlightOrderMap;
	}
	
	/**
	 * 退改重订单状态名称与代码的双向映射
	 * @return
	 */
	public static Map<String, String> getFlightReturnOrderMap() {
		// Same lazy two-way table for refund and endorse statuses, e.g. "办理中" ↔ "2". Its codes
		// overlap the order map's codes, but the two tables are kept separate so lookups stay
		// unambiguous.
		if (FlightReturnOrderMap == null) {
			FlightReturnOrderMap = new HashMap<String, String>();
			for (int i = 0; i < FlightReturnOrderValue.length; i++) {
				FlightReturnOrderMap.put(FlightReturnOrderValue[i],
						FlightReturnOrderCode[i]);
				FlightReturnOrderMap.put(FlightReturnOrderCode[i],
						FlightReturnOrderValue[i]);
			}
		}
		return FlightReturnOrderMap;
	}

	/**
	 * 设置退改重map
	 * @param FlightReturnOrderMap
	 */
	public static void setFlightReturnOrderMap(
			Map<String, String> FlightReturnOrderMap) {
		// Replaces the cached table; passing null makes the next getFlightReturnOrderMap call
		// rebuild it from the arrays.
		FlightComms.FlightReturnOrderMap = FlightReturnOrderMap;
	}
	public static int num = 0;
	/**
	 * Inflates one cabin-info row and fills it from a search result; a null flightData returns the
	 * empty inflated view. flag chooses which rows show: 0 shows both price rows, 1 hides
	 * linearLayout3 and keeps linearLayout4, 2 hides linearLayout4, and any other value hides
	 * both. The code assumes getCad() and getArt() are non-null whenever flightData is.
	 */
	public static View setFlightCabinValue(final FlightSearchResponse.FlightData flightData, int flag,
			final Context context) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.flight_cabin_info_layout, null);
		if (flightData != null) {
			TextView stopover = (TextView) view.findViewById(R.id.stopover);
			TextView hkgsname = (TextView) view.findViewById(R.id.hkgsname);
			TextView flightno = (TextView) view.findViewById(R.id.flightno);
			TextView flighttype = (TextView) view.findViewById(R.id.flighttype);

			ImageView flight_icon = (ImageView) view
					.findViewById(R.id.flight_icon);
			TextView airport1 = (TextView) view.findViewById(R.id.airport1);
			TextView airport2 = (TextView) view.findViewById(R.id.airport2);

			// 时间信息 一行
			TextView time1 = (TextView) view.findViewById(R.id.time1);
			TextView time2 = (TextView) view.findViewById(R.id.time2);
			TextView cabin_info_date1 = (TextView) view
					.findViewById(R.id.cabin_info_date1);
			TextView cabin_info_date2 = (TextView) view
					.findViewById(R.id.cabin_info_date2);
			TextView flyTime = (TextView) view.findViewById(R.id.flyTime);

			// 价格信息 一行
			TextView jjry = (TextView) view.findViewById(R.id.jjry);
			TextView zdl = (TextView) view.findViewById(R.id.zdl);
			TextView food = (TextView) view.findViewById(R.id.food);

			TextView cabin = (TextView) view.findViewById(R.id.cabin);
			TextView price = (TextView) view.findViewById(R.id.price);

			TextView tgq = (TextView) view.findViewById(R.id.tgq);
			LinearLayout linearLayout4 = (LinearLayout) view
					.findViewById(R.id.linearLayout4);
			LinearLayout linearLayout3 = (LinearLayout) view
					.findViewById(R.id.linearLayout3);

			// The airline icon resource is found from the first two characters of aiw, e.g. aiw
			// starting "MU" looks up "air_line_MU". An id of 0 means no such drawable, so the icon
			// is cleared instead of keeping an earlier image.
			if (StringUtils.isNotBlank(flightData.getAiw())
					&& flightData.getAiw().length() > 1) {
				int id = CommonUtil.getResourceName("air_line_"
						+ flightData.getAiw().substring(0, 2));
				Bitmap bmp;
				if (id != 0) {
					bmp = BitmapFactory.decodeResource(context.getResources(),
							id);
					flight_icon.setImageBitmap(bmp);
				} else {
					flight_icon.setImageBitmap(null);
				}
				// The logo table is queried twice, once to test for rows and once to read the
				// first one; the airline name is shown only when a row exists.
				if (FlightCityDao.queryLogoInfo(flightData.getAiw()).size() > 0) {
					FlightLogoInfo info = new FlightLogoInfo();
					info = FlightCityDao
							.queryLogoInfo(flightData.getAiw()).get(0);
					setValueNoEmpty(hkgsname, info.getName());
				}
				flightno.setText("|" + flightData.getFln());
			}
			if (StringUtils.isNotBlank(flightData.getFlm())) {
				flighttype.setText("|机型" + flightData.getFlm());
			}
			// zdl is treated as a fraction: 0.857 × 100 rounds to 86 and shows "准点率:86%". Zero or
			// negative values leave the field untouched.
			if (flightData.getZdl() > 0) {
				zdl.setText("准点率:"
						+ (int) Arith.round(flightData.getZdl() * 100, 0)
						+ "%");
			}
			// 是否有经停
			if ("1".equals(flightData.getStp())
					) {
				// An stp of "1" marks a flight with stops. Only then is the stop-over label shown
				// and made clickable to fetch the stop list.
				stopover.setVisibility(View.VISIBLE);
				stopover.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getStopOver(context, flightData);
					}
				});
			}
			AirPort info = new AirPort();
			// 起飞机场三字码转机场中文名
			if (FlightCityDao.queryAirport(flightData.getDpc()).size() > 0) {
				// The airport name comes from the first matching row for the code; dtm is appended
				// when it is not blank.
				info = FlightCityDao.queryAirport(flightData.getDpc()).get(0);
				if (StringUtils.isNotBlank(flightData.getDtm())) {
					setValueNoEmpty(airport1, info.getName() + flightData.getDtm());
				} else {
					setValueNoEmpty(airport1, info.getName());
				}
			}
			//到达机场三字码转机场中文名
			if (FlightCityDao.queryAirport(flightData.getArc()).size() > 0) {
				info = FlightCityDao.queryAirport(flightData.getArc()).get(0);
				if (StringUtils.isNotBlank(flightData.getAtm())) {
					setValueNoEmpty(airport2, info.getName() + flightData.getAtm());
				} else {
					setValueNoEmpty(airport2, info.getName());
				}
			}
			// 机场与起飞到达时间
			String dates = flightData.getDpd();
			setValueNoEmpty(time1, flightData.getDpt());
			// An arrival time such as "08:10+1" splits on "+" into "08:10" and "1". The time then
			// shows as "08:10次日", and the arrival date moves from the departure date by that
			// offset through VeDate.getNextDay. Without a "+", both dates show the departure date.
			String tempstr[] = flightData.getArt().split("\\+");
			if (tempstr != null && tempstr.length > 1) {
				time2.setText(tempstr[0] + "次日");
				dates = VeDate.getNextDay(dates, tempstr[1]);
			} else {
				time2.setText(tempstr[0]);
			}
			Log.e("", "flightData.getDpd()==---==" + flightData.getDpd());
			setValueNoEmpty(cabin_info_date1,
					CommonUtil.getHotelDate(flightData.getDpd(),false));
			setValueNoEmpty(cabin_info_date2,
					CommonUtil.getHotelDate(dates,false));
			// 飞行时长，格式为 时:分
			if (StringUtils.isNotBlank(flightData.getFyt())) {
				// fyt is "hours:minutes", e.g. "2:15" shows "飞行2小时15分钟"; text without a colon is
				// ignored.
				String[] flytimes = flightData.getFyt().split(":");
				if (flytimes.length > 1)
					flyTime.setText("飞行" + flytimes[0] + "小时" + flytimes[1]
							+ "分钟");
			}

			if (flag == 0 || flag == 1) {
				if (flag == 1)
					linearLayout3.setVisibility(View.GONE);
				linearLayout4.setVisibility(View.VISIBLE);
			} else if (flag == 2) {
				linearLayout4.setVisibility(View.GONE);
			} else {
				linearLayout3.setVisibility(View.GONE);
				linearLayout4.setVisibility(View.GONE);
				// In this branch the cabin field is pre-filled only when fyt is blank and a cabin
				// code exists; the block below sets the same field again.
				if (StringUtils.isBlank(flightData.getFyt()))
				if (StringUtils.isNotBlank(flightData.getCad().getCab()))
					setValueNoEmpty(cabin,flightData.getCad().getCab() + "舱");
			}
			
			// 价格 挂折率 基金 燃油费
			jjry.setText("¥" + flightData.getAif() + "/" + "¥"
					+ flightData.getFut());
			// Cabin label: the cabin name if there is one, otherwise the cabin code plus "舱". The
			// FormatUtils discount text is appended only when dis is positive.
			if (StringUtils.isNotBlank(flightData.getCad().getCan())) {
				if (flightData.getCad().getDis() > 0) {
					setValueNoEmpty(cabin,
							flightData.getCad().getCan()
									+ FormatUtils.contror_discount_show((flightData.getCad()
											.getDis())));
				} else {
					setValueNoEmpty(cabin,
							flightData.getCad().getCan());
				}
			} else {
				if (flightData.getCad().getDis() > 0) {
					setValueNoEmpty(cabin,
							flightData.getCad().getCab()
							+"舱"
							+ FormatUtils.contror_discount_show((flightData.getCad()
											.getDis())));
				} else {
					setValueNoEmpty(cabin,
							flightData.getCad().getCab()+"舱");
				}
			}
			// A zero or negative price leaves the price field as inflated.
			if (flightData.getCad().getPri() > 0)
				price.setText("¥" + FormatUtils.formatPrice(flightData.getCad().getPri()));
			// 退改签规定
			tgq.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A refund/change note already carried in the search result is shown directly;
					// otherwise getTGQ fetches it from the server.
					if (StringUtils.isNotBlank(flightData.getCad().getNot())) {
						DialogUtils.showTGQDialog(flightData.getCad().getNot(),
								context);
					} else {
						FlightComms.getTGQ(context, flightData.getCad());
					}
				}
			});
			// 用餐
			food.setText(FlightComms.getMealZn(flightData.getMea()));
		}
		return view;
	}
	
	/**
	 * Shared holder for the last stop-over reply; each getStopOver call overwrites it.
	 */
	static FlightStopOverResponse stopOverResponse;
	/**
	 * 经停接口
	 * @param context
	 * @param flightData
	 */
	public static void getStopOver(final Context context,
			final FlightSearchResponse.FlightData flightData) {
		// The request sends flight number, departure and arrival city codes, and departure date. A
		// dialog appears only when the reply parses and has at least one stop; an empty list shows
		// nothing.
		new WaitProgressDialog(context, true)
				.startNetWork(new RequestCallBackImpl() {
					@Override
					public String onSuccess(String json) {
						stopOverResponse = PraseJson.getPraseResponse(json,
								FlightStopOverResponse.class);
						if (stopOverResponse != null) {
							if (stopOverResponse.getStps() != null
									&& !stopOverResponse.getStps().isEmpty()) {
								DialogUtils.ShowStopOverDialog(context,
										stopOverResponse.getStps());
							}
						} else {
							Log.e("", "经停接口异常");
						}
						return null;
					}

					@Override
					public String onRequest() {
						FlightStopOverRequest request = new FlightStopOverRequest();
						request.setHbh(flightData.getFln());
						request.setCfcity(flightData.getDpc());
						request.setDdcity(flightData.getArc());
						request.setDate(flightData.getDpd());
						return new RequestForJson().getStopover(request.toXML());
					}
				});
	}

	/**
	 * 调取退改签接口
	 * 
	 * @param context
	 * @param cad
	 */
	public static void getTGQ(final Context context, final FlightSearchResponse.Cad cad) {
		// Fetches the full refund/change rules for one cabin and shows them in a dialog. If the
		// reply is missing or its note is blank, the cabin's short note nsp is shown instead, so a
		// dialog opens in either case.
		final RequestForJson requestForJson = new RequestForJson();
		new WaitProgressDialog(context, true)
				.startNetWork(new RequestCallBackImpl() {
					@Override
					public String onSuccess(String json) {
						TgqResponse response = PraseJson.getPraseResponse(json,
								TgqResponse.class, "res");
						if (response != null
								&& StringUtils.isNotBlank(response.getNte()))
							DialogUtils.showTGQDialog(response.getNte(),
									context);
						else {
							DialogUtils.showTGQDialog(cad.getNsp(), context);
							Log.e("", "请求请求退改签失败，显示简短提示");
						}
						return null;
					}

					@Override
					public String onRequest() {
						TgqRequest request = new TgqRequest();
						request.setPolicyId(cad.getPid());
						request.setSeatClass(cad.getCab());
						// QKEY is the default query key. When DataCache reports range type 1 and
						// types 1, the request switches to HKEY and takes the flight number from
						// getFlightDatas instead of getFlightData.
						request.setQkey(DataCache.QKEY);
						if (DataCache.getRangType()==1&&DataCache.getTypes()==1) {
							request.setQkey(DataCache.HKEY);
							request.setFlightNo(DataCache.getFlightDatas().getFln());
						} else {
							request.setFlightNo(DataCache.getFlightData().getFln());
						}
						Log.i("", request.toXML());
						return requestForJson.getRemarkString(request.toXML());
					}
				});
	}

	/**
	 * A non-blank string is shown, and the empty string clears the view. null or whitespace-only
	 * text leaves whatever the view already showed. The text "null" is not blank, so it is
	 * displayed as written.
	 */
	public static void setValueNoEmpty(TextView textView, String str) {
		if (StringUtils.isNotBlank(str)) {
			textView.setText(str);
		} else {
			if ("null".equals(str) || "".equals(str)) {
				textView.setText("");
			}
		}
	}

	/**
	 * @Description：(设置文字颜色) void
	 */
	public static void setTextColor(TextView textView, int color) {
		// color is a colour resource id resolved through the view's own context; the view keeps
		// its current colour if the lookup returns null.
		Resources resource = textView.getContext().getResources();
		ColorStateList csl = resource.getColorStateList(color);
		if (csl != null)
			textView.setTextColor(csl);

	}

	/**
	 * Number of insurance items for a cabin: the cabin's bxs count, used only when DataCache holds
	 * insurance options, and capped at 2. For example, bxs "3" gives 2, and no cached options
	 * gives 0. A non-numeric bxs makes Integer.parseInt throw NumberFormatException.
	 */
	public static int checkIns(FlightSearchResponse.Cad cad) {
		int num = 0;
		if (DataCache.getInsuranceInfos() == null
				|| DataCache.getInsuranceInfos().isEmpty()) {
		} else {
			if (StringUtils.isNotBlank(cad.getBxs())) {
				num += Integer.parseInt(cad.getBxs());
			}
		}
		if (num > 2) {
			num = 2;
		}
		return num;
	}

	/**
	 * (旅客类型)
	 * 
	 * @param str
	 * @return
	 */
	public static String setPassengerType(String str) {
		// Passenger type codes 1, 2 and 3 map to adult, child and infant; any other value gives an
		// empty string.
		return "1".equals(str) ? "成" : "2".equals(str) ? "儿" : "3"
				.equals(str) ? "婴" : "";
	}

	// (餐食)
	public static String getMealZn(String type) {
		// Blank and unknown meal codes both read "无餐", so callers cannot tell them apart.
		return StringUtils.isBlank(type) ? "无餐" : type.equals("B") ? "早餐"
				: type.equals("C") ? "快餐" : type.equals("D") ? "正餐" : type
						.equals("M") ? "餐食" : type.equals("S") ? "小吃"
						: type.equals("L") ? "午餐" : type.equals("O") ? "冷食餐"
								: "无餐";
	}

	// (机票舱位 _ 转中文)
	public static String getCabinType(String code) {
		// Codes "0" to "9" map to cabin or fare names; any other code, including null, gives "".
		return "0".equals(code) ? "经济舱"
				: "1".equals(code) ? "单程特价舱"
						: "2".equals(code) ? "往返特价舱"
								: "3".equals(code) ? "联程特价舱"
										: "4".equals(code) ? "单程往返特价舱"
												: "5".equals(code) ? "单程联程特价舱"
														: "6".equals(code) ? "头等舱"
																: "7"
																		.equals(code) ? "公务舱"
																		: "8"
																				.equals(code) ? "往返联程特价舱"
																				: "9"
																						.equals(code) ? "非销售舱位"
																						: "";
	}

	// (订单类型 _ 转中文)
	public static String getOrderStatus(String code) {
		// Uses the same codes as FlightOrderCode, except the empty "不限" entry.
		return "A".equals(code) ? "申请中" : "0".equals(code) ? "未审批"
				: "1".equals(code) ? "审批中" : "2".equals(code) ? "已订座"
						: "3".equals(code) ? "已出票" : "4".equals(code) ? "已取消"
								: "";
	}

	// (退改重 _ 转中文)
	public static String getRefundStatus(String code) {
		return "0".equals(code) ? "已申请" : "1".equals(code) ? "待确认"
				: "2".equals(code) ? "办理中" : "3".equals(code) ? "已办理"
						: "4".equals(code) ? "已取消" : "";
	}

	// (因公因私)
	public static String getTravelType(String code) {
		return "1".equals(code) ? "因公" : "2".equals(code) ? "因私" : "";
	}

	// (配送方式 _ 转中文)
	public static String getDelivery(String code) {
		return "1".equals(code) ? "无需配送" : "2".equals(code) ? "市内配送"
				: "3".equals(code) ? "市内自取" : "4".equals(code) ? "机场取票"
						: "5".equals(code) ? "邮寄行程单" : "";
	}

	// (配送方式 _ 转代码)
	public static String getDeliverys(String code) {
		// Inverse of getDelivery: takes the Chinese name and returns its code "1" to "5", or ""
		// for unknown text.
		return "无需配送".equals(code) ? "1" : "市内配送".equals(code) ? "2"
				: "市内自取".equals(code) ? "3" : "机场取票".equals(code) ? "4"
						: "邮寄行程单".equals(code) ? "5" : "";
	}

	/**
	 * (返回两个时间相差的分钟数)
	 * 
	 */
	public static int getMinutes(String bookTime, String curTime) {
		// Signed minute difference, bookTime minus curTime, both "HH:mm" on the same day. "10:30"
		// and "08:45" give 2×60 + (−15) = 105. A later curTime gives a negative result, and blank
		// input gives 0. Non-blank text without a colon throws.
		int i = 0;
		if (!StringUtils.isBlank(bookTime) && !StringUtils.isBlank(curTime)) {
			String[] start = bookTime.split(":");
			int startTimeh = Integer.parseInt(start[0]);
			int startTimem = Integer.parseInt(start[1]);

			String[] cur = curTime.split(":");
			int curTimeh = Integer.parseInt(cur[0]);
			int curTimem = Integer.parseInt(cur[1]);

			int h = startTimeh - curTimeh;
			int m = startTimem - curTimem;
			i = h * 60 + m;
		}
		return i;
	}

	public static int getMinute(String bookTime) {
		// Minutes since midnight for "HH:mm", e.g. "09:30" → 570. The text needs a colon and
		// numeric parts, otherwise it throws.
		String[] start = bookTime.split(":");
		int startTimeh = Integer.parseInt(start[0]);
		int startTimem = Integer.parseInt(start[1]);
		int startTime = startTimeh * 60 + startTimem;

		return startTime;
	}

	/**
	 * (判断bookTime是否在cur的n小时内)
	 * 
	 * @param bookTime
	 * @param cur
	 * @param n
	 * @return
	 */
	public static boolean isInHour(String bookTime, String cur, int n) {
		// Let diff = start − cur. d covers −n·60 < diff ≤ 0 and d2 covers 0 ≤ diff < n·60, so the
		// result is true exactly when the times are less than n hours apart. With n = 2, book
		// 10:00 (600) and cur 09:00 (540) give d = 180 (outside) and d2 = 60 (inside), so true.
		// Times exactly two hours apart give false, and there is no wrap past midnight.
		int startTime = getMinute(bookTime);

		int curTime = getMinute(cur);

		int d = startTime - (curTime - n * 60);
		int d2 = curTime + n * 60 - startTime;
		if (d > 0 && d <= n * 60 || d2 > 0 && d2 <= n * 60) {
			Log.v("", bookTime + "在" + cur + " " + n + "小时内（包含2小时）");
			return true;
		}

		return false;
	}

	/**
	 * 检查订单时间
	 * 
	 * @param Fdate
	 * @param Ftime
	 * @return
	 */
	public static boolean checkOrderTime(String Fdate, String Ftime) {
		// Returns true when VeDate.getTwoDay gives a positive day difference, or zero with a
		// positive getTwoHourD time check. A blank Fdate, a blank difference or a non-positive
		// result give false, while any exception during parsing gives true.
		boolean bookStatus = true;

		if (StringUtils.isNotBlank(Fdate)) {
			try {
				String destance = VeDate.getTwoDay(Fdate,
						VeDate.getStringDateShort());
				if (StringUtils.isNotBlank(destance)) {
					double poor = Double.parseDouble(StringUtils
							.trimToEmpty(destance));
					if (poor > 0) {
						return bookStatus;
					} else if (poor == 0) {
						double poor2 = VeDate.getTwoHourD(Ftime,
								VeDate.getTimeHourMin());
						if (poor2 > 0)
							return bookStatus;
					}
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return bookStatus;
			}
		}
		return false;
	}
	/**
	 * @param context
	 * @Title: showDialog
	 * @Description: (显示提示框)
	 * @return void
	 */
	public static void showDialog(String message1, Context context,
			final ResultImpl impl) {

		// The dialog is shown before its custom view is set, and the layout width is the screen
		// width minus a dimension of 60 units. Only the button reports a result (true); touching
		// outside dismisses the dialog without calling impl.
		final CustomDialog selectDialog = new CustomDialog(context);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.show_timeout_dialog, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ScreenUtils.getScreenWidth() - ScreenUtils.getDimenT(60),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		TextView message = (TextView) layout.findViewById(R.id.tv_message);
		if (StringUtils.isNotBlank(message1)) {
			message.setText(message1);
		}

		Button button1 = (Button) layout.findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
				if (impl != null)
					impl.onResult(true);
			}
		});
		selectDialog.setCustomView(layout);
	}
	
	public static void showDialogs(String content,String leftStr,String rightStr,Context context,final ResultImpl resultImpl) {
		// Two-button confirm that touching outside cannot dismiss, so one button always reports.
		// Left (default "确定") sends true and right (default "取消") sends false; resultImpl is
		// called without a null check.
		final CustomDialog c = new CustomDialog(context);
		c.setCanceledOnTouchOutside(false);
		c.setMessage(content);
		String left="确定";
		if (StringUtils.isNotBlank(leftStr)) {
			left=leftStr;
		}
		c.setLeftButton(left,new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resultImpl.onResult(true);
				c.dismiss();
			}
		});
		String right="取消";
		if (StringUtils.isNotBlank(rightStr)) {
			right=rightStr;
		}
		c.setRightButton(right, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resultImpl.onResult(false);
				c.dismiss();
			}
		});
		c.showDialog();
	}

	/**
	 * 查询员工使用规则
	 * 
	 * @param context
	 * @param impl
	 */
	public static void setApprovalRule(Context context,final TextView tv,final String xm,final String empId,
			final String ruleId,final String wb,final String ywlx, final RuleImpl impl) {
		 // Runs without a progress dialog. A blank empId is sent as "", while a blank ruleId, wb
		 // or ywlx is simply left unset on the request.
		 new WaitProgressDialog(context).startNetWorkNoDialog(
				 new RequestCallBackImpl() {
					@Override
					public String onRequest() {
						ApprovalRuleRequest reqeust = new ApprovalRuleRequest();
						if (StringUtils.isNotBlank(empId)) {
							reqeust.setEmployeeId(empId);
						}else{
							reqeust.setEmployeeId("");
						}
						if (StringUtils.isNotBlank(ruleId)) {
							reqeust.setRuleId(ruleId);
						}
						if(StringUtils.isNotBlank(wb)){
							reqeust.setSfwb(wb);
						}
						if(StringUtils.isNotBlank(ywlx)){ 
							reqeust.setYwlx(ywlx);		
						}
						return new RequestForJson().getApprovalRule(reqeust.toXML());

					}

					@Override
					public String onSuccess(String json) {
						// Cleared before parsing so a failed or empty reply passes "" to impl
						// instead of an id from an earlier call.
						APPORVEID="";
						if (StringUtils.isNotBlank(json)) {
							ApprovalRuleResponse response = PraseJson.getPraseResponse(
									json, ApprovalRuleResponse.class);
							if ( response != null
									&& response.getSts() == 0
									&& response.getArs() != null
									&& response.getArs().getArl() != null
									&& response.getArs().getArl().size() > 0) {
								// Only the first rule is used. Its approvers are sorted with
								// SortUtil.sortZj (mode 1) and joined: "、" separates approvers at
								// the same level, and a level change drops the trailing "、" and
								// adds "→". Example: A and B at one level, C at the next builds
								// "A、", then "A、B、", which is trimmed to "A、B" before "→C" is
								// added, giving "A、B→C".
								StringBuffer buffer = new StringBuffer();
								ApprovalRuleMx mx = response.getArs().getArl()
										.get(0);
								APPORVEID = mx.getRli();
								Log.v("", "APPORVEID=" + APPORVEID);
								SortUtil.sortZj(mx.getAps().getApr(), 1);
								for (int i = 0; i < mx.getAps().getApr()
										.size(); i++) {
									Log.d("", mx.getAps().getApr().get(i)
											.getEpn());
									String str = "";
									if (i == 0) {
										str = mx.getAps().getApr().get(i)
												.getEpn();
										if (i != mx.getAps().getApr().size() - 1)
											str += "、";
									} else {
										// 审批级别变化时，去掉末尾的顿号并以箭头连接
										String s = mx.getAps().getApr()
												.get(i - 1).getAlv();
										if (!s.equals(mx.getAps().getApr()
												.get(i).getAlv())) {
											// The previous entry always ended with "、" because it
											// was not the last, so dropping one character removes
											// exactly that separator.
											String s1 = buffer.toString();
											String s2 = buffer.toString()
													.substring(
															0,
															s1.length() - 1);
											buffer = new StringBuffer();
											buffer.append(s2);
											str = "→"
													+ mx.getAps().getApr()
															.get(i).getEpn();
											if (i != mx.getAps().getApr()
													.size() - 1)
												str += "、";
										} else {
											str = mx.getAps().getApr().get(i)
													.getEpn();
											if (i != mx.getAps().getApr()
													.size() - 1)
												str += "、";
										}
									}
									buffer.append(str);
								}
								// Stored in the static APPORVE for other screens and also shown in
								// tv.
								APPORVE = "订单由 " + buffer.toString() + " 审批";
								Log.v("", APPORVE);
								SetViewUtils.setView(tv,APPORVE);
							}

						}
						// impl is called after every reply, with the rule id, or "" when no rule
						// was found.
						if (impl != null) {
							impl.onResult(APPORVEID);
						}
						return null;
					}
		});
	}

	/**
	 * 送审
	 * 
	 * @param orderno
	 * @param type
	 * @param context
	 * @param resultImpl
	 */
	public static void sendApporve(String orderno, String type,
			final Context context, final ResultImpl resultImpl) {
		// Submits an order for approval by every approver ("ALL"). resultImpl hears only success
		// (sts 0), with true; failures show a toast and never call it.
		final ApproveRequest request = new ApproveRequest();
		request.setOrderNo(orderno);
		request.setOrderType(type);
		request.setApproveWay("ALL");
		new WaitProgressDialog(context).startNetWork(new RequestCallBackImpl() {

			@Override
			public String onRequest() {
				return new RequestForJson().senApprove(request.toXML());
			}

			@Override
			public String onSuccess(String json) {
				Response response = PraseJson
						.getPraseResponse(json, Response.class);
				if (response != null) {
					if (response.getSts() == 0) {
						resultImpl.onResult(true);
					} else {
						if (StringUtils.isNotBlank(response.getErm())) {
							ToastUtils.ToastNoRepeat(context,
									response.getErm());
						} else {
							ToastUtils.ToastNoRepeat(context, "抱歉，送审失败");
						}
					}
				} else {
					ToastUtils.ToastNoRepeat(context, "服务器未响应");
				}
				return null;
			}
		});
	}

	/**
	 * 经理审批
	 */
	public static void approveOrder(final Context context,boolean isOrder,final ResultImpl resultImpl,String type,String orderNo) {
		// "1" records approval and "0" rejection. The approver number is set only when the cached
		// employee number is not blank, and DataCache.getEmp() is assumed non-null. Nothing is
		// sent until the user confirms: ApproveConfirmListener receives the prepared request, and
		// 取消 just closes the dialog.
		final ApproveOrderRequest request=new ApproveOrderRequest();
		request.setAprvStatus(isOrder?"1":"0");
		request.setOrderType(type);
		request.setOrderNo(orderNo);
		if (StringUtils.isNotBlank(DataCache.getEmp().getEno())) {
			request.setApproverNo(DataCache.getEmp().getEno());
		}
		final CustomDialog c=new CustomDialog(context);
		if(isOrder){
			c.setMessage("您的审批结果是【通过】");
		}else{
			c.setMessage("您的审批结果是【不通过】");
		}
		c.setLeftButton("确定",new ApproveConfirmListener(c, context, isOrder, resultImpl, request));
		c.setRightButton("取消", null);
		c.showDialog();
	}
	
	public static void cancelFlightOrder(final Context context,String orderNo,final int type,final String orderId,
			final ResultImpl resultImpl,final boolean show){
		// orderNo here is only the confirm dialog's message text; cancelOrder makes the request
		// after the user taps 确定.
		final CustomDialog candelDialog=new CustomDialog(context);
		candelDialog.setMessage(orderNo)
		.setLeftButton("确定", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				candelDialog.dismiss();
				cancelOrder(context,orderId,type,orderId,resultImpl,show);
			}
		})
		.setRightButton("取消", null)
		.showDialog();
	}

	public static void cancelOrder(final Context context,String orderNo,final int type,final String orderId,
			final ResultImpl resultImpl,final boolean show){
		// context must be a BaseAcitivty because every outcome is reported through its showToast.
		// On sts 0 the callback gets true, and the reset flag for the business type (1 normal, 2
		// refund, 3 endorse) is set so that list reloads; other types set no flag.
		new WaitProgressDialog(context).startNetWork(show,new RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				FlightOrderDetailResponse r=PraseJson.getPraseResponse(json,FlightOrderDetailResponse.class);
				if(r!=null){
					if(r.getSts()==0){
						if(resultImpl!=null)
							resultImpl.onResult(true);
						((BaseAcitivty)context).showToast("已取消");
						if(type==1){
							normalReSet=true;
						}else if(type==2){
							refundReSet=true;
						}else if(type==3){
							endorseReSet=true;
						}
					}else{
						if(StringUtils.isNotBlank(r.getErm())){
							((BaseAcitivty)context).showToast(r.getErm());
						}else{
							((BaseAcitivty)context).showToast("抱歉暂时无法取消");
						}
					}
				}else{
					((BaseAcitivty)context).showToast("服务器未响应");
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				FlightOrderCancelRequest request=new FlightOrderCancelRequest();
				request.setBusinessType(String.valueOf(type));
				request.setOrderID(orderId);
				Log.v("", request.toXML());
				return new RequestForJson().cancelTicketOrder(request.toXML());
			}
		});
	}
	
	/**
	 * 设置是否已经预约了
	 * @return
	 */
	public static boolean isReservation(){
		// True only when an employee is cached, isb is non-blank and not "否", and brg is
		// non-blank.
		return DataCache.getEmp()!=null?StringUtils.isNotBlank(DataCache.getEmp().getIsb())&&
				!"否".equals(DataCache.getEmp().getIsb())&&StringUtils.isNotBlank(DataCache.getEmp().getBrg()):false;
	}

	/**
	 * 查询差旅标准
	 * @param context
	 * @param loginMemberId
	 * @param type 业务类型
	 * @param impl
	 */
	public static void getPersonData(final Context context,final String loginMemberId,final int type, final ResultImpl impl) {
		 // Reset before the request, then replaced by the parse result. A failed parse leaves it
		 // null, and impl is called only when parsing gives a non-null response.
		 response=new  QueryTravelStandardsResponse();
		 new WaitProgressDialog(context).startNetWork(false, new RequestCallBackImpl() {
				
				@Override
				public String onSuccess(String json) {
					 if (StringUtils.isNotBlank(json)) {
						response =  PraseUtils.parseJson(json,QueryTravelStandardsResponse.class);
							if (response != null) {
								impl.onResult(true);

							} 
				}
					 return null;
			}

			@Override
			public String onRequest() {
				QueryTravelStandardsRequset query=new QueryTravelStandardsRequset();
				// A blank member id, or the literal text "null", is replaced by the placeholder
				// "loginUserId".
				if(StringUtils.isNotBlank(loginMemberId)&&!"null".equals(loginMemberId)){
					query.setLoginUserId(loginMemberId);
				}else{
					query.setLoginUserId("loginUserId");
				}
				query.setBusinessType(String.valueOf(type));
				// Only flight queries (type 1) send cities: the last saved from/to codes when both
				// exist, otherwise START_CITY and TO_CITY.
				if(type==1){
					if(StringUtils.isNotBlank(SharedPreferencesUtils.get("flight_fromCode"))&&
							StringUtils.isNotBlank(SharedPreferencesUtils.get("flight_toCode"))){
						query.setDepartCity(SharedPreferencesUtils.get("flight_fromCode"));
						query.setArrivalCity(SharedPreferencesUtils.get("flight_toCode"));
					}else{
						query.setDepartCity(FlightComms.START_CITY);
						query.setArrivalCity(FlightComms.TO_CITY);
					}
				}
				return new RequestForJson().queryTravelStandards(query.toXML());
			}
		});
	}
	
	/**
	 * 提示后返回首页
	 */
	public static void goIndex(Context context, String str) {
		// On 确定, every activity tracked by FlightActivityManger is removed; 取消 only closes the
		// dialog.
		CustomDialog c = new CustomDialog(context);
		c.setMessage(str);
		c.setLeftButton("确定", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FlightActivityManger.getInstance().removeAllActivity();
			}
		});
		c.setRightButton("取消", null);
		c.showDialog();
	}
	
	/**
	 * Yes/no outcome callback used by the dialogs and requests above.
	 */
	public interface ResultImpl {
		void onResult(boolean result);
	}
	
	/**
	 * 审核方式接口参数
	 */
	public interface RuleImpl {
		/**
		 * Receives the approval rule id, or "" when none was found.
		 */
		void onResult(String ruleId);
	}
	
	/**
	 * Loads company parameters without a progress dialog and stores each known code. 1001 and 9032
	 * go into DataCache; the others go into SharedPreferences under fixed keys, with <p> and </p>
	 * tags stripped from the three tip texts. Most codes are skipped when their value is blank,
	 * but 1006 is stored even then; unknown codes are ignored.
	 */
	public static void getParaComps(Context c){
		new WaitProgressDialog(c).startNetWorkNoDialog(new RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					ParaCompsResponse r=PraseJson.getPraseResponse(json, ParaCompsResponse.class);
					if(r!=null){
						if("0".equals(String.valueOf(r.getSts()))){
							ParaCompsResponse.ParaComp paraCom=r.getPcs();
							if(paraCom!=null){
								List<ParaCompsResponse.ParaComp.Pa> pcs=paraCom.getPac();
								if(pcs!=null&&pcs.size()>0){
									for(ParaCompsResponse.ParaComp.Pa paras:pcs){
									     if("1001".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
										     DataCache.setTrainDateCount(paras.getPrv());
										 }else if("1002".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 SharedPreferencesUtils.put("TRAIN_BOOK_INFO", paras.getPrv().replace("<p>","").replaceAll("</p>",""));
										 }else if("1003".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 SharedPreferencesUtils.put("TRAIN_TICKET_REFUND", paras.getPrv().replace("<p>","").replaceAll("</p>",""));
										 }else if("1004".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 SharedPreferencesUtils.put("TRAIN_BOOK_CHILDER", paras.getPrv().replace("<p>","").replaceAll("</p>",""));
										 }else if("1005".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 SharedPreferencesUtils.put("TRAIN_TICKET_ENDORSE", paras.getPrv().replace("<p>","").replaceAll("</p>",""));
										 }else if("9032".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setPatInfo(paras.getPrv());
										 }else if("1006".equals(paras.getPrn())){
											 SharedPreferencesUtils.put("TRAIN_COMMON_BY_TIEM", paras.getPrv());
										 }else if ("1008".equals(paras.getPrn()) && StringUtils.isNotBlank(paras.getPrv())) {
											 SharedPreferencesUtils.put("TRAIN_ORDER_ERROR_CODE", paras.getPrv());
										}
									}
								}
							}
							
						}
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				ParaCompsRequest request=new ParaCompsRequest();
				return new RequestForJson().getParaComps(request.toXML());
			}
		});
	}
	
	/**
	 * Same pattern for approval and travel switches: codes 1002 to 1007, 1010 and 1012 go into
	 * their DataCache setters only when the value is non-blank. 1001 and any other code are
	 * ignored.
	 */
	public static void getParas(Context c){
		new WaitProgressDialog(c).startNetWorkNoDialog(new RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					ParasResponse r=PraseJson.getPraseResponse(json, ParasResponse.class);
					if(r!=null){
						if("0".equals(String.valueOf(r.getSts()))){
							ParasResponse.Pm pm=r.getPms();
							if(pm!=null){
								List<ParasResponse.Pm.Pme> pcs=pm.getPme();
								if(pcs!=null&&pcs.size()>0){
									for(ParasResponse.Pm.Pme paras:pcs){
									     if("1001".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
										     // 1001 不做处理
									     }else if("1002".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setFlightApprove2(paras.getPrv());
										 }else if("1003".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setFlightApprove3(paras.getPrv());
										 }else if("1004".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setFlightApprove4(paras.getPrv());
										 }else if("1005".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setHotelApprove(paras.getPrv());
										 }else if("1006".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setTrainApprove(paras.getPrv());
										 }else if("1007".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setTravelApproveSwitch(paras.getPrv());
										 }else if("1010".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setTravelSwitch(paras.getPrv());
										 }else if("1012".equals(paras.getPrn())&&StringUtils.isNotBlank(paras.getPrv())){
											 DataCache.setTravelStandard(paras.getPrv());
										 }
									}
								}
							}
							
						}
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				ParasRequest r=new ParasRequest();
				return new RequestForJson().getParas(r.toXML());
			}
		});
	}
	
}
