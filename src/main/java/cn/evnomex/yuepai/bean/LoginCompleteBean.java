package cn.evnomex.yuepai.bean;

import java.io.Serializable;

import cn.evnomex.yuepai.enums.BindType;

/**
 * 第三方登录拿到的账号资料，带到绑定手机号和完善资料页。
 */
public class LoginCompleteBean implements Serializable {
    private BindType bindType;
    private String openId;
    private String unionid;
    private String nickname;
    private String url;
    private String gender;

    public BindType getBindType() {
        return bindType;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "LoginCompleteBean{bindType=" + bindType + ", openId='" + openId + "', unionid='" + unionid
                + "', nickname='" + nickname + "', url='" + url + "', gender='" + gender + "'}";
    }
}
