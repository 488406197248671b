/*
 * Pairs a schedule string with a list of service setting groups.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ModelServiceSettingListBean(val schedule:String, val list:List<ModelServiceSettingBean>): Serializable
