/*
 * Immutable, serializable wrapper around a non-null list of ListBeans entries.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class IMListBean(
    val list: List<ListBeans>
) : Serializable {
}
