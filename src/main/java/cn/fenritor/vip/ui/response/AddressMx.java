/*
 * Mutable bean with five string fields: id, nm, tel, add and pcd. Each has a plain getter and
 * setter, nothing is validated, and every field stays null until it is set.
 */
package cn.fenritor.vip.ui.response;

public class AddressMx {
    private String id;
    private String nm;
    private String tel;
    private String add;
    private String pcd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getPcd() {
        return pcd;
    }

    public void setPcd(String pcd) {
        this.pcd = pcd;
    }
}
