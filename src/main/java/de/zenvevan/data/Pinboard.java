/*
 * Carries a pinboard tab and its HTML between Android components as a Parcelable.
 */
package de.zenvevan.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Pinboard implements Parcelable {
    public Tab tab = Tab.ALL;
    public String html;

    public Pinboard(Tab tab, String html) {
        this.tab = tab;
        this.html = html;
    }

    /**
     * Reads in the order writeToParcel writes, tab name first and then HTML; an unknown tab name
     * makes valueOf throw.
     */
    public Pinboard(Parcel p) {
        tab = Tab.valueOf(p.readString());
        html = p.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // tab must not be null here, since name() is called on it.
        parcel.writeString(tab.name());
        parcel.writeString(html);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum Tab {ALL, MINE}

    public static final Creator<Pinboard> CREATOR = new Creator<Pinboard>() {
        @Override
        public Pinboard createFromParcel(Parcel parcel) {
            return new Pinboard(parcel);
        }

        @Override
        public Pinboard[] newArray(int size) {
            return new Pinboard[size];
        }
    };

}
