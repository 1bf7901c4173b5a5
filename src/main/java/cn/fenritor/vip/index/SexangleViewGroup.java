/*
 * Places its hexagon children in a honeycomb of alternating rows of three and two tiles, and
 * appends each child added through addView to the list shared with SexangleImageView.
 */
package cn.fenritor.vip.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the hexagon views in staggered rows.
 */
public class SexangleViewGroup extends ViewGroup{
	private float Vheight;
	private int bottomSpace;
	private static int SPACE;
	double leftSpace;

	public SexangleViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SexangleViewGroup(Context context) {
		super(context);
		ViewListHelper.getInstance().viewList.clear();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: with width 620, lenght is 200, bottomSpace is 13 and SPACE is 26, so rows start
		// 174 px apart.
		int lenght = (int)(getWidth()/3.1);
		double temp = 0.5235987755982988;// 30 degrees in radians
		Vheight = (float)((lenght/2) * Math.cos(temp));
		bottomSpace = (int)(lenght/2 - Vheight);
		SPACE = bottomSpace * 2;
		int padding_image=lenght/2;
		
		int leftSpace = lenght * 3 / 4 + SPACE;
		int row_top = 0;
		int row_bottom = 3;
		int row_middle = 3;
		int row_padding = 0;
		// row_top holds the child's left edge and row_bottom the first index of the next row:
		// children 0 to 2 get lefts 0, 200 and 400, children 3 and 4 get 100 and 300, and children
		// 5 to 7 start again at 0.
		for(int i = 0; i< getChildCount(); i++){
			View child = (View)getChildAt(i);
			if(i == row_bottom){
				row_padding++;
			if(row_middle == 2){
				row_middle = 3;
				}else{
					row_middle = 2;
				}
				row_bottom += row_middle;
			}
			
			if(i == 1 || i == 2){
				row_top += lenght;
			}
			if(row_padding>0){
					if((i+1-4)%5==0){//左偏移量将第1个在这里处理成2个view之间的返回
						row_top = padding_image;
					}else if((i+1 - 6)%5==0){//左偏移量将第2个在这里处理成2个view之间的返回
						row_top = 0;
					}else{
						row_top += lenght;
					}
			}
			child.layout(row_top, (lenght - SPACE ) * row_padding, row_top + lenght, (lenght - SPACE ) * row_padding + lenght);
		}
	}
	
	
	@Override
	public void addView(View child) {
		super.addView(child);
		ViewListHelper.getInstance().viewList.add((SexangleImageView)child);
		
	}

	/**
	 * Lazily created single holder of the tile list; a tile's list position is its number for
	 * swaps and database rows.
	 */
	static class ViewListHelper {
		private static ViewListHelper helper;
		List<SexangleImageView> viewList =new  ArrayList<SexangleImageView>();

		public static ViewListHelper getInstance() {
			if (helper == null) {
				helper = new ViewListHelper();
			}
			return helper;
		}

		private ViewListHelper() {

		}
	}
}
