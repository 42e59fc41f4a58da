/*
 * Stores pinboard posts in the ActiveAndroid database and reads them back, either as two ordered
 * root lists (all and mine) or as one post with its tree of answers. Root posts carry parent_id 0
 * and each answer carries its parent's post_id. Reads rebuild the tree through
 * getPostsForParentId, and deletes walk it through deleteAnswersPosts. The list savers replace a
 * list in one transaction, while updatePost upserts one post and replaces its answer subtree.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Post;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.callbacks.DataBaseCallback;
import de.zenvevan.services.webservice.response.PostRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;

public class DBPinboard extends DBBaseManager {

    public Post getPostById( long postId ) {

        // Loads the row whose post_id matches, or null if there is none, then attaches its answers
        // recursively; a null result passes through unchanged.
        Post result = new Select().from( Post.class )
                .where( "post_id=" + postId )
                .executeSingle();

        appendNestedPropertiesForPost( result );
        return result;
    }

    public Post getRootPostById( long postId ) {

        // Same lookup as getPostById, but the parent_id=0 clause makes an answer's id yield null
        // instead of the answer.
        Post post = new Select().from( Post.class )
                .where( "post_id=" + postId )
                .and( "parent_id=0" )
                .executeSingle();

        appendNestedPropertiesForPost( post );

        return post;
    }

    public void updatePost( Post post ) {

        // All three steps share one transaction; if any of them throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the whole update back.
        ActiveAndroid.beginTransaction();

        // The stored answers are deleted before the new ones are saved, so answers no longer in
        // post.getAnswers() do not survive the update.
        try {

            //update post details.
            updatePostDetails( post );

            //delete the post's 'answers' posts
            deleteAnswersPosts( post.getPostId() );

            //save new answers
            savePostAnswers( post.getAnswers(), post.getPostId() );

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void saveAllPosts( ArrayList<Post> posts ) {

        ActiveAndroid.beginTransaction();

        try {

            //delete old all posts
            deleteAllPosts();

            // Positions start at 1: for three posts the rows get index_order_all 1, 2 and 3, which
            // getAllPosts sorts on.
            int index = 0;

            for ( Post post : posts ) {
                index++;

                post.setIsMine( false );
                post.setIndexOrderAll( index );
                post.setParentId( 0L );
                post.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void saveMyPosts( ArrayList<Post> posts ) {

        ActiveAndroid.beginTransaction();

        try {

            //delete old 'mine' posts
            deleteMyPosts();

            // Same scheme as saveAllPosts, but is_mine is set and index_order_mine is numbered
            // from 1, so the two lists keep separate orders.
            int index = 0;

            for ( Post post : posts ) {
                index++;

                post.setIndexOrderMine( index );
                post.setIsMine( true );
                post.setParentId( 0L );
                post.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void getAllPosts( DataBaseCallback<PostRestResponse> callback ) {

        // Query with the parent_id=0 and is_mine=0 clauses, sorted by the positions saveAllPosts
        // assigned; answers are not attached here.
        List<Post> posts = new Select().from( Post.class )
                .where( "parent_id=0" )
                .where( "is_mine=0" )
                .orderBy( "index_order_all" ).execute();

        deliverPostsOnDatabaseCallback( posts, callback );
    }

    public void getMyPosts( DataBaseCallback<PostRestResponse> callback ) {

        List<Post> posts = new Select().from( Post.class )
                .where( "is_mine=1" )
                .where( "parent_id=0" )
                .orderBy( "index_order_mine" )
                .execute();

        deliverPostsOnDatabaseCallback( posts, callback );
    }

    public void deleteMyPosts() {

        // The VolleyManager request cache under the show-post key is cleared before the stored
        // list rows are removed.
        VolleyManager.instance().clearRequestCacheForKey( CallbackType.PINBOARD_SHOW_POST );

        // The parent_id=0 clause limits the delete to root rows, so answer rows stay in the table.
        new Delete().from( Post.class )
                .where( "is_mine=1" )
                .where( "parent_id=0" )
                .execute();
    }

    public void deleteAllPosts() {

        VolleyManager.instance().clearRequestCacheForKey( CallbackType.PINBOARD_SHOW_POST );

        new Delete().from( Post.class )
                .where( "is_mine=0" )
                .where( "parent_id=0" )
                .execute();
    }

    public void getPostById( long postId, DataBaseCallback<PostRestResponse> callback ) {

        Post result = getPostById( postId );

        deliverPostOnDatabaseCallback( result, callback );
    }

    /**
     * Fetches all of the posts who has parent_id = parentId, together with their nested answers.
     */
    public List<Post> getPostsForParentId( int parentId ) {

        // Depth-first: each child gets its own children from a recursive call, so post 10 with
        // answer 11, which has answer 12, comes back as a two-level tree. The recursion stops at
        // posts that have no children.
        List<Post> posts = new Select().from( Post.class )
                .where( "parent_id=" + parentId ).execute();

        for ( Post post : posts ) {
            post.setAnswers( getPostsForParentId( post.getPostId() ) );
        }

        return posts;
    }

    /**
     * Delete the answers of the given post, with their own answers
     */
    public void deleteAnswersPosts( long parentId ) {

        // Each child's subtree is deleted first, while the child rows still exist to supply their
        // post ids; deleting the children first would lose the ids needed to reach the
        // grandchildren.
        for ( Post answer : new Select().from( Post.class ).where( "parent_id=?", parentId ).<Post>execute() ) {
            deleteAnswersPosts( answer.getPostId() );
        }
        new Delete().from( Post.class )
                .where( "parent_id=?", parentId )
                .execute();
    }

    public void deletePosts() {

        new Delete().from( Post.class ).execute();
    }

    /**
     * Used to append nested properties to the post ( answers posts )
     */
    private void appendNestedPropertiesForPost( Post post ) {

        if ( post == null ) {
            return;
        }

        List<Post> answers = getPostsForParentId( post.getPostId() );
        post.setAnswers( answers );
    }

    /**
     * Walks the answer tree top-down: each answer takes the id of the post above it as parent_id
     * and is upserted, and then its own answers follow with its id. A null list ends that branch.
     */
    private void savePostAnswers( ArrayList<Post> posts, long parentId ) {

        if ( posts == null ) {
            return;
        }

        for ( Post post : posts ) {
            post.setParentId( parentId );

            updatePostDetails( post );

            savePostAnswers( post.getAnswers(), post.getPostId() );
        }
    }

    /**
     * Copies the default values of one post to another.
     *
     * @param fromObject - this object will be used as values source
     * @param toObject   - this object IS NOT a newly created object,
     *                   we already have it stored properly in the DB.
     */
    private void updatePostDefaultValues( Post fromObject, Post toObject ) {

        toObject.setTitle( fromObject.getTitle() );
        toObject.setSubscribed( fromObject.isSubscribed() );
        toObject.setProfileImageUrl( fromObject.getProfileImageUrl() );
        toObject.setAnswersCount( fromObject.getAnswersCount() );
        toObject.setProfileName( fromObject.getProfileName() );
        toObject.setUpdatedAt( fromObject.getPostUpdatedDate() );
    }

    /**
     * Updates the stored post with the values of the passed one, or saves the passed one if it isn't stored yet.
     */
    private void updatePostDetails( Post post ) {

        Post result = new Select().from( Post.class )
                .where( "post_id=" + post.getPostId() )
                .executeSingle();

        // When a row with the same post_id exists, the incoming values are written onto it and the
        // stored instance is saved. Fields not copied, such as the mine flag and the list
        // positions, keep their stored values. Otherwise the passed object is inserted as is.
        if ( result != null ) {
            updatePostDefaultValues( post, result );
            result.setText( post.getText() );
            result.setIsOpen( post.isOpen() );
            result.setIsReportable( post.isReportable() );
            result.setIsClosable( post.isClosable() );
            result.setParentId( post.getParentId() );
            post = result;
        }

        post.save();
    }

    private void deliverPostsOnDatabaseCallback( List<Post> posts, DataBaseCallback<PostRestResponse> callback ) {

        // Wraps the list in a new PostRestResponse and hands it to the callback's
        // deliverResponseOnMainThread.
        PostRestResponse response = new PostRestResponse();
        response.setPosts( posts );
        callback.deliverResponseOnMainThread( response );
    }

    private void deliverPostOnDatabaseCallback( Post post, DataBaseCallback<PostRestResponse> callback ) {

        PostRestResponse response = new PostRestResponse();
        response.setPost( post );
        callback.deliverResponseOnMainThread( response );
    }
}
