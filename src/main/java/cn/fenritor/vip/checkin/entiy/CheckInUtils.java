/*
 * Static helpers for the check-in screens. They turn order status codes into display labels, and
 * map a two-letter carrier code to a check-in web address, a hint text and a logo resource. They
 * also run an email flow in two halves: inputStringDialog collects and checks an address and hands
 * it to a GetInputString callback, and sentEmail posts a B2GEmailRequest as XML and shows a toast
 * with the outcome. getHkgsUrl looks in the shared AirDs list before its built-in table, while the
 * hint and logo lookups use only their built-in tables.
 */
package cn.fenritor.vip.checkin.entiy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.request.B2GEmailRequest;
import cn.fenritor.vip.checkin.response.CheckInResponse;
import cn.fenritor.vip.checkin.response.GetAirwaysDataResponse;
import cn.fenritor.vip.checkin.view.AutoCompleteTextViewHelper;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CheckInUtils {
	/**
	 * Shared carrier list read by getHkgsUrl; while it is null, only the built-in address table is
	 * used.
	 */
	public static List<GetAirwaysDataResponse.AirD> AirDs = null;
	/***
	 * 查询办理的状态
	 * @param sts
	 * @return
	 */
	public static String selectOrderListZt(String sts){
		// The argument must not be null, since equals is called on it. Codes "1" to "5" become
		// labels (not handled, handled, failed, cancelled, voided), so "3" gives the failure
		// label, and any other value, such as "6" or "", is returned unchanged.
		if(sts.equals("1")){
			sts="未办理";
		}else if(sts.equals("2")){
			sts="已办理";
		}else if(sts.equals("3")){
			sts="办理失败";
		}else if(sts.equals("4")){
			sts="已取消";
		}else if(sts.equals("5")){
			sts="已作废";
		}
		return sts;
	}
	
	/***
	 * 发送邮件
	 */
	public static void sentEmail(final Context context,final String emailAddr,final String orderId,final String orderType){
		
		final RequestForJson requestData = new RequestForJson();
		WaitProgressDialog progdialog = new WaitProgressDialog(context,true);
		progdialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String result) {
				// A blank result, an unparseable one, or a response with a null status ends with
				// no toast at all.
				if(StringUtils.isNotBlank(result)){
					CheckInResponse re = PraseUtils.parseJson(result, CheckInResponse.class);
					if(re!=null&&re.getStatus()!=null){
						// Success is judged by the sts field being "1"; any other value, including
						// null, shows the retry toast.
						if("1".equals(re.getSts())){
							ToastUtils.Toast_default(context, "发送邮件成功,请注意查收");
						}else{
							ToastUtils.Toast_default(context, "发送邮件失败,请重新发送");
						}
					}
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				B2GEmailRequest request = new B2GEmailRequest(); 
				request.setEmailAddr(emailAddr);
				request.setOrderId(orderId);
				request.setOrderType(orderType);
				// Replaces the compid default set in the request with the value stored in shared
				// preferences under the PropertiesUtil.COMPID key.
				request.setCompid(SharedPreferencesUtils.get(PropertiesUtil.COMPID));
				// The request becomes XML with a root element named request, and whatever
				// getB2GEmail returns is passed back unchanged.
				return requestData.getB2GEmail(request.toXML());
			}
		});
		
		
		
	}
	
	/**
	 * 自定义的输入框 针对于以字符串形式输入  之后进行逻辑处理
	 * @param context
	 * @param getMeth 接收输入的邮箱地址
	 */
	public static void inputStringDialog(final Context context,final GetInputString getMeth){
		final CustomDialog d=new CustomDialog(context);
		final AutoCompleteTextView text = new AutoCompleteTextView(context);
		AutoCompleteTextViewHelper actvUtil=new AutoCompleteTextViewHelper(text);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		actvUtil.setAdapter((Activity)context);
		d.setCustomView(text);
		d.showCloseIcon();
		d.setTitle("请输入邮箱地址");
		d.setLeftButton("取消", null);
		d.setRightButton("发送", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appending "" turns the Editable into a plain String.
				String str=text.getText()+"";
				// The callback runs and the dialog closes only for a non-empty address that
				// InputCheck.checkEmail accepts; otherwise a toast asks again and the dialog stays
				// open.
				if(str.length()>0&&InputCheck.checkEmail(str)){
					getMeth.excute(str);
					d.dismiss();
				}else{
					Toast.makeText(context, "请输入正确的邮箱地址", 3000).show();
				}
			}
		});
		d.showDialog();
		
	}
	
	public static  String getHkgsUrl(String hkgs){/*根据航空公司的不同,显示出不同的H5办理连接*/
		// The first AirDs entry whose airway code equals hkgs wins, and its URL is returned
		// without further checks, so a list entry overrides the built-in table for the same code.
		if(AirDs!=null){
			for(GetAirwaysDataResponse.AirD ao:AirDs){
				if(ao.getAirw().equals(hkgs)){
					return ao.getcUrlMc();
				}
			}
		}
		// Built-in fallback, where hkgs must be non-null; several codes share one address, e.g.
		// "CN" and "HU", or "FM", "KN" and "MU".
		if(hkgs.equals("3U")){//四川航空
			return "http://www.scal.com.cn/Scal.WebMaster/FileUpLoad/htmlpage/588.html";
		}else if(hkgs.equals("8L")){//祥鹏航空
			return "http://www.luckyair.net";
		}else if(hkgs.equals("CA")){//中国国航
			return "http://m.airchina.com/channel/run?id=air_check_in_html5&o=w";
		}else if(hkgs.equals("CN")||hkgs.equals("HU")){//在海航官网办理
			return "http://m.hnair.com/channel/run?id=hnair_check_in_html5&o=w";
		}else if(hkgs.equals("FM")||hkgs.equals("KN")||hkgs.equals("MU")){//在东航官网办理
			return "http://m.ceair.com";
		}else if(hkgs.equals("GS")){//天津航空
			return "http://www.tianjin-air.com/frontend/information/passengerinfo/passengerIndex.jsp?tabs=1";
		}else if(hkgs.equals("HO")){//吉祥航空
			return "http://www.juneyaoair.com/";
		}else if(hkgs.equals("JD")){//首都航空
			return "http://cuss-jd.cdn35.com/jd/checkin";
		}else if(hkgs.equals("MF")){//厦门航空
			return "http://weixin.xiamenair.com/html5_xm/jsp/checkin/checkin2.jsp";
		}else if(hkgs.equals("NS")){//河北航空
			return "http://www.hbhk.com.cn/index.action";
		}else if(hkgs.equals("SC")){//山东航空
			return "http://cuss-sc.variflight.com/sc/checkin/?weixinid=WEIXIN_OPENID_PLACEHOLDER";
		}else if(hkgs.equals("ZH")){//深圳航空
			return "http://m.95080.com/weixin_front/dp.do?m=cf&userOpenID=USER_OPENID_PLACEHOLDER#mp.weixin.qq.com";
		}
		// An unknown code, e.g. "XX" with no AirDs match, yields an empty string.
		return "";
	}

	public static String getHkgsStr(String hkgs){/*根据航空公司的不同,显示出不同的H5办理文字提示连接*/
		// Uses the same code groups as getHkgsUrl but never reads AirDs, so a carrier known only
		// from that list gets an empty hint.
		if(hkgs.equals("3U")){//四川航空
			return "温馨提示：前往四川航空官网办理值机";
		}else if(hkgs.equals("8L")){//祥鹏航空 
			return "温馨提示：前往祥鹏航空官网办理值机";
		}else if(hkgs.equals("CA")){//中国国航
			return "温馨提示：前往中国国航官网办理值机";
		}else if(hkgs.equals("CN")||hkgs.equals("HU")){//在海航官网办理
			return "温馨提示：前往海南航空官网办理值机(大新华在海航官网办理值机)";
		}else if(hkgs.equals("FM")||hkgs.equals("KN")||hkgs.equals("MU")){//在东航官网办理
			return "温馨提示：前往东方航空官网办理值机(上海航空和联航在东航官网办理值机)";
		}else if(hkgs.equals("GS")){//天津航空
			return "温馨提示：前往天津航空官网办理值机";
		}else if(hkgs.equals("HO")){//吉祥航空
			return "温馨提示：前往吉祥航空官网办理值机";
		}else if(hkgs.equals("JD")){//首都航空
			return "温馨提示：前往首都航空官网办理值机";
		}else if(hkgs.equals("MF")){//厦门航空
			return "温馨提示：前往厦门航空官网办理值机";
		}else if(hkgs.equals("NS")){//河北航空
			return "温馨提示：前往河北航空官网办理值机";
		}else if(hkgs.equals("SC")){//山东航空
			return "温馨提示：前往山东航空官网办理值机";
		}else if(hkgs.equals("ZH")){//深圳航空
			return "温馨提示：前往深圳航空官网办理值机";
		}
		return "";
	}
	
	/**
	 * 根据航空公司的不同,显示出不同的logo
	 * @return
	 */
	public static int getHkgsBmp(String hkgs){
		// An unknown code keeps this default, so "XX" returns air_line_ca; unlike the address and
		// hint lookups, HU, KN and MU each get their own logo here.
		int hkgspic=R.drawable.air_line_ca;
		if(hkgs.equals("3U")){//四川航空
			hkgspic=R.drawable.air_line_3u;
		}else if(hkgs.equals("8L")){//祥鹏航空
			hkgspic=R.drawable.air_line_8l;
		}else if(hkgs.equals("CA")){//中国国航
			hkgspic=R.drawable.air_line_ca;
		}else if(hkgs.equals("CN")){
			hkgspic=R.drawable.air_line_cn;
		}else if(hkgs.equals("FM")){//上海航空
			hkgspic=R.drawable.air_line_fm;
		}else if(hkgs.equals("GS")){//天津航空
			hkgspic=R.drawable.air_line_gs;
		}else if(hkgs.equals("HO")){//吉祥航空
			hkgspic=R.drawable.air_line_ho;
		}else if(hkgs.equals("JD")){//首都航空
			hkgspic=R.drawable.air_line_jd;
		}else if(hkgs.equals("MF")){//厦门航空
			hkgspic=R.drawable.air_line_mf;
		}else if(hkgs.equals("NS")){//河北航空
			hkgspic=R.drawable.air_line_ns;
		}else if(hkgs.equals("SC")){//山东航空
			hkgspic=R.drawable.air_line_sc;
		}else if(hkgs.equals("ZH")){//深圳航空
			hkgspic=R.drawable.air_line_zh;
		}else if(hkgs.equals("HU")){
			hkgspic=R.drawable.air_line_hu;
		}else if(hkgs.equals("KN")){
			hkgspic=R.drawable.air_line_kn;
		}else if(hkgs.equals("MU")){
			hkgspic=R.drawable.air_line_mu;
		}
		return hkgspic;
	}
	
	/**
	 * 
	 * 用于输入字符串的传入传出
	 *
	 */
	public  interface GetInputString{
		/**
		 * Receives the address only after inputStringDialog has checked it, and runs before the
		 * dialog is dismissed.
		 */
		public void excute(String str);
	}
}
