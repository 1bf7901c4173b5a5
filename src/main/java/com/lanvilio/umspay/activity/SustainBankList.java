/*
 * Shows a title bar with a back button and a list built from the parallel static arrays in
 * ResponseParser. onCreate collects the indexes whose bank name is non-null. BankAdapter maps each
 * row to one such index and shows the name plus two markers, one each for a non-blank debit code
 * and credit code at that same index. The arrays must already be filled, and the code arrays must
 * be at least as long as bankNames, because each index is read from all three.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.other.ResponseParser;
import com.lanvilio.umspay.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持的银行: 初始化下发的配置中的银行, 及其是否支持借记卡/信用卡
 */
public class SustainBankList extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout and ids are resolved by name through Utils.resPackage.
        setContentView(Utils.getResId(Utils.resPackage, "layout", "umspay_sustainbanklist"));
        RelativeLayout titleBar = (RelativeLayout) findViewById(Utils.getResId(Utils.resPackage, "id", "re_main_log"));
        Button backButton = (Button) titleBar.findViewById(Utils.getResId(Utils.resPackage, "id", "btn_back"));
        TextView titleText = (TextView) titleBar.findViewById(Utils.getResId(Utils.resPackage, "id", "top_title"));
        titleText.setText("支持银行");
        backButton.setOnClickListener(this);

        // The index list keeps empty slots out of the rows. Example: names at 0 and 2 with null at
        // 1 give two rows, mapped to indexes 0 and 2.
        List<Integer> banks = new ArrayList<Integer>();
        for (int i = 0; i < ResponseParser.bankNames.length; i++) {
            if (ResponseParser.bankNames[i] != null) {
                banks.add(Integer.valueOf(i));
            }
        }
        ListView bankList = (ListView) findViewById(Utils.getResId(Utils.resPackage, "id", "lv_search"));
        bankList.setAdapter(new BankAdapter(this, banks));
    }

    /**
     * Only the back button is registered, so any click here closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    private static class BankAdapter extends BaseAdapter {
        private final Context context;
        private final List<Integer> banks;

        BankAdapter(Context context, List<Integer> banks) {
            this.context = context;
            this.banks = banks;
        }

        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the bank name, not its index.
            return ResponseParser.bankNames[banks.get(position).intValue()];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView; the name and both markers are rebound below, so no earlier row's
            // state shows through.
            View item = convertView != null ? convertView : LayoutInflater.from(context).inflate(
                    Utils.getResId(Utils.resPackage, "layout", "umspay_bank_item"), parent, false);
            int index = banks.get(position).intValue();
            ((TextView) item.findViewById(Utils.getResId(Utils.resPackage, "id", "bankname")))
                    .setText(ResponseParser.bankNames[index]);
            // INVISIBLE rather than GONE keeps each marker's space, so markers stay in the same
            // place across rows.
            item.findViewById(Utils.getResId(Utils.resPackage, "id", "tv_list_one")).setVisibility(
                    isBlank(ResponseParser.debitBankCodes[index]) ? View.INVISIBLE : View.VISIBLE);
            item.findViewById(Utils.getResId(Utils.resPackage, "id", "tv_list_two")).setVisibility(
                    isBlank(ResponseParser.creditBankCodes[index]) ? View.INVISIBLE : View.VISIBLE);
            return item;
        }

        /**
         * A code that is null or only whitespace counts as blank.
         */
        private static boolean isBlank(String code) {
            return code == null || "".equals(code.trim());
        }
    }
}
