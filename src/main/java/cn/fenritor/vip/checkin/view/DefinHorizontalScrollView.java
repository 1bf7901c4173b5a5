package cn.fenritor.vip.checkin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时带动另一个横向滚动条一起滚动(座位图列号行和座位区)
 */
public class DefinHorizontalScrollView extends HorizontalScrollView {
    /**
     * This is the partner view that follows this one horizontally. While it is null, nothing else
     * moves.
     */
    private DefinHorizontalScrollView view;

    public DefinHorizontalScrollView(Context context) {
        super(context);
    }

    public DefinHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(DefinHorizontalScrollView view) {
        this.view = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (view != null) {
            // Only the x offset is copied, and the partner keeps its own y. When two views are
            // linked both ways, the echoed scrollTo lands on the same x and fires no further
            // change.
            view.scrollTo(l, view.getScrollY());
        }
    }
}
