/*
 * Wraps a single nullable, mutable string as a serializable data value.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class DiscoverReleaseBean(
    var newsId: String?
) : Serializable {}
