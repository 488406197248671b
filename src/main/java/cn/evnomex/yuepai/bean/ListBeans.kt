/*
 * Holds a user's id, nickname and avatar as read-only strings, serializable as one object.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class ListBeans(val userId: String, // 用户ID
                val nickName: String, // 用户昵称
                val avatar: String // 用户头像
) : Serializable
