/*
 * Holds a callback about an order: its status, hotel, room, stay, guarantee and cancel rules,
 * amounts, invoice, contact, card, daily prices and guests. It serializes all of this to XML. The
 * class declares no accessors, so values reach the XML only through XStream's reflection, which
 * reads the fields directly.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.hotel.entity.HotelInvoice;
import cn.fenritor.vip.hotel.entity.HotelPriceInfo;
import cn.fenritor.vip.hotel.entity.HotelReceiverInfo;
import cn.fenritor.vip.hotel.entity.HotelRoom;
import cn.fenritor.vip.hotel.entity.LinkInfo;
import cn.fenritor.vip.hotel.response.CreditCard;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * @Description 回调通知请求
 * @filename:HotelNotifyRequest
 */
public class HotelNotifyRequest extends HotelBaseRequest {
	
	/**
	 * 供应商订单号
	 */
	private String orderNo;
	/**
	 * 订单状态
	 */
	private String orderStatus;
	/**
	 * 酒店ID
	 */
	private String hotelId;
	/**
	 * 酒店名称
	 */
	private String hotelName;
	/**
	 * 城市ID
	 */
	private String cityId;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 房型ID
	 */
	private String roomId;
	/**
	 * 房型名称
	 */
	private String roomName;
	/**
	 * 价格计划ID
	 */
	private String ratePlanId;
	/**
	 * 消费方式
	 */
	private String payment;
	/**
	 * 入住日期
	 */
	private String checkInDate;
	/**
	 * 离店日期
	 */
	private String checkOutDate;
	/**
	 * 间夜数
	 */
	private String roomNight;
	/**
	 * 间数
	 */
	private String roomNum;
	/**
	 * 早餐数
	 */
	private String manNum;
	/**
	 * 最早到店时间
	 */
	private String earliestArrTime;
	/**
	 * 最晚到店时间
	 */
	private String latestArrTime;
	/**
	 * 是否需要担保
	 */
	private String ifGuarantee;
	/**
	 * 担保规则描述
	 */
	private String dbRuleDesc;
	/**
	 * 取消规则描述
	 */
	private String cancelRuleDesc;
	/**
	 * 价格计划统一编号
	 */
	private String rate;
	/**
	 * 总金额
	 */
	private String totalPrice;
	/**
	 * 留言
	 */
	private String remarkForHotel;
	/**
	 * 运价商支付金额
	 */
	private String rateAmount;
	/**
	 * 返点金额
	 */
	private String returnAmount;
	/**
	 * 是否需要发票
	 */
	private String ifNeedInvoice;
	/**
	 * 接收人信息
	 */
	private HotelReceiverInfo receiverInfo;
	/**
	 * 发票信息
	 */
	private HotelInvoice invoice;
	/**
	 * 联系人信息
	 */
	private LinkInfo linkInfo;
	/**
	 * 担保信用卡
	 */
	private CreditCard creditCard;
	/**
	 * 逐日价格信息
	 */
	private List<HotelPriceInfo> priceInfo;
	/**
	 * 入住人信息
	 */
	private List<HotelRoom> checkInInfo;
	/**
	 * 名单姓名
	 */
	private String nameList;
	
	/**
	 * Only the root is aliased, so items in the priceInfo and checkInInfo lists are written under
	 * their fully qualified class names. Single nested objects take their field names, and null
	 * fields produce no element at all.
	 */
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", HotelNotifyRequest.class);
		return xStream.toXML(this);
	}
}
