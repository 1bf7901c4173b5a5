/*
 * Shares state among the train screens through static fields: search conditions, the result list
 * and the selected train, trainPricular, the BxInfo list, order detail, contacts and the
 * changePerser list. Each getter and setter reads or replaces the static field directly, so every
 * caller sees the same objects. to_clean resets the search-related part and leaves the rest.
 */
package cn.fenritor.vip.train.ui;

import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.TrainData;
import cn.fenritor.vip.train.response.TrainOrderPassengerBean;
import cn.fenritor.vip.train.response.TrainPricular;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TrainDataCache {
	/**
	 * Reset to 0 by to_clean; other values arrive only through setSearchType or direct writes,
	 * since the field is public.
	 */
	public static int searchType = 0;// 0 表示查询
	public static TrainSearchOrderDeatilResponse OrderDeatil;//订单详情
	private static TrainDataCache trainDataCache;
	public static TrainQueryRequest trainSearchCache;//查询条件
	public static int COUNT = 10;
	public static TrainData train;//用来缓存查询结果中当前选中的车次信息
	public static TrainPricular trainPricular;
	public static List<TrainData> trainList = new ArrayList<TrainData>();//用来缓存查询结果
	public static HashSet<String> ddzSet = new HashSet<String>();
	public static List<BxInfo> bxInfoList = new ArrayList<BxInfo>();
	/**
	 * Not touched by to_clean, like OrderDeatil, ddzSet, changePerser and contacts, so these keep
	 * their values across a reset.
	 */
	public static int trainEndorseState = 0;
	public static List<TrainOrderPassengerBean> changePerser = new ArrayList<TrainOrderPassengerBean>();
	public static List<Contact> contacts;

	public static TrainDataCache getInstent() {
		return trainDataCache;
	}

	public static int getSearchType() {
		return searchType;
	}

	public static void setSearchType(int searchType) {
		TrainDataCache.searchType = searchType;
	}
	
    public static List<Contact> getContacts()
 	{
 		return contacts;
 	}

 	public static void setContacts(List<Contact> contacts)
 	{
 		TrainDataCache.contacts = contacts;
 	}
    
	public static int getTrainEndorseState() {
		return trainEndorseState;
	}

	public static void setTrainEndorseState(int trainEndorseState) {
		TrainDataCache.trainEndorseState = trainEndorseState;
	}
	
	public static TrainSearchOrderDeatilResponse getOrderDeatil() {
		return OrderDeatil;
	}

	public static void setOrderDeatil(TrainSearchOrderDeatilResponse orderDeatil) {
		OrderDeatil = orderDeatil;
	}

	public static List<TrainData> getTrainList() {
		return trainList;
	}

	/**
	 * Stores the caller's list itself, so to_clean's clear empties that same list; passing null
	 * would make to_clean throw NullPointerException at trainList.clear().
	 */
	public static void setTrainList(List<TrainData> trainList) {
		TrainDataCache.trainList = trainList;
	}

	public static TrainData getTrain() {
		return train;
	}

	public static void setTrain(TrainData train) {
		TrainDataCache.train = train;
	}

	public static TrainQueryRequest getTrainSearchCache() {
		return trainSearchCache;
	}

	public static void setTrainSearchCache(TrainQueryRequest trainSearchCache) {
		TrainDataCache.trainSearchCache = trainSearchCache;
	}

	public static TrainPricular getTrainPricular() {
		return trainPricular;
	}

	public static void setTrainPricular(TrainPricular trainPricular) {
		TrainDataCache.trainPricular = trainPricular;
	}

	/**
	 * Lists are emptied in place rather than replaced, so any other holder of the same list object
	 * sees it empty too.
	 */
	public static void to_clean() {
		trainSearchCache = null;
		train = null;
		trainPricular = null;
		trainList.clear();
		searchType = 0;
		// bxInfoList is checked for null because setBxInfoList may have set it to null, while
		// trainList is cleared without a check.
		if (bxInfoList != null) {
			bxInfoList.clear();
		}
	}

	public static List<BxInfo> getBxInfoList() {
		return bxInfoList;
	}

	public static void setBxInfoList(List<BxInfo> bxInfoList) {
		TrainDataCache.bxInfoList = bxInfoList;
	}

	public static List<TrainOrderPassengerBean> getChangePerser() {
		return changePerser;
	}

	public static void setChangePerser(
			List<TrainOrderPassengerBean> changePerser) {
		// Keeps the caller's list, so later edits by either side show in both.
		TrainDataCache.changePerser = changePerser;
	}
}
