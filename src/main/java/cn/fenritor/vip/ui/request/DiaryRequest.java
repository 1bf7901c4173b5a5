/*
 * Wraps one employee id and serializes it as a request root holding an empId element, which is
 * left out if the id was never set.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 行走记忆查询(getTravelDiary)
 */
@SuppressWarnings("serial")
public class DiaryRequest extends Request {

    private String empId;// 员工id

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", DiaryRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
