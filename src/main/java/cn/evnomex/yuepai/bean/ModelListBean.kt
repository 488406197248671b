/*
 * Wraps model summary items together with a count.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * count is a string stored apart from data, and nothing ties it to data.size.
 */
data class ModelListBean(val count: String, val data:MutableList<ModelListItem> ) : Serializable {

    data class ModelListItem(
        val modelId: String, val nickName: String, val reviewImage: String,
        val imagePath: String, val verify: String
    ) :Serializable
}
