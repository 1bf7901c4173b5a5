/*
 * Shows train search results for the TrainQueryRequest passed in the launching intent. It fetches
 * them behind a progress dialog and keeps them in one list that the adapter reads. Toolbar tabs
 * sort that list in place or open a filter screen. The previous-day, next-day and calendar
 * controls change the request date and fetch again. The calendar (103) and filter (104) screens
 * report back through onActivityResult, which either fetches again or rebuilds the list from the
 * last response. Tapping a row opens a detail screen, unless the response's Mtf flag is "1", in
 * which case a dialog shows the booking hours instead.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.datasort.SortUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.adapter.TrainListAdapter;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.request.TrainQueryRequest;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainQueryResponse;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class TrainListActivity extends BaseAcitivty {

	private ToolButton train_list_toolbutton;
	private ListView train_list_listView;
	private ContentLayout train_list_content_layout;
	private TrainListAdapter mAdapter;
	/**
	 * The same list instance is given to the adapter, so the code always refills it with
	 * clear/addAll and calls notifyDataSetChanged, rather than assigning a new list.
	 */
	private ArrayList<TrainQueryData> items;
	/**
	 * Current filter choices, sent to the filter screen and replaced by what it returns; the error
	 * view's "show all" button resets it to a fresh instance.
	 */
	private TrainFliterContent trainFliterContent;
	RequestForJson request;
	TrainQueryRequest trainQueryRequest;
	/**
	 * Last parsed search response; it stays null until a request succeeds in parsing, and the
	 * filter path rebuilds items from its full getTds() list.
	 */
	TrainQueryResponse trainQueryResponse;

	/**
	 * 显示出行日期
	 */
	private TextView train_list_date_value;

	private TopView train_list_topView;

	/**
	 * 排序名称数组
	 */
	private String[] toolArr = new String[] { "出发时间", "价格", "耗时" };

	/**
	 * initData must run before initValue, because initValue reads trainQueryRequest and sets
	 * mAdapter on the list view.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.train_list_layout);
		initData();
		initView();
		initValue();
	}

	private void initData() {
		this.items = new ArrayList<TrainQueryData>();
		this.mAdapter = new TrainListAdapter(this, this.items);
		// The intent must carry a TrainQueryRequest under "trainQueryRequest"; initValue reads its
		// date and city names without a null check.
		this.trainQueryRequest = (TrainQueryRequest) this.getIntent()
				.getSerializableExtra("trainQueryRequest");
		this.request = new RequestForJson();
		this.trainFliterContent = new TrainFliterContent();
		// 将此Activity加入Activity管理器
		TrainActivityManger.getInstance().addActivity(this);
	}

	private void initView() {
		this.train_list_topView = (TopView) this
				.findViewById(R.id.train_list_topView);
		this.train_list_toolbutton = (ToolButton) this
				.findViewById(R.id.train_list_toolbutton);
		this.train_list_content_layout = (ContentLayout) this
				.findViewById(R.id.train_list_content_layout);
	}

	private void initValue() {
		this.train_list_topView.setRightButtonBg(R.drawable.plane_03);
		this.train_list_topView.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				// 移除所有列车Activity
				TrainActivityManger.getInstance().removeAllActivity();
			}
		});
		// The list view is built in code and placed inside the ContentLayout, which switches
		// between it and an error view.
		train_list_listView = new ListView(this);
		train_list_listView.setCacheColorHint(0);
		train_list_listView.setDivider(this.getResources().getDrawable(
				R.drawable.line_gray));
		train_list_listView.setSelector(this.getResources().getDrawable(
				R.drawable.background_tab));
		this.train_list_content_layout.init(train_list_listView);
		train_list_date_value = (TextView) this
				.findViewById(R.id.train_list_date_value);
		train_list_date_value.setText(trainQueryRequest.getTrainDate());
		this.train_list_topView.setTitle(trainQueryRequest.getFromCityName()
				+ "→" + trainQueryRequest.getToCityName());
		this.train_list_listView.setAdapter(mAdapter);
		// Tabs 0 to 2 are the sort keys from toolArr, each starting with an up arrow; tab 3 is the
		// filter.
		for (int i = 0; i < toolArr.length; i++) {
			this.train_list_toolbutton.addTextTab(toolArr[i] + " ↑")
					.setTextColor(Color.WHITE);
		}
		this.train_list_toolbutton.addTextTab("筛选").setTextColor(Color.WHITE);
		this.train_list_toolbutton.setShowIndicator(true);
		// The clicked view's id is used as its tab index, both for the switch and as the toolArr
		// index. Each click toggles the tab's selected state, and that state picks the sort
		// direction. For example, a first click on price makes selected true, so 1 is passed; a
		// second click passes 2. Departure time and duration pass 2 when selected.
		train_list_toolbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(!v.isSelected());
				switch (v.getId()) {
				case 0:
					SortUtil.sortTrainDataByDepTime(items, v.isSelected() ? 2
							: 1);
					break;
				case 1:
					SortUtil.sortTrainDataByPrice(items, !v.isSelected() ? 2
							: 1);
					break;
				case 2:
					SortUtil.sortTrainDataByArrTime(items,
							!v.isSelected() ? 1 : 2);
					break;
				// The filter tab returns early, so the sort labels are left unchanged. It only
				// opens when the response holds at least one train, and it sends the full
				// unfiltered list plus the current filter.
				case 3:
					if (trainQueryResponse != null
							&& trainQueryResponse.getTds() != null
							&& trainQueryResponse.getTds().size() > 0) {
						Intent i = new Intent(TrainListActivity.this,
								TrainFliterActivity.class);
						i.putExtra("items",
								(ArrayList<TrainQueryData>) trainQueryResponse
										.getTds());
						i.putExtra("trainFliterContent", trainFliterContent);
						doActivityForResult(i, 104);
					}
					return;
				}
				// Every other sort tab is reset to an up arrow and deselected, so only one sort
				// tab carries a toggled state at a time.
				for (int i = 0; i < toolArr.length; i++) {
					if (v.getId() != i) {
						train_list_toolbutton.setTabText(i, toolArr[i] + " ↑")
								.setSelected(false);
					} else {
						train_list_toolbutton.setTabText(i, toolArr[i] + " ↑");
					}
				}
				String symbol = null;
				if (v.isSelected()) {
					symbol = " ↓";
				} else {
					symbol = " ↑";
				}
				// The clicked tab gets a down arrow when selected and an up arrow otherwise,
				// matching the direction just used.
				train_list_toolbutton.setTabText(v.getId(), toolArr[v.getId()]
						+ symbol);
				// The sort methods reorder items in place, so a refresh is enough to show the new
				// order.
				mAdapter.notifyDataSetChanged();

			}
		});
		this.train_list_listView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// Taps are ignored until a response exists.
						if (trainQueryResponse == null) {
							return;
						} else if ("1".equals(trainQueryResponse.getMtf())) {
							final CustomDialog dialog = new CustomDialog(
									TrainListActivity.this);
							dialog.setMessage("火车票正常预订时段为"
									+ SharedPreferencesUtils
											.get("TRAIN_COMMON_BY_TIEM")
									+ "，其余时间为系统维护时段，不可预订车票。");
							dialog.setLeftButton("确定", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.showDialog();
						} else if ("Y".equals(items.get(position).getCbn())) {
							Intent i = new Intent(v.getContext(),
									TrainParticularActivity.class);
							i.putExtra("trainQueryData", (Serializable) items.get(position));
							i.putExtra("trainQueryRequest", trainQueryRequest);
							i.putExtra("trainBxl",
									(ArrayList) trainQueryResponse
											.getBxl());
							TrainListActivity.this.startActivity(i);
						}
					}
				});
		// The error-view button ids match the second argument of showErrorMessage. For example, 0
		// goes with "返回" and finishes the screen, while 1 goes with "显示全部车次", clears the filter
		// and fetches again.
		this.train_list_content_layout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (view.getId() == 0) {
							TrainListActivity.this.finish();
						} else if (view.getId() == 1) {
							trainFliterContent = new TrainFliterContent(); // 每次点击将之前筛选条件清空
							getTrainListData();
						}
					}
				});
		getTrainListData();
	}

	/**
	 * onRequest sends the request as XML. onSuccess returns null once the list is filled or the
	 * empty-result view is shown. It returns the server's error text for a non-zero status, or a
	 * connection message when the result cannot be parsed.
	 */
	private void getTrainListData() {
		new WaitProgressDialog(this, true).startNetWork(
				new WaitProgressDialog.RequestCallBackImpl() {

					@Override
					public String onSuccess(String result) {
						// Any error view left from an earlier query or filter is hidden before the
						// new result is shown.
						train_list_content_layout.hideErrorView();
						trainQueryResponse = (TrainQueryResponse) PraseJson
								.getPraseResponse(result,
										TrainQueryResponse.class);
						if (trainQueryResponse != null) {
							if (trainQueryResponse.getSts() == 0) {
								if (trainQueryResponse.getTds() != null
										&& trainQueryResponse.getTds().size() > 0) {
									items.clear();
									items.addAll(trainQueryResponse.getTds());
									// Results are checked by FormatUtils.checkTrainData after
									// copying and before the count and list are refreshed.
									FormatUtils.checkTrainData(items);
									train_list_topView.setTitleBelowText("共"
											+ items.size() + "条");
									mAdapter.notifyDataSetChanged();
									return null;
								}

								else {
									// 暂无查询结果
									train_list_content_layout
											.showErrorMessage(
													getResources()
															.getString(
																	R.string.train_search_no_list),
													0, "返回");
									train_list_content_layout
											.showErrorDescMessage("请重新选择查询条件");
								}
							} else
								return trainQueryResponse.getErm();
						} else
							return "网络连接异常!";
						// Reached after the empty-result view is shown, so no error text is
						// returned.
						return null;
					}

					@Override
					public String onRequest() {
						return request.getTrainTicketList(
								TrainListActivity.this.trainQueryRequest
										.toXML());
					}
				}, "1");
	}

	public void onClick(View v) {
		String tempDate = "";
		switch (v.getId()) {
		// getYesterdayDate with 1 moves one day back; the move is refused when getDays reports the
		// new date below zero against today.
		case R.id.train_list_pre_day:
			// 前一天
			tempDate = DateUtils.getYesterdayDate(
					this.trainQueryRequest.getTrainDate(), 1);
			// 判断是否有前一天
			if (DateUtils.getDays(tempDate, DateUtils.getStringDateShort()) < 0) {
				this.showToast("日期不能小于今天");
			} else {
				// 将查询实体中的日期改变为前一天
				this.trainQueryRequest.setTrainDate(tempDate);
				SetViewUtils.setView(
						(TextView) this.findViewById(R.id.train_list_date_value),
						tempDate);
				getTrainListData();
			}
			break;
		// With -1 the date moves one day forward, and it is refused once getDays reports more than
		// 59.
		case R.id.train_list_last_day:
			// 后一天
			tempDate = DateUtils.getYesterdayDate(
					this.trainQueryRequest.getTrainDate(), -1);
			// 判断是否有后一天
			if (DateUtils.getDays(tempDate, DateUtils.getStringDateShort()) > 59) {
				this.showToast("日期不能超过预售期");
			} else {
				// 将查询实体中的日期改变为后一天
				this.trainQueryRequest.setTrainDate(tempDate);
				SetViewUtils.setView(
						(TextView) this.findViewById(R.id.train_list_date_value),
						tempDate);
				getTrainListData();
			}
			break;
		// The calendar starts at the current request date and caps selection at today plus
		// DataCache.getTrainDateCount() days; its result arrives as request code 103.
		case R.id.train_list_date:
			Intent i = new Intent(v.getContext(), CalendarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("DATE",
					this.trainQueryRequest.getTrainDate());
			bundle.putString("maxDate",
					VeDate.getNextDay(VeDate.getStringDateShort(),
							DataCache.getTrainDateCount()));
			bundle.putString("TITEL_VALUE", "出发日期");
			i.putExtras(bundle);
			doActivityForResult(i, 103);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result, such as when the child screen closes without setting one, leaves
		// everything unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 103:
			String back_date = data.getStringExtra("BACK_DATE_DEPART");
			// A blank returned date is ignored, so the current date and list stay as they were.
			if (StringUtils.isNotBlank(back_date)) {
				trainQueryRequest.setTrainDate(back_date);
				((TextView) this.findViewById(R.id.train_list_date_value))
						.setText(back_date);
				getTrainListData();
			}
			break;
		case 104:
			// The list is rebuilt from the full response and never from the current items, so
			// filters do not stack. upScreeningTrainList receives a copy, and whatever it returns
			// is removed. This relies on trainQueryResponse being set, since the filter screen
			// only opens when it has trains.
			train_list_content_layout.hideErrorView();
			trainFliterContent = (TrainFliterContent) data
					.getSerializableExtra("trainFliterContent");
			items.clear();
			items.addAll(trainQueryResponse.getTds());
			items.removeAll(FormatUtils.upScreeningTrainList(
					new ArrayList<TrainQueryData>(trainQueryResponse.getTds()),
					trainFliterContent, this));
			// Seat type is applied only when some trains survive the filter; otherwise the error
			// view offers button 1 to show all trains.
			if (items.size() > 0) {
				FormatUtils.setTrainSeatType(items,
						trainFliterContent.getSeattype());
			} else {// 过滤之后没有符合条件火车给用户提示该条件
				train_list_content_layout.showErrorMessage("未找到满足条件的车次", 1,
						"显示全部车次");
				train_list_content_layout.showErrorDescMessage("您可以修改筛选条件重新筛选");
			}
			// The count is updated even when the filter leaves zero trains.
			this.train_list_topView.setTitleBelowText("共" + items.size() + "条");
			mAdapter.notifyDataSetChanged();
			break;
		}
	}
}
