/*
 * Shows a pageable hotel list built from one shared HotelListRequest. onCreate reads that request
 * from the launching intent, or creates an empty one, and builds the widgets and the sort popup.
 * onResume loads the first page while no response is held. refresh_hotel_data is the single fetch
 * path: it either starts a new query from offset 0 or appends the next page. Sorting, the
 * screening dialog and the content layout's clear-filter action each change the request and then
 * reload from the start. The last parsed response drives the paging arithmetic and is handed to
 * the map screen.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.hotel.adapter.HotelListAdapter;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.response.HotelListResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.task.TaskHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 酒店列表页面
 */
public class HotelListActivity extends BaseAcitivty {
	private PullToRefreshListView	hotel_list_listview;
	private HotelListAdapter		hotelListAdpater;
	private ToolButton				hotel_list_toolButton;
	private TopView					hotel_list_topview;
	private ContentLayout			hotel_list_content_layout;
	/**
	 * Query shared by paging, sorting, screening and the map hand-off. Each of them changes this
	 * object in place before the next fetch.
	 */
	private HotelListRequest		request;
	/**
	 * Last page parsed from the server. It stays null until a non-blank body has been parsed, and
	 * onResume uses it as the "already loaded" flag.
	 */
	private HotelListResponse		response;
	private BitmapUtils				xbitutils;
	/**
	 * Hint row shown only for an unfiltered query whose total exceeds 100 hotels.
	 */
	private TextView				hotel_list_hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_list_layout);
		init_widget();
		// Must run after init_widget, because the sort popup reads latitude and longitude from the
		// request that init_jupm_data sets.
		initPopWindow();
	}

	private void init_widget() {
		xbitutils = new BitmapUtils(this);
		hotel_list_topview = (TopView) findViewById(R.id.hotel_list_topview);
		hotel_list_hint = (TextView) findViewById(R.id.hotel_list_hint);
		init_jupm_data();
		hotel_list_content_layout = (ContentLayout) findViewById(R.id.hotel_list_content_layout);
		// Only a pull at the bottom of the list fires onRefresh, which the listener below uses to
		// load the next page.
		hotel_list_listview = new PullToRefreshListView(this, PullToRefreshBase.Mode.PULL_FROM_END);
		hotel_list_content_layout.init(hotel_list_listview);
		hotel_list_toolButton = (ToolButton) findViewById(R.id.hotel_list_toolbutton);
		init_toolbutton(hotel_list_toolButton);
		hotelListAdpater = new HotelListAdapter(this, xbitutils);
		hotel_list_listview.setAdapter(hotelListAdpater);
		// Every method of this task handler does nothing or returns false.
		hotel_list_listview.setOnScrollListener(new PauseOnScrollListener(new TaskHandler() {
			@Override
			public boolean supportResume() {
				return false;
			}

			@Override
			public boolean supportPause() {
				return false;
			}

			@Override
			public boolean supportCancel() {
				return false;
			}

			@Override
			public void resume() {
			}

			@Override
			public void pause() {
			}

			@Override
			public boolean isPaused() {
				return false;
			}

			@Override
			public boolean isCancelled() {
				return false;
			}

			@Override
			public void cancel() {
			}
		}, false, true));
		hotel_list_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no response yet there is no offset to continue from, so the pull is
				// ignored.
				if (response != null) {
					// The next offset is the current start plus the count in the page. For
					// example, with sta=0, cot=20 and tol=45 the start becomes "20", and then
					// "40". At 40+5=45 the sum is no longer below the total, so the loader is
					// stopped and a "all loaded" toast is shown.
					if ((response.getSta() + response.getCot()) < response.getTol()) {
						request.setStart((response.getSta() + response.getCot()) + "");
						refresh_hotel_data(true);
					}else{
						hotel_list_listview.onRefreshComplete();
						ToastUtils.Toast_default(HotelListActivity.this, "数据已经加载完成");
					}
				}
			}
		});
		hotel_list_content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 0 drops all screening filters and reloads. Id 1 closes the screen.
				if (v.getId() == 0) {
					// 清除筛选条件
					request.clean_screening();
					// The screening label and checked flags live in the shared data cache, not in
					// this activity, so they are reset there as well as in the request.
					HotelDataCatchManager.getInstance().getDatacatch().setScreeningvalue("不限");
					if (HotelDataCatchManager.getInstance().getDatacatch().getBaseData() != null) {
						HotelDataCatchManager.getInstance().getDatacatch().getBaseData().clean_checked();
					}
					refresh_hotel_data(false);
				} else if (v.getId() == 1) {
					finish();
				}
			}
		});
	}

	private void init_jupm_data() {
		// Without extras the screen queries with a blank request. With extras the title and its
		// right button are set up only when a city name was passed.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 请求参数数据
			request = (HotelListRequest) bundle.getSerializable("HotelListRequest");
			String checkCityName = bundle.getString("checkCityName");
			if (StringUtils.isNotBlank(checkCityName)) {
				init_topview(hotel_list_topview, checkCityName);
			}
		} else {
			request = new HotelListRequest();
		}
	}

	private void init_topview(TopView topview, String checkCityName) {
		hotel_list_topview.setTitle(checkCityName);
		hotel_list_topview.setRightButtonBg(R.drawable.plane_03);
		// The right button in the title bar opens IndexActivity.
		hotel_list_topview.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				Intent intent = new Intent(HotelListActivity.this, IndexActivity.class);
				startActivity(intent);
			}
		});
	}

	private void init_toolbutton(ToolButton tool) {
		// Tabs are added in the order sort, screening, map, and the click ids 0, 1 and 2 below are
		// handled in that same order.
		tool.addTextTab(getResources().getString(R.string.vip_sort));
		tool.addTextTab(getResources().getString(R.string.vip_screening));
		tool.addTextTab(getResources().getString(R.string.vip_map));
		tool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0:
					int[] arrayOfInt = new int[2];
					// Only the horizontal screen position is passed on: the popup drops below the
					// tab, shifted by x.
					v.getLocationOnScreen(arrayOfInt);
					int x = arrayOfInt[0];
					int y = arrayOfInt[1];
					showPop(v, x, y);
					break;
				case 1:
					HotelBrandStarDialog dialog = new HotelBrandStarDialog(HotelListActivity.this, 2);
					dialog.showDialog();
					// The dialog reports the chosen filters through refreshForSearch, which
					// rewrites the request and reloads.
					dialog.setForList(refreshForSearch);
					break;
				case 2:
					Intent intent = new Intent(HotelListActivity.this, HotelMapActivity.class);
					Bundle bundle = new Bundle();
					// The map screen gets the origin name plus the current request and page, when
					// present, so it can show the same query.
					bundle.putString("JUMP_CLASS_NAME", "HotelListActivity");
					if (request != null) {
						bundle.putSerializable("HotelListRequest", request);
					}
					if (response != null) {
						bundle.putSerializable("HotelListResponse", response);
						if (response.getHts() != null) {
							response.getHts().size();
						}
					}
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from another screen does not reload once a page has been parsed. A load that
		// produced no parsed response is retried here.
		if (response == null) {
			refresh_hotel_data(false);
		}
	}

	/** ------------------------排序弹窗--------------------------------- */
	private PopupWindow	sort_popupWindow;

	@SuppressWarnings("deprecation")
	private void initPopWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View popView = mLayoutInflater.inflate(R.layout.hotel_list_sort_popwindow, null);
		init_popWindow_view(popView);
		sort_popupWindow = new PopupWindow(popView, (int) getResources().getDimension(R.dimen.dp_160), LayoutParams.WRAP_CONTENT);
		// A transparent background drawable is set; PopupWindow relies on a background to dismiss
		// on outside touches and the back key.
		sort_popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		sort_popupWindow.setAnimationStyle(R.style.hotel_list_popMenuAnimation);
	}

	public void showPop(View parent, int x, int y) {
		sort_popupWindow.showAsDropDown(parent, x, 0);
		// These flags are set after the popup is shown, so update() is needed to apply them to the
		// window that is already open.
		sort_popupWindow.setFocusable(true);
		sort_popupWindow.setOutsideTouchable(true);
		sort_popupWindow.update();
		sort_popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

	}

	private void init_popWindow_view(View pop) {
		// Holds the hint labels of the sort rows so that a selection can reset all of them to
		// black before highlighting the chosen one.
		final List<TextView> hintList = new ArrayList<TextView>();
		final RelativeLayout hotel_list_sort_popwind_unlimited_layout = (RelativeLayout) pop.findViewById(R.id.hotel_list_sort_popwind_unlimited_layout);
		final TextView hotel_list_sort_popwind_unlimited_hint = (TextView) pop.findViewById(R.id.hotel_list_sort_popwind_unlimited_hint);
		// When the request carries coordinates, the first row's hint reads "距离" instead of its
		// layout text.
		if(StringUtils.isNotBlank(request.getLatitude())&&StringUtils.isNotBlank(request.getLongitude())){
			SetViewUtils.setView(hotel_list_sort_popwind_unlimited_hint,"距离");
		}
		hintList.add(hotel_list_sort_popwind_unlimited_hint);
		final RelativeLayout hotel_list_sort_popwind_price_up_layout = (RelativeLayout) pop.findViewById(R.id.hotel_list_sort_popwind_price_up_layout);
		final TextView hotel_list_sort_popwind_price_up_hint = (TextView) pop.findViewById(R.id.hotel_list_sort_popwind_price_up_hint);
		hintList.add(hotel_list_sort_popwind_price_up_hint);
		final RelativeLayout hotel_list_sort_popwind_price_down_layout = (RelativeLayout) pop.findViewById(R.id.hotel_list_sort_popwind_price_down_layout);
		final TextView hotel_list_sort_popwind_price_down_hint = (TextView) pop.findViewById(R.id.hotel_list_sort_popwind_price_down_hint);
		hintList.add(hotel_list_sort_popwind_price_down_hint);
		final RelativeLayout hotel_list_sort_popwind_star_up_layout = (RelativeLayout) pop.findViewById(R.id.hotel_list_sort_popwind_star_up_layout);
		final TextView hotel_list_sort_popwind_star_up_hint = (TextView) pop.findViewById(R.id.hotel_list_sort_popwind_star_up_hint);
		hintList.add(hotel_list_sort_popwind_star_up_hint);
		final RelativeLayout hotel_list_sort_popwind_star_down_layout = (RelativeLayout) pop.findViewById(R.id.hotel_list_sort_popwind_star_down_layout);
		hintList.add(hotel_list_sort_popwind_star_up_hint);
		final TextView hotel_list_sort_popwind_star_down_hint = (TextView) pop.findViewById(R.id.hotel_list_sort_popwind_star_down_hint);
		hintList.add(hotel_list_sort_popwind_star_down_hint);
		// 弹窗布局监听
		View.OnClickListener ocl_pop = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.hotel_list_sort_popwind_unlimited_layout:
					init_popWindow_view_selecd(hotel_list_sort_popwind_unlimited_hint, getString(R.string.hotel_recommend),hintList);
					hotelSorting("4");
					break;
				case R.id.hotel_list_sort_popwind_price_up_layout:
					init_popWindow_view_selecd(hotel_list_sort_popwind_price_up_hint, getString(R.string.hotel_price_up),hintList);
					hotelSorting("0");
					break;
				case R.id.hotel_list_sort_popwind_price_down_layout:
					init_popWindow_view_selecd(hotel_list_sort_popwind_price_down_hint, getString(R.string.hotel_price_down),hintList);
					hotelSorting("2");
					break;
				case R.id.hotel_list_sort_popwind_star_up_layout:
					init_popWindow_view_selecd(hotel_list_sort_popwind_star_up_hint, getString(R.string.hotel_star_up),hintList);
					hotelSorting("3");
					break;
				case R.id.hotel_list_sort_popwind_star_down_layout:
					init_popWindow_view_selecd(hotel_list_sort_popwind_star_down_hint, getString(R.string.hotel_star_down),hintList);
					hotelSorting("1");
					break;
				default:
					break;
				}
			}
		};
		hotel_list_sort_popwind_unlimited_layout.setOnClickListener(ocl_pop);
		hotel_list_sort_popwind_price_up_layout.setOnClickListener(ocl_pop);
		hotel_list_sort_popwind_price_down_layout.setOnClickListener(ocl_pop);
		hotel_list_sort_popwind_star_up_layout.setOnClickListener(ocl_pop);
		hotel_list_sort_popwind_star_down_layout.setOnClickListener(ocl_pop);
	}

	private void init_popWindow_view_selecd(TextView view, String titelview,final List<TextView> hintList) {
		for (TextView view1 : hintList) {
			view1.setTextColor(android.graphics.Color.BLACK);
		}
		view.setTextColor(Color.parseColor("#13A186"));
		// Child 0 of the tool button is the sort tab's TextView, so the tab shows the chosen sort
		// label. The popup is then closed.
		TextView title = (TextView) hotel_list_toolButton.getChildAt(0);
		title.setText(titelview);
		sort_popupWindow.dismiss();
	}

	/**
	 * -------------------------------------------数据请求部分-----------------------------
	 * ---------------
	 */
	private void refresh_hotel_data(final boolean isAdd) {
		// isAdd false means a new query: offset "0", an emptied adapter and a hidden hint. isAdd
		// true keeps the rows and appends to them.
		hotel_list_content_layout.hideErrorView();
		if (!isAdd) {
			request.setStart("0");
			hotelListAdpater.clean();
			SetViewUtils.setVisible(hotel_list_hint, false);
		}
		new WaitProgressDialog(this, isAdd).startNetWork(!isAdd, new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String json) {
				// Stops the pull indicator first, so it ends on every outcome below.
				hotel_list_listview.onRefreshComplete();
				if (StringUtils.isNotBlank(json)) {
					response = PraseJson.getPraseResponse(json, HotelListResponse.class);
					if (response != null) {
						// Status "0" is the only one treated as success. Any other status shows
						// "not found" with the back action.
						if ("0".equals(response.getSts())) {
							List<Ht> temp = response.getHts();
							if (temp != null && temp.size() > 0) {
								// The hint appears only for a query with no conditions and more
								// than 100 hotels. The title then shows the total count.
								if (request.isNoConditions() && response.getTol() > 100) {
									SetViewUtils.setVisible(hotel_list_hint, true);
								} else {
									SetViewUtils.setVisible(hotel_list_hint, false);
								}
								hotelListAdpater.refresh(temp, isAdd);
								hotel_list_topview.setTitleBelowText("共" + response.getTol() + "家酒店");
							} else {
								// An empty page while appending changes nothing on screen. On a
								// new query, an unfiltered request shows the server message, if
								// one is given, with code 1. A filtered request shows "not found"
								// with code 0 and the "view all hotels" action.
								if (!isAdd) {
									if (request != null && request.isNoConditions()) {
										if (StringUtils.isNotBlank(response.getErm())) {
											hotel_list_content_layout.showErrorMessage(response.getErm(), 1, "返  回");
										}
									} else {
										hotel_list_content_layout.showErrorMessage("未找到满足条件的酒店", 0, "查看所有酒店");
										hotel_list_content_layout.showErrorDescMessage("您可以修改筛选条件重新筛选");
									}
								}
							}
						} else {
							hotel_list_content_layout.showErrorMessage("未找到满足条件的酒店", 1, "返  回");
						}
					} else {
						// An unparsable body and a blank body both show the timeout message.
						hotel_list_content_layout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
					}
				} else {
					hotel_list_content_layout.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
				}
				return null;
			}

			@Override
			public String onRequest() {
				// The request is serialized to XML and sent with the current start offset.
				return new RequestForJson().getHotelList(request.toXML());
			}

		});
	}

	// ***************************刷新数据各种请求**************

	// ***排序
	private void hotelSorting(String orderBy) {
		// Other filters stay as they are, and the list reloads from offset 0.
		request.setOrderBy(orderBy);
		refresh_hotel_data(false);
	}

	// ***筛选
	HotelBrandStarDialog.DadaRefreshForList refreshForSearch = new HotelBrandStarDialog.DadaRefreshForList() {
		@Override
		public void refresh(String star, String brand, String price, String facilities) {
			hotelScreening(star, brand, price, facilities);
		}
	};

	private void hotelScreening(String star, String brand, String price, String facilities) {
		// 品牌
		if (StringUtils.isNotBlank(brand)) {
			request.setBrand(brand);
		} else {
			request.setBrand("");
		}
		// 星级
		if (StringUtils.isNotBlank(star)) {
			request.setStar(star);
		} else {
			request.setStar("");
		}
		// 价格
		if (StringUtils.isNotBlank(price)) {
			// The price range is split at the hyphen: "200-500" gives min "200" and max "500".
			String[] temp = price.split("\\-");
			if (temp != null && temp.length > 0) {
				request.setMinPrice(temp[0]);
				request.setMaxPrice(temp[1]);
			}
		} else {
			request.setMinPrice("");
			request.setMaxPrice("");
		}
		// 设施
		if (StringUtils.isNotBlank(facilities)) {
			request.setFacility(facilities);
		} else {
			request.setFacility("");
		}
		// Filters changed, so the list reloads from offset 0 with an emptied adapter.
		refresh_hotel_data(false);
	}
}
