package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkPublic;

/**
 * <p>标准long型数据属性</p>
 */
@SdkPublic
public interface ILongDataProperty {
    /**
     * 空值位
     * @return
     */
    int getNullBit();

    /**
     * The null bit and the value bit, set by setBitPos, are separate positions.
     */
    void setNullBit(int nullBit);

    /**
     * 值位
     * @return
     */
    int getBitPos();

    /**
     * 值位
     * @param bitPos
     */
    void setBitPos(int bitPos);

    /**
     * 所在父类型
     * @return
     */
    IDataEntityType getParent();

    Class<?> getPropertyType();
}
