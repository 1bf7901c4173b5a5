package cn.fenritor.vip.manager;

/**
 * 应用状态开关
 */
public class VipStaueUtils {

    /** 开发模式: 打开时 SystemUtils 输出调试信息 */
    public static boolean DEVELOPER_MODE = false;
}
