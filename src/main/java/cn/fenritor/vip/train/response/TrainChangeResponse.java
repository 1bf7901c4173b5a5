/*
 * Adds the change order number to the common Response fields for a ticket change result.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

/**
 * 申请改签结果
 */
public class TrainChangeResponse extends Response {
    private String gid; // 改签单号

    public String getGid() {
        return gid;
    }
}
