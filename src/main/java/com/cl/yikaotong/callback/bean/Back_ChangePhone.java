package com.cl.yikaotong.callback.bean;

/**
 * Reply for changing phone, adding the SMS send result to the common status fields.
 */
public class Back_ChangePhone extends All_resultData {
	/**
	 * The type is written out in full because the field shares its name. In expression context
	 * Java reads the simple name as the field.
	 */
	public com.cl.yikaotong.callback.bean.MsgSendResult MsgSendResult;

}
