/*
 * Mutable record of profile fields and ids, each a nullable String that callers may reassign; as a
 * plain class, equality compares identity, not contents.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class CollectItemBean(
    var nickName: String?,
    var avatar: String?,
    var modelId: String?,
    var collected: String?,
    var career: String?,
    var age: String?,
    var height: String?,
    var sex: String?,
    var targetId: String?,
    var cityId: String?
) : Serializable
