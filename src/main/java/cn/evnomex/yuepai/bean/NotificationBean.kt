package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.enums.NotificationType2
import java.io.Serializable

/**
 * value is Any?, so serializing fails with NotSerializableException unless value is null or itself
 * Serializable.
 */
data class NotificationBean(
    var type: NotificationType2,
    var value: Any?
) : Serializable {
    /**
     * Leaves value null.
     */
    constructor(type: NotificationType2) : this(type, null)
}
