package com.garnerix.passenger.bean;

/**
 * A push message (activityId) or a system notice (noticeId). content is HTML, createTime in
 * milliseconds.
 */
public class message {
    private int activityId;
    private int noticeId;
    private String title;
    private String abstractinfo;
    private String content;
    private long createTime;

    public int getActivityId() {
        return activityId;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractinfo() {
        return abstractinfo;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
