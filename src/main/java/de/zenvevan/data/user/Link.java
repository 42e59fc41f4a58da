package de.zenvevan.data.user;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

import java.io.Serializable;

/**
 * A link of the user's account, such as the page to change the password; the identifier tells
 * which one it is.
 */
public class Link extends BaseModel implements Serializable {

    @Column(name = "label")
    private String label;

    @Column(name = "url")
    private String url;

    @Column(name = "identifier")
    private String identifier;

    @Column(name = "fk_account")
    private Integer accountId;

    public Link() {
        super();
    }

    public Link(String label, String url, String identifier, Integer accountId) {
        this.label = label;
        this.url = url;
        this.identifier = identifier;
        this.accountId = accountId;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getIdentifier() {
        return identifier;
    }
}
