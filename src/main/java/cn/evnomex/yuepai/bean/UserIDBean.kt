/*
 * Holds a user id and a phone flag with two checks.
 */
package cn.evnomex.yuepai.bean

data class UserIDBean (
        var userId: String,
        var noPhone: String
){
    /**
     * Only the exact string "1" returns true.
     */
    fun noBindhone() = noPhone == "1"
    fun userIdNoExist() = userId.isEmpty()
}
