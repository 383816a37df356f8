/*
 * Stand-in for the payment SDK sample's PayResult: parses the
 * "resultStatus={..};memo={..};result={..}" string that PayTask.pay returns.
 */
package com.alipay.sdk.pay.demo;

public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			}
		}
	}

	private static String value(String part, String key) {
		String rest = part.substring(key.length() + 1);
		return rest.startsWith("{") && rest.endsWith("}") ? rest.substring(1, rest.length() - 1) : rest;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
