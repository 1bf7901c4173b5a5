/*
 * Static helpers used when reading spoken dates and numbers, returning VoiceErrCode values.
 */
package cn.fenritor.vip.ui.voice;

import cn.fenritor.vip.common.utils.DateUtils;

import java.util.regex.Pattern;

public class VoiceToolUtils {
	
	public static boolean isNumber(String num){
		// Anchored at both ends, so only strings made entirely of digits pass. For example, "12"
		// passes, while "12a" and "" fail.
		Pattern p = Pattern.compile("^\\d{1,}$");
		return p.matcher(num).find();
	}
	
	/**
	 * The order of checks matters. A date that does not parse is reported as NOEXITS before any
	 * date arithmetic. A past date gives DIE. A gap of more than 5 months from today gives
	 * OUTSIDE.
	 */
	public static int checkFlightDate(String year,String month,String day){
		String tempDate = year+"-"+month+"-"+day;
		if (!DateUtils.isDateFormat(tempDate)) {
			return VoiceErrCode.VOICE_DATE_NOEXITS;
		}else if(DateUtils.isDateDie(DateUtils.strToDate(tempDate))){
			return VoiceErrCode.VOICE_DATE_DIE;
		}else if(DateUtils.getMonthBetween(DateUtils.strToDate(DateUtils.getStringDateShort()), DateUtils.strToDate(tempDate))>5){
			return VoiceErrCode.VOICE_DATE_OUTSIDE;
		}else {
			return VoiceErrCode.VOICE_DATE_SUCCESS;
		}
	}
	
	public static int checkTrainDate(String year,String month,String day,int maxDay){
		String tempDate = year+"-"+month+"-"+day;
		if (!DateUtils.isDateFormat(tempDate)) {
			return VoiceErrCode.VOICE_DATE_NOEXITS;
		}else if(DateUtils.isDateDie(DateUtils.strToDate(tempDate))){
			return VoiceErrCode.VOICE_DATE_DIE;
		}else if(DateUtils.getDays(tempDate, DateUtils.getStringDateShort())>=maxDay){
			return VoiceErrCode.VOICE_DATE_OUTSIDE;
		}else {
			return VoiceErrCode.VOICE_DATE_SUCCESS;
		}
	}
	
	/**
	 * Only a single character gets a leading zero: "5" becomes "05", while "12" and the empty
	 * string come back unchanged.
	 */
	public static String formatTimeForClearZero(String w){
		if (w.length()==1) {
			return "0"+w;
		}else {
			return w;
		}
	}
}
