package com.cynovan.bular.android.modle.topic;

import com.cynovan.bular.android.modle.BaseMode;

/**
 * 帖子对象
 */
public class TopicInfo extends BaseMode {

    /**
     * 帖子ID
     */
    public int id;

    /**
     * 标签
     */
    public int type;

    /**
     * 标签名
     */
    public String typeName;

    /**
     * 标题
     */
    public String title;

    /**
     * 帖子内容
     */
    public String content;

    /**
     * 主题图
     */
    public String mainImg;

    /**
     * 标签图
     */
    public String tagImageUrl;

    /**
     * 分享连接
     */
    public String shareUrl;

    /**
     * 点赞数量
     */
    public int likeNum;

    /**
     * 阅读数量
     */
    public int readNum;

    /**
     * 分享
     */
    public int shareNum;

    /**
     * 评论
     */
    public int commentNum;

    // 发表时间
    public long createTime;

    // 发布人id
    public int publishUser;

    // 发布人昵称
    public String publishName;

    /**
     * 发布人头像 
     */
    public String publishHeadImg;

    /**
     * 标签数量
     */
    public int tagNum;

    /**
     * 分类名
     */
    public String categoryName;

}
