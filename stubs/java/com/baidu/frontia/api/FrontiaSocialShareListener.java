package com.baidu.frontia.api;

/**
 * Stand-in for the Baidu Frontia SDK (not available here): the result callback of a share.
 */
public interface FrontiaSocialShareListener {
	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
