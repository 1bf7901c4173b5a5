/*
 * A Gallery that, on every item selection, asks the attached HotelDetailActivity to redraw its
 * position dots through changePointView. The activity is optional: until setImageActivity is
 * called, selections are ignored, so the constructor can install its listener before any activity
 * is known.
 */
package cn.fenritor.vip.hotel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import cn.fenritor.vip.hotel.ui.HotelDetailActivity;

/**
 * 酒店图片浏览控件: 选中的图片变化时让详情页更新图片下标圆点
 */
@SuppressWarnings("deprecation")
public class GuideGallery extends Gallery {

    private HotelDetailActivity imageActivity;

    public GuideGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (imageActivity != null) {
                    imageActivity.changePointView();
                }
            }

            // Clearing the selection leaves the dots as they were.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setImageActivity(HotelDetailActivity imageActivity) {
        this.imageActivity = imageActivity;
    }
}
