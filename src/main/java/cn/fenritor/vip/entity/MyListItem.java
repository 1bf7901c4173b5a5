/*
 * Pairs a display name with a pcode string; both are null until set, and there is no logic beyond
 * plain accessors.
 */
package cn.fenritor.vip.entity;

public class MyListItem {
    private String name;
    private String pcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
