/*
 * A link row tying one Activity to one Place, so an activity can have several places; deleting
 * either end deletes the link through the cascading keys.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;

// Linker Table:
public class ActivityPlace extends BaseModel {

    @Column(name = "fk_activity", onDelete = Column.ForeignKeyAction.CASCADE)
    private Activity activity;

    @Column(name = "fk_place", onDelete = Column.ForeignKeyAction.CASCADE)
    private Place place;

    public ActivityPlace() {
        super();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPlace(Place place) {
        this.place = place;
    }
}
