/*
 * Persisted join row linking one page to one place. Both columns declare cascading deletes, so
 * removing either the page or the place also removes this link row.
 */
package de.zenvevan.data.directory;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;
import de.zenvevan.data.Place;

// Linker Table:
public class PagePlace extends BaseModel {

    @Column(name = "fk_page", onDelete = Column.ForeignKeyAction.CASCADE)
    private Page page;

    @Column(name = "fk_place", onDelete = Column.ForeignKeyAction.CASCADE)
    private Place place;

    public PagePlace() {
        super();
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }
}
