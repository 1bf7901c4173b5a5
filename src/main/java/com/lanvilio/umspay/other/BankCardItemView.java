/*
 * Shows one bound bank card as a list row: it inflates a list-item layout, fills the bank name,
 * card-type label and bank logo through setData, and passes unbind-button clicks to a
 * CardActionHost as the row's cardId. showUnbindDialog puts the card number and this view into
 * CardSelection statics, then opens a confirmation dialog of type CustomRelayout. ConfirmDialog's
 * yes button for that type reads those statics back to start UnbindCardTask. Callers must assign
 * listener and cardId before the button can be pressed.
 */
package com.lanvilio.umspay.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.util.Utils;

public class BankCardItemView extends RelativeLayout implements android.view.View.OnClickListener{

	private ImageButton unbindButton;
	private ImageView bankLogo;
	private TextView titleText;
	private TextView typeText;
	/**
	 * Gets cardId when the unbind button is pressed; it must be assigned before a click or onClick
	 * throws NullPointerException.
	 */
	public CardActionHost listener;
	/**
	 * Passed unchanged to listener on click; this class never assigns it.
	 */
	public String cardId;

	public BankCardItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Resources are looked up by name through Utils.getResourceId and Utils.context, not
		// through generated R constants. The layout is inflated with no parent, so its root
		// layout_* attributes are not applied.
		View bankView = LayoutInflater.from(context).inflate(Utils.getResourceId(Utils.context, "layout", "umspay_food_dollar_list_view"), null);
		titleText = (TextView) bankView.findViewById(Utils.getResourceId(Utils.context, "id", "tv_list_one"));
		typeText = (TextView) bankView.findViewById(Utils.getResourceId(Utils.context, "id", "tv_list_two"));
		bankLogo = (ImageView) bankView.findViewById(Utils.getResourceId(Utils.context, "id", "image"));
		unbindButton = (ImageButton) bankView.findViewById(Utils.getResourceId(Utils.context, "id", "jiechu"));
		unbindButton.setOnClickListener(this);
		// Only the re_list container is added to this view, sized WRAP_CONTENT both ways.
		RelativeLayout layout = (RelativeLayout) bankView.findViewById(Utils.getResourceId(Utils.context, "id", "re_list"));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(layout, params);
	}
	
	/**
	 * Stores the card number and this view in CardSelection before opening the dialog, because
	 * ConfirmDialog's yes handler reads them from there. A second call before confirmation
	 * overwrites the first card.
	 */
	public void showUnbindDialog(String bingindInfo) {
		CardSelection.cardNumber = bingindInfo;
		CardSelection.selectedView = this;
		// The type CustomRelayout selects the unbind branch in ConfirmDialog.onClick, and true
		// makes ConfirmDialog.onCreate hide dan and show shuang. The message asks the user to
		// confirm unbinding and warns that the card must be bound again before reuse.
		AppState.showDialog(Utils.getResourceId(Utils.context, "layout", "umspay_dialog"),
					"您确定解除绑定该银行卡吗？解绑后再次使用该卡支付时需重新绑定。", 
					true,"CustomRelayout");
	}

	/**
	 * A null cardType falls back to 01 and a null cardLogo to a placeholder that matches no
	 * keyword, so both the label and the logo are always set. For example, setData(name, null,
	 * null) shows the debit-card label and the default logo.
	 */
	public void setData(String bankName, String cardType, String cardLogo) {
		titleText.setText(bankName);
		if (cardType == null)
			cardType = "01";
		if (cardLogo == null)
			cardLogo = "我是其他";
		// 01 gives the debit-card label and 02 the credit-card label. Any other code, including an
		// empty string, gives the stored-value-card label.
		if ("01".equals(cardType))
			typeText.setText("借记卡");
		else if ("02".equals(cardType))
			typeText.setText("信用卡");
		else
			typeText.setText("储值卡");

		// The logo is chosen by substring matches on cardLogo, tested from top to bottom, and the
		// first hit wins. A name holding two keywords therefore gets the earlier branch's
		// drawable, and some branches accept either of two spellings.
		if (cardLogo.indexOf("东亚") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_dy"));
		else if (cardLogo.indexOf("光大") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_gd"));
		else if (cardLogo.indexOf("工商") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_gs"));
		else if (cardLogo.indexOf("恒丰") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_hf"));
		else if (cardLogo.indexOf("花旗") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_hq"));
		else if (cardLogo.indexOf("华夏") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_hx"));
		else if (cardLogo.indexOf("建设") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_js"));
		else if (cardLogo.indexOf("交通") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_jt"));
		else if (cardLogo.indexOf("民生") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_ms"));
		else if (cardLogo.indexOf("农业") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_ny"));
		else if (cardLogo.indexOf("平安") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_pa"));
		else if (cardLogo.indexOf("浦发") != -1 || cardLogo.indexOf("浦东发展") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_pf"));
		else if (cardLogo.indexOf("深圳发展") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_sf"));
		else if (cardLogo.indexOf("上海银行") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_sh"));
		else if (cardLogo.indexOf("兴业") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_xy"));
		else if (cardLogo.indexOf("邮政") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_yz"));
		else if (cardLogo.indexOf("渣打") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_zd"));
		else if (cardLogo.indexOf("中国银行") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_zg"));
		else if (cardLogo.indexOf("招商") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_zs"));
		else if (cardLogo.indexOf("中信") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_zx"));
		else if (cardLogo.indexOf("广东发展") != -1 || cardLogo.indexOf("广发") != -1)
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_gf"));
		else
			bankLogo.setBackgroundResource(Utils.getResourceId(Utils.context, "drawable", "umspay_bj_card_list_logo_default"));
	}

	/**
	 * Only the unbind button registers this listener, so a click forwards cardId to the host
	 * instead of opening the dialog directly.
	 */
	@Override
	public void onClick(View v) {
		this.listener.selectCardByNumber(this.cardId);
	}
	 
}
