/*
 * Serializable holder for one person record: names, phone, certificate and passport data, employee
 * ids, several short-named strings, address and postal code, relation, ticket type and two boolean
 * flags. Every field except slideView is private with a plain getter and setter. Strings start
 * null and the flags start false.
 */
package cn.fenritor.vip.entity;

import java.io.Serializable;
import cn.fenritor.android.widget.slidelistview.SlideView;

public class Contact implements Serializable {
    private String id;
    private String name;
    /**
     * Its accessors are geteName and seteName, matching the field's lowercase first letter.
     */
    private String eName;
    private String phone;
    private String certType;
    private String certName;
    private String certNo;
    /**
     * Held apart from certType, certName and certNo; setting one of them does not change the
     * others.
     */
    private String passport;
    private String empId;
    private String empNo;
    /**
     * cct through rid carry no logic here: each setter stores its value unchanged and each getter
     * returns it as stored.
     */
    private String cct;
    private String cmc;
    private String cdh;
    private String erk;
    private String rnm;
    private String rid;
    private String add;
    private String poscode;
    private String relation;
    private String ticketType;
    /**
     * check and temporary are independent of each other and of the string fields. Nothing here
     * changes them except their own setters.
     */
    private boolean check;
    private boolean temporary;

    /**
     * Being transient, it is left out of Java serialization, so a copy produced by a serialization
     * round trip has it null. Assign it again on the copy if a view is needed.
     */
    public transient SlideView slideView;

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

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getEmpNo() {
        return empNo;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public String getCct() {
        return cct;
    }

    public void setCct(String cct) {
        this.cct = cct;
    }

    public String getCmc() {
        return cmc;
    }

    public void setCmc(String cmc) {
        this.cmc = cmc;
    }

    public String getCdh() {
        return cdh;
    }

    public void setCdh(String cdh) {
        this.cdh = cdh;
    }

    public String getErk() {
        return erk;
    }

    public void setErk(String erk) {
        this.erk = erk;
    }

    public String getRnm() {
        return rnm;
    }

    public void setRnm(String rnm) {
        this.rnm = rnm;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAdd() {
        return add;
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public String getPoscode() {
        return poscode;
    }

    public void setPoscode(String poscode) {
        this.poscode = poscode;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }
}
