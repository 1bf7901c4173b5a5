/*
 * Manages the user's bound bank cards on one screen that switches between a card list and an
 * add-card form. The list is rebuilt from the shared ResponseParser.cardDetails, with each card
 * number masked, and the title-bar add button is shown only while fewer than 10 cards exist.
 * Submitting the form validates the input and starts a CardQueryTask with this activity as its
 * session. onDone shows a result dialog whose buttons hand control to separate listener classes,
 * which reach the private views through the static accessors. AppState.currentActivity and
 * currentContext are pointed at this activity on create and on resume.
 */
package com.lanvilio.umspay.banklist.adpater;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.other.ResponseParser;
import com.lanvilio.umspay.other.CardNumberWatcher;
import com.lanvilio.umspay.other.ContinueAddListener;
import com.lanvilio.umspay.other.BackToListListener;
import com.lanvilio.umspay.other.DismissDialogListener;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.other.CardActionHost;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.CardSelection;
import com.lanvilio.umspay.other.ViewClickCallback;
import com.lanvilio.umspay.other.CardQueryTask;
import com.lanvilio.umspay.other.Callback;
import com.lanvilio.umspay.other.BankCardItemView;
import com.lanvilio.umspay.util.Utils;

public class UmsBankListActivity extends Activity implements View.OnClickListener,
		CardActionHost, ViewClickCallback, Callback {
	private EditText nameInput;
	private EditText idNumberInput;
	private TextView titleText;
	private EditText cardNumberInput;
	private Button submitButton;
	private Button backButton;
	private Button addButton;
	private ImageView logoImage;
	private LinearLayout cardListLayout;
	private LinearLayout addCardLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout idLayout;
	/**
	 * Built anew on every onDone call and left null until the first one; each call replaces the
	 * earlier reference.
	 */
	public Dialog dialog = null;

	// Accessors used by the separate listener classes
	public static EditText getCardNumberInput(UmsBankListActivity activity) {
		return activity.cardNumberInput;
	}

	public static RelativeLayout getIdLayout(UmsBankListActivity activity) {
		return activity.idLayout;
	}

	public static void refreshCardList(UmsBankListActivity activity) {
		activity.populateCardList();
	}

	public static RelativeLayout getNameLayout(UmsBankListActivity activity) {
		return activity.nameLayout;
	}

	/**
	 * Rebuilds the rows from scratch: shows the list, hides the form and drops old rows, then adds
	 * one BankCardItemView per cardDetails entry in order. Row index i therefore matches
	 * cardDetails index i, which selectCardByNumber relies on.
	 */
	private void populateCardList() {
		cardListLayout.setVisibility(View.VISIBLE);
		addCardLayout.setVisibility(View.GONE);
		cardListLayout.removeAllViews();

		// The 10-card cap: at 9 cards the add button is visible, and at 10 or more it is hidden.
		int cardCount = ResponseParser.cardDetails.size();
		if (cardCount < 10) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
		}

		for (int i = 0; i < cardCount; i++) {
			BankCardItemView cardItem = new BankCardItemView(this);
			// Each row gets a freshly generated id, not its card number; selectCardByNumber
			// matches rows by this id.
			cardItem.cardId = Utils.generateId();
			cardListLayout.addView(cardItem);
			cardItem.listener = this;

			String rawNumber = ResponseParser.cardDetails.get(i).getMobile();
			// Keeps the first 6 and last 2 characters with eight asterisks between, so
			// 6222021234567890 becomes 622202********90. A value shorter than 6 characters makes
			// substring throw.
			String maskedNumber = rawNumber.substring(0, 6)
					+ "********"
					+ rawNumber.substring(rawNumber.length() - 2,
							rawNumber.length());
			String balance = ResponseParser.cardDetails.get(i).getBalance();
			String status = ResponseParser.cardDetails.get(i).getStatus();
			cardItem.setData(maskedNumber, balance, status);
		}
	}

	@Override
	public void onDone() {
		dialog = new Dialog(this, Utils.getResId(Utils.resContext, "style", "umspay_mydialog"));
		View dialogView = LayoutInflater.from(this).inflate(
				Utils.getResId(Utils.resContext, "layout", "umspay_dialog_yn"), null);
		this.dialog.setContentView(dialogView);

		Button yesButton = (Button) dialogView.findViewById(Utils.getResId(
				Utils.resContext, "id", "bt_yes"));
		Button continueButton = (Button) dialogView.findViewById(Utils.getResId(
				Utils.resContext, "id", "bt_no1"));
		Button dismissButton = (Button) dialogView.findViewById(Utils.getResId(
				Utils.resContext, "id", "bt_no2"));
		TextView dialogTitle = (TextView) dialogView.findViewById(Utils
				.getResId(Utils.resContext, "id", "tv_tishi"));
		LinearLayout twoButtonLayout = (LinearLayout) dialogView
				.findViewById(Utils.getResId(Utils.resContext, "id",
						"shuang"));
		RelativeLayout oneButtonLayout = (RelativeLayout) dialogView
				.findViewById(Utils.getResId(Utils.resContext, "id", "dan"));

		dialogTitle.setText("银行卡绑定成功");
		// With fewer than 10 cards after binding, the two-button layout offers to continue adding
		// or to return to the list. At the cap, only the single dismiss button is shown, because
		// no more cards can be added.
		if (ResponseParser.cardDetails.size() < 10) {
			oneButtonLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.VISIBLE);
			yesButton.setText("继续添加");
			continueButton.setText("返回列表");
			yesButton.setOnClickListener(new ContinueAddListener(this));
			continueButton.setOnClickListener(new BackToListListener(this));
		} else {
			twoButtonLayout.setVisibility(View.GONE);
			oneButtonLayout.setVisibility(View.VISIBLE);
			dismissButton.setOnClickListener(new DismissDialogListener(this));
		}

		this.dialog.show();
	}

	@Override
	public void onViewClicked(View clickedView) {
		// Removes only the clicked row view. The add-button rule is re-checked against the current
		// size of ResponseParser.cardDetails, not against the number of rows left.
		cardListLayout.removeView(clickedView);
		int remainingCount = ResponseParser.cardDetails.size();
		if (remainingCount < 10) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds the row whose generated cardId equals the argument. Its position is also its
	 * cardDetails index, so it is stored in CardSelection.selectedIndex and that entry's getMobile
	 * value goes to the row's unbind dialog. Nothing happens if the list is empty or no row
	 * matches.
	 */
	@Override
	public void selectCardByNumber(String cardNumber) {
		if (cardListLayout != null && cardListLayout.getChildCount() > 0) {
			int itemCount = cardListLayout.getChildCount();
			for (int i = 0; i < itemCount; i++) {
				BankCardItemView cardItem = (BankCardItemView) cardListLayout
						.getChildAt(i);
				if (cardItem.cardId.equals(cardNumber)) {
					CardSelection.selectedIndex = i;
					cardItem.showUnbindDialog(ResponseParser.cardDetails.get(i)
							.getMobile());
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While the add form is visible, back returns to the list instead of leaving. It restores
		// the title and add button and hides the keyboard for all three inputs.
		if (addCardLayout.isShown()) {
			addButton.setVisibility(View.VISIBLE);
			cardListLayout.setVisibility(View.VISIBLE);
			addCardLayout.setVisibility(View.GONE);
			titleText.setText("银行卡管理");
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(
					cardNumberInput.getWindowToken(), 0);
			inputManager.hideSoftInputFromWindow(
					idNumberInput.getWindowToken(), 0);
			inputManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
		} else if (AppState.backStack.size() > 0) {
			super.onBackPressed();
		} else {
			super.onBackPressed();
		}
		// Runs after every branch, so the rows and the add-button rule are re-applied.
		populateCardList();
	}

	@Override
	public void onClick(View clickedView) {
		// btn_home is the title-bar add button; it switches to the add form with the card number
		// cleared.
		if (clickedView.getId() == Utils.getResId(Utils.resContext, "id",
				"btn_home")) {
			cardNumberInput.setText("");
			titleText.setText("银行卡添加");
			// Without a stored ID number, the user must type name and ID. With one, both fields
			// are filled from UserSession and their rows hidden, so nameInput.isShown() is false
			// and the submit checks below skip them.
			if (UserSession.userInfo.getIdNumber() == null
					|| UserSession.userInfo.getIdNumber().equals("")) {
				idNumberInput.setText("");
				nameInput.setText("");
				idNumberInput.setEnabled(true);
				nameInput.setEnabled(true);
				idLayout.setVisibility(View.VISIBLE);
				nameLayout.setVisibility(View.VISIBLE);
			} else {
				idNumberInput.setText(UserSession.userInfo.getIdNumber());
				nameInput.setText(UserSession.userInfo.getRealName());
				idNumberInput.setEnabled(false);
				nameInput.setEnabled(false);
				idLayout.setVisibility(View.GONE);
				nameLayout.setVisibility(View.GONE);
			}
			addButton.setVisibility(View.GONE);
			cardListLayout.setVisibility(View.GONE);
			addCardLayout.setVisibility(View.VISIBLE);
		} else if (clickedView.getId() == Utils.getResId(
				Utils.resContext, "id", "ig_btn_icon12")) {
			// Submit path: spaces are removed from the card number first, so 6222 0212 3456 7890
			// counts as 16 characters, and fewer than 15 is rejected. Each failed check shows one
			// toast and stops.
			String idNumber = idNumberInput.getText().toString();
			String realName = nameInput.getText().toString();
			String cardNumber = cardNumberInput.getText().toString()
					.replace(" ", "");
			if ("".equals(cardNumber)) {
				Toast.makeText(this, "请输入您的银行卡号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (cardNumber.length() < 15) {
				Toast.makeText(this, "银行卡号格式有误", Toast.LENGTH_SHORT).show();
				return;
			}
			// Name and ID are validated only when the name field is visible; when hidden, they
			// carry the session values set by the add click.
			if (nameInput.isShown()) {
				if ("".equals(realName)) {
					Toast.makeText(this, "请输入您的真实姓名", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (!MainActivity.isChineseName(realName)) {
					Toast.makeText(this, "您输入的真实姓名格式有误",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if ("".equals(idNumber)) {
					Toast.makeText(this, "请输入您的身份证号码", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (!MainActivity.isValidIdNumber(idNumber)) {
					Toast.makeText(this, "您所输入的身份证号码格式有误",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// The query gets an empty second argument and a true flag; the task holds this
			// activity as its session.
			CardQueryTask queryTask = new CardQueryTask(cardNumber, "", true,
					realName, idNumber);
			queryTask.session = this;
			queryTask.execute(new Integer[0]);
		} else if (clickedView.getId() == Utils.getResId(
				Utils.resContext, "id", "btn_back")) {
			onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Utils.getResId(Utils.resContext, "layout",
				"umspay_banklist"));
		// Shared static references that other classes read to reach the current screen.
		AppState.currentActivity = this;
		AppState.currentContext = this;
		RelativeLayout titleBar = (RelativeLayout) findViewById(Utils
				.getResId(Utils.resContext, "id", "re_main_log"));
		backButton = (Button) titleBar.findViewById(Utils
				.getResId(Utils.resContext, "id", "btn_back"));
		titleText = (TextView) titleBar.findViewById(Utils
				.getResId(Utils.resContext, "id", "top_title"));
		logoImage = (ImageView) titleBar.findViewById(Utils
				.getResId(Utils.resContext, "id", "ig_main_log1"));
		addButton = (Button) titleBar.findViewById(Utils
				.getResId(Utils.resContext, "id", "btn_home"));
		addButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("银行卡管理");
		logoImage.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		addButton.setBackgroundResource(Utils.getResId(Utils.resContext,
				"drawable", "umspay_btn_add_card"));
		cardListLayout = (LinearLayout) findViewById(Utils.getResId(
				Utils.resContext, "id", "list_Layout"));
		addCardLayout = (LinearLayout) findViewById(Utils.getResId(
				Utils.resContext, "id", "re_addcardtwo"));
		submitButton = (Button) findViewById(Utils.getResId(Utils.resContext, "id",
				"ig_btn_icon12"));
		submitButton.setOnClickListener(this);
		idLayout = (RelativeLayout) findViewById(Utils.getResId(Utils.resContext,
				"id", "re_et_add_shenf"));
		nameLayout = (RelativeLayout) findViewById(Utils.getResId(Utils.resContext,
				"id", "re_et_add_xingm"));
		idNumberInput = (EditText) findViewById(Utils.getResId(
				Utils.resContext, "id", "et_add_shenf"));
		nameInput = (EditText) findViewById(Utils.getResId(Utils.resContext, "id",
				"et_add_xingm"));
		cardNumberInput = (EditText) findViewById(Utils.getResId(Utils.resContext,
				"id", "et_add_card"));
		cardNumberInput.addTextChangedListener(new CardNumberWatcher(this));
		// Builds the first rows in the same way as populateCardList, but without toggling layouts
		// or clearing the list first.
		int existingCardCount = ResponseParser.cardDetails.size();
		if (existingCardCount < 10) {
			addButton.setVisibility(View.VISIBLE);
		} else {
			addButton.setVisibility(View.GONE);
		}
		for (int i = 0; i < existingCardCount; i++) {
			BankCardItemView cardItem = new BankCardItemView(this);
			cardItem.cardId = Utils.generateId();
			cardListLayout.addView(cardItem);
			cardItem.listener = this;
			String rawNumber = ResponseParser.cardDetails.get(i)
					.getMobile();
			String maskedNumber = rawNumber.substring(0, 6)
					+ "********"
					+ rawNumber.substring(rawNumber.length() - 2,
							rawNumber.length());
			String balance = ResponseParser.cardDetails.get(i)
					.getBalance();
			String status = ResponseParser.cardDetails.get(i).getStatus();
			cardItem.setData(maskedNumber, balance, status);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-pointing the shared fields on resume keeps them on this activity after returning from
		// another screen.
		AppState.currentActivity = this;
		AppState.currentContext = this;
	}
}
