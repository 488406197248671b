/*
 * Holds one order's details as strings and derives typed values from them. The status and service
 * strings are matched against the status or value field of OrderState and BusinessType entries.
 * The role helpers compare orderUserId with a given id, and fall back to identity when orderUserId
 * is empty. No field changes after construction, so every helper reads only the constructor
 * values.
 */
package cn.evnomex.yuepai.bean

import cn.evnomex.yuepai.activity.ui.ConversationActivity.ConversationRole
import cn.evnomex.yuepai.enums.BusinessType
import cn.evnomex.yuepai.enums.OrderState
import java.io.Serializable

data class OrderInforBean(
        val nickName :String,
        val avatar :String,
        val title :String,
        val identity :String,
        val orderTime :String,
        val orderName :String,
        val businessType :String,
        val business :String, //	开通服务，多个用","分隔
        val level :String, // 级别
        val orderUserId :String,
        val orderNo :String, //订单号
        val style : String, //样式
        val orderStatus :String //订单状态

) : Serializable{

    //级别转成Int
    fun getILevel() :Int{
        // toInt throws NumberFormatException when level is empty or not numeric.
        return level.toInt()

    }
    //订单状态 待确认，待服务，服务中，待点评
    fun getEnumOrderStatus(): OrderState {
        if (orderStatus == OrderState.TO_BE_CONFIRMED.status){
            return OrderState.TO_BE_CONFIRMED
        }else if (orderStatus == OrderState.TO_BE_SERVED.status){
            return OrderState.TO_BE_SERVED
        }else if (orderStatus == OrderState.IN_SERVICE.status){
            return OrderState.IN_SERVICE
        }else if (orderStatus == OrderState.NO_COMMENT.status){
            return OrderState.NO_COMMENT
        }
        // Any status outside the four checked ones also falls back to TO_BE_CONFIRMED, for example
        // "5" or an empty string.
        return OrderState.TO_BE_CONFIRMED
    }

    /**
     * 是用户还是达人
     */
    fun getMyRole(targetId :String) : ConversationRole {
        if (orderUserId.isNotEmpty()){ //orderUserId有值时按它判断身份
            if (orderUserId == targetId ){//与targetId相同就返回达人
                return ConversationRole.MASTER
            }else{
                return ConversationRole.USER
            }
        }else{//orderUserId为空时按identity判断
            // Only identity "3" gives USER; any other value, including an empty one, gives MASTER.
            if (identity == "3"){
                return ConversationRole.USER
            }else{
                return ConversationRole.MASTER
            }
        }
    }

    fun oppositeIsMaster() : Boolean {
        // This ignores orderUserId, so it can disagree with getMyRole when orderUserId is set.
        return identity == "3"
    }

    fun isUpgradeOrder() : Boolean {
        // This checks businessType, not the comma-separated business field.
        if( businessType == BusinessType.OnLine_Rank_King.value ){
            return true
        }else{
            return false
        }
    }

    fun isOrderExist() :Boolean {
        return orderUserId.isNotEmpty()
    }

    //是否开有多个服务
    fun isOpenServices() :Boolean{
        // Splitting an empty string yields one element, so "" gives false, while "a," yields two
        // and gives true.
        return business.split(",").size > 1
    }

    fun opendService() :BusinessType{
        // Only an exact single value matches here.
        if (business == BusinessType.OnLine_Rank_King.value){ //开通排位
            return BusinessType.OnLine_Rank_King
        }else if (business == BusinessType.OnLine_Play_King.value){//开通陪玩
            return BusinessType.OnLine_Play_King
        }else{ //都开通了
            // For example, "x,y" splits into 2 parts and gives ALL.
            if (business.split(",").size > 1){
                return BusinessType.ALL
            }
        }
        // This is reached by an empty business or an unmatched single value.
        return BusinessType.EMPTY
    }

}
