/*
 * Formats an expiry-date field as MM/YY while the user types, and turns the text red when the
 * month or year is out of range. onTextChanged records the new text and length and arms a
 * formatting pass. afterTextChanged then strips the slashes, puts one back after the second digit,
 * validates the result, rewrites the field and moves the cursor. The formatting and enabled flags
 * keep the setText inside afterTextChanged from starting a second pass. beforeTextChanged supplies
 * the previous length used to tell typing from deleting.
 */
package com.lanvilio.umspay.other;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanvilio.umspay.activity.UmsInputPayActivity;

public class ExpiryDateWatcher implements TextWatcher{

	final UmsInputPayActivity activity;
	private int lastLength;
	private int previousLength;
	private int currentLength;
	private boolean formatting;
	private boolean enabled;
	
	private String previousText;

	public ExpiryDateWatcher(UmsInputPayActivity activity){

		this.activity=activity;
		previousLength=0;
		// Starts at -1 so the first length comparison in onTextChanged can never match.
		lastLength=-1;
		currentLength=0;	
	    enabled=true;
	    formatting=false;
	    previousText="";
	}
	
	public void afterTextChanged(Editable edit) {
		if (!formatting) return;
		boolean non_delete=false;
		// Captured before setText, because setText re-enters beforeTextChanged and onTextChanged
		// and overwrites both lengths.
		if (currentLength>previousLength) non_delete=true;
		formatting=false;
		
		String validText="";
		for (int i=0;i<previousText.length();i++){
			if (previousText.toCharArray()[i]!='/') 
				validText+=previousText.toCharArray()[i];
			
		}
		
		String editText="";
		// Puts a slash after the second digit only when more digits follow, so "123" becomes
		// "12/3" while "12" stays as is.
		for (int i=0;i<validText.length();i++){
			editText+=validText.toCharArray()[i];
			if ((i==1)&&(i!=validText.length()-1)) editText+="/";
		}


		int cursorPos = UmsInputPayActivity.getExpiryDateEdit(activity).getSelectionEnd();
		boolean isMonth=false;
		// A raw length of 3 means the third digit was just typed, so the cursor below moves one
		// extra place past the inserted slash.
		if (edit.length()==3) isMonth=true;
		// At 3 or 4 characters only the month is checked, so "13/1" turns red. A full "MM/YY" also
		// needs a year from 12 to 22: "08/15" is black and "08/25" is red.
		if (editText.length()>2&&editText.length()!=5){
			if (Integer.parseInt(editText.substring(0,2))>12||Integer.parseInt(editText.substring(0,2))<1)
				UmsInputPayActivity.getExpiryDateEdit(activity).setTextColor(Color.RED);
			else
				UmsInputPayActivity.getExpiryDateEdit(activity).setTextColor(Color.BLACK);
		}
		else{
			if (editText.length()==5){
				
				if (Integer.parseInt(editText.substring(3,5))>22||Integer.parseInt(editText.substring(3,5))<12||Integer.parseInt(editText.substring(0,2))>12||Integer.parseInt(editText.substring(0,2))<1){
					UmsInputPayActivity.getExpiryDateEdit(activity).setTextColor(Color.RED);
				}
				else{
					UmsInputPayActivity.getExpiryDateEdit(activity).setTextColor(Color.BLACK);
				}
			}
		}

		UmsInputPayActivity.getExpiryDateEdit(activity).setText(editText);
    	if (cursorPos==edit.length()){
    		if (currentLength>previousLength)
    			UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(isMonth?(cursorPos+1):cursorPos);
    		else if (currentLength<previousLength)
    			UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(cursorPos-1>=0?cursorPos-1:0);
    		else if (currentLength==previousLength)
    			UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(isMonth?(cursorPos+1):cursorPos);
    	}
    	else {
    		// Position 3 sits just after the slash: typing jumps one past it, and deleting steps
    		// back one.
    		if (cursorPos==3){
    			if (non_delete)
    				UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(cursorPos+1);
    			else 
    				UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(cursorPos-1);
    		}
    		else {
    			if (currentLength>previousLength) 
    				UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(isMonth?(cursorPos+1):cursorPos);
    			else if (currentLength<previousLength)
    				UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(cursorPos-1>=0?cursorPos-1:0);
    			else if (currentLength==previousLength)
    				UmsInputPayActivity.getExpiryDateEdit(activity).setSelection(cursorPos);
    		}
    	}


		// Re-armed only after setText, so the onTextChanged fired by setText returned early on
		// !enabled and did not start a nested pass.
		enabled=true;
		// The formatted length is stored so that a later edit which keeps the same length is not
		// reformatted.
		lastLength=editText.length();

	}

	public void beforeTextChanged(CharSequence edit, int start, int before,
			int count) {
		previousLength=edit.length();
	}

	public void onTextChanged(CharSequence edit, int start, int before, int count) {

		previousText=edit.toString();
		currentLength=edit.length();
		
		// Below two characters nothing can be validated yet, so the colour is reset to black.
		if (currentLength<2)
			UmsInputPayActivity.getExpiryDateEdit(activity).setTextColor(Color.BLACK);


		// At exactly two characters only the month is checked, so "13" turns red at once.
		if (currentLength==2&&Integer.parseInt(edit.toString())>12)
			UmsInputPayActivity.getExpiryDateEdit(activity).setTextColor(Color.RED);

    	// Skips the pass when the length is unchanged since the last formatted text, or when there
    	// are two characters or fewer, so slashes appear only from the third digit.
    	if (currentLength==lastLength||currentLength<=2) return;
		if (formatting || !enabled) return;

		lastLength=currentLength;
		formatting=true;
		// Blocks further passes until afterTextChanged finishes and sets it again.
		enabled=false;

    	return;
	}
}
