/*
 * Link, targetId, modelId and category strings, held as the params of each VipMoreLists entry.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class VipMoreParams(
    val link: String,
    val targetId: String,
    val modelId: String,
    val category: String
):Serializable
