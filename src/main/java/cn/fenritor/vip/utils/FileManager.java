/*
 * Builds the app's file-storage directory path under CommonUtil's root path, with a form chosen by
 * whether an SD card is present.
 */
package cn.fenritor.vip.utils;

import cn.fenritor.vip.common.utils.CommonUtil;

/**
 * 文件管理类
 * 
 */
public class FileManager {
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			return CommonUtil.getRootFilePath() + "fenritor.fx/files/";
		} else {
			return CommonUtil.getRootFilePath() + "fenritor.fx/files";
		}
	}

}
