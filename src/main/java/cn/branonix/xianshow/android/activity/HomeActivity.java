/*
 * Shows a grid of up to nine category tiles that are filled from a category list fetched from the
 * backend, and opens a category screen when a filled tile is tapped. initData reads the screen
 * width, shows a loading dialog and starts a worker thread that checks the network and fetches the
 * JSON result; the thread posts the outcome to MyHandler on the main thread. On success the
 * handler inflates one item layout into each tile, and initDataFromNetwork writes names, counts
 * and badges and starts one OneImageAsynTask per tile to download and resize its icon. Badge
 * counts live in a private SharedPreferences file keyed by category id. They are cleared when a
 * tile is tapped and re-read whenever the activity resumes.
 */
package cn.branonix.xianshow.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.branonix.xianshow.android.bean.Categories;
import cn.branonix.xianshow.android.bean.CategoriesBean;
import cn.branonix.xianshow.android.bean.CategoriesResultBean;
import cn.branonix.xianshow.android.constants.Constants;
import cn.branonix.xianshow.android.constants.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.arnx.jsonic.JSON;
import net.arnx.jsonic.JSONException;

import org.apache.http.NameValuePair;

/**
 * 函数介绍：主Activity
 * */

public class HomeActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Private preferences file "CATEGORIESPUSHMESSAGE", opened in initData. Each key is a category
	 * id and each value is an int count. A non-zero count shows as a tile badge, and onClick
	 * resets it to 0.
	 */
	private SharedPreferences share=null;
	
	/**
	 * Page background. MyHandler makes it visible only when the fetch succeeds, so it stays hidden
	 * after a network or data error.
	 */
	private LinearLayout bgLayout=null;
	/**
	 * 保存从后台获取的分类id
	 * */
	private List<Categories> categoriesIdList=null;
	/**
	 * 用于刷新ui
	 * */
	private MyHandler handler=null;
	/**
	 * viewgroup
	 * */
	private LinearLayout one=null;
	private LinearLayout two=null;
	private LinearLayout three=null;
	private LinearLayout four=null;
	private LinearLayout five=null;
	private LinearLayout six=null;
	private LinearLayout seven=null;
	private LinearLayout eight=null;
	private LinearLayout nine=null;
	/**
	 * 是否加载好数据
	 * */
	private boolean isLoadData=false;
	/**
	 * 从后台获取的结果数据
	 * */
	private CategoriesResultBean resultBean=null;
	/**
	 * One Model per tile, in tile order (index 0 is tile one). initViewFromLayout sets it, and
	 * onResume reuses it to refill the tiles without inflating them again.
	 */
	List<Model> listModelData=null;
	/**
	 * 所用手机的屏幕宽度
	 * */
	private int screenWidth=480;
	
	/**
	 * initView must run before initData and setListen, because setListen and the handler's later
	 * layout work use the tile fields it assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.homeactivity);
		this.initView();
		this.initData();
		this.setListen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after a successful load. It redraws from the stored resultBean without
		// fetching categories again, so badges pick up any count cleared in onClick while away.
		// Icon downloads are started again for every tile.
		if(isLoadData&&resultBean!=null&&resultBean.getData()!=null&&listModelData!=null){
			this.initDataFromNetwork(listModelData, resultBean);
		}
	}

	@Override
	public void initData() {
		// The width is read before the worker thread starts because both image tasks pick the icon
		// size from it.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth=dm.widthPixels;
		share=this.getSharedPreferences("CATEGORIESPUSHMESSAGE", Context.MODE_PRIVATE);
		// The handler is created here on the main thread, so messages sent from the worker thread
		// are handled on the UI thread, where views may be touched.
		handler=new MyHandler();
		// The loading dialog stays up until handleMessage dismisses it, which happens for every
		// outcome.
		loadingDialog();
		Thread thread =new Thread(){

			@Override
			public void run() {
				super.run();
				// Codes sent to MyHandler: -1 means no network, 0 means no usable data, and 1
				// means success with the result in msg.obj. Exactly one message is sent per run.
				Message msg=handler.obtainMessage();
				boolean isAvailableNet=checkInternetConnection();
				if(!isAvailableNet){
					msg.what=-1;
					msg.sendToTarget();
				}else{
					
					CategoriesResultBean result=getCategoriesResultBean();
					// The code is compared as the string "200". A null result from a missing
					// response or unparseable JSON also falls through to code 0.
					if(result!=null&&"200".equals(result.getCode())){
						msg.obj=result;
						msg.what=1;
					}else{
						msg.what=0;
					}
					msg.sendToTarget();
				}
			}
			
		};
		thread.start();
	}

	@Override
	public void initView() {
		// Finds the nine tile containers and the background. These references are assumed non-null
		// by setListen and initViewFromLayout.
		one=(LinearLayout) this.findViewById(R.id.table_layout_one);
		two=(LinearLayout) this.findViewById(R.id.table_layout_two);
		three=(LinearLayout) this.findViewById(R.id.table_layout_three);
		four=(LinearLayout) this.findViewById(R.id.table_layout_four);
		five=(LinearLayout) this.findViewById(R.id.table_layout_five);
		six=(LinearLayout) this.findViewById(R.id.table_layout_six);
		seven=(LinearLayout) this.findViewById(R.id.table_layout_seven);
		eight=(LinearLayout) this.findViewById(R.id.table_layout_eight);
		nine=(LinearLayout) this.findViewById(R.id.table_layout_nine);
		bgLayout=(LinearLayout) this.findViewById(R.id.homeactivity_bg_layout);
	}

	@Override
	public void setListen() {
		// All nine tiles share this activity as listener, and onClick tells them apart by view id.
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		five.setOnClickListener(this);
		six.setOnClickListener(this);
		seven.setOnClickListener(this);
		eight.setOnClickListener(this);
		nine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored until the first load succeeds, and on tiles that got no category. Tile
		// one maps to list entry 0 and tile nine to entry 8, because initDataFromNetwork fills
		// categoriesIdList in the same order as the tiles.
		if(categoriesIdList!=null&&Arrays.asList(one,two,three,four,five,six,seven,eight,nine)
				.indexOf(v)<categoriesIdList.size()){
			String id=null;
			String title=null;
			switch (v.getId()) {
			case R.id.table_layout_one:
				id=categoriesIdList.get(0).getId();
				title=categoriesIdList.get(0).getName();
				break;
			case R.id.table_layout_two:
				id=categoriesIdList.get(1).getId();
				title=categoriesIdList.get(1).getName();
				break;
			case R.id.table_layout_three:
				id=categoriesIdList.get(2).getId();
				title=categoriesIdList.get(2).getName();
				break;
			case R.id.table_layout_four:
				id=categoriesIdList.get(3).getId();
				title=categoriesIdList.get(3).getName();
				break;
			case R.id.table_layout_five:
				id=categoriesIdList.get(4).getId();
				title=categoriesIdList.get(4).getName();
				break;
			case R.id.table_layout_six:
				id=categoriesIdList.get(5).getId();
				title=categoriesIdList.get(5).getName();
				break;
			case R.id.table_layout_seven:
				id=categoriesIdList.get(6).getId();
				title=categoriesIdList.get(6).getName();
				break;
			case R.id.table_layout_eight:
				id=categoriesIdList.get(7).getId();
				title=categoriesIdList.get(7).getName();
				break;
			case R.id.table_layout_nine:
				id=categoriesIdList.get(8).getId();
				title=categoriesIdList.get(8).getName();
				break;

			default:
				break;
			}
			// The badge count for the tapped category is cleared before leaving. When onResume
			// redraws, that tile's badge is then hidden.
			int pushNum=share.getInt(id, 0);
			if(pushNum!=0){
				SharedPreferences.Editor edit=share.edit();
				edit.putInt(id, 0);
				edit.commit();
			}
			// The receiving activity gets the category id and display name under these two extra
			// keys.
			Intent intent=new Intent(HomeActivity.this,MainCategoryActivity.class);
			intent.putExtra("Categories_ID", id);
			intent.putExtra("TITLETEXT_TEXTVIEW", title);
			this.startActivity(intent);
			// This call must come right after startActivity so the zoom animations replace the
			// default transition for this launch.
			this.overridePendingTransition(R.anim.zoomout, R.anim.zoomin);
		}
	}
	/**
	 * 函数介绍：从后台获取数据，并且是Json字符串
	 * */
	private CategoriesResultBean getCategoriesResultBean(){
		// The request sends no parameters. A null response string is treated the same as a failed
		// fetch.
		String url=Constants.GETCATEGORIESURL;
		List<NameValuePair> parameters=new ArrayList<NameValuePair>();
		String str=Utils.getStringByURL(url, parameters);
		if(str!=null){
			try {
				return JSON.decode(str,CategoriesResultBean.class);
			} catch (JSONException e) {
				// A body that is not this JSON counts as no result.
				return null;
			}
		}else{
			return null;
		}
	}
	/**
	 * 函数介绍：使用程序动态的加载布局
	 * */
	private void initViewFromLayout(CategoriesResultBean result){
		// Inflates the same item layout nine times, once into each tile from one to nine. It keeps
		// that item's views in a Model, so list index i belongs to tile i+1. Every tile gets an
		// item even when fewer than nine categories arrive, and unused items keep their layout
		// defaults.
		List<Model> listModel=new ArrayList<Model>();
		LayoutInflater inflater=LayoutInflater.from(this);
		RelativeLayout layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		Model model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		// Each tile gains this one item as a child. Calling the method again would add a second
		// item to each tile.
		one.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		two.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		three.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		four.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		five.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		six.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		seven.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		eight.addView(layout);
		
		layout=(RelativeLayout) inflater.inflate(R.layout.homeactivity_item_layout, null);
		model=new Model();
		model.image=(ImageView) layout.findViewById(R.id.homeactivity_item_layout_imageview);
		model.playNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_number_textview);
		model.badgeLayout=(LinearLayout) layout.findViewById(R.id.homeactivity_item_layout_right_layout);
		model.badgeNum=(TextView) layout.findViewById(R.id.homeactivity_item_layout_right_textview);
		model.title=(TextView) layout.findViewById(R.id.homeactivity_item_layout_title_textview);
		model.chang=(TextView) layout.findViewById(R.id.homeactivity_item_layout_chang_textview);
		model.progressBar=(ProgressBar) layout.findViewById(R.id.homeactivity_item_layout_progerssBar);
		listModel.add(model);
		nine.addView(layout);
		
		// Saved before filling so that onResume can call initDataFromNetwork with the same Models
		// later.
		listModelData=listModel;
		initDataFromNetwork(listModel, result);
	}
	/**
	 * 函数介绍：重新加载分类信息
	 * */
	private void initDataFromNetwork(List<Model> listModel,CategoriesResultBean result){
		// Rebuilds categoriesIdList from scratch on every call, in the same order as the tiles.
		// Only the first nine categories are used: 12 categories fill all nine tiles, while 5 fill
		// tiles one to five. In the second case, tiles six to nine stay unfilled and onClick
		// ignores them because their index is at least the list size.
		List<CategoriesBean> resultBeansList=result.getData();
		categoriesIdList=new ArrayList<Categories>();
		int num=resultBeansList.size();
		if(num>9)num=9;
		List<ImageData> imageDataList=new ArrayList<ImageData>();
		for(int i=0;i<num;i++){
			Model model=listModel.get(i);
			CategoriesBean bean=resultBeansList.get(i);
			Categories categories=new Categories();
			categories.setId(bean.getCategories_id());
			categories.setName(bean.getCategories_name());
			categoriesIdList.add(categories);
			model.playNum.setText(bean.getCategory_num());
			model.title.setText(bean.getCategories_name());
			// Made visible for every filled tile, which leaves it hidden on any unfilled tile.
			model.chang.setVisibility(View.VISIBLE);
			// The badge count is looked up by category id, so it survives reordering on the
			// server. Missing keys count as 0 and hide the badge.
			int pushNum=share.getInt(bean.getCategories_id(), 0);
			if(pushNum!=0){
				model.badgeLayout.setVisibility(View.VISIBLE);
				model.badgeNum.setText(pushNum+"");
			}else{
				model.badgeLayout.setVisibility(View.GONE);
			}
			
			//每个分类图标单独异步加载
			ImageData imageData=new ImageData();
			// Each icon gets its own task, carrying the URL together with the image view and
			// progress bar it must update.
			imageData.setImageUrl(bean.getCategories_icon());
			imageData.setImageView(model.image);
			imageData.setProgressBar(model.progressBar);
			imageDataList.add(imageData);
			// Tiles load independently, and each one's progress bar is hidden when its own
			// download finishes.
			new OneImageAsynTask().execute(imageData);
		}
	}
	/**
	 * 函数介绍使用URL来读取流中的数据
	 * */
	private Bitmap loadImageFromUrl(String url,int inSampleSize,Context mContext){
		// Called from background threads. If the URL cannot be opened, the bundled drawable is
		// decoded and returned in its place. Once the stream is open, decodeStream can still
		// return null for undecodable data, which callers check.
		Bitmap bitmap=null;
		InputStream inputStream=null;
		try {
			inputStream=new URL(url).openStream();
		}catch (MalformedURLException e1) {
			e1.printStackTrace();
			bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.stronglyrecommended);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.stronglyrecommended);
			return bitmap;
		}
		// The decode uses the caller's inSampleSize (1 from both tasks, so full size) and decodes
		// pixels rather than only bounds. It uses RGB_565, two bytes per pixel instead of four for
		// ARGB_8888, with dithering off.
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inSampleSize=1;
		options.inJustDecodeBounds=true;
		options.inSampleSize=inSampleSize;
		options.inJustDecodeBounds=false;
		options.inDither=false;
		options.inPreferredConfig=Bitmap.Config.RGB_565;
		bitmap=BitmapFactory.decodeStream(inputStream, null, options);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * 函数介绍：对图片大小进行调整
	 * */
	public Bitmap changeImageSize(Bitmap bitmap,int width,int height){
		// Scales each axis separately, so aspect ratio is not kept. Example: a 140x100 icon scaled
		// to 70x70 gives wScale 0.5 and hScale 0.7. createBitmap with filtering returns a new
		// 70x70 bitmap.
		float wScale=(float)width/bitmap.getWidth();
		float hScale=(float)height/bitmap.getHeight();
		Matrix matrix =new Matrix();
		matrix.postScale(wScale, hScale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	/**
	 * 异步加载的类，用于异步加载图片
	 * 参数类型：网络图片对象列表
	 * */
	private class ImageAsynTask extends AsyncTask<List<ImageData>, Void, List<ImageData>>{
		
		/**
		 * Downloads every entry of the list one after another on a background thread. It sizes
		 * them the same way as OneImageAsynTask and leaves the bitmap null when decoding yields
		 * nothing.
		 */
		@Override
		protected List<ImageData> doInBackground(List<ImageData>... params) {
			int num=params[0].size();
			List<ImageData> list=params[0];
			for(int i=0;i<num;i++){
				ImageData data=list.get(i);
				Bitmap bitmap=loadImageFromUrl(data.getImageUrl(), 1,HomeActivity.this);
				if(bitmap!=null){
					// Only a width of exactly 480 pixels gets 70x70 icons. Any other width, such
					// as 720 or 1080, gets 46x46.
					if(screenWidth==480){
						bitmap=changeImageSize(bitmap, 70, 70);
					}else{
						bitmap=changeImageSize(bitmap, 46, 46);
					}
					data.setBitmap(bitmap);
				}
			}
			return params[0];
		}
		@Override
		protected void onPostExecute(List<ImageData> result) {
			// Runs on the UI thread and updates all image views at once after the whole list has
			// finished.
			super.onPostExecute(result);
			int num=result.size();
			for(int i=0;i<num;i++){
				ImageData data=result.get(i);
				data.getProgressBar().setVisibility(View.GONE);
				data.getImageView().setImageBitmap(data.getBitmap());
			}
		}
		
	}
	/**
	 * 图片显示模型对象,用于布局中
	 * */
	private class Model{
		/**
		 * Views of one inflated tile item. They are filled in initViewFromLayout and written to by
		 * initDataFromNetwork, and the image view and progress bar are handed to the image task.
		 */
		ImageView image=null;
		ProgressBar progressBar=null;
		TextView title=null;
		TextView playNum=null;
		TextView chang=null;
		TextView badgeNum=null;
		LinearLayout badgeLayout=null;
	}
	/**
	 * Handler能够在主线程中刷新ui
	 * 
	 * */
	private class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			// The loading dialog is dismissed before any branch, so it also closes for the error
			// codes.
			super.handleMessage(msg);
			dismissDialog();
			switch (msg.what) {
			case -1:
				// res is used here to read both dialog strings for the no-network case.
				showBasicDialog(res.getString(R.string.baseactivity_dialog_title), res.getString(R.string.baseactivity_dialog_nonetwork_str),HomeActivity.this);
				break;
			case 0:
				showBasicDialog(res.getString(R.string.baseactivity_dialog_title), res.getString(R.string.baseactivity_dialog_nodata_str),HomeActivity.this);
				break;
			case 1:
				bgLayout.setVisibility(View.VISIBLE);
				CategoriesResultBean result=(CategoriesResultBean) msg.obj;
				// isLoadData and resultBean are set before inflating, which lets onResume redraw
				// from this result later.
				isLoadData=true;
				resultBean=result;
				// The cast is sound because only code 1 carries a CategoriesResultBean in obj.
				initViewFromLayout(result);//动态加载布局
				break;
			}
		}
		
	}
	/**
	 *用于加载网络图片的数据模型
	 */
	private class ImageData{
		/**
		 * Holds the URL and target views for one icon. The bitmap is set by the background step,
		 * while the views are touched only in onPostExecute on the UI thread.
		 */
		private String imageUrl=null;
		private ImageView imageView=null;
		private Bitmap bitmap=null;
		private ProgressBar progressBar=null;
		public ProgressBar getProgressBar() {
			return progressBar;
		}
		public void setProgressBar(ProgressBar progressBar) {
			this.progressBar = progressBar;
		}
		public Bitmap getBitmap() {
			return bitmap;
		}
		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
		public String getImageUrl() {
			return imageUrl;
		}
		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
		public ImageView getImageView() {
			return imageView;
		}
		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}
		@Override
		public String toString() {
			// Prints only the URL, leaving out the view and bitmap references.
			return "ImageData [imageUrl=" + imageUrl + "]";
		}
		
	}
	/**
	 * 用于单个图片的加载工作
	 * */
	private class OneImageAsynTask extends AsyncTask<ImageData, Void, ImageData>{

		@Override
		protected ImageData doInBackground(ImageData... params) {
			// Runs off the main thread and reads screenWidth, which initData set before any task
			// could start.
			ImageData data=params[0];
			Bitmap bitmap=loadImageFromUrl(data.getImageUrl(), 1,HomeActivity.this);
			if(bitmap!=null){
				if(screenWidth==480){
					bitmap=changeImageSize(bitmap, 70, 70);
				}else{
					bitmap=changeImageSize(bitmap, 46, 46);
				}
				data.setBitmap(bitmap);
			}
			return params[0];
		}
		@Override
		protected void onPostExecute(ImageData result) {
			super.onPostExecute(result);
			// The progress bar is hidden in every case. If no bitmap was produced, setImageBitmap
			// receives null and the image view shows nothing.
			result.getProgressBar().setVisibility(View.GONE);
			result.getImageView().setImageBitmap(result.getBitmap());
		}
		
	}

}
