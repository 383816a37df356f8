package com.cl.yikaotong.callback.bean;

/*{"State":true,
				"Msg":"",
				"MsgID":"1661914072796812375",
				"Code":"OK",
				"ValidityPeriod":300}*/
public class MsgSendResult {

	public boolean State;//发送状态：0-成功，其它-失败
    public String Msg;  //信息提示：OK-成功，异常信息-失败
    public String Code;//发送结果码：OK-成功，其它参照短信服务返回状态码
    public String MsgID;//短信ID：短信发送成功后返回此ID
    /**
     * Seconds. The sample's 300 gives a five-minute code.
     */
    public int ValidityPeriod;//验证码有效期：验证码有效时间（秒）
}
