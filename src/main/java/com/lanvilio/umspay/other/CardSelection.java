/*
 * Static holder for the card picked in the bank list or by swiping, including its list position
 * and row view, shared across screens.
 */
package com.lanvilio.umspay.other;

import android.view.View;

/**
 * 银行卡列表/刷卡中选中的卡
 */
public class CardSelection {

    public static String cardNumber = "";
    public static String deviceId = "";
    public static String loginNumber = "";
    public static String selectedCard = "";
    public static int selectedIndex;
    public static int selectedPosition;
    public static View selectedView;
}
