/*
 * Formats a bank card number as the user types it, inserting a space after every fourth digit and
 * moving the cursor to match. beforeTextChanged records the old length and onTextChanged records
 * the new text. onTextChanged also arms a pending format when the length differs from the last
 * formatted length. afterTextChanged then strips every space, regroups the digits, writes the
 * result back through the activity's card number input and sets the selection. Two flags keep the
 * watcher from reformatting the text it has just written itself.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanvilio.umspay.banklist.adpater.UmsBankListActivity;

public class CardNumberWatcher implements TextWatcher {
    /**
     * Only reached through UmsBankListActivity.getCardNumberInput(activity), which supplies the
     * input whose text and selection afterTextChanged reads and rewrites.
     */
    final UmsBankListActivity activity;
    public CardNumberWatcher(UmsBankListActivity activity) {
        this.activity = activity;
        previousLength=0;
        // Starting at -1 means the first edit that reaches four characters always differs from the
        // last formatted length, so it is always formatted.
        formattedLength=-1;
        currentLength=0;
        formatEnabled=true;
        pendingFormat=false;
        currentText="";
    }

    /**
     * Length before the latest change, taken in beforeTextChanged; afterTextChanged compares it
     * with currentLength to tell typing, deleting and same-length replacement apart.
     */
    private int previousLength;
    /**
     * Length of the text this watcher last wrote; onTextChanged skips formatting while the length
     * still equals it.
     */
    private int formattedLength;
    private int currentLength;
    /**
     * Cleared when a format is armed and set again only at the end of afterTextChanged. While it
     * is false, the change caused by this watcher's own setText cannot arm another format.
     */
    private boolean formatEnabled;
    /**
     * Set by onTextChanged and consumed by afterTextChanged, so only a change that onTextChanged
     * accepted is reformatted.
     */
    private boolean pendingFormat;
    private String currentText;

    @Override
    public void afterTextChanged(Editable paramEditable) {
        if (pendingFormat) {
            // Captured here because the lengths are compared again later, after setText has fired
            // the watcher callbacks once more.
            boolean isAdition=(currentLength>previousLength)?true:false;
            // Cleared before setText so that the nested afterTextChanged triggered by setText
            // finds nothing pending and returns at once.
            pendingFormat=false;
            String finalText = "";
            int iLen = currentText.length();
            // Removes every existing space, so digits shift into the right groups after an insert
            // or delete in the middle of the number.
            for (int i = 0; i < iLen; i++) {
                if (currentText.toCharArray()[i] == ' ') {
                    continue;
                } else {
                    finalText += currentText.toCharArray()[i];
                }
            }
            String formattedText="";
            // A space follows indices 3, 7, 11 and 15 unless that digit is the last one. For
            // example, 19 digits become "1234 5678 9012 3456 789", and exactly four digits stay
            // "1234" with no trailing space.
            for(int i=0;i<finalText.length();i++){
                formattedText+=finalText.toCharArray()[i];
                if( (i==3 || i==7 || i==11||i==15)  &&  i!=finalText.length()-1 )  formattedText+=" ";
            }
            // Read before setText, because replacing the text also replaces the selection.
            int currentCursorPos=UmsBankListActivity.getCardNumberInput(activity).getSelectionEnd();
            // True when the text is one character past a full group, such as "12345", which
            // becomes "1234 5". The cursor then needs one extra step to get past the new space.
            boolean sequenceSpaceFound=(paramEditable.length()==5 || paramEditable.length()==10 || paramEditable.length()==15 || paramEditable.length()==20);
            UmsBankListActivity.getCardNumberInput(activity).setText(formattedText);
            // The cursor was at the end of the text: moving forward adds one when a separator
            // appeared, moving back steps one left but never below 0.
            if(currentCursorPos==paramEditable.length()){
                if(currentLength>previousLength) UmsBankListActivity.getCardNumberInput(activity).setSelection(currentCursorPos+(sequenceSpaceFound?1:0));
                else
                if(currentLength<previousLength) UmsBankListActivity.getCardNumberInput(activity).setSelection((currentCursorPos-1>=0?currentCursorPos-1:0));
                else
                if(currentLength==previousLength) UmsBankListActivity.getCardNumberInput(activity).setSelection(currentCursorPos+(sequenceSpaceFound?1:0));
            }else if( (currentCursorPos==5 || currentCursorPos==10 || currentCursorPos==15 || currentCursorPos==20) ){
                // The cursor sits at offset 5, 10, 15 or 20, next to a separator position, so it
                // jumps over the space: forward when text grew, backward otherwise.
                if(isAdition) UmsBankListActivity.getCardNumberInput(activity).setSelection(currentCursorPos+1);
                else UmsBankListActivity.getCardNumberInput(activity).setSelection(currentCursorPos-1);
            }else{
                // Edit inside the number: the same rules apply, except that a same-length
                // replacement leaves the cursor where it was.
                if(currentLength>previousLength) UmsBankListActivity.getCardNumberInput(activity).setSelection(currentCursorPos+(sequenceSpaceFound?1:0));
                else
                if(currentLength<previousLength) UmsBankListActivity.getCardNumberInput(activity).setSelection((currentCursorPos-1>=0?currentCursorPos-1:0));
                else
                if(currentLength==previousLength) UmsBankListActivity.getCardNumberInput(activity).setSelection(currentCursorPos);
            }
            // Re-enabled only after the text and cursor are final. Recording the formatted length
            // makes the next onTextChanged with that same length skip formatting.
            formatEnabled=true;
            formattedLength=formattedText.length();
        } else {
            // Nothing was armed by onTextChanged, including the nested call caused by this
            // watcher's own setText.
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        // Length before the edit; paired with currentLength from onTextChanged.
        previousLength = paramCharSequence.length();
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
            int paramInt2, int paramInt3) {
        currentText = paramCharSequence.toString();
        currentLength = paramCharSequence.length();
        // Text shorter than four characters needs no separator. A format already pending, or one
        // still being applied, is not armed twice.
        if (currentLength != formattedLength && currentLength > 3
                && pendingFormat == false && formatEnabled) {
            formattedLength=currentLength;
            pendingFormat = true;
            formatEnabled=false;
        }
    }
};
