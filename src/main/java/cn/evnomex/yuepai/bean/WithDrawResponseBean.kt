/*
 * Wraps one alert string, and implementing Serializable lets whole instances go through Java
 * serialization.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class WithDrawResponseBean(
        val alert : String
): Serializable
