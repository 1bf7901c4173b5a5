/*
 * Builds a hotel filter dialog over cached base data, with five selectable grids: price, star, two
 * brand lists and facilities. Each grid has an ArrayAdapter whose getView paints an item and, when
 * that item is checked, copies its label and id into this object's string fields. Click listeners
 * only flip checked flags on the shared list elements and call notifyDataSetChanged, so the
 * selection strings are rebuilt by the next redraw, not by the click. The constructor loads the
 * lists and adapters, showDialog inflates the layout and binds the adapters, and the confirm
 * button writes the lists back to the cache, builds a summary string and passes ids to the
 * callback that flag selects.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.response.Bd;
import cn.fenritor.vip.hotel.response.Da;
import cn.fenritor.vip.hotel.response.Fa;
import cn.fenritor.vip.hotel.response.HotelBaseDataListResponse;
import cn.fenritor.vip.hotel.response.St;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HotelBrandStarDialog {

	/**
	 * Created again by every showDialog call; the back and confirm handlers dismiss whichever
	 * dialog was created last.
	 */
	private CustomDialog						dialog;
	private View								rootView;
	/**
	 * Assigned only in priceViewInit, so they stay null until showDialog has run.
	 */
	private ScrollViewForGridView				hotel_screening_price_gridview, hotel_screening_star_gridview, hotel_screening_brand_nom_girdview,
			hotel_screening_brand_hight_girdview, hotel_screening_facilitiest_girdview;
	private Context								context;
	private ArrayAdapter<Da>					priceAdapter;
	private ArrayAdapter<St>					starAdapter;
	private ArrayAdapter<Bd>					brandNomAdapter, brandHightAdapter;
	private ArrayAdapter<Fa>					facilitiesAdapter;
	private List<Bd>							bds, highbds;
	private List<Da>							das;
	private List<St>							str;
	private List<Fa>							fas;
	/**
	 * Selection results, written as a side effect of getView; brandId and hightBrandId start null
	 * while the other fields start empty, and later checks use isNotBlank, which accepts both.
	 */
	private String								brand									= "", brandId, hightBrand = "", hightBrandId;
	private String								starStr									= "", starId = "";
	private String								priceStr								= "", priceId = "";
	private String								faciliStr								= "", faciliId = "";
	private int									checkBg;
	/**
	 * Accumulators that getView appends "label," to for each checked brand or facility item as it
	 * draws. Example: checked items A then B are drawn, giving buffer "A,B," and brand "A,B".
	 */
	private StringBuffer						buf_brand, buf_high_brand, buf_fac;
	private StringBuffer						buf_brandId, buf_high_brandId, buf_facId;
	/**
	 * Chooses the confirm callback: 1 uses forSearch, 2 uses forList, 3 uses forMap; any other
	 * value only updates the cache and dismisses.
	 */
	private int									flag;
	DadaRefreshForSearch						forSearch;
	DadaRefreshForList							forList;
	DadaRefreshForMap							forMap;

	/**
	 * Reads the cache at once, so base data must be loaded before construction or every grid
	 * starts with empty lists.
	 */
	public HotelBrandStarDialog(Context c, int flag) {
		checkBg = Color.parseColor("#13A186");
		this.flag = flag;
		context = c;
		initData();
	}

	public void setForSearch(DadaRefreshForSearch forSearch) {
		this.forSearch = forSearch;
	}

	public void setForList(DadaRefreshForList forList) {
		this.forList = forList;
	}

	public void setForMap(DadaRefreshForMap forMap) {
		this.forMap = forMap;
	}

	public void initData() {
		// The lists taken here are the ones the click handlers change in place and the ones handed
		// back to the cache setters on confirm.
		HotelBaseDataListResponse baseData = HotelDataCatchManager.getInstance().getDatacatch().getBaseData();
		buf_brand = new StringBuffer();
		buf_brandId = new StringBuffer();
		buf_high_brand = new StringBuffer();
		buf_high_brandId = new StringBuffer();
		buf_fac = new StringBuffer();
		buf_facId = new StringBuffer();
		if (baseData != null) {
			das = baseData.getDas();
			str = baseData.getStr();
			bds = baseData.getSimbds();
			highbds = baseData.getHighbds();
			fas = baseData.getFas();
		} else {
			// Without base data, the price and star adapters are still built over these empty
			// lists, while the three guarded initializers below leave their adapters null.
			das = new ArrayList<Da>();
			str = new ArrayList<St>();
			bds = new ArrayList<Bd>();
			highbds = new ArrayList<Bd>();
			fas = new ArrayList<Fa>();
		}
		initPriceAdapter(das);
		initStarAdapter(str);
		init_BrandNomAdapter(bds);
		init_BrandHeighAdapter(highbds);
		init_FacilitiesAdapter(fas);
	}

	/**
	 * Single-choice grid: exactly the clicked item ends up checked, and its redraw sets priceStr
	 * and priceId.
	 */
	public void initPriceAdapter(final List<Da> datas) {

		priceAdapter = new ArrayAdapter<Da>(context, R.layout.hotel_star_price_item, datas) {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// The inflated root is cast straight to TextView below, so the item layout's
					// root must be a TextView.
					convertView = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_item, null);
				}
				((TextView) convertView).setText(datas.get(position).getFun());
				if (datas.get(position).isChecked()) {
					convertView.setBackgroundColor(checkBg);
					((TextView) convertView).setTextColor(Color.WHITE);
					// A checked "不限" item clears the price selection. priceId is built only when
					// both bounds are non-blank, e.g. beg "100" and end "300" give "100-300";
					// otherwise priceId keeps its earlier value.
					if (!"不限".equals(datas.get(position).getFun())) {
						priceStr = datas.get(position).getFun();
						if (StringUtils.isNotBlank(datas.get(position).getBeg()) && StringUtils.isNotBlank(datas.get(position).getEnd()))
							priceId = datas.get(position).getBeg() + "-" + datas.get(position).getEnd();
					} else {
						priceStr = "";
						priceId = "";
					}
				} else {
					convertView.setBackgroundColor(0xffdedede);
					((TextView) convertView).setTextColor(Color.BLACK);
				}
				// Re-attached on every getView because recycled rows are reused for other
				// positions, and the listener captures this call's position.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Makes the clicked item the only checked one; clicking an item that is
						// already checked leaves it checked, so the grid cannot be emptied this
						// way.
						for (int i = 0; i < datas.size(); i++) {
							if (i == position) {
								if (!datas.get(position).isChecked()) {
									datas.get(position).setChecked(true);
								}
							} else {
								if (datas.get(i).isChecked()) {
									datas.get(i).setChecked(false);
								}
							}
						}
						// The redraw this triggers is what updates priceStr and priceId.
						priceAdapter.notifyDataSetChanged();
					}
				});
				return convertView;
			}
		};
	}

	/**
	 * Same single-choice behaviour as the price grid, reading its label from getSna and its id
	 * from getSn.
	 */
	public void initStarAdapter(final List<St> stars) {

		starAdapter = new ArrayAdapter<St>(context, R.layout.hotel_star_price_item, stars) {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_item, null);
				}
				((TextView) convertView).setText(stars.get(position).getSna());
				if (stars.get(position).isChecked()) {
					convertView.setBackgroundColor(checkBg);
					((TextView) convertView).setTextColor(Color.WHITE);
					if (!"不限".equals(stars.get(position).getSna())) {
						starStr = stars.get(position).getSna();
						starId = stars.get(position).getSn();
					} else {
						starStr = "";
						starId = "";
					}
				} else {
					convertView.setBackgroundColor(0xffdedede);
					((TextView) convertView).setTextColor(Color.BLACK);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						for (int i = 0; i < stars.size(); i++) {
							if (i == position) {
								if (!stars.get(position).isChecked()) {
									stars.get(position).setChecked(true);
								}
							} else {
								if (stars.get(i).isChecked())
									stars.get(i).setChecked(false);
							}
						}
						starAdapter.notifyDataSetChanged();
					}
				});
				return convertView;
			}
		};
	}

	/**
	 * Multi-choice grid in which position 0 stands for no selection. With a null or empty list no
	 * adapter is built and the grid later gets a null adapter.
	 */
	public void init_BrandNomAdapter(final List<Bd> brands) {
		if (brands != null && !brands.isEmpty()) {
			brandNomAdapter = new ArrayAdapter<Bd>(context, R.layout.hotel_star_price_item, brands) {

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_item, null);
					}
					((TextView) convertView).setText(brands.get(position).getShn());
					if (brands.get(position).isChecked()) {
						convertView.setBackgroundColor(checkBg);
						((TextView) convertView).setTextColor(Color.WHITE);
						if (!"不限".equals(brands.get(position).getShn())) {
							// Depends on the click handler having reset the buffers just before
							// the redraw, so the checked items drawn after it are joined from
							// scratch.
							buf_brand.append(brands.get(position).getShn()).append(",");
							buf_brandId.append(brands.get(position).getId()).append(",");
							// The substring drops the trailing comma; the buffer cannot be empty
							// here because an entry was just appended.
							brand = buf_brand.toString().substring(0, buf_brand.length() - 1);
							brandId = buf_brandId.toString().substring(0, buf_brandId.length() - 1);
						} else {
							brand = "";
							brandId = "";
						}
					} else {
						convertView.setBackgroundColor(0xffdedede);
						((TextView) convertView).setTextColor(Color.BLACK);
					}
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							int size = brands.size();
							// Clicking position 0 checks it and unchecks every other item.
							if (position == 0) {
								buf_brand = new StringBuffer();
								buf_brandId = new StringBuffer();
								for (int i = 0; i < size; i++) {
									if (i == 0) {
										brands.get(0).setChecked(true);
									} else {
										brands.get(i).setChecked(false);
									}
								}
							} else {
								// Any other click first clears item 0, then toggles the clicked
								// item.
								if (brands.get(0).isChecked()) {
									brands.get(0).setChecked(false);
								}

								brands.get(position).setChecked(!brands.get(position).isChecked());

								// If the toggle unchecked the item and nothing past position 0 is
								// still checked, item 0 is checked again. Example: only item 2
								// checked, click 2, counts is 0, so item 0 is checked.
								if (!brands.get(position).isChecked()) {
									int counts = 0;
									for (int i = 0; i < size; i++) {
										if (brands.get(i).isChecked() && i != 0)
											counts++;
									}
									if (counts == 0)
										brands.get(0).setChecked(true);
								} else {
									int counts = 0;
									for (int i = 0; i < size; i++) {
										if (brands.get(i).isChecked() && i != 0)
											counts++;
									}
									// Checking every item past position 0 collapses back to item 0
									// alone. Example: size 4 with items 1, 2 and 3 checked gives
									// counts 3 == size - 1, so the grid resets.
									if (counts == size - 1) {
										brands.get(0).setChecked(true);
										for (int i = 1; i < size; i++)
											brands.get(i).setChecked(false);
									}
								}
							}
							// Fresh buffers before notifyDataSetChanged, so the redraw rebuilds
							// the joined names and ids and does not append to the old ones.
							buf_brand = new StringBuffer();
							buf_brandId = new StringBuffer();
							brandNomAdapter.notifyDataSetChanged();
						}
					});
					return convertView;
				}
			};
		}

	}

	/**
	 * Same multi-choice rules as the normal-brand grid, except that checking every item does not
	 * collapse back to position 0.
	 */
	public void init_BrandHeighAdapter(final List<Bd> brands) {
		if (brands != null && !brands.isEmpty()) {
			brandHightAdapter = new ArrayAdapter<Bd>(context, R.layout.hotel_star_price_item, brands) {

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_item, null);
					}
					((TextView) convertView).setText(brands.get(position).getShn());
					if (brands.get(position).isChecked()) {
						convertView.setBackgroundColor(checkBg);
						((TextView) convertView).setTextColor(Color.WHITE);
						if (!"不限".equals(brands.get(position).getShn())) {
							// Appends to the high-brand buffers, which the click handler below
							// resets before each redraw.
							buf_high_brand.append(brands.get(position).getShn()).append(",");
							buf_high_brandId.append(brands.get(position).getId()).append(",");
							hightBrand = buf_high_brand.toString().substring(0, buf_high_brand.length() - 1);
							hightBrandId = buf_high_brandId.toString().substring(0, buf_high_brandId.length() - 1);
						} else {
							hightBrand = "";
							hightBrandId = "";
						}
					} else {
						convertView.setBackgroundColor(0xffdedede);
						((TextView) convertView).setTextColor(Color.BLACK);
					}
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							int size = brands.size();
							if (position == 0) {
								buf_high_brand = new StringBuffer();
								buf_high_brandId = new StringBuffer();
								for (int i = 0; i < size; i++) {
									if (i == 0) {
										brands.get(0).setChecked(true);
									} else {
										brands.get(i).setChecked(false);
									}
								}
							} else {
								if (brands.get(0).isChecked()) {
									brands.get(0).setChecked(false);
								}

								brands.get(position).setChecked(!brands.get(position).isChecked());

								if (!brands.get(position).isChecked()) {
									int counts = 0;
									for (int i = 0; i < size; i++) {
										if (brands.get(i).isChecked() && i != 0)
											counts++;
									}
									if (counts == 0)
										brands.get(0).setChecked(true);
								}
							}
							// Reset before the redraw so hightBrand and hightBrandId are rebuilt
							// from only the currently checked items.
							buf_high_brand = new StringBuffer();
							buf_high_brandId = new StringBuffer();
							brandHightAdapter.notifyDataSetChanged();
						}
					});
					return convertView;
				}
			};
		}

	}

	/**
	 * Facilities grid, with the same multi-choice rules as the high-brand grid, taking labels from
	 * getNam and ids from getId.
	 */
	public void init_FacilitiesAdapter(final List<Fa> fas) {
		if (fas != null && !fas.isEmpty()) {
			facilitiesAdapter = new ArrayAdapter<Fa>(context, R.layout.hotel_star_price_item, fas) {

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = LayoutInflater.from(context).inflate(R.layout.hotel_star_price_item, null);
					}
					((TextView) convertView).setText(fas.get(position).getNam());
					if (fas.get(position).isChecked()) {
						convertView.setBackgroundColor(checkBg);
						((TextView) convertView).setTextColor(Color.WHITE);
						if (!"不限".equals(fas.get(position).getNam())) {
							buf_fac.append(fas.get(position).getNam()).append(",");
							buf_facId.append(fas.get(position).getId()).append(",");
							// The trailing comma is stripped the same way as for the brand
							// strings.
							faciliStr = buf_fac.toString().substring(0, buf_fac.length() - 1);
							faciliId = buf_facId.toString().substring(0, buf_facId.length() - 1);
						} else {
							faciliStr = "";
							faciliId = "";
						}
					} else {
						convertView.setBackgroundColor(0xffdedede);
						((TextView) convertView).setTextColor(Color.BLACK);
					}
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							int size = fas.size();
							if (position == 0) {
								buf_fac = new StringBuffer();
								buf_facId = new StringBuffer();
								for (int i = 0; i < size; i++) {
									if (i == 0) {
										fas.get(0).setChecked(true);
									} else {
										fas.get(i).setChecked(false);
									}
								}
							} else {
								if (fas.get(0).isChecked()) {
									fas.get(0).setChecked(false);
								}

								fas.get(position).setChecked(!fas.get(position).isChecked());

								if (!fas.get(position).isChecked()) {
									int counts = 0;
									for (int i = 0; i < size; i++) {
										if (fas.get(i).isChecked() && i != 0)
											counts++;
									}
									if (counts == 0)
										fas.get(0).setChecked(true);
								}
							}
							buf_fac = new StringBuffer();
							buf_facId = new StringBuffer();
							facilitiesAdapter.notifyDataSetChanged();
						}
					});
					return convertView;
				}
			};
		}

	}

	/**
	 * Each call inflates a new layout but reuses the existing adapters and lists, so checked
	 * states carry over from the previous showing. The arguments to setType, setGravity and
	 * setDialogHeight are passed through to CustomDialog unchanged.
	 */
	public void showDialog() {
		dialog = new CustomDialog(context);
		rootView = LayoutInflater.from(context).inflate(R.layout.price_screen_layout, null);
		// Binds the views and the confirm handler before the view becomes the dialog's content.
		priceViewInit(rootView);
		dialog.setContentView(rootView);
		dialog.setType(1);
		dialog.setGravity(0x77);
		dialog.setDialogHeight(1);
		dialog.showDialog();
	}

	/** 界面布局 设置布局中的基本值 **/
	private void priceViewInit(View v) {
		hotel_screening_price_gridview = (ScrollViewForGridView) v.findViewById(R.id.hotel_screening_price_gridview);
		hotel_screening_star_gridview = (ScrollViewForGridView) v.findViewById(R.id.hotel_screening_star_gridview);
		hotel_screening_brand_nom_girdview = (ScrollViewForGridView) v.findViewById(R.id.hotel_screening_brand_nom_girdview);
		hotel_screening_brand_hight_girdview = (ScrollViewForGridView) v.findViewById(R.id.hotel_screening_brand_hight_girdview);
		hotel_screening_facilitiest_girdview = (ScrollViewForGridView) v.findViewById(R.id.hotel_screening_facilitiest_girdview);
		init_top_view((TopView) v.findViewById(R.id.hotel_screening_topview));
		hotel_screening_price_gridview.setAdapter(priceAdapter);
		hotel_screening_star_gridview.setAdapter(starAdapter);
		// May receive a null adapter when the matching list was empty at construction.
		hotel_screening_brand_nom_girdview.setAdapter(brandNomAdapter);
		hotel_screening_brand_hight_girdview.setAdapter(brandHightAdapter);
		hotel_screening_facilitiest_girdview.setAdapter(facilitiesAdapter);
	}

	/** 初始化顶部布局 **/
	private void init_top_view(TopView topview) {
		// Back only dismisses; checked flags already changed in the lists stay changed, but
		// nothing is written to the cache or sent to a callback.
		topview.getBackView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		topview.setRightButtontext("确定");
		topview.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				// Stores the edited lists back only when base data exists, so the next dialog
				// built from the cache starts with these checked states.
				if (HotelDataCatchManager.getInstance().getDatacatch().getBaseData() != null) {
					HotelDataCatchManager.getInstance().getDatacatch().getBaseData().setDas(das);
					HotelDataCatchManager.getInstance().getDatacatch().getBaseData().setSimbds(bds);
					HotelDataCatchManager.getInstance().getDatacatch().getBaseData().setHighbds(highbds);
					HotelDataCatchManager.getInstance().getDatacatch().getBaseData().setStr(str);
					HotelDataCatchManager.getInstance().getDatacatch().getBaseData().setFas(fas);
				}
				// The summary string is saved in the cache and also passed to the flag 1 callback.
				String showvalue = init_show_value();
				HotelDataCatchManager.getInstance().getDatacatch().setScreeningvalue(showvalue);
				if (flag == 1) {
					// Merges normal and high brand ids, using whichever are non-blank. Example:
					// brandId "3,5" and hightBrandId "9" give "3,5,9"; only hightBrandId "9" gives
					// "9".
					String tempbrandId = brandId;
					if (StringUtils.isNotBlank(tempbrandId) && StringUtils.isNotBlank(hightBrandId))
						tempbrandId = tempbrandId + "," + hightBrandId;
					else if (StringUtils.isNotBlank(hightBrandId))
						tempbrandId = hightBrandId;
					// The matching setForSearch, setForList or setForMap call must come before
					// confirm, because each branch calls its callback directly.
					forSearch.refresh(showvalue, starId, tempbrandId, priceId, faciliId);
				} else if (flag == 2) {
					// Starts from an empty string and appends high-brand ids after a comma.
					// Example: brandId "3,5" and hightBrandId "9" give "3,5,9".
					String tempbrand = "";
					if (StringUtils.isNotBlank(brandId))
						tempbrand = brandId;
					if (StringUtils.isNotBlank(hightBrandId)) {
						tempbrand = tempbrand + "," + hightBrandId;
					}
					forList.refresh(starId, tempbrand, priceId, faciliId);
				} else if (flag == 3) {
					forMap.refresh();
				}
				dialog.dismiss();
			}
		});
	}

	/** 提交确定值后展示 的界面的内容 **/
	private String init_show_value() {
		// Joins the selections in the order price|star|brand,high|facilities and falls back to
		// "不限" when nothing is chosen. Example: priceStr "A", starStr blank, brand "B", hightBrand
		// "C" and faciliStr blank give "A", then "A|B", then "A|B,C".
		String theShow = "";
		if (StringUtils.isNotBlank(starStr) && !"不限".equals(starStr)) {
			if (StringUtils.isNotBlank(priceStr) && !"不限".equals(priceStr))
				theShow = priceStr + "|" + starStr;
			else
				theShow = starStr;
		} else {
			if (StringUtils.isNotBlank(priceStr) && !"不限".equals(priceStr))
				theShow = priceStr;
			else
				theShow = "不限";
		}

		// Each later stage checks whether theShow is still "不限" to choose between replacing it and
		// appending to it.
		if ("不限".equals(theShow)) {
			if (StringUtils.isNotBlank(brand) && !"不限".equals(brand))
				theShow = brand;
			else
				theShow = "不限";
		} else {
			if (StringUtils.isNotBlank(brand) && !"不限".equals(brand))
				theShow += "|" + brand;
		}

		if ("不限".equals(theShow)) {
			if (StringUtils.isNotBlank(hightBrand) && !"不限".equals(hightBrand))
				theShow = hightBrand;
			else
				theShow = "不限";
		} else {
			// The high-brand names follow the normal-brand names after a comma when normal brands
			// are present, and after a pipe otherwise.
			if (StringUtils.isNotBlank(hightBrand) && !"不限".equals(hightBrand))
				if (StringUtils.isNotBlank(brand) && !"不限".equals(brand))
					theShow += ("," + hightBrand);
				else
					theShow += ("|" + hightBrand);
		}

		if ("不限".equals(theShow)) {
			if (StringUtils.isNotBlank(faciliStr) && !"不限".equals(faciliStr))
				theShow = faciliStr;
			else
				theShow = "不限";
		} else {
			if (StringUtils.isNotBlank(faciliStr) && !"不限".equals(faciliStr))
				theShow += "|" + faciliStr;
		}
		return theShow;
	}

	/**
	 * Callback used when flag is 1; it receives the summary along with the star, merged brand,
	 * price and facility ids.
	 */
	public interface DadaRefreshForSearch {
		public void refresh(String showvalue, String starId, String brandId, String priceId, String facility);
	}

	/**
	 * Callback used when flag is 2; it receives the ids only, without the summary.
	 */
	public interface DadaRefreshForList {
		public void refresh(String starId, String brandId, String priceId, String facility);
	}

	/**
	 * Callback used when flag is 3; it gets no arguments and must read the selection from the
	 * cache, where the lists and summary have already been stored.
	 */
	public interface DadaRefreshForMap {
		public void refresh();
	}
}
