/*
 * One rule per identity; identity is an Int while permission is kept as a String flag.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class LoadingIntroBean(val identity: Int, // 身份
                            val permission: String, // 是否允许
                            val disapproval: String // 不允许后的提示
) : Serializable
