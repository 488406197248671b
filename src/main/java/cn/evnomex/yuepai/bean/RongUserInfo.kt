/*
 * Serializable data class of three nullable, reassignable strings, compared by value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class RongUserInfo(
    var id: String?,
    var nickname: String?,
    var avatar: String?
) : Serializable {
}
