/*
 * Holds a service's type, name, price and default as strings; it is not a data class, so instances
 * compare by identity.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class OrderServiceBean(
        val type :String,
        val name :String,
        val price :String,
        val default :String
) : Serializable
