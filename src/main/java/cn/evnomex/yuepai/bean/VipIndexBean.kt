/*
 * Serializable holder for an expired string, nickname, avatar and a mutable ClassifyBean list.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class VipIndexBean(
    val expired: String,
    val nickName: String,
    val avatar: String,
    val classify: MutableList<ClassifyBean>
): Serializable
