/*
 * Sends the pinboard requests, each to v3/posts/<user token>/ followed by its own segments, and
 * each answer is read as a PostRestResponse. Lists and single posts are fetched by GET, new posts
 * and answers by POST, and changes to a post by PUT on its id.
 */
package de.zenvevan.services.webservice.managers

import de.zenvevan.managers.PreferencesManager
import de.zenvevan.services.callbacks.RestCallback
import de.zenvevan.services.webservice.response.PostRestResponse
import de.zenvevan.services.webservice.volley.VolleyParams

class WSPinboard : WSBaseManager() {

    /**
     * Each segment is made text by joinToString, so an Int id and a word can be mixed; e.g. 42 and
     * "close" give "v3/posts/<token>/42/close". The token is read on every call.
     */
    private fun getPostsApiPath(vararg segments: Any): String =
        listOf("v3", "posts", PreferencesManager.instance().userToken, *segments).joinToString("/")

    fun loadAllPosts(restCallback: RestCallback<*>) {
        GET(getPostsApiPath("all"), null, PostRestResponse::class.java, restCallback)
    }

    fun loadMyPosts(restCallback: RestCallback<*>) {
        GET(getPostsApiPath("my"), null, PostRestResponse::class.java, restCallback)
    }

    fun showPost(postId: Int, restCallback: RestCallback<*>) {
        // The post's id alone is the last segment.
        GET(getPostsApiPath(postId), null, PostRestResponse::class.java, restCallback)
    }

    fun newPost(title: String, text: String, restCallback: RestCallback<*>) {
        val params = VolleyParams()
        params.put("post[title]", title)
        params.put("post[text]", text)
        POST(getPostsApiPath("new"), params, PostRestResponse::class.java, restCallback)
    }

    fun newPostAnswer(parentId: Int, text: String, restCallback: RestCallback<*>) {
        val params = VolleyParams()
        params.put("post[parent_id]", parentId.toString())
        params.put("post[text]", text)
        // An answer goes to the same path as a new post; only post[parent_id] in place of
        // post[title] tells them apart.
        POST(getPostsApiPath("new"), params, PostRestResponse::class.java, restCallback)
    }

    // The caller passes the current state, which the request turns around.
    fun updateSubscription(isSubscribed: Boolean, postId: Int, restCallback: RestCallback<*>) {
        PUT(getPostsApiPath(postId, if (isSubscribed) "unsubscribe" else "subscribe"), null, PostRestResponse::class.java, restCallback)
    }

    fun closePost(closePost: Boolean, postId: Int, restCallback: RestCallback<*>) {
        // True closes the post and false reopens it, so the caller passes the wanted state, unlike
        // updateSubscription.
        PUT(getPostsApiPath(postId, if (closePost) "close" else "reopen"), null, PostRestResponse::class.java, restCallback)
    }

    fun reportPost(postId: Int, restCallback: RestCallback<*>) {
        // Sends no parameters; the path alone names the post.
        PUT(getPostsApiPath(postId, "report"), null, PostRestResponse::class.java, restCallback)
    }
}
