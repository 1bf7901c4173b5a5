/*
 * Reuses the swipe-payment result screen and only supplies another layout name.
 */
package com.lanvilio.umspay.activity;

/**
 * 卡号支付(无卡)的结果
 */
public class UmsPayResultWuActivity extends UmsPayResultYouActivity {

    @Override
    protected String layoutName() {
        return "umspay_pay_result";
    }
}
