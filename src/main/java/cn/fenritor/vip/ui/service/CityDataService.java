/*
 * A started Android service that refreshes the locally stored hot-city lists when it is created.
 * On a background thread it requests the hot-city data once, parses the result into a
 * HotCityResponse, and reads two pipe-separated city-code strings from it. Each code is looked up
 * in the local database, and the matches replace the stored flight departure list or the stored
 * hotel list. Failures are silent: a blank reply, a parse result of null, a blank code string or
 * an empty match list leaves the stored data as it was.
 */
package cn.fenritor.vip.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.entity.BaseRequest;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.ui.request.HotCityResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CityDataService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null means the service cannot be bound and is used only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate runs on the main thread, so the network request and database writes are moved
		// to a worker thread; the service does not stop itself after the thread finishes.
		new Thread(new Runnable() {
			public void run() {
				update_all_city_base_data();
			};
		}).start();
	}

	private void update_all_city_base_data() {
		String result = new RequestForJson().getAirHotCity(new BaseRequest().toXML());
		if (StringUtils.isNotBlank(result)) {
			HotCityResponse r = (HotCityResponse) PraseJson.getPraseResponse(result, HotCityResponse.class);
			if (r!=null) {
				String dfc = r.getDfc();
				if (StringUtils.isNotBlank(dfc)) {
					// The flight codes are looked up in the "common" city set and written as the
					// "depart" list. The type argument of 1 selects that branch in updatData.
					updatData(factor_hot_flight_city_data(dfc), 1);
				}
				String hhc = r.getHhc();
				if (StringUtils.isNotBlank(hhc)) {
					updatData(factor_hot_hote_city_data(hhc), 2);
				}
			}
		}
	}
	
	private void updatData(List<CityContent> citys,int type){
		// An empty list is skipped, so a reply whose codes match no known city does not clear the
		// stored list.
		if (citys!=null&&citys.size()>0) {
			try {
				if (1==type) {
					DBTools.replaceFlightCity(citys, "depart");
				}else if(2==type){
					DBTools.replaceHotelCity(citys, "1");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private List<CityContent> factor_hot_hote_city_data(String thc){
		List<CityContent> list = new ArrayList<CityContent>();
		// The split uses an escaped "|" because String.split takes a regular expression. For
		// example, "A|B|C" becomes three codes, and "A||B" yields an empty code, which is simply
		// looked up and dropped if nothing matches.
		String[] temp = thc.split("\\|");
		if (temp!=null&&temp.length>0) {
			for (String code : temp) {
				// Codes not found in hotel city set "2" are skipped, so the result keeps the
				// reply's order minus unknown codes.
				CityContent ctt = DBTools.select_hotel_city_by_code(code, "2");
				if (ctt!=null) {
					list.add(ctt);
				}
			}
		}
		return list;
	}

	private List<CityContent> factor_hot_flight_city_data(String dfc) {
		List<CityContent> list = new ArrayList<CityContent>();
		String[] temp = dfc.split("\\|");
		if (temp != null && temp.length > 0) {
			for (String code : temp) {
				CityContent ctt = DBTools.select_flight_city_by_code(code, "common");
				if (ctt != null) {
					list.add(ctt);
				}
			}
		}
		return list;
	}

	private List<CityContent> factor_hot_train_city_data(String thc) {
		List<CityContent> list = new ArrayList<CityContent>();
		// No lookup is done here; the list is always empty.
		return list;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
