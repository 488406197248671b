/*
 * Serializable token with nickname, avatar and sex; only the token is read-only.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class TokenBean(
        val token: String?,
        var nickName: String?,
        var avatar: String?,
        var sex: String?
) : Serializable
