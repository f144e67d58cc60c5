/*
 * Shows a screen listing three social accounts, each with a button that binds or unbinds it
 * through UMSnsService. onCreate builds one map per platform and feeds them to a SimpleAdapter.
 * BindButtonItem then labels each button from the current authorization and sets a tag such as
 * sina_bind or sina_unbind. The shared bindAccountListener reads that tag to choose between
 * signing out and starting OAuth, then rewrites the label and tag once the action finishes, so the
 * tag carries each button's state between clicks. MobclickAgent calls in the lifecycle methods
 * report sessions and errors to Umeng analytics.
 */
package com.telnevan.news.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.telnevan.news.R;
import com.telnevan.news.logic.MainService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.OauthCallbackListener;
import com.umeng.api.sns.UMSnsService.SHARE_TO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountActivity extends PreferenceActivity {
    
	private ImageView toplogo;
	private ImageView topback;
	ListView listView;

    /**
     * onPause and onResume make paired MobclickAgent calls so that analytics records each period
     * the screen is in front.
     */
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
    
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        setContentView(R.layout.account);
        MainService.addActivity(this);
        
        // The logo and the back image both close the screen.
        toplogo=(ImageView)findViewById(R.id.toplogo);
        toplogo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				finish();
			}});
        
        topback=(ImageView)findViewById(R.id.topback);
        topback.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				finish();
			}});
         
        // Each map holds a display title, an icon resource and an account key. The binder matches
        // on the account key to pick a platform.
        List<Map<String,Object>> ld = new ArrayList<Map<String,Object>>(); 
              Map < String ,Object> sina  = new  HashMap < String ,Object>();   
              sina.put("title", "新浪微博");
              sina.put("img", R.drawable.sina);
              sina.put("account","sina");
          ld. add (sina);   
            
          Map < String ,Object> qq  = new  HashMap < String ,Object>();   
          qq.put("title", "腾讯微博");
        qq.put("img", R.drawable.qq);
        qq.put("account","qq");
    ld. add (qq);  
    
    Map < String ,Object> renren  = new  HashMap < String ,Object>();   
    renren.put("title", "人人网");
  renren.put("img", R.drawable.renren);
  renren.put("account","renren");
