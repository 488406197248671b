/*
 * Mutable Serializable holder of nine nullable strings, without data-class value equality.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

class SellerBean(
    var sellerId: String?,
    var avatar: String?,
    var orderNum: String?,
    var tags: String?,
    var nickName: String?,
    var rankInfo: String?,
    var serverRank: String?,
    var refundNum: String?,
    var brief: String?
) : Serializable {

    /**
     * Starts every field as an empty string, not null.
     */
    constructor() : this(
            "", "",
            "", "",
            "", "",
            "", "",
            ""
    )
}
