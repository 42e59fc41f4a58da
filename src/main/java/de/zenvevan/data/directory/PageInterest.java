/*
 * Persisted join row linking a page to an interest. The page is a row reference with an indexed
 * column that the database deletes along with its page. The interest is stored only as a numeric
 * id.
 */
package de.zenvevan.data.directory;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

// Linker Table:
public class PageInterest extends BaseModel {

    @Column(name = "fk_page", onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    private Page page;

    /**
     * No delete action is declared for this column, unlike the page column.
     */
    @Column(name = "fk_interest")
    private long interestId;

    public PageInterest() {
        super();
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public long getInterest() {
        return interestId;
    }

    public void setInterest(long interestId) {
        this.interestId = interestId;
    }
}
