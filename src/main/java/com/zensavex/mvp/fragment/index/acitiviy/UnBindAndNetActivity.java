/*
 * Guides the user through putting a device into pairing mode, then waits until the server reports
 * it online before the next step is allowed. initView reads the addresses, type and parent id that
 * actionStart packed into the intent, and picks an image and instructions by type code. It sends a
 * pairing command when a device address is present and starts a timer that polls the online check.
 * Each reply either enables the next button and stops polling, stops polling with a warning, or
 * lets polling continue. onStop and onDestroy cancel the timer, and onRestart starts a fresh one.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.TsUtils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UnBindAndNetActivity extends BaseBackActivity {

	@BindView(R.id.tv_next)
	TextView mTv_next;
	@BindView(R.id.img_icon)
	ImageView mImg_icon;
	@BindView(R.id.tv_operate)
	TextView mTv_operate;

	/**
	 * Shared by both request builders to turn request structs into JSON bodies.
	 */
	Gson gson = new Gson();

	private String gatawayAddress;
	private String deviceAddress;
	private String deviceType;
	/**
	 * Defaults to 0 when the caller passes no parent id, and is only forwarded to the next screen.
	 */
	private int parentDeviceId = 0;

	/**
	 * Replaced in onRestart because a java.util.Timer accepts no new tasks once cancelled.
	 */
	Timer timer = new Timer();

	/**
	 * 启动解绑配网页面
	 */
	public static void actionStart(Context context, String gatawayAddress, String deviceAddress, String deviceType, int parentDeviceId) {
		// These extra keys must match the ones initView reads back.
		Intent intent = new Intent(context, UnBindAndNetActivity.class);
		intent.putExtra("gatawayAddress", gatawayAddress);
		intent.putExtra("deviceAddress", deviceAddress);
		intent.putExtra("deviceType", deviceType);
		intent.putExtra("parentDeviceId", parentDeviceId);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {

		setTopTitle("解绑配网");
		// The next button starts disabled and becomes clickable only when a poll reports the
		// device online.
		mTv_next.setClickable(false);
		gatawayAddress = getIntent().getStringExtra("gatawayAddress");
		deviceAddress = getIntent().getStringExtra("deviceAddress");
		deviceType = getIntent().getStringExtra("deviceType");
		parentDeviceId = getIntent().getIntExtra("parentDeviceId", 0);

		// deviceType must be non-null, because switching on a null String throws. A code that
		// matches no case keeps whatever image and text the layout defines.
		switch (deviceType) {
			case "0001":   //网关
				mImg_icon.setImageResource(R.drawable.icon_unbind_net);
				mTv_operate.setText("1、用针按键10秒；\n" +
						"2、红色入网指示灯慢闪，为解绑状态；\n" +
						"3、设备入网及绑定成功，红色指示灯不亮。");
				break;
			case "1102":
				mImg_icon.setImageResource(R.drawable.icon_two_switch_unbind_net);
				mTv_operate.setText("1、长按左边按键10秒；\n" +
						"2、黄色入网指示灯慢闪，为解绑状态；\n" +
						"3、设备入网及绑定成功，黄色指示灯不亮。");
				break;
			case "1103":
				mImg_icon.setImageResource(R.drawable.icon_three_switch_unbind_net);
				mTv_operate.setText("1、长按中间按键10秒；\n" +
						"2、黄色入网指示灯慢闪，为解绑状态；\n" +
						"3、设备入网及绑定成功，黄色指示灯不亮。");
				break;
			case "1002":   //二插智能插座
				mImg_icon.setImageResource(R.drawable.icon_two_socket_unbind_net);
				mTv_operate.setText("1、长按配网按键10秒，触发设备解绑；\n" +
						"2、若设备蓝色入网只是等慢闪，为解绑状态\n" +
						"点击下一步，蓝色指示灯熄灭，完成配网绑定；\n" +
						"3、若蓝色指示灯常亮，为超时状态，请重新长按配网键。");
				break;
			case "1304":   //ZigBee窗帘
				mImg_icon.setImageResource(R.drawable.icon_curtains_bind_net);
				mTv_operate.setText("1、设备通电，长按配网键5秒；\n" +
						"2、设备入网指示灯快速闪烁；\n" +
						"3、点击下一步，完成配网绑定。");
				break;
			case "1205":  //红外人体传感器
				mImg_icon.setImageResource(R.drawable.icon_infraredinduction_no_bind);
				mTv_operate.setText("1、设备通电，拔出电池隔离片；\n" +
						"2、长按配网按键5秒，触发入网；\n" +
						"3、LED指示灯闪烁三次，点击下一步，完成配网绑定。");
				break;
			case "1207":   //水浸传感器
				mImg_icon.setImageResource(R.drawable.icon_waterdetection_bind_net);
				mTv_operate.setText("1、设备通电，拔出电池隔离片；\n" +
						"2、长按指示灯/按键不放（并保持指示灯快闪）；\n" +
						"3、点击下一步，在添加成功后，再松开指示灯/按键。");
				break;
			case "1206":   //烟雾传感器
				mImg_icon.setImageResource(R.drawable.icon_smoking_sensors_bind_net);
				mTv_operate.setText("1、设备通电，拔出电池隔离片；\n" +
						"2、长按配网按键5秒；\n" +
						"3、LED指示灯闪烁，设备进入配网状态，点击下一步，完成配网绑定。");
				break;
			case "1204":   //门磁传感器
				mImg_icon.setImageResource(R.drawable.icon_magneticdoor_unbind_net);
				mTv_operate.setText("1、设备通电，拔出电池隔离片；\n" +
						"2、长按配网按键，触发入网；\n" +
						"3、设备进入配网状态，点击下一步，完成配网绑定。");
				break;
			case "1314":  //空气质量检测
				mImg_icon.setImageResource(R.drawable.icon_pm25_unbind_net);
				mTv_operate.setText("1、用配网顶针伸入“Zigbee配置孔”，轻按一下“一键配置按键”；\n" +
						"2、LCD显示屏上的Zigbee图标开始闪烁；\n" +
						"3、点击下一步，完成设备配网，设备入网及绑定成功，Zigbee连接指示图标常亮。");
				break;
			case "1105":  //调光灯
				mImg_icon.setImageResource(R.drawable.icon_dimming_light_unbind_net);
				mTv_operate.setText("1、长按配网键5秒以上，设备解绑；\n" +
						"2、环形指示灯黄色灯慢闪，为解绑状态；\n" +
						"3、点击下一步，完成配网绑定。");
				break;
			case "1203":
				mImg_icon.setImageResource(R.drawable.icon_lock_unbind_net);
				mTv_operate.setText("1、输入管理员密码按#确认后，再按#进入菜单；\n" +
						"2、选择菜单键3系统设置，按菜单键4进行网络重置；\n" +
						"3、按#确认操作，语音提示“操作成功”，设备绑定成功。");
				break;
		}

		// The pairing command is sent to the gateway only when a device address was given. With an
		// empty device address the gateway itself is the one polled, and no command is sent.
		if (!"".equals(deviceAddress)) {
			network(gatawayAddress);
		}
		//定时查询设备是否在服务器上线，deviceAddress为空时查询网关
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer's background thread, first after 1 s and then every 3 s, until
				// a reply with flag 1 or 2 or a lifecycle callback cancels the timer. For example,
				// a device that stays offline is checked at 1 s, 4 s, 7 s and so on.
				if ("".equals(deviceAddress)) {
					checkDeviceOnLine(gatawayAddress);
				} else {
					checkDeviceOnLine(deviceAddress);
				}
			}
		}, 1000, 3000);

	}

	@OnClick({R.id.tv_next})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_next:
				// Opens the connect screen with the same address the polling checks: the device
				// address when there is one, otherwise the gateway address.
				if (!"".equals(deviceAddress)) {
					DeviceConnectActivity.actionStart(this, deviceAddress, deviceType, parentDeviceId);
				} else {
					DeviceConnectActivity.actionStart(this, gatawayAddress, deviceType, parentDeviceId);
				}
				break;
		}
	}


	/**
	 * 查看设备是否在服务器上线了
	 */
	public void checkDeviceOnLine(final String address) {

		//Signature计算 参数 时间戳 随机数
		final long date = new Date().getTime();
		// The timestamp and the random value feed the signature and are sent again in msgReq, so
		// the request carries the exact values used to compute signaTure.
		final String number = HttpUtil.getRandom();
		HttpUtil.getSignature(this, "" + date, number, new HttpUtil.NetListener() {
			@Override
			public void success(String signaTure) {
				//组装请求数据
				HttpRequestStruct.CheckDeviceOnLine checkDeviceOnLine = new HttpRequestStruct.CheckDeviceOnLine();
				// The request pairs the current user's token with the signature, the timestamp and
				// the random value.
				checkDeviceOnLine.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signaTure, "" + date, number);
				checkDeviceOnLine.address = address;
				String json = gson.toJson(checkDeviceOnLine);
				// Inside the anonymous listener, this in tag(this) refers to the NetListener, not
				// the activity.
				OkGo.<BaseBean<HttpResponseStruct.CheckDeviceOnLineData>>post(InterfaceUrl.CHECK_DEVICE_ONLINE)
						.tag(this)
						.upJson(json)
						.execute(new JsonCallBack<BaseBean<HttpResponseStruct.CheckDeviceOnLineData>>(App.getContext()) {
							@Override
							public void onSuccess(Response<BaseBean<HttpResponseStruct.CheckDeviceOnLineData>> response) {
								if ("00000".equals(response.body().getResultCode())) {
									// Flag 1 enables the next button and stops polling. Flag 2
									// disables it, warns that the device is already bound and
									// stops polling. Flag 0 disables it, asks the user to power
									// the device and lets polling continue. Any other value
									// changes nothing.
									int flag = response.body().getData().result;
									if (flag == 1) {
										//设备在线
										mTv_next.setBackgroundResource(R.drawable.shape_click_true_bg);
										mTv_next.setClickable(true);
										timer.cancel();
									} else if (flag == 2) {
										//设备已经绑定,不能重复绑定
										mTv_next.setBackgroundResource(R.drawable.shape_click_false_bg);
										mTv_next.setClickable(false);
										TsUtils.show("该设备已经绑定,不能重复绑定");
										timer.cancel();
									} else if (flag == 0) {
										//设备不在线
										mTv_next.setBackgroundResource(R.drawable.shape_click_false_bg);
										mTv_next.setClickable(false);
										TsUtils.show("该设备暂不在线,请接通设备电源重试");
									}
								} else {
									// A non-success result code only shows the server's message.
									// The timer keeps running, so the check repeats.
									TsUtils.show(response.body().getResultMsg());
								}
							}
						});
			}
		});


	}

	/**
	 * 发送组网命令
	 *
	 */
	public void network(final String gatawayAddress) {
		//Signature计算 参数 时间戳 随机数
		final long date = new Date().getTime();
		final String number = HttpUtil.getRandom();
		// Signs the request the same way as checkDeviceOnLine, with a fresh timestamp and random
		// value.
		HttpUtil.getSignature(this, "" + date, number, new HttpUtil.NetListener() {
			@Override
			public void success(String signaTure) {
				//组装请求数据
				HttpRequestStruct.SendNetwork sendNetwork = new HttpRequestStruct.SendNetwork();
				sendNetwork.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signaTure, "" + date, number);
				// commandType and duration are sent as fixed values, addressed to the gateway
				// passed in.
				sendNetwork.gateWayAddress = gatawayAddress;
				sendNetwork.commandType = 1;
				sendNetwork.duration = 255;
				String json = gson.toJson(sendNetwork);
				OkGo.<BaseBean<HttpResponseStruct.AddFamilyData>>post(InterfaceUrl.SEND_NETWORK)
						.tag(this)
						.upJson(json)
						.execute(new JsonCallBack<BaseBean<HttpResponseStruct.AddFamilyData>>(App.getContext()) {
							@Override
							public void onSuccess(Response<BaseBean<HttpResponseStruct.AddFamilyData>> response) {
								if ("00000".equals(response.body().getResultCode())) {
									// Only a true result is reported; a false result under a
									// success code shows nothing.
									if (response.body().getData().result) {
										TsUtils.show("组网成功");
									}
								} else {
									TsUtils.show(response.body().getResultMsg());
								}
							}
						});
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_unbind_and_net;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A new Timer is needed because onStop cancelled the old one. The task repeats the
		// initView schedule of a 1 s delay and a 3 s period, so polling resumes on return even if
		// an earlier reply had stopped it.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if ("".equals(deviceAddress)) {
					checkDeviceOnLine(gatawayAddress);
				} else {
					checkDeviceOnLine(deviceAddress);
				}
			}
		}, 1000, 3000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the timer while the screen is hidden keeps polls and toasts from running in the
		// background.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling an already cancelled Timer has no effect, so this does nothing more after
		// onStop.
		if (timer != null) {
			timer.cancel();
		}
	}

}
