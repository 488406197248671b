/*
 * Describes a link and its routing fields as read-only non-null strings plus a nested
 * LinkBeanItem, all serializable together as one unit.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class LinkBean(val link: String,
               val whole: String,
               val params: LinkBeanItem,
               val identity: String,
               val from: String,
               val modelId: String,
               val targetId: String,
               val type: String) : Serializable
