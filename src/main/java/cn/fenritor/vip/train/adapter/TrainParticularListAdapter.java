/*
 * Lists the seat classes (TrainZw) of one train. Each row shows the price, seat type, an
 * availability text and a book button, and the colours reflect how many seats are left. The book
 * button sends the train data, the query request and the chosen seat to TrainOrderEditActivity, or
 * to TrainEndorseContrastActivity when TrainDataCache reports a non-zero endorse state. Row count
 * and content come from trainQueryData.getZws().
 */
package cn.fenritor.vip.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.train.ui.TrainDataCache;
import cn.fenritor.vip.train.ui.TrainEndorseContrastActivity;
import cn.fenritor.vip.train.ui.TrainOrderEditActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TrainParticularListAdapter extends BaseAdapter{
	
	Context context;
	private TrainQueryData trainQueryData;
	private List<BxInfo> trainBxl;
	private TrainQueryRequest trainQueryRequest;
	/**
	 * trainBxl is forwarded only when booking a new order, not when changing one.
	 */
	public TrainParticularListAdapter(Context mContext, TrainQueryData trainQueryData,TrainQueryRequest trainQueryRequest,ArrayList<BxInfo> trainBxl) {
		context = mContext;
		this.trainQueryData = trainQueryData;
		this.trainQueryRequest = trainQueryRequest;
		this.trainBxl = trainBxl;
	}
	@Override
	public int getCount() {
		return trainQueryData.getZws().size();
	}

	@Override
	public Object getItem(int index) {
		return trainQueryData.getZws().get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call and convertView is ignored, so nothing from an
		// earlier row carries over.
		View view = LayoutInflater.from(context).inflate(R.layout.train_particular_item, null);
		TextView price = (TextView) view.findViewById(R.id.price);//价格
		TextView seatType= (TextView) view.findViewById(R.id.seatType);//座位类型
		TextView seatNum = (TextView) view.findViewById(R.id.seatNum);//座位数量
		SubmitButton train_book = (SubmitButton) view.findViewById(R.id.train_book);//预定
		train_book.setBackgroundColor(Color.parseColor("#ffff6600"));
		
		final TrainZw tm = (TrainZw) trainQueryData.getZws().get(location);
		// Any "¥" in getGwp is removed before formatting and then added back, e.g. "¥120" is
		// formatted from "120".
		price.setText("¥" +FormatUtils.formatPrice(tm.getGwp().replace("¥","")));
		seatType.setText(tm.getZlm());
		// A count of exactly "0" greys out the text and shows the inactive book image; anything
		// else shows an orange price and the active image.
		if ("0".equals(StringUtils.trimToEmpty(tm.getGwn()))) {
			price.setTextColor(Color.parseColor("#8E96A8"));
			seatNum.setTextColor(Color.parseColor("#8E96A8"));
			seatType.setTextColor(Color.parseColor("#8E96A8"));
			train_book.setBackgroundResource(R.drawable.train_book_04);
		}else {
			price.setTextColor(Color.parseColor("#f06000"));
			train_book.setBackgroundResource(R.drawable.train_book_03);
			
		}
		// When getCbn is "Y", the availability text comes from getGwn. The train_has string gives
		// train_plcz in green, and "无" or "0" gives train_sellOff in grey. A number above 50 gives
		// train_plcz, while 50 or below or a non-numeric value gives train_pljz. A blank count
		// leaves the text empty.
		if ("Y".equals(StringUtils.trimToEmpty(trainQueryData.getCbn()))) {
			//可预订
			String temp ="";
			if(StringUtils.isNotBlank(StringUtils.trimToEmpty(tm.getGwn()))){
				if(context.getResources().getString(R.string.train_has).equals(StringUtils.trimToEmpty(tm.getGwn()))){
					temp  = context.getResources().getString(R.string.train_plcz);
					seatNum.setTextColor(0xff7ab900);
				}else if("无".equals(StringUtils.trimToEmpty(tm.getGwn())) || "0".equals(StringUtils.trimToEmpty(tm.getGwn()))){
					temp  = context.getResources().getString(R.string.train_sellOff);
					seatNum.setTextColor(Color.parseColor("#8E96A8"));
					price.setTextColor(Color.parseColor("#8E96A8"));
					seatType.setTextColor(Color.parseColor("#8E96A8"));
					train_book.setBackgroundColor(Color.parseColor("#8E96A8"));
				}else{
					if(FormatUtils.isNumeric(tm.getGwn())){
						// The threshold is strict, so "51" shows train_plcz while "50" shows
						// train_pljz.
						if(Integer.parseInt(StringUtils.trimToEmpty(tm.getGwn())) >50){
							temp = context.getResources().getString(R.string.train_plcz);
							seatNum.setTextColor(0xff7ab900);
						}else{
							temp = context.getResources().getString(R.string.train_pljz);
							seatNum.setTextColor(0xffe67065);
						}
					}else {
						temp = context.getResources().getString(R.string.train_pljz);
						seatNum.setTextColor(0xffe67065);  
					}
				}
			}
			seatNum.setText(temp);
		}else if("N".equals(StringUtils.trimToEmpty(trainQueryData.getCbn()))){
			//不可预订
			seatNum.setText(StringUtils.trimToEmpty(trainQueryData.getSdt()));
			// When getCbn is "N", the seat text shows the trimmed getSdt value and all three
			// labels go grey. Any other getCbn value leaves the seat text unset.
			price.setTextColor(Color.parseColor("#8E96A8"));
			seatNum.setTextColor(Color.parseColor("#8E96A8"));
			seatType.setTextColor(Color.parseColor("#8E96A8"));
		}
		// Taps on seats whose count is "0" or "无" do nothing. Every other count opens the next
		// screen.
		train_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//不能预订
				if("0".equals(StringUtils.trimToEmpty(tm.getGwn())) || "无".equals(StringUtils.trimToEmpty(tm.getGwn()))){ 
				}else {
					Intent intent = new Intent();
					// These extras go through Intent.putExtra, so the train data, request and seat
					// objects must be Serializable or Parcelable.
					intent.putExtra("trainQueryData", trainQueryData);
					intent.putExtra("trainQueryRequest", trainQueryRequest);
					intent.putExtra("TrainZw", tm);
					// An endorse state of 0 opens the order form with the trainBxl list, which is
					// passed as an ArrayList. Any other value opens the change comparison screen
					// without it.
					if(TrainDataCache.getTrainEndorseState() == 0){
						intent.putExtra("trainBxl", (ArrayList)trainBxl);
						intent.setClass(context,TrainOrderEditActivity.class);
					}else{
						intent.setClass(context,TrainEndorseContrastActivity.class);
					}
					context.startActivity(intent);
				}
			}
		});
		return view; 
	}
}
