/*
 * Screen that shows either a list of banks or a list of history entries, chosen by the "flag"
 * extra in the launching intent. In bank mode, each PayBankBean gets a pinyin-initial letter for
 * the side index bar, and the search box filters the list by bank name through afterTextChanged.
 * In history mode, the index bar and search box are hidden and the maps from "historyList" are
 * shown as given. A floating letter TextView is added to the WindowManager in ini_widget and must
 * be removed in onDestroy.
 */
package cn.fenritor.vip.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.pay.adapter.BankHistoryAdapter;
import cn.fenritor.vip.pay.adapter.BankListAdapter;
import cn.fenritor.vip.pay.entity.PayBankBean;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

public class BankListActivity extends BaseAcitivty implements TextWatcher{
	
	private TextView mDialogText;
	private SideBar indexBar;
	private TopView bank_list_topview;
	private TextView nolist;
	private WindowManager mWindowManager;
	private ListView mListView;
	private ClearEditText bank_list_search;
	private BankListAdapter bankListAdapter;
	private BankHistoryAdapter bankHistoryAdapter;
	private View head;
	private boolean doclick=false;
	/*1-银行 2-历史 */
	private int flag;
	private FrameLayout bank_list_search_layout;
	/**
	 * bankInfos is the list as received; contents holds the same beans after their letters are set
	 * and is the unfiltered source for search; searchList is cleared and refilled on each search.
	 */
	private List<PayBankBean> bankInfos =new ArrayList<PayBankBean>();
	private List<PayBankBean> contents = new ArrayList<PayBankBean>();
	private List<PayBankBean> searchList = new ArrayList<PayBankBean>();
	private List<Map<String, Object>> historyList=new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> searchHistoryList=new ArrayList<Map<String, Object>>();
	private String checkBankName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the screen opens, even though the search field is on
		// screen.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list_layout);
		ini_widget();
	}
	/**
	 * 初始化控件
	 */
	public void ini_widget(){
		bank_list_topview = (TopView) findViewById(R.id.bank_list_topview);
		nolist=(TextView)findViewById(R.id.bank_list_nolist);
		bank_list_search=(ClearEditText)findViewById(R.id.bank_list_search);
		mListView = (ListView) findViewById(R.id.bank_list_listview);
		bank_list_search_layout=(FrameLayout)findViewById(R.id.bank_list_search_layout);
		head = LayoutInflater.from(this).inflate(R.layout.city_list_head, null);
		// The header is added before any adapter is set, because older ListView versions reject
		// addHeaderView after setAdapter.
		mListView.addHeaderView(head);
		
		
		indexBar = (SideBar) findViewById(R.id.bank_list_sideBar);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		 mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 // The overlay is marked not focusable and not touchable so the floating letter never
		 // takes input from the list beneath it.
		 WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				 WindowManager.LayoutParams.WRAP_CONTENT,
				 WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				 PixelFormat.TRANSLUCENT);
		 mWindowManager.addView(mDialogText, lp);
		 indexBar.setTextView(mDialogText);
		 init_jump_data();
		bank_list_search.addTextChangedListener(this);
		// When the search box gains focus, only the adapter for the current mode is refreshed; the
		// null checks cover a mode whose list was empty and got no adapter.
		bank_list_search.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				doclick=false;
				if (hasFocus) {
					if (flag==1 && bankListAdapter!=null) {
						bankListAdapter.notifyDataSetChanged();
					}
					if (flag==2 && bankHistoryAdapter!=null) {
						bankHistoryAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	@SuppressLint("NewApi")
	private void init_jump_data() {
		Bundle bundle=getIntent().getExtras();
		if (bundle!=null) {
			/*1-银行 2-历史 */
			flag=bundle.getInt("flag",1);
			checkBankName=bundle.getString("CheckBankName");
			if (1==flag) {
				bankInfos=(List<PayBankBean>)bundle.getSerializable("BankBeanList");
				bank_list_topview.setTitle("银行选择");
				if (bankInfos!=null&&bankInfos.size()>0) {
					for (PayBankBean info : bankInfos) {
						info.setLetter(getPinYinHeadChar(info.getYhmc()));
						contents.add(info);
					}
					setListViewAdapter(contents,checkBankName);
					indexBar.setListView1(mListView);
				}else {
					nolist.setVisibility(View.VISIBLE);
				}
			}else if (2==flag) {
				bank_list_topview.setTitle("历史选择");
				indexBar.setVisibility(View.GONE);
				bank_list_search_layout.setVisibility(View.GONE);
				historyList=(List<Map<String, Object>>)bundle.getSerializable("historyList");
				if (historyList!=null&&historyList.size()>0) {
					setListViewAdapter1(historyList, "");
				}else {
					nolist.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * 设置adapter
	 * @param list
	 * @param bankname 
	 */
	private void setListViewAdapter(List<PayBankBean> list, String bankname) {
			bankListAdapter=new BankListAdapter(this, list,bankname);
			mListView.setAdapter(bankListAdapter);
	}
	
	/**
	 * Shows the history maps unchanged; the second argument is not passed to the adapter.
	 */
	private void setListViewAdapter1(List<Map<String, Object>> list, String time) {
		bankHistoryAdapter=new BankHistoryAdapter(this, list);
		mListView.setAdapter(bankHistoryAdapter);
}
	
	/**
	 * 汉字转拼音首字母。
	 * @param str
	 * @return
	 */
public static String getPinYinHeadChar(String str) {
    		
    		// Builds the initials one character at a time. For a Chinese character, PinyinHelper
    		// returns its readings and the first letter of the first reading is kept; for any
    		// other character, where it returns null, the character is kept as is. For example,
    		// "A中国" becomes "Azg". A null argument throws NullPointerException at str.length().
    		String convert = "";
    		
    		for (int j = 0; j < str.length(); j++) {
    			char word = str.charAt(j);
    			String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
    			if (pinyinArray != null) {
    				convert += pinyinArray[0].charAt(0);
    			} else {
    				convert += word;
    			}
    		}
    		
    		return convert;
    	}




@Override
protected void onDestroy() {
	super.onDestroy();
	// Removes the floating letter view that ini_widget added to the WindowManager; leaving it
	// attached would keep a window tied to a finished activity.
	mWindowManager.removeView(mDialogText);
}




@Override
public void afterTextChanged(Editable s) {
	// Only bank mode (flag 1) reacts to typing; history mode hides the search box, and any other
	// flag falls through the switch.
	switch (flag) {
	case 1:
		// Filtering is a case-sensitive substring match on the bank name, not on the pinyin
		// letters. Typing "建设" keeps only names containing those two characters, and clearing the
		// box restores the full contents list. Each change builds a new adapter.
		if (!s.toString().equals("")) {
					    		    		
			String searchContent = bank_list_search.getText().toString();
			searchList.clear();
					    		    		
			for (int i = 0; i < contents.size();i++) {
				if (contents.get(i).getYhmc().contains(searchContent)) {
					searchList.add(contents.get(i));
				}
			}
			setListViewAdapter(searchList,checkBankName);
		} else {
			setListViewAdapter(contents,checkBankName);
		}
		break;
	}
	
}




/**
 * Left empty; TextWatcher requires it, and all work happens in afterTextChanged.
 */
@Override
public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {
	
}




@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
	
}
	
	
}
