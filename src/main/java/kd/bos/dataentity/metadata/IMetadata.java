/*
 * Base metadata contract that supplies a name, an alias, a DB-ignore flag and a public clone. The
 * default display name wraps getName in a LocaleString, so an implementation without its own
 * display name shows the raw name.
 */
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public interface IMetadata extends Cloneable {
    /**
     * 原名
     *
     * @return
     */
    String getName();

    /**
     * 获取用来展示的名字。
     *
     * @return
     */
    default LocaleString getDisplayName() {
        return new LocaleString(getName());
    }

    /**
     * 显示名
     *
     * @return
     */
    String getAlias();

    /**
     * 是否DB属性
     *
     * @return
     */
    boolean isDbIgnore();

    public Object clone() throws CloneNotSupportedException;
}
