/*
 * Serializable read-circle entry carrying its content and attached user detail; its identity is
 * the id only.
 */
package com.solsavo.platform.info.model;

import com.solsavo.platform.info.thirdpart.tencent.UserDetail;

import java.io.Serializable;

public class ReadCircle implements Serializable{

	public long id;

	public int type;

	public int action;

	public String title;

	public String description;

	public String litpic;

	public String url;

	public String title_data;

	public long inputtime;
	
	public long documentId;
	
	public UserDetail userinfo;

	/**
	 * Title, id and type joined by underscores.
	 */
	@Override
	public String toString() {
		return title + "_" + id + "_" + type;
	}

	/**
	 * Equal ids mean equal entries whatever their type, even though toString includes the type.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof ReadCircle) {
			return this.id == ((ReadCircle) o).id;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(id).hashCode();
	}
}
