/*
 * Serializable holder with no fields of its own beyond the version id.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 发票接收人信息
 */
public class HotelReceiverInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
