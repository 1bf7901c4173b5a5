/*
 * Static helpers: one converts dp to pixels using the display density, and one finds the first
 * non-loopback IPv4 address across the device's network interfaces.
 */
package cn.fenritor.android.widget.libary;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class AndroidUtils {

	/** dp 转 px */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
		// density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
		return (int) (dipValue * scale + 0.5f);
	}

	/** 本机(非回环)IPv4地址, 取不到时返回null */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// NetworkInterface.getNetworkInterfaces can return null when no interface exists,
			// hence the null check.
			while (en != null && en.hasMoreElements()) {
				Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						// The first match in enumeration order wins. A SocketException or no match
						// falls through to null.
						return addr.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		}
		return null;
	}
}
