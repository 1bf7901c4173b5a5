/*
 * Shows one hotel's details: brief data from the launching intent appears at once, then onResume
 * fetches the full record and fills the picture gallery, its dot indicators and the remaining
 * text. A shared HotelInfoRequest carries the hotel id from init_widget to refresh_data. The
 * parsed response field decides both whether onResume reloads and whether the map button reacts.
 * imagelist is the one list read by the dot row, by changePointView and by the adapter, so a load
 * refreshes all three together.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.adapter.HotelImageAdapter;
import cn.fenritor.vip.hotel.request.HotelInfoRequest;
import cn.fenritor.vip.hotel.response.HotelInfoResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.view.GuideGallery;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 类描述 :酒店信息明细页
 */

public class HotelDetailActivity extends BaseAcitivty{
	private GuideGallery hotel_detail_image_wall_gallery ;
	private LinearLayout pointLinear;
	TextView hotel_detail_star;
	TextView hotel_detail_engname; 
	TextView hotel_detail_tel;
	TextView hotel_detail_address; 
	TextView hotel_detail_services_value;
	TextView hotel_detail_traffics_value;
	TextView hotel_detail_info ;
	private HotelImageAdapter imageAdapter;
	private HotelInfoRequest request;
	private HotelInfoResponse response;
	
