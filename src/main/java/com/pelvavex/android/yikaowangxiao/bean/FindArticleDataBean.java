package com.pelvavex.android.yikaowangxiao.bean;

/**
 * 发现页文章列表的一条（旧版发现页，条目字段没有代码读取）
 */
public class FindArticleDataBean {
}
