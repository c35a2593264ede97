/*
 * Base activity that reports each resume and pause to MobclickAgent and offers a single static
 * progress dialog plus network connectivity helpers to subclasses.
 */
package com.renlavex.babytest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class UmengActivity extends Activity {
	/**
	 * One dialog shared by all activities; showProgressDialog dismisses and replaces whichever one
	 * is current.
	 */
	public static ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public static void showProgressDialog(Context context, String strTip)
	{
        	if (progressDialog != null) 
        		progressDialog.dismiss();
        // The context must be an Activity; when it is hosted inside a parent activity, the parent
        // becomes the dialog's owner.
        progressDialog = new ProgressDialog(((Activity)context).getParent() != null ? ((Activity)context).getParent():context);     
        progressDialog.setMessage(strTip);    
        progressDialog.setCancelable(false);        
        progressDialog.cancel(); 
        progressDialog.show();
    }
	public static void  dismissDialog(){
        if(progressDialog != null){
	            progressDialog.dismiss();
	            progressDialog = null;
        }
        else
            progressDialog = null;
    }
	/**
	 * The toast appears only when isConnected reports no connection.
	 */
	void nonConnectShowToast(Context mContext){
        if(!isConnected(mContext)){ 
               Toast.makeText(mContext, "抱歉，网络连接断开，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
    public boolean isConnected(Context mContext){
        ConnectivityManager connectivityManager=(ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo netInfo=connectivityManager.getActiveNetworkInfo();      
        // No active network counts as disconnected, the same as a network that exists but is not
        // connected.
        return netInfo==null?false:netInfo.isConnected(); 
    } 

}
