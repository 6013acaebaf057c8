/*
 * Shows a full-screen list of speech settings and lets the user change them through dialogs. Each
 * confirmed choice is written to the private "robot_setting" preferences and, for speed, volume
 * and voice, also handed straight to the VoiceManager instance. The rows come from getSettingData,
 * and the click handler picks its action by row position, so the row order there must match the
 * switch cases in onCreate. The preferences field is static and only assigned in onCreate.
 */
package com.evsavo.app.im.robot.robot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evsavo.app.im.robot.VoiceManager;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobotSettingActivity extends Activity {
	
	/**
	 * Stays null until onCreate has run; holds the keys "speed" and "volume" (strings),
	 * "voice_index" (int) and "voice" (string).
	 */
	public static SharedPreferences setting;   			//系统SharedPreferences
	
	private ListView mListView;								//系统设置列表
	private VoiceManager mVoiceManager;						//声音管理器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.robot_setting);

		// Reopened on every onCreate, so the static field always points at the same named file.
		setting = RobotSettingActivity.this.getSharedPreferences("robot_setting",
				RobotSettingActivity.this.MODE_PRIVATE);

		//获取VoiceManager
		mVoiceManager = VoiceManager.getInstance();
		
		mListView = (ListView) findViewById(R.id.setting_list);
		// Binds the "title" value of each row map to the item's text view.
		SimpleAdapter adapter = new SimpleAdapter(this, getSettingData(), 
				R.layout.robot_setting_item, 
				new String[] { "title" }, 
				new int[] { R.id.robot_setting_tv});
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position is the row index from getSettingData: 0 speed, 1 volume, 2 voice, 3
				// close.
				switch (position) {
				case 0: // 语速设置
					final EditText speed = new EditText(RobotSettingActivity.this);
					// The phone keypad is used to get digit input, but the text is saved and
					// passed on unchanged as a string.
					speed.setInputType(InputType.TYPE_CLASS_PHONE);
					// Shows "80" when no speed has been saved yet.
					speed.setText(setting.getString("speed", "80"));
					new AlertDialog.Builder(RobotSettingActivity.this)
							.setTitle("请输入语速(0-100)")
							.setIcon(android.R.drawable.ic_dialog_info).setView(speed)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The value is committed before VoiceManager gets it, so the
									// stored and applied values come from the same text.
									Editor editor = setting.edit();
									editor.putString("speed", speed.getText().toString());
									editor.commit();
									mVoiceManager.setSpeed(speed.getText().toString());  //设置语速
								}
							}).setNegativeButton("取消", null).show();
					break;
				case 1: // 音量设置
					final EditText volume = new EditText(RobotSettingActivity.this);
					volume.setInputType(InputType.TYPE_CLASS_PHONE);
					// Shows "50" when no volume has been saved yet.
					volume.setText(setting.getString("volume", "50"));
					new AlertDialog.Builder(RobotSettingActivity.this)
							.setTitle("请输入音量(0-100)")
							.setIcon(android.R.drawable.ic_dialog_info).setView(volume)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									Editor editor = setting.edit();
									editor.putString("volume", volume.getText().toString());
									editor.commit();
									mVoiceManager.setVolume(volume.getText().toString());  //设置音量
								}
							}).setNegativeButton("取消", null).show();
					break;
				case 2: // 音源设置
					// The index of each label is what gets stored as voice_index and matched in
					// the switch below, so reordering labels changes which voice a saved index
					// means.
					new AlertDialog.Builder(RobotSettingActivity.this)
							.setTitle("音源")
							.setSingleChoiceItems(new String[] { 
									"女青年 普通话",
									"男青年 普通话",
									"女青年 粤语",
									"女青年 四川话",
									"女青年 东北话",
									"男青年 河南话",
									"男青年 湖南话",
									"女青年 陕西话",
									"男童 普通话",
									"女童 普通话",
									"男老头 普通话"},
									setting.getInt("voice_index", 9),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Editor editor = setting.edit();
											// The index re-checks the right item next time the
											// dialog opens; the name string is saved separately
											// for VoiceManager.
											editor.putInt("voice_index", which);
											// Cases 0 to 10 mirror the label array; a label with
											// no case here would save its index but leave voice
											// and VoiceManager unchanged.
											switch (which) 
											{
												case 0:
													mVoiceManager.setVoice("xiaoyan");
													editor.putString("voice", "xiaoyan");
												break;
												case 1:
													mVoiceManager.setVoice("xiaoyu");
													editor.putString("voice", "xiaoyu");
												break;
												case 2:
													mVoiceManager.setVoice("xiaomei");
													editor.putString("voice", "xiaomei");
												break;
												case 3:
													mVoiceManager.setVoice("xiaorong");
													editor.putString("voice", "xiaorong");
												break;
												case 4:
													mVoiceManager.setVoice("xiaoqian");
													editor.putString("voice", "xiaoqian");
												break;
												case 5:
													mVoiceManager.setVoice("xiaokun");
													editor.putString("voice", "xiaokun");
												break;
												case 6:
													mVoiceManager.setVoice("xiaoqiang");
													editor.putString("voice", "xiaoqiang");
												break;
												case 7:
													mVoiceManager.setVoice("vixying");
													editor.putString("voice", "vixying");
												break;
												case 8:
													mVoiceManager.setVoice("xiaoxin");
													editor.putString("voice", "xiaoxin");
												break;
												case 9:
													mVoiceManager.setVoice("nannan");
													editor.putString("voice", "nannan");
												break;
												case 10:
													mVoiceManager.setVoice("vils");
													editor.putString("voice", "vils");
												break;
											}
											editor.commit();
											// A single-choice dialog stays open after a tap, so it
											// is closed by hand once the choice is saved.
											dialog.dismiss();
										}
									}).setNegativeButton("取消", null).show();
					break;
				case 3: // 关闭设置
					// Nothing is left to save here, since each dialog commits its own change.
					RobotSettingActivity.this.finish();
					break;
				}
			}
		});
	}

	/**
	 * One map per row with only a "title" key; the list order fixes the positions used by the
	 * click handler.
	 */
	private List<Map<String, Object>> getSettingData() {
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;


		map = new HashMap<String, Object>();
		map.put("title", "语速");
		lists.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "音量");
		lists.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "声音源");
		lists.add(map);

		map = new HashMap<String, Object>();
		map.put("title", "关闭设置");
		lists.add(map);

		return lists;
	}
}
