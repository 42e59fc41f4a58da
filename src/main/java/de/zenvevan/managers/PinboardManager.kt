/*
 * Coordinates pinboard posts between a local store and the web service, exposed as a single shared
 * object. For reads, it first asks the database for stored posts and then starts a download whose
 * processor writes the new posts back to storage, so one caller callback is handed to both the
 * stored read and the download. Writes such as creating, answering, subscribing, closing and
 * reporting go straight to the web service without touching storage. getNotificationPostsPositions
 * locates a post inside a tree of answers.
 */
package de.zenvevan.managers

import de.zenvevan.data.Post
import de.zenvevan.services.callbacks.CallbackType
import de.zenvevan.services.callbacks.DataBaseCallback
import de.zenvevan.services.callbacks.ResponseCallback
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.database.managers.DBPinboard
import de.zenvevan.services.webservice.managers.WSPinboard
import de.zenvevan.services.webservice.response.PostRestResponse
import de.zenvevan.services.webservice.volley.GsonVolleyRequest
import de.zenvevan.services.webservice.volley.VolleyManager

object PinboardManager : BaseManager() {

    fun loadAllPosts(responseCallback: ResponseCallback<*>) {
        // The stored posts are read first, so that their answer comes before the downloaded one.
        val db = DBPinboard()
        db.getAllPosts(object : DataBaseCallback<PostRestResponse>(responseCallback) {
            override fun processData(baseRestResponse: PostRestResponse) {}
        })

        val wsPinboard = WSPinboard()
        wsPinboard.requestProcessor = object : GsonVolleyRequest.RequestProcessor<PostRestResponse> {
            override fun processData(response: PostRestResponse?) {
                // A null response or a null post list becomes an empty list before saving, and the
                // list is copied into a new ArrayList for saveAllPosts.
                val allPosts = response?.posts ?: ArrayList()
                DBPinboard().saveAllPosts(ArrayList(allPosts))
            }
        }
        wsPinboard.loadAllPosts(RestCallback(responseCallback))
    }

    fun loadMyPosts(responseCallback: ResponseCallback<*>) {
        // The stored posts are read first, so that their answer comes before the downloaded one.
        loadMyStoredPosts(responseCallback)

        val wsPinboard = WSPinboard()
        wsPinboard.requestProcessor = object : GsonVolleyRequest.RequestProcessor<PostRestResponse> {
            // If new data was downloaded then this method is called
            override fun processData(response: PostRestResponse?) {
                val myPosts = response?.posts ?: ArrayList()
                DBPinboard().saveMyPosts(ArrayList(myPosts))
            }
        }

        wsPinboard.loadMyPosts(RestCallback(responseCallback))
    }

    private fun loadMyStoredPosts(responseCallback: ResponseCallback<*>) {
        val userManager = UserManager.instance()

        // Without a signed-in user or a pinboard profile, this returns without touching the
        // callback, so the caller then only hears from the download started in loadMyPosts.
        val user = userManager.user ?: return
        user.pinboardProfile ?: return

        val db = DBPinboard()
        db.getMyPosts(object : DataBaseCallback<PostRestResponse>(responseCallback) {
            override fun processData(baseRestResponse: PostRestResponse) {

            }
        })
    }

    fun showPost(postId: Int, restCallback: ResponseCallback<*>) {
        val db = DBPinboard()
        // The Int id is widened to Long for the database lookup. As with the list loads, the
        // stored copy is requested before the download, whose processor then updates the stored
        // post.
        db.getPostById(postId.toLong(), object : DataBaseCallback<PostRestResponse>(restCallback) {
            override fun processData(baseRestResponse: PostRestResponse) {}
        })

        val wsPinboard = WSPinboard()
        wsPinboard.requestProcessor = object : GsonVolleyRequest.RequestProcessor<PostRestResponse> {
            override fun processData(response: PostRestResponse?) {
                DBPinboard().updatePost(response?.post)
            }
        }
        wsPinboard.showPost(postId, RestCallback(restCallback))
    }

    /**
     * Creating a post is web-only; nothing is written to local storage here.
     */
    fun newPost(title: String, text: String, restCallback: ResponseCallback<*>) {
        val wsPinboard = WSPinboard()
        wsPinboard.newPost(title, text, RestCallback(restCallback))
    }

    fun newPostAnswer(parentId: Int, text: String, restCallback: ResponseCallback<*>) {
        val wsPinboard = WSPinboard()
        wsPinboard.newPostAnswer(parentId, text, RestCallback(restCallback))
    }

    fun updateSubscription(isSubscribed: Boolean, postId: Int, restCallback: ResponseCallback<*>) {
        val wsPinboard = WSPinboard()
        wsPinboard.updateSubscription(isSubscribed, postId, RestCallback(restCallback))
    }

    fun closePost(closePost: Boolean, postId: Int, restCallback: ResponseCallback<*>) {
        val wsPinboard = WSPinboard()
        wsPinboard.closePost(closePost, postId, RestCallback(restCallback))
    }

    fun reportPost(postId: Int, restCallback: ResponseCallback<*>) {
        val wsPinboard = WSPinboard()
        wsPinboard.reportPost(postId, RestCallback(restCallback))
    }

    /**
     * Clears the stored posts and the cached requests for all three read keys, so the list and
     * detail loads must download again. clearVolleyRequestsCache below drops only the all-posts
     * request and keeps the stored posts.
     */
    fun clearCache() {
        DBPinboard().deletePosts()

        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_GET_ALL_POSTS)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_GET_MY_POSTS)
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_SHOW_POST)
    }

    fun clearVolleyRequestsCache() {
        VolleyManager.instance().clearRequestCacheForKey(CallbackType.PINBOARD_GET_ALL_POSTS)
    }


    /**
     * The root is looked up in the stored posts only; no web request is made.
     */
    fun getRootPost(postId: Long): Post? {

        val dbPinboard = DBPinboard()

        return  dbPinboard.getRootPostById(postId)
    }

    fun getNotificationPostsPositions(answers: ArrayList<Post>?, searchedPostId: Int, groupPosition: Int): Pair<Int,Int>? {

        /*
        Returns null if the post id is not found
         */

        if (answers == null || answers.isEmpty()) {
            // This also ends the recursion for posts that have no answers.
            return null
        }

        // Depth-first search: each post is checked before its own answers, and the first match
        // wins. When recursing, the current index becomes the group position, so the pair returned
        // is the index of the match's immediate parent in that parent's own list and the match's
        // index among its siblings.
        for(postIndex in answers.indices) {
            val post = answers[postIndex]


            if (post.postId == searchedPostId ) {
                return Pair(groupPosition, postIndex)
            }

            // Example: answers = [A(id 1), C(id 3, answers = [D(id 7)])], searching 7 with group
            // 0. A and its answers miss, then C misses. The recursion into C's answers runs with
            // group 1, finds D at index 0 and returns (1, 0).
            val childPos =  getNotificationPostsPositions(post.answers, searchedPostId, postIndex)

            if (childPos != null) {
                return childPos
            }
        }

        return null
    }

}
