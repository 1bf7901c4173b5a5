/*
 * Integer result codes returned by the date checks in VoiceToolUtils.
 */
package cn.fenritor.vip.ui.voice;

public class VoiceErrCode {
	public static final int VOICE_DATE_SUCCESS = 0;
	public static final int VOICE_DATE_PARSEERR = 1;
	public static final int VOICE_DATE_NOEXITS = 2;
	public static final int VOICE_DATE_OUTSIDE = 3;
	public static final int VOICE_DATE_DIE = 4;
}
