package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.PopupWindow;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 界面动画.
 */
public class AnimatorUtils {

    /**
     * Duration in milliseconds for every animation here except translatePriceLayout, which takes
     * its own duration.
     */
    private static final int DURATION = 300;

    /** 顶部面板: show 时从上方滑入, 否则向上滑出后隐藏 (GONE) */
    public static void translateY(final View view, boolean show, int height) {
        if (show) {
            // The view is made visible before the slide, so it is drawn while moving in from
            // -height.
            view.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(view, "translationY", -height, 0).setDuration(DURATION).start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -height).setDuration(DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    // The offset is reset after hiding. A later setVisibility(VISIBLE) done
                    // elsewhere then shows the view in place, not off-screen.
                    ViewHelper.setTranslationY(view, 0);
                }
            });
            animator.start();
        }
    }

    /** 交换出发/到达城市: 文字从原位置向下 (isDown) 或向上移动一行 */
    public static void translateYCity(View view, boolean isDown, int height) {
        // The view keeps the new offset after the animation. translateYCity2 is the move that
        // brings it back to 0.
        ObjectAnimator.ofFloat(view, "translationY", 0, isDown ? height : -height).setDuration(DURATION).start();
    }

    /** 再次交换: 文字从上一行 (isDown) 或下一行移回原位置 */
    public static void translateYCity2(View view, boolean isDown, int height) {
        ObjectAnimator.ofFloat(view, "translationY", isDown ? -height : height, 0).setDuration(DURATION).start();
    }

    /** 底部价格明细: show 时从底部滑入并显出背景, 否则滑出后关闭弹窗 */
    public static void translatePriceLayout(View layout, boolean show, int height, final PopupWindow popWin,
            View background, int duration) {
        // With show, the layout slides from height (below) up to 0. Otherwise it slides from 0
        // down to height.
        ObjectAnimator slide = ObjectAnimator.ofFloat(layout, "translationY", show ? height : 0, show ? 0 : height);
        // The background fade runs at the same time and for the same duration as the slide.
        ObjectAnimator.ofFloat(background, "alpha", show ? 0f : 1f, show ? 1f : 0f).setDuration(duration).start();
        if (!show) {
            slide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // popWin may be null, or already dismissed, by the time the slide ends.
                    if (popWin != null && popWin.isShowing()) {
                        popWin.dismiss();
                    }
                }
            });
        }
        slide.setDuration(duration).start();
    }

    /** 把 view 的高度从 fromHeight 渐变到 toHeight; listener 可为 null */
    public static void setViewHeightChangeAnimate(final View view, int fromHeight, int toHeight,
            Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The layout height is set on every frame. view must already have LayoutParams, or
                // this line fails.
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** 列表子项依次播放 animRes 入场动画 */
    public static void setLoadAnimation(ViewGroup view, int animRes, Context context) {
        LayoutAnimationController controller = new LayoutAnimationController(
                AnimationUtils.loadAnimation(context, animRes));
        // Children start their animation in child order, each one after the previous.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        view.setLayoutAnimation(controller);
    }
}
