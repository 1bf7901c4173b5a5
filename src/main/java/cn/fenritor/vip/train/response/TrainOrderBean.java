/*
 * Read-only view of one train ticket order: every field is a String with a getter and no setter,
 * so instances are filled reflectively and consumers parse dates, times, amounts and status codes
 * themselves. Being Serializable, an order can be passed whole between screens in an Intent or
 * Bundle.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

/**
 * 火车票订单
 */
public class TrainOrderBean implements Serializable {
    /**
     * Fixed at 1, so Java serialization treats instances as compatible even after fields are added
     * or removed; fields missing from the stream are then read as null.
     */
    private static final long serialVersionUID = 1L;
    private String ord; // 订单号
    private String cch; // 车次
    private String sfm; // 出发站名
    private String ddm; // 到达站名
    private String sfz; // 出发站代码
    private String ddz; // 到达站代码
    /**
     * Date and time come as separate strings (sfr/sfs, ddr/dds), so a full departure or arrival
     * moment needs both.
     */
    private String sfr; // 出发日期
    private String sfs; // 出发时间
    private String ddr; // 到达日期
    private String dds; // 到达时间
    private String dzt; // 订单状态
    private String bnp; // 1因公 2因私
    private String spi; // 审批规则id
    private String apm; // 审批说明
    private String ccm; // 成本中心名称
    private String pjm; // 项目名称
    private String frn; // 失败原因
    /**
     * Totals arrive as text; adding pj, fee and bxj needs parsing first, and an absent total stays
     * null.
     */
    private String pj;  // 票价合计
    private String fee; // 服务费合计
    private String bxj; // 保险费合计
    private String fkf; // 付款标志 0未付
    private String tdn; // 关联行程单号
    private String vs;  // 支付版本
    private String btm; // 预订时间
    private String czr; // 乘车人
    private String lxr; // 联系人
    private String lxj; // 联系人手机

    public String getOrd() {
        return ord;
    }

    public String getCch() {
        return cch;
    }

    public String getSfm() {
        return sfm;
    }

    public String getDdm() {
        return ddm;
    }

    public String getSfz() {
        return sfz;
    }

    public String getDdz() {
        return ddz;
    }

    public String getSfr() {
        return sfr;
    }

    public String getSfs() {
        return sfs;
    }

    public String getDdr() {
        return ddr;
    }

    public String getDds() {
        return dds;
    }

    public String getDzt() {
        return dzt;
    }

    public String getBnp() {
        return bnp;
    }

    public String getSpi() {
        return spi;
    }

    public String getApm() {
        return apm;
    }

    public String getCcm() {
        return ccm;
    }

    public String getPjm() {
        return pjm;
    }

    public String getFrn() {
        return frn;
    }

    public String getPj() {
        return pj;
    }

    public String getFee() {
        return fee;
    }

    public String getBxj() {
        return bxj;
    }

    public String getFkf() {
        return fkf;
    }

    public String getTdn() {
        return tdn;
    }

    public String getVs() {
        return vs;
    }

    public String getBtm() {
        return btm;
    }

    public String getCzr() {
        return czr;
    }

    public String getLxr() {
        return lxr;
    }

    public String getLxj() {
        return lxj;
    }
}
