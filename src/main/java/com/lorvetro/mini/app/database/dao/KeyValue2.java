/*
 * Holds one key/value row with a nullable row id and update time, read and written through plain
 * accessors, plus a shared EMPTY instance and a key check.
 */
package com.lorvetro.mini.app.database.dao;

import android.text.TextUtils;

public class KeyValue2 {


	public static final KeyValue2 EMPTY=new KeyValue2();
	private Long rowId;
	private String key;
	private String value;
	private Long updatedAt;
	public KeyValue2(){}
	public KeyValue2(Long rowId, String key, String value, Long updatedAt) {
		this.rowId = rowId;
		this.key = key;
		this.value = value;
		this.updatedAt = updatedAt;
	}
	public Long getRowId() {
		return this.rowId;
	}

	public void setRowId(Long rowId) {
		this.rowId = rowId;
	}

	public String getKey() {
		return this.key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Long getUpdatedAt() {
		return this.updatedAt;
	}

	public void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Returns true when the key is null or has zero length, which includes EMPTY. A null data
	 * argument throws NullPointerException at getKey.
	 */
	public static boolean isKeyEmpty(KeyValue2 data){
		if(TextUtils.isEmpty(data.getKey()))
			return true;
		else
			return false;
	}
}