	BitmapUtils bitmapUtils;
	/**
	 * Holds at most 8 images from the last successful load; it is exposed through getImagelist,
	 * and its size sets both the number of dots and the modulo in changePointView.
	 */
	private List<HotelInfoResponse.Img> imagelist = new ArrayList<HotelInfoResponse.Img>();
	public HashMap<String, Bitmap> imagesCache = new HashMap<String, Bitmap>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_detail_layout);
		init_widget();
	}
	
	
	/**
	 * Order matters here: request must exist before the intent extras write the hotel id into it,
	 * and the Hid extra is read after the Ht extra, so a non-blank Hid replaces the id taken from
	 * Ht.
	 */
	private void init_widget() {
		request = new HotelInfoRequest();
		//图片展示控件
		hotel_detail_image_wall_gallery = (GuideGallery)findViewById(R.id.hotel_detail_image_wall_gallery);//酒店图片浏览控件
		hotel_detail_image_wall_gallery.setImageActivity(HotelDetailActivity.this);//将当前页面传给图片浏览控件
		bitmapUtils = new BitmapUtils(this);//图片信息缓存框架初始化
		imageAdapter = new HotelImageAdapter(this,bitmapUtils);//初始化图片展示适配器
		hotel_detail_image_wall_gallery.setAdapter(imageAdapter);//绑定适配器
		pointLinear = (LinearLayout)findViewById(R.id.hotel_detail_gallery_point_linear);//图片下标订点，需要根据图片数量动态添加
		pointLinear.setBackgroundColor(Color.argb(200, 135, 135, 152));//指定订点容器背景色
		//酒店信息展示控件
		hotel_detail_star = (TextView)findViewById(R.id.hotel_detail_star);
		hotel_detail_engname = (TextView)findViewById(R.id.hotel_detail_engname); 
		hotel_detail_tel = (TextView)findViewById(R.id.hotel_detail_tel);
		hotel_detail_address = (TextView)findViewById(R.id.hotel_detail_address); 
		hotel_detail_services_value = (TextView)findViewById(R.id.hotel_detail_services_value);
		hotel_detail_traffics_value = (TextView)findViewById(R.id.hotel_detail_traffics_value);
		hotel_detail_info = (TextView)findViewById(R.id.hotel_detail_info);
		
		if(getIntent().getExtras() != null){//非空判断
			Ht ht = (Ht)getIntent().getExtras().getSerializable("Ht");//获取上级界面的传递过来的酒店简要信息
			if(ht != null){
				init_value_show(ht);//显示简要信息
				request.setHotelId(ht.getHid());//取出HotelId
			}
		}

		ImageView hotel_detail_mapimg = (ImageView)findViewById(R.id.hotel_detail_mapimg);
		hotel_detail_mapimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map needs the coordinates and name from the detail response, so clicks are
				// ignored until a reply has been parsed.
				if(response == null){//详细信息尚未加载
					return;
				}
				Intent intent = new Intent(HotelDetailActivity.this , HotelMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("JUMP_CLASS_NAME", "HotelDetailActivity");
				bundle.putDouble("BLO", response.getBlo());
				bundle.putDouble("BLA", response.getBla());
				bundle.putString("HotelName", response.getHnm());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		if(getIntent().getExtras() != null){//非空判断
			String hid = getIntent().getExtras().getString("Hid");//获取上级界面的传递过来的HotelId
			if(StringUtils.isNotBlank(hid)){
				request.setHotelId(hid);
			}
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because refresh_data keeps any parsed response, even one whose status isn't "0", coming
		// back to this screen fetches again only while nothing has been parsed yet.
		if(response == null){//如果获取不到详细信息，则加载
			refresh_data();
		}
	}




	//数据重新加载时调用
	private void init_image_show(){
		// Builds one dot per image and marks index 0 as current; for example, 5 images give 5 dots
		// with the first one highlighted. It doesn't reset positon, which changePointView still
		// holds from earlier.
		pointLinear.removeAllViews();//先清空列表
		for(int i=0;i<imagelist.size();i++){//根据图片数量添加点
			ImageView pointView = new ImageView(HotelDetailActivity.this);//创建点对象
			if(i == 0){
				pointView.setBackgroundResource(R.drawable.feature_point_cur);//若是第一个点，则用选中时的图片表示
			}else{
				pointView.setBackgroundResource(R.drawable.feature_point);//若不是第一个点，则用未选中时的图片表示
			}
			pointLinear.addView(pointView);//将点的view对象添加到容器中
		}
	}
	
	
	private void init_value_show(HotelInfoResponse response){
		SetViewUtils.setView(hotel_detail_engname, response.getEnm());//显示英文名称
		SetViewUtils.setView(hotel_detail_services_value, response.getSvs());//显示配套设施
		SetViewUtils.setView(hotel_detail_traffics_value, response.getSut());//显示交通信息
		SetViewUtils.setView(hotel_detail_info, response.getHtd());//显示酒店描述
	}
	
	
	private void init_value_show(Ht ht){
		SetViewUtils.setView(hotel_detail_star, ht.getSnm());//显示星级
		SetViewUtils.setView(hotel_detail_tel, ht.getTel());//显示电话
		SetViewUtils.setView(hotel_detail_address, ht.getAdd());//显示地址
	}
	
	public List<HotelInfoResponse.Img> getImagelist() {
		return imagelist;
	}
	

	/**
	 * Index of the dot currently highlighted; it starts at 0 to match the first dot that
	 * init_image_show marks as current.
	 */
	private int positon = 0;//假定上一图片序号

	public void changePointView(){//根据图片下标序号变化其对应订点图片
		if(imagelist.size() > 0){
			// The adapter position wraps over the list size: with 8 images, a position of 10 gives
			// dot 2.
			int cur = imageAdapter.getNowPosition()%imagelist.size();//当前图片下标序号
			LinearLayout pointLinear = (LinearLayout)findViewById(R.id.hotel_detail_gallery_point_linear);//获取订点容器对象
			View view = pointLinear.getChildAt(positon);//上一图片下标序号对应的订点对象
			View curView = pointLinear.getChildAt(cur);//当前图片下标对应的订点对象
			// If either index has no dot, for example when positon is left over from a longer
			// earlier list, nothing is repainted and positon keeps its old value.
			if(view == null || curView == null){//非空判断
				return ;
			}
			ImageView pointView = (ImageView)view;
			ImageView curPointView = (ImageView)curView;
			pointView.setBackgroundResource(R.drawable.feature_point);//将上一图片下标序号的订点对象用非选中图片表示
			curPointView.setBackgroundResource(R.drawable.feature_point_cur);//将当前点下标序号对应的订点对象用选中图片表示
			// Remembered so the next call can switch this dot back to the unselected image.
			positon = cur;
		}
	}
	
	
	/**
	 * onRequest sends the request XML, which holds the hotel id, and returns the server's JSON;
	 * onSuccess parses that JSON and updates the views.
	 */
	private void refresh_data() {
		WaitProgressDialog dialog = new WaitProgressDialog(HotelDetailActivity.this,true);
		dialog.startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			//请求来自后台的数据
			@Override
			public String onRequest() {
				RequestForJson requstJson = new RequestForJson();
				return requstJson.getHotelDeatil(request.toXML());
			}
			
			@Override
			public String onSuccess(String json) {
				if(StringUtils.isNotBlank(json)){
					// response is assigned before the status check, so a reply whose status isn't
					// "0" still counts as loaded for onResume and for the map button.
					response = PraseUtils.parseJson(json,HotelInfoResponse.class);//将后台返回的Json解析为对象
					if(response != null){
						if("0".equals(response.getSts())){
							List<HotelInfoResponse.Img> temp = response.getIms();
							// The list is replaced only when the reply carries images; a missing
							// or empty image list leaves the previous images in place. More than 8
							// images are cut to the first 8.
							if(temp != null && temp.size() > 0){
								imagelist.clear();
							if(temp.size() > 8){//只显示8张图片
								for(int i=0;i<8;i++){
									imagelist.add(temp.get(i));
								}
							}else{
								imagelist.addAll(temp);
							}
							}
							init_image_show();//初始化图片下标订点
							init_value_show(response);//初始化更多信息的显示状态
							imageAdapter.refresh_adapter(imagelist);//重置图片展示适配器
						}
					}
				}
				return null;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the bitmaps that the gallery adapter loaded through this BitmapUtils instance.
		bitmapUtils.clearCache();//清空图片缓存
	}
	
}
