/*
 * Holds shared string constants: web service names, keys for values kept with
 * SharedPreferencesUtils, and the file names of the database and the properties files. Several
 * constants here share their text with keys in PropertiesUtil and SharedPreferencesUtils, so code
 * using either class reads the same stored entry.
 */
package cn.fenritor.vip.common.utils;

public class QuantityString {
    /**
     * NAMESPACE, KEY and ACCOUNT have the same text as the PropertiesUtil keys, so values that
     * read_system_properties stores can be read back with these names.
     */
    public static final String NAMESPACE="NAMESPACE";
    public static final String B2GTrainWebService="B2GTrainWebService";

    public static final String ASMS_VERSION="1501";
    public static final String VipB2GAccountWebService="VipB2GAccountWebService";
    public static final String VipB2GTicketWebService="VipB2GTicketWebService";
    public static final String VipB2GHotelWebServcie="VipB2GHotelWebServcie";
    public static final String VipB2GTicketOrderWebService="VipB2GTicketOrderWebService";
    public static final String VipB2GCommonsWebService="VipB2GCommonsWebService";

    /**
     * The upper-case account and hotel names hold the same text as the mixed-case
     * VipB2GAccountWebService and VipB2GHotelWebServcie, so either constant names the same
     * service. The flight and insurance names have no mixed-case twin.
     */
    public static final String VIPB2GACCOUNTWEBSERVICE="VipB2GAccountWebService";
    public static final String VIPB2GFLIGHTWEBSERVICE="VipB2GTicketSearchWebService";
    public static final String VIPB2GHOTELWEBSERVICE="VipB2GHotelWebServcie";
    public static final String VIPB2GINSURANCEWEBSERVICE="VipB2GInsuranceWebService";

    public static final String KEY="KEY";
    public static final String TRAIN_BOOK_INFO = "TRAIN_BOOK_INFO";
    public static final String TRAIN_BOOK_CHILDER = "TRAIN_BOOK_CHILDER";
    public static final String CardNo = "CardNo";
    public static final String UserName = "UserName";
    /**
     * The stored key is the value, not the constant's name: MemberId maps to "memberId" and
     * LoginUserId to "loginUserId".
     */
    public static final String MemberId = "memberId";
    public static final String PassWord = "PassWord";
    public static final String isAutoLogin="isAutoLogin";
    public static final String LoginUserId="loginUserId";
    public static final String ACCOUNT="ACCOUNT";
    public static final String DB_NAME="fenritor_141122.db";
    /**
     * Properties file names are looked up under DATABASE_PATH first and then among the bundled
     * assets.
     */
    public static final String PROPERTS_NAME="system.properties";
    public static final String PROPERTS_NAME_NO="system_no_encryption.properties";
    public static final String APP_START_BG ="APP_START_BG";
    public static final String VETRIP_FX ="VETRIP_FX";
    public static final String APP_SHARE_EWM ="APP_SHARE_EWM";
    /**
     * The four numbered background keys run from 0 to 3.
     */
    public static final String HOME_PAGE_BG0 ="HOME_PAGE_BG0";
    public static final String HOME_PAGE_BG1 ="HOME_PAGE_BG1";
    public static final String HOME_PAGE_BG2 ="HOME_PAGE_BG2";
    public static final String HOME_PAGE_BG3 ="HOME_PAGE_BG3";
    /** 首页背景颜色集合 */
    public static final String HOME_PAGE_ICON ="HOME_PAGE_ICON";
    /** 背景图切换时间 */
    public static final String HOME_PAGE_BG_SCROO_TIME ="HOME_PAGE_BG_SCROO_TIME";
    public static final String TRAIN_COMMON_BY_TIEM ="TRAIN_COMMON_BY_TIEM";
    /** 火车票退票 */
    public static final String TRAIN_TICKET_REFUND ="TRAIN_TICKET_REFUND";
    /** 火车票改签 */
    public static final String TRAIN_TICKET_ENDORSE ="TRAIN_TICKET_ENDORSE";
    /** 火车票购票接口超限服务器错误码 */
    public static final String TRAIN_ORDER_ERROR_CODE ="TRAIN_ORDER_ERROR_CODE";
}
