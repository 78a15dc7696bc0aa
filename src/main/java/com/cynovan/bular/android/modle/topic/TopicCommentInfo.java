/*
 * One comment on a topic, with actor name, avatar and long creation time.
 */
package com.cynovan.bular.android.modle.topic;

public class TopicCommentInfo {

    public int id;
    public int topicId;
    public String content;
    public String actorHeadImg;
    public String actorName;
    public long createTime;

}
