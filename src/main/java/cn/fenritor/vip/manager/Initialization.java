/*
 * Holds city lookup maps for flights, trains and hotels, each loaded from its DAO on the first
 * init or get call and reused afterwards, plus a hot-city map that starts empty. initBaseData
 * loads all three city maps up front; each getter also loads on demand. Static helpers build a new
 * list of hotel card types, or of banks for a given card type code, on every call.
 */
package cn.fenritor.vip.manager;

import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.core.dao.HotelCityDao;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.entity.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统初始化管理类
 */
public class Initialization {
	/**数据库版本**/
	public final static int DATABASE_VERSION = 1;
	/**
	 * Created by getInstance on first use and kept for the life of the process.
	 */
	private static Initialization initialization;//=======初始化单例
	/**
	 * Returned by reference from getHotCityMap, so entries any caller adds are seen by every other
	 * caller.
	 */
	private Map<String, List<CityContent>> hotCityMap=new HashMap<String, List<CityContent>>();//热门城市
	/**
	 * Null until initFlightCityData runs, then holds the DAO result; the train and hotel maps
	 * below follow the same rule.
	 */
	private Map<String, List<CityContent>> flightCityMap;//机票城市
	private Map<String, List<CityContent>> trainCityMap;//火车城市
	private Map<String, List<CityContent>> hotelCityMap;//酒店城市
	

	
	public static Initialization getInstance(){
		if(initialization == null){
			initialization = new Initialization();
		}
		return initialization;
	}
	/**
	 * 初始化基本数据
	 */
	public void initBaseData(){
		// Each call loads only maps that are still null, so calling this again after a getter has
		// run costs nothing.
		initFlightCityData();
		initTrainCityData();
		initHotelCityData();
	}
	/**
	 * 初始化机票城市数据
	 */
	public void initFlightCityData(){
		// The null check makes the query run once. If the DAO returns null, the next call queries
		// again.
		if(flightCityMap==null){//机票
			flightCityMap = FlightCityDao.queryAllCityData();
		}
	}
	/**
	 * 获取机票所有城市数据
	 * @return
	 */
	public Map<String, List<CityContent>> getFlightCityData(){
		// Loads on demand, so callers do not need to call initBaseData first.
		initFlightCityData();
		return flightCityMap;
	}

	/**
	 * 初始化火车城市数据
	 */
	public void initTrainCityData(){
		if(trainCityMap==null){//火车
			trainCityMap = TrainCityDao.queryAllCityData();
		}
	}
	/**
	 * 获取所有火车城市数据
	 * @return
	 */
	public Map<String, List<CityContent>> getTrainCityData(){
		initTrainCityData();
		return trainCityMap;
	}
	
	/**
	 * 初始化酒店城市数据
	 */
	public void initHotelCityData(){
		if(hotelCityMap==null){//酒店
			hotelCityMap = HotelCityDao.queryAllCityData();
		}
	}
	/**
	 * 获取所有酒店城市数据
	 * @return
	 */
	public Map<String, List<CityContent>> getHotelCityData(){
		initHotelCityData();
		return hotelCityMap;
	}
	/**
	 * 获取热门城市数据
	 * @return
	 */

