/*
 * Binds a list of posts to rows that show one of four sections (image set, aside, video or
 * article) chosen from each post's format string. getView inflates all four stubs once per new row
 * and then toggles their visibility, so a recycled row can switch format without reinflating.
 * Video rows register their player in a position-keyed map so that starting one resets the others,
 * and stopVideo releases the player last played. A single shared popup offers share targets, and
 * its click listener reads whichever post position the latest share tap stored.
 */
package cc.selnelio.doutv.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.selnelio.doutv.R;
import cc.selnelio.doutv.mode.AllInfo;
import cc.selnelio.doutv.mode.ImageBDInfo;
import cc.selnelio.doutv.mode.ImageInfo;
import cc.selnelio.doutv.mode.ShareInfo;
import cc.selnelio.doutv.ui.main.Act_fromApp;
import cc.selnelio.doutv.ui.main.Frag_img;
import cc.selnelio.doutv.ui.main.PreviewImage;
import cc.selnelio.doutv.utils.ShareActivity;

import com.garmenia.fundation.cacheManager.Constants;
import com.garmenia.fundation.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.widget.MediaPlayerView;

/**
 * Adapter whose row count and items come from the data list; the context handed in must be an
 * Activity, because popups, transitions and window dimming go through it.
 */
public class FragAllListAdapter extends BaseAdapter {

