/*
 * Screen for choosing the employees to book for, which returns the chosen list to the caller. It
 * is built by initData, then initView, then initValue; initTransition, called from initView, reads
 * choosedEmp, so initData must run first. choosedEmp is the one list shared by the search-result
 * adapter, the chosen-name grid and the dialog-added entries. On API 14 and above, a 4-column
 * GridLayout replaces the XML grid. Each add or remove in that grid animates its height between a
 * measured start value and a computed target. finish_ returns the cached selection, the
 * lowest-ranked contact and a comma-joined name string.
 */
package cn.fenritor.vip.ui;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.FormatTextWatcher;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.android.widget.topview.TopView.Dobutton;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.CheckColumn;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.common.utils.AnimatorUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.Response;
import cn.fenritor.vip.entity.SpinnerContent;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.adapter.ToBookRangeAdapter;
import cn.fenritor.vip.ui.request.ModifyEmployeeRequest;
import cn.fenritor.vip.ui.request.ToBookRequest;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.ClkResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The chosen-name grid depends on mGridLayout; when that is null (API below 14), add and remove of
 * person views do nothing.
 */
public class ToBookRangeActivity extends BaseAcitivty {
	PullToRefreshListView mListView;
	ToBookRequest request;
	TextView footView;
	ToBookRangeAdapter mAdapter;
	ClearEditText to_book_search_edit;
	LinearLayout img_search;
	TopView train_book_topView;
	private ScrollViewForGridView to_book_choosed_grd;// 已选择的员工
	private ArrayAdapter<Contact> choosedAdapter;

	/**
	 * Holds the contacts chosen so far, and is the same list object returned by
	 * formact_choosed_data and backing choosedAdapter, so removing from it changes what both see.
	 */
	private List<Contact> choosedEmp;

	private LinearLayout add_layout;

	/**
	 * Passed unchanged to mAdapter.addAll with every page of results; defaults to 0 when the
	 * intent has no "type" extra.
	 */
	int type;
	/**
	 * Last parsed page of the search list; its total count decides whether paging stays on.
	 */
	ClkResponse response;

