/*
 * Drives the payment screen: it shows the merchant order summary and lets the user pay either by
 * typing a card number and reserved phone number or, after logging in, by swiping a card. onCreate
 * restores saved card lists and credentials from SharedPreferences, and initViews must run before
 * bindListeners because bindListeners uses the views that initViews looks up. Every click arrives
 * at onClick, which routes by resource id. The next-step button's label and isSwipeMode choose
 * between login, swipe and typed-card checks, and each path ends in a LoginTask or a
 * CardQueryTask. State is shared through static fields here and in AppState, UserSession and
 * ResponseParser, and LoginTask reports back through onComplete, which redraws the login view.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.Base64Codec;
import com.lanvilio.umspay.other.CardItemClickListener;
import com.lanvilio.umspay.other.CardListAdapter;
import com.lanvilio.umspay.other.CardNumberFocusListener;
import com.lanvilio.umspay.other.PayCardNumberWatcher;
import com.lanvilio.umspay.other.CardQueryTask;
import com.lanvilio.umspay.other.LoginCallback;
import com.lanvilio.umspay.other.ClearButtonWatcher;
import com.lanvilio.umspay.other.FocusClearListener;
import com.lanvilio.umspay.other.LoginTask;
import com.lanvilio.umspay.other.PayTypePickerListener;
import com.lanvilio.umspay.other.PhoneFocusListener;
import com.lanvilio.umspay.other.PhoneTextWatcher;
import com.lanvilio.umspay.other.ResponseParser;
import com.lanvilio.umspay.other.SpacedNumberWatcher;
import com.lanvilio.umspay.other.UiTimerTask;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.swipe.SwipeCardActivity;
import com.lanvilio.umspay.user.adpater.UmsUser;
import com.lanvilio.umspay.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.regex.Pattern;

public class MainActivity extends Activity implements View.OnClickListener, LoginCallback {

	/**
	 * Account and password filled from the "uu_and_mm" preferences in onCreate and overwritten
	 * with the typed values when a login is submitted.
	 */
	private String userAccount;
	private String userPassword;
	private TextView merchantText;
	private TextView moneyText;
	private TextView merchantNumberText;
	private TextView timeText;
	private TextView descText;
	private ImageView showHideInfoIcon;
	private LinearLayout hideInfoLayout;
	private Button payTypeButton;
	private RelativeLayout mainLayout;
	private Button backButton;
	private Button nextStepButton;
	private RelativeLayout inputCardLayout;
	private LinearLayout loginLayout;
	private LinearLayout noLoginLayout;
	private LinearLayout nameInfoLayout;
	private LinearLayout rememberPasswordLayout;
	private CheckBox rememberPasswordCheckBox;
	private ImageButton clearAccountButton;
	private EditText cardNumberInput;
	private ImageView inputClearIcon;
	private ImageView clearPhoneIcon;
	private EditText phoneInput;
	private EditText loginAccountInput;
	private Button passwordButton;
	private ImageButton changeAccountButton;
	private EditText nameInput;
	private EditText idNumberInput;
	private TextView loginAccountText;
	private EditText swipedCardNumber;
	private ImageButton supportBankButton;
	private ImageButton clickSwipeButton;
	private TextView forgetPasswordText;
	private TextView registText;
	/**
	 * Static, so it outlives this instance; onCreate replaces it with a new adapter on every
	 * creation, before initViews attaches it to the list view.
	 */
	public static CardListAdapter cardAdapter;
	private ListView localCardList;
	SharedPreferences localCardPrefs;
	/**
	 * Static lists filled from the "localcard" preferences on each onCreate. Loading appends
	 * rather than replaces, so onDestroy must clear them or the next creation would hold
	 * duplicates.
	 */
	public static ArrayList<String> cardTexts = new ArrayList<String>();
	public static ArrayList cardNumbers = new ArrayList();
	/**
	 * Used when the typed card field holds a masked number containing '*'. While it is null, the
	 * typed number must be 15 to 19 characters long.
	 */
	public String defaultCardNumber;
	/**
	 * Once set by a next-step click, it stays set, so later clicks in input mode skip reading the
	 * card field.
	 */
	public String selectedCardNumber;
	/**
	 * Labels shown in the pay-type drop-down popup.
	 */
	private String[] payTypeNames = { "银行卡号支付", "刷卡支付" };
	/**
	 * The next-step button's text doubles as state: onClick compares it with loginLabel to decide
	 * whether a click means "log in".
	 */
	private String loginLabel = "登录";
	private String nextLabel = "下一步";
	/**
	 * True after updateLoginView runs, whether or not the user is logged in. False after
	 * showInputCardMode.
	 */
	private boolean isSwipeMode = false;
	/**
	 * Set only while the not-logged-in form is shown, so that onResume re-runs updateLoginView,
	 * for example once a login has happened elsewhere.
	 */
	boolean pendingRefresh = false;
	private Button homeButton;

	/**
	 * Static accessors like this one expose private views and fields to code outside the class
	 * that is handed this activity.
	 */
	public static Button getPayTypeButton(MainActivity activity) {
		return activity.payTypeButton;
	}

	public static EditText getCardNumberInput(MainActivity activity) {
		return activity.cardNumberInput;
	}

	public static ImageButton getClearAccountButton(MainActivity activity) {
		return activity.clearAccountButton;
	}

	public static ImageView getInputClearIcon(MainActivity activity) {
		return activity.inputClearIcon;
	}

	public static LinearLayout getHideInfoLayout(MainActivity activity) {
		return activity.hideInfoLayout;
	}

	/**
	 * Builds the "cardnumber" preference value: each stored number is passed through
	 * Base64Codec.encode and followed by a comma, so the result always ends in a comma. An empty
	 * list gives an empty string, and a null list gives null.
	 */
	public static String encodeCardNumbers() {
		if (cardNumbers != null) {
			StringBuffer sb = new StringBuffer();
			Iterator localIterator = cardNumbers.iterator();
			while (true) {
				if (!localIterator.hasNext())
					return sb.toString();
				sb.append(String.valueOf(String.valueOf(Base64Codec.encode(
						((String) localIterator.next()).getBytes(), 0))) + ",");
			}
		}
		return null;
	}

	/**
	 * Reverses encodeCardNumbers. It splits on commas, which drops the trailing empty piece,
	 * decodes each piece and appends it to the static list. It returns null for null or empty
	 * input.
	 */
	private ArrayList loadCardNumbers(String s) {
		if ((!"".equals(s)) && (s != null)) {
			String[] arrayOfString = s.split(",");
			int i = 0;
			int j = arrayOfString.length;
			while (true) {
				if (i >= j) {
					return cardNumbers;
				}
				String str = new String(Base64Codec.decode(arrayOfString[i], 0));
				cardNumbers.add(str);
				i += 1;
			}
		}
		return null;
	}

	public static void showCardList(MainActivity activity) {
		activity.showCardListView();
	}

	/**
	 * The whole string must match: "1", one character from the class, then exactly nine digits,
	 * which makes 11 characters in all. A null argument yields false.
	 */
	public static boolean isMobileNumber(String number) {
		return number != null
				&& Pattern
						.compile("^(1[3,4,5,8])\\d{9}$").matcher(number)
						.matches();
	}

	public static String[] getPayTypeNames(MainActivity activity) {
		return activity.payTypeNames;
	}

	public static EditText getPhoneInput(MainActivity activity) {
		return activity.phoneInput;
	}

	public static ImageView getClearPhoneIcon(MainActivity activity) {
		return activity.clearPhoneIcon;
	}

	/**
	 * Joins the card texts with a trailing comma after each item, for example ["a","b"] gives
	 * "a,b,". It returns an empty string for an empty list and null for a null list.
	 */
	public static String joinCardTexts() {
		if (cardTexts != null) {
			StringBuffer sb = new StringBuffer();
			Iterator localIterator = cardTexts.iterator();
			while (true) {
				if (!localIterator.hasNext())
					return sb.toString();
				String str = (String) localIterator.next();
				sb.append(String.valueOf(str) + ",");
			}

		}
		return null;
	}

	/**
	 * Appends each comma-separated piece to the static cardTexts. It leaves the list untouched and
	 * returns null when the stored value is null or empty.
	 */
	private ArrayList parseCardTexts(String str) {
		if ((!"".equals(str)) && (str != null)) {
			String[] arrayOfString = str.split(",");
			int i = arrayOfString.length;
			int j = 0;
			while (true) {
				if (j >= i) {
					break;
				}
				String localString = arrayOfString[j];
				cardTexts.add(localString);
				j += 1;
			}
			return cardTexts;
		}
		return null;
	}

	public static void hideCardList(MainActivity activity) {
		activity.hideCardListView();
	}

	/**
	 * Requires the entire string to match: word characters, "@", a domain, then at least one
	 * dot-separated part. Null yields false.
	 */
	public static boolean isValidEmail(String email) {
		if (email == null)
			return false;
		return Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches();
	}

	public static EditText getSwipedCardNumber(MainActivity activity) {
		return activity.swipedCardNumber;
	}

	public static ImageView getShowHideInfoIcon(MainActivity activity) {
		return activity.showHideInfoIcon;
	}

	public static void switchToInputMode(MainActivity activity) {
		activity.showInputCardMode();
	}

	/**
	 * Checks an 18-character ID shape: six digits starting 1 to 9, a four-digit year starting 1 to
	 * 9, a two-digit month and day, then four digits or three digits plus X. For example, 110105
	 * 1990 01 01 1234 written without spaces matches.
	 */
	public static boolean isValidIdNumber(String idno) {
		return Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$").matcher(idno).matches();
	}

	public static EditText getLoginAccountInput(MainActivity activity) {
		return activity.loginAccountInput;
	}

	/**
	 * Persists both static lists into the "localcard" preferences through the shared AppState
	 * context. commit writes them synchronously before the method returns.
	 */
	public static void saveLocalCards() {
		Context localContext = AppState.activityContext;
		SharedPreferences.Editor lEditor = localContext.getSharedPreferences(
				"localcard", 0).edit();
		lEditor.putString("cardnumber", encodeCardNumbers());
		lEditor.putString("cardtext", joinCardTexts());
		lEditor.commit();
	}

	public static void refreshLoginView(MainActivity activity) {
		activity.updateLoginView();
	}

	/**
	 * Each character must lie in the CJK ideograph range 一 to 龥. The loop stops at the first one
	 * outside it. An empty string passes, because no character fails.
	 */
	public static boolean isChineseName(String str) {
		boolean isChinese = true;
		char[] charArray = str.toCharArray();
		for (char charecter : charArray) {
			if (!String.valueOf(charecter).matches("[一-龥]")) {
				isChinese = false;
				break;
			}
		}
		return isChinese;
	}

	/**
	 * Input mode shows only the card-number form, and the next-step label tells onClick to run the
	 * typed-card checks.
	 */
	private void showInputCardMode() {
		isSwipeMode = false;
		nextStepButton.setText(nextLabel);
		loginLayout.setVisibility(View.GONE);
		noLoginLayout.setVisibility(View.INVISIBLE);
		inputCardLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Picks between the logged-in swipe form and the login form, based on AppState.loggedIn.
	 */
	private void updateLoginView() {
		isSwipeMode = true;
		if (AppState.loggedIn) {
			nextStepButton.setText(nextLabel);
			String usrAccount = UserSession.user.getAccount();
			// 邮箱或手机号账户只显示首尾部分
			if ((!isValidEmail(usrAccount)) && (!isMobileNumber(usrAccount)))
				loginAccountText.setText(usrAccount);
			else {
				loginAccountText.setText(String.valueOf(String.valueOf(usrAccount
						.substring(0, 3))
						+ "****")
						+ usrAccount.substring(usrAccount.length() - 4));
			}
			loginLayout.setVisibility(View.VISIBLE);
			noLoginLayout.setVisibility(View.INVISIBLE);
			inputCardLayout.setVisibility(View.GONE);
			pendingRefresh = false;
			// A null or empty real name means the identity fields must be shown and checked before
			// a swipe payment.
			if (("".equals(UserSession.user.getRealName()))
					|| (UserSession.user.getRealName() == null))
				nameInfoLayout.setVisibility(View.VISIBLE);
			else
				nameInfoLayout.setVisibility(View.GONE);
			// A logged-in user is sent straight to the swipe screen.
			startSwipeCard();
			return;
		}
		// Not logged in: show the login form with the login label so the next click submits
		// credentials, and let onResume retry the refresh.
		pendingRefresh = true;
		nextStepButton.setText(loginLabel);
		loginLayout.setVisibility(View.GONE);
		noLoginLayout.setVisibility(View.VISIBLE);
		inputCardLayout.setVisibility(View.GONE);
		loginAccountInput.setText("");
		passwordButton.setText("");
	}

	private void startSwipeCard() {
		// The previous swiped number is cleared first, so a stale value cannot be submitted after
		// returning.
		swipedCardNumber.setText("");
		Intent localIntent = new Intent(this, SwipeCardActivity.class);
		startActivity(localIntent);
		return;
	}

	/**
	 * The list is shown only when the adapter exists and has at least one row, so an empty card
	 * list never appears.
	 */
	private void showCardListView() {
		if ((cardAdapter != null) && (cardAdapter.getCount() > 0))
			localCardList.setVisibility(View.VISIBLE);
	}

	private void hideCardListView() {
		localCardList.setVisibility(View.GONE);
	}

	/**
	 * 初始化布局View
	 */
	protected void initViews() {

		// Resource ids are resolved by name through Utils.getResId against Utils.resPackage rather
		// than through compiled R constants. Every view lookup and id comparison in this class
		// depends on that package being set.
		this.merchantText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "tv_merchant"));
		this.moneyText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "tv_money"));
		this.merchantNumberText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "tv_mernumber"));
		this.timeText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "tv_time"));
		this.descText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "tv_desc"));
		this.showHideInfoIcon = (ImageView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "show_hide_info"));
		this.hideInfoLayout = (LinearLayout) findViewById(Utils.getResId(
				Utils.resPackage, "id", "hide_info"));
		this.inputCardLayout = (RelativeLayout) findViewById(Utils.getResId(
				Utils.resPackage, "id", "input_card_layout"));
		this.loginLayout = (LinearLayout) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swip_card_login_layout"));
		this.noLoginLayout = (LinearLayout) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swip_card_nologin_layout"));
		this.nameInfoLayout = (LinearLayout) findViewById(Utils.getResId(
				Utils.resPackage, "id", "name_info"));
		this.nameInput = (EditText) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_name"));
		this.idNumberInput = (EditText) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_idno"));
		this.rememberPasswordLayout = (LinearLayout) findViewById(Utils
				.getResId(Utils.resPackage, "id", "swipe_remenber_password"));
		this.rememberPasswordCheckBox = (CheckBox) findViewById(Utils
				.getResId(Utils.resPackage, "id", "remberpw_checkbox"));
		this.clearAccountButton = (ImageButton) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_user_xx"));
		// Fills the order summary from UserSession.merchantOrder, which must already be set when
		// this activity is created.
		this.merchantText.setText(UserSession.merchantOrder.getMerchantName());
		this.moneyText.setText(AppConfig.formatAmount(UserSession.merchantOrder
				.getAmount()));
		this.merchantNumberText.setText(UserSession.merchantOrder.getMerchantNumber());
		this.timeText.setText(Utils.formatTime(UserSession.merchantOrder
				.getOrderTime()));
		this.descText.setText(UserSession.merchantOrder.getDescription());
		this.rememberPasswordCheckBox.setChecked(true);
		this.localCardList = (ListView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "local_cardnumber"));
		// cardAdapter must be constructed before this call; onCreate does that just before
		// initViews.
		this.localCardList.setAdapter(cardAdapter);
		this.cardNumberInput = (EditText) findViewById(Utils.getResId(
				Utils.resPackage, "id", "input_card_num"));
		this.phoneInput = (EditText) findViewById(Utils.getResId(
				Utils.resPackage, "id", "input_phone_num"));
		this.loginAccountInput = (EditText) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_login_account"));
		this.passwordButton = (Button) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_login_password"));
		this.loginAccountText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "login_account"));
		this.swipedCardNumber = (EditText) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_get_card_number"));
		this.changeAccountButton = (ImageButton) findViewById(Utils.getResId(
				Utils.resPackage, "id", "change_account"));
		this.supportBankButton = (ImageButton) findViewById(Utils.getResId(
				Utils.resPackage, "id", "input_support_bank"));
		this.clickSwipeButton = (ImageButton) findViewById(Utils.getResId(
				Utils.resPackage, "id", "click_swipe"));
		this.inputClearIcon = (ImageView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "input_clear"));
		this.clearPhoneIcon = (ImageView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "input_clear_phone"));
		this.forgetPasswordText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_forget_password"));
		this.registText = (TextView) findViewById(Utils.getResId(
				Utils.resPackage, "id", "swipe_regist"));
		this.cardNumberInput.addTextChangedListener(new PayCardNumberWatcher(
				this));
		// The screen always starts in typed-card mode.
		showInputCardMode();
	}

	/**
	 * Must run after initViews, because most of the views it wires are looked up there.
	 */
	protected void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.homeButton.setOnClickListener(this);
		this.nextStepButton.setOnClickListener(this);
		this.payTypeButton.setOnClickListener(this);
		this.showHideInfoIcon.setOnClickListener(this);
		this.forgetPasswordText.setOnClickListener(this);
		this.registText.setOnClickListener(this);
		this.rememberPasswordLayout.setOnClickListener(this);
		this.clearAccountButton.setOnClickListener(this);
		this.cardNumberInput
				.setOnFocusChangeListener(new CardNumberFocusListener(this));
		this.changeAccountButton.setOnClickListener(this);
		this.inputClearIcon.setOnClickListener(this);
		this.clearPhoneIcon.setOnClickListener(this);
		this.passwordButton.setOnClickListener(this);
		this.supportBankButton.setOnClickListener(this);
		this.clickSwipeButton.setOnClickListener(this);
		this.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		this.phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
		this.localCardList.setOnItemClickListener(new CardItemClickListener(this));
		this.swipedCardNumber.addTextChangedListener(new SpacedNumberWatcher(this));
		this.loginAccountInput.addTextChangedListener(new ClearButtonWatcher(this));
		// The account clear button starts hidden; the ClearButtonWatcher attached above is given
		// this activity along with the account field.
		this.clearAccountButton.setVisibility(View.GONE);
		this.loginAccountInput.setOnFocusChangeListener(new FocusClearListener(this));
	}

	@Override
	public void onComplete() {
		updateLoginView();
	}

	@Override
	public void onBackPressed() {
		AppState.showDialog(
				Utils.getResId(Utils.resPackage, "layout",
						"umspay_dialog_red"),
				"确定放弃本次支付并返回商户吗?", true,
				"exituser");
	}

	@Override
	public void onClick(View view) {
		// 执行返回操作
		if (view.getId() == Utils.getResId(Utils.resPackage, "id",
				"btn_back")) {
			this.onBackPressed();
		}
		// 执行返回到支付方式操作
		if (view.getId() == Utils.getResId(Utils.resPackage, "id",
				"btn_home")) {
			// The home button leads to UmsUser when logged in and to UmsUserMode otherwise.
			if (AppState.loggedIn == true) {
					Intent intent = new Intent(MainActivity.this, UmsUser.class);
					startActivity(intent);
			} else {
					Intent intent = new Intent(MainActivity.this, UmsUserMode.class);
					startActivity(intent);
				}
		}
			
		// 展开订单摘要详细信息
		if (view.getId() == Utils.getResId(Utils.resPackage, "id",
				"show_hide_info")) {
			hideInfoLayout.setVisibility(View.VISIBLE);
			showHideInfoIcon.setVisibility(View.GONE);
			// Shows the hidden order details, and UiTimerTask is run 3000 ms later on a separate
			// Timer thread.
			new Timer().schedule(new UiTimerTask(this), 3000L);
		}

		// 切换记住密码选项
		if (view.getId() == Utils.getResId(Utils.resPackage, "id",
				"swipe_remenber_password")) {
			// The whole row toggles the checkbox, so tapping the label works as well as tapping
			// the box.
			if (rememberPasswordCheckBox.isChecked())
				rememberPasswordCheckBox.setChecked(false);
			else
				rememberPasswordCheckBox.setChecked(true);
		}

		// 选择支付方式
		if (view.getId() == Utils.getResId(Utils.resPackage, "id",
				"sp_select_paytype")) {
			payTypeButton.setBackgroundResource(Utils.getResId(
					Utils.resPackage, "drawable",
					"umspay_paytype_bg"));
			// The padding is set again after the background change, matching the 23-pixel left
			// padding applied in onCreate.
			payTypeButton.setPadding(23, 0, 0, 0);
			ListView widgetListView = new ListView(this);
			widgetListView.setBackgroundResource(Utils.getResId(
					Utils.resPackage, "drawable",
					"umspay_select_paytype_bg"));
			
			widgetListView.setAdapter(new ArrayAdapter(this, Utils.getResId(
					Utils.resPackage, "layout",
					"umspay_paytype_item"), Utils.getResId(
					Utils.resPackage, "id",
					"paytype_text"), this.payTypeNames));

			widgetListView
					.setDivider(new ColorDrawable(
							getResources()
									.getColor(
											Utils.getResId(
															Utils.resPackage,
															"color",
															"umspay_text_color"))));
			widgetListView.setDividerHeight(1);
			// The popup is as wide as the pay-type button and its height is -2 (wrap content). It
			// is focusable and anchored just below the button, and PayTypePickerListener receives
			// it along with the activity.
			PopupWindow popupWindow = new PopupWindow(widgetListView,
					payTypeButton.getWidth(), -2);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(false);
			popupWindow.showAsDropDown(payTypeButton);
			widgetListView.setOnItemClickListener(new PayTypePickerListener(
					this, popupWindow));
			return;
		}

		// 根据当前页面展示的标签处理操作
		if (view.getId() == Utils.getResId(Utils.resPackage, "id",
				"next_step")) {
			// Marks the shared payment step before any of the three branches runs.
			AppState.payStep = "two";
			// Login branch: the account must be non-empty and the password, taken from the button
			// that the password keyboard fills, must be at least 6 characters. The password is
			// then encrypted with AppConfig.appKey before LoginTask is started.
			if (nextStepButton.getText().toString().trim().equals(loginLabel)) {
				String loginName = loginAccountInput.getText().toString()
						.trim();
				String loginPassword = passwordButton.getText().toString()
						.trim();
				if ("".equals(loginName)) {
					Toast.makeText(this, "请输入用户名", 0).show();
				} else if ("".equals(loginPassword)) {
					Toast.makeText(this,"请输入您的密码", 0).show();
				}else if (loginPassword.length() < 6) {
					Toast.makeText(this,"密码长度有误", 0).show();
				} else {
					userAccount = loginName;
					userPassword = loginPassword;
					String encryPassword = Utils.encrypt(userPassword.getBytes(),AppConfig.appKey.getBytes());
					LoginTask loginTask = new LoginTask(userAccount,encryPassword, rememberPasswordCheckBox.isChecked(), loginPassword);
					// Registering this activity as listener is what routes the result to
					// onComplete.
					loginTask.listener = this;
					loginTask.execute(new Integer[0]);
				}
			}else if (isSwipeMode) {

				String realName = nameInput.getText().toString();
				String idNumber = idNumberInput.getText().toString();

				if (nameInfoLayout.isShown()) {
					if ("".equals(realName)) {
						Toast.makeText(this, "请输入您的真实姓名",Toast.LENGTH_SHORT).show();
						return;
					}
					if (!isChineseName(realName)) {
						Toast.makeText(this, "您输入的真实姓名格式有误",Toast.LENGTH_SHORT).show();
						return;
					}
					if ("".equals(idNumber)) {
						Toast.makeText(this, "请输入您的身份证号码",Toast.LENGTH_SHORT).show();
						return;
					}else if (!isValidIdNumber(idNumber)) {
						Toast.makeText(this, "您所输入的身份证号码格式有误",Toast.LENGTH_SHORT).show();
						return;
					}
				}

				String swipedNumber = swipedCardNumber.getText().toString().trim();
				if ("".equals(swipedNumber)) {
					Toast.makeText(this, "点击\"点击刷卡\"按钮，再刷卡", Toast.LENGTH_SHORT).show();
				}else {
					this.selectedCardNumber = swipedNumber;
					AppState.cardNumber = AppState.currentCard;
					// With fewer than 10 entries in cardDetails, the current card is queried
					// directly. At 10 or more, only a card that AppState.isCardBound accepts is
					// queried, through AppState.boundCard; any other card gets the binding-limit
					// dialog tagged "gotouser".
					int detailsSize = ResponseParser.cardDetails.size();
					if (detailsSize < 10) {
						CardQueryTask cardQueryTask = new CardQueryTask(AppState.currentCard,AppState.payType, true, realName, idNumber);
						cardQueryTask.execute(new Integer[0]);
						if (nameInfoLayout.isShown()) {
							nameInput.setText("");
							idNumberInput.setText("");
						}
						// Fields are cleared once the query task is started, so a second tap needs
						// a fresh swipe.
						swipedCardNumber.setText("");
					} else {
					   if (AppState.isCardBound(AppState.currentCard)) {
						CardQueryTask cardQueryTask2 = new CardQueryTask(AppState.boundCard,AppState.payType, true, realName, idNumber);
						cardQueryTask2.execute(new Integer[0]);
						if (nameInfoLayout.isShown()) {
							nameInput.setText("");
							idNumberInput.setText("");
						}
						swipedCardNumber.setText("");
					} else {
						AppState.showDialog(Utils.getResId(Utils.resPackage,"layout",
										"umspay_dialog"),
										"为确保支付安全，系统已默认帮您绑卡，目前累计绑卡数量已达上限。欲使用该卡，请进入管理中心解绑其他银行卡。",true,"gotouser");
								}
							}
						}
			} else {

				String fixCardNumber = cardNumberInput.getText().toString()
						.trim().replace(" ", "");
				if ((selectedCardNumber == null) && ("".equals(fixCardNumber))) {
					Toast.makeText(this, "请输入您的银行卡号", 0).show();
				} else {
					if (selectedCardNumber == null) {
						UserSession.cachedCardNumber = null;
						// A '*' beyond index 1 marks a masked number, such as a saved card shown
						// in short form, so defaultCardNumber is used in place of the typed text.
						if (fixCardNumber.indexOf("*") > 1)
							selectedCardNumber = defaultCardNumber;
						else {
							selectedCardNumber = fixCardNumber;
						}
					}
					// The length check applies only when there is no default card, since masked
					// text is not a real number.
					if ((defaultCardNumber == null)
							&& ((fixCardNumber.length() < 15) || (fixCardNumber
									.length() > 19))) {
						Toast.makeText(this, "银行卡号格式有误", 0).show();
					} else {
						String phoneNumber = phoneInput.getText().toString()
								.trim();
						if ("".equals(phoneNumber)) {
							Toast.makeText(this, "请输入您的预留手机号码", 0).show();
						} else if (!isMobileNumber(phoneNumber)) {
							Toast.makeText(this, "请输入有效的手机号码", 0).show();
						} else {
							// Card and phone are stored in AppState before the query starts. The
							// false flag and the empty strings distinguish this query from the
							// swipe queries above.
							AppState.cardNumber = selectedCardNumber;
							AppState.phoneNumber = phoneNumber;
							CardQueryTask cardQueryTask3 = new CardQueryTask(
									selectedCardNumber, "", false, "", "");
							cardQueryTask3.execute(new Integer[0]);
						}
					}
				}
			}
		} else {
			// 执行注册页面操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"swipe_regist")) {
				Intent intent = new Intent(this, UmsRegActivity.class);
				startActivity(intent);
				return;
			}
			// 执行忘记密码页面操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"swipe_forget_password")) {

				Intent intent2 = new Intent(this, UmsForGetPs.class);
				startActivity(intent2);
				return;

			}
			// 执行更换刷卡账户操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"change_account")) {
				// Switching account clears the swipe inputs, the shared login and card state, the
				// parsed response lists and the saved "uu"/"mm" credentials, then redraws. With
				// loggedIn now false, updateLoginView shows the login form.
				if (nameInfoLayout.isShown()) {
					nameInput.setText("");
					idNumberInput.setText("");
				}
				swipedCardNumber.setText("");
				AppState.savedAccount = null;
				AppState.boundCard = null;
				AppState.currentCard = null;
				AppState.loggedIn = false;
				AppState.swipeEnabled = false;
				ResponseParser.cardDetails.clear();
				ResponseParser.orderHistory.clear();
				ResponseParser.orderInfos.clear();
				SharedPreferences.Editor lEditor = getSharedPreferences(
						"uu_and_mm", 0).edit();
				lEditor.putString("uu", "");
				lEditor.putString("mm", "");
				lEditor.commit();
				updateLoginView();
				return;
			}
			
			// 执行清空银行卡号操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"input_clear")) {
				cardNumberInput.setText("");
				return;

			}
			// 执行输入刷卡密码操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"swipe_login_password")) {
				// Opens the password keyboard for the password button, with a maximum of 20
				// characters and the 6-20 hint; its result lands in the button text that the login
				// branch reads.
				Utils.showPasswordKeyboard(
						AppState.activity,
						findViewById(Utils.getResId(Utils.resPackage, "id",
								"swipe_login_password")),
						Utils.getResId(Utils.resPackage, "id",
								"swipe_login_password"),
						20,
						true,
						null,
						null,
						"6-20位密码",
						Utils.getResId(Utils.resPackage, "style",
								"umspay_upomp_bypay_MyDialog"),
						Utils.getResId(Utils.resPackage, "layout",
								"umspay_keyboard_dialog"));
				return;
			}
			// 执行查看支持银行列表操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"input_support_bank")) {
				Intent intent3 = new Intent(this, SustainBankList.class);
				startActivity(intent3);
				return;
			}
			// 执行启动刷卡设备
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"click_swipe")) {
				startSwipeCard();
				return;
			}
			// 执行清空手机号码操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"input_clear_phone")) {
				phoneInput.setText("");
				return;
			}
			// 执行清空登录账户输入操作
			if (view.getId() == Utils.getResId(Utils.resPackage, "id",
					"swipe_user_xx")) {
				loginAccountInput.setText("");
				return;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Window feature requests must come before setContentView.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Utils.getResId(Utils.resPackage, "layout",
				"umspay_bankpay"));
		// Static AppState references point at this instance so that other code can reach the
		// current screen and context.
		AppState.activity = this;
		AppState.activityContext = this;
		AppState.payStep = "two";
		AppState.activities.add(this);
		this.localCardPrefs = getSharedPreferences("localcard", 0);
		// The stored lists are loaded before cardAdapter is built a few lines below.
		parseCardTexts(this.localCardPrefs.getString("cardtext", null));
		loadCardNumbers(this.localCardPrefs.getString("cardnumber", null));
		this.mainLayout = ((RelativeLayout) findViewById(Utils.getResId(
				Utils.resPackage, "id", "re_main_log")));
		this.backButton = ((Button) this.mainLayout.findViewById(Utils
				.getResId(Utils.resPackage, "id", "btn_back")));
		this.homeButton = ((Button) this.mainLayout.findViewById(Utils
				.getResId(Utils.resPackage, "id", "btn_home")));

		this.nextStepButton = ((Button) findViewById(Utils.getResId(
				Utils.resPackage, "id", "next_step")));
		this.payTypeButton = ((Button) findViewById(Utils.getResId(
				Utils.resPackage, "id", "sp_select_paytype")));
		this.payTypeButton.setPadding(23, 0, 0, 0);
		cardAdapter = new CardListAdapter(this);
		this.backButton.setVisibility(View.VISIBLE);
		this.homeButton.setVisibility(View.VISIBLE);
		SharedPreferences localSharedPreferences = getSharedPreferences(
				"uu_and_mm", 0);

		this.userAccount = localSharedPreferences.getString("uu", "");
		this.userPassword = localSharedPreferences.getString("mm", "");
		// A saved password is decoded with Base64Codec and decrypted with a fixed key; an encoding
		// failure is only printed and leaves the stored value in place.
		if ((this.userPassword != null) && (!this.userPassword.equals(""))) {
			try {
				this.userPassword = new String(Utils.decrypt(Base64Codec
						.decode(this.userPassword, 0),
						"012345678901234567891234".getBytes()), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// The static lists are cleared so that the next onCreate does not append the saved cards a
		// second time.
		cardNumbers.clear();
		cardTexts.clear();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The shared references are reset whenever this screen returns to the foreground, and the
		// swiped-number field is refilled from AppState.savedAccount.
		UserSession.cachedCardNumber = null;
		AppState.activity = this;
		AppState.activityContext = this;
		this.swipedCardNumber.setText(AppState.savedAccount);
		// Only the not-logged-in swipe form, where pendingRefresh is true, is re-evaluated here. A
		// logged-in refresh would relaunch the swipe screen on every resume.
		if ((isSwipeMode) && (pendingRefresh))
			updateLoginView();

		// UserSession.user may be null before any login, so the name fields are updated only when
		// a user exists.
		if (UserSession.user != null) {
			if (("".equals(UserSession.user.getRealName()))
					|| (UserSession.user.getRealName() == null))
				nameInfoLayout.setVisibility(View.VISIBLE);
			else
				nameInfoLayout.setVisibility(View.GONE);
		}
		super.onResume();
	}

}