	private Context context;
	private Activity activity;
	private ArrayList<AllInfo> data;
	private ArrayList<AllInfo> contentList;
	/**
	 * Created on the first share tap and then reused for every row; only its anchor and the target
	 * position change on later taps.
	 */
	PopupWindow pop;
	/**
	 * Also created once; its position field is overwritten on each share tap, so one instance
	 * serves every row.
	 */
	private MyPopOnclickListener myPopOnclickListener;
	private PullToRefreshListView lv_frag_all;
	private ImageBDInfo bdInfo;
	private int screenWidth;
	private int screenHeight;
	private Frag_img frag_img;
	/**
	 * Position of the video row clicked most recently; stopVideo uses it to find the player to
	 * release.
	 */
	int playPosition;
	AlertDialog alertDialog;
	/**
	 * Maps list position to the player bound at that position when it was clicked; it only gains
	 * entries through player clicks and loses them in stopVideo.
	 */
	private Map<Integer, MediaPlayerView> map_video = new HashMap<Integer, MediaPlayerView>();
	/**
	 * Nine view ids resolved in order into ViewHolder.imgview, so its length must stay equal to
	 * that array's length of nine.
	 */
	private int[] ImagaId =new int[]{R.id.img_0,R.id.img_1,R.id.img_2,R.id.img_3,R.id.img_4,R.id.img_5,R.id.img_6,R.id.img_7,R.id.img_8};
	/**
	 * Shared by every share target below; each callback only shows a toast naming the platform and
	 * the outcome.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(context,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Keeps the list reference itself, so later changes to that list show up on the next getView
	 * or getCount call.
	 */
	public FragAllListAdapter(Context context, ArrayList<AllInfo> data,
			PullToRefreshListView lv_frag_all, ArrayList<AllInfo> contentList) {
		super();
		this.context = context;
		// Throws ClassCastException at construction if the context is not an Activity.
		activity = (Activity) context;
		this.data = data;
		this.contentList = contentList;
		this.lv_frag_all = lv_frag_all;
		bdInfo = new ImageBDInfo();
		// Screen size is read once here; image and video heights below are scaled from this width.
		screenWidth = Utils.getScreenWidth(context);
		screenHeight = Utils.getScreenHeight(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AllInfo info = data.get(position);
		ViewHolder holder;
		// ViewStub.inflate works only once per stub, so all four sections are inflated only in
		// this fresh-row branch and kept in the holder for reuse.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(context, R.layout.frag_viewstub, null);
			holder.tv_img_apptype = (TextView)convertView.findViewById(R.id.tv_img_apptype);
			holder.iv_img_app = (ImageView) convertView.findViewById(R.id.iv_img_app);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.rl_appname = (RelativeLayout) convertView.findViewById(R.id.rl_appname);
			holder.iv_share = (ImageView)convertView.findViewById(R.id.iv_share);
			
			ViewStub stub_text = (ViewStub) convertView
					.findViewById(R.id.stub_importArticle);
			holder.text_view = stub_text.inflate();
			holder.iv_text = (ImageView) holder.text_view
					.findViewById(R.id.iv_text);
			holder.tv_text_title = (TextView) holder.text_view
					.findViewById(R.id.tv_text_title);
			holder.tv_text_content = (TextView) holder.text_view
					.findViewById(R.id.tv_text_content);
			holder.ly_text = (LinearLayout) holder.text_view
					.findViewById(R.id.ly_text);

			ViewStub stub_Img = (ViewStub) convertView
					.findViewById(R.id.stub_importImg);
			holder.img_view = stub_Img.inflate();
			holder.title = (TextView) holder.img_view.findViewById(R.id.tv_img_title);
			holder.gridview = (GridLayout) holder.img_view
					.findViewById(R.id.gridview);
			holder.ly_img = (LinearLayout)holder.img_view.findViewById(R.id.ly_img);
			// Fills holder.imgview from ImagaId; index i here matches ImagaId[i].
			for(int i=0;i<9;i++){
				holder.imgview[i] = (ImageView )holder.img_view.findViewById(ImagaId[i]);
			}
			
			
			ViewStub stub_aside = (ViewStub) convertView
					.findViewById(R.id.stub_importAside);
			holder.aside_view = stub_aside.inflate();
			holder.tv_aside_title = (TextView) holder.aside_view
					.findViewById(R.id.tv_aside_title);
			holder.tv_aside_content = (TextView) holder.aside_view
					.findViewById(R.id.tv_aside_content);
			
			ViewStub stub_video = (ViewStub) convertView.findViewById(R.id.stub_importVideo);
			holder.video_view = stub_video.inflate();
			holder.tv_video_title = (TextView) holder.video_view.findViewById(R.id.tv_video_content);
			holder.player_view = (MediaPlayerView) holder.video_view.findViewById(R.id.player_view);

			// The holder is attached as the tag so the else branch can recover it from a recycled
			// view.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are set on every bind, not only on creation, because a recycled row must act
		// on its current post and position.
		holder.rl_appname.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,Act_fromApp.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("author", info.author);
				intent.putExtras(bundle);
				context.startActivity(intent);
				activity.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		});
		// Copied into a separately named local so the anonymous listener below captures the holder
		// for this bind.
		ViewHolder viewHolder = holder;
		holder.iv_share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopwindow(v,viewHolder,position);
			}
		});
		
              // A timestamp with a T between date and time has the T turned into a space before
              // friendly_time formats it; any other string passes through unchanged.
              String date = "";
             if (info.date.contains("T")) {
            	 date = info.date.replace("T", " ");
 			}else{
 				date = info.date;
 			}
              
		holder.tv_date.setText(Utils.friendly_time(date));
		Glide.with(context).load(info.author.avatar)
				  .placeholder(R.color.color_eb)
				  .crossFade()
				  .into(holder.iv_img_app);
		holder.tv_img_apptype.setText(info.author.name);
		// The sections are chosen by exact string match; any other format, or none, shows the text section.
		if ("image".equals(info.format)) {// 图集
			holder.img_view.setVisibility(View.VISIBLE);
			holder.aside_view.setVisibility(View.GONE);
			holder.video_view.setVisibility(View.GONE);
			holder.text_view.setVisibility(View.GONE);
			// A new ImageView is made for each image URL on every bind, each with full width and a
			// height set later, replacing the array from any earlier bind of this row.
			if(info.image_url.size()>0){
				holder.showimage = new ImageView[info.image_url.size()];
				for(int j=0;j<info.image_url.size();j++){
					ImageView img = new ImageView(context);
					LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
					img.setLayoutParams(layoutParams);
					holder.showimage[j] = img;
				}
				
			}
			
			
			
			// Only the first text entry is used as the caption; a null or empty text list clears
			// it so a recycled row shows no old caption.
			if(info.text!=null&&info.text.size()>0){
				holder.title.setText(info.text.get(0));
			}else{
				holder.title.setText("");
			}
			// Both containers are hidden first; ly_img is shown again below only when there is at
			// least one image, and the grid stays hidden either way.
			holder.ly_img.setVisibility(View.GONE);
			holder.gridview.setVisibility(View.GONE);
			
			if(info.image_url.size()>0){
				holder.ly_img.setVisibility(View.VISIBLE);
				holder.gridview.setVisibility(View.GONE);
				// Clearing first keeps a recycled row from showing the images of the post it held
				// before.
				holder.ly_img.removeAllViews();
				for(int j=0;j<info.image_url.size();j++){
					
					try {
						final String url = info.image_url.get(j).url ;
						// Height keeps the image's aspect ratio at full screen width: a 1080 wide
						// screen and an image 600 wide by 400 high give 1080*400/600 = 720.
						final int img_height = (int) (screenWidth*info.image_url.get(j).size.height/info.image_url.get(j).size.width);
						holder.showimage[j].getLayoutParams().height = img_height;
						Glide.getPhotoCacheDir(activity);
						  // The request is sized 200 wide by the computed height, while the view
						  // itself stays full width with that same height.
						  Glide.with(context).load(url)
						  .placeholder(R.color.color_e5)
						  .crossFade()
						  .override(200,img_height)
						  .into(holder.showimage[j]);
						holder.ly_img.addView(holder.showimage[j]);
						
						holder.showimage[j].setOnLongClickListener(new OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								
								
								File thumb = new File(url);
								if (thumb.exists()) {
									
								}
								
								return true;
							}
						});
						
					} catch (Exception e1) {
						// An exception while laying out one image is printed and the loop moves on
						// to the next image, so one bad entry does not blank the rest.
						e1.printStackTrace();
					}
				}
			}
			
		} else if ("aside".equals(info.format)) {// 随笔
			holder.img_view.setVisibility(View.GONE);
			holder.aside_view.setVisibility(View.VISIBLE);
			holder.video_view.setVisibility(View.GONE);
			holder.text_view.setVisibility(View.GONE);
			// The aside title is trimmed before display, unlike the article title, which is shown
			// as it is.
			holder.tv_aside_title.setText(info.title.trim());
			if(info.text!=null&& info.text.size()>0){
				holder.tv_aside_content.setText(info.text.get(0));
			}else{
				holder.tv_aside_content.setText("");
			}
			
		} else if ("video".equals(info.format)){
			holder.img_view.setVisibility(View.GONE);
			holder.aside_view.setVisibility(View.GONE);
			holder.video_view.setVisibility(View.VISIBLE);
			holder.text_view.setVisibility(View.GONE);
			
			if(info.text!=null && info.text.size()>0){
				holder.tv_video_title.setText(info.text.get(0));
			}else{
				holder.tv_video_title.setText("");
			}
			// The player is set up again on every bind, so a recycled player always carries these
			// settings whatever row it showed before.
			holder.player_view.initViewContext(activity);
			holder.player_view.setLogEnable(true);
			holder.player_view.setSensorEnable(false);
			holder.player_view.setCacheEnable(true);
			holder.player_view.setPlayerDrawable(context.getResources().getDrawable(R.mipmap.video_paly));
			holder.player_view.setLoadingRes(R.color.transparent);
			holder.player_view.setCacheDir(Constants.ENVIROMENT_DIR_CACHEVIDEO);
			// Width is forced to the screen width so the height computed below keeps the video's
			// aspect ratio.
			holder.player_view.getLayoutParams().width = screenWidth;
			// Stays 0 when there is no video URL, and the player then keeps its earlier layout
			// height; the thumbnail then loads at its own height.
			int video_height = 0;
			if(info.video_url.size()>0){
				 // Same scaling as images: a 1080 wide screen and a video 1280 wide by 720 high
				 // give 1080*720/1280 = 607.
				 video_height = (int) (screenWidth*info.video_url.get(0).size.height/info.video_url.get(0).size.width);
				 holder.player_view.getLayoutParams().height = video_height;
			}
			ImageView ivThumb = holder.player_view.getIvThumb();
			if(info.thumb_url.size()>0){
				  // The thumbnail is requested 400 wide and as tall as the computed video height,
				  // or at its own size when that height is 0; without a thumbnail URL it is filled
				  // with a plain color so a recycled row drops the old picture.
				  Glide.with(context).load(info.thumb_url.get(0).url)
				  .placeholder(R.color.color_e5)
				  .override(400,video_height>0?video_height:Target.SIZE_ORIGINAL)
				  .crossFade()
				  .into(ivThumb);
			}else{
				ivThumb.setImageResource(R.color.color_e5);
			}
			
			
			
			// Final local so the click listener can reach this row's player.
			final MediaPlayerView player_view = holder.player_view;
			
			holder.player_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked player is recorded under its position if absent, then every
					// other recorded player is reset, so at most one recorded player keeps
					// playing.
					if(map_video.size()==0){
						map_video.put(position, player_view);
					}else{
						if(!map_video.containsKey(position)){
							map_video.put(position, player_view);
						}

						for (Map.Entry<Integer, MediaPlayerView> entry : map_video.entrySet()) {
							if(entry.getKey() != position){
								entry.getValue().reset();
							}
						}
						
					}
					// Recorded before playback so a later stopVideo call releases this player.
					playPosition = position;
					player_view.setLoadingRes(R.mipmap.video_loading);//重新设置
					player_view.toggle();
					// A post without a video URL has nothing to play.
					if(info.video_url.size()>0){
						player_view.setDataSource(info.video_url.get(0).url);
					}
				}
			});
		} else {// 文章
			holder.img_view.setVisibility(View.GONE);
			holder.aside_view.setVisibility(View.GONE);
			holder.video_view.setVisibility(View.GONE);
			holder.text_view.setVisibility(View.VISIBLE);
			holder.tv_text_title.setText(info.title);
			holder.tv_text_content.setText(info.excerpt);
		}

		return convertView;
	}
	
