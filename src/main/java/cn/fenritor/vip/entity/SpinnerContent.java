/*
 * Code and title pair for selection lists. toString returns only the title, so a list that renders
 * items through toString shows the title while the code stays available through getCode.
 */
package cn.fenritor.vip.entity;

public class SpinnerContent {
    private String code;
    private String title;

    public SpinnerContent(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
