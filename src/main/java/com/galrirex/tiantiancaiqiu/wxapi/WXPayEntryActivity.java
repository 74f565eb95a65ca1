/*
 * Receives WeChat payment results: onCreate and onNewIntent hand the incoming intent to the WeChat
 * API, which calls back onResp. On a successful pay response, the stored order id and login id are
 * posted to the server for confirmation. A success toast and a PaySuccessEventBean on EventBus
 * follow only if the server replies status 1. A failed or cancelled payment shows a toast and
 * posts the same ids to the notifyInvalid endpoint. Any server reply clears the stored order id
 * and finishes the activity, while an HTTP failure only shows a toast.
 */
package com.galrirex.tiantiancaiqiu.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.event.PaySuccessEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
	    // The api must exist before handleIntent, which is also used by onNewIntent.
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
	    api.handleIntent(getIntent(), this);	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current; handleIntent then dispatches to onReq or onResp on
		// this handler.
		setIntent(intent);
	    api.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		LogUtils.d(TAG, "onPayFinish, errCode = " + resp.toString());
		
		AlertDialog.Builder builder ;
		// 5: pay-by-WeChat response
		if(resp.getType()==5){
			builder = new AlertDialog.Builder(this);
			// errCode 0 is success, -1 is failure and -2 is cancel; any other code does nothing
			// and leaves the activity open.
			switch (resp.errCode){
			//支付成功
			case 0:
				// The toast and the event depend on the server's reply, not on errCode alone.
				HttpAsyncTask atask = new HttpAsyncTask( this, "http://pay.example/app/WxPay/WxPaySuccess" );
				JSONObject jo = new JSONObject( );
				try
				{
					// If a put throws, the trace is printed and the request still goes out with
					// the fields added so far.
					jo.put("order_id",PsPre.getString("weixin_order_id") ) ;
					jo.put("user_id",PsPre.getString("LogInId") ) ;
				}
				catch (JSONException e) { e.printStackTrace(); 	}
				atask.initPOST( false,jo, new DataTaskListener( ){
					
                    public void success( String result, String codeFiled ) {

                        try {
                        	
                    		// This is cleared before parsing, so the stored order id is emptied
                    		// even when the reply is not valid JSON.
                    		PsPre.saveString("weixin_order_id","") ;
                        	
                            JSONObject jsonContent = new JSONObject(result);
                            // Only msg_code "10000" leads to a toast; any other code finishes the
                            // activity silently.
                            if ( jsonContent.getString("msg_code").equals("10000") )
                            {
                            	 String pay_Success = jsonContent.getString("status");//支付成功的标识
                            	 // For example, {"msg_code":"10000","status":"1"} gives the
                            	 // success toast and event, while "status":"0" gives the failure
                            	 // toast.
                            	 if(pay_Success!=null&&pay_Success.equals("1")){
                            		 TipsToast.showTips(WXPayEntryActivity.this, "支付成功");
                            		 PaySuccessEventBean pay_bean=new PaySuccessEventBean();
                            		 EventBus.getDefault().post(pay_bean);	 
                            	 }else{
                            		 TipsToast.showTips(WXPayEntryActivity.this, "支付失败");
                            	 }
                                 
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                        	// Runs for every reply, including an unparsable one.
                        	WXPayEntryActivity.this.finish() ;
                        }

                    }

                    public void fail( HttpTaskError error ) {
                    	// The activity is not finished here, so it stays on the pay_result layout.
                    	TipsToast.showTips(WXPayEntryActivity.this,error.getMessage() ); 
                    }
				});
				
				
				break;
				//支付失败
			case -1:
				TipsToast.showTips(this, "支付失败");
				payNotify();
				break;
				//取消支付
			case -2:
				TipsToast.showTips(this, "取消支付");
				payNotify();
				break;
			default:
				break;
			}
		}
		
		
	}
	
	/**
	 * Posts order_id and user_id to notifyInvalid; any reply clears the stored order id and
	 * finishes, whatever its content.
	 */
	private void payNotify(){
		HttpAsyncTask atask = new HttpAsyncTask( this,"http://pay.example/app/WxPay/notifyInvalid" );
		JSONObject jo = new JSONObject( );
		try
		{
			jo.put("order_id",PsPre.getString("weixin_order_id") ) ;
			jo.put("user_id",PsPre.getString("LogInId") ) ;
		}
		catch (JSONException e) { e.printStackTrace(); 	}
		atask.initPOST( false,jo, new DataTaskListener( ){
			
            public void success( String result, String codeFiled ) {

                try {
                	
                		// The response body is not read.
                		PsPre.saveString("weixin_order_id","") ;
                	
                    
                }catch (Exception e) {
                    e.printStackTrace();
                } finally {
                	WXPayEntryActivity.this.finish() ;
                }

            }

            public void fail( HttpTaskError error ) {
            	TipsToast.showTips(WXPayEntryActivity.this,error.getMessage() ); 
            }
		});

	}
}
