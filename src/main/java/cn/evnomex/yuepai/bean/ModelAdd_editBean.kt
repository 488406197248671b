package cn.evnomex.yuepai.bean

import java.io.Serializable

/**
 * status is a String, so compare it with text like "-1", not numbers.
 */
data class ModelAdd_editBean(
        /*
            模特id
         */
        val modelId: String,
        /*
            status    状态:
            -1=>不通过,
            1=>免审核,
            0=>待审核,
            2=>通过
           */
        val status: String) : Serializable
