/*
 * Stand-in for Baidu map SDK's MapView (map renderer): a plain view with no base map. It draws the markers of its
 * BaiduMap where the Projection puts them, shows the info window as a child view above its position (a tap on it
 * calls the window's listener), and hands other taps to the BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final int touchSlop;
    private float downX;
    private float downY;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(this, options.mapStatus);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
        map.destroy();
        removeAllViews();
    }

    void showInfoWindow(final InfoWindow window) {
        if (window.listener != null) {
            window.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.listener.onInfoWindowClick();
                }
            });
        }
        addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindow(InfoWindow window) {
        removeView(window.view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow();
        if (window != null && window.view.getParent() == this) {
            Point p = map.getProjection().toScreenLocation(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            window.view.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.visibleMarkers()) {
            Point p = projection.toScreenLocation(marker.getPosition());
            canvas.drawBitmap(marker.icon.bitmap, p.x - marker.icon.bitmap.getWidth() / 2, p.y - marker.icon.bitmap.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            return true;
        case MotionEvent.ACTION_UP:
            if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                map.tap((int) event.getX(), (int) event.getY());
            }
            return true;
        default:
            return true;
        }
    }
}
