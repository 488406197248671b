/*
 * Lists the kinds of notification, pairing each constant with a fixed string key.
 */
package cn.evnomex.yuepai.bean

/**
 * The key in type is not always the constant name in lower case, for example IM_ORDER carries
 * "imOrder", so string lookups should compare against type rather than name.
 */
enum class NotificationType(val type: String) {
    IM_ORDER("imOrder"),
    WALLET("wallet"),
    COMMENT("comment"),
    SPREAD("spread"),
    NORMAL("normal"),
    EXPERIENCE_VALUE("experience_value"),
    GRAB_CANCEL("grab_cancel"),

    //下单留言
    PLAY_ORDER_MESSAGE("play_order_message"),
    CREDIT_VALUE("credit_value"),

    //VIP系统消息
    VIP_SYSTEM("vip_system"),

    //新闻回复通知
    NEWS_RESPONDS("news_responds"),

    //气泡样式消息提醒通知
    BUBBLE_STYLE("bubble_style"),

    //附近标记消息通知消息
    NEARBY_MARK("nearby_mark"),

    //推荐红标消息通知
    COMMEND_MARK("commend_mark"),

    //关注红标消息通知
    FOLLOW_MARK("follow_mark"),

    HIDE_FIND_RED_ACTION("hide_find_red_action"),

    //刷新最新评论数量
    REFRESH_COMMENT("refresh_comment"),

    //刷新列表
    REFRESH("refresh"),
    //置顶评论
    TOP_COMMENT("top_comment"),
    //回到首页顶部
    TOP_MAIN("top_main"),
    //约拍
    YAO_PAI("yao_pai"),
    //点赞
    PRAISE("praise"),
    //账号在别处登录
    OFFLINE("offline")
}
