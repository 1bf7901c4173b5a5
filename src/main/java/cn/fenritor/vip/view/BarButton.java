/*
 * A row control built as a horizontal LinearLayout that inflates barbutton_layout. It shows an
 * optional background, an optional left icon, a title, a value text and an optional arrow. Each
 * constructor first stores its inputs in fields and then calls initView, which reads those fields.
 * In the background, left-image and arrow fields, -1 means no resource. The value field and the
 * value text are kept in step only by setValue(String) and the constructors; setText and
 * setValue(CharSequence) change the shown text alone.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.vip.ui.shhbsl.R;

import org.apache.commons.lang.StringUtils;

/***
 * 自定义控件:BarButton 
 **/
public class BarButton extends LinearLayout {
	private Context context;
	private int background;
	private int arrowStyle;
	private int leftimgStyle = -1;
	private TextView title;
	private TextView value_view;
	private String viewId;
	private ImageView arrow;
	private ImageView arroww;
	private ImageView leftImg;
	/**
	 * A caller-owned tag with no effect on display; it defaults to empty, not null.
	 */
	private String code = "";
	private String value = "";
	private String titleValue;
	private TypedArray attributes;

	public BarButton(Context context, int background, int arrowStyle, String titleValue, String value) {
		super(context);
		this.context = context;
		this.background = background;
		this.arrowStyle = arrowStyle;
		this.titleValue = titleValue;
		this.value = value;
		initView();
	}

	public BarButton(Context context, int background, int arrowStyle, int leftimgStyle, String titleValue, String value) {
		super(context);
		this.context = context;
		this.background = background;
		this.arrowStyle = arrowStyle;
		this.titleValue = titleValue;
		this.leftimgStyle = leftimgStyle;
		this.value = value;
		initView();
	}

	public BarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attribute indexes as read here are 0 background, 1 title, 2 value, 3 arrow and 4 left
		// image. A missing resource yields -1, and a missing string becomes empty through
		// trimToEmpty.
		attributes = context.obtainStyledAttributes(attrs, R.styleable.BarButton);
		this.background = attributes.getResourceId(0, -1);
		this.arrowStyle = attributes.getResourceId(3, -1);
		this.leftimgStyle = attributes.getResourceId(4, -1);
		this.titleValue = StringUtils.trimToEmpty(attributes.getString(1));
		this.value = StringUtils.trimToEmpty(attributes.getString(2));
		initView();
		// Recycling after initView is allowed because every attribute has already been copied into
		// fields.
		attributes.recycle();
	}

	private void initView() {
		setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.barbutton_layout, null);
		if (background != -1) {
			setBackgroundDrawable(getResources().getDrawable(background));
		}

		leftImg = (ImageView) root.findViewById(R.id.leftImg);
		if (this.leftimgStyle != -1) {
			leftImg.setImageDrawable(getResources().getDrawable(leftimgStyle));
		} else {
			leftImg.setImageDrawable(null);
		}

		title = (TextView) root.findViewById(R.id.title);
		title.setGravity(Gravity.LEFT);
		setTitle(titleValue);
		title.setTextSize(context.getResources().getDimension(R.dimen.barbutton_text_size));
		value_view = (TextView) root.findViewById(R.id.value_view);
		value_view.setTextSize(context.getResources().getDimension(R.dimen.barbutton_text_size));
		value_view.setText(value);
		arrow = (ImageView) root.findViewById(R.id.arrow);

		if (arrowStyle == -1) {
			arrow.setImageDrawable(null);
		} else {
			arrow.setImageDrawable(getResources().getDrawable(arrowStyle));
		}

		// The root was inflated with no parent, so it is attached here at match_parent width and
		// height (-1, -1).
		addView(root, -1, -1);

		// Clickable and focusable, so the whole row takes touches and key focus as one control.
		setClickable(true);
		setFocusable(true);
	}

	public void setTitle(String str) {
		title.setText(str);
	}

	public void setText(String str) {
		value_view.setText(str);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Changes only the shown text; getValue still returns the value last passed to
	 * setValue(String) or a constructor.
	 */
	public void setValue(CharSequence cs) {
		value_view.setText(cs);
	}

	public ImageView getArrow() {
		return arrow;
	}

	/**
	 * Replaces only the field: the arrow already in the layout stays on screen, and
	 * setOnClickListenerToArrow then targets the new view.
	 */
	public void setArrow(ImageView arrow) {
		this.arrow = arrow;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		value_view.setText(value);
	}

	public TextView getTextView() {
		return value_view;
	}

	public String getViewId() {
		return viewId;
	}

	public void setOnClickListenerToArrow(OnClickListener lister) {
		arrow.setOnClickListener(lister);
	}

	public void setOnClickListenerToArroww(OnClickListener lister) {
		arroww.setOnClickListener(lister);
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}
}
