/*
 * Read-only holder of the spotlight answer: a list of posts, each with id, title, excerpt and date
 * as strings. No constructor or setter here sets them, so getPostdata returns null until something
 * else fills the field.
 */
package com.lanvitra.models;

import java.util.List;

/**
 * Answer of the spotlight (daily review) list: the posts, newest first.
 */
public class ViewSpotlightModel {

    private List<Postdata> postdata;

    public List<Postdata> getPostdata() {
        return postdata;
    }

    public static class Postdata {
        private String id;
        private String title;
        private String excerpt;
        private String date;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getDate() {
            return date;
        }
    }
}
