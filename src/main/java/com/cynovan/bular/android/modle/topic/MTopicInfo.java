/*
 * Flat topic record with string ids, image and author URLs, tags and source details; ctime is a
 * long while time and utime are kept as strings.
 */
package com.cynovan.bular.android.modle.topic;

import com.cynovan.bular.android.modle.BaseMode;

public class MTopicInfo extends BaseMode {

    public String id;
    public String topicId;
    public String url;
    public String imageUrl;
    public String authorName;
    public String authorImgUrl;
    public long ctime;
    public String tags;
    public String title;
    public String time;
    public String source;
    public String sourceImageUrl;
    public String sourceAuthorImgurl;
    public String utime;

}
