/*
 * Fields for publishing a topic: content, image, int type, unique id and publisher.
 */
package com.cynovan.bular.android.modle.topic;

public class PubTopicRequest {

    public String content;
    public String img;
    public int type;
    public String uniqueId;
    public String publishHeadImg;
    public String publishName;

}
