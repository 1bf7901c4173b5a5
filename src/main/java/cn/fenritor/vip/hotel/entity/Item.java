/*
 * Pairs two strings, a key and a value. The constructor takes both, and the setters replace either
 * later, accepting null without checks.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

public class Item implements Serializable {
    private String key;
    private String value;

    public Item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
