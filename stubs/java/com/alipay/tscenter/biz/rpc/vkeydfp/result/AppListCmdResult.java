/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListCmdResult extends AppListResult {
}
