/*
 * Carries nullable strings and two nullable lists as one mutable, serializable value; serializing
 * it also needs every list element to be serializable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class DiscoverNormalBean(
    var tagStr: String?,
    var timeSpan: String?,
    var imagePath: String?,
    var limit: String?,
    var price: String?,
    var limitNum: String?,
    var wordLimit: String?,
    var limitTips: String?,
    var timeList: List<TimeListBean>?,
    var category: List<CategoryDetail>?
) : Serializable {
}
