/*
 * Multi-language property contract in which every method has a default. setGlangValue does
 * nothing, both internal getters return null, and useGlangText returns true unless an
 * implementation overrides it.
 */
package kd.bos.dataentity.metadata;

import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

/**
 * @describe 多语言需要一个能存储多语言的属性
 **/
@SdkPublic
public interface ILocaleProperty {

    default void setGlangValue(Object dataEntity, Object value) {

    }

    @SdkInternal
    default IDataEntityProperty getLocaleCollectionProperty() {
        return null;
    }

    @SdkInternal
    default IDataEntityProperty getLangProperty() {
        return null;
    }

    /**
     * 存储时，是否使用语言版的字段存储,默认为真
     * @return
     */
    default boolean useGlangText() { return true; }
}
