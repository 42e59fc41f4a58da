package de.zenvevan.data;

import com.activeandroid.annotation.Column;

/**
 * Adds ordering and a parent link. The parent_id column is declared to cascade on update and
 * delete.
 */
public class BaseContent extends BaseObjects {

    @Column(name = "order_index")
    protected int orderIndex;

    /*Is an ID which connect two objects in case this object is placed inside another*/
    @Column(name = "parent_id", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    protected long mParentId;

    public long getParentId() {
        return mParentId;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

}
