/*
 * Serializable holder for a single goodsPecies string, with a toString for logging.
 */
package com.renlarel.shop.ahibernate.model;

import java.io.Serializable;

public class GoodSPeciesModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsPecies;

	public String getGoodsPecies() {
		return goodsPecies;
	}

	public void setGoodsPecies(String goodsPecies) {
		this.goodsPecies = goodsPecies;
	}

	@Override
	public String toString() {
		// An unset field prints as "GoodSPeciesModel [goodsPecies=null]".
		return "GoodSPeciesModel [goodsPecies=" + goodsPecies + "]";
	}
}
