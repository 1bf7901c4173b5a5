/*
 * Extends Response and declares Serializable, carrying three String values with plain accessors
 * and no checks; emn and mob match the field names in CodeResponse.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.io.Serializable;

public class PasswordResponse extends Response implements Serializable
{
	private String emn;
	private String mob;
	
	/**
	 * paw is stored and returned as given; nothing here masks or transforms it.
	 */
	private String paw;

	public String getEmn()
	{
		return emn;
	}

	public void setEmn(String emn)
	{
		this.emn = emn;
	}

	public String getMob()
	{
		return mob;
	}

	public void setMob(String mob)
	{
		this.mob = mob;
	}

	public String getPaw()
	{
		return paw;
	}

	public void setPaw(String paw)
	{
		this.paw = paw;
	}
	
}
