package de.zenvevan.data;

import com.activeandroid.annotation.Column;

/**
 * The banderole an offer comes with: a short text on a coloured band over its picture; an offer
 * row keeps the id of its stored banderole.
 */
public class Banderole extends BaseModel {

    @Column(name = "title")
    private String title;

    /** "#rrggbb" */
    @Column(name = "color")
    private String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
