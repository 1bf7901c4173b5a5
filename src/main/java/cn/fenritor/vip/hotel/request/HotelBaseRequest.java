/*
 * Common abstract parent of the hotel requests, adding nothing beyond Request itself.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.entity.Request;

/**
 * 酒店请求基类: 会员、登录用户等公共字段来自 Request
 */
public abstract class HotelBaseRequest extends Request {

    private static final long serialVersionUID = 1L;
}
