package com.garsano.chaorenyongche.general.http.async;

/**
 * 回调接口
 */
public abstract class HttpCallback 
{
	/**
	 * 交返处理成功回调
	 * @param aResULT
	 */
	public abstract void onSuccess(String aResULT);
	
	/**
	 * 网络状态错误回调
	 */
	public abstract void onNetworkError(); 
	
	/**
	 * 上传进度条回调
	 */
	public abstract void onProgress(int iProgress,int iMaxProgress);
}
