/*
 * Builds a call dialog and also offers a string search helper that does not touch the dialog.
 * showPhoneDialog creates a CustomDialog and takes its content view from creatDialogView. That
 * view fills two TextViews: one with a phone read through SharedPreferencesUtils and one with the
 * given phone. Both TextViews share one listener that dismisses the dialog and dials the tapped
 * number.
 */
package cn.fenritor.vip.hotel.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;

import org.apache.commons.lang.StringUtils;

public class HotelComUtils {


	/**
	 * 功能 显示打电话界面
	 * 
	 * @param phone
	 *            电话号码
	 */
	public static void showPhoneDialog(Context context, String phone) {
		final CustomDialog dialog = new CustomDialog(context);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("拨打电话");
		// The view is built before setCustomView because its click listener keeps a reference to
		// this dialog so it can dismiss it.
		final View view = creatDialogView(dialog, phone, context);
		dialog.setCustomView(view);
		dialog.showDialog();
	}

	/**
	 * 定义创建对话框的方法
	 * 
	 * @return View 打电话时的view
	 */
	private static View creatDialogView(final CustomDialog dialog, String phone, Context context) {

		// 获取layout中的View
		View view = LayoutInflater.from(context).inflate(R.layout.hotel_phone_dialog, null);
		TextView hotel_phone_dialog_com_phone_value = (TextView) view.findViewById(R.id.hotel_phone_dialog_com_phone_value);
		TextView hotel_phone_dialog_htl_phone_value = (TextView) view.findViewById(R.id.hotel_phone_dialog_htl_phone_value);
		// 分别显示公司电话和酒店电话
		SetViewUtils.setView(hotel_phone_dialog_com_phone_value, SharedPreferencesUtils.get(PropertiesUtil.PHONE));
		SetViewUtils.setView(hotel_phone_dialog_htl_phone_value, phone);
		// 点击号码拨打
		View.OnClickListener dial = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Dials whatever text the tapped TextView shows, so the number is whatever setView
				// put there.
				AppInfoUtils.call(((TextView) v).getText().toString(), v.getContext());
			}
		};
		hotel_phone_dialog_com_phone_value.setOnClickListener(dial);
		hotel_phone_dialog_htl_phone_value.setOnClickListener(dial);
		return view;
	}

	/*
	 * 查找字符串数组中的字符串在字符串中最先出现的位置
	 */
	public static int getCharPos(String[] str, String con) {
		// Stays -1 when con is blank or the array is null or empty.
		int index = -1;
		if (StringUtils.isNotBlank(con) && (str != null && str.length > 0)) {
			for (int i = 0; i < str.length; i++) {
				String value = str[i].toString();
				int j = con.indexOf(value);
				// The first element's position is taken as is, even when it is -1.
				if (i == 0) {
					// 第一次赋值
					index = j;
				} else {
					// 第二次加上反斜杠
					if (con.split(str[i]).length > j) {
						j = con.indexOf("\\" + str[i]);
					}
					// A later match replaces index only if it was found and lies earlier. For
					// example, index -1 and j 4 gives 4, and index 4 and j 2 gives 2.
					if (j != -1 && (index == -1 || index > j)) {
						index = j;
					}
				}
			}
		}
		return index;
	}
}
