/*
 * Shows Android toasts in several styles. Toast_default and Toast_define share one cached toast in
 * the public field toast, created by getInstence on first use. ToastNoRepeat keeps its own cached
 * mToast, while Toast_image and Toast_custom build a new toast on each call.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtils {
	
	public static Toast toast;
	
	private static Toast mToast = null;

	
	private static Toast getInstence(Context context,String msg,int lengh){
		// The toast is created only once; afterwards the given context, message and length are not
		// used, which is why callers set the text again.
		if(toast == null){
			toast = Toast.makeText(context, msg, lengh);
		}
		return toast;
	}
	
	/**
	* 描述:文本内容相同不重复显示
	*@param context
	*@param text
	*/
    public static void ToastNoRepeat(Context context,String text){
   	 
   	 // Reusing one toast and swapping its text makes repeated calls update a single toast rather
   	 // than stacking new ones.
   	 if(mToast==null){
   		 mToast=Toast.makeText(context,text,Toast.LENGTH_SHORT);
   		 
   	 }else{
   		 mToast.setText(text);
   	 }
   	 mToast.show();
    }
    

    
    /**
     * 描述:默认提示
     *@param context
     *@param msg
     */
    public static void Toast_default(Context context,String msg){
	   toast = getInstence(context,msg,Toast.LENGTH_SHORT);
	   toast.setText(msg);
	   toast.show();
    }
    
    /**
     * 描述:自定义提示位置
     *@param context
     *@param msg
     *@param gravity
     *@param xoffset
     *@param yoffset
     */
     public static void Toast_define(Context context,String msg,int gravity,int xoffset,int yoffset){
    	 Toast toast = getInstence(context,msg,Toast.LENGTH_SHORT);
    	 toast.setText(msg);
    	 // Gravity set here stays on the shared toast, so later Toast_default calls keep this
    	 // position.
    	 toast.setGravity(gravity, xoffset,yoffset);
    	 toast.show();
     }
    	 
     /**
      * 描述:带图像提示
      *@param context
      *@param msg
      *@param Icon_Id
      */
      public static void  Toast_image(Context context,String msg,int Icon_Id){
    	  Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    	  // Casts the default toast view to LinearLayout, so any other view type throws
    	  // ClassCastException. The icon is added after the text in a horizontal row.
    	  LinearLayout toast_layout = (LinearLayout) toast.getView();
    	  toast_layout.setOrientation(LinearLayout.HORIZONTAL);
    	  ImageView iamge = new ImageView(context);
    	  iamge.setImageResource(Icon_Id);
    	  toast_layout.addView(iamge);
    	  toast.show();
      }
      
      /**
       * 描述:自定义视图
       *@param context
       *@param view
       */
       public static void  Toast_custom(Context context,View view){
    	   // A toast made with the constructor has no view until setView, which must come before
    	   // show.
    	   Toast toast =  new Toast(context);
    	   toast.setDuration(Toast.LENGTH_SHORT);
    	   toast.setView(view);
    	   toast.show();
       }
      
    
}
