/*
 * Serializable pair of a NotificationType and an extra string.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class BaseActivityNotificationBean(val type: NotificationType, val extra: String) : Serializable
