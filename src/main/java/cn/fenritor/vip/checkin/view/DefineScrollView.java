package cn.fenritor.vip.checkin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 纵向滚动时带动另一个纵向滚动条一起滚动(座位图行号列和座位区)
 */
public class DefineScrollView extends ScrollView {
    /**
     * This is the partner view that follows this one vertically. While it is null, scrolling
     * affects only this view.
     */
    private DefineScrollView view;

    public DefineScrollView(Context context) {
        super(context);
    }

    public DefineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(DefineScrollView view) {
        this.view = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (view != null) {
            // Only y is copied, and the partner keeps its own x. A scrollTo to the current
            // position fires no new onScrollChanged, so mutual linking does not loop.
            view.scrollTo(view.getScrollX(), t);
        }
    }
}
