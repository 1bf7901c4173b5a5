/*
 * Mutable holder for query conditions recognized from speech: a numeric type, cities with their
 * codes, date parts, hotel price and hotel conditions, and a count of next-week mentions. String
 * fields start as empty strings rather than null, so isSpeekNothing can call length() on them
 * directly. clear restores those defaults but keeps type. setConditions copies every field, type
 * included, from another instance.
 */
package cn.fenritor.vip.ui.voice;

/**
 * 语音识别出的查询条件
 */
public class VoiceConditions {

    int type;// 1机票 2火车票 3酒店 4酒店关键字 5-7城市 8航线 9航班号
    String errMsg = "";// 识别失败的提示(类型4、9时为识别到的文字)
    String fromCity = "";
    String fromCityCode = "";
    String toCity = "";
    String toCityCode = "";
    String year = "";
    String month = "";
    String day = "";
    String weekDay = "";// 周几 1-7, "null"表示说了周却没说几
    String date = "";// yyyy-MM-dd
    String hotelPriceScope = "";// 酒店价格
    /**
     * Defaults to "1", not empty, and clear puts it back to "1".
     */
    String nightNum = "1";// 入住晚数
    int next;// 下周的次数
    int hotelConditions;// 101以上 102以下 201附近

    public VoiceConditions() {
    }

    public VoiceConditions(int type) {
        this.type = type;
    }

    /**
     * Keeps type, so a reset query stays in the same category; every other field returns to its
     * initial value.
     */
    public void clear() {
        errMsg = "";
        fromCity = "";
        fromCityCode = "";
        toCity = "";
        toCityCode = "";
        year = "";
        month = "";
        day = "";
        weekDay = "";
        date = "";
        hotelPriceScope = "";
        nightNum = "1";
        next = 0;
        hotelConditions = 0;
    }

    /**
     * Copies all fifteen fields from c, type included. Every field is an int or an immutable
     * String, so afterwards the two objects share nothing mutable. c must not be null.
     */
    public void setConditions(VoiceConditions c) {
        type = c.type;
        errMsg = c.errMsg;
        fromCity = c.fromCity;
        fromCityCode = c.fromCityCode;
        toCity = c.toCity;
        toCityCode = c.toCityCode;
        year = c.year;
        month = c.month;
        day = c.day;
        weekDay = c.weekDay;
        date = c.date;
        hotelPriceScope = c.hotelPriceScope;
        nightNum = c.nightNum;
        next = c.next;
        hotelConditions = c.hotelConditions;
    }

    /**
     * 是否听到了有用的内容(城市、日期、类型或酒店条件)
     */
    public boolean isSpeekNothing(int type) {
        // True when the argument differs from this type, or any city code, date part, week day,
        // next-week count, price scope or hotel condition is set. The names, errMsg, date and
        // nightNum are not checked. A weekDay of "null" counts as set. Example: type 1 checked
        // with 1 and all fields empty gives false; setting month to "5" makes it true.
        return this.type != type || fromCityCode.length() > 0 || toCityCode.length() > 0
                || year.length() > 0 || month.length() > 0 || day.length() > 0 || weekDay.length() > 0
                || next > 0 || hotelPriceScope.length() > 0 || hotelConditions != 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getFromCityCode() {
        return fromCityCode;
    }

    public void setFromCityCode(String fromCityCode) {
        this.fromCityCode = fromCityCode;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getToCityCode() {
        return toCityCode;
    }

    public void setToCityCode(String toCityCode) {
        this.toCityCode = toCityCode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHotelPriceScope() {
        return hotelPriceScope;
    }

    public void setHotelPriceScope(String hotelPriceScope) {
        this.hotelPriceScope = hotelPriceScope;
    }

    public String getNightNum() {
        return nightNum;
    }

    public void setNightNum(String nightNum) {
        this.nightNum = nightNum;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getHotelConditions() {
        return hotelConditions;
    }

    public void setHotelConditions(int hotelConditions) {
        this.hotelConditions = hotelConditions;
    }
}
