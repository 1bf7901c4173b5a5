/*
 * An empty subclass of Response that adds only a serialization id.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

public class SenApproveListResponse extends Response {
	private static final long serialVersionUID = 1L;

}
