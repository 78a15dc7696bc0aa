package com.cynovan.bular.android.modle.topic;

/**
 * 帖子类型对象
 */
public class TopicItem{

    /** 类型 */
    public int type;
    /** 类型名 */
    public String typeName;
    /** 内容 */
    public String content;
    /** 描述 */
    public String description;
    /** 排序 */
    public String sortOrder;
}
