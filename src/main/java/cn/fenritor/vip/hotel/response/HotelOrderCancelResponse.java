/*
 * Adds no fields, so its result is only the inherited status and error fields.
 */
package cn.fenritor.vip.hotel.response;

public class HotelOrderCancelResponse extends HotelBaseResponse {

}
