/*
 * Runs a splash screen that also refreshes a locally stored advertisement image. onCreate shows
 * the image AdManager already holds, or the bundled background when it has none, and at the same
 * time starts ADAsyncTask. That task fetches the ad list, picks an image URL by screen height, and
 * saves or deletes the local copy for a later launch. A worker thread posts message 1 to MyHandler
 * after 3000 ms, and the handler chains message 2, which opens HomeActivity. The isFinish flag,
 * written by onDestroy and by the handler, keeps that last step from running on a splash that is
 * gone.
 */
package cn.branonix.xianshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import cn.branonix.xianshow.android.R;
import cn.branonix.xianshow.android.bean.Advertisement;
import cn.branonix.xianshow.android.bean.AdvertisenentResult;
import cn.branonix.xianshow.android.constants.Constants;
import cn.branonix.xianshow.android.constants.Utils;
import cn.branonix.xianshow.android.utils.AdManager;

import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.arnx.jsonic.JSON;

import org.apache.http.NameValuePair;

public class XianShowActivity extends Activity { 
	private  MyHandler myHandler = null;
	/**
	 * Read and written only on the main thread, by onDestroy and by MyHandler's handleMessage, so
	 * no locking is needed.
	 */
	private boolean isFinish = false; 
	/**
	 * Replaced in onCreate by the real screen height in pixels; only the exact values 854, 480 and
	 * 800 choose a matching ad image.
	 */
	private int height = 800;
	
	private ImageView imageView = null;   
    @Override 
    public void onCreate(Bundle savedInstanceState) {   
        super.onCreate(savedInstanceState);   
        requestWindowFeature(Window.FEATURE_NO_TITLE);   
        setContentView(R.layout.main);   
        imageView=(ImageView)findViewById(R.id.loading_imageview);
        DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		// Created on the main thread, so its messages run there and may touch views; it must exist
		// before the timer thread below calls obtainMessage.
		myHandler = new MyHandler();
		// The task only changes what AdManager stores, and onPostExecute cannot run on the main
		// thread before onCreate returns, so the image shown below is always the one saved
		// earlier.
		new ADAsyncTask().execute();
		// The empty file name is used here only to read the stored image path; a null path falls
		// back to the bundled background.
		AdManager manager = new AdManager(this,"");
		String imageUri= manager.getPhotoPath();
		if(imageUri!=null){
			Drawable d = BitmapDrawable.createFromPath(imageUri);
			imageView.setBackgroundDrawable(d);  
		}else{
			imageView.setBackgroundResource(R.drawable.startactivty_bg); 
		} 
		// First step of the timer: after 3000 ms message 1 reaches MyHandler; if the sleep is
		// interrupted, no message is sent and the chain stops here.
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				try { 
					Thread.currentThread().sleep(3000);
					Message msg = myHandler.obtainMessage();
					msg.what = 1;
					msg.sendToTarget();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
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

	@Override
	protected void onDestroy() {
		// A splash closed or replaced, as after a rotation, opens no home screen.
		isFinish = true;
		super.onDestroy();
	}

  
	
	/**
	 *  广告
	 */
	private AdvertisenentResult getResultAdvertisement(){
		// Requests the ad feed with an empty parameter list and decodes it. Returns null when the
		// request yields null or decoding throws, because the exception is swallowed, so callers
		// must read null as no ad data.
		String url = Constants.ADMANAGWEURL;
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		String str = Utils.getStringByURL(url, parameters);   
		AdvertisenentResult result = null;
		if(str!=null){ 
			try {
				result = JSON.decode(str, AdvertisenentResult.class);
			} catch (Exception e) { 
			}
		} 
		return result;
	}

	
    /**
     * Runs the fetch off the main thread and applies the result on it; it only updates the stored
     * ad and never touches the views.
     */
    private class ADAsyncTask extends AsyncTask<Void,Void,AdvertisenentResult>{

		@Override
		protected AdvertisenentResult doInBackground(Void... params) {
			return getResultAdvertisement();
		}

		@Override
		protected void onPostExecute(AdvertisenentResult result) {
			super.onPostExecute(result);
			// The code must be the string "200" and the list must be non-empty before get(0) is
			// safe; any later entries are ignored.
			if(result!=null && "200".equals(result.getCode()) && result.getData()!=null && result.getData().size()>0){
				Advertisement ad = result.getData().get(0);
				if(ad!=null){ 
					String url = null;
					// Picks by exact pixel height: 854 takes the 854 image, 800 the 800 image, and
					// 480 or any other height, for example 1280, takes the 480 image.
					switch (height) {
					case 854:
						url = ad.getAd_android_854_image();
						break;
					case 480:
						url = ad.getAd_android_480_image();
						break;
					case 800:
						url = ad.getAd_android_800_image();
						break;
					default:
						url = ad.getAd_android_480_image();
						break;
					} 
					if(url!=null && url.contains("/")){ 
						// The text after the last slash becomes the local file name, so
						// "ads/spring.jpg" gives "spring.jpg"; a URL ending in a slash gives an
						// empty name.
						String fileName = url.substring(url.lastIndexOf("/")+1,url.length()); 
						AdManager manager = new AdManager(XianShowActivity.this,fileName);  
						// The download is skipped when hasChangeAd returns false.
						if(manager.hasChangeAd()){
							manager.save(url); 
						}   
					}else{ 
						// A null URL, or one with no slash, makes AdManager delete the stored
						// image instead.
						AdManager manager = new AdManager(XianShowActivity.this,"");   
						manager.delete();
					} 
				} 
			} 
		}  
    } 
    
	/**
	 * Message 1 swaps in the default background and queues message 2 after 2000 ms. Message 2
	 * opens HomeActivity, unless this splash is already finishing or destroyed.
	 */
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg); 
			if(msg.what==1){
				imageView.setBackgroundResource(R.drawable.startactivty_bg); 
				// Second step of the timer, started only once message 1 is handled, so
				// HomeActivity opens about 5000 ms after onCreate.
				Thread thread = new Thread(){
					@Override
					public void run() {
						super.run();
						try { 
							Thread.currentThread().sleep(2000);
							Message msg = myHandler.obtainMessage();
							msg.what = 2;
							msg.sendToTarget();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}				
					}
				};
				thread.start();
			} else if(msg.what==2 && !isFinish && !isFinishing()){    
				Intent  startupIntent = new Intent("cn.branonix.xianshow.android.pushclient.StartupIntentReceiver"); 
				sendBroadcast(startupIntent); 
				Intent  intent = new Intent(XianShowActivity.this,HomeActivity.class);
				startActivity(intent); 
				// Set before finish so that any later message 2 does nothing.
				XianShowActivity.this.isFinish=true;
				// Called straight after startActivity so the zoom animations replace the default
				// transition.
				XianShowActivity.this.overridePendingTransition(R.anim.zoomout,R.anim.zoomin); 
				XianShowActivity.this.finish();   
			}    
		}  
	}
}
