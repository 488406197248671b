/*
 * Immutable record of six strings, with the price kept as text; Serializable lets whole instances
 * go through Java serialization.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class YaoPaiMessageBean(
        val newsId : String,
        val title : String,
        val price : String,
        val style : String,
        val targetId : String,
        val address : String
)   :Serializable