	LinearLayout choose_layout;// 选择代订员工布局
	GridLayout mGridLayout;
	LayoutTransition mTransition;
	private static final int COUNT = 4;// 自定义GridLayout为4列
	/**
	 * Per-row height of the custom grid; set to 67 before layout, then recomputed in the pre-draw
	 * listener and used by getGridHeight and setGridHeight.
	 */
	int tvHeight = 0;// 动态计算每个item的高度
	/**
	 * Grid height before a change, written by getGridHeight as the animation's start value.
	 */
	int gridLayoutHeight = 0;
	/**
	 * Grid height after a change, written by setGridHeight as the animation's end value.
	 */
	int gridLayoutHeights = 0;
	/**
	 * Mirrors the person views added to mGridLayout, in order; its size gives the row count and
	 * its tags let removePersonView find a view by employee id.
	 */
	List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.to_book_range_layout);
		initData();
		initView();
		initValue();
	}

	/**
	 * Must run before initView, because initTransition walks choosedEmp to build the initial grid.
	 */
	private void initData() {
		choosedEmp = new ArrayList<Contact>();
		@SuppressWarnings("unchecked")
		ArrayList<Contact> contacts = (ArrayList<Contact>) getIntent()
				.getSerializableExtra("contacts");
		// formact_choosed_data fills choosedEmp, so the adapter starts with the preselected
		// contacts that have a non-blank name.
		mAdapter = new ToBookRangeAdapter(this,
				formact_choosed_data(contacts));
		type = getIntent().getIntExtra("type", 0);
		request = new ToBookRequest();

	}

	/**
	 * footView is built here but only styled in initValue, and is added to the list only once the
	 * last page is loaded.
	 */
	private void initView() {
		choose_layout = (LinearLayout) findViewById(R.id.choose_layout);
		to_book_choosed_grd = (ScrollViewForGridView) findViewById(R.id.to_book_choosed_grd);
		mListView = (PullToRefreshListView) findViewById(R.id.to_book_listView);
		train_book_topView = (TopView) findViewById(R.id.train_book_topView);
		add_layout = (LinearLayout) findViewById(R.id.add_layout);
		to_book_search_edit = (ClearEditText) findViewById(R.id.to_book_search_edit);
		img_search = (LinearLayout) findViewById(R.id.img_search);
		footView = new TextView(this);
		initTransition();
	}

	/**
	 * 功能描述：动画初始化
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void initTransition() {
		// The appear animation scales width from 0 and fades in from 0.1 alpha; the disappear
		// animation collapses height to 0; neighbouring children move with a 20 ms stagger.
		if (this.getAndroidSDKVersion() > 11) {
			mTransition = new LayoutTransition();
			PropertyValuesHolder left = PropertyValuesHolder.ofFloat("scaleX",
					0f, 1f);
			PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",
					0.1f, 1f);
			ObjectAnimator animatorAdd = ObjectAnimator.ofPropertyValuesHolder(
					this, left, alpha);
			animatorAdd.setDuration(mTransition
					.getDuration(LayoutTransition.APPEARING));
			mTransition.setAnimator(LayoutTransition.APPEARING, animatorAdd);

			Animator animatorRemove = ObjectAnimator.ofFloat(this, "scaleY",
					1f, 0f);
			mTransition
					.setAnimator(LayoutTransition.DISAPPEARING, animatorRemove);

			mTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 20);
			mTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 20);
			to_book_choosed_grd.setLayoutTransition(mTransition);

			if (this.getAndroidSDKVersion() >= 14) {
				// The XML grid is taken out and a GridLayout of COUNT columns takes its place in
				// choose_layout, so all later person views go into mGridLayout.
				choose_layout.removeView(to_book_choosed_grd);

				mGridLayout = new GridLayout(this);
				mGridLayout
						.setColumnCount(COUNT);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mGridLayout.setLayoutParams(params);

				if (choosedEmp != null) {
					for (int i = 0; i < choosedEmp.size(); i++) {
						// Passing true skips the height animation, because no start height exists
						// before the first layout.
						addPersonView(choosedEmp.get(i), true);
					}
					tvHeight = 67;

					mGridLayout.getViewTreeObserver().addOnPreDrawListener(
							new OnPreDrawListener() {

								@Override
								public boolean onPreDraw() {
									// The listener removes itself, so it runs only once, on the
									// first pre-draw after the initial views are added.
									mGridLayout.getViewTreeObserver()
											.removeOnPreDrawListener(this);
									gridLayoutHeight = mGridLayout.getHeight();// 动画执行前一瞬间高度
									tvHeight = gridLayoutHeight
											- ScreenUtils
													.px2dip(
															mGridLayout
																	.getContext(),
															10);
									Log.e("TAG",
											"tvHeight===~~~~~~~~~~====" + tvHeight);

									// The row count is the ceiling of views/COUNT, with a minimum
									// of 1: 3 views give 1 row, 5 give 2 and 8 give 2.
									int count = 0;
									if (views.size() > 0) {
										count = views.size() / COUNT;
										if (count > 0) {
											if (views.size() % COUNT > 0) {
												count = count + 1;
											}
										} else {
											count = 1;
										}
										gridLayoutHeight = tvHeight * count
												+ ScreenUtils.getDimenT(10);
									}
									if (tvHeight > 0) {
										// The measured height is divided by the row count to give
										// one row's height. Returning false cancels this drawing
										// pass.
										tvHeight = tvHeight / count;
									}
									return false;
								}
							});

				}
				mGridLayout.setLayoutTransition(mTransition);
				choose_layout.addView(mGridLayout);
			}

		}
	}

	/**
	 * Call before changing views; it saves the current grid height as the animation start. It uses
	 * the same ceiling row count as the pre-draw listener, and uses 0 when empty. Example:
	 * tvHeight 60 with 6 views gives 2 rows, so 120 plus the 10-unit dimension.
	 */
	public void getGridHeight() {
		if (views.size() > 0) {
			int count = views.size() / COUNT;
			if (count > 0) {
				if (views.size() % COUNT > 0) {
					count = count + 1;
				}
			} else {
				count = 1;
			}
			gridLayoutHeight = tvHeight * count + ScreenUtils.getDimenT(10);
		} else {
			gridLayoutHeight = 0;
		}
	}

	/**
	 * Call after changing views; it computes the target height the same way and animates
	 * mGridLayout from gridLayoutHeight to it. Skipping getGridHeight first would leave a stale
	 * start value.
	 */
	public void setGridHeight() {
		int count = 0;
		if (views.size() > 0) {
			count = views.size() / COUNT;
			if (count > 0) {
				if (views.size() % COUNT > 0) {
					count = count + 1;
				}
			} else {
				count = 1;
			}
			gridLayoutHeights = tvHeight * count + ScreenUtils.getDimenT(10);
		} else {
			gridLayoutHeights = 0;
		}

		AnimatorUtils.setViewHeightChangeAnimate(mGridLayout,
				gridLayoutHeight, gridLayoutHeights, null);
	}

	/** 动态生成联系人名字视图 **/
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void addPersonView(final Contact con, boolean bool) {
		if (mGridLayout != null) {
			final View convertView = LayoutInflater.from(context).inflate(
					R.layout.people_ly, null);
			// The tag ties the view to its contact, so removePersonView can match it by employee
			// id.
			convertView.setTag(con);
			TextView tv = (TextView) convertView.findViewById(R.id.tv_names);
			// Each cell takes a quarter of the screen width, so the cells line up with the COUNT
			// columns.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ScreenUtils.getScreenWidth() / COUNT, LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			SetViewUtils.setView(tv, con.getName());
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the person from both the grid and choosedEmp, bracketing the views
					// change with the two height calls so that the shrink animates.
					getGridHeight();
					views.remove(convertView);// 缓存view集合
					setGridHeight();

					choosedEmp.remove(con);
					mGridLayout.removeView(convertView);
					mAdapter.refresh_choosed(choosedEmp);
				}
			});

			// Only single additions from the list animate; the initial fill passes true and skips
			// both height calls.
			if (!bool) {
				getGridHeight();
			}

			views.add(convertView);

			if (!bool) {
				setGridHeight();
			}

			mGridLayout.addView(convertView);
		}
	}

	/** 动态移除已选择员工视图 **/
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void removePersonView(Contact con) {
		// Finds the first view whose tagged contact has the same employee id and removes it with a
		// height animation. The adapter is refreshed even when no view matched.
		if (mGridLayout != null) {
			for (int i = 0; i < views.size(); i++) {
				Contact cons = (Contact) views.get(i).getTag();
				if (cons.getEmpId().equals(con.getEmpId())) {
					View view = views.get(i);
					getGridHeight();
					views.remove(i);
					setGridHeight();
					mGridLayout.removeView(view);
					break;
				}
			}
			mAdapter.refresh_choosed(choosedEmp);
		}

	}

	private void initValue() {
		init_choosed_view();
		// The footer marks the end of the data; its height is 50 dp converted to pixels.
		footView.setText(getString(R.string.no_more_data));
		footView.setHeight(ScreenUtils.dip2px(this, 50));
		footView.setGravity(Gravity.CENTER);
		footView.setTextColor(Color.parseColor("#666666"));
		footView.setTextSize(16);
		footView.setClickable(false);
		// Loading starts with pull-up paging on; getToBookData switches it off once every record
		// is shown.
		mListView.setMode(Mode.PULL_FROM_END);
		train_book_topView.setRightButtontext("确定");

		train_book_topView.setDobutton(new Dobutton() {

			@Override
			public void execute() {
				finish_();
			}
		});
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long L) {
				// Row i is treated as adapter index i-1. After setCheckForIndex, the item's check
				// flag decides whether it joins or leaves choosedEmp and the grid.
				if (i <= mAdapter.getCount()) {

					mAdapter.setCheckForIndex(i - 1);
					Contact temp = mAdapter.getItem(i - 1);
					if (temp.isCheck()) {
						choosedEmp.add(temp);
						addPersonView(temp, false);
					} else {
						boolean f = choosedEmp.remove(temp);
						removePersonView(temp);
						System.out.println(f);
					}
					choosedAdapter.notifyDataSetChanged();
					// The adapter's cached list is what finish_ reads, so it must track choosedEmp
					// after each toggle.
					mAdapter.setCacheContacts(choosedEmp);
				}
			}
		});
		mListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The next page starts after the rows already loaded, and isadd=true
						// appends it.
						request.setStart(mAdapter.getCount());
						getToBookData(true);
					}
				});
		img_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search restarts from offset 0 and passes isadd=false to the adapter.
				request.setEmpNo(to_book_search_edit.getText().toString());
				request.setStart(0);
				getToBookData(false);
			}
		});
		// The add-employee entry shows only when the cached flag equals "1".
		if ("1".equals(DataCache.getIfBookOut())) {
			add_layout.setVisibility(View.VISIBLE);
		}

		add_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addDialog();
			}
		});
		getToBookData(false);
	}

	/**
	 * onRequest sends the request as XML, and onSuccess parses the JSON reply. Non-empty results
	 * go to mAdapter.addAll, and an empty result makes it return a message string instead of null.
	 * Example: total 25 and adapter count 25 turns paging off and shows the footer.
	 */
	private void getToBookData(final boolean isadd) {
		new WaitProgressDialog(this)
				.startNetWork(
						new RequestCallBackImpl() {
							@Override
							public String onSuccess(String json) {
								mListView.onRefreshComplete();

								// Removing the footer first keeps it from being added twice when a
								// later page is again the last.
								mListView.getRefreshableView().removeFooterView(
										footView);
								response = PraseJson
										.getPraseResponse(json,
												ClkResponse.class);
								if (response != null
										&& response.getSts() == 0) {
									if (response.getEms() != null) {
										List<ClkMx> emps = response
												.getEms().getEmp();
										if (emps != null) {
											if (emps.size() > 0) {
												mAdapter.addAll(response
														.getEms().getEmp(),
														type, isadd);
												if (mAdapter.getCount() >= response
														.getTol()) {
													mListView
															.setMode(Mode.DISABLED);
													mListView
															.getRefreshableView()
															.addFooterView(
																	footView);
												} else {
													mListView
															.setMode(Mode.PULL_FROM_END);
													mListView
															.getRefreshableView()
															.removeFooterView(
																	footView);
												}
												mAdapter.notifyDataSetChanged();
											} else {
												return "未查询到相关数据";
											}
										}
									}
								}
								return null;
							}

							@Override
							public String onRequest() {
								return new RequestForJson()
										.getBookRange(request.toXML());
							}
						}, "1");
	}

	// 点击完成按钮
	public void finish_() {
		// The cast requires getCacheContacts to return an ArrayList or null.
		Intent i = getIntent();
		String showName = "";
		Contact minCon = null;
		List<Contact> tempContacts = mAdapter.getCacheContacts();
		i.putExtra("contacts", (ArrayList<Contact>) tempContacts);
		// 循环获取最低位联系人
		if (tempContacts != null && tempContacts.size() > 0) {
			// 如果没有填写员工等级，默认返回不需判断员工排序
			if (StringUtils.isBlank(tempContacts.get(0).getErk())) {
				Log.e("TAG", "登录人默认的员工职级erk为空！！");
				setResult(100, i);
				finish();
				return;
			}
			// Finds the contact with the smallest numeric erk, keeping the first one on ties, and
			// joins names. The scan stops at the first blank erk, so later names are left out.
			// Example: A with erk 3 and B with erk 1 give minCon B and showName ",A,B".
			int index = Integer.parseInt(tempContacts.get(0).getErk());
			minCon = tempContacts.get(0);
			for (int j = 0; j < tempContacts.size(); j++) {
				Log.d("TAG",
						"选择的多个员工职级：" + tempContacts.get(j).getErk());
				// 如果没有填写员工等级，跳出循环不再判断员工排序
				if (StringUtils.isBlank(tempContacts.get(j).getErk())) {
					break;
				}
				if (Integer.parseInt(tempContacts.get(j).getErk()) < index) {
					index = Integer.parseInt(tempContacts.get(j).getErk());
					minCon = tempContacts.get(j);
				}
				// 拼接姓名1,姓名2,
				if (StringUtils.isNotBlank(tempContacts.get(j).getName())) {
					showName += "," + tempContacts.get(j).getName();
				}
			}
			Log.v("TAG", "循环取的最低员工职级：" + minCon.getErk() + "  "
					+ minCon.getName());
			if (minCon != null) {
				i.putExtra("minCon", minCon);
			}
		} else if (tempContacts != null && tempContacts.size() == 0) {
			// 当未选择任何人
			ToastUtils.ToastNoRepeat(this, "请至少选择一个人");
			// An empty selection keeps the screen open; a null list falls through and returns only
			// the contacts extra.
			return;
		}
		if (showName.length() > 1) {
			// substring(1) drops the leading comma, so ",A,B" becomes "A,B".
			i.putExtra("showName", showName.substring(1));
		}

		setResult(100, i);
		finish();
	}

	private void init_choosed_view() {
		// Each cell is a TextView showing the contact's name with a close icon on the right.
		// Tapping it removes that contact from choosedEmp and refreshes both adapters.
		choosedAdapter = new ArrayAdapter<Contact>(this.context,
				R.layout.hotel_star_price_item, choosedEmp) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				if (convertView == null)
					convertView = LayoutInflater.from(context).inflate(
							R.layout.hotel_star_price_item, null);

				TextView tv = (TextView) convertView;
				final Contact con = choosedEmp.get(position);
				if (con != null) {
					SetViewUtils.setView(tv, con.getName());
					Drawable d = getResources().getDrawable(
							R.drawable.icon_close_grai);
					// setCompoundDrawables draws nothing unless bounds are set, so they are sized
					// to the drawable's minimum size.
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					tv.setCompoundDrawables(null, null, d, null);
				}
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						choosedEmp.remove(con);
						mAdapter.refresh_choosed(choosedEmp);
						choosedAdapter.notifyDataSetChanged();
					}
				});

				return convertView;
			}
		};
		to_book_choosed_grd.setAdapter(choosedAdapter);
	}

	/**
	 * Keeps only non-null contacts with non-blank names; a null or empty input leaves choosedEmp
	 * unchanged.
	 */
	private List<Contact> formact_choosed_data(List<Contact> list) {
		if (list != null && list.size() > 0) {
			choosedEmp.clear();
			for (int i = 0; i < list.size(); i++) {
				Contact con = list.get(i);
				if (con != null && StringUtils.isNotBlank(con.getName())) {
					choosedEmp.add(con);
				}
			}
		}
		return choosedEmp;
	}

	/**
	 * The selected ID type is kept across dialogs; it is read by addEmployee for both validation
	 * and the request.
	 */
	String idType = "NI";

	public void addDialog() {
		final CustomDialog dialog = new CustomDialog(this);
		final View view = LayoutInflater.from(this).inflate(
				R.layout.add_tobookrange_layout, null);
		final EditText ed_id = (EditText) view.findViewById(R.id.ed_id);
		final EditText ed_name = (EditText) view.findViewById(R.id.ed_name);
		final EditText ed_phone = (EditText) view.findViewById(R.id.ed_phone);
		Spinner spinner_ids = (Spinner) view.findViewById(R.id.spinner_ids);
		final List<SpinnerContent> certItems = new ArrayList<SpinnerContent>();
		certItems.add(new SpinnerContent("NI", "身份证"));
		certItems.add(new SpinnerContent("PP", "护照"));
		certItems.add(new SpinnerContent("ID", "其他"));

		ArrayAdapter<SpinnerContent> myaAdapter = new ArrayAdapter<SpinnerContent>(
				this, android.R.layout.simple_spinner_item, certItems);
		myaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_ids.setAdapter(myaAdapter);

		spinner_ids.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SpinnerContent sc = certItems.get(position);
				idType = sc.getCode();
				// The ID-card type shows the input in capitals and formats it. The watcher is
				// removed before it is added, so repeated selections never register it twice.
				if ("NI".equals(sc.getCode())) {
					ed_id.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
					ed_id.removeTextChangedListener(formatTextWatcher);
					ed_id.addTextChangedListener(formatTextWatcher);
				} else {
					ed_id.setTransformationMethod(null);
					ed_id.removeTextChangedListener(formatTextWatcher);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		formatTextWatcher = new FormatTextWatcher(ed_id, 6, 15);
		ed_id.addTextChangedListener(formatTextWatcher);

		dialog.setCustomView(view);
		dialog.setType(0);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("新增代订员工");
		dialog.setLeftButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces from the formatter are stripped, and the ID is upper-cased before it is
				// checked and sent.
				addEmployee(ed_name.getText().toString(), ed_id.getText()
						.toString().replaceAll(" ", "").toUpperCase(),
						ed_phone.getText().toString(), dialog);
			}
		});
		dialog.setRightButton("取消", null);
		dialog.showDialog();
	}

	FormatTextWatcher formatTextWatcher;

	/**
	 * Checks run in order: name, phone present, phone length exactly 11, then the ID. The ID-card
	 * type uses checkSFZ, which returns "" when the ID is valid. Any failure shows a toast and
	 * leaves the dialog open.
	 */
	public void addEmployee(final String name, final String id,
			final String phone, final CustomDialog dialog) {
		if (StringUtils.isBlank(name)) {
			ToastUtils.ToastNoRepeat(this, "请输入姓名");
		} else if (StringUtils.isBlank(phone)) {
			ToastUtils.ToastNoRepeat(this, "请输入联系电话");
		} else if (phone.length() != 11) {
			ToastUtils.ToastNoRepeat(this, "手机号码必须为11为数字");
		} else {
			if ("NI".equals(idType)) {
				String temp = CheckColumn.checkSFZ(id.replace(" ", ""));
				if (!"".equals(temp)) {
					ToastUtils.ToastNoRepeat(this, temp);
					return;
				}
			} else {
				if (StringUtils.isBlank(id)) {
					ToastUtils.ToastNoRepeat(this, "请填写证件号码");
					return;
				}
			}
			// The dialog closes only after every check passes.
			dialog.dismiss();
			new WaitProgressDialog(this)
					.startNetWork(new RequestCallBackImpl() {
						@Override
						public String onSuccess(String json) {
							if (StringUtils.isNotBlank(json)) {
								Response response = PraseJson
										.getPraseResponse(json, Response.class);
								if (response != null) {
									if (response.getSts() == 0) {
										// After a successful insert, the search is reset and the
										// list reloads from offset 0, so the new employee can
										// appear.
										request.setEmpNo("");
										request.setStart(0);
										getToBookData(false);
									} else {
										showToast("新增失败"
												+ response.getSts());
									}
								} else {
									showToast("服务器未响应");
								}
							}
							return null;
						}

						@Override
						public String onRequest() {
							// This local request shadows the activity's ToBookRequest field. The
							// success handler above uses the field, not this insert request.
							ModifyEmployeeRequest request = new ModifyEmployeeRequest();
							request.setModifyType("I");
							request.setEmpName(name);
							request.setCardType(idType);
							request.setCardId(id);
							request.setMobile(phone);
							request.setDeptNo(DataCache.getEmp().getDpn());
							// New employees are sent with level and rank "1", in the logged-in
							// employee's department.
							request.setLevel("1");
							request.setEmpRank("1");
							return new RequestForJson().modifyEmployee(request
									.toXML());
						}
					});
		}
	}
}
