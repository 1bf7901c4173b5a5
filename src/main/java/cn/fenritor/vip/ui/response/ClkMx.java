/*
 * A flat record for one employee, used by the login and employee-list replies. It carries company,
 * department, identity-document and contact details. Every value is a string, including codes,
 * flags and dates, so meaning is found by comparing text. It has no logic beyond getters and
 * setters, and no value is checked when set.
 */
package cn.fenritor.vip.ui.response;

public class ClkMx {
		/**
		 * cct and cmc both carry a company id, and the two must not be swapped when matching
		 * companies.
		 */
		private String cct;//clkcompid(外部)
		private String eid;//员工id（内部）
		private String cnm;//公司名字
		private String rid;//对应请求的rid；
		private String cmc;//clkcompid(内部)
		private String zjm;//公司名字缩写
		private String enm;//员工名字  
		private String pp;//密码
		private String brg;//类别
		/**
		 * This field has three states. For example, the test !"1".equals(val) matches both a
		 * disabled record (0) and a deleted one (-1), so deleted entries need their own check.
		 */
		private String val;//有效值，1：启用，0：禁用，-1：删除
		private String emn;//员工编号
		private String eno;
		private String dpn;//部门名称
		/**
		 * The codes run from 1 to 5 as text. Nothing here rejects a value outside that range.
		 */
		private String dty;//部门类型（1:集团,2:部门,3:主部门,4:销售部,5:销售部操作（除销售,OP,人事,信息,财务)
		/**
		 * A lower number is a higher rank, so 1 outranks 3. Parse the value before comparing,
		 * because text order would differ once a level reaches two digits.
		 */
		private String erk;//部门级别（1:最高级,2:第二级,3:第三级）
		private String lev;//员工级别
		private String pob;
		private String poi;
		/**
		 * The lengths noted on nat, sex and bir are column sizes. Nothing in this class enforces
		 * them.
		 */
		private String nat;//民族（VARCHAR(3)）
		private String sex;//性别（CHAR(1)）
		private String bir;//出生（CHAR(10)）
		private String rol;
		private String ct;//创建者id
		private String add;//地址
		/**
		 * This holds 0 or 1 as text, so checks must compare strings rather than numbers.
		 */
		private String ifb;//0 国内 1国际
		private String rnm;//角色名称
		
		/**
		 * These are exact two-letter codes. A test for OK alone separates active staff from all
		 * three other states.
		 */
		private String sts;//员工当前状态  OK／ZZ(resignation)／TN(TerminationOFWork)／ST(Stop)
		
		/**
		 * This flag is 1 or 0 as text. It affects only what may be booked for this person, not
		 * whether they can be booked at all.
		 */
		private String isb;//是否预订的时候同行，不能订成人，只能订儿童,1同行。0不同行
		private String isc;
		private String cdh;//卡号
		/**
		 * This code decides how cdi is read. For example, cdt 2 makes cdi a passport number, while
		 * cdt 1 makes it an internal staff id.
		 */
		private String cdt;//证件类型（1 内部员工ID，2 护照，3 香港身份证，4 澳门身份证，5 台湾身份证）
		/**
		 * This number is expected to be unique because it links to the employee id. Nothing here
		 * checks that, so duplicates must be caught where records are created.
		 */
		private String cdi;//证件号码(员工证件号码，註明因证件号與員工ID要關聯，故需保證證件號唯一性)
		private String mob;//移动电话
		private String tel;//其它电话
		private String em;//电子邮件
		private String psc;//邮编
		
		public String getSex() {
			return sex;
		}
		public void setSex(String sex) {
			this.sex = sex;
		}
		public String getRol() {
			return rol;
		}
		public void setRol(String rol) {
			this.rol = rol;
		}
		public String getSts() {
			return sts;
		}
		public void setSts(String sts) {
			this.sts = sts;
		}
		public String getZjm() {
			return zjm;
		}
		public void setZjm(String zjm) {
			this.zjm = zjm;
		}
		public String getCdi() {
			return cdi;
		}
		public void setCdi(String cdi) {
			this.cdi = cdi;
		}
		public String getCmc() {
			return cmc;
		}
		public void setCmc(String cmc) {
			this.cmc = cmc;
		}
		public String getRid() {
			return rid;
		}
		public void setRid(String rid) {
			this.rid = rid;
		}
		public String getEnm() {
			return enm;
		}
		public void setEnm(String enm) {
			this.enm = enm;
		}
		public String getBir() {
			return bir;
		}
		public void setBir(String bir) {
			this.bir = bir;
		}
		public String getLev() {
			return lev;
		}
		public void setLev(String lev) {
			this.lev = lev;
		}
		public String getNat() {
			return nat;
		}
		public void setNat(String nat) {
			this.nat = nat;
		}
		public String getAdd() {
			return add;
		}
		public void setAdd(String add) {
			this.add = add;
		}
		public String getMob() {
			return mob;
		}
		public void setMob(String mob) {
			this.mob = mob;
		}
		public String getTel() {
			return tel;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		public String getPsc() {
			return psc;
		}
		public void setPsc(String psc) {
			this.psc = psc;
		}
		public String getCt() {
			return ct;
		}
		public void setCt(String ct) {
			this.ct = ct;
		}
		public String getEno() {
			return eno;
		}
		public void setEno(String eno) {
			this.eno = eno;
		}
		public String getDpn() {
			return dpn;
		}
		public void setDpn(String dpn) {
			this.dpn = dpn;
		}
		public String getDty() {
			return dty;
		}
		public void setDty(String dty) {
			this.dty = dty;
		}
		public String getErk() {
			return erk;
		}
		public void setErk(String erk) {
			this.erk = erk;
		}
		public String getEmn() {
			return emn;
		}
		public void setEmn(String emn) {
			this.emn = emn;
			
		}
		public String getCnm() {
			return cnm;
		}
		public void setCnm(String cnm) {
			this.cnm = cnm;
		}
		public String getEid() {
			return eid;
		}
		public void setEid(String eid) {
			this.eid = eid;
		}
		public String getPp() {
			return pp;
		}
		public void setPp(String pp) {
			this.pp = pp;
		}
		public String getVal() {
			return val;
		}
		public void setVal(String val) {
			this.val = val;
		}
		public String getEm() {
			return em;
		}
		public void setEm(String em) {
			this.em = em;
		}
		public String getPob() {
			return pob;
		}
		public void setPob(String pob) {
			this.pob = pob;
		}
		public String getPoi() {
			return poi;
		}
		public void setPoi(String poi) {
			this.poi = poi;
		}
		public String getBrg() {
			return brg;
		}
		public void setBrg(String brg) {
			this.brg = brg;
		}
		public String getCct() {
			return cct;
		}
		public void setCct(String cct) {
			this.cct = cct;
		}
		public String getRnm() {
			return rnm;
		}
		public void setRnm(String rnm) {
			this.rnm = rnm;
		}
		public String getIfb() {
			return ifb;
		}
		public void setIfb(String ifb) {
			this.ifb = ifb;
		}
		public String getCdt() {
			return cdt;
		}
		public void setCdt(String cdt) {
			this.cdt = cdt;
		}
		public String getIsc() {
			return isc;
		}
		public void setIsc(String isc) {
			this.isc = isc;
		}
		public String getIsb() {
			return isb;
		}
		public void setIsb(String isb) {
			this.isb = isb;
		}
		public String getCdh() {
			return cdh;
		}
		public void setCdh(String cdh) {
			this.cdh = cdh;
		}
		
		
}
