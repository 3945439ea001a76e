/*
 * Downloads a file over HTTP on a background thread, reports progress through a Handler, and
 * installs a downloaded APK only when its signatures match those of the running app. One shared
 * instance holds the save path, and a static flag carries stop requests to the worker.
 * startDownload sets the path, and the worker writes to a ".tmp" sibling that it renames to the
 * path once the byte count equals the Content-Length. openDownloadSoftware later reads that same
 * path, so startDownload or download must have set it first. The worker posts codes 0–4, which the
 * Handler turns into DownloadCallBack calls on the thread that called startDownload.
 */
package com.garsano.chaorenyongche.general.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadingSoftwareUtils
{

	/**
	 * Final path of the current download, shared by the download methods and openDownloadSoftware.
	 */
	String mSaveSoftwarePath = null;
	/**
	 * Volatile so the download thread sees a stop request made on another thread.
	 */
	static volatile boolean isStop;
	static DownloadingSoftwareUtils mInstance;
	static Activity mContext;
	public static DownloadingSoftwareUtils getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new DownloadingSoftwareUtils();
		}

		// Every call clears the stop flag, so a stop request holds only until the next getInstance
		// call.
		isStop=false;
		return mInstance;
	}
	/**
	 * Scales by powers of 1024 with two decimals. For example, 1536 gives 1536/1024 = 1.5, shown
	 * as "1.50K", and 512 stays "512.00B".
	 */
	private String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (fileS<1024)
		{
			fileSizeString = df.format((double) fileS) + "B";
		}
		else if (fileS<1048576)
		{
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}
	public void stopDownload(){
		isStop=true;
	}
	/**
	 * Saves to OpenFileUtil.strfile followed by filename, deleting any file already at that path
	 * first.
	 */
	@SuppressLint("HandlerLeak")
	public void startDownload(String url,String filename,final DownloadCallBack aDownloadCallBack)
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{

			mSaveSoftwarePath = OpenFileUtil.strfile + filename;
			final String savePath = mSaveSoftwarePath;
			File tmpFile = new File(mSaveSoftwarePath);

			if(tmpFile.exists())
				tmpFile.delete();
			// new Handler() binds to the calling thread's Looper, so that thread must have one.
			// Message codes are 0 start, 1 progress (percent in arg1, size text in obj), 2
			// success, 3 failure, 4 stopped.
			final Handler mHandler = new Handler()
			{
				public void handleMessage(android.os.Message msg)
				{

					if (msg.what == 0)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloadStart();
					} else if (msg.what == 1)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloading(msg.arg1, (String) msg.obj);
					} else if (msg.what == 2)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloadSuccess();
					} else if (msg.what == 3)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloadFailed();
					} else if(msg.what==4)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.ondownstop();
					}
				}
			};
			new Thread(){
				public void run()
				{
					DefaultHttpClient client = null;
					FileOutputStream fileOutputStream = null;
					// Bytes go to a ".tmp" file so the final path only appears once the download
					// is complete.
					File tmpFile = new File(savePath + ".tmp");
					try
					{

						client = new DefaultHttpClient();
						HttpGet get = new HttpGet(url);
						HttpResponse response = client.execute(get);
						int status = response.getStatusLine().getStatusCode();
						// Any status outside 200–299 is thrown and ends in the catch block, which
						// reports failure (code 3).
						if (status < 200 || status >= 300)
							throw new IOException("HTTP status " + status);
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						InputStream is = entity.getContent();
						mHandler.sendEmptyMessage(0);
						if (is != null)
						{
							if (tmpFile.exists())
								tmpFile.delete();
							fileOutputStream = new FileOutputStream(tmpFile);
							byte[] buf = new byte[1024];
							int ch = -1;
							int count = 0;
							int Musk_pross=0;
							// isStop is checked after each read of up to 1024 bytes. When it is
							// set, the partial file is deleted, code 4 is sent, and the loop ends.
							while ((ch = is.read(buf)) != -1)
							{
								if(!isStop){
									fileOutputStream.write(buf, 0, ch);
									count += ch;
									// A progress message is sent only when the whole percent rises
									// by at least 1. For example, with length 2048 the first 1024
									// bytes give 50%, sent as "1.00K/2.00K".
									float scale=(float) count / length;
									int percent=(int) (scale*100);
									int i=percent-Musk_pross;
									if (i>= 1)
									{
										Message message = mHandler.obtainMessage();
										message.what = 1;
										message.obj = FormetFileSize(count) + "/" + FormetFileSize(length);
										message.arg1 = percent;
                                        Musk_pross=percent;
										mHandler.sendMessage(message);

									}
									// Completion is decided only by the byte count equalling the
									// Content-Length. If the rename fails, failure is reported
									// instead of success.
									if (count == length)
									{
										boolean isSuccess = tmpFile.renameTo(new File(savePath));
										if (isSuccess) {
											mHandler.sendEmptyMessage(2);
										} else {
											mHandler.sendEmptyMessage(3);
										}
									}
								}else{
									//下载取消
									if (tmpFile.exists()){
										tmpFile.delete();
									}
									Message message = mHandler.obtainMessage();
									message.what = 4;
									mHandler.sendMessage(message);
									break;
								}


							}
						}
						fileOutputStream.flush();

						if (fileOutputStream != null)
						{
							fileOutputStream.close();
						}
					} catch (Exception e)
					{
						if (fileOutputStream != null)
						{
							try
							{
								fileOutputStream.close();
							} catch (IOException ignored)
							{
							}
						}
						// On any exception the stream is closed, the partial file is removed and
						// failure is posted; the finally block then shuts down the HTTP connection
						// manager.
						tmpFile.delete();
						mHandler.sendEmptyMessage(3);
						e.printStackTrace();
					} finally
					{
						if (client != null)
							client.getConnectionManager().shutdown();
					}
				};
			}.start();

		} else {
			// If external storage is not mounted, nothing starts and no callback fires.
			return;
		}
	}
	/**
	 * Same flow as the three-argument version, but it saves to a fixed "downloadfile.bin" in the
	 * external storage root.
	 */
	@SuppressLint("HandlerLeak")
	public void startDownload(String url,final DownloadCallBack aDownloadCallBack)
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{

			mSaveSoftwarePath = Environment.getExternalStorageDirectory() + "/" + "downloadfile.bin";
			File tmpFile = new File(mSaveSoftwarePath);

			if(tmpFile.exists())
				tmpFile.delete();
			final Handler mHandler = new Handler()
			{
				public void handleMessage(android.os.Message msg)
				{

					if (msg.what == 0)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloadStart();
					} else if (msg.what == 1)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloading(msg.arg1, (String) msg.obj);
					} else if (msg.what == 2)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloadSuccess();
					} else if (msg.what == 3)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.onDownloadFailed();
					} else if(msg.what==4)
					{
						if (aDownloadCallBack != null)
							aDownloadCallBack.ondownstop();
					}
				}
			};
			new Thread(){
				public void run()
				{
					try
					{

						DefaultHttpClient client = new DefaultHttpClient();
						HttpGet get = new HttpGet(url);
						HttpResponse response = client.execute(get);
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						InputStream is = entity.getContent();
						FileOutputStream fileOutputStream = null;
						mHandler.sendEmptyMessage(0);
						if (is != null)
						{
							// The worker reads mSaveSoftwarePath here and again at the rename, so
							// it uses whatever path the shared instance holds at that moment.
							File tmpFile = new File(mSaveSoftwarePath + ".tmp");
							if (tmpFile.exists())
								tmpFile.delete();
							fileOutputStream = new FileOutputStream(tmpFile);
							byte[] buf = new byte[1024];
							int ch = -1;
							int count = 0;
							int Musk_pross=0;
							while ((ch = is.read(buf)) != -1)
							{
								if(!isStop){
									fileOutputStream.write(buf, 0, ch);
									count += ch;
									float scale=(float) count / length;
									int percent=(int) (scale*100);
									int i=percent-Musk_pross;
									if (i>= 1)
									{
										Message message = mHandler.obtainMessage();
										message.what = 1;
										message.obj = FormetFileSize(count) + "/" + FormetFileSize(length);
										message.arg1 = percent;
										Musk_pross=percent;
										mHandler.sendMessage(message);

									}
									if (count == length)
									{
										boolean isSuccess = tmpFile.renameTo(new File(mSaveSoftwarePath));
										if (isSuccess) {
											mHandler.sendEmptyMessage(2);
										} else {
											mHandler.sendEmptyMessage(3);
										}
									}
								}else{
									//下载取消
									if (tmpFile.exists()){
										tmpFile.delete();
									}
									Message message = mHandler.obtainMessage();
									message.what = 4;
									mHandler.sendMessage(message);
									break;
								}


							}
						}
						fileOutputStream.flush();

						if (fileOutputStream != null)
						{
							fileOutputStream.close();
						}
					} catch (Exception e)
					{
						mHandler.sendEmptyMessage(3);
						e.printStackTrace();
					}
				};
			}.start();

		} else {
			return;
		}
	}
	/**
	 * Downloads straight to a fixed ".apk" path with no temp file, progress reporting or callback.
	 */
	public void download(String url)
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			mSaveSoftwarePath = Environment.getExternalStorageDirectory() + "/" + "mzk" + ".apk";
			new DownloadAsync().execute(new String[]{url});
		} else {
			return;
		}
	}
	/**
	 * Callbacks run on the thread whose Looper the startDownload Handler uses.
	 */
	public static interface DownloadCallBack
	{
		void onDownloadStart();
		void onDownloading(int i,String message);
		void onDownloadFailed();
		void onDownloadSuccess();
		void ondownstop();
	}
	class DownloadAsync extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			try
			{
				URL downloadUrl = new URL(params[0]);
				URLConnection conn = downloadUrl.openConnection();
				int length = conn.getContentLength();
				is = downloadUrl.openStream();
				fileOutputStream = new FileOutputStream(mSaveSoftwarePath);
				byte[] buf = new byte[1024];
				int ch = -1;

				while ((ch = is.read(buf)) != -1)
				{
					//save file
					fileOutputStream.write(buf, 0, ch);
				}
				fileOutputStream.flush();

				// Returns "下载完成" on success, null for a malformed URL and "下载失败" for other I/O
				// errors; onPostExecute does nothing with the result.
				return "下载完成";

			} catch (MalformedURLException e)
			{
				e.printStackTrace();
				return null;
			} catch (IOException e)
			{
				e.printStackTrace();
				return "下载失败";
			}finally{
				if (is != null)
				{
					try
					{
						is.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				if (fileOutputStream !=  null)
				{
					try
					{
						fileOutputStream .close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		@Override
		protected void onPostExecute(String sResponse)
		{
			super.onPostExecute(sResponse);
		}
		@Override
		protected void onProgressUpdate(Integer... values)
		{
		}
	}
	/**
	 * Returns true only when the archive parses, declares this app's package name, and has exactly
	 * the same set of signatures as the installed app. Comparing HashSets means order and
	 * duplicates do not matter.
	 */
	private boolean isSignedLikeInstalledApp(Context context, File apk)
	{
		try
		{
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// A missing or unparsable file returns null here, so it is rejected.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName))
				return false;
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null)
				return false;
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Launches the system installer for the file at mSaveSoftwarePath.
	 */
	public void openDownloadSoftware(Context context)
	{
		File apkFile = new File(mSaveSoftwarePath);
		// A file that fails the signature check is deleted and no installer is launched.
		if (!isSignedLikeInstalledApp(context, apkFile))
		{
			if (apkFile.exists())
				apkFile.delete();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
		// On Android 7.0 and later a file Uri would throw FileUriExposedException, so a
		// FileProvider content Uri with a read grant is used. getUriForFile throws if the file
		// lies outside the provider's configured paths.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上通过FileProvider提供文件
			Uri contentUri = FileProvider.getUriForFile(context, "com.garsano.chaorenyongche.fileprovider",new File(mSaveSoftwarePath));
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setDataAndType(Uri.fromFile(new File(mSaveSoftwarePath)), "application/vnd.android.package-archive");
		}
		context.startActivity(intent);
	}
}
