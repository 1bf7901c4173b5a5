/*
 * Plain mutable holder of four strings and an int, each exposed through a getter and setter with
 * no validation or conversion; number starts at 0 and the strings at null until set.
 */
package cn.fenritor.vip.index;

public class ViewInfo {
    private String home;
    private String tag;
    private String color;
    private String texts;
    private int number;

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTexts() {
        return texts;
    }

    public void setTexts(String texts) {
        this.texts = texts;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
