package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK (Tencent Open API), a sign-in service that can't be had here:
 * the error a failed login reports.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
