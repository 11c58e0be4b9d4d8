/*
 * Shows one channel's schedule: a horizontal strip of the next seven dates and a list of
 * programmes for the chosen date from PubUrl.NowLive. The channel arrives as the Serializable
 * "channel" extra and must be present, since onCreate reads its name at once. GetMenuList builds
 * the date strip synchronously and posts message 1; Reflush fetches a day's programmes on a
 * background thread and answers with message 3, or 4 on failure. tjList marks the latest request
 * so that older replies are not shown. onCreate loads today's schedule, and selecting a date moves
 * the focus flag and loads that date.
 */
package com.fenbevel.jzapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevel.adapter.DateListAdapter;
import com.fenbevel.adapter.MenuListAdapter;
import com.fenbevel.mediaplayer.xMediaPlayer;
import com.fenbevel.model.ChannelDto;
import com.fenbevel.model.DateDay;
import com.fenbevel.model.MenuDto;
import com.fenbevel.util.HorizontalListView;
import com.fenbevel.util.PubUrl;
import com.fenbevel.util.SocketUtil;
import com.fenbevel.util.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道详细节目单
 */
public class ChannelDetailList extends Activity {

	static String TAG = "Main";
	List<DateDay> DList;
	ChannelDto channel;
	DateListAdapter hListViewAdapter; // 横向日期列表
	HorizontalListView hListView; // 横向日期控件
	ProgressDialog progressDialog;
	// 系统消息的处理
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1: // 横向日期列表
				// Handled after onCreate returns, by which time hListView has been found even
				// though GetMenuList runs first.
				if (DList != null) {
					hListViewAdapter = new DateListAdapter(
							getApplicationContext(), DList);
					hListView.setAdapter(hListViewAdapter);
				}
				break;
			case 3:
				// Only the latest request's list is shown; a slower reply for a date tapped before
				// it is dropped.
				if (msg.obj == tjList) {
					adapter = new MenuListAdapter(ChannelDetailList.this, tjList);
					listView.setAdapter(adapter);
				}
				// Redraws the strip so the focus flags changed in onItemSelected become visible.
				hListView.postInvalidate();
				handler.sendEmptyMessage(6);
				break;
			case 4:
				// Failures are not compared with tjList, so any failed request, even an older one,
				// shows the alert.
				util.Alert("数据读取失败，请检查网络连接");
				handler.sendEmptyMessage(6);
				break;
			case 6:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case 7:
				progressDialog.show();
				break;
			default:
				break;
			}
		};
	};
	ToolUtil util = null;
	private MenuListAdapter adapter;
	private ListView listView;
	private ArrayList<MenuDto> tjList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channeldetaillist);
		util = new ToolUtil(this,this);
		xMediaPlayer.ShowMiniPlayer((RelativeLayout) this.findViewById(R.id.lay_root), this);
		// Must be the ChannelDto put under "channel" by Channel; its id is sent with every
		// schedule request.
		channel = (ChannelDto) this.getIntent().getSerializableExtra("channel");
		
		TextView Tv_Channel = (TextView)this.findViewById(R.id.Tv_ChannelName);
		Tv_Channel.setText(channel.getName());
		
		ImageButton goback = (ImageButton)this.findViewById(R.id.Btn_GoBack);
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChannelDetailList.this.finish();
			}
		});
		ShowLoadingDialog();
		// 节目单列表
		listView = (ListView) findViewById(R.id.pullrefresh);
		// Runs before hListView is assigned, which works only because its message 1 is handled
		// after onCreate.
		GetMenuList();
		hListView = (HorizontalListView) findViewById(R.id.horizon_listview);
		// 日期列表选中事件
		hListView
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Focus moves to exactly one date before its schedule is requested.
						DateDay day = DList.get(position);
						for(DateDay d:DList){
							d.setFocus(false);
						}
						day.setFocus(true);
						Reflush(day.getDatetime());
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		
		//取当前日期
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Loads today, which is index 0 in the strip and was already marked focused by
		// GetMenuList.
		Reflush(date);
	}
	
	/**
	 * 获取日期列表
	 */
	private void GetMenuList() {
		DList = new ArrayList<DateDay>();
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		for(int i=0;i<7;i++){
			DateDay d = new DateDay();
			// The offset is i whole days in milliseconds; for i = 6 it is 518,400,000, still
			// within int range.
			String d1 = df.format(new Date(date.getTime()+i*24*60*60*1000));
			String[] darr = d1.split("-");
			// The date label keeps the year and month parts, and setDay gets the day of month.
			d.setDate(darr[0]+"-"+darr[1]);
			d.setDatetime(d1);
			d.setDay(darr[2]);
			if(i==0){
				d.setFocus(true);
			}else{
				d.setFocus(false);
			}
			DList.add(d);
		}	
		handler.sendEmptyMessage(1);
	}
	
	/**
	 * 根据日期获取当前节目单
	 * @param date
	 */
	private void Reflush(final String date) {
		// Each fetch fills a list of its own, and message 3 builds a fresh adapter from it.
		final ArrayList<MenuDto> list = new ArrayList<MenuDto>();
		// Set on the UI thread before the thread starts, so the identity check in message 3
		// matches only the newest call.
		tjList = list;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 组装数据
					Map<String, String> params = new HashMap<String, String>();
					// 频道编号
					params.put("chid", channel.getId());
					// 日期
					params.put("nowtime",date);
					// 获取json字符串
					String Result = SocketUtil.post(PubUrl.NowLive, params, null);
					// 将字符串转成json数组
					JSONArray JsonArr = new JSONArray(Result);
					for (int i = 0; i < JsonArr.length(); i++) {
						JSONObject obj = JsonArr.getJSONObject(i);
						MenuDto menu = new MenuDto();
						menu.setStime(obj.getString("Ext_md_stime"));
						menu.setEtime(obj.getString("Ext_md_etime"));
						menu.setId(obj.getString("md_id"));
						menu.setTitle(obj.getString("md_name"));
						menu.setAnchor(obj.getString("md_anchor"));
						menu.setUp(obj.getString("md_up"));
						menu.setDown(obj.getString("md_down"));
						// Keeps the first five characters of each time; start "08:00:00" and end
						// "09:30:00" give "08:00-09:30".
						menu.setTimes(obj.getString("Ext_md_stime").substring(0, 5)+"-"+obj.getString("Ext_md_etime").substring(0, 5));
						list.add(menu);
					}
					// The list goes along as obj so the handler can tell whether it is still the
					// latest request.
					handler.sendMessage(handler.obtainMessage(3, list));
				} catch (Exception e) {
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	/**
	 * 显示加载对话框
	 */
	private void ShowLoadingDialog() {
		// 声明一个对话框
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("提示");
			progressDialog.setMessage("加载中....");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		handler.sendEmptyMessage(7);
	}

	@Override
	protected void onDestroy() {
		// 离开时关闭加载对话框
		if (progressDialog != null && progressDialog.isShowing()) {
			// Closing the dialog here stops it from outliving the activity when the user leaves
			// mid-load.
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
