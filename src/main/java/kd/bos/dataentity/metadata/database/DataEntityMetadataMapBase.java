/*
 * Wraps a metadata source of type T that subclasses set through setMapSource, and reads the name
 * and alias from it.
 */
package kd.bos.dataentity.metadata.database;

import kd.bos.dataentity.metadata.IMetadata;
import kd.sdk.annotation.SdkPublic;

@SdkPublic
public abstract class DataEntityMetadataMapBase<T extends IMetadata> {

    protected T _source;

    protected final T getMapSource(){
        return this._source;
    }

    protected final void setMapSource(T value) {
        this._source = value;
    }

    public final String getName() {
        // Here and in getAlias, a NullPointerException results while no source has been set.
        return _source.getName();
    }

    public final String getAlias() {
        return _source.getAlias();
    }
}
