/*
 * Lists common contacts from the server a page at a time and lets the user pick one or several for
 * the calling activity. initValue builds the footer, adapter and the shared ContactRequest, wires
 * the tap, pull-up and search-button handlers, then loads the first page through
 * getContactListData. Each load posts request.toXML() via a WaitProgressDialog and merges the
 * ContactMx page into the adapter, clearing first when start is 0. Types 4 and 5 open an edit
 * screen on tap, and other types toggle a selection kept in the adapter's cache list. finish hands
 * the whole selection back.
 */
package cn.fenritor.vip.ui.contact.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.adapter.CommonInfoAdapter;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.ClkInfoEditActivity;
import cn.fenritor.vip.ui.request.ContactRequest;
import cn.fenritor.vip.ui.response.CommonContactResponse;
import cn.fenritor.vip.ui.response.ContactMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ContactListFragment extends Fragment
{

	CommonInfoAdapter mAdapter;
	PullToRefreshListView xSlideListView;
	ArrayList<Contact> cacheContacts;
	ArrayList<Contact> tempContacts;
	private RequestForJson requestForJson;
	private ClearEditText contact_search_edit;
	private ContactRequest request;
	private TextView footView;
	private TextView contact_search_btn;
	/**
	 * Chooses tap behaviour and the adapter mode; the item click handler holds the cases.
	 */
	private int type;

	public ContactListFragment(int type)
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
		contact_search_btn = (TextView) view.findViewById(R.id.contact_search_btn);
		initValue();
		return view;
	}

	private void initValue()
	{
		tempContacts = new ArrayList<Contact>();
		cacheContacts = (ArrayList<Contact>) getActivity().getIntent().getSerializableExtra("contacts");
		request = new ContactRequest();
		footView = new TextView(getActivity());
		footView.setText("已加载完成");
		footView.setClickable(true);
		footView.setGravity(Gravity.CENTER);
		int dp_15 = ScreenUtils.dip2px(getActivity(), 15.0F);
		footView.setPadding(dp_15, dp_15, dp_15, dp_15);
		footView.setTextColor(Color.parseColor("#666666"));
		requestForJson = new RequestForJson();
		mAdapter = new CommonInfoAdapter(getActivity(), type);
		xSlideListView.setAdapter(mAdapter);
		xSlideListView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Types 4 and 5 skip selection entirely and open ClkInfoEditActivity with request
				// code 200.
				if (type == 4 || type == 5)
				{
					Intent i = new Intent(getActivity(), ClkInfoEditActivity.class);
					startActivityForResult(i, 200);
					return;
				}
				ImageView img = (ImageView) view.findViewById(R.id.img_checked);
				img.setImageResource(R.drawable.button_checked);
				// List positions run one above the adapter index, so position 1 is item 0.
				Contact model = (Contact)mAdapter.getItem(position - 1);
				// Each tap flips the flag and keeps the adapter's cache list in step, adding
				// checked contacts and removing unchecked ones, so the list holds the current
				// selection for finish().
				if (model.isCheck())
				{
					model.setCheck(false);
					img.setImageResource(R.drawable.button_unchecked);
					mAdapter.getCacheContacts().remove(model);
				}
				else
				{
					model.setCheck(true);
					img.setImageResource(R.drawable.button_checked);
					mAdapter.getCacheContacts().add(model);
				}
				// Because 4 and 5 returned above, this fires for 3 and for values above 5, sending
				// back only the tapped contact with result code 100; types up to 2 keep the screen
				// open for multiple picks.
				if (type > 2)
				{
					Intent i = new Intent();
					i.putExtra("contact", model);
					getActivity().setResult(100, i);
					getActivity().finish();
				}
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
				// The next page starts at the rows already loaded, e.g. 20 rows gives start 20, so
				// onSuccess appends.
				request.setStart(mAdapter.getCount());
				getContactListData();
			}
		});
		contact_search_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Search restarts at offset 0 so the old rows are cleared, and the search key
				// stays on the request for later pages.
				request.setStart(0);
				request.setSearchKey(contact_search_edit.getText().toString());
				getContactListData();
			}
		});
		getContactListData();
	}

	/** 获取联系人列表数据 */
	public void getContactListData()
	{
		// Detach the footer and reset its text before each load so the branches below attach it at
		// most once.
		xSlideListView.getRefreshableView().removeFooterView(footView);
		footView.setText(getString(R.string.no_more_data));
		new WaitProgressDialog(getActivity()).startNetWork(new RequestCallBackImpl()
		{
			@Override
			public String onSuccess(String json)
			{
				Log.e("eee", json);
				CommonContactResponse ccr = PraseJson.getPraseResponse(json, CommonContactResponse.class);
				xSlideListView.onRefreshComplete();
				if (ccr != null)
				{
					if (ccr.getSts() == 0)
					{
						// 成功
						if (ccr.getCos() != null)
						{
							List<ContactMx> conlist = ccr.getCos().getCon();
							// An empty page, at any start, clears all rows including earlier pages
							// and shows the not-found message in the footer.
							if (conlist == null || conlist.size() <= 0)
							{
								// 服务器无数据
								mAdapter.clear();
								mAdapter.notifyDataSetChanged();
								footView.setText("未搜索到常用联系人信息");
								xSlideListView.getRefreshableView().addFooterView(footView);
								return null;
							}
							if (request.getStart() == 0)
							{
								mAdapter.clear();
							}
							mAdapter.addAll(ccr.getCos().getCon(), type);
							// With tol 30 and 30 rows loaded, pull-up is disabled and the footer
							// shown; with fewer rows, pull-up from the end is enabled again.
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
						}
					}
					else
					{
						// A non-zero sts clears the list and shows a no-data message.
						mAdapter.clear();
						mAdapter.notifyDataSetChanged();
						footView.setText("未查询到相关数据");
						xSlideListView.getRefreshableView().addFooterView(footView);
					}
				}
				else
				{
					// Only a null ccr returns text, the network error string; every other branch
					// returns null.
					return getString(R.string.network_err);
				}
				// Also reached when sts is 0 but cos is null, leaving the list as it was.
				return null;
			}

			@Override
			public String onRequest()
			{
				Log.e("eeee", request.toXML());
				return requestForJson.getCommonContact(request.toXML());
			}

		}, "1");
	}

	public void finish()
	{
		Intent i = new Intent();
		// The cast needs the adapter's cache list to be an ArrayList at runtime; the selection
		// goes back under key contacts with result code 100.
		i.putExtra("contacts", (ArrayList<Contact>)mAdapter.getCacheContacts());
		getActivity().setResult(100, i);
		getActivity().finish();
	}
}
