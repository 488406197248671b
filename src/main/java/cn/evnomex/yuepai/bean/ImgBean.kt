/*
 * Immutable, serializable image record whose width and height are stored as strings, not numbers.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ImgBean(
    val imgPath:String,
    val width:String,
    val height:String
):Serializable {
}
