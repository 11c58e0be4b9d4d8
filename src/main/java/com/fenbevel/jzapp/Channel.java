/*
 * Shows a horizontal strip of channels fetched from PubUrl.Live and a pull-to-refresh list of
 * topics fetched 20 at a time from PubUrl.UpTopic. Network work runs on background threads that
 * post numbered messages to the handler, which updates the adapters and the refresh view on the UI
 * thread. onCreate shows the loading dialog and starts the channel fetch; handling message 1 then
 * starts the first topic refresh, so topics load only after the channel request ends. Pull-down
 * calls refresh and pull-up calls loadMore; both share tjList and pageId. Tapping a channel opens
 * ChannelDetailList with request code 5, and onTabActivityResult redraws the mini player on
 * return.
 */
package com.fenbevel.jzapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenbevel.adapter.HorizontalListViewAdapter;
import com.fenbevel.adapter.TopicListAdapter;
import com.fenbevel.mediaplayer.xMediaPlayer;
import com.fenbevel.model.ChannelDto;
import com.fenbevel.model.TopicDto;
import com.fenbevel.pulldownview.PullToRefreshBase;
import com.fenbevel.pulldownview.PullToRefreshListView;
import com.fenbevel.util.HorizontalListView;
import com.fenbevel.util.OnTabActivityResultListener;
import com.fenbevel.util.PubUrl;
import com.fenbevel.util.SocketUtil;
import com.fenbevel.util.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 频道
 */
public class Channel extends Activity implements OnTabActivityResultListener{

