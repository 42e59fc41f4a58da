package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.io.Serializable;

/**
 * A convention the user signed in to with its code; the code identifies it.
 */
public class Convention extends BaseActivityContent implements Serializable {

    @Column(name = "code")
    private String code;

    public Convention() {
        mObjectType = OBJECT_TYPE.CONVENTION;
    }

    public String getCode() {
        return code;
    }
}
