package com.veltefen.idocr.reader;

public abstract class ErrorCodes {

    /**
     * The message the listener gets with a failure code.
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case -1:
                return "读卡失败";
            case -13002:
                return "设备标识无效";
            case -13003:
                return "初始化失败（非法appid）";
            case -13008:
                return "参数为空";
            case -13009:
                return "参数非法";
            case -13012:
                return "读取电子证照失败";
            case -13015:
                return "获取应用包名失败";
            case -20001:
                return "连接服务器失败";
            case -20002:
                return "服务器忙";
            case -22003:
                return "网络通信异常";
            case -33001:
                return "卡片回应指令失败";
            case -33003:
                return "获取eID信息失败";
            case -33004:
                return "eID签名失败";
            case -35001:
                return "服务器处理失败";
            case -35005:
                return "查询结果超时";
            case -35006:
                return "返回数据错误";
            case -52001:
                return "卡片通信中断";
            case -53001:
                return "处理异常";
            case -53002:
                return "连接卡片失败";
            case -56001:
                return "读卡已停止";
            case -91001:
            case -91005:
            case -91006:
            case -91007:
                return "读卡过程出错，请重试";
            case -93001:
                return "读卡模块异常";
            case -93002:
                return "卡片类型不支持";
            case -93003:
                return "读卡失败，请重新贴卡";
            case -99012:
                return "获取eID载体失败";
            default:
                return "未知错误：" + code;
        }
    }
}