	static String TAG = "Main";
	List<ChannelDto> data;
	HorizontalListViewAdapter hListViewAdapter; // 横向频道列表
	HorizontalListView hListView; // 横向频道
	ProgressDialog progressDialog;
	// 系统消息的处理
	final Handler handler = new Handler() {
		@SuppressLint("ResourceAsColor")
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1: // 频道
				// msg.obj is null when GetChannelList failed; the strip then keeps whatever
				// adapter it had, but refresh below still runs.
				data = (List<ChannelDto>) msg.obj;
				if (data != null) { // 频道
					hListViewAdapter = new HorizontalListViewAdapter(getApplicationContext(), data);
					hListView.setAdapter(hListViewAdapter);
				}
				// Topic loading is chained here, so it starts whether or not channels arrived.
				refresh();
				break;
			case 3:
				// tjList was built by refresh on a worker thread and reaches the adapter only
				// here, on the UI thread.
				adapter.setList(tjList);
				listView.setAdapter(adapter);
				mPullRefreshListView.onRefreshComplete();
				// Messages 3, 4 and 5 each end by sending 6, so the dialog shown at startup closes
				// once the first topic request finishes either way.
				handler.sendEmptyMessage(6);
				break;
			case 4:
				// Shared by refresh and loadMore failures; the pull indicator is still released so
				// the user can pull again.
				util.Alert("数据读取失败，请检查网络连接");
				mPullRefreshListView.onRefreshComplete();
				handler.sendEmptyMessage(6);
				break;
			case 5:
				// The next page comes as a new list: the topics shown so far, then the new ones.
				tjList = (ArrayList<TopicDto>) msg.obj;
				adapter.setList(tjList);
				adapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				handler.sendEmptyMessage(6);
				break;
			case 6:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case 7:
				// Message 7 comes only from ShowLoadingDialog, which creates the dialog before
				// sending it.
				progressDialog.show();
				break;
			default:
				break;
			}
		};
	};
	ToolUtil util = null;
	private TopicListAdapter adapter;
	private PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	private ArrayList<TopicDto> tjList = null;
	/**
	 * Starts at -1; refresh sets it to 1, and each pull-up adds 1 once its page has arrived, so a
	 * failed pull-up asks for the same page again.
	 */
	private Integer pageId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);
		// Built with this activity; it provides the alert shown on message 4 and the first chance
		// at key presses in onKeyDown.
		util = new ToolUtil(this,this);
		xMediaPlayer.ShowMiniPlayer((RelativeLayout) this.findViewById(R.id.lay_root), this);
		// The dialog stays up until message 6, which follows the first topic result.
		ShowLoadingDialog();
		// 创建下拉刷新监听事件
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullrefresh);
		mPullRefreshListView.setOnRefreshListener(mOnrefreshListener);
		// The inner ListView is what receives the topic adapter in message 3.
		listView = mPullRefreshListView.getRefreshableView();
		adapter = new TopicListAdapter(this, this);
		hListView = (HorizontalListView) findViewById(R.id.horizon_listview);
		// 频道列表
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(Channel.this, ChannelDetailList.class);
				Bundle bundle = new Bundle();
				// position indexes data, the same list the strip adapter was built from in message
				// 1.
				bundle.putSerializable("channel", data.get(position));
				intent.putExtras(bundle);
				// Started through the parent activity with request code 5, the code
				// onTabActivityResult checks for.
				getParent().startActivityForResult(intent, 5);
			}
		});
		// 开启线程，异步抓取频道
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread; its result comes back only as message 1.
				GetChannelList();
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
		// Showing goes through the handler, so the dialog appears on the UI thread after onCreate
		// returns.
		handler.sendEmptyMessage(7);
	}

	/**
	 * 获取频道列表
	 */
	private void GetChannelList() {
		// what is 1 even on failure; obj then stays null, which handler case 1 checks.
		Message msg = new Message();
		msg.what = 1;
		try {
			// 组装数据
			Map<String, String> params = new HashMap<String, String>();
			// 获取json字符串
			String Result = SocketUtil.post(PubUrl.Live, params, null);
			List<ChannelDto> data = new ArrayList<ChannelDto>();
			// 将字符串转成json数组
			JSONArray JsonArr = new JSONArray(Result);
			for (int i = 0; i < JsonArr.length(); i++) {
				ChannelDto channel = new ChannelDto();
				JSONObject obj = JsonArr.getJSONObject(i);
				// Image fields are file names joined onto BaseUrl plus "/File/", so ch_logo
				// "a.png" becomes BaseUrl/File/a.png.
				String logoimg = PubUrl.BaseUrl + "/File/"
						+ obj.getString("ch_logo");
				String bgimg = PubUrl.BaseUrl + "/File/"
						+ obj.getString("ch_logo1");
				channel.setId(obj.getString("ch_id"));
				channel.setName(obj.getString("ch_name"));
				channel.setBg(bgimg);
				channel.setLogo(logoimg);
				channel.setAndoridurl(obj.getString("ch_liveurl"));
				channel.setIosurl(obj.getString("ch_liveurl1"));
				channel.setNote(obj.getString("ch_note"));
				// A missing key throws, and since msg.obj is set only after the loop, the whole
				// list is dropped.
				data.add(channel);
			}
			msg.obj = data;
		} catch (Exception e) {
			Log.i(TAG, String.valueOf(e.getMessage()));
		}
		handler.sendMessage(msg);
	}
	
	/**
	 * 创建下拉刷新监听事件
	 */
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Type 1 is a pull-down and 2 a pull-up; any other value starts no request.
			int pullState = mPullRefreshListView.getRefreshType();
			if (pullState == 1) { // 下拉事件
				refresh();
			}
			if (pullState == 2) { // 上拉事件
				loadMore();
			}
		}
	};

	/**
	 * 下拉刷新
	 */
	private void refresh() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Reset before the request, so even a failed refresh leaves the next pull-up
					// asking for page 2.
					pageId = 1;
					// 组装数据
					Map<String, String> params = new HashMap<String, String>();
					// 返回条数
					params.put("numPerpage", "20");
					// 分页号
					params.put("pageNum", pageId.toString());
					// 获取json字符串
					String Result = SocketUtil.post(PubUrl.UpTopic, params, null);
					// 将字符串转成json数组
					JSONArray JsonArr = new JSONArray(Result);
					// A new list replaces the old one and is handed to the adapter by message 3;
					// loadMore copies it and adds the next page.
					tjList = new ArrayList<TopicDto>();
					for (int i = 0; i < JsonArr.length(); i++) {
						JSONObject obj = JsonArr.getJSONObject(i);
						TopicDto topic = new TopicDto();
						topic.setId(obj.getString("top_id"));
						topic.setImg(PubUrl.BaseUrl + "/File/"
								+ obj.getString("top_logo"));
						topic.setName(obj.getString("top_title"));
						topic.setNote(obj.getString("top_desc"));
						tjList.add(topic);
					}
					// Sent empty; the handler reads the tjList field directly.
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					Log.i(TAG, String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	/**
	 * 上拉加载
	 */
	private void loadMore() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 组装数据
					Map<String, String> params = new HashMap<String, String>();
					// 返回条数
					params.put("numPerpage", "20");
					// 分页号
					params.put("pageNum", String.valueOf(pageId + 1));
					// 获取json字符串
					String Result = SocketUtil.post(PubUrl.UpTopic, params, null);
					// 将字符串转成json数组
					JSONArray JsonArr = new JSONArray(Result);
					// The list is copied here and handed to the adapter by message 5, since the
					// adapter's own list may change only on the UI thread. If no refresh has ever
					// succeeded, tjList is null, the copy throws, and message 4 is sent.
					ArrayList<TopicDto> more = new ArrayList<TopicDto>(tjList);
					for (int i = 0; i < JsonArr.length(); i++) {
						JSONObject obj = JsonArr.getJSONObject(i);
						TopicDto topic = new TopicDto();
						topic.setId(obj.getString("top_id"));
						topic.setImg(PubUrl.BaseUrl + "/File/"
								+ obj.getString("top_logo"));
						topic.setName(obj.getString("top_title"));
						topic.setNote(obj.getString("top_desc"));
						more.add(topic);
					}
					// Advanced only after the whole page parsed, so a failure anywhere above
					// leaves it unchanged.
					pageId += 1;
					handler.sendMessage(handler.obtainMessage(5, more));
				} catch (Exception e) {
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	
	
	
	/**
	 * 按键事件先交由工具类处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true result from the tool class consumes the key and skips the default handling.
		if(util.onKeyDown(keyCode, event)){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * tab页面的返回结果处理
	 */
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// 从频道详情返回时更新mini播放器
		if (requestCode == 5) {
			// The mini player is shown again because the detail screen may have changed what is
			// playing.
			xMediaPlayer.ShowMiniPlayer((RelativeLayout) this.findViewById(R.id.lay_root), this);
		}		
	}
}
