/*
 * Describes one list entry with count, creation time, default flag, list id, manageable flag, name
 * and ratio, each mapped to its JSON key through @SerializedName.
 */
package com.lanvitra.models;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("count")
	private int count;

	@SerializedName("createTime")
	private String createTime;

	@SerializedName("isDefault")
	private int isDefault;

	@SerializedName("listId")
	private int listId;

	@SerializedName("manageable")
	private boolean manageable;

	@SerializedName("name")
	private String name;

	@SerializedName("ratio")
	private String ratio;

	public int getCount(){
		return count;
	}

	public String getCreateTime(){
		return createTime;
	}

	public int getIsDefault(){
		return isDefault;
	}

	/**
	 * The getter is named getIsManageable, while the field and its JSON key are manageable.
	 */
	public boolean getIsManageable(){
		return manageable;
	}

	public int getListId(){
		return listId;
	}

	public String getName(){
		return name;
	}

	public String getRatio(){
		return ratio;
	}

	/**
	 * Wraps every value in single quotes, numbers and booleans included, e.g. count = '3'.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" +
			"listId = '" + listId + '\'' + 
			",isDefault = '" + isDefault + '\'' + 
			",createTime = '" + createTime + '\'' + 
			",name = '" + name + '\'' + 
			",ratio = '" + ratio + '\'' + 
			",count = '" + count + '\'' +
			",manageable = '" + manageable + '\'' +
			"}";
		}
}
