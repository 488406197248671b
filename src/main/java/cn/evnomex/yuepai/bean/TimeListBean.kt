/*
 * Serializable duration option; all three fields are mutable and nullable.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class TimeListBean(
    var timeId: String?,
    var name: String?,//时长名称
    var range: String?//时间范围
) : Serializable
