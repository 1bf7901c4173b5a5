/*
 * Groups an order id and a refund reason with a list of Peoples entries and a list of FlightHD
 * segments. Both lists are held by reference and start null, so callers must set them before
 * iterating. The nested classes are static, so they can be built without an outer instance and
 * filled field by field.
 */
package cn.fenritor.vip.flight.bean;

import java.util.List;

public class FlightEndorseContrast {
    private String orderId;
    private String refundReason;
    private List<Peoples> peoples;
    private List<FlightHD> flightHDs;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public List<Peoples> getPeoples() {
        return peoples;
    }

    /**
     * Stores the caller's list itself, so later additions or removals on that list show through
     * getPeoples.
     */
    public void setPeoples(List<Peoples> peoples) {
        this.peoples = peoples;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<FlightHD> getFlightHDs() {
        return flightHDs;
    }

    public void setFlightHDs(List<FlightHD> flightHDs) {
        this.flightHDs = flightHDs;
    }

    /**
     * One entry: id, name, type and nameId strings, each null until set. id and nameId are
     * separate fields and nothing here links them.
     */
    public static class Peoples {
        private String id;
        private String name;
        private String type;
        private String nameId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNameId() {
            return nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId;
        }
    }

    /**
     * One segment held as plain strings: hcId, fno, cab, from and to cities, from and to
     * date-times, fte, tte, qre and pid, all null until set.
     */
    public static class FlightHD {
        private String hcId;
        private String fno;
        private String cab;
        private String fromCity;
        private String toCity;
        /**
         * Both date-times are kept as strings with no format enforced here. Any parsing, ordering
         * or comparison between the two ends is left to the caller.
         */
        private String fromDatetime;
        private String toDatetime;
        private String fte;
        private String tte;
        private String qre;
        private String pid;

        public String getHcId() {
            return hcId;
        }

        public void setHcId(String hcId) {
            this.hcId = hcId;
        }

        public String getFno() {
            return fno;
        }

        public void setFno(String fno) {
            this.fno = fno;
        }

        public String getCab() {
            return cab;
        }

        public void setCab(String cab) {
            this.cab = cab;
        }

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getFromDatetime() {
            return fromDatetime;
        }

        public void setFromDatetime(String fromDatetime) {
            this.fromDatetime = fromDatetime;
        }

        public String getToDatetime() {
            return toDatetime;
        }

        public void setToDatetime(String toDatetime) {
            this.toDatetime = toDatetime;
        }

        public String getFte() {
            return fte;
        }

        public void setFte(String fte) {
            this.fte = fte;
        }

        public String getTte() {
            return tte;
        }

        public void setTte(String tte) {
            this.tte = tte;
        }

        public String getQre() {
            return qre;
        }

        public void setQre(String qre) {
            this.qre = qre;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
