package com.bravara.venue.model;

import java.util.List;

/**
 * The booking service's front page (serviceInfo): the rolling notices and the place types, one
 * tab each in VenueActivity.
 */
public class Venue {
    private List<NoticeBean> notice;
    private List<PlaceBean> place;

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public List<PlaceBean> getPlace() {
        return place;
    }

    /** A notice, opened in MyWebView. */
    public static class NoticeBean {
        private String title;
        private String content;
        private String author;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /** A place type: its id (the typeId of the other calls) and its name. */
    public static class PlaceBean {
        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