ld. add (renren);  

          // Keys map to views by position: title goes to account_type, img to account_img, and
          // account to account_button.
          SimpleAdapter  adapter   =   new  SimpleAdapter ( this , ld, R.layout.account_list_item,  
                    new  String [] { "title" ,"img" ,"account"},   new  int []{R.id. account_type,R.id. account_img,R.id. account_button});  
          
            // getListView returns the list declared inside the account layout.
            listView = getListView();
          adapter.setViewBinder( new  BindButtonItem());   
          //设置此适配器为　listView　的适配器：  
          listView.setAdapter(adapter);   

    }
    
    
    /**
     * 绘制按钮
     */
 private class BindButtonItem  implements  SimpleAdapter.ViewBinder{   
    /**
     * For the button view, this sets the label and tag from the platform's authorization and
     * returns true, so the adapter skips its default binding. Every other view returns false and
     * is bound normally.
     */
    public boolean setViewValue(View view, Object data, String  textRepresentation) {   
            if ( (view.getId()==R.id. account_button))   
            {   
            		// textRepresentation carries the row's account value: sina, qq or renren.
            		if(textRepresentation=="sina")
            		{
            		boolean authorized = UMSnsService.isAuthorized(AccountActivity.this, SHARE_TO.SINA) ;
            		if(authorized)
            		{
            			((Button)view).setText("取消绑定");
            			view.setTag("sina_unbind");
            		} else
            		{
            			((Button)view).setText("绑定");
            			view.setTag("sina_bind");
            		}
            		}
	               	 if(textRepresentation=="qq")
	                 {
	               		boolean authorized = UMSnsService.isAuthorized(AccountActivity.this, SHARE_TO.TENC) ;
	               		if(authorized)
	            		{
	            			((Button)view).setText("取消绑定");
			            	view.setTag("qq_unbind");
	            		} else
	            		{
	            			((Button)view).setText("绑定");
			    			view.setTag("qq_bind");
	            		}
	                 }  
	               	 
	               	 if(textRepresentation=="renren")
	                 {
	               		boolean authorized = UMSnsService.isAuthorized(AccountActivity.this, SHARE_TO.RENR) ;
	               		if(authorized)
	            		{
	               			((Button)view).setText("取消绑定");
			            	view.setTag("renren_unbind");
	            		} else
	            		{
	            			((Button)view).setText("绑定");
			    			view.setTag("renren_bind");
	            		}
	                 }  
            			// The same listener serves all three buttons and tells them apart only by
            			// tag.
            			view.setOnClickListener(bindAccountListener);
               return   true ;   
           }  
       return   false ;   
    }   
    
   }

 
 

  private  OnClickListener bindAccountListener =  new  OnClickListener() {
	@Override
	public void onClick(final View v) {
		// Each tag names a single platform, so at most one of the three blocks below runs on a
		// click.
		String tag = v.getTag().toString();
		if(tag.contains("sina"))
		{
			//新浪微博
         if(tag.contains("unbind"))
         {
             UMSnsService.writeOffAccount(AccountActivity.this, SHARE_TO.SINA);
             ((Button)v).setText("绑定");
			    			v.setTag("sina_bind");
         } else
         {
        	 UMSnsService.oauthSina(AccountActivity.this, new OauthCallbackListener(){

				// On failure the tag stays sina_bind, so the next click starts the OAuth flow
				// again.
				@Override
				public void onError(UMSNSException e, SHARE_TO platform) {

					Toast.makeText(AccountActivity.this, "绑定失败", 3000).show();
				}

				@Override
				public void onComplete(Bundle values, SHARE_TO platform) {

					((Button)v).setText("取消绑定");
			    v.setTag("sina_unbind");

					Toast.makeText(AccountActivity.this, "绑定成功", 3000).show();
				}
        	 });
         }
		}
		// This follows the same flow for the TENC platform, using the tags qq_bind and qq_unbind.
		if(tag.contains("qq"))
		{
			//腾讯微博
		  if(tag.contains("unbind"))
         {
             UMSnsService.writeOffAccount(AccountActivity.this, SHARE_TO.TENC);
             ((Button)v).setText("绑定");
			    			v.setTag("qq_bind");
         } else
         {
        	 UMSnsService.oauthTenc(AccountActivity.this, new OauthCallbackListener(){
				@Override
				public void onError(UMSNSException e, SHARE_TO platform) {

					Toast.makeText(AccountActivity.this, "绑定失败", 3000).show();
				}

				@Override
				public void onComplete(Bundle values, SHARE_TO platform) {
					((Button)v).setText("取消绑定");
			    			v.setTag("qq_unbind");

					Toast.makeText(AccountActivity.this, "绑定成功", 3000).show();
				}
        	 });
         }
		}
		// This follows the same flow again for RENR, using the renren tags.
		if(tag.contains("renren"))
		{
			//人人网
		  if(tag.contains("unbind"))
          {
              UMSnsService.writeOffAccount(AccountActivity.this, SHARE_TO.RENR);
              ((Button)v).setText("绑定");
			    			v.setTag("renren_bind");
          } else
          {
         	 UMSnsService.oauthRenr(AccountActivity.this, new OauthCallbackListener(){
				@Override
				public void onError(UMSNSException e, SHARE_TO platform) {
				
					Toast.makeText(AccountActivity.this, "绑定失败", 3000).show();
				}

				@Override
				public void onComplete(Bundle values, SHARE_TO platform) {
					((Button)v).setText("取消绑定");
			    			v.setTag("renren_unbind");

					Toast.makeText(AccountActivity.this, "绑定成功", 3000).show();
				}
         	 });
          }
		}
	}  
};
}
