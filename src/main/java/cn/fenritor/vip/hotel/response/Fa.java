/*
 * Describes one facility option with id and nam plus two independent selection flags. Only nam and
 * the flags can be changed after creation, and nothing keeps the flags consistent across entries.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 设施
 */
public class Fa {

    /** 设施ID */
    private String id;
    /** 设施名称 */
    private String nam;
    /** 是否选中 */
    private boolean isChecked;
    /** 当前点选 */
    private boolean isCurrent;

    public String getId() {
        return id;
    }

    public String getNam() {
        return nam;
    }

    public void setNam(String nam) {
        this.nam = nam;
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
