/*
 * Pairs a title string with a View; the setter stores the given View reference itself, not a copy.
 */
package cn.fenritor.vip.entity;

import android.view.View;

public class ViewItem {
    private String title;
    private View view;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
