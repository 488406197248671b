/*
 * Serializing this works only if the Subclas elements are Serializable too.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class Category(val category: String?, val image: String?, val name: String?, val subclass:
List<Subclas>) : Serializable
