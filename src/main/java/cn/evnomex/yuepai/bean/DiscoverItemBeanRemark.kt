/*
 * Serializable for DiscoverItemBean's remark; as a plain class, it has no copy or value equality.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class DiscoverItemBeanRemark(
        var name: String?,
        var aperture: String?,
        var iso: String?
) : Serializable
