/*
 * Link model that ties one Activity to an interest id. The activity is an indexed foreign key with
 * cascade delete, while the interest is stored only as a raw long.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

public class ActivityInterest extends BaseModel {

    /**
     * Deleting the referenced Activity row also deletes this link row.
     */
    @Column(index = true, name = "fk_activity", onDelete = Column.ForeignKeyAction.CASCADE)
    private Activity activity;

    @Column(name = "fk_interest")
    private long interestId;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public long getInterest() {
        return interestId;
    }

    public void setInterest(long interestId) {
        this.interestId = interestId;
    }
}
