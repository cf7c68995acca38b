/*
 * Row operation kinds, each carrying an integer code that forValue maps back to its constant.
 */
package kd.bos.dataentity.metadata;

import java.util.HashMap;

import kd.sdk.annotation.SdkPublic;

@SdkPublic
public enum RowOperateType {

	Unknow(0),

	/**
	* 表示没有任何操作,组合控操作只保存ID,不带任何具体内容<br>
	 * 用于不变动子表时信息处理
	*/
	None(1),
	/**
	* 表示为新增数据,组合控操作保存关联的ID和pkid<br>
	* 一般关系只保存关联的ID
	*/
	Insert(2),
	/**
	* 在update之前,会通过查询获取旧值,应准备好OldMetaRow<br>
	* 组合控操作将关联关系项对应的ID更新
	*/
	Update(3),
	/**
	* Delete需要反写保存导致的Oid的变化,不直接更新数据,只具体到表返回DeleteRow<br>
	* 组合控操作只删除组合控关联表的数据,关联的数据的删除由关联业务实体本身去保存<br>
	* 一般关联,只在关联表删除数据,不删除关联的ID
	*/
	Delete(4);

	RowOperateType(int aValue)
	{
		this.intValue = aValue;
		// Each constant registers its code in a lazily created static map. An initializer on the
		// field would run after the constants are built and replace the map they had filled.
		getMappings().put(aValue, this);
	}

	private int intValue;
	private static HashMap<Integer, RowOperateType> mappings;

	private synchronized static HashMap<Integer, RowOperateType> getMappings()
	{
		if (mappings == null)
		{
			mappings = new HashMap<Integer, RowOperateType>();
		}
		return mappings;
	}

	public int getValue()
	{
		return this.intValue;
	}

	public static RowOperateType forValue(int value)
	{
		// Returns null for a code that has no constant, for example 5.
		return getMappings().get(value);
	}
}
