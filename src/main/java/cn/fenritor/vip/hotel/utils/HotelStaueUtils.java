/*
 * Converts hotel codes to display text and back. It covers sort labels, order, payment-state,
 * payment-type and image-type codes, star codes, recommendation scores, room status and ID types.
 * Each lookup method builds a map from one pair of the static key and value arrays on every call.
 * When the looked-up value is blank, it returns a fixed default. Each key array and its value
 * array have the same length and line up index by index, so an edit to one must be matched in the
 * other.
 */
package cn.fenritor.vip.hotel.utils;

import cn.fenritor.common.utils.ConversionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 该类用于实现各种状态的转换
 */
public class HotelStaueUtils {
	//图片类型
	private static String[] imgKeyStr = {"0","1","2","3","4","5","6","7","8","9","10"};
	/**
	 * Eleven labels, one for each image-type code "0" to "10".
	 */
	private static String[] imgValueStr = {"展示图","餐厅","休闲室","会议室","服务","酒店外观","大堂/接待台","酒店介绍","房型","背景图","其他"};
	/**
	 * The labels contain runs of spaces, and the first one ends with a trailing space.
	 * get_hotel_sort_state looks up this exact text, so the caller's text must match character for
	 * character.
	 */
	private static String[] sortkeyStr = {"价格    低→高 ", "星级    高→低", "价格    高→低", "星级    低→高", "推荐度", "评分    高→低"};
	private static String[] sorrValueStr = {"0","1","2","3","4","5"};
	
	//订单状态
	private static String[] orderKeyStr = {"A","B","1","2","3","4","5","6"};
	/**
	 * Eight labels, matching the approval states "A" and "B" and then the numeric order states.
	 */
	private static String[] orderValueStr = {"未审批","审批中","待确认","已确认","入住中","已离店","已取消","NOSHOW"};
	//订单支付状态
	private static String[] payKeyStr = {"0","1","2"};
	private static String[] payValueStr = {"未付款","付款中","已付款"};
	//订单支付方式
	private static String[] payTypeKeyStr = {"0","1","2"};
	/**
	 * Codes "1" and "2" both yield 预付.
	 */
	private static String[] payTypeValueStr = {"现付","预付","预付"};
	//不显示取消的订单状态
	private static String[] cancelStowStr = {"4","7","8","A"};
	/**
	 * memo 根据排序文字获取排序方式编码
	 * @param state 排序文字
	 * @return 排序方式编码
	 */
	public static String get_hotel_sort_state(String state){
		// An unknown or null label returns "4", the code at the same index as 推荐度.
		Map<String, String> sortMap = ConversionUtils.conversionToMap(sortkeyStr, sorrValueStr);
		if(StringUtils.isNotBlank(sortMap.get(state))){
			return sortMap.get(state);
		}else{
			return "4";
		}
	}
	
	/**
	 * memo 根据订单状态获取文字类型
	 * @param state 订单状态
	 * @return 文字类型
	 */
	public static String get_order_state(String state){
		// An unknown or null code gives "".
		Map<String, String> orderStateMap = ConversionUtils.conversionToMap(orderKeyStr, orderValueStr);
		if(StringUtils.isNotBlank(orderStateMap.get(state))){
			return orderStateMap.get(state);
		}else{
			return "";
		}
	}
	
	/**
	 * memo 根据订单支付状态获取文字类型
	 * @param state 支付状态
	 * @return 文字类型
	 */
	public static String get_Order_Pay_State(String state){
		Map<String, String> orderPayState = ConversionUtils.conversionToMap(payKeyStr, payValueStr);
		if(StringUtils.isNotBlank(orderPayState.get(state))){
			return orderPayState.get(state);
		}else{
			return "";
		}
	}
	
	/**
	 * memo 根据订单支付方式获取文字类型
	 * @param state 支付方式
	 * @return 文字类型
	 */
	public static String get_Room_Pay_Type(String state){
		Map<String, String> orderPayTypeState = ConversionUtils.conversionToMap(payTypeKeyStr, payTypeValueStr);
		if(StringUtils.isNotBlank(orderPayTypeState.get(state))){
			return orderPayTypeState.get(state);
		}else{
			return "";
		}
	}

