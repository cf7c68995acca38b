/*
 * Metadata of a scalar property: localization, key, database type, encryption, table group,
 * nullability and privacy type. It can also produce a database column for itself.
 */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.metadata.database.DbMetadataColumn;
import kd.sdk.annotation.SdkPublic;

/**
 * 简单（标量）属性<br>
 */
@SdkPublic
public interface ISimpleProperty extends IDataEntityProperty {
	boolean isLocalizable();

	boolean isPrimaryKey();

	int getDbType();

	boolean isEncrypt();

	String getTableGroup();

	boolean isEnableNull();

	long getPrivacyType();

	/**
	 * Returns a fresh, empty DbMetadataColumn on each call unless an implementor overrides it.
	 */
	default DbMetadataColumn createDBColumn() {
		return new DbMetadataColumn();
	}
}