	public Map<String, List<CityContent>> getHotCityMap() {
		return hotCityMap;
	}
	/**
	 * 酒店卡类型
	 * @return
	 */
	public static List<Item> getHotelCardType(){
		// A new list of 13 entries on every call; each Item pairs a code with a display label.
		List<Item> cardlist = new ArrayList<Item>();
		cardlist.add(new Item("UnionPay UP", "UnionPay UP(银联)"));
		cardlist.add(new Item("American Express AX", "American Express AX(美国运通)"));
		cardlist.add(new Item("Bank Card BC", "Bank Card BC(银行卡)"));
		cardlist.add(new Item("Carte Bleu BL", "Carte Bleu BL(卡特蓝)"));
		cardlist.add(new Item("Carte Blanche CB", "Carte Blanche CB"));
		cardlist.add(new Item("Diners Club DN", "Diners Club DN(大来卡)"));
		cardlist.add(new Item("Discover Card DS", "Discover Card DS(发现卡)"));
		cardlist.add(new Item("Eurocard EC", "Eurocard EC(欧洲信用卡)"));
		cardlist.add(new Item("Japanese Credit Bureau Credit Card JC", "Japanese Credit Bureau Credit Card JC(日本征信局信用卡)"));
		cardlist.add(new Item("Maestro MA", "Maestro MA(万事顺)"));
		cardlist.add(new Item("Master Card MC", "Master Card MC(万事达)"));
		cardlist.add(new Item("Universal Air Travel Card TP", "Universal Air Travel Card TP(通用航空旅行卡)"));
		cardlist.add(new Item("Visa VI", "Visa VI(维萨信用卡)"));
		return cardlist;
	}
	
	/**
	 * Three card type codes give a 25-entry list with ids "1" to "25". Two others give a 16-entry
	 * list with zero-padded ids "06" to "21". Any other value, null included, gives an empty list.
	 */
	public static List<Item> getHotelBank(String card_type){
		List<Item> bank_list=new ArrayList<Item>();
		if("31200801".equals(card_type)||"31200808".equals(card_type)||"31200804".equals(card_type)){
			bank_list.add(new Item("1", "其它"));
			bank_list.add(new Item("2", "招商银行"));
			bank_list.add(new Item("3", "中国建设银行"));
			bank_list.add(new Item("4", "中国工商银行"));
			bank_list.add(new Item("5", "中国银行"));
			bank_list.add(new Item("6", "交通银行"));
			bank_list.add(new Item("7", "中信银行"));
			bank_list.add(new Item("8", "广发银行"));
			bank_list.add(new Item("9", "中国民生银行"));
			bank_list.add(new Item("10", "兴业银行"));
			bank_list.add(new Item("11", "上海浦东发展银行"));
			bank_list.add(new Item("12", "中国光大银行"));
			bank_list.add(new Item("13", "中国农业银行"));
			bank_list.add(new Item("14", "平安银行"));
			bank_list.add(new Item("15", "深圳发展银行"));
			bank_list.add(new Item("16", "北京银行"));
			bank_list.add(new Item("17", "上海银行"));
			bank_list.add(new Item("18", "华夏银行"));
			bank_list.add(new Item("19", "中国邮政储蓄银行"));
			bank_list.add(new Item("20", "宁波银行"));
			bank_list.add(new Item("21", "VISA"));
			bank_list.add(new Item("22", "MASTERCARD"));
			bank_list.add(new Item("23", "AMEX"));
			bank_list.add(new Item("24", "JCB"));
			bank_list.add(new Item("25", "DINERS"));
		}else if("31200802".equals(card_type)||"31200809".equals(card_type)){
			// Ids in this list are two-digit strings with leading zeros, unlike the unpadded ids
			// in the first list.
			bank_list.add(new Item("06", "深圳发展银行"));
			bank_list.add(new Item("07", "中国银行"));
			bank_list.add(new Item("08", "工商银行"));
			bank_list.add(new Item("09", "建设银行"));
			bank_list.add(new Item("10", "农业银行"));
			bank_list.add(new Item("11", "浦东发展银行"));
			bank_list.add(new Item("12", "广东发展银行"));
			bank_list.add(new Item("13", "招商银行"));
			bank_list.add(new Item("14", "交通银行"));
			bank_list.add(new Item("15", "光大银行"));
			bank_list.add(new Item("16", "华夏银行"));
			bank_list.add(new Item("17", "兴业银行"));
			bank_list.add(new Item("18", "中信银行"));
			bank_list.add(new Item("19", "民生银行"));
			bank_list.add(new Item("20", "上海银行"));
			bank_list.add(new Item("21", "平安银行"));
		}
		
		
		// Never null; callers get an empty list for unmatched card types.
		return bank_list;
	}

	
}
