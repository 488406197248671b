/*
 * Immutable, serializable value of five non-null strings; equality compares all five.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ImInfoBean(
    val targetId: String,
    val identity: String,
    val dialogue: String,
    val yuepai: String,
    val modelId: String
):Serializable {
}
