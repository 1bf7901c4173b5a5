package cn.fenritor.vip.datasort;

import static org.junit.Assert.assertEquals;

import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.train.response.TrainQueryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ComparatorTest {

    /**
     * Builds a flight with only the price and departure time set, the two fields these orderings
     * are checked on.
     */
    private static FlightSearchResponse.FlightData flight(double price, String dpt) {
        FlightSearchResponse.Cad cad = new FlightSearchResponse.Cad();
        cad.setPri(price);
        FlightSearchResponse.FlightData data = new FlightSearchResponse.FlightData();
        data.setCad(cad);
        data.setDpt(dpt);
        return data;
    }

    private static List<String> departures(List<FlightSearchResponse.FlightData> list) {
        List<String> out = new ArrayList<String>();
        for (FlightSearchResponse.FlightData d : list) {
            out.add(d.getDpt());
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void flightsSortByPriceEitherWayAndEqualPricesByDepartureTime() {
        List<FlightSearchResponse.FlightData> list = new ArrayList<FlightSearchResponse.FlightData>(Arrays.asList(
                flight(900, "08:00"), flight(500, "12:30"), flight(500, "07:15"), flight(1200, "06:00")));
        // Mode 1 sorts ascending by price; the two 500 flights tie and fall back to departure
        // time, so 07:15 comes before 12:30.
        Collections.sort(list, new ComparatorFlight(1));
        assertEquals(Arrays.asList("07:15", "12:30", "08:00", "06:00"), departures(list));
        // Mode 2 sorts descending by price: the 1200 flight leaves at 06:00, then the 900 flight
        // at 08:00.
        Collections.sort(list, new ComparatorFlight(2));
        assertEquals("06:00", list.get(0).getDpt());
        assertEquals("08:00", list.get(1).getDpt());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void trainsSortByDepartureTimeAscendingOrDescending() {
        List<TrainQueryData> trains = new ArrayList<TrainQueryData>();
        for (String stt : new String[]{"14:05", "06:40", "21:10"}) {
            TrainQueryData t = new TrainQueryData();
            t.setStt(stt);
            trains.add(t);
        }
        // Mode 1 orders the HH:mm departure strings ascending, and mode 2 reverses that order.
        Collections.sort(trains, new ComparatorTrainByDepTime(1));
        assertEquals("06:40", trains.get(0).getStt());
        assertEquals("21:10", trains.get(2).getStt());
        Collections.sort(trains, new ComparatorTrainByDepTime(2));
        assertEquals("21:10", trains.get(0).getStt());
    }
}
