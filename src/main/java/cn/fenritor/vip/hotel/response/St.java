/*
 * Describes one star-rating option: sn and sna identify it, while isChecked and isCurrent track
 * selection independently. Only sna and the two flags can be changed, and no code ties the flags
 * of different entries together.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 星级
 */
public class St {

    /** 星级编号 */
    private String sn;
    /** 星级名称 */
    private String sna;
    /** 是否选中 */
    private boolean isChecked;
    /** 当前点选 */
    private boolean isCurrent;

    public String getSn() {
        return sn;
    }

    public String getSna() {
        return sna;
    }

    public void setSna(String sna) {
        this.sna = sna;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }
}
