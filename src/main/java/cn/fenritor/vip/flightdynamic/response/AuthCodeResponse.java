/*
 * Declares an empty response type with no fields or methods.
 */
package cn.fenritor.vip.flightdynamic.response;

public class AuthCodeResponse {
}
