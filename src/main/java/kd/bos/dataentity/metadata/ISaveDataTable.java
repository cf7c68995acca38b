/*
 * Save table that pairs its table schema with the rows to save and the rows to delete. It also
 * returns the grouped change rows as three-value tuples.
 */
package kd.bos.dataentity.metadata;

import java.util.List;

import kd.bos.dataentity.ThreeTuple;
import kd.bos.dataentity.metadata.database.DbMetadataTable;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface ISaveDataTable
{
	ISaveMetaRow[] getSaveRows();
	IDeleteMetaRow[] getDeleteRows();

    DbMetadataTable getSchema();


    /**
     * 得到父表Row的Oid和子表Row的Oid和该子表Row对应的子Rows的count
     * 当前子表的子表的parentoid就是子表Row的Oid, ext数据，将作为参数增加到sql脚本的末尾后面
     * group by后的结果集里面可能有多条记录，循环处理
     * @return
     */
    List<ThreeTuple<Object,Object,Integer>> getChangeRows();
}
