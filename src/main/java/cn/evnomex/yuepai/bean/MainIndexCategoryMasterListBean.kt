/*
 * One seller entry of a category; online is "1" when online.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class MainIndexCategoryMasterListBean(
    var sellerId: String,
    var online: String,//1在线
    var nickName: String,
    var avatar: String,
    var priceStr: String
) : Serializable
