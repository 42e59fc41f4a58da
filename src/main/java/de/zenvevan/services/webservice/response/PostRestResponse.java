/*
 * Carries either a list of pinboard posts or a single post; an answer may fill one and leave the
 * other null.
 */
package de.zenvevan.services.webservice.response;

import de.zenvevan.data.Post;

import java.util.List;

/**
 * Pinboard posts, or one post with its answers.
 */
public class PostRestResponse extends BaseRestResponse {

    /**
     * Set for the list answers.
     */
    private List<Post> posts;

    /**
     * Set for an answer about one post.
     */
    private Post post;

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }
}
