/*
 * Serializable data class of eight strings; only imgPath and sellerId are fixed after
 * construction.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class PlayRichContentBean(
    val imgPath: String,
    val sellerId: String,
    var nickName: String,
    var cityId: String,
    var rank: String,
    var price: String,
    var url: String,
    var title: String
) : Serializable