/**
 * 释放播放控件的资源
 */
	public void stopVideo(){
		// Only the player under playPosition is released; once it is removed, a second call does nothing.
		if(map_video.containsKey(playPosition)){
			// Looked up by playPosition, so only the player clicked last is released.
			MediaPlayerView playview = map_video.get(playPosition);
			playview.reset();
			map_video.remove(playPosition);
			// The progress bar is zeroed separately after reset, and the entry is already out of
			// the map by then.
			playview.getProgressBar().setProgress(0);
		}
	}
	
	/**
	 * Holds every view of all four sections, since each row inflates all of them and only their
	 * visibility changes between binds.
	 */
	public class ViewHolder {
		TextView tv_date;
		ImageView iv_img_app;
		TextView tv_img_apptype;
		RelativeLayout rl_appname;
		View img_view;
		View aside_view;
		View video_view;
		View text_view;
		TextView title;
		TextView tv_text_title;
		TextView tv_text_content;
		TextView tv_aside_title;
		TextView tv_aside_content;
		GridLayout gridview;
		/**
		 * Rebuilt per image-format bind, sized to that post's image count.
		 */
		ImageView[] showimage;
		ImageView iv_text ;
		ImageView iv_share;
		LinearLayout ly_text;
		/**
		 * Always nine slots, filled from ImagaId when the row is created.
		 */
		ImageView[] imgview = new ImageView[9];
		LinearLayout ly_img;
		MediaPlayerView player_view;
		TextView tv_video_title;
		
	}

	/**
	 * Handles every button in the share popup; it reads the post at postions at click time, not
	 * when it was built.
	 */
	class MyPopOnclickListener implements OnClickListener {
		private ViewHolder myHolder;
		/**
		 * Set again by showPopwindow on each share tap, so it always points at the row tapped
		 * last.
		 */
		int postions;

		public MyPopOnclickListener(ViewHolder holder, int position) {
			this.myHolder = holder;
			this.postions = position;
		}

		@Override
		public void onClick(View arg0) {
			// Link and format always go in; image, title and text go in only when present, with
			// the first image URL and first text entry used.
			ShareInfo shareInfo = new ShareInfo();
			shareInfo.url = data.get(postions).link;
			shareInfo.type = data.get(postions).format;
			if(data.get(postions).image_url != null&& data.get(postions).image_url.size() > 0){
				shareInfo.img = data.get(postions).image_url.get(0).url;
			}
			
			if( data.get(postions).title != null){
				shareInfo.title = data.get(postions).title;
			}
			
			if( data.get(postions).text != null && data.get(postions).text.size() > 0){
				shareInfo.text = data.get(postions).text.get(0);
			}
			

			// Branches on the id of the clicked popup view; a view with any other id does nothing
			// after the ShareInfo is built.
			switch (arg0.getId()) {
			case R.id.ll_wxquan:
				ShareActivity.shareWeCircle(activity, shareInfo, umShareListener);
				break;
			case R.id.ll_wxfriend:
				ShareActivity.shareWeChat(activity, shareInfo, umShareListener);

				break;
			case R.id.ll_qzone:
				ShareActivity.shareQQzone(activity, shareInfo, umShareListener);

				break;
			case R.id.ll_qqfriend:
				ShareActivity.shareQQ(activity, shareInfo, umShareListener);
				break;
			case R.id.ll_sina:
				ShareActivity.shareSina(activity, shareInfo, umShareListener);
				break;
			case R.id.ll_copy:
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// Spaces are stripped from the link before it goes to the clipboard.
				String str = data.get(postions).link.replace(" ", "");
				cmb.setText(str);
				Toast.makeText(context, context.getString(R.string.hascopy), Toast.LENGTH_SHORT).show();
				
				break;
			case R.id.tv_canle:
				// Cancel closes the shared popup, which fires the dismiss listener and restores
				// full window brightness.
				pop.dismiss();
				break;
			}
		}

	}
	/**
	 * Shows the single shared popup at the bottom of the screen and dims the window behind it; the
	 * first call builds the popup and wires all its buttons to the shared listener.
	 */
	private void showPopwindow(View v, final ViewHolder holder,int postion) {
		// Built only once, so the holder passed on later calls is not stored; only the position is
		// refreshed on the next line.
		if (myPopOnclickListener == null) {
			myPopOnclickListener = new MyPopOnclickListener(holder,postion);
		}
		// Runs on every call, so the listener shares the post at the position of this tap.
		myPopOnclickListener.postions = postion;
		if (pop == null) {
			// The popup spans the full width and wraps its content height.
			pop = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			View view = LayoutInflater.from(context).inflate(
					R.layout.share_dialog, null);

			LinearLayout ll_wxquan = (LinearLayout) view.findViewById(R.id.ll_wxquan);
			LinearLayout ll_wxfriend = (LinearLayout) view.findViewById(R.id.ll_wxfriend);
			LinearLayout ll_qzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
			LinearLayout ll_qqfriend = (LinearLayout) view.findViewById(R.id.ll_qqfriend);
			LinearLayout ll_sina = (LinearLayout) view.findViewById(R.id.ll_sina);
			LinearLayout ll_copy = (LinearLayout) view.findViewById(R.id.ll_copy);
			TextView tv_canle = (TextView) view.findViewById(R.id.tv_canle);
			ll_wxquan.setOnClickListener(myPopOnclickListener);
			ll_wxfriend.setOnClickListener(myPopOnclickListener);
			ll_qzone.setOnClickListener(myPopOnclickListener);
			ll_qqfriend.setOnClickListener(myPopOnclickListener);
			ll_sina.setOnClickListener(myPopOnclickListener);
			ll_copy.setOnClickListener(myPopOnclickListener);
			tv_canle.setOnClickListener(myPopOnclickListener);
			pop.setContentView(view);
			pop.setAnimationStyle(R.style.AnimFromBottom_share);
			pop.setFocusable(true);

			// A background drawable together with focusable lets a touch outside the popup or the
			// back key dismiss it.
			pop.setBackgroundDrawable(new PaintDrawable());
			// Anchored at the bottom of the window holding v; the zero offsets keep it flush with
			// the bottom edge.
			pop.showAtLocation(v, Gravity.CENTER_VERTICAL | Gravity.BOTTOM, 0,
					0);
			backgroundAlpha(0.3f);
		} else {
			pop.showAtLocation(v, Gravity.CENTER_VERTICAL | Gravity.BOTTOM, 0,
					0);
			backgroundAlpha(0.3f);
		}
		// Set on each show; the listener brings the window back to full opacity whenever the popup
		// closes.
		pop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * Opens PreviewImage for a grid image, passing that image's on-screen bounds so the preview
	 * can start from where the image sits in the list.
	 */
	class GridOnclick implements OnClickListener {

		private int index;
		private ImageView imageView;
		private int row;
		private GridLayout gridLayout;

		public GridOnclick(int index, ImageView imageView, int row,GridLayout gridLayout) {
			this.index = index;
			this.imageView = imageView;
			this.gridLayout = gridLayout;
			this.row = row;
		}

		@Override
		public void onClick(View v) {
			// The top of the first visible child is negative when that row is scrolled partly off
			// screen, which shifts the computed y upward.
			View c = lv_frag_all.getChildAt(0);
			int top = c.getTop();
			int firstVisiblePosition = lv_frag_all.getFirstVisiblePosition();
			float height = 0;
			// Adds the heights of visible children from the first visible row up to row index;
			// with index 5 and first visible position 3 it sums children 0 to 2.
			for (int i = 0; i < (index + 1 - firstVisiblePosition); i++) {
				View view = lv_frag_all.getChildAt(i);
				if (view != null) {
					height += view.getHeight();
				}
			}
			bdInfo.x = imageView.getLeft() + gridLayout.getLeft();
			// Screen y is built from the image's offset in the grid, the grid's offset in its row,
			// the summed row heights, the first row's top and the list's own top.
			bdInfo.y = gridLayout.getTop() + imageView.getTop() + height + top+ lv_frag_all.getTop();
			bdInfo.width = imageView.getLayoutParams().width;
			bdInfo.height = imageView.getLayoutParams().height;
			Intent intent = new Intent(context, PreviewImage.class);
			ArrayList<ImageInfo> info = data.get(index).image_url;
			intent.putExtra("data", info);
			intent.putExtra("bdinfo", bdInfo);
			// The post's full image list is sent with row as the starting image and type 3; bdInfo
			// is one shared instance overwritten on each click.
			intent.putExtra("index", row);
			intent.putExtra("type", 3);
			context.startActivity(intent);

		}

	}
	
	
	class SingleOnclick implements OnClickListener {

		private int index;
		private ImageView imageView;

		public SingleOnclick(int index, ImageView imageView) {
			this.index = index;
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
		}


	}


	/** 
	 * 设置添加屏幕的背景透明度 
	 * @param bgAlpha 
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Alpha ranges from 0.0 (fully transparent) to 1.0 (opaque); the popup code uses 0.3 while
		// it shows and 1 on dismiss.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0 
		activity.getWindow().setAttributes(lp); 
	}
	
	
	private File saveToSdcardGif(File file) {
		File saveVideoPath = null;
		try {
			if (Utils.hasSDCard()) {
				 
				long l = System.currentTimeMillis();
				saveVideoPath = new File(Utils.getPicSavePath() + "/" +l +".gif");

				 if(!saveVideoPath.exists()){   
					 if (!saveVideoPath.isDirectory()) {
							saveVideoPath.getParentFile().mkdirs();
				     }
					 saveVideoPath.createNewFile(); 
				 } 
				File videoFile = new File(file.getAbsolutePath());
				Utils.copyfile(videoFile, saveVideoPath, true);
				Utils.InsertImageToAlbum(context, saveVideoPath.getAbsolutePath(), l +".gif", "img ");
				Toast.makeText(activity, "成功保存到相册", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, "没有sd卡，无法保存图片", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return saveVideoPath;
	}

	public ArrayList<AllInfo> getData() {
		// Returns the live list, not a copy, so changes made through it affect what the adapter
		// shows.
		return data;
	}

	public void setData(ArrayList<AllInfo> data) {
		// Only swaps the reference; the list redraws with the new data only after the caller
		// notifies the adapter of the change.
		this.data = data;
	}

}
