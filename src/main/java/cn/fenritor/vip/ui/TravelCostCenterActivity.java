/*
 * Shows a searchable, pull-to-refresh list of either cost centers or projects, and returns the row
 * the user taps to the calling screen. The "type" intent extra picks the mode, and every trigger
 * (pull, search button, content-layout click) calls the loader for that mode. Each loader runs
 * through WaitProgressDialog: onRequest builds an XML request from the trimmed search text and
 * sends it, then onSuccess parses the JSON into a response field and fills the matching adapter or
 * shows an error. A tapped row is read back from that stored response, returned with result code
 * 100, and the screen finishes.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.HintWordConstant;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.adapter.CostCenterAdapter;
import cn.fenritor.vip.ui.adapter.ProjectCenterAdapter;
import cn.fenritor.vip.ui.request.CostRequest;
import cn.fenritor.vip.ui.request.ProjectRequest;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.CostResponse;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.response.ProjectResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class TravelCostCenterActivity extends BaseAcitivty {
	private TopView cost_center_topView;
	private ClearEditText travel_cost_center_search_edit;
	private TextView travel_cost_center_search_btn;
	private PullToRefreshListView travel_cost_center_listview;
	private RequestForJson request;
	private CostCenterAdapter mAdapter;
	private ProjectCenterAdapter mProjectCenterAdapter;
	/**
	 * Every branch tests for 0, so 0 selects cost centers and any other value selects projects.
	 */
	private int currentType;// 0 成本中心 1项目中心
	/**
	 * Replaced by each successful cost-center load and read by the item click, so a tapped row
	 * must come from the latest response; null until the first load.
	 */
	CostResponse response;
	ProjectResponse projectResponse;
	/**
	 * Selection handed in by the caller, used only to mark the matching row; may be null.
	 */
	private CostMx currentCostMx;
	private ProjectMx currentProjectMx;
	private ContentLayout travel_cost_center_content_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_cost_center_layout);
		// initData must run first, since initView and initValue read currentType and the adapters
		// it sets.
		initData();
		initView();
		initValue();
	}

	private void initData() {
		request = new RequestForJson();
		mAdapter = new CostCenterAdapter(this);
		mProjectCenterAdapter = new ProjectCenterAdapter(this);
		currentCostMx = (CostMx) getIntent().getSerializableExtra("costMx");
		currentProjectMx = (ProjectMx) getIntent().getSerializableExtra(
				"projectMx");
		// A missing extra defaults to 0, so the screen opens in cost-center mode.
		currentType = getIntent().getIntExtra("type", 0);

	}

	private void initView() {
		cost_center_topView = (TopView) findViewById(R.id.cost_center_topView);
		travel_cost_center_search_edit = (ClearEditText) findViewById(R.id.travel_cost_center_search_edit);
		// Built with PULL_FROM_END but immediately switched to PULL_FROM_START, so only a pull
		// from the top of the list fires onRefresh.
		travel_cost_center_listview = new PullToRefreshListView(this,
				com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		travel_cost_center_listview
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		travel_cost_center_content_layout = (ContentLayout) findViewById(R.id.travel_cost_center_content_layout);
		// The content layout hosts the list and also shows the error messages set by the loaders.
		travel_cost_center_content_layout.init(travel_cost_center_listview);
		travel_cost_center_listview
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						if (currentType == 0) {
							getTravelCostCenterData();
						} else {
							getTravelProjectData();
						}
					}
				});
		travel_cost_center_search_btn = (TextView) findViewById(R.id.travel_cost_center_search_btn);
		travel_cost_center_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentType == 0) {
					getTravelCostCenterData();
				} else {
					getTravelProjectData();
				}
			}
		});
		travel_cost_center_content_layout
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only a click whose view id is 0 clears the search text and reloads; with
						// an empty box the request carries an empty name.
						if (v.getId() == 0) {
							travel_cost_center_search_edit.setText("");
							if (currentType == 0) {
								getTravelCostCenterData();
							} else {
								getTravelProjectData();
							}
						}
					}
				});
	}

	private void initValue() {
		if (currentType == 0) {
			cost_center_topView.setTitle("成本中心");
			travel_cost_center_search_edit.setHint("请输入成本中心编号/名称");
		} else {
			cost_center_topView.setTitle("项目中心");
			travel_cost_center_search_edit.setHint("请输入项目编号/名称");
		}
		travel_cost_center_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				if (currentType == 0) {
					// Position 1 maps to element 0 of the response list, hence the minus one.
					intent.putExtra("costMx", (Serializable) response.getCos()
							.getCost().get(position - 1));
				} else {
					intent.putExtra("projectMx",
							(Serializable) projectResponse.getPjs().getPj()
									.get(position - 1));
				}
				// The caller receives code 100 with either a "costMx" or a "projectMx" extra,
				// depending on the mode.
				setResult(100, intent);
				finish();
			}
		});
		if (currentType == 0) {
			travel_cost_center_listview.setAdapter(mAdapter);// 设置适配器
			getTravelCostCenterData();
		} else {
			travel_cost_center_listview.setAdapter(mProjectCenterAdapter);// 设置适配器
			getTravelProjectData();
		}

	}

	/**
	 * 出差 获取成本中心数据
	 **/
	private void getTravelCostCenterData() {
		// Clears any earlier error before the new request so a stale message is not left showing.
		travel_cost_center_content_layout.hideErrorView();
		new WaitProgressDialog(TravelCostCenterActivity.this)
				.startNetWork(new RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						// Ends the refresh indicator before parsing, so it stops whatever the
						// outcome.
						travel_cost_center_listview.onRefreshComplete();
						// A null parse result falls through to the timeout message below.
						response = PraseJson.getPraseResponse(json,
								CostResponse.class);
						if (response != null) {
							if (response.getCos() != null
									&& response.getCos().getCost() != null
									&& response.getCos().getCost().size() > 0) {
								mAdapter.addAll(response.getCos().getCost());
								// The row whose getCti value matches the caller's selection is
								// marked before the list is refreshed.
								if (currentCostMx != null) {
									mAdapter.setCurrentCost(currentCostMx
											.getCti());
								}
								mAdapter.notifyDataSetChanged();// 刷新数据源
							} else {
								// With no items, the message depends on the search box: text such
								// as "abc" shows the no-match message, while a blank box shows the
								// server's getErm text.
								mAdapter.addAll(new ArrayList<CostMx>());
								mAdapter.notifyDataSetChanged();// 刷新数据源
								if (StringUtils.isNotBlank(travel_cost_center_search_edit
										.getText().toString())) {
									travel_cost_center_content_layout
											.showErrorMessage("未搜索到符合条件的数据");
								} else {
									travel_cost_center_content_layout
											.showErrorMessage(response.getErm());
								}
							}
						} else {
							travel_cost_center_content_layout
									.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
						}
						return null;
					}

					@Override
					public String onRequest() {

						CostRequest cr = new CostRequest();
						// Asks for a count of 20; trimToEmpty turns null or "  " into "" and
						// strips surrounding spaces, so "  A1 " is sent as "A1".
						cr.setCount(20);
						cr.setCostName(StringUtils
								.trimToEmpty(travel_cost_center_search_edit
										.getText().toString()));
						String xml = cr.toXML();
						return request.getCostCenter(xml);
					}
				}, "1");

	}

	/**
	 * 出差 获取项目中心数据
	 **/
	private void getTravelProjectData() {
		// Mirrors the cost-center loader but uses ProjectRequest, request.getProject,
		// projectResponse and mProjectCenterAdapter.
		travel_cost_center_content_layout.hideErrorView();
		new WaitProgressDialog(TravelCostCenterActivity.this)
				.startNetWork(new RequestCallBackImpl() {

					@Override
					public String onSuccess(String json) {
						travel_cost_center_listview.onRefreshComplete();
						// Stored for the item click in project mode; a null result shows the
						// timeout message.
						projectResponse = PraseJson.getPraseResponse(json,
								ProjectResponse.class);
						if (projectResponse != null) {
							if (projectResponse.getPjs() != null
									&& projectResponse.getPjs().getPj() != null
									&& projectResponse.getPjs().getPj().size() > 0) {
								mProjectCenterAdapter.addAll(projectResponse
										.getPjs().getPj());
								// The previously chosen project is matched by its getPid value.
								if (currentProjectMx != null) {
									mProjectCenterAdapter
											.setCurrentProject(currentProjectMx
													.getPid());
								}
								mProjectCenterAdapter.notifyDataSetChanged();// 刷新数据源
							} else {
								mProjectCenterAdapter
										.addAll(new ArrayList<ProjectMx>());
								mProjectCenterAdapter.notifyDataSetChanged();// 刷新数据源
								// Same rule as the cost loader: non-blank search text shows the
								// no-match message, otherwise the server's error text is shown.
								if (StringUtils.isNotBlank(travel_cost_center_search_edit
										.getText().toString())) {
									travel_cost_center_content_layout
											.showErrorMessage("未搜索到符合条件的数据");
								} else {
									travel_cost_center_content_layout
											.showErrorMessage(projectResponse
													.getErm());
								}
							}
						} else {
							travel_cost_center_content_layout
									.showErrorMessage(HintWordConstant.ERR_NET_TIMEOUT);
						}
						return null;
					}

					@Override
					public String onRequest() {

						ProjectRequest cr = new ProjectRequest();
						cr.setCount(20);
						// The project name filter is the trimmed search text, with a count of 20
						// as in the cost request.
						cr.setProName(StringUtils
								.trimToEmpty(travel_cost_center_search_edit
										.getText().toString()));
						String xml = cr.toXML();
						return request.getProject(xml);
					}
				}, "1");

	}
}
