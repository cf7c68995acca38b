/*
 * Names a dynamic entity and owns its property collection. Its constructor gives each property an
 * ordinal, and every DynamicObject it creates uses those ordinals as array indexes.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import java.io.Serializable;
import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.sdk.annotation.SdkPublic;

/**
 * 动态实体类型：名称与属性集合，属性按注册顺序编号<br>
 */
@SdkPublic
public class DynamicObjectType implements IDataEntityType, Serializable {
	private static final long serialVersionUID = 1L;
	private final String name;
	private final DataEntityPropertyCollection properties;

	/**
	 * Property names match whatever their case.
	 */
	public DynamicObjectType(String name, DynamicProperty... properties) {
		this.name = name;
		// The flag true makes name lookups in the collection case-insensitive.
		this.properties = new DataEntityPropertyCollection(Arrays.<IDataEntityProperty>asList(properties), this, true);
		// The ordinal is written onto the property object itself, following argument order:
		// building ("a", p, q) gives p 0 and q 1. If q is then passed to a second type, it gets
		// that type's index instead.
		for (int i = 0; i < properties.length; i++) {
			properties[i].ordinal = i;
		}
	}

	@Override
	public String getName() {
		return name;
	}

	public DataEntityPropertyCollection getProperties() {
		return properties;
	}

	@Override
	public DynamicObject createInstance() {
		// Each call returns a new entity with all value slots null and no dirty flags.
		return new DynamicObject(this);
	}
}
