/*
 * Serializable category: a name, a business type and its MainIndexCategoryMasterListBean entries.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MainIndexCategoryBean(var name :String,var businessType :String,var list :MutableList<MainIndexCategoryMasterListBean>) :Serializable
