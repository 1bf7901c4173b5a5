/*
 * Static helpers that turn raw train and flight fields into display text and prepare train query
 * results for a list screen. A ticket count goes through check_seat_num, and setTrainSeatNum turns
 * that result into a label with a colour after '#'. checkTrainData and setTrainSeatType pick one
 * seat entry per train and copy its code, name and price onto the train. getMinPrice picks the
 * first entry with stock, and get_SxSeat picks an entry by seat name. Meal codes and names map
 * both ways through conversionToMap over two parallel arrays, and airport codes become city names
 * through fixed codes, then a static cache, then a database lookup.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import cn.fenritor.common.entity.Arith;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class FormatUtils {
	/**
	 * mealTypeKey and mealTypeValue are parallel: index i of one pairs with index i of the other,
	 * so both must keep the same length and order, or conversionToMap returns an empty map.
	 */
	public static String[] mealTypeKey = {"B","C","D","M","S","L","O"};
	public static String[] mealTypeValue = {"早餐","快餐","正餐","餐食","小吃","午餐","冷食餐"};
	
    /**
     * 判定票量充足状态
     * @param state
     * @return
     */
    public static String check_seat_num(String state){
    	// The result is "票量充足", "已售完", or the marker "A" for a small count or any unrecognised
    	// text; setTrainSeatNum tests for that "A". Blank or null input counts as sold out.
    	String msg = "";
    	
    	if(StringUtils.isNotBlank(StringUtils.trimToEmpty(state))){
    		 if("*".equals(StringUtils.trimToEmpty(state))||"有".equals(StringUtils.trimToEmpty(state))){
    			msg ="票量充足";
    		 }else if("无".equals(StringUtils.trimToEmpty(state))||"--".equals(StringUtils.trimToEmpty(state)) || "0".equals(StringUtils.trimToEmpty(state))){
    			 msg ="已售完";
    		 }else{
    			 // isNumeric gets the untrimmed value, so " 12 " fails the digit test and gives
    			 // "A" directly. Example: "50" gives 票量充足 and "12" gives "A".
    			 if(isNumeric(state)){
    				 if(Integer.parseInt(StringUtils.trimToEmpty(state))>=50){
    					 msg ="票量充足";
    				 }else {
						msg ="A";
    				 }	 
    			 }else{
    				 msg ="A";
    			 }
    			 
    		 }
    	}else{
    		msg ="已售完";
    	}
    	return msg;
    }
    
    /**
     * 判断是否为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){ 
		// The pattern "[0-9]*" also matches the empty string, so isNumeric("") is true, and a null
		// argument makes matcher throw. The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false; 
		} 
		return true; 
	}

    /**
     * 将 时:分 格式的耗时转换为 x小时y分钟
     * @param time 原生时间字符串
     * @return
     */
    public static String chekc_time_consuming(String time){
    	// Expects "HH:MM". "02:05" gives "2小时5分钟", "00:30" gives "30分钟" and "00:00" gives an empty
    	// string. Only one leading zero is stripped from each part. Input without ':' fails when
    	// arrtime[1] is read.
    	String result    = "";
    	String[] arrtime = StringUtils.trimToEmpty(time).split(":");
    	
    	if(Integer.parseInt(arrtime[0])>0){
    		if("0".equals(new StringBuilder().append(arrtime[0].charAt(0)).toString())){
    			arrtime[0] = arrtime[0].substring(1, arrtime[0].length());
    		}
    		result = new StringBuilder().append(arrtime[0]).append("小时").toString();
    	}
    	
    	if(Integer.parseInt(arrtime[1])>0){
    		if("0".equals(new StringBuilder().append(arrtime[1].charAt(0)).toString())){
    			arrtime[1] = arrtime[1].substring(1, arrtime[1].length());
    		}
    		result = new StringBuilder().append(result).append(arrtime[1]).append("分钟").toString();
    	}
    	
    	return result;
    }
    public static String formatTrainDate(String date){
    	try {
    		// Inserts dashes into an eight-digit yyyyMMdd string to give yyyy-MM-dd. Input too
    		// short to cut, or null, is caught, printed and returned unchanged.
    		date = new StringBuilder().append(date.substring(0,4)).append("-").append(date.substring(4,6)).append("-").append(date.substring(6)).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return date;
    }
    public static String formatTime(String time){
    	try {
    		// "0930" becomes "09:30"; input shorter than two characters, or null, is returned
    		// unchanged after the exception is printed.
    		time = new StringBuilder().append(time.substring(0,2)).append(":").append(time.substring(2)).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return time;
    }
    /**
     * 将折扣乘以100后取整
     * @param discount
     * @return
     */
    public static String formatDiscount(String discount){
		// Example: "0.85" is multiplied by Arith.mul to 85.0 and gives "85". The int cast drops
		// any fraction. Blank input gives "0", and non-numeric text throws NumberFormatException.
		return StringUtils.isNotBlank(discount)?new StringBuilder().append((int)Arith.mul(Double.parseDouble(discount), 100)).toString():"0";
	}
	public static String formatDiscount(double discount){
		return  new StringBuilder().append((int)Arith.mul(discount, 100)).toString();
	}
	public static String formatPrice(double price){
		// Drops a zero fraction from the double's string form: 120.0 gives "120", and 120.5 stays
		// "120.5".
		String regex = String.valueOf(price);
		String[] split = regex.split("\\.");
		if(split.length > 1 && Double.parseDouble(split[1]) == 0){
			regex = split[0];
		} 
		return regex;
	}
	public static String formatPrice(String price){
		// Same rule for text: "88.00" gives "88". A string with no dot is returned as is, and null
		// throws.
		String[] split = price.split("\\.");
		if(split.length > 1 && Double.parseDouble(split[1]) == 0){
			price = split[0];
		} 
		return price;
	}
	public static String getSeatNum(String seatNum){
		// "A" is the marker for plenty of seats and "0" means none; any other value, such as "5",
		// becomes "5张".
		return "A".equals(seatNum)?"充足":"0".equals(seatNum)?"无座位":(new StringBuilder()).append(seatNum).append("张").toString();
	}
	public static String formatDate(String date){
		// Expects "yyyy-MM-dd" and keeps only month and day without one leading zero, so a month
		// of "03" and day of "07" give "3月7日".
		String substring = date.split("-")[1];
		String substrin2 = date.split("-")[2];
		if(substring.startsWith("0")){
			substring = substring.substring(1, substring.length());
		}
		if(substrin2.startsWith("0")){
			substrin2 = substrin2.substring(1, substrin2.length());
		}
		return new StringBuilder((new StringBuilder()).append(substring).append("月").append(substrin2).append("日").toString()).toString();
	}
	public static String formatDate(String strYear, String strMonth,String strDay) {
		String strDate="";
		// Pads month and day to two digits, so month "3" and day "7" become "03" and "07" after
		// the year.
		if(strMonth.length()<2)
			strMonth="0"+strMonth;
		if(strDay.length()<2)
			strDay="0"+strDay;
		strDate=strYear+"-"+strMonth+"-"+strDay;
		return strDate;
		}
	/**
	 * 将map转换为xml数据
	 * @param map
	 * @return
	 */
	public static String mapToXML(Map map){
		// A null map gives "". Keys and values are inserted unescaped, in the map's iteration
		// order, inside one <Data> element, and a null value throws on toString.
		String xml = "";
		if(map != null){
			xml = "<Data>";
			Set set = map.keySet();
			Iterator it = set.iterator();
			
			String key = "";
			while(it.hasNext()){
				key = (String)it.next().toString();
				xml += "<"+key+">";
				xml += map.get(key).toString();
				xml += "</"+key+">";
			}
			xml += "</Data>";
		}
		return xml;
	}
	/**
	 * 根据餐食编码获取餐食名称，getvalue为false时根据餐食名称获取编码
	 */
	public static String get_meal_state(String key,boolean getvalue){
		// A fresh map is built on each call. ("B", true) gives "早餐" and ("午餐", false) gives "L".
		// An unknown key returns null, and a blank key returns "".
		Map<String,String> maps;
		if(getvalue){
			maps = FormatUtils.conversionToMap(mealTypeKey, mealTypeValue);
		}else{
			maps = FormatUtils.conversionToMap(mealTypeValue, mealTypeKey);
		}
		return StringUtils.isNotBlank(key)?maps.get(StringUtils.trimToEmpty(key)):"";
	}
	
	/**
	 * 将两个数组转换为map集合
	 */
	public static Map<String,String> conversionToMap(String[] key,String[] value){
		Map<String,String> map = new HashMap<String, String>();
		// Empty or mismatched arrays only print a message and leave the map empty, so later
		// lookups return null. With duplicate keys the later pair wins.
		if(key.length>0&&key.length==value.length){
			for(int i=0;i<key.length; i++){
				map.put(StringUtils.trimToEmpty(key[i]), StringUtils.trimToEmpty(value[i]));
			}
		}else{
			System.out.println("key与value不能为空且长度要一致");
		}
		
		return map;
	}
	
	/**
	 * 格式化折扣信息
	 * @param discount
	 * @return
	 */
	public static String contror_discount_show(double discount){
		// The input is a percentage. -1 gives "特惠" and 0 gives "". 85 is divided by ten and
		// rounded to one place by Arith.round, giving "8.5折", while 80 gives 8.0, which
		// formatPrice shortens to "8折". 100 gives "全价", 150 gives "全价1.5倍", and other negatives
		// give "".
		return -1==discount?"特惠":0==discount?"":discount<100&&discount>0?new StringBuilder().append(formatPrice(Arith.round(discount/10d, 1))).append("折").toString():discount==100?"全价":discount>100?new StringBuilder().append("全价").append(formatPrice(Arith.round(discount/100, 1))).append("倍").toString():"";
	}
	/**
	 * 座位类型
	 * @param type
	 */
	public static String getTrainSeatType(String type){ 
			// Any code not listed here, including null, gives "无座".
			return "1".equals(type)?"硬座":"2".equals(type)?"软座":"3".equals(type)?"硬卧":"4".equals(type)?"软卧":
						"6".equals(type)?"高级软卧":"O".equals(type)?"二等座":"M".equals(type)?"一等座":"P".equals(type)?"特等座":"9".equals(type)?"商务座":"无座";
	}
	public static String getTrainCertType(String type){
			if(StringUtils.isNotBlank(type)){
				// Upper-casing lets "ni" match "NI". The codes "1", "2" and "NI" all give 身份证, and
				// any other or blank code gives "".
				type = type.toUpperCase();
				if("1".equals(type) || "NI".equals(type)){
					return "身份证";
				}else if("2".equals(type)){
					return "身份证";
				}else if("C".equals(type)){
					return "港澳通行证";
				}else if("G".equals(type)){
					return "台湾通行证";
				}else if("B".equals(type)){
					return "护照";
				}
			}
		return "";
	}
	public static String getTrainTicketType(String ticketType){
		
			// Unknown or null codes fall back to 成人票, the same as code "1".
			return "1".equals(ticketType)?"成人票":"2".equals(ticketType)?"儿童票":
				   "3".equals(ticketType)?"学生票":"4".equals(ticketType)?"残军票":
					   "成人票";	
	}
	/**
	 * 为每趟列车设置默认座位、价格及余票状态
	 * @param list
	 */
	public static void checkTrainData(List<TrainQueryData> list){
		// Each train must have a non-empty zws list, because getMinPrice falls back to get(0). The
		// four calls to getMinPrice walk the unchanged list each time and return the same entry,
		// so seat status, code, name and price all come from one seat.
		for(int i=0;i<list.size();i++){
			TrainQueryData trainQueryData= list.get(i);
			setTrainSeatNum(trainQueryData ,getMinPrice(trainQueryData.getZws()));
			trainQueryData.setSeatType(getMinPrice(trainQueryData.getZws()).getZwc());
			trainQueryData.setSeatTypeName(getMinPrice(trainQueryData.getZws()).getZlm());
			trainQueryData.setPrice(getMinPrice(trainQueryData.getZws()).getGwp());
		}
	}
	/**
	 * 设置列车余票样式
	 * @param trainQueryData
	 */
	public static void setTrainSeatNum(TrainQueryData trainQueryData , TrainZw zw){
		// Packs the label and a colour code after '#' into one string. contains("A") works because
		// the other results of check_seat_num hold no Latin letter. A Cbn other than Y, N or
		// IS_TIME_NOT_BUY leaves seatNum as it was.
		if("Y".equals(trainQueryData.getCbn())){
			String seatStatusA = check_seat_num(zw.getGwn());
			if(seatStatusA.contains("A")){
				 trainQueryData.setSeatNum("票量紧张#E67065");
			}else if("已售完".equals(seatStatusA)){
				trainQueryData.setSeatNum("已售完#b8b8b8");
			}else{
				trainQueryData.setSeatNum("票量充足#7ab900");
			}		
		 }else if("N".equals(trainQueryData.getCbn())){
			 trainQueryData.setSeatNum("暂停销售#b8b8b8");
		 }else if("IS_TIME_NOT_BUY".equals(trainQueryData.getCbn())){
			 trainQueryData.setSeatNum("系统维护#b8b8b8");
		 }
	}
	/**
	 * 提供默认的列车座位余票信息
	 * @param modelList
	 * @return
	 */
	private static TrainZw getMinPrice(List<TrainZw> modelList){
		// Returns the first entry with a seat code and a non-blank count other than "0". If none
		// qualifies it returns the first entry, and an empty list throws at get(0).
		Iterator<TrainZw> it = modelList.iterator();
		TrainZw model ;
		while (it.hasNext()) {
			model = it.next();
			if(StringUtils.isNotBlank(model.getZwc()) && StringUtils.isNotBlank(model.getGwn()) && !"0".equals(model.getGwn())){
				return model;
			}
		}
		model = modelList.get(0);
		return model;
	}
	
	/**
	 * 按筛选条件筛选列车
	 * @param modelList 列车list集合
	 * @param model 筛选条件
	 * @param context 上下文对象
	 * @return
	 */
	public static List<TrainQueryData> upScreeningTrainList(List<TrainQueryData> modelList,TrainFliterContent model,Context context){
		// Each active condition is tested on its own and appends the train whenever that condition
		// holds. One train can therefore be appended several times, and a train that no condition
		// adds is left out.
		List<TrainQueryData> temp = new ArrayList<TrainQueryData>();
		for(int i=0;i<modelList.size();i++){
			TrainQueryData trainQueryData= modelList.get(i);
			trainQueryData.getZws();
			if(StringUtils.isNotBlank(model.getTraintype()) && !"不限".equals(model.getTraintype())){
				// For train_screening_a the train is added when its code has none of G, D or C.
				// For train_screening_b it is added when its code has none of Z, K or T.
				if(context.getResources().getString(R.string.train_screening_a).equals(model.getTraintype()) && StringUtils.isNotBlank(trainQueryData.getTrc())){
					if(!trainQueryData.getTrc().contains("G") && !trainQueryData.getTrc().contains("D") && !trainQueryData.getTrc().contains("C")){
						temp.add(trainQueryData);
					}
				}else if(context.getResources().getString(R.string.train_screening_b).equals(model.getTraintype())){
					if(!trainQueryData.getTrc().contains("Z") && !trainQueryData.getTrc().contains("K") && !trainQueryData.getTrc().contains("T")){
						temp.add(trainQueryData);
					}
				}
			}
			if(StringUtils.isNotBlank(model.getDeptime()) && !"不限".equals(model.getDeptime())){
				// The filter text is read as "start-end". The train is added unless
				// VeDate.getTwoHourD against start is positive and against end is zero.
				String[] time = model.getDeptime().split("-");
				if(VeDate.getTwoHourD(trainQueryData.getStt(), time[0])>0 && VeDate.getTwoHourD(trainQueryData.getStt(), time[1])==0){
					
				}else{
					temp.add(trainQueryData);
				}
			}
			if(StringUtils.isNotBlank(model.getArrtime()) && !"不限".equals(model.getArrtime())){
				String[] time = model.getArrtime().split("-");
				if(VeDate.getTwoHourD(trainQueryData.getArt(), time[0])>0 && VeDate.getTwoHourD(trainQueryData.getArt(), time[1])==0){
					
				}else{
					 temp.add(trainQueryData);
				}
			}
			// With isZksf set, trains whose Fsn differs from their Ssn are added.
			if(model.isZksf() && !StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(StringUtils.trimToEmpty(trainQueryData.getSsn()))){
				temp.add(trainQueryData);
			}
			// The vip_no_limit string disables this check. Otherwise a train whose departure
			// station Fsn differs from the chosen Cfz is added, and the next check does the same
			// for Tsn against Ddz.
			if(StringUtils.isNotBlank(model.getCfz()) && !context.getResources().getString(R.string.vip_no_limit).equals(model.getCfz()) && !StringUtils.trimToEmpty(trainQueryData.getFsn()).equals(StringUtils.trimToEmpty(model.getCfz()))){
				 temp.add(trainQueryData);
			}
			if(StringUtils.isNotBlank(model.getDdz()) && !context.getResources().getString(R.string.vip_no_limit).equals(model.getDdz()) && !StringUtils.trimToEmpty(trainQueryData.getTsn()).equals(StringUtils.trimToEmpty(model.getDdz()))){
				 temp.add(trainQueryData);
			}
			
			
		}
		
		return temp; 
	}
	/**
	 * 按座位类型设置列车座位信息，没有该座位余票的列车从列表中移除
	 */
	public static void setTrainSeatType(List<TrainQueryData> modelList,String headSeatType){
		// The list is changed in place, so the caller must pass a mutable list. Trains with a null
		// or empty zws list, or a blank headSeatType, are left untouched.
		for(int i=0;i<modelList.size();i++){
			TrainQueryData trainQueryData= modelList.get(i);
			List<TrainZw>  modelSeatList= trainQueryData.getZws();
			if	(StringUtils.isNotBlank(headSeatType) && modelSeatList != null && modelSeatList.size() > 0){
					if(!"不限".equals(headSeatType)){
						TrainZw model = get_SxSeat(modelSeatList,headSeatType);
						// A train with no seat of that name, or whose count is "0", is removed.
						// The i-- after remove makes the loop re-read the element that shifted
						// into slot i; without it that train would be skipped.
						if(model!= null && !"0".equals(model.getGwn())){
							trainQueryData.setSeatType(model.getZwc());
							trainQueryData.setPrice(model.getGwp());
							trainQueryData.setSeatTypeName(model.getZlm());
							setTrainSeatNum(trainQueryData, model);
						}else{
							modelList.remove(i);
							i--;
						}
					}
				else{
					// "不限" restores the same default seat that checkTrainData picks.
					TrainZw model = getMinPrice(trainQueryData.getZws());
					trainQueryData.setSeatType(model.getZwc());
					trainQueryData.setSeatTypeName(model.getZlm());
					trainQueryData.setPrice(getMinPrice(trainQueryData.getZws()).getGwp());
					setTrainSeatNum(trainQueryData, model);
				}
			} 
		}
		
	}
	/*
	 * 获取指定座位类型余票信息
	 */
	private static TrainZw get_SxSeat(List<TrainZw> modelSeatList, String headSeatType){
		// Matches on the seat name zlm rather than the code. The first match wins, and null is
		// returned when there is none.
		Iterator<TrainZw> it = modelSeatList.iterator();
		TrainZw model ;
		while (it.hasNext()) {
			 model = it.next();
			if(StringUtils.isNotBlank(model.getZlm()) && model.getZlm().equals(headSeatType)){
				return model;
			}
		}
		return null;
	}
	/**
	 * 设置textview四周的drawable
	 * @param tv textview对象
	 * @param left drawableleft资源id,非正值表示不设置,正值表示设置
	 * @param top drawabletop资源id,非正值表示不设置,正值表示设置
	 * @param right drawableright资源id,非正值表示不设置,正值表示设置
	 * @param bottom drawablebottom资源id,非正值表示不设置,正值表示设置
	 */
	public static void setTextViewCompoundDrawables(TextView tv, int left,int top,int right,int bottom){
		// Only positive ids load a drawable; zero or negative leaves that side null, which clears
		// it. setBounds is needed because setCompoundDrawables draws with the bounds already set,
		// and a drawable without bounds is not shown.
		Drawable dLeft = null;
		Drawable dTop = null;
		Drawable dRight = null;
		Drawable dBottom = null;
		if(left>0){
			dLeft = tv.getContext().getResources().getDrawable(left);
			dLeft.setBounds(0, 0, dLeft.getMinimumWidth(), dLeft.getMinimumHeight());
		}
		if(top>0){
			dTop = tv.getContext().getResources().getDrawable(top);
			dTop.setBounds(0, 0, dTop.getMinimumWidth(), dTop.getMinimumHeight());
		}
		if(right>0){
			dRight = tv.getContext().getResources().getDrawable(right);
			dRight.setBounds(0, 0, dRight.getMinimumWidth(), dRight.getMinimumHeight());
		}
		if(bottom>0){
			dBottom = tv.getContext().getResources().getDrawable(bottom);
			dBottom.setBounds(0, 0, dBottom.getMinimumWidth(), dBottom.getMinimumHeight());
		}
		tv.setCompoundDrawables(dLeft, dTop, dRight, dBottom);
	}
	public static String route(String airports) {
		String route = "";
		// Expects three-letter codes joined together: six characters give one leg, nine give a
		// route through a stop, and any other length gives "". For example, "PEKSHA" gives "北京 →
		// 上海".
		if (airports.length() == 6) {
			String depa = airports.substring(0, 3);
			String dest = airports.substring(3);
			route = getCityByAirport(depa) + " → "
					+ getCityByAirport(dest);
		} else if (airports.length() == 9) {// 联程
			String depa = airports.substring(0, 3);
			String stop = airports.substring(3, 6);
			String dest = airports.substring(6);
			route = getCityByAirport(depa) + " → "
					+ getCityByAirport(stop) + " → "
					+ getCityByAirport(dest);
		}
		return route;
	}
	/**
	 * A static cache shared by all callers and never cleared. It holds only non-blank city names
	 * returned by the database.
	 */
	private static Map<String, String> airportCityCache = new HashMap<String, String>();
	public static String getCityByAirport(String airportCode) {
		String airport = "";
		try {
			// These fixed codes are answered without touching the cache or the database.
			if ("PEK".equals(airportCode) || "BJS".equals(airportCode)
					|| "NAY".equals(airportCode)) {
				return "北京";
			} else if ("SHA".equals(airportCode) || "PVG".equals(airportCode)) {
				return "上海";
			} else if ("SIA".equals(airportCode) || "XIY".equals(airportCode)) {
				return "西安";
			} else {
				if (StringUtils.isNotBlank(airportCityCache.get(airportCode))) {
					airport = airportCityCache.get(airportCode);
					return airport;
				}
				// Any exception here, including one from a null lookup result, is caught and
				// printed, and "" is returned. Blank names are not cached, so the same code is
				// looked up again on the next call.
				airport = DBTools.select_flight_city_by_code(airportCode, "common").getCityName();
				if (StringUtils.isNotBlank(airport)) {
					airportCityCache.put(airportCode, airport);
					return airport;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
