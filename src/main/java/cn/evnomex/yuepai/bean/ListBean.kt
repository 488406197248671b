/*
 * Serializable data class for one list entry; needVip is stored as a String rather than a Boolean.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class ListBean(val imagePath: String, // 图片地址
                    val style: String, // list样式
                    val type: String, // 点击item跳转类型
                    val logo: String, // 标签图片
                    val needVip: String, // 是否需要会员
                    val params: ParamsBean // 其它参数
) : Serializable
