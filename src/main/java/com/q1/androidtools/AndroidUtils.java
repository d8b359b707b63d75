/*
 * Small Android helpers that copy text to the clipboard with a toast, read plain text back, report
 * a CPU name and show short toasts. copyTextToClipboard stores the ClipboardManager in a static
 * field, and getTextFromClipboard reads through that same field. Reading therefore finds data only
 * after a copy made through this class in the same process.
 */
package com.q1.androidtools;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class AndroidUtils {

	public static ClipboardManager clipboard = null;
	private BufferedReader cpuInfoBufReader = null;
	
	/**
	 * The toast shows the text before the copy is tried. A failure shows a second error toast
	 * instead of throwing.
	 */
	public void copyTextToClipboard(Context context, String text) {
		ShowToast(context, text);
		try {
			// 复制
			clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);  
			ClipData cd = ClipData.newPlainText("data", text);  
			clipboard.setPrimaryClip(cd);

		} catch (Exception e) {
			ShowToast(context, "设置剪贴板错误！");
		}
	}

	public String getTextFromClipboard() {
		String data = "";
		// Returns the literal text "null" when no copy has set the manager or the clip is not
		// plain text. Only the first clip item is read.
		if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {  
			ClipData cd = clipboard.getPrimaryClip();  
			ClipData.Item item = cd.getItemAt(0);  
			data = item.getText().toString();  
		}
		else {
			data = "null";
		}
		return data;
	}

	/**
	 * When Build.HARDWARE equals "qcom" in any case, the result is the last whitespace-separated
	 * token of the last line of /proc/cpuinfo, and a read error gives "<error>". Other devices get
	 * Build.HARDWARE unchanged.
	 */
	public String getCupName () {
		String hardModel = android.os.Build.HARDWARE;
		if(hardModel.equalsIgnoreCase("qcom")) {
			try {
				FileReader fr = new FileReader ("/proc/cpuinfo");
				cpuInfoBufReader = new BufferedReader(fr);
				String perCpuInfo=null;
				for(String line=cpuInfoBufReader.readLine(); line!=null; line=cpuInfoBufReader.readLine()){
					perCpuInfo = line;
				}

				if(perCpuInfo!=null){
					String[] array = perCpuInfo.split("\\s");
					if(array.length>0){
						hardModel = array[array.length-1];
					}
				}

			} catch (FileNotFoundException e) {
				hardModel = "<error>";
				e.printStackTrace();
			} catch (IOException e) {
				hardModel = "<error>";
				e.printStackTrace();
			} finally {
				try {
					if (cpuInfoBufReader != null) cpuInfoBufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return hardModel;
	}
	
	public void ShowToast(Context context, String msg) {
		Toast.makeText(context,msg, Toast.LENGTH_SHORT).show();
	}
}
