/*
 * Pairs a mutable NotificationType with an optional payload, which the one-argument constructor
 * sets to null.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class NotificationBean(
    var type: NotificationType,
    var value: Any?
) : Serializable {
    constructor(type: NotificationType) : this(type, null)
}
