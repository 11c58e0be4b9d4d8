/*
 * Bundles an activity-bound helper with static file, network and date utilities. After InitLoad
 * looks up five bottom-menu buttons, each gets a listener that selects its tab, recolours and
 * retags the buttons, and clears QuickOut. onKeyDown uses QuickOut and QuickTime to need two back
 * presses within three seconds before going home and killing the process. The static helpers
 * create, write, append, read, move and delete files, fetch a bitmap over HTTP, and parse or
 * format dates; several swallow their I/O errors.
 */
package com.fenbevel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

import com.fenbevel.jzapp.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ToolUtil  {

	private Context context;
	private Activity active;
	
	private Button btn_find;
	private Button btn_channel;
	private Button btn_service;
	private Button btn_user;
	private Button btn_bbs;
	
	//按两次退出---------------------------------------------
	public int QuickOut=0;
	/**
	 * Time of the last counted back press, compared against the next one in onKeyDown.
	 */
	public Date QuickTime=new Date();
	
	public ToolUtil(Activity active, Context context) {
		this.context = context;
		this.active = active;
		
	}
	
	/**
	 * Must run after the activity's layout is set and before any touch, since the listener uses
	 * all five button fields.
	 */
	public void InitLoad()
	{
		btn_find = (Button) active.findViewById(R.id.btn_find);
		btn_channel = (Button) active.findViewById(R.id.btn_channel);
		btn_service = (Button) active.findViewById(R.id.btn_service);
		btn_user = (Button) active.findViewById(R.id.btn_user);
		btn_bbs = (Button) active.findViewById(R.id.btn_bbs);
		
		btn_find.setOnTouchListener(new onTouchListener());
		btn_channel.setOnTouchListener(new onTouchListener());
		btn_service.setOnTouchListener(new onTouchListener());
		btn_user.setOnTouchListener(new onTouchListener());
		btn_bbs.setOnTouchListener(new onTouchListener());
	}

	public void Alert(String Message) {
		Toast.makeText(active.getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
	}

	// 在SD卡上创建文件夹
	public static void creatSDDir(String dir) {
		File destDir = new File(dir);
		if (!destDir.exists()) {
			// mkdirs also creates missing parent directories; its result is ignored.
			destDir.mkdirs();
		}
	}

	// 在SD卡上创建文件
	public static File creatSDFile(String path) throws IOException {
		File file = new File(path);
		// Returns the File whether it was just created or already existed; throws if the parent
		// directory is missing.
		file.createNewFile();
		return file;
	}
	
	// 在SD卡上判断文件是否存在
		public static boolean existsSDFile(String path) {
			File file = new File(path);
			return file.exists();
		}

	// 在SD卡上写文件
	public static void writeFileSdcardFile(String path,String write_str) {

		try {
			// Opens without append, so existing content is replaced; any failure, including a
			// missing directory, is silently ignored.
			FileOutputStream fout = new FileOutputStream(path);
			byte[] bytes = write_str.getBytes("UTF-8");

			try {
				fout.write(bytes);
			} finally {
				fout.close();
			}
		} catch (Exception e) {

		}
	}

	// 在SD卡上移动文件
	public static boolean moveFile(String src, String dest) {
		boolean succ = false;
		File srcFile = new File(src);
		// Only an existing regular file is moved; directories and missing paths return false.
		if (srcFile.exists() && srcFile.isFile()) {
			File destDir = new File(dest);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			// dest is joined to the name with no separator, so it must end in "/": src "/a/x.txt"
			// with dest "/b/" gives "/b/x.txt", but dest "/b" gives "/bx.txt".
			succ = srcFile.renameTo(new File(dest + srcFile.getName()));
		}
		return succ;
	}

	/** 在SD卡上删除文件 **/
	public static void deleteFile(File file) {
		// Deletes depth-first: files go directly, directories are emptied and then removed; a path
		// that does not exist matches neither branch and nothing happens.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				deleteFile(childFiles[i]);
			}
			// Delete results are not checked, so if a child survives, this directory delete fails
			// quietly.
			file.delete();
		}
	}

	// 获取文件名称
	public static String getFileName(String str) {
		// With no "/" lastIndexOf gives -1 and the whole string is returned; "a/b/c.png" gives
		// "c.png", and a trailing "/" gives "".
		int startIndex = str.lastIndexOf("/");
		int endIndex = str.length();
		return str.substring(startIndex + 1, endIndex);
	}

	// 取得网络图片
	public static Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			// A malformed URL yields null, the same result as a failed download.
			return bitmap;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {

		}

		return bitmap;
	}
	
	/**
	 * Appends entries as "time||message*" with no newline, so "*" is the only separator between
	 * entries.
	 */
	public static void writeLog(String ErrorLog) {
		try {
			// 检查文件是否存在，如果不存在就新建一个
			if(!existsSDFile(PubUrl.LogPath)){
					creatSDFile(PubUrl.LogPath);
			}

			// 保存到SD卡
			SimpleDateFormat sdf1 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String CurTime = sdf1.format(new Date());

			// The true flag opens in append mode, keeping earlier entries.
			FileOutputStream fout = new FileOutputStream(PubUrl.LogPath,true);
			byte[] bytes = (CurTime + "||" + ErrorLog + "*").getBytes("UTF-8");

			try {
				fout.write(bytes);
			} finally {
				fout.close();
			}

		} catch (IOException e) {

		}
	}
	
	// 根据字符串获取时间
	public static Date GetDateWithMillis(String date_str) {
		// Expects a colon before the milliseconds, as in "HH:mm:ss:SSS"; on any parse failure the
		// current time is returned, so bad input is indistinguishable from now.
		Date date = new Date();

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			date = sdf.parse(date_str);
		} catch (Exception ex) {
			date = new Date();
		}

		return date;
	}
	
	// 根据字符串获取时间
	public static Date GetDate(String date_str) {
		// Same fallback as GetDateWithMillis: unparseable text yields the current time, not null.
		Date date = new Date();

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sdf.parse(date_str);
		} catch (Exception ex) {
			date = new Date();
		}

		return date;
	}
	
	// 获取当前时间 HHmmssSSS
		public static String GetRandoms() {
			// Returns nine digits of time of day, e.g. 13:05:07.042 gives "130507042"; calls in
			// the same millisecond, or at the same time on another day, repeat it.
			SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS");
			return sdf.format(new Date());
		}
	
	// 获取时间 HH:mm:ss
	public static String GetTimes(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(date);
	}
	
	// 获取时间 yyyy-MM-dd HH:mm:ss
	public static String GetDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
	
	// 相加秒时间
	public static Date AddSecond(Date now,String ProgramDuration) {
		// Integer.valueOf throws NumberFormatException for non-numeric text; a negative value
		// moves back, e.g. 10:00:00 with "90" gives 10:01:30.
		Calendar c = Calendar.getInstance();
		c.setTime(now);// 需要将date数据转移到Calender对象中操作
		c.add(Calendar.SECOND, Integer.valueOf(ProgramDuration));// 把日期往后增加SECOND秒.整数往后推,负数往前移动
		now = c.getTime(); // 这个时间就是日期往后推SECOND秒的结果
		return now;
	}
	
	// 在SD卡上读文件
		public static String readFileSdcardFile(String path) throws IOException {
			// readLine drops line terminators and lines are joined with none, so a file holding
			// "a\nb" returns "ab".
			StringBuffer result = new StringBuffer();

			File file = new File(path);
			BufferedReader br = new BufferedReader(new FileReader(file));
			String readline = "";
			try {
				while ((readline = br.readLine()) != null) {
					result.append(readline);
				}
			} finally {
				br.close();
			}

			return result.toString();

		}

		/**
		 * Acts only on ACTION_UP; tag "0" means unselected, so touching the selected button (tag
		 * "1") does nothing, and every button needs a tag set beforehand or getTag().toString()
		 * throws.
		 */
		class onTouchListener implements View.OnTouchListener{

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Button btn=(Button)v;
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					if(btn.getId()==R.id.btn_find)
					{
						if(btn.getTag().toString().equalsIgnoreCase("0"))
						{
							btn.setBackgroundResource(R.drawable.menu_bg);
							btn_channel.setBackgroundResource(R.color.red);
							btn_user.setBackgroundResource(R.color.red);
							btn_service.setBackgroundResource(R.color.red);
							btn_bbs.setBackgroundResource(R.color.red);
							
							btn.setTag("1");
							
							btn_channel.setTag("0");
							btn_user.setTag("0");
							btn_service.setTag("0");
							btn_bbs.setTag("0");
							
							TabHost tabHost = (TabHost) active.findViewById(R.id.tabhost);
							// Tab indexes are find 0, channel 1, user 2, service 3, bbs 4.
							tabHost.setCurrentTab(0);
							QuickOut=0;
						}
					}
					else if(btn.getId()==R.id.btn_channel)
					{
						if(btn.getTag().toString().equalsIgnoreCase("0"))
						{
							btn.setBackgroundResource(R.drawable.menu_bg);
							btn_find.setBackgroundResource(R.color.red);
							btn_user.setBackgroundResource(R.color.red);
							btn_service.setBackgroundResource(R.color.red);
							btn_bbs.setBackgroundResource(R.color.red);
							
							btn.setTag("1");
							
							btn_find.setTag("0");
							btn_user.setTag("0");
							btn_service.setTag("0");
							btn_bbs.setTag("0");
							
							
							TabHost tabHost = (TabHost) active.findViewById(R.id.tabhost);
							tabHost.setCurrentTab(1);
							QuickOut=0;
						}
					}
					else if(btn.getId()==R.id.btn_user)
					{
						if(btn.getTag().toString().equalsIgnoreCase("0"))
						{
							btn.setBackgroundResource(R.drawable.menu_bg);
							btn_find.setBackgroundResource(R.color.red);
							btn_channel.setBackgroundResource(R.color.red);
							btn_service.setBackgroundResource(R.color.red);
							btn_bbs.setBackgroundResource(R.color.red);
							
							btn.setTag("1");
							
							btn_find.setTag("0");
							btn_channel.setTag("0");
							btn_service.setTag("0");
							btn_bbs.setTag("0");
							
							TabHost tabHost = (TabHost) active.findViewById(R.id.tabhost);
							tabHost.setCurrentTab(2);
							QuickOut=0;
						}
					}
					else if(btn.getId()==R.id.btn_service)
					{
						if(btn.getTag().toString().equalsIgnoreCase("0"))
						{
							btn.setBackgroundResource(R.drawable.menu_bg);
							btn_find.setBackgroundResource(R.color.red);
							btn_channel.setBackgroundResource(R.color.red);
							btn_user.setBackgroundResource(R.color.red);
							btn_bbs.setBackgroundResource(R.color.red);
							
							btn.setTag("1");
							
							btn_find.setTag("0");
							btn_channel.setTag("0");
							btn_user.setTag("0");
							btn_bbs.setTag("0");
							
							TabHost tabHost = (TabHost) active.findViewById(R.id.tabhost);
							tabHost.setCurrentTab(3);
							QuickOut=0;
						}
					}
					else if(btn.getId()==R.id.btn_bbs)
					{
						if(btn.getTag().toString().equalsIgnoreCase("0"))
						{
							btn.setBackgroundResource(R.drawable.menu_bg);
							btn_find.setBackgroundResource(R.color.red);
							btn_channel.setBackgroundResource(R.color.red);
							btn_user.setBackgroundResource(R.color.red);
							btn_service.setBackgroundResource(R.color.red);
							
							btn.setTag("1");
							
							btn_find.setTag("0");
							btn_channel.setTag("0");
							btn_user.setTag("0");
							btn_service.setTag("0");
							
							TabHost tabHost = (TabHost) active.findViewById(R.id.tabhost);
							tabHost.setCurrentTab(4);
							QuickOut=0;
						}
					}
				}
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still runs.
				return false;
			}
			
		}	
		
		/**
		 * Returns true to consume back and menu keys; other keys return false.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flagTemp = false;

			Date now = new Date();

			long diff = now.getTime() - QuickTime.getTime();

			int elapsed = (int) diff;

			// More than 3000 ms since the last counted press starts over: a press at 0 ms shows
			// the toast, a second at 2000 ms exits, but one at 4000 ms shows the toast again.
			if (elapsed > 3000) {
				QuickOut = 0;
			}

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (QuickOut < 1) {
					Toast.makeText(active, "再按一次退出", Toast.LENGTH_SHORT).show();
					QuickOut++;
					QuickTime = new Date();
				} else {
					// Brings up the home screen before killing the process, so the user lands on
					// the launcher.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					active.startActivity(intent);
					// 退出系统
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				flagTemp = true;
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				flagTemp = true;
			}
			return flagTemp;

		}
}
