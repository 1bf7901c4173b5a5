/*
 * Translates order, flight schedule, delivery and ID-card status codes into display labels, and
 * some labels back into codes, through static methods. Several categories keep parallel key and
 * value arrays that a lazy init method copies into one static HashMap in both directions, so the
 * same getter turns a code into its label or a label into its code. Each such getter calls its
 * init first, so the map is built on the first call and reused after that. The other categories
 * use if/else chains over literal strings, and unmatched input gives "", the input itself or a
 * fixed default, depending on the method. The check*OrderDateState methods send pending states to
 * CommonUtil.check_order_time and accept every other state.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.vip.common.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class OrderUtils {
	
	/*
	 * 机票 订单状态
	 */
	public static Map<String,String> flightNormalMap;
	
	/**
	 * On the first call, fills flightNormalMap with both directions of each index pair from
	 * FlightComms.FlightOrderValue and FlightOrderCode, so one map answers both code-to-label and
	 * label-to-code lookups. FlightOrderCode must be at least as long as FlightOrderValue. The
	 * field is public and the check is only for null, so a map assigned elsewhere is used as it
	 * is.
	 */
	private static void initFlightOrderStatus(){
		if (flightNormalMap == null) {
			flightNormalMap = new HashMap<String,String>();
			for (int i = 0; i < FlightComms.FlightOrderValue.length; i++) {
				flightNormalMap.put(FlightComms.FlightOrderValue[i], FlightComms.FlightOrderCode[i]);
				flightNormalMap.put(FlightComms.FlightOrderCode[i], FlightComms.FlightOrderValue[i]);
			}
		}
	}
	
	/**
	 * Builds a fresh one-way map from key[i] to value[i]. The length of key drives the loop, so
	 * value must be at least that long, and a repeated key keeps its last value.
	 */
	private static Map<String, String> put_status(String[] key,String[] value){
		Map<String, String> result = new HashMap<String,String>();
		for (int i = 0; i < key.length; i++) {
			result.put(key[i], value[i]);
		}
		return result;
	}

	/**
	 * Returns the label for a code or the code for a label; unknown input, null included, yields
	 * null.
	 */
	public static String getFlightOrderStatus(String orderState){
		initFlightOrderStatus();
		return flightNormalMap.get(orderState);
	}
	
	/*
	 * 火车改签
	 */
	public final static String[] TrainEndorseStateValue = { "已申请", "等待确认", "已确认待支付", "已确认", "等待改签","已改签未退款","已改签", "已完成", "已取消" };
	/**
	 * Paired by index with TrainEndorseStateValue, so "1B" pairs with "已确认待支付"; both arrays must
	 * keep the same length and order.
	 */
	private final static String[] TrainEndorseStateKey = { "0", "1A", "1B", "1","2A","2B", "2", "3", "4" };
	private static Map<String, String> trainEndorseMap;

	private static void initTrainEndorseState() {
		if (trainEndorseMap == null) {
			trainEndorseMap = new HashMap<String, String>();
			for (int i = 0; i < TrainEndorseStateKey.length; i++) {
				trainEndorseMap.put(TrainEndorseStateKey[i],
						TrainEndorseStateValue[i]);
				trainEndorseMap.put(TrainEndorseStateValue[i],
						TrainEndorseStateKey[i]);
			}
		}
	}

	/**
	 * Example: "2A" returns "等待改签" and "等待改签" returns "2A"; anything in neither array returns
	 * null.
	 */
	public static String getTrainEndorseOrderState(String orderState) {
		initTrainEndorseState();
		return trainEndorseMap.get(orderState);
	}
	/*
	 * 火车订单
	 */
	public final static String[] TrainOrderStateValue = { "未审批", "审批中", "等待订座",
			"已订座", "等待出票", "已出票", "等待取消", "已取消" };
	/**
	 * Paired by index with TrainOrderStateValue; the init loop runs over the value array, so this
	 * array must be no shorter.
	 */
	public final static String[] TrainOrderStateKey = { "A", "B", "1A", "1",
			"2A", "2", "3A", "3" };
	private static Map<String, String> trainOrderMap;

	private static void initTrainOrderState() {
		if (trainOrderMap == null) {
			trainOrderMap = new HashMap<String, String>();
			for (int i = 0; i < TrainOrderStateValue.length; i++) {
				trainOrderMap
						.put(TrainOrderStateKey[i], TrainOrderStateValue[i]);
				trainOrderMap
						.put(TrainOrderStateValue[i], TrainOrderStateKey[i]);
			}
		}
	}

	/**
	 * Example: "3A" gives "等待取消" and "已出票" gives "2"; unknown input gives null.
	 */
	public static String getTrainOrderState(String state) {
		initTrainOrderState();
		return trainOrderMap.get(state);
	}
	/*
	 * 航班起降状态
	 */
	public final static String[] FlightScheduleStateValue = { "未起飞", "待起飞",
			"飞行中", "已到达", "已取消", "延误" };
	/**
	 * "A" is the key for "延误", the last of the schedule labels.
	 */
	public final static String[] FlightScheduleStateKey = { "0", "1", "2", "3",
			"4", "A" };
	private static Map<String, String> flightScheduleMap;

	private static void initFlightSchuduleState() {
		if (flightScheduleMap == null) {
			flightScheduleMap = new HashMap<String, String>();
			for (int i = 0; i < FlightScheduleStateKey.length; i++) {
				flightScheduleMap.put(FlightScheduleStateKey[i],
						FlightScheduleStateValue[i]);
				flightScheduleMap.put(FlightScheduleStateValue[i],
						FlightScheduleStateKey[i]);
			}
		}
	}

	/**
	 * Looks up the two-way schedule map; the two-argument overload below returns a coloured label
	 * instead.
	 */
	public static String getFlightScheduleState(String flight_status_value) {
		initFlightSchuduleState();
		return flightScheduleMap.get(flight_status_value);
	}
	/*
	 * 机票普通订单
	 */
	public final static String[] FlightNoramlOrderStateValue = { "申请中",
			"未审批", "审批中", "已订座", "已出票", "已取消" };
	/**
	 * Paired by index with FlightNoramlOrderStateValue, for example "0" with "未审批"; no map in this
	 * class is built from these two arrays.
	 */
	public final static String[] FlightNoramlOrderStateKey = { "A", "0", "1",
			"2", "3", "4" };
	

	/*
	 * 火车退票订单状态
	 */
	public final static String[] TrainReturnOrderStateValue = { "申请中",
			"等待退票", "已退票待退款", "已完成", "已取消" };
	/**
	 * Keys for the train refund states by index, for example "1A" for "等待退票".
	 */
	public final static String[] TrainReturnOrderStateKey = { "0", "1A", "1",
			"2", "3" };
	public static Map<String, String> trainReturnMap;

	private static void initTrainReturnState() {
		if (trainReturnMap == null) {
			trainReturnMap = new HashMap<String, String>();
			for (int i = 0; i < TrainReturnOrderStateKey.length; i++) {
				trainReturnMap.put(TrainReturnOrderStateKey[i],
						TrainReturnOrderStateValue[i]);
				trainReturnMap.put(TrainReturnOrderStateValue[i],
						TrainReturnOrderStateKey[i]);
			}
		}
	}

	/**
	 * Two-way lookup like the other train getters; null for unknown input.
	 */
	public static String getTrainReturnOrderState(String orderState) {
		initTrainReturnState();
		return trainReturnMap.get(orderState);
	}

	/*
	 * 住店订单状态
	 */
	public static final String []hotelOrderStauesKey={"待确认","已订妥","已入住","NOSHOW","已入住","已取消"};
	/**
	 * Each label maps to itself, and the repeated "已入住" entry only overwrites with the same value.
	 */
	public static final String []hotelOrderStauesValue={"待确认","已订妥","已入住","NOSHOW","已入住","已取消"};
	
	private static Map<String , String> hotelOrderStaueMap;
	
	private static void init_hotelOrderStaueMap(){
		if (hotelOrderStaueMap == null) {
			hotelOrderStaueMap = new HashMap<String,String>();
			for (int i = 0; i < hotelOrderStauesKey.length; i++) {
				hotelOrderStaueMap.put(hotelOrderStauesKey[i], hotelOrderStauesValue[i]);
			}
		}
	}
	/**
	 * Returns the input if it is one of the hotel labels, for example "NOSHOW" gives "NOSHOW", and
	 * null for anything else, such as a numeric code.
	 */
	public static String get_hotel_order_staue(String type){
		init_hotelOrderStaueMap();
		return hotelOrderStaueMap.get(type);
	}
	/*
	 * 获取酒店订单状态
	 */
	public static String getHotelOrderState(String orderState) {
		// isBlank catches null, empty and whitespace-only codes before equals is called, so these
		// return "". Codes "3" and "3A" share a label, as do "7" and "8", and unmatched codes also
		// return "".
		if (StringUtils.isBlank(orderState)) {
			return "";
		} else if (orderState.equals("1")) {
			return "待确认";
		} else if (orderState.equals("2")) {
			return "已确认 ";
		} else if (orderState.equals("3")) {
			return "已订妥";
		} else if (orderState.equals("3A")) {
			return "已订妥";
		} else if (orderState.equals("4")) {
			return "已入住";
		} else if (orderState.equals("5")) {
			return "";
		} else if (orderState.equals("6")) {
			return "已入住";
		} else if (orderState.equals("7")) {
			return "已取消";
		} else if (orderState.equals("8")) {
			return "已取消";
		}
		return "";
	}
	public static String getHotelStatus(String hotelState){
		// Maps hotel labels back to numeric codes by exact string match; a null or unmatched label
		// returns "".
		return "待确认".equals(hotelState)?"1":"已确认".equals(hotelState)?"2":"已定妥".equals(hotelState)?"3":"已入住".equals(hotelState)?"4":"已取消".equals(hotelState)?"7":"";
	}

	/*
	 * 待处理状态的订单需校验订单时间，其他状态直接通过
	 */
	public static boolean checkFlightOrderDateState(String state,String date,String time) {
		// Only states "0", "1", "2" and "A" are checked against the order date and time through
		// CommonUtil.check_order_time. Any other state, null included, passes with true.
		if ("1".equals(state) || "2".equals(state) || "0".equals(state) || "A".equals(state)) {
			return CommonUtil.check_order_time(date,time);
		} else {
			return true;
		}
	}
	public static boolean checkTrainOrderDateState(String state,String date,String time){
		// state.equals is called directly, so a null state throws NullPointerException; only the
		// two listed labels are time-checked.
		if (state.equals("等待订座")||state.equals("已预订")) {
			 return CommonUtil.check_order_time(date,time);
		}
		return true;
	}
	public static boolean checkHotelOrderDateState(String state,String date,String time){
		// Same shape as the train check, but keyed on hotel codes "1" and "2"; a null state
		// throws.
		if (state.equals("1")||state.equals("2")) {
			 return CommonUtil.check_order_time(date,time);
		}
		return true;
	}
	/*
	 * 改签订单状态
	 */
	public static String get_flight_endorse_order_staue(String staue) {
		// Unmatched codes, null included, fall through and are returned unchanged, so callers may
		// get the raw code back. Several codes collapse to one label; for example "4", "5" and "6"
		// all give "已改签".
		if ("1".equals(staue)) {
			staue = "已申请";
		}else if ("2".equals(staue)) {
			staue = "改签中";
		}else if ("3".equals(staue)) {
			staue = "改签中";
		}else if ("4".equals(staue)) {
			staue = "已改签";
		}else if ("5".equals(staue)) {
			staue = "已改签";
		}else if ("6".equals(staue)) {
			staue = "已改签";
		}else if ("7".equals(staue)) {
			staue = "已取消";
		}else if ("8".equals(staue)) {
			staue = "已取消";
		}else if ("9".equals(staue)) {
			staue = "已完成";
		}
		return staue;
	}
	/*
	 * 改签支付状态
	 */
	public static String get_flight_endorse_pay_staue(String staue) {
		// Only "1" and "0" are translated; any other value is returned as given.
		if ("1".equals(staue)) {
			staue = "已支付";
		}else if ("0".equals(staue)) {
			staue = "未支付";
		}
		return staue;
	}
	/*
	 * 机票退款状态
	 */
	public static String get_flight_refund_order_staue(String staue) {
		// Unlike the endorse mapping, anything unmatched, "2" included, becomes "".
		if ("1".equals(staue)) {
			staue = "已申请";
		}else if ("3".equals(staue)) {
			staue = "待退款";
		}else if ("4".equals(staue)) {
			staue = "待退款";
		}else if ("5".equals(staue)) {
			staue = "已完成";
		}else if ("6".equals(staue)) {
			staue = "待退款";
		}else if ("7".equals(staue)) {
			staue = "已取消";
		}else {
			staue = "";
		}
		return staue;
	}
	
	public static String getFlightScheduleState(String flight_status,String delayed_status){
		// Returns the label and a hex colour joined by '#', so "4" gives "已取消#CA4848". An
		// unmatched status gives just "#666666", an empty label with the grey colour, so a caller
		// that splits on '#' gets an empty first part.
		if ("0".equals(flight_status)) {
			return "未起飞#666666";
		}else if ("1".equals(flight_status)) {
			return "待起飞#3076D4";
		}else if ("2".equals(flight_status)) {
			return "飞行中#3076D4";
		}else if ("3".equals(flight_status)) {
			return "已到达#666666";
		}else if ("4".equals(flight_status)) {
			return "已取消#CA4848";
		}
		return "#666666";
	}
	/*
	 * 配送状态
	 */
	public static String get_delivery_status(String status) {
		// Codes "0" to "7" map to delivery labels; any other value returns "".
		if ("0".equals(status)) {
			return "待送未送";
		}else if ("1".equals(status)) {
			return "自取未取";
		}else if ("2".equals(status)) {
			return "待送送中";
		}else if ("3".equals(status)) {
			return "部分配送";
		}else if ("4".equals(status)) {
			return "完成配送";
		}else if ("5".equals(status)) {
			return "自取已取";
		}else if ("6".equals(status)) {
			return "自办未通知";
		}else if ("7".equals(status)) {
			return "自办已通知";
		}
		return "";
	}
	/*
	 * 配送方式
	 */
	public static String get_delivery_type(String type) {
		// The set of known codes is "1" to "4", with "4" tested first; anything else returns "".
		if ("4".equals(type)) {
			return "机场自取";
		}else if ("1".equals(type)) {
			return "无需配送";
		}else if ("2".equals(type)) {
			return "市内配送";
		}else if ("3".equals(type)) {
			return "市内自取";
		}
		return "";
	}
	/*
	 * 证件类型
	 */
	public static String get_card_type(String type) {
		// "NI" maps to "1" and "P" maps to "B"; every other value, null included, falls back to
		// "1", the same as "NI".
		if ("NI".equals(type)) {
			return "1";
		}else if ("P".equals(type)) {
			return "B";
		}
		return "1";
	}
}
