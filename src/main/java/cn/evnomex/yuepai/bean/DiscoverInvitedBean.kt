package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * Des:发现
 */
data class DiscoverInvitedBean(var invitedId: String?,
                               var modelId: String?,
                               var imId: String?,
                               var publics: String?,
                               var avatar: String?,
                               var nickName: String?,
                               var timeId: String?) : Serializable
