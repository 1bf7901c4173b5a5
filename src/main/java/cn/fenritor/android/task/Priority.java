package cn.fenritor.android.task;

/**
 * 线程执行 优先级
 * UI top  >   UI normal  >   UI low >   default     >    BG top   >   BG normal    >   BG low
 */

public enum Priority {
	/**
	 * Declaration order follows the documented ranking, so a lower ordinal means higher priority.
	 */
	UI_TOP,
	UI_NORMAL,
	UI_LOW,
	DEFAULT,
	BG_TOP,
	BG_NORMAL,
	BG_LOW;
}
