/*
 * Shows a site picker built in code: the launching intent supplies a serialized list of
 * MCSiteModel, and onCreate adds a header row and then one row per site into the selectLayoutSite
 * container, each stacked with RelativeLayout BELOW rules under the separator placed before it.
 * Each row holds a visible name TextView and a GONE TextView carrying the site code, with ids
 * derived from the row index. The field line carries the most recent separator from one step to
 * the next, so rows must be added in list order. Touching a name finds the matching hidden code
 * through that id arithmetic, returns it with result code 5, and closes the activity.
 */
package com.jalnorio.imooc.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixladex.jiangongshe.R;

import com.jalnorio.imooc.logic.model.MCSiteModel;
import com.zaldevo.base.baidustat.MCBaiduStatService;

import java.util.List;

/**
 * 选择站点
 */
public class MCSelectSiteActivity extends Activity implements View.OnTouchListener{
	private Context context;
	/**
	 * Container for all rows, looked up inside the header branch and then used by the site loop.
	 */
	private RelativeLayout ll;
	private RelativeLayout layout;
	/**
	 * Most recent separator; each new row is anchored below its id, so it must be reassigned
	 * before the next row is built.
	 */
	private View line;
	private String username;
	private String password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.select_site_layout);
		
		// Moves the window 20 px left and 100 px up from the position its gravity gives it.
		WindowManager.LayoutParams Windowparams=getWindow().getAttributes(); 
		Windowparams.x=-20;
		Windowparams.y=-100;
		getWindow().setAttributes(Windowparams);
		
		context = getApplicationContext();
		
		@SuppressWarnings("unchecked")
		List<MCSiteModel> siteList = (List<MCSiteModel>) this.getIntent().getSerializableExtra("siteList");
		username = this.getIntent().getStringExtra("username");
		password = this.getIntent().getStringExtra("password");
		
		// The header is built whenever a list was passed, so an empty list still shows the header
		// and its green separator.
		if(siteList != null && siteList.size() >= 0){		
				RelativeLayout tabItem0 = new RelativeLayout(this);
				// Id 800 is what the header separator's BELOW rule refers to.
				tabItem0.setId(800);
				RelativeLayout.LayoutParams tabItemParams0 = new RelativeLayout.LayoutParams(500,150);
				tabItemParams0.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				tabItemParams0.addRule(RelativeLayout.BELOW, R.id.selectSiteLine1);
				tabItem0.setLayoutParams(tabItemParams0);
				tabItem0.setBackgroundColor(Color.parseColor("#FFFFFF"));
				
				TextView siteTV0 = new TextView(this);
				siteTV0.setId(16000);
				siteTV0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				siteTV0.setTextColor(Color.BLACK);
				siteTV0.setTextSize(18);
				ViewGroup.LayoutParams siteparam0 = new ViewGroup.LayoutParams(500,150);
				
				siteTV0.setText("请选择站点");
				siteTV0.setGravity(Gravity.CENTER);
				
				tabItem0.addView(siteTV0,0,siteparam0);
		
				line = new View(this);
				line.setId(24000);
				RelativeLayout.LayoutParams lineLayout0 = new RelativeLayout.LayoutParams(800,5);
				lineLayout0.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); 
				lineLayout0.addRule(RelativeLayout.BELOW, tabItem0.getId()); 
				line.setBackgroundColor(Color.parseColor("#4BB250"));
		
			layout=(RelativeLayout)findViewById(R.id.selectLayoutSite);
		
			layout.addView(tabItem0,tabItemParams0);
			layout.addView(line,lineLayout0);
		}

			// Runs i from 1 to size and reads site i-1, so ids start at 802. For i = 1 the ids
			// are: row 802, name 16040, hidden code 16842, separator 24060.
			for (int i = 1;siteList != null && i<=siteList.size();i++){
				MCSiteModel site = siteList.get(i-1);
			
				RelativeLayout tabItem = new RelativeLayout(this);
				
				// Both branches build the same row; only the first row's name is made explicitly
				// clickable, and only rows after the second enlarge the container.
				if(i == 1){
				
					tabItem.setId(i+801);
					RelativeLayout.LayoutParams tabItemParams = new RelativeLayout.LayoutParams(500,150);
					tabItemParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					// For the first site, line is still the header separator, so this row sits
					// right under the header.
					tabItemParams.addRule(RelativeLayout.BELOW, line.getId());
					tabItem.setLayoutParams(tabItemParams);
					tabItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
					
					TextView siteTV = new TextView(this);
					siteTV.setId((i+801)*20);
					siteTV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					siteTV.setTextColor(Color.BLACK);
					siteTV.setTextSize(18);
					siteTV.setClickable(true);
					siteTV.setOnTouchListener(this);
					ViewGroup.LayoutParams siteparam = new ViewGroup.LayoutParams(500,150);
					
					siteTV.setText(site.getName());
					siteTV.setGravity(Gravity.CENTER);
					
					RelativeLayout.LayoutParams TVHParams = new RelativeLayout.LayoutParams(254,54);
					TextView siteTVHide = new TextView(this);
					siteTVHide.setId((i+801)*21);
					siteTVHide.setVisibility(View.GONE);
					// The code is kept in a hidden view so onTouch can read it back from the view
					// tree, without a lookup into the list.
					siteTVHide.setText(site.getCode());
					
					tabItem.addView(siteTV,0,siteparam);
					tabItem.addView(siteTVHide,1,TVHParams);
					
					// A separator is created for every row, but the check below adds it only
					// between rows, never after the last one.
					line = new View(this);
					line.setId((i+801)*30);
					RelativeLayout.LayoutParams lineLayout = new RelativeLayout.LayoutParams(800,5);
					lineLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); 
					lineLayout.addRule(RelativeLayout.BELOW, tabItem.getId()); 
					line.setBackgroundColor(Color.parseColor("#ffd0d6d9"));

					layout.addView(tabItem,tabItemParams);
					if(i != siteList.size()){
						layout.addView(line,lineLayout);
					}
			
				}else if(i>1){

					tabItem.setId(i+801);
					RelativeLayout.LayoutParams tabItemParams = new RelativeLayout.LayoutParams(500,150);
					tabItemParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					tabItemParams.addRule(RelativeLayout.BELOW, line.getId());
					tabItem.setLayoutParams(tabItemParams);
					tabItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
					
					TextView siteTV = new TextView(this);
					siteTV.setId((i+801)*20);
					siteTV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					siteTV.setTextColor(Color.BLACK);
					siteTV.setTextSize(18);
					siteTV.setOnTouchListener(this);
					ViewGroup.LayoutParams siteparam = new ViewGroup.LayoutParams(500,150);
					
					siteTV.setText(site.getName());
					siteTV.setGravity(Gravity.CENTER);
					
					RelativeLayout.LayoutParams TVHParams = new RelativeLayout.LayoutParams(254,54);
					TextView siteTVHide = new TextView(this);
					siteTVHide.setId((i+801)*21);
					siteTVHide.setVisibility(View.GONE);
					siteTVHide.setText(site.getCode());

					tabItem.addView(siteTV,0,siteparam);
					tabItem.addView(siteTVHide,1,TVHParams);

					line = new View(this);
					line.setId((i+801)*30);
					RelativeLayout.LayoutParams lineLayout = new RelativeLayout.LayoutParams(800,5);
					lineLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); 
					lineLayout.addRule(RelativeLayout.BELOW, tabItem.getId()); 
					line.setBackgroundColor(Color.parseColor("#ffd0d6d9"));

					layout.addView(tabItem,tabItemParams);
					if(i != siteList.size()){
						layout.addView(line,lineLayout);
					}

					// From the third site on, the container grows by 150 px per row, the same as
					// the row height; the first two rows must fit its existing height. The cast
					// needs the container's parent to be a RelativeLayout.
					if(i>2){
						RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
						
						linearParams.height = linearParams.height+150;
						
						layout.setLayoutParams(linearParams);
					}
				}
		}
	}
	@Override
	public void onPause(){
		super.onPause();
		// Paired with the onResume call below so MCBaiduStatService sees each pause and resume.
		MCBaiduStatService.onPause(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		MCBaiduStatService.onResume(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// the hidden code view's id is derived from the name view's id
		int hiddenId = (v.getId()/20)*21;
		
		// Worked example: name id 16040 / 20 = 802 by integer division, and 802 * 21 = 16842, the
		// hidden view of the same row. The header text has no touch listener, so its id never
		// arrives here.
		TextView hiddenTV = (TextView)findViewById(hiddenId);
		
		Intent intent=new Intent();
		
		// The result intent only carries the code back to the caller; MCNewLoginActivity is not
		// started here.
		intent.setClass(MCSelectSiteActivity.this,MCNewLoginActivity.class);
		
		// The extra holds the TextView's CharSequence, not a converted String.
		intent.putExtra("siteCode", hiddenTV.getText());
		
		// Result code 5 is what the caller's onActivityResult receives along with siteCode.
		setResult(5,intent);
		
		finish();
		
		// The event action is not checked, so the first touch event of any kind (usually the down)
		// picks the site. Returning false leaves the event unconsumed.
		return false;
	}

}
