/*
 * Holds four read-only strings nested in a LinkBean; it is Serializable so a LinkBean holding it
 * can serialize too.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class LinkBeanItem(val noticeId: String,
                   val from: String,
                   val identity: String,
                   val companyId: String) : Serializable
