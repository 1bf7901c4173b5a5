package cn.fenritor.vip.hotel.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 
 * 该类用于实现对textView的样式设置
 */
public class SpannableUtils {

	
	/**
	 * memo 格式化日期为“MM-dd”形式，并返回加下划线的“现付”文字
	 * @param time 日期
	 * @return Spannable 样式文字
	 */
	public static SpannableString get_date_format(String time){
		SimpleDateFormat sd = new SimpleDateFormat("MM-dd");
           try {
               sd.format(new SimpleDateFormat("yyyy-MM-dd").parse(time));
           } catch (ParseException e) {
           }
       SpannableString ss = new SpannableString("现付");
       ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_INTERMEDIATE);//下划线
           return ss;
	}
	
	/**
	 * memo 设置前五个字的大小
	 * @param time 文字
	 * @param size 字体大小
	 * @return Spannable 样式文字
	 */
	public static SpannableString format_size(String time,int size){
		//AbsoluteSizeSpan 绝对大小（文本字体）
		//ForegroundColorSpan 文本颜色（前景色）
		//BackgroundColorSpan 文本背景色
		//ImageSpan 文本图片
		//URLSpan 文本超链接
		//ScaleXSpan 基于文本额度缩放
		//StyleSpan 文本样式
		//StrikethroughSpan 删除线（中划线）
		//UnderlineSpan 下划线
		//SubscriptSpan 下标（数学公式会用到）
		//SuperscriptSpan 上标（数学公式会用到）
		//RelativeSizeSpan 相对大小（文本字体）
		//TypefaceSpan 基于文本字体
	       SpannableString ss = new SpannableString(time); 
	       AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size);
	       // The span always covers characters 0 to 5. Text shorter than five characters makes
	       // setSpan throw IndexOutOfBoundsException. The size is in pixels.
	       ss.setSpan(ass, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	       return ss;
	}
	
	/**
	 * memo 设置最后一个空格起的文字颜色为橙色
	 * @param time 文字
	 * @return Spannable 样式文字
	 */
	public static SpannableString format_color(String time){
		SpannableString ss = new SpannableString(time); 
	       ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FB9C2D"));
	       // The colour starts at the last space, so the space itself is coloured: "总价 300"
	       // colours " 300". Text with no space gives a start of -1, and setSpan throws.
	       ss.setSpan(redSpan,time.lastIndexOf(" "), time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
	       return ss;
	}
	
	/**
	 * memo 给前三个字加下划线
	 * @param time 文字
	 */
	private void addUnderLineSpan(String time){
	       SpannableString ss = new SpannableString(time); 
	       UnderlineSpan ss1 = new UnderlineSpan();
	       ss.setSpan(ss1,0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * memo 在文字中加入图片
	 * @param id 图片资源id
	 * @param context 上下文
	 */
	private void addImageSpan(int id,Context context){
	       SpannableString ss = new SpannableString(" "); 
	       Drawable d = context.getResources().getDrawable(id);
	       d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
	       ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
	       ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
	
	/**
	 * 拼接日期
	 */
	public static String formatDate(String year,String month,String day){
		
		// Only the length is checked, so month "3" and day "7" give "-03-07". An empty part
		// becomes "0", and a null part throws.
		if(month.length()<2){
			month="0"+month;
		}
		if(day.length()<2){
			day="0"+day;
		}
		return year+"-"+month+"-"+day;
	}
}
