/*
 * Serializable for DiscoverItemBean's invites list; as a plain class, equality is by identity.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class DiscoverItemBeanInvites(
        var targetId: String?,
        var avatar: String?
) : Serializable
