/*
 * A post or answer on a pinboard, stored through ActiveAndroid and read from JSON through Gson,
 * where the JSON key id maps to postId. Answers are Post objects held in a list with no column, so
 * they are not saved with the row. The COLUMN_ constants repeat the column names of the matching
 * annotations so queries can name those columns.
 */
package de.zenvevan.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Post extends Model implements Serializable {

    public static final String COLUMN_PARENT_ID = "parent_id";
    public static final String COLUMN_POST_ID = "post_id";
    public static final String COLUMN_IS_MINE = "is_mine";
    public static final String COLUMN_INDEX_ORDER_ALL = "index_order_all";
    public static final String COLUMN_INDEX_ORDER_MINE = "index_order_mine";
    public static final String COLUMN_POST_UPDATED = "post_updated";
    public static final String COLUMN_PROFILE_NAME = "profile_name";

    @Column(name = "parent_id")
    private long parentId;

    @Column(name ="is_mine")
    private boolean isMine;

    @Column(name = "post_id")
    @SerializedName("id")
    private int postId;

    @Column(name = "is_subscribed")
    private boolean isSubscribed;

    @Column(name = "is_profile_staff_member")
    private boolean isProfileStaffMember;

    @Column(name = "image_url")
    private String profileImageUrl;

    @Column(name = "title")
    private String title;

    /**
     * Stored count, independent of the answers list; getAnswersCount never looks at the list.
     */
    @Column(name = "answer_count")
    private int answerCount;

    @Column(name = "is_open")
    private boolean isOpen;

    @Column(name = "is_reportable")
    private boolean isReportable;

    @Column(name = "is_closable")
    private boolean isClosable;

    /**
     * Two separate stored sort positions; nothing in this class derives one from the other.
     */
    @Column(name = "index_order_all")
    private int indexOrderAll;

    @Column(name = "index_order_mine")
    private int indexOrderMine;

    @Column(name = "post_updated")
    private DateTime updatedAt;

    @Column(name = "profile_name")
    private String profileName;

    @Column(name = "text")
    private String text;

    private List<Post> answers;

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int id) {
        this.postId = id;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public boolean isProfileStaffMember() {
        return isProfileStaffMember;
    }

    public void setProfileStaffMember(boolean isProfileStaffMember) {
        this.isProfileStaffMember = isProfileStaffMember;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAnswersCount() {
        return answerCount;
    }

    public void setAnswersCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String url) {
        this.profileImageUrl = url;
    }

    /**
     * Creates the list on the first call, then returns a fresh copy, so adding or removing on the
     * result leaves the post's answers unchanged; the Post objects inside are shared, not copied.
     */
    public ArrayList<Post> getAnswers() {

        if (answers == null) {
            answers = new ArrayList<Post>();
        }

        return new ArrayList<>(answers);
    }

    /**
     * Keeps the given list itself, so later changes by the caller show up in this post; null is
     * allowed and becomes an empty list on the next getAnswers call.
     */
    public void setAnswers(List<Post> answers) {
        this.answers = answers;
    }

    /**
     * Returns null instead of throwing for a null list or an index outside 0 to size minus one.
     */
    public Post getPostAnswerAt(int index) {

        if (answers != null && index < answers.size() && index > -1) {
            return answers.get(index);
        }
        else {
            return null;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isReportable() {
        return isReportable;
    }

    public void setIsReportable(boolean isReportable) {
        this.isReportable = isReportable;
    }

    public boolean isClosable() {
        return isClosable;
    }

    public void setIsClosable(boolean isClosable) {
        this.isClosable = isClosable;
    }

    public int getIndexOfLastAnswer() {
        // Size minus one, so null and empty both give -1 and three answers give 2.
        return answers == null ? -1 : answers.size() - 1;
    }

    @Override
    public String toString() {
        // Prints the title and the mine flag, so a title Hello on the user's own post gives "Hello
        // true"; a null title prints as null.
        return title + " " + isMine;
    }

    public int getIndexOrderAll() {
        return indexOrderAll;
    }

    public void setIndexOrderAll(int indexOrderAll) {
        this.indexOrderAll = indexOrderAll;
    }

    public int getIndexOrderMine() {
        return indexOrderMine;
    }

    public void setIndexOrderMine(int indexOrderMine) {
        this.indexOrderMine = indexOrderMine;
    }

    /**
     * Named differently from its setter setUpdatedAt; both work on the post_updated column.
     */
    public DateTime getPostUpdatedDate() {
        return this.updatedAt;
    }

    public void setUpdatedAt(DateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(final String profileName) {
        this.profileName = profileName;
    }

}
