/*
 * Holds one user's profile fields, a menu list and a custom object; Java serialization of it
 * succeeds only if MineCustomBean and the menu items are serializable too.
 */
package cn.evnomex.yuepai.bean

import java.io.Serializable

data class UserInformationBean(
    var isAdd:String,
    var nickName:String,
    var code:String,
    var bindStr:String,//绑定提示
    var broker:String,//经纪人
    var phone:String,//手机号
    var sex:String?,//性别
    var avatar:String,//头像
    var rankInfo:String?,
    var identity:String?,//身份
    var birthDay:String?,//生日
    var verify:String?,//认证状态
    var cityId:String?,//城市ID
    var assess:String?,//可评论数量
    var integral:String,//约币数量
    var imId:String?,//imId,
    var experience:String?,//体验次数
    var publics:String?,//种类
    var wechatId:String?,//微信
    val customStr: String,
    val menu: MutableList<MenuBean>,
    val uid: String,
    val height: String,
    val weight: String,
    val sign: String,
    val cupStr: String,
    val cup: String,
    val career: String,
    val careerStr: String,
    val custom:MineCustomBean
): Serializable{
    /**
     * Complete means a non-empty nickname, a non-null sex and a non-empty cityId; an empty sex
     * still passes, so ("a", "", "5") gives true.
     */
    fun infoIsComplete():Boolean{
        return(nickName.length>0&&sex!=null&&!cityId.isNullOrEmpty())
    }
}
