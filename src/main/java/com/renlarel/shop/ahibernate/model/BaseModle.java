/*
 * Base for serializable models. It holds a local integer id mapped to the "id" column and marked
 * as key, a cacheKey string, and a swipeFlag that starts true.
 */
package com.renlarel.shop.ahibernate.model;

import com.renlarel.shop.ahibernate.util.Column;
import com.renlarel.shop.ahibernate.util.Id;

import java.io.Serializable;

/**
 * 对象基类
 */
public class BaseModle implements Serializable {

	private static final long serialVersionUID = -1996208067552486904L;
	
	@Column(name = "id")
	@Id
	private int id;

	//本地对象关联key
	protected String cacheKey;
	
	/**
	 * Every new instance, including each subclass instance, starts with the flag set.
	 */
	private boolean swipeFlag = true;
	
	/**
	 * The id field is exposed as getLocalId/setLocalId, not getId/setId.
	 */
	public int getLocalId() {
		return id;
	}

	public void setLocalId(int id) {
		this.id = id;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public boolean isSwipeFlag() {
		return swipeFlag;
	}

	public void setSwipeFlag(boolean swipeFlag) {
		this.swipeFlag = swipeFlag;
	}
	
	
}
