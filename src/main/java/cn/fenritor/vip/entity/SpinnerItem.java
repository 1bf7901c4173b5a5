/*
 * Holds one selectable entry: display text Value, a second text ValueT, an index whichItem, and
 * either a string ID or an arbitrary object, depending on the constructor. toString returns Value,
 * so anything that renders the item as a string shows that text.
 */
package cn.fenritor.vip.entity;

/**
 * 单个Item
 */
public class SpinnerItem {
	private String Value = "";
	private String ValueT = "";
	private int whichItem = 0;
	private String ID;
	private Object Obj;

	public SpinnerItem() {
		ID = "0";
		Value = "";
	}

	/**
	 * The object-based constructors leave ID null, while the no-argument constructor sets it to
	 * "0".
	 */
	public SpinnerItem(Object obj, String _Value) {
		Obj = obj;
		Value = _Value;
	}

	public SpinnerItem(Object obj, String _Value, String ValueT, int whichItem) {
		Obj = obj;
		Value = _Value;
		this.ValueT = ValueT;
		this.whichItem = whichItem;
	}

	public SpinnerItem(String _ID, String _Value) {
		ID = _ID;
		Value = _Value;
	}

	@Override
	public String toString() {
		return Value;
	}

	public String GetID() {
		return ID;
	}

	public String GetValue() {
		return Value;
	}

	public Object GetObj() {
		return Obj;
	}

	public String GetValueT() {
		return ValueT;
	}

	public int GetwhichItem() {
		return whichItem;
	}
	
}