	/**
	 * memo 根据图片类型获取文字类型
	 * @param state 图片类型
	 * @return 文字类型
	 */
	public static String get_Img_Type(String state){
		Map<String, String> orderImgType = ConversionUtils.conversionToMap(imgKeyStr, imgValueStr);
		if(StringUtils.isNotBlank(orderImgType.get(state))){
			return orderImgType.get(state);
		}else{
			return "";
		}
	}
	
	/**
	 * memo 根据订单状态判断是否显示取消
	 * @param str 订单状态
	 * @return Boolean 是否显示
	 */
	public static boolean get_order_cancel_show(String str){
		// Returns true unless str is one of "4", "7", "8" or "A". For example, "1" and null both
		// give true, and "A" gives false.
		boolean flag = false;
		List<String> listStr = new ArrayList<String>();
		for (String  cancelStr: cancelStowStr ) {
			listStr.add(cancelStr);
		}
		if(!listStr.contains(str)){
			flag = true;
		}else{
			flag = false;
		}
		return flag;
	}
	
	/**
	* 根据hotelStar属性，获取星级
	* @param hotelStar
	* @return
	*/
	public static String getHotelStar(String hotelStar){
		// Null or "" gives "". Any other unmatched value, such as "1", falls through to 客栈/旅馆.
		if(StringUtils.isEmpty(hotelStar)){
			return "";
		}else if(hotelStar.equals("5") || hotelStar.equals("5A")){
			return "五星/豪华";
		}else if(hotelStar.equals("4") || hotelStar.equals("4A")){
			return "四星/高档";
		}else if(hotelStar.equals("3") || hotelStar.equals("3A")){
			return "三星/舒适";
		}else if(hotelStar.equals("2") || hotelStar.equals("2A")){
			return "二星/经济";
		}else{
			return "客栈/旅馆";
		}
	}

	/**
	 * 根据推荐分数获取星级
	* @param recomment
	* @return
	*/
	public static float getStarBg(float recomment){
		float star = 0.0f;
		// Each band includes its lower bound and excludes its upper one. For example, 72 gives 2.0
		// and 100 or more gives 5.0. Zero, negative values and NaN match no band and stay 0.0.
		if(0.0f < recomment && recomment < 60.0f)star = 1.0f;
		else if(60.0f <= recomment && recomment < 70.0f)star = 1.5f;
		else if(70.0f <= recomment && recomment < 75.0f)star = 2.0f;
		else if(75.0f <= recomment && recomment < 80.0f)star = 2.5f;
		else if(80.0f <= recomment && recomment < 85.0f)star = 3.0f;
		else if(85.0f <= recomment && recomment < 90.0f)star = 3.5f;
		else if(90.0f <= recomment && recomment < 95.0f)star = 4.0f;
		else if(95.0f <= recomment && recomment < 100.0f)star = 4.5f;
		else if(recomment >= 100.0f)star = 5.0f;
		return star;
	}

	/**
	* 房间状态 0、1:充足, 2:满房, 3:需申请, 其他:满房
	* @param status
	* @return
	*/
	public static String getRoomStatus(String status){
		// "0" and "1" both give 充足. Null and unknown values give 满房, the same as "2".
		return ("0".equals(status)? "充足": "1".equals(status)? "充足":"2".equals(status)?"满房":"3".equals(status)?"需申请":"满房");
	}
	
	public static String getHotelPayType(String typeCode){
		// "2" gives "" here, whereas get_Room_Pay_Type returns 预付 for it.
		return ("0".equals(typeCode)? "现付": "1".equals(typeCode)? "预付":"");
	}
	
	public static String getHotelOrderState(String stateType){
		// Blank input returns "" before any map is built.
		if(StringUtils.isBlank(stateType)){
			return "";
		}
		Map<String, String> orderPayState = ConversionUtils.conversionToMap(orderKeyStr, orderValueStr);
		if(StringUtils.isNotBlank(orderPayState.get(stateType))){
			return orderPayState.get(stateType);
		}else{
			return "";
		}
		
	}

	public static String getIDType(String idType){
		// Works in the reverse direction: the label goes in and the code comes out. An unknown or
		// null label gives "".
		return ("身份证".equals(idType)? "0": "护照".equals(idType)?"1":"军人证".equals(idType)?"2":"其他证件".equals(idType)?"3":"");
	}

}
