/*
 * Turns a recognized speech result (a list of segments, each holding candidate words) into one
 * VoiceConditions for a flight, train or hotel search, or sets an error message on that same
 * object. startRecognition is the entry point. For types below 5 it runs every finder over every
 * candidate word; each finder writes into the shared sConditions and may read the previous or next
 * segment from msg, after which the cities, the type and the date are checked. Types 5 and above,
 * other than 9, only look up cities, and types 4 and 9 return the cleaned text. The clock is read
 * once in the constructor, so all relative dates count from when the instance was made.
 */
package cn.fenritor.vip.ui.voice;

import android.text.format.Time;
import android.util.Log;

import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.CityContent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Holds one VoiceConditions object that is reused: each startRecognition call clears and refills
 * it and returns that same object, so the next call overwrites a result the caller still holds.
 */
public class VoiceRecognition {
	VoiceConditions sConditions;
	Time time ;
	VoiceMessage msg;
	/**
	 * Category that findCity switches on: 1 looks up flight cities, 2 looks up train stations for
	 * both ends, and 3 looks up a single station. It is 0 when the constructor builds sConditions.
	 */
	int type;
	public VoiceRecognition() {
		super();
		// type is still 0 here, so the conditions keep type 0 until startRecognition calls
		// setType.
		this.sConditions = new VoiceConditions(type);
		// The time zone is fixed to GMT+8, not taken from the device.
		time = new Time("GMT+8");//获取系统时间
		time.setToNow();
	}
	public VoiceConditions startRecognition(VoiceMessage newMsg,int newType){
		sConditions.clear();
		type = newType;
		sConditions.setType(newType);
		this.msg = newMsg;
		// Types 4 and 9 skip parsing. The whole text, with punctuation removed, is returned in the
		// error-message field.
		if(newType==4||newType==9){
			sConditions.setErrMsg(getMessage(msg));
			return sConditions;
		
		}
		else if(newType < 5){
			// Every finder sees every candidate word of every segment. The segment index i lets
			// finders read the previous or next segment's first word.
			for(int i=0;i<msg.getWs().size();i++){
				for(VoiceMessage.World w :msg.getWs().get(i).getCw()){
					//系统时间，下一天，明天，后天   周一，周二   1857年3月2日
					findDate(w.getW(),i);
					//寻找城市
					findCity(w.getW(),i); 
					//机票，酒店，火车票
					findType(w.getW());
					//寻找酒店价格范围
					findHotelPrice(w.getW(),i);
					//寻找酒店条件  以下，附近
					findHotelConditions(w.getW());
					//寻找入住晚数
					findNightNum(w.getW(),i);
				}
			}
			//验证是否识别到信息
			if(!sConditions.isSpeekNothing(newType)){
				// Taken when isSpeekNothing(newType) returns false for what the finders filled in.
				sConditions.setErrMsg("我不明白你说的!");
				return sConditions;
			}
			//验证城市
			if(newType != 3){
				// Outside hotel search, exactly one filled city code is an error. Both codes empty
				// passes on to the date steps.
				if(StringUtils.isNotBlank(sConditions.getFromCityCode())&&StringUtils.isBlank(sConditions.getToCityCode())){
					sConditions.setErrMsg("缺少城市或者输入的城市不存在");
					return sConditions;
				}else if(StringUtils.isBlank(sConditions.getFromCityCode())&&StringUtils.isNotBlank(sConditions.getToCityCode())){
					sConditions.setErrMsg("缺少城市或者输入的城市不存在");
					return sConditions;
				}
			}
			// findType can overwrite the type from a keyword. For example, saying 酒店 during a
			// flight request turns it to 3, which fails here.
			if(sConditions.getType()!=newType){
				sConditions.setErrMsg("请根据提示语说");
				return sConditions;
			}else{
				//验证时间
				boolean isYear = false,isMonth = false,isDay=false;
				
				//判断日期用户是否说话
				if(!sConditions.getYear().equals("")){
					isYear = true;
					Log.e("year", "year");
				}
				if(!sConditions.getMonth().equals("")){
					isMonth = true;
					Log.e("month", "month");
				}
				if(!sConditions.getDay().equals("")){
					isDay = true;
					Log.e("day", "day");
				}
				int xq;
				// "null" comes from findWeekNumber given an empty word, and the weekday then
				// defaults to today's. Example: monthDay 10, weekDay 3, next 1 gives 10+7-3+1*3 =
				// 17; with next 0 the day stays 10. The sum is stored directly as the day number.
				if(sConditions.getWeekDay().equals("null")){
					//未说出周几
					sConditions.setYear(time.year+"");
					sConditions.setMonth((time.month+1)+"");
					xq = time.weekDay;
					int day = time.monthDay;
					if(sConditions.getNext()>0){
						day = time.monthDay+7-time.weekDay+sConditions.getNext()*xq;
					}else{
						day = time.monthDay+xq-time.weekDay;
					}
					sConditions.setDay(day+"");
					checkDate(sConditions.getType());
					return sConditions;
				}
				else if(sConditions.getWeekDay().equals("")||sConditions.getWeekDay().equals("0")){
					//判断日期信息是否完整
				}
				else{
					sConditions.setYear(time.year+"");
					sConditions.setMonth((time.month+1)+"");
					// Time.weekDay counts Sunday as 0, while a spoken Sunday is 7, so this week's
					// Sunday lands after its Saturday. Example: monthDay 10, weekDay 3 and 下周五
					// give next 1 and xq 5, so day = 10+7-3+5 = 19, an offset of 9 days.
					xq = Integer.parseInt(sConditions.getWeekDay());
					Log.e("xq", xq+" ");
					int day = time.monthDay;
					if(sConditions.getNext()>0){
						day = time.monthDay+7*sConditions.getNext()-time.weekDay+xq;
					}else{
						day = time.monthDay+xq-time.weekDay;
					}
					// Adding the offset to today's date through getNextDay lets the result cross a
					// month end.
					String[] target = DateUtils.getNextDay(DateUtils.getStringDateShort(), (day-time.monthDay)+"").split("-");// 月末跨月
					sConditions.setYear(target[0]);
					sConditions.setMonth(target[1]);
					sConditions.setDay(target[2]);
					checkDate(sConditions.getType());
					return sConditions;
				}
				// Each missing part comes from the static VoiceDialog.voiceConditions when the
				// field its if tests there is non-empty. Otherwise it comes from the clock read at
				// construction.
				if(isDay && (!isMonth) && (!isYear)){
					if(VoiceDialog.voiceConditions.getYear().equals(""))
					sConditions.setYear(time.year+"");
					else
						sConditions.setYear(VoiceDialog.voiceConditions.getYear());
					if(VoiceDialog.voiceConditions.getYear().equals(""))
					sConditions.setMonth((time.month+1)+"");
					else
						sConditions.setMonth(VoiceDialog.voiceConditions.getMonth());
				}
				if(isMonth && (!isDay) && (!isYear)){
					if(VoiceDialog.voiceConditions.getYear().equals(""))
					sConditions.setYear(time.year+"");
					else
					sConditions.setYear(VoiceDialog.voiceConditions.getYear());
					if(VoiceDialog.voiceConditions.getDay().equals(""))
					sConditions.setDay(time.monthDay+"");	
					else
						sConditions.setDay(VoiceDialog.voiceConditions.getDay());	
				}
				if(isYear && (!isDay) && (!isMonth)){
					if(VoiceDialog.voiceConditions.getYear().equals(""))
					sConditions.setMonth((time.month+1)+"");
					else
						sConditions.setMonth(VoiceDialog.voiceConditions.getMonth());
					if(VoiceDialog.voiceConditions.getDay().equals(""))
					sConditions.setDay(time.monthDay+"");
					else
						sConditions.setDay(VoiceDialog.voiceConditions.getDay());
				}
				if(isDay && isMonth && (!isYear)){
					if(VoiceDialog.voiceConditions.getYear().equals(""))
					sConditions.setYear(time.year+"");
					else
					sConditions.setYear(VoiceDialog.voiceConditions.getYear());
				}
				if(isDay && isYear && (!isMonth)){
					if(VoiceDialog.voiceConditions.getYear().equals(""))
					sConditions.setMonth((time.month+1)+"");	
					else
						sConditions.setMonth(VoiceDialog.voiceConditions.getMonth());
				}
				if(isMonth && isYear && (!isDay)){
					if(VoiceDialog.voiceConditions.getDay().equals(""))
					sConditions.setDay(time.monthDay+"");
					else
						sConditions.setDay(VoiceDialog.voiceConditions.getDay());
				}
				// When no date part was spoken, the date defaults to tomorrow.
				if(!isMonth && !isYear && !isDay){
					String[] temp = DateUtils.getNextDay(DateUtils.getStringDateShort(), "1").split("-");
					sConditions.setYear(temp[0]);
					sConditions.setMonth(temp[1]);
					sConditions.setDay(temp[2]);
				}
				// checkDate may still replace the date with an error message or a default date.
				checkDate(sConditions.getType());
				return sConditions;
			}
		}else{
			// Maps types onto the tables findCity uses: 5 and 8 go to flights, 6 to trains and 7
			// to the single-station lookup, and only 8 needs both ends. Any other value is kept as
			// is.
			boolean isTwoCity = false;
			if(newType==7){
				newType = 3;
			}else if(newType==5){
				newType = 1;
			}else if(newType==6){
				newType = 2;
			}else if(newType==8){
				newType = 1;
				isTwoCity = true;
			}
			// findCity switches on the field, not the parameter, so the mapped value must be
			// stored before the lookup.
			type = newType;
			voiceFindCity(isTwoCity);
			return sConditions;
		}
		
	}
	
	
	/**
	 * 找城市
	 * @param isTwoCity 是否需要出发和到达两个城市
	 */
	public void voiceFindCity(boolean isTwoCity) {
		// Runs only the city finder over all words. It then requires a departure code, and an
		// arrival code as well when isTwoCity is set.
		for(int i=0;i<msg.getWs().size();i++){
			for(VoiceMessage.World w :msg.getWs().get(i).getCw()){
				findCity(w.getW(),i);
			}
		}
		if(isTwoCity){
			if(StringUtils.isBlank(sConditions.getFromCityCode())||StringUtils.isBlank(sConditions.getToCityCode())){
				sConditions.setErrMsg("缺少城市或者输入的城市不存在");
			}
		}else{
			if(StringUtils.isBlank(sConditions.getFromCityCode())){
				sConditions.setErrMsg("未识别到城市或者城市不存在");
			}
		}
	}
	/**
	 * 获取识别后的文字
	 * @param msg 信息
	 */
	public String getMessage(VoiceMessage msg){
		// Joins every candidate word in order, then strips ASCII and full-width punctuation with
		// one character class.
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<msg.getWs().size();i++){
			for(VoiceMessage.World w :msg.getWs().get(i).getCw()){
				sb.append(w.getW());
			}
		}
		String message =sb.toString().replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#¥%……;*（）——+|{}【】‘；：”“’。，、？|-]", "");
		return message;
	}
	/**
	 * 寻找日期
	 * @param w 信息
	 * @param index 序号
	 */
	public void findDate(String w,int index){
		// Only the first matching relative-date branch applies to a word. The 年, 月, 号 and 日 checks
		// below run independently, so 2012年5月 sets year 2012 and month 5 from one word.
		if(w.contains("今天")||w.contains("今日")){
			sConditions.setYear(time.year+"");
			sConditions.setMonth((time.month+1)+"");
			sConditions.setDay(time.monthDay+"");
		}else if(w.contains("明天")||w.contains("明日")||w.contains("后天")||w.contains("后日")){
			// A word containing 明 moves one day ahead and otherwise two (后天, 后日). getNextDay
			// handles the month end.
			String[] next = DateUtils.getNextDay(DateUtils.getStringDateShort(), w.contains("明") ? "1" : "2").split("-");// 月末跨月
			sConditions.setYear(next[0]);
			sConditions.setMonth(next[1]);
			sConditions.setDay(next[2]);
			
		}else if(w.contains("星期")||w.contains("礼拜")||w.contains("周")){
			// The weekday is stored as a string: "1" to "7", "0" when the day is not recognized,
			// or "null".
			sConditions.setWeekDay(findWeekDay(w,index));
		}
		else if(w.contains("下")){
			// Each 下 raises next by one, up to 3: a count of 2 or more is clamped to 2 before the
			// increment.
			int count = sConditions.getNext();
			if(count>=2){
				count=2;
			}
			sConditions.setNext(++count);
		}else if(w.contains("这")){
			sConditions.setNext(0);
		}
		else if(w.contains("周末")){
			sConditions.setWeekDay("7");
		}
		if(w.contains("年")){
			findYearOrDayOrMonth(w,1,index);
		}
		if(w.contains("月")){
			findYearOrDayOrMonth(w,2,index);
		}
		if(w.contains("号")){
			findYearOrDayOrMonth(w,3,index);
		}
		// 日 inside 今日, 明日 or 后日 is a relative date handled above, not a day number.
		if(w.contains("日")&&!w.contains("今日")&&!w.contains("明日")&&!w.contains("后日")){
			findYearOrDayOrMonth(w,4,index);
		}
	}
	/**
	 * 寻找城市
	 * @param w 信息
	 * @param index 序号
	 */
	public void findCity(String w,int index){
		// Words of one character are skipped, so connectors such as 从 or 到 never trigger a query.
		if(StringUtils.isBlank(w)||w.length()<=1){
			return;
		}
		//出发和到达城市都已识别
		if(StringUtils.isNotBlank(sConditions.getFromCityCode())&&StringUtils.isNotBlank(sConditions.getToCityCode())){
			return;
		}
		//转义单引号,避免拼接到SQL中
		String keyword = w.replace("'", "''");
		switch (type) {
		case 1:
			{
				// Only the first row is used, and only when the spoken word contains that row's
				// full name.
				List<CityContent> result = FlightCityDao.queryCityBySql("select * from flight_city where cityName like '"+keyword+"%'", null);
				if(result.size()>0){
					CityContent model = result.get(0);
					if(w.contains(model.getCityName())){
						String temp;
						// The role comes from the previous segment's first word: 从 means
						// departure; 到, 去 or 往 means arrival; anything else, or no previous
						// segment, fills departure first and then arrival. Example: segments 从 /
						// 北京 / 到 / 上海 give 北京 as departure and 上海 as arrival.
						if(index-1>=0){
							temp = msg.getWs().get(index-1).getCw().get(0).getW();
						}else{
							temp = "";
						}
						if(StringUtils.isBlank(temp)){
							if(StringUtils.isBlank(sConditions.getFromCityCode())){
								sConditions.setFromCity(model.getCityName());
								sConditions.setFromCityCode(model.getCityCode());
							}else{
								sConditions.setToCity(model.getCityName());
								sConditions.setToCityCode(model.getCityCode());
							}
						}else if(temp.contains("从")){
							sConditions.setFromCity(model.getCityName());
							sConditions.setFromCityCode(model.getCityCode());
						}else if(!temp.contains("到")&&!temp.contains("去")&&!temp.contains("往")){
							if(StringUtils.isBlank(sConditions.getFromCityCode())){
								sConditions.setFromCity(model.getCityName());
								sConditions.setFromCityCode(model.getCityCode());
							}else{
								sConditions.setToCity(model.getCityName());
								sConditions.setToCityCode(model.getCityCode());
							}
						}else{
							sConditions.setToCity(model.getCityName());
							sConditions.setToCityCode(model.getCityCode());
						}
					}
				}
			}
			break;
		case 2:
			{
				// Matches station names in column zdmc of train_zd by prefix.
				List<CityContent> list = TrainCityDao.queryCityBySql("select * from train_zd where zdmc like '"+keyword+"%'", null);
				if(list.size()>0){
					String cityName = "";
					String cityCode = "";
					//优先取名称完全相同的站点
					for(int i=0;i<list.size();i++){
						if(list.get(i).getCityName().equals(w)){
							cityName = list.get(i).getCityName();
							cityCode = list.get(i).getCityCode();
						}
					}
					if(StringUtils.isBlank(cityCode)){
						cityName = list.get(0).getCityName();
						cityCode = list.get(0).getCityCode();
					}
					if(w.contains(cityName)){
						String temp;
						if(index-1>=0){
							temp = msg.getWs().get(index-1).getCw().get(0).getW();
						}else{
							temp = "";
						}
						if(StringUtils.isBlank(temp)){
							if(StringUtils.isBlank(sConditions.getFromCityCode())){
								sConditions.setFromCity(cityName);
								sConditions.setFromCityCode(cityCode);
							}else{
								sConditions.setToCity(cityName);
								sConditions.setToCityCode(cityCode);
							}
						}else if(temp.contains("从")){
							sConditions.setFromCity(cityName);
							sConditions.setFromCityCode(cityCode);
						}else if(!temp.contains("到")&&!temp.contains("去")&&!temp.contains("往")){
							if(StringUtils.isBlank(sConditions.getFromCityCode())){
								sConditions.setFromCity(cityName);
								sConditions.setFromCityCode(cityCode);
							}else{
								sConditions.setToCity(cityName);
								sConditions.setToCityCode(cityCode);
							}
						}else{
							sConditions.setToCity(cityName);
							sConditions.setToCityCode(cityCode);
						}
					}
				}
			}
			break;
		case 3:
			{
				List<CityContent> list_ = TrainCityDao.queryCityBySql("select * from train_zd where zdmc like '"+keyword+"%'", null);
				if(list_.size()>0){
					String cityName = list_.get(0).getCityName();
					String cityCode = list_.get(0).getCityCode();
					if(w.contains(cityName)){
						sConditions.setFromCity(cityName);
						sConditions.setFromCityCode(cityCode);
						// Only one city is needed here. The placeholder arrival code makes the
						// both-filled guard above stop further lookups after the first hit.
						sConditions.setToCityCode("---");
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 寻找类型
	 * @param w 信息
	 */
	public void findType(String w){
		// Each matching word overwrites the type, so the last matching word in the speech decides
		// it.
		if(w.contains("机票")||w.contains("航班")||w.contains("飞机")){
			sConditions.setType(1);
		}else if(w.contains("酒店")){
			sConditions.setType(3);
		}else if(w.contains("火车票")||w.contains("车票")||w.contains("火车")){
			sConditions.setType(2);
		}
	}
	/**
	 * 寻找价格
	 * @param w 信息
	 * @param index 序号
	 */
	public void findHotelPrice(String w,int index) {
		// Only the first price found is kept.
		if(sConditions.getHotelPriceScope().equals("")){
			String price = "";
			if(w.contains("元")){
				// 元 takes the digits just before it in the same word, so 300元 gives 300. 块 takes
				// the previous segment's first word instead.
				price = findNum(w, w.indexOf("元"));
			}else if(w.contains("块")){
				if(index-1>=0){
					price = msg.getWs().get(index-1).getCw().get(0).getW();
				}else{
					price = "";
				}
			}
			if(VoiceToolUtils.isNumber(price)){
				sConditions.setHotelPriceScope(price);
			}else{
				// Text that is not a digit string is read as a Chinese numeral with no upper
				// bound, so 三百 gives 3 + 297 = 300.
				Log.e("findNumber(price)", findNumber(price, Integer.MAX_VALUE)+" ");
				if(VoiceToolUtils.isNumber(findNumber(price, Integer.MAX_VALUE)))
				sConditions.setHotelPriceScope(findNumber(price, Integer.MAX_VALUE));
			}
		}
	}
	/**
	 * 寻找酒店条件
	 * @param w 信息
	 */
	public void findHotelConditions(String w) {
		// Codes combine by bitwise OR only onto 201: 201|101 = 237 and 201|102 = 239. A later 附近
		// resets the value to 201.
		if(w.contains("附近")||w.contains("周边")){
			sConditions.setHotelConditions(201);
		}
		else if(w.contains("以上")){
			int c = sConditions.getHotelConditions();
			if(c==0){
				sConditions.setHotelConditions(101);
			}else if(c==201){
				sConditions.setHotelConditions(c | 101);
			}
		}else if(w.contains("以下")){
			int c = sConditions.getHotelConditions();
			if(c==0){
				sConditions.setHotelConditions(102);
			}else if(c==201){
				sConditions.setHotelConditions(c | 102);
			}
		}
	}
	/**
	 * 寻找入住晚数
	 * @param w 信息
	 * @param index 序号
	 */
	public void findNightNum(String w, int index) {
		// The night count is the next segment's first word read as a number and capped at 15. For
		// example, 住 / 三晚 gives 3; with no next segment the count is empty.
		if(w.contains("住")){
			String s;
			if(index+1>=msg.getWs().size()){
				s = "";
			}else{
				s= msg.getWs().get(index+1).getCw().get(0).getW();
			}
			sConditions.setNightNum(findNumber(s, 15));
		}
	}
	/**
	 * 寻找年或月或日
	 * @param w 信息
	 * @param type 1>年,2>月,3>号,4>日
	 * @param index 序号
	 */
	public void findYearOrDayOrMonth(String w,int type,int index){
		// A longer word carries its own number before the marker, so 2012年 gives 2012. A bare
		// marker takes the number from the previous segment, stepping back one more segment when
		// that one contains a comma.
		if(w.length()>1){
			if(type==1){
				sConditions.setYear(findNum(w,w.indexOf('年')));
			}else if(type==2){
				sConditions.setMonth(findNum(w,w.indexOf('月')));
			}else if(type==3){
				sConditions.setDay(findNum(w,w.indexOf('号')));
			}else if(type==4){
				sConditions.setDay(findNum(w,w.indexOf('日')));
			}
			
		}else{
			String s="";
			if(type==1){
				if(index-1>=0){
					s = msg.getWs().get(index-1).getCw().get(0).getW();
				}else{
					s= "";
				}			
				if(s.contains(",")){//2012,5,22,北京到上海
					if(index-2>=0){
						s = msg.getWs().get(index-2).getCw().get(0).getW();
					}else{
						s= "";
					}			
				}
				sConditions.setYear(findNumber(s,Integer.MAX_VALUE));
			}else if(type==2){
				if(index-1>=0){
					s = msg.getWs().get(index-1).getCw().get(0).getW();
				}else{
					s= "";
				}				
				if(s.contains(",")){//2012,5,22,北京到上海
					if(index-2>=0){
						s = msg.getWs().get(index-2).getCw().get(0).getW();
					}else{
						s= "";
					}			
				}
				sConditions.setMonth(findNumber(s,Integer.MAX_VALUE));
			}else if(type==3||type==4){
				if(index-1>=0){
					s = msg.getWs().get(index-1).getCw().get(0).getW();
				}else{
					s= "";
				}				
				if(s.contains(",")){//2012,5,22,北京到上海
					if(index-2>=0){
						s = msg.getWs().get(index-2).getCw().get(0).getW();
					}else{
						s= "";
					}			
				}
				sConditions.setDay(findNumber(s,Integer.MAX_VALUE));
			}
		}
	}
	/**
	 * 找到指定位置前的数字
	 * @param s 信息
	 * @param n 结束位置
	 * @return 数字串
	 */
	public String findNum(String s, int n) {
		// Walks back from n-1 while characters are ASCII digits and returns that run. For example,
		// 2012年5月 with n 6 gives 5. If all of the first n characters are digits, they are all
		// returned, and a non-digit right before n gives an empty string. Any word containing 明年
		// returns next year, whichever marker is asked for.
		if(!s.contains("明年")){
			int i=0;
			String substring=s.substring(0,n);
			for(i=n-1;i>=0;i--){
				char ch = s.charAt(i);
				if(!(ch>=48&&ch<=57))
				{
					//表示非数字
					substring = s.substring(i+1,n);
					break;
				}
			}
			return substring;
		}else{
			return (time.year+1)+"";
		}
	}
	/**
	 * 找到周几的"几"
	 * @param s 信息
	 * @param index 序号
	 * @return 周几
	 */
	public String findWeekDay(String s, int index) {
		int n1 = s.indexOf("星期");
		int n2 = s.indexOf("礼拜");
		int n3 = s.indexOf("周");
		// 下周 raises next with the same cap of 3 as findDate.
		if(s.contains("下周")){
			int count = sConditions.getNext();
			if(count>=2){
				count=2;
			}
			sConditions.setNext(++count);
		}
		String substring="";
		// 星期 takes precedence over 礼拜, then 周. The text after the marker names the day. If the
		// marker ends the word, the next segment's first word is used, or "0" when there is none,
		// which findWeekNumber keeps as 0.
		if(n1 != -1){
			if(!s.substring(n1+2).equals("")){
				substring = findWeekNumber(s.substring(n1+2));
			}else{
				String news;
				if(index+1<msg.getWs().size()){
					news = msg.getWs().get(index+1).getCw().get(0).getW();
				}else{
					news= "0";
				}
				substring = findWeekNumber(news);
			}
		}else if(n2 != -1){
			if(!s.substring(n2+2).equals("")){
				substring = findWeekNumber(s.substring(n2+2));
			}else{
				String news;
				if(index+1<msg.getWs().size()){
					news = msg.getWs().get(index+1).getCw().get(0).getW();
				}else{
					news= "0";
				}
				substring = findWeekNumber(news);
			}
		}else if(n3 != -1){
			if(!s.substring(n3+1).equals("")){
				substring = findWeekNumber(s.substring(n3+1));
			}else{
				String news;
				if(index+1<msg.getWs().size()){
					news = msg.getWs().get(index+1).getCw().get(0).getW();
				}else{
					news= "0";
				}
				substring = findWeekNumber(news);
			}
		}
		return substring;
	}
	/**
	 * 找到数字
	 * @param n 信息
	 * @param max 最大值
	 * @return 数字串
	 */
	public String findNumber(String n,int max) {
		// Digit strings pass through unchanged. Otherwise each numeral adds its value, and 十, 百 or
		// 千 after a digit d add d*10-d and so on, because d was already added. Examples: 三十五 =
		// 3+27+5 = 35, 十五 = 10+5 = 15, 两百 = 2+198 = 200. Text with no numerals gives 0, and the
		// sum is capped at max.
		if(n.equals("")){
			return "";
		}else if(VoiceToolUtils.isNumber(n)){
			return n;
		}
		int numb = -1;
		final Character[] nums = new Character[]{'一','二','三','四','五','六','七','八','九','十','百','千','两'};
		List<Integer> list = new ArrayList<Integer>();
		for(int i=0;i<n.length();i++){
			char ch = n.charAt(i);
			for(int j=0;j<nums.length;j++){
				if(ch==nums[j]){
					if(ch=='十'){
						if(numb==-1){
							list.add(10);
						}else{
							list.add(numb*10-numb);
						}
					}else if(ch=='百'){
						if(numb==-1){
							list.add(100);
						}else{
							list.add(numb*100-numb);
						}
					}else if(ch=='千'){
						if(numb==-1){
							list.add(1000);
						}else{
							list.add(numb*1000-numb);
						}
					}else if(ch=='两'){
						numb=2;
						list.add(numb);
					}else{
						numb = j+1;
						list.add(numb);
					}
				}
			}
		}
		int temp = 0;
		for (int i = 0; i < list.size(); i++) {
			temp += list.get(i);
		}
		if(temp>=max){
			temp = max;
		}
		n = temp+"";
		return n;
	}
	/**
	 * 找到周几
	 * @param n 信息
	 * @return 周几
	 */
	public String findWeekNumber(String n) {
		// Maps only the first character. Empty gives "null"; 天 or 日 gives 7; 一 to 六 give 1 to 6
		// through j+49, since '1' is 49; digits 1 to 7 stay; anything else gives 0. Example: 五 is
		// index 4, and 4+49 = 53 is '5'.
		if(n.equals("")){
			n = "null";
		}else{
			char ch = n.charAt(0);
			if(ch=='天'||ch=='日'){
				n = "7";
			}else{
				final Character[] nums = new Character[]{'一','二','三','四','五','六'};
				for(int j=0;j<nums.length;j++){
					if(ch==nums[j]){
						ch =(char) (j+49) ; 
						break;
					}else if(j==nums.length-1&&(ch<'1'||ch>'7')){
						ch='0';
					}
				}
				String s = String.valueOf(ch);
				n = new StringBuilder(s).toString();	
			}
		}
		return n;
	}
	/**
	 * 验证时间合法性
	 * @param newType
	 */
	public void checkDate(int newType) {
		// Types other than 1 to 3 get no date check.
		switch (newType) {
		case 1:
			checkFlightDate();
			break;
		case 2:
			checkTrainDate();
			break;
		case 3:
			checkHotelDate();
			break;
			

		default:
			break;
		}
	}
	
	/**
	 * 验证时间合法性<br>
	 * 		1.时间超出15天<br>
	 * 		2.日期不存在<br>
	 * 		3.日期已过期<br>
	 * 		4.日期不完整<br>
	 */
	public void checkHotelDate() {
		// Uses the train date check with Integer.MAX_VALUE as the day limit. The night count is
		// checked separately below.
		int code = VoiceToolUtils.checkTrainDate(sConditions.getYear(), sConditions.getMonth(), sConditions.getDay(), Integer.MAX_VALUE);
		switch (code) {
		case 0:
			{
				// Code 0 stores the date as year-month-day, with month and day passed through
				// formatTimeForClearZero.
				sConditions.setDate(sConditions.getYear()+"-"+VoiceToolUtils.formatTimeForClearZero(sConditions.getMonth())+"-"+VoiceToolUtils.formatTimeForClearZero(sConditions.getDay()));
				if(Integer.parseInt(sConditions.getNightNum())>15)
					sConditions.setErrMsg("您预定的时间超过了15天");	
			}
			break;
		case 1:
			{
				// Code 1 with no day: if there is no city it is an error, otherwise the date
				// defaults to tomorrow. With a day present, nothing is set.
				if(sConditions.getDay().equals("")){
					if(sConditions.getFromCity().equals("")&&sConditions.getToCity().equals("")){
						sConditions.setErrMsg("我不太明白你说的!");
					}else{
						sConditions.setDate(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"));
					}
				}
			}
			break;
		case 2:
			{
				sConditions.setErrMsg("日期不存在,请重新说出有效日期");
			}
			break;
		case 3:
			{
				sConditions.setErrMsg("日期超出范围,请说出15天以内的有效日期");
			}
			break;
		case 4:
			{
				sConditions.setErrMsg("出发日期已过期,请重新说出有效日期");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 验证时间合法性<br>
	 * 		1.时间超出6个月<br>
	 * 		2.日期不存在<br>
	 * 		3.日期已过期<br>
	 * 		4.日期不完整<br>
	 */
	public void checkFlightDate() {
		// The same departure and arrival code is rejected before the date is checked at all.
		if(StringUtils.isNotBlank(sConditions.getFromCityCode())&&StringUtils.isNotBlank(sConditions.getToCityCode())&&sConditions.getFromCityCode().equals(sConditions.getToCityCode())){
    		sConditions.setErrMsg("出发城市和到达城市不能相同");
    	}else{
    		// The codes follow the messages below: 2 is a date that does not exist, 3 is beyond
    		// six months and 4 is already past. Code 1 is handled as in checkHotelDate.
    		int code = VoiceToolUtils.checkFlightDate(sConditions.getYear(), sConditions.getMonth(), sConditions.getDay());
    		switch (code) {
    		case 0:
    			{
    				sConditions.setDate(sConditions.getYear()+"-"+VoiceToolUtils.formatTimeForClearZero(sConditions.getMonth())+"-"+VoiceToolUtils.formatTimeForClearZero(sConditions.getDay()));
    			}
    			break;
    		case 1:
    			{
    				if(sConditions.getDay().equals("")){
    					if(sConditions.getFromCity().equals("")&&sConditions.getToCity().equals("")){
    						sConditions.setErrMsg("我不太明白你说的!");
    					}else{
    						sConditions.setDate(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"));
    					}
    				}
    			}
    			break;
    		case 2:
    			{
    				sConditions.setErrMsg("出发日期不存在,请说6个月以内的有效日期");
    			}
    			break;
    		case 3:
    			{
    				sConditions.setErrMsg("出发日期超出范围,请说6个月以内的有效日期");
    			}
    			break;
    		case 4:
    			{
    				sConditions.setErrMsg("出发日期已过期,请说6个月以内的有效日期");
    			}
    			break;
    		default:
    			break;
    		}
    	}	
	}
	/**
	 * 验证时间合法性<br>
	 * 		1.时间超出20天<br>
	 * 		2.日期不存在<br>
	 * 		3.日期已过期<br>
	 * 		4.日期不完整<br>
	 */
	public void checkTrainDate() {
		if(StringUtils.isNotBlank(sConditions.getFromCityCode())&&StringUtils.isNotBlank(sConditions.getToCityCode())&&sConditions.getFromCityCode().equals(sConditions.getToCityCode())){
    		sConditions.setErrMsg("出发站点和到达站点不能相同");
    	}else{
    		// The booking window is the cached train-date count plus one, so 19 gives 20. A
    		// non-numeric cache value keeps 20.
    		String date = DataCache.getTrainDateCount();
    		int count = 20;
    		if(VoiceToolUtils.isNumber(date)){
    			count = Integer.parseInt(date)+1;
    		}
    		int code = VoiceToolUtils.checkTrainDate(sConditions.getYear(), sConditions.getMonth(), sConditions.getDay(),count);
    		switch (code) {
    		case 0:
    			{
    				sConditions.setDate(sConditions.getYear()+"-"+VoiceToolUtils.formatTimeForClearZero(sConditions.getMonth())+"-"+VoiceToolUtils.formatTimeForClearZero(sConditions.getDay()));
    			}
    			break;
    		case 1:
    			{
    				if(sConditions.getDay().equals("")){
    					if(sConditions.getFromCity().equals("")&&sConditions.getToCity().equals("")){
    						sConditions.setErrMsg("我不太明白你说的!");
    					}else{
    						sConditions.setDate(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"));
    					}
    				}
    			}
    			break;
    		case 2:
    			{
    				sConditions.setErrMsg("日期不存在,请重新说出有效日期");
    			}
    			break;
    		case 3:
    			{
    				// The message quotes the same count that was passed to the check.
    				sConditions.setErrMsg("日期超出范围,请说出"+count+"天以内的有效日期");
    			}
    			break;
    		case 4:
    			{
    				sConditions.setErrMsg("出发日期已过期,请重新说出有效日期");
    			}
    			break;
    		default:
    			break;
    		}
    	}	
	}
}
