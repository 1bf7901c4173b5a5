/*
 * An AutoCompleteTextView that offers full email addresses while the user types the name part.
 * Each non-blank text change clears the shared suggestion list and refills it with the typed text
 * joined to each suffix from setListStr, or to five built-in domains. It then installs a fresh
 * adapter over that list. isEmailStr separately checks the current text against an address
 * pattern.
 */
package cn.fenritor.android.widget.edittextemail;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailEditText extends AutoCompleteTextView{
	  private ArrayAdapter<String> mAdapter;
	  private Context context;
	  /**
	   * Suggestion list shared by reference with each adapter; setDataList refills it in place.
	   */
	  private List<String> mListObjects=null; 
	  /**
	   * Suffixes set through setListStr; while null, the built-in domains are used.
	   */
	  private List<String> setListObjest=null;
	  
	 public EmailEditText( Context context, AttributeSet attrs ) { 
		 super( context, attrs );
		 this.context = context;
		 init();
	 }
	
	public EmailEditText( Context context ) {
		super( context );
		this.context = context;
		init();
	}
	
	private void init(){
		 mListObjects =new ArrayList<String>(); 
		 // The watcher field is already assigned here, because field initializers run before the
		 // constructor body that calls init.
		 addTextChangedListener(watcher);
		 mAdapter = new EmailAutoCompleteAdapter(context,android.R.layout.simple_spinner_item,mListObjects);
		 setAdapter( mAdapter ); 
	}
	
	public void setListStr( ArrayList<String> setListObjest ){
		// Suffixes are appended to the typed text as they are, so each one needs its own '@'.
		this.setListObjest = setListObjest; 
	} 
	
	  //监听自动完成的内容改变的输入框
	 private TextWatcher watcher = new TextWatcher() {
		 public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		 }
		 
		 public void onTextChanged(CharSequence s, int start, int before, int count) {
			 String enteredText=s.toString(); 

			 // Empty or whitespace-only text leaves the previous suggestions in place.
			 if(!TextUtils.isEmpty(enteredText)&&enteredText.trim().length()>0){ 

				 setDataList(enteredText);
			  } 
		 }

		 public void afterTextChanged(Editable s) {
		 } 
	};
	
	 /**  
	   * 给AutoCompleteTextView提供新的数据集合,这里提供的是动态的  
	   */
	 private void setDataList(String enteredText){ 
	       mListObjects.clear();
	 
	       if(!enteredText.contains("@")){
	    	 if( setListObjest != null ) {
	    		 for( String addStr : setListObjest ) {
	    			 mListObjects.add(enteredText + addStr); 
	    		 }
	    	 }else {
				   mListObjects.add(enteredText+"@qq.com");
			       mListObjects.add(enteredText+"@163.com");
			       mListObjects.add(enteredText+"@yahoo.com");
			       mListObjects.add(enteredText+"@sina.com"); 
			       mListObjects.add(enteredText+"@foxmail.com");
			 }
			 
	      }  
	      //这里构建了一个新的Adapter
	      mAdapter = new EmailAutoCompleteAdapter(context,android.R.layout.simple_spinner_item,mListObjects);
	      // Setting the adapter again makes the view pick up the refilled list.
	      setAdapter(mAdapter);
	 }
 
	 /** 
	 * 判断当前输入的内容是否为邮箱格式
	 * @return
	 */
	 public boolean isEmailStr(){
		 boolean isEmail =false; 
		 String str=""+this.getText(); 
		 if(str.length()>0){ 
			// 检验字符串 
			 Pattern p; 
			 Matcher m;

			 p = Pattern.compile("((([a-zA-Z0-9._-]+)@([a-zA-Z0-9]+)\\.([a-zA-Z0-9]+))|(([a-zA-Z0-9._-]+)@([a-zA-Z0-9]+)\\.([a-zA-Z0-9]+)\\.([a-zA-Z0-9]+)))"); 
			 m = p.matcher(str); 
			 if (m.matches()) { 
				 isEmail=true; 
			 } 
		 }
		 return isEmail;
	 }
	 

	 /**  
	  * AutoCompleteTextView需要数据源来显示列表项，这里提供一个适配器，每个列表项显示文本
	  */
	private class EmailAutoCompleteAdapter extends ArrayAdapter<String>{ 
		  Context context;
		  List<String> mListObjects;
		  public EmailAutoCompleteAdapter(Context context, int textViewResourceId, List<String> mListObjects) {
		    super(context, textViewResourceId,mListObjects);
		    this.context=context;
		    this.mListObjects=mListObjects;
		  }
	  
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) { 
			// A new TextView is built on every call and convertView is not reused; the row text
			// comes from the shared list at position.
			TextView textView=new TextView(context); 
			textView.setTextColor(Color.parseColor("#000000"));
			textView.setTextSize(15); 
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(20, 0, 0, 0); 
			textView.setHeight(AndroidUtils.dip2px(context,35));
			textView.setWidth(AndroidUtils.dip2px(context,100));
			textView.setText(mListObjects.get(position));
			return textView;
		  }
	  
		  @Override
		  public int getCount() { 
		    // The count comes from the shared list, so it follows each refill done by setDataList.
		    return mListObjects.size(); 
		  }
	}
}
