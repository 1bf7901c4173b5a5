/*
 * Response subclass that adds one Coa field with a plain getter and setter; the field is null
 * until set.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

public class MemberAccountResponse extends Response {

    private Coa coa;

    public Coa getCoa() {
        return coa;
    }

    public void setCoa(Coa coa) {
        this.coa = coa;
    }
}
