/*
 * Describes one brand option: id, shn and typ come from the server, while isChecked and isCurrent
 * hold screen state that the caller toggles. Among the server values only shn has a setter. The
 * two flags are independent, so marking one entry current neither clears other entries nor changes
 * its checked state.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 品牌
 */
public class Bd {

    /** 品牌ID */
    private String id;
    /** 品牌简称 */
    private String shn;
    /** 品牌类型: 1001402 经济型, 1001404 高端 */
    private String typ;
    /** 是否选中 */
    private boolean isChecked;
    /** 当前点选 */
    private boolean isCurrent;

    public String getId() {
        return id;
    }

    public String getShn() {
        return shn;
    }

    public void setShn(String shn) {
        this.shn = shn;
    }

    public String getTyp() {
        return typ;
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
