/*
 * Compound title bar that puts the titlebar layout into itself and keeps its child views in fields
 * for callers to style through getters. Only the two-argument constructor, the one used when the
 * view is declared in XML, inflates the layout and looks up children. The one- and three-argument
 * constructors leave every child field null. Tapping the back area forwards to the host Activity's
 * back handling.
 */
package cc.selnelio.doutv.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.selnelio.doutv.R;

public class MyTitle extends RelativeLayout{
	private RelativeLayout rl_goback;
	private RelativeLayout rl_right;
	private  TextView tv_title;
	private  TextView tv_right;
	private RelativeLayout rl_titlebar;
    private ImageView iv_left;
	
	

    private TextView goback;
    private  ImageView iv_right;

	/**
	 * @return the rl_titlebar
	 */
	public RelativeLayout getRl_titlebar() {
		return rl_titlebar;
	}

	/**
	 * @param rl_titlebar
	 *            the rl_titlebar to set
	 */
	public void setRl_titlebar(RelativeLayout rl_titlebar) {
		this.rl_titlebar = rl_titlebar;
	}

	/**
	 * @return the iv_left
	 */
	public ImageView getIv_left() {
		return iv_left;
	}

	/**
	 * @param iv_left
	 *            the iv_left to set
	 */
	public void setIv_left(ImageView iv_left) {
		this.iv_left = iv_left;
	}

	public MyTitle(Context context) {
		super(context);
	}
	
	public RelativeLayout getRl_goback() {
		return rl_goback;
	}

	public void setRl_goback(RelativeLayout rl_goback) {
		this.rl_goback = rl_goback;
	}
	
	/**
	 * The context must be an Activity, because the back click casts it to one.
	 */
	public MyTitle(final Context context,AttributeSet attrs) {
		super(context,attrs);
		
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.titlebar, this);
		
		rl_goback =(RelativeLayout) findViewById(R.id.rl_goback);
		rl_right =(RelativeLayout) findViewById(R.id.rl_right);
		tv_title =(TextView) findViewById(R.id.tv_title);
		tv_right =(TextView) findViewById(R.id.tv_right);
		rl_titlebar =(RelativeLayout) findViewById(R.id.rl_titlebar);
		// The left image is looked up by the id tv_backimage, not by a name matching the field.
		iv_left =(ImageView) findViewById(R.id.tv_backimage);
		goback =(TextView) findViewById(R.id.goback);
		iv_right =(ImageView) findViewById(R.id.iv_right);

		rl_goback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				((Activity) context).onBackPressed();
			}
		});
	}
	
	public MyTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public TextView getGoBackTv() {
		return this.goback;
	}
	public ImageView getIvRightImage(){
		return this.iv_right;
	}
	public TextView getTvRight() {
		return this.tv_right;
	}
	public TextView getTvTitle() {
		return this.tv_title;
	}
	/**
	 * Returns the same field as getRl_goback.
	 */
	public RelativeLayout getRlGoback() {
		return this.rl_goback;
	}
	public RelativeLayout getRlRight() {
		return this.rl_right;
	}
	/**
	 * Only makes the right area visible; there is no matching call here that hides it again.
	 */
	public void setRlRightVisible(){
		this.rl_right.setVisibility(VISIBLE);
	}
	public void setTitleText(String title){
		tv_title.setText(title);
	}
}
