package com.lanvitra.models;

import jc.c_2;

/**
 * One list summary row. isDefault is an int, not a boolean, and ratio is kept as a String.
 */
public class DataItem{

	@c_2("count")
	private int count;

	@c_2("createTime")
	private String createTime;

	@c_2("isDefault")
	private int isDefault;

	@c_2("listId")
	private int listId;

	@c_2("manageable")
	private boolean manageable;

	@c_2("name")
	private String name;

	@c_2("ratio")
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
	 * The getter name differs from the field name, manageable.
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
	 * Every value, numbers included, is wrapped in single quotes in this output.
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
