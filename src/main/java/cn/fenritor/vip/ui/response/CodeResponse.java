/*
 * Extends Response with four String values (emn, mob, cod, key), each stored and returned as given
 * with no checks; a value never set reads as null.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

public class CodeResponse extends Response
{
	
	private String emn;
	private String mob;

	private String cod;

	/**
	 * key is an ordinary field; nothing here derives, masks or validates it.
	 */
	private String	key;
	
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
	public String getCod()
	{
		return cod;
	}
	public void setCod(String cod)
	{
		this.cod = cod;
	}
	public String getKey()
	{
		return key;
	}
	public void setKey(String key)
	{
		this.key = key;
	}
	
	
}
