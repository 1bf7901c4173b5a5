/*
 * Collects card number, user name and password for login and serializes them under a request root,
 * one element per field named exactly as the field. Fields left null are omitted, and a new
 * XStream is built on every toXML call.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class AccountLoginRequest extends Request {

    private String cardNo;
    private String userName;
    private String password;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", AccountLoginRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
