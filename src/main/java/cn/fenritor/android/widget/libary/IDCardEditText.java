/*
 * Text field that installs a FormatTextWatcher from both constructors and exposes its text with
 * every space stripped and, if a lowercase x appears, upper-cased.
 */
package cn.fenritor.android.widget.libary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class IDCardEditText extends EditText{

	public IDCardEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public IDCardEditText(Context context) {
		super(context);
		this.init();
	}
	
	private void init(){
		this.addTextChangedListener(new FormatTextWatcher(this, 6, 15,19));
	}

	
	public String getTextNew()
	{
		String str = this.getText().toString().replace(" ", "");
		// Example: "12 34x" gives "1234X".
		if(str.contains("x"))str=str.toUpperCase();
		return str;
	}
}
