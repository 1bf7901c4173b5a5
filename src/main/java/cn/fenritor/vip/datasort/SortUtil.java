/*
 * Provides static entry points that each wrap one comparator from this package and sort the
 * caller's list in place with Collections.sort. The sort argument is passed straight through as
 * the comparator's flag, and its meaning differs by method: for most, 1 means ascending, but train
 * price sorting treats 1 as descending, and the time sorts act only on 1 or 2. The approver and
 * flight methods skip null or empty lists, while the train methods need a non-null list.
 */
package cn.fenritor.vip.datasort;

import android.util.Log;

import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.train.response.TrainPriceModel;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.ui.response.ApproverMx;

import java.util.Collections;
import java.util.List;

public class SortUtil {
    public static void sortZj(List<ApproverMx> arl, int sort) {
        ComparatorZJ comparator = new ComparatorZJ(sort);
        if (arl != null && arl.size() > 0) {
            Collections.sort(arl, comparator);
        }
    }

    // 航班
    public static void sortFlightZdl(List<FlightSearchResponse.FlightData> flightDatas, int sort) {
        ComparatorFlightZdl comparator = new ComparatorFlightZdl(sort);
        if (flightDatas != null && flightDatas.size() > 0)
            Collections.sort(flightDatas, comparator);
    }


    public static void sortFlightDataByDate(List<FlightSearchResponse.FlightData> flightDatas, int sort) {
        ComparatorFlightByDate comparator = new ComparatorFlightByDate(sort);
        if (flightDatas != null && flightDatas.size() > 0)
            Collections.sort(flightDatas, comparator);
    }

    public static void sortFlightDataByPrice(List<FlightSearchResponse.FlightData> flightDatas, int sort) {
        // The list size is logged before the guard, with 0 reported for a null list, so the count
        // appears even when nothing is sorted.
        Log.w("", "flightDatas.size()==" + (flightDatas == null ? 0 : flightDatas.size()));
        if (flightDatas != null && flightDatas.size() > 0) {
            ComparatorFlight comparator = new ComparatorFlight(sort);
            Collections.sort(flightDatas, comparator);
        }
    }

    /**
     * 根据舱位价钱排序
     *
     * @param cads 舱位List
     * @param sort 1为升序 否则为降序
     */
    public static void sortByCadPrice(List<FlightSearchResponse.Cad> cads, int sort) {
        if (cads != null && cads.size() > 0) {
            ComparatorCad comparator = new ComparatorCad(sort);
            Collections.sort(cads, comparator);
        }
    }

    // 车票

    /**
     * 根据车票价钱排序
     *
     * @param sort 1或10为升序 否则为降序
     */
    public static void sortTrainModelByPrice(List<TrainPriceModel> trainDatas, int sort) {
        ComparatorTrainModel comparator = new ComparatorTrainModel(sort);
        if (trainDatas.size() > 0)
            Collections.sort(trainDatas, comparator);
    }

    /**
     * Collections.sort is stable, so trains with the same price and departure time keep their
     * relative order.
     */
    public static void sortTrainDataByPrice(List<TrainQueryData> trainDatas, int sort) {
        ComparatorTrain comparator = new ComparatorTrain(sort);
        if (trainDatas.size() > 0)
            Collections.sort(trainDatas, comparator);
    }

    /**
     * Flag 1 sorts earliest departure first and flag 2 sorts latest first; any other value leaves
     * the order unchanged.
     */
    public static void sortTrainDataByDepTime(List<TrainQueryData> trainDatas, int sort) {
        ComparatorTrainByDepTime comparator = new ComparatorTrainByDepTime(sort);
        if (trainDatas.size() > 0)
            Collections.sort(trainDatas, comparator);
    }


    /**
     * Arrival time follows the same flag rules as departure time: 1 sorts earliest first, 2 sorts
     * latest first, and any other value leaves the order unchanged.
     */
    public static void sortTrainDataByArrTime(List<TrainQueryData> trainDatas, int sort) {
        ComparatorTrainByArrTime comparator = new ComparatorTrainByArrTime(sort);
        if (trainDatas.size() > 0)
            Collections.sort(trainDatas, comparator);
    }
}
