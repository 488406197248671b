/*
 * One entry's image path, style, type and needVip strings, plus one nested Serializable
 * VipMoreParams.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class VipMoreLists(
        val imagePath: String,
        val style: String,
        val type: String,
        val needVip: String,
        val params: VipMoreParams
): Serializable
