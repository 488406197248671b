/*
 * Groups three nullable, mutable strings into one serializable value compared field by field.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class FindBean(
    var praise: String?,
    var ordinary: String?,
    var nogood: String?
) : Serializable{}
