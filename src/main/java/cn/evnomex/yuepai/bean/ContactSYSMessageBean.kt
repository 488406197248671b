package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * 通讯录系统消息模具
 */
data class ContactSYSMessageBean(
        val newsId: String,
        val title: String,
        val price: String,
        val style: String,
        val nickName: String,
        val avatar: String,
        val wechatId: String,
        val mobile: String,
        val targetId: String,
        val address: String
) : Serializable
