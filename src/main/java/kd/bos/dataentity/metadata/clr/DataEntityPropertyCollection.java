/*
 * Ordered property collection of an entity type, keyed by property name, with the
 * case-insensitivity flag passed to the base collection. Typed getters filter the properties into
 * simple, complex or collection lists and can drop DB-ignored ones. The find methods try
 * positional guesses before falling back to a keyed lookup. The class also stores two size
 * counters that it never computes.
 */
package kd.bos.dataentity.metadata.clr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.RefObject;
import kd.bos.dataentity.collections.KeyedCollectionBase;
import kd.bos.dataentity.metadata.ICollectionProperty;
import kd.bos.dataentity.metadata.IComplexProperty;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.ISimpleProperty;
import kd.sdk.annotation.SdkInternal;
import kd.sdk.annotation.SdkPublic;

/**
 * <p>实体属性集合</p>
 */
@SdkPublic
public class DataEntityPropertyCollection extends KeyedCollectionBase<String, IDataEntityProperty>
    implements Serializable {

    protected DataEntityPropertyCollection() {
    }

    private static final long serialVersionUID = 9071133689422325226L;

    protected IDataEntityType owner;

    @SdkInternal
    public DataEntityPropertyCollection(List<IDataEntityProperty> list, IDataEntityType owner,
        boolean propertyNameCaseInsensitive) {
        super(list, propertyNameCaseInsensitive);
        this.owner = owner;
    }

    public IDataEntityType getParent() {
        return owner;
    }

    @SdkInternal
    public boolean tryGetValue(String propertyName, RefObject<IDataEntityProperty> refProperty) {
        // On a miss, refProperty is left untouched and false is returned.
        IDataEntityProperty prop = this.get(propertyName);
        if (prop == null) {
            return false;
        }
        refProperty.argvalue = prop;
        return true;
    }


    /**
     * 获取属性KEY
     * @param item
     * @return
     */
    @Override
    protected String getItemKey(IDataEntityProperty item) {
        // Keys each item by its name, so get(String) lookups match property names.
        return item.getName();
    }

    public List<ISimpleProperty> getSimpleProperties(boolean onlyDbProperty) {
        List<ISimpleProperty> retList = new ArrayList<>(this.size());
        int n = this.size();
        for (int i = 0; i < n; i++) {
            IDataEntityProperty p = this.get(i);
            ISimpleProperty sp = p instanceof ISimpleProperty ? (ISimpleProperty) p : null;
            // With onlyDbProperty false every simple property is kept; with true, properties whose
            // isDbIgnore is true are skipped.
            if (sp != null && (!onlyDbProperty || !p.isDbIgnore())) {
                retList.add(sp);
            }
        }
        return retList;
    }

    public List<IComplexProperty> getComplexProperties(boolean onlyDbProperty) {
        // The initial capacities here and in the other getters are only sizing hints and do not
        // limit the results.
        List<IComplexProperty> retList = new ArrayList<>(10);
        int n = this.size();
        for (int i = 0; i < n; i++) {
            IDataEntityProperty p = this.get(i);
            IComplexProperty cp = p instanceof IComplexProperty ? (IComplexProperty) p : null;
            if (cp != null && (!onlyDbProperty || !p.isDbIgnore())) {
                retList.add(cp);
            }
        }
        return retList;
    }

    public List<ICollectionProperty> getCollectionProperties(boolean onlyDbProperty) {
        List<ICollectionProperty> retList = new ArrayList<>(2);
        int n = this.size();
        for (int i = 0; i < n; i++) {
            IDataEntityProperty p = this.get(i);
            if (p instanceof ICollectionProperty && (!onlyDbProperty || !p.isDbIgnore())) {
                retList.add((ICollectionProperty) p);
            }
        }
        return retList;
    }

    @SdkInternal
    public boolean tryFind(IDataEntityProperty property, int predictedIndex,
        RefObject<IDataEntityProperty> find) {
        // Lookup order is the caller's predicted index, then the property's own ordinal if it
        // differs, then the name lookup. For example, predicted 3 with ordinal 3 checks index 3
        // once before falling back to the name.
        if (this.tryFindPrivate(property, predictedIndex, find)) {
            return true;
        }
        int predictedIndex2 = property.getOrdinal();
        if (predictedIndex2 != predictedIndex && this.tryFindPrivate(property, predictedIndex2, find)) {
            return true;
        }
        return this.tryGetValue(property.getName(), find);
    }

    private boolean tryFindPrivate(IDataEntityProperty property, int predictedIndex,
        RefObject<IDataEntityProperty> find) {
        // An out-of-range index such as -1 or size() simply misses rather than throwing.
        if (predictedIndex >= 0 && predictedIndex < this.size()) {
            IDataEntityProperty v = this.get(predictedIndex);
            // Matches by identity or by case-insensitive name, so a property with the same name
            // from another type still counts as found.
            if ((v == property) || v.getName().equalsIgnoreCase(property.getName())) {
                find.argvalue = v;
                return true;
            }
        }
        return false;
    }

    /**
     * bitSize and otherSize hold whatever callers set; nothing in this class computes them.
     */
    private int bitSize = 0;

    public int getBitSize() {
        return bitSize;
    }

    private int otherSize = 0;

    public int getOtherSize() {
        return otherSize;
    }

    public void setBitSize(int bitSize) {
        this.bitSize = bitSize;
    }

    public void setOtherSize(int otherSize) {
        this.otherSize = otherSize;
    }
}
