/*
 * Shows a paged list of saved addresses fetched from the server and returns the tapped one to the
 * calling activity. onCreateView binds the views and calls initValue, which builds the footer,
 * adapter, listeners and the shared ContactRequest, then loads the first page. getAddresListData
 * sends request.toXML() through a WaitProgressDialog. In onSuccess it replaces or appends rows
 * depending on request.getStart(), then chooses between pull-up paging and a footer message.
 * Tapping a row calls finish, which returns that row's Contact and closes the activity.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.adapter.CommonInfoAdapter;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.request.ContactRequest;
import cn.fenritor.vip.ui.response.AddressResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AdressListFragment extends Fragment
{

	CommonInfoAdapter mAdapter;
	PullToRefreshListView xSlideListView;
	List<Contact> cacheContacts;
	List<Contact> tempContacts;
	private RequestForJson requestForJson;
	private ClearEditText contact_search_edit;
	private ContactRequest request;
	private TextView footView;
	private RelativeLayout search_layouts;
	/**
	 * Mode passed to the adapter and to addAllAddres; the value 5 also hides the search bar.
	 */
	private int type;

	public AdressListFragment(int type)
	{
		super();
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.contact_list_layout, null);
		xSlideListView = (PullToRefreshListView) view.findViewById(R.id.contact_listView);
		contact_search_edit = (ClearEditText) view.findViewById(R.id.contact_search_edit);
		search_layouts = (RelativeLayout) view.findViewById(R.id.search_layouts);
		if (type == 5)
		{
			search_layouts.setVisibility(View.GONE);
		}
		initValue();
		return view;
	}

	private void initValue()
	{
		tempContacts = new ArrayList<Contact>();
		cacheContacts = (List<Contact>) getActivity().getIntent().getSerializableExtra("contacts");
		request = new ContactRequest();
		footView = new TextView(getActivity());
		footView.setText("已加载完成");
		footView.setClickable(true);
		footView.setGravity(Gravity.CENTER);
		int dp_15 = ScreenUtils.dip2px(getActivity(), 15.0F);
		footView.setPadding(dp_15, dp_15, dp_15, dp_15);
		footView.setTextColor(Color.parseColor("#666666"));
		contact_search_edit.setVisibility(View.GONE);
		requestForJson = new RequestForJson();
		mAdapter = new CommonInfoAdapter(getActivity(), type);
		xSlideListView.setAdapter(mAdapter);
		xSlideListView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The list reports positions one higher than the adapter index, so position 1
				// selects adapter item 0.
				finish(position - 1);
			}
		});
		xSlideListView.setOnRefreshListener(new OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// The paging offset equals the rows already shown: with 20 loaded, the next
				// request asks from start 20, and onSuccess appends rather than clears because
				// start is not 0.
				request.setStart(mAdapter.getCount());
				getAddresListData();
			}
		});
		contact_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					// A new search restarts from offset 0 so onSuccess clears the old rows, while
					// the name set by setCnm stays on the shared request for later pages.
					request.setStart(0);
					request.setCnm(contact_search_edit.getText().toString());
					getAddresListData();
					flag = true;
				}
				return flag;
			}
		});

		getAddresListData();
	}

	/** 获取常用地址列表数据 */
	public void getAddresListData()
	{
		// The footer is detached first so each branch below attaches it at most once; its text is
		// reset to the no-more-data string, which the empty branches then overwrite.
		xSlideListView.getRefreshableView().removeFooterView(footView);
		footView.setText(getString(R.string.no_more_data));
		new WaitProgressDialog(getActivity()).startNetWork(new RequestCallBackImpl()
		{
			@Override
			public String onSuccess(String json)
			{
				Log.e("eee", json);
				AddressResponse ccr = PraseJson.getPraseResponse(json, AddressResponse.class);
				// Stops the pull indicator before any branch runs, so it ends whatever the reply
				// holds.
				xSlideListView.onRefreshComplete();
				if (ccr != null)
				{
					if (ccr.getSts() == 0)
					{
						// 成功
						if (ccr.getAdd() != null && ccr.getAdd().size() > 0)
						{
							if (request.getStart() == 0)
							{
								mAdapter.clear();
							}
							mAdapter.addAllAddres(ccr.getAdd(), type);
							// With tol 25 and 25 rows held, paging is turned off and the footer
							// shown; with 20 rows, pull-up from the end stays on and the footer is
							// removed.
							if (mAdapter.getCount() >= ccr.getTol())
							{
								xSlideListView.setMode(PullToRefreshBase.Mode.DISABLED);
								xSlideListView.getRefreshableView().removeFooterView(footView);
								xSlideListView.getRefreshableView().addFooterView(footView);
							}
							else
							{
								xSlideListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
								xSlideListView.getRefreshableView().removeFooterView(footView);
							}
							mAdapter.notifyDataSetChanged();
							return null;
						}
						else
						{
							// 服务器无数据
							mAdapter.clear();
							// An empty page clears every row, including rows from earlier pages
							// when start is above 0, and shows the no-saved-addresses message.
							mAdapter.notifyDataSetChanged();
							footView.setText("暂无常用地址");
							xSlideListView.getRefreshableView().addFooterView(footView);
							return null;
						}

					}
					else
					{
						// A non-zero sts keeps the current rows and only shows the message in the
						// footer.
						footView.setText("暂无常用地址");
						xSlideListView.getRefreshableView().addFooterView(footView);
						return null;
					}
				}
				// Reached when ccr is null; the rows are likewise kept.
				footView.setText("暂无常用地址");
				xSlideListView.getRefreshableView().addFooterView(footView);
				return null;
			}

			@Override
			public String onRequest()
			{
				return requestForJson.getCommonAddress(request.toXML());
			}

		});

	}

	/**
	 * index is already an adapter index; the caller receives the Contact under key contact,
	 * isSingle true and result code 100, then the activity closes.
	 */
	public void finish(int index)
	{
		Intent i = new Intent();
		i.putExtra("contact", (Contact) mAdapter.getItem(index));
		i.putExtra("isSingle", true);
		getActivity().setResult(100, i);
		getActivity().finish();
	}
}
