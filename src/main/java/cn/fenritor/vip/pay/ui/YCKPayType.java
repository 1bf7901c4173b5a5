/*
 * Declares an empty public class with no fields or methods.
 */
package cn.fenritor.vip.pay.ui;

public class YCKPayType {
}
