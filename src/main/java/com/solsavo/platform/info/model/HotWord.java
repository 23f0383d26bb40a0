/*
 * Search hot word whose identity is its name alone. equals, hashCode and toString all use name, so
 * two words with different ids or counts but the same name are equal.
 */
package com.solsavo.platform.info.model;

/**
 * 热搜词
 */
public class HotWord {


	public int id;
	
	/**
	 * 热搜词名称
	 */
	public String name;
	
	/**
	 * 热搜词的被搜索的次数
	 */
	public int hitCount;
	
	/**
	 * 最后更新时间
	 */
	public long lastModify;
	
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (o instanceof HotWord) {
			return this.name.equals(((HotWord) o).name);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return this.name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
