/*
 * Mutable and serializable. The category and its SubClassBean list may be null.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CategoryDetail(
    var category: String?,
    var subclass: List<SubClassBean>?,
) : Serializable
