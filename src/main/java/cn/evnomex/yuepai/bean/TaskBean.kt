/*
 * Serializable task entry; type, status and amount are all kept as strings, not numbers.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class TaskBean(
    val type: String, //1 直播视频 2 聊天消息
    val title: String,
    val link: String,
    val content: String,
    val status: String,   //状态(0未完成1已完成)
    val amount: String
) : Serializable
