/*
 * Holds one record as nullable, mutable properties, with lists of DiscoverItemBeanImages and
 * DiscoverItemBeanInvites and a single DiscoverItemBeanRemark nested inside, and each of these
 * classes implements Serializable so Java serialization can write the whole object graph.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover every constructor property, but copy is
 * shallow, so a copy shares the same invites and images lists. Counts, sizes and price stay
 * strings and callers must parse them.
 */
data class DiscoverItemBean(
        var newsId: String?,
        var modelId: String?,
        var targetId: String?,
        var nickName: String?,
        var avatar: String?,
        var cityName: String?,
        var content: String?,
        var newest: String?,
        var newsType: String?,
        var tagStr: String?,
        var style: String?,
        var title: String?,
        var price: String?,
        var collected: String?,
        var marked: String?,
        var likeNum: String?,
        var fansNum: String?,
        var businessDate: String?,
        var vipLevel: String?,
        var businessType: String?,
        var address: String?,
        var invited: String?,
        var timeId: String?,
        var invites: MutableList<DiscoverItemBeanInvites>?,
        var remark: DiscoverItemBeanRemark?,
        var images: MutableList<DiscoverItemBeanImages>?,
        var articleId: String?,
        var description: String?,
        var link: String?,
        var imgPath: String?,
        var height: String?,
        var width: String?
        ) : Serializable
