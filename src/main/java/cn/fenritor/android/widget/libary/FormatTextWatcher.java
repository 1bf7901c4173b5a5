/*
 * Keeps an EditText's characters grouped by inserting spaces at fixed indexes of the formatted
 * text as the user types. beforeTextChanged notes whether a single space is being deleted.
 * afterTextChanged strips all spaces, counts the non-space characters before the cursor, rebuilds
 * the text and puts the cursor back after the same character. The formatting flag makes the
 * watcher ignore the change events caused by its own replace.
 */
package cn.fenritor.android.widget.libary;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时在指定位置插入空格, 如身份证号 (6,15): "110101 19900101 1234"
 * 位置是格式化后文字中空格所在的下标
 */
public class FormatTextWatcher implements TextWatcher {
	private EditText editText;
	private int[] spaces;
	private boolean formatting = false;
	private boolean spaceDeleted = false;

	public FormatTextWatcher(EditText editText, int... spaces) {
		this.editText = editText;
		this.spaces = spaces;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Only a one-character deletion of a space outside our own reformatting counts here;
		// otherwise the rebuild would simply put the deleted space back.
		spaceDeleted = !formatting && count == 1 && after == 0 && s.charAt(start) == ' ';
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String text = s.toString();
		int cursor = editText.getSelectionEnd();
		int charsBeforeCursor = 0;
		for (int i = 0; i < cursor && i < text.length(); i++) {
			if (text.charAt(i) != ' ') {
				charsBeforeCursor++;
			}
		}
		String raw = text.replace(" ", "");
		// 退格删掉的是插入的空格时, 删去它前面的那个字符
		if (spaceDeleted && charsBeforeCursor > 0) {
			// With spaces (6,15), backspacing the space in "110101 19" removes the digit before
			// it: raw "1101019" is rebuilt as "110101 9" with the cursor at 5.
			raw = raw.substring(0, charsBeforeCursor - 1) + raw.substring(charsBeforeCursor);
			charsBeforeCursor--;
		}
		StringBuilder sb = new StringBuilder();
		int newCursor = -1;
		for (int i = 0; i < raw.length(); i++) {
			while (isSpace(sb.length())) {
				sb.append(' ');
			}
			if (i == charsBeforeCursor) {
				newCursor = sb.length();
			}
			sb.append(raw.charAt(i));
		}
		if (newCursor < 0) {
			newCursor = sb.length();
		}
		if (!sb.toString().equals(text)) {
			formatting = true;
			s.replace(0, s.length(), sb.toString());
			formatting = false;
			editText.setSelection(Math.min(newCursor, editText.getText().length()));
		}
	}

	private boolean isSpace(int index) {
		for (int p : spaces) {
			if (p == index) {
				return true;
			}
		}
		return false;
	}
}
