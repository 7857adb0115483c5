package com.lanlalin.coolsymbols;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lanlalin.coolsymbols.select.Symbols;

/**
 * Draws a floating icon over other apps. A tap opens Symbols, a drag moves it, and releasing after
 * a drag flings it so it bounces off the screen edges.
 */
public class FloatButtonService extends Service {
	private ImageView chatHead = null;
	private final IBinder msgBinder = new MsgBinder();
	long startTime = 0;
	long endTime = 0;
	float xSpeed;
	float ySpeed;
	int screenWidth;
	int screenHeight;
	int buttonWidth;
	int buttonHeight;
	WindowManager.LayoutParams params;
	WindowManager windowManager;
	SharedPreferences sharedPreferences;
	CountDownTimer flingTimer;

	Context context = this;

	@Override
	public void onCreate() {
		super.onCreate();

		windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		// The navigation bar height is subtracted so the bottom bounce edge sits above the bar.
		screenHeight = windowManager.getDefaultDisplay().getHeight() - getNavigationBarHeight(this);
		System.out.println("screenWidth:screenHeight" + screenWidth + ":" + screenHeight + ":"
				+ getNavigationBarHeight(this));

		chatHead = new ImageView(this);

		chatHead.setImageResource(R.drawable.floatwinicon);

		// The view is not measured yet; with WRAP_CONTENT its size is the icon's.
		buttonHeight = chatHead.getDrawable().getIntrinsicHeight();
		buttonWidth = chatHead.getDrawable().getIntrinsicWidth();

		// TYPE_PHONE draws over other apps and needs overlay permission. FLAG_NOT_FOCUSABLE leaves
		// key input to the window underneath.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

		// 读取退出时记录的位置
		sharedPreferences = getSharedPreferences("floatButton", Context.MODE_PRIVATE);
		// First run starts at (0, 100). With TOP|LEFT gravity, x and y are offsets from the
		// top-left corner.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = sharedPreferences.getInt("x", 0);
		params.y = sharedPreferences.getInt("y", 100);

		// 设置ontouchListener
		chatHead.setOnTouchListener(new View.OnTouchListener() {
			private int initialX;
			private int initialY;
			private float initialTouchX;
			private float initialTouchY;
			private float lastX;
			private float lastY;
			private float downX;
			private float downY;
			private boolean lastIsSet = false;
			private float speedX = 0;
			private float speedY = 0;
			private float upX;
			private float upY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startTime = System.currentTimeMillis();
					initialX = params.x;
					initialY = params.y;
					initialTouchX = event.getRawX();
					initialTouchY = event.getRawY();
					lastX = event.getRawX();
					lastY = event.getRawY();
					downX = event.getRawX();
					downY = event.getRawY();

					break;
				case MotionEvent.ACTION_UP:
					endTime = System.currentTimeMillis();
					xSpeed = speedX;
					ySpeed = speedY;
					System.out.println("xSpeed:" + xSpeed + "ySpeed:" + ySpeed);
					upX = event.getRawX();
					upY = event.getRawY();
					// A tap (barely moved) opens the symbols screen, otherwise the button is flung
					if ((Math.abs(downX - upX) < 10) && (Math.abs(downY - upY) < 10)) {
						Intent intent = new Intent(getApplicationContext(), Symbols.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else {
						// Speed is the delta of the last move event, applied once immediately on
						// release.
						params.x += Math.round(speedX);
						params.y += Math.round(speedY);
						windowManager.updateViewLayout(chatHead, params);

						// Ticks every 5 ms for 1000 ms, about 200 ticks. Each tick reverses speed
						// at an edge, moves, then decays by 1%. After 200 ticks 0.99^200 ≈ 0.134,
						// so a 20 px flick ends near 2.7 px per tick. A new fling replaces the last.
						if (flingTimer != null) {
							flingTimer.cancel();
						}
						flingTimer = new CountDownTimer(1000, 5) {
							public void onTick(long millisUntilFinished) {
								if ((params.x <= 0) || (params.x >= (screenWidth - buttonWidth))) {
									xSpeed = -xSpeed;
								}
								if ((params.y <= 0) || (params.y >= (screenHeight - buttonHeight))) {
									ySpeed = -ySpeed;
								}
								// Math.round stops movement once speed drops below 0.5 px.
								params.x += Math.round(xSpeed);
								params.y += Math.round(ySpeed);
								xSpeed *= 0.99;
								ySpeed *= 0.99;

								// A removed icon keeps moving unseen.
								if (chatHead.getParent() != null) {
									windowManager.updateViewLayout(chatHead, params);
								}

								System.out.println("x" + event.getRawX() + "::y" + event.getRawY());
							}

							public void onFinish() {

							}
						}.start();
					}

					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:

					// Get touch event info
					float touchX = event.getRawX();
					float touchY = event.getRawY();
					// Set the x and y of view
					params.x = initialX + (int) (touchX - initialTouchX);
					params.y = initialY + (int) (touchY - initialTouchY);
					windowManager.updateViewLayout(chatHead, params);
					float rawX = event.getRawX();
					float rawY = event.getRawY();
					speedX = rawX - lastX;
					speedY = rawY - lastY;
					lastX = rawX;
					lastY = rawY;

					break;
				default:
					// Unhandled actions are not consumed.
					return false;
				}
				return true;
			}

		});

		// Without the overlay permission the window cannot be added, so the service stops.
		if (Build.VERSION.SDK_INT > 22 && !Settings.canDrawOverlays(this)) {
			stopSelf();
		} else {
			windowManager.addView(chatHead, params);
		}
	}

	// 移除view时,记录移除时的x，y
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("floatButton_destroy");

		if (chatHead != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// Saved so the next onCreate restores the button where it was.
			editor.putInt("x", params.x);
			editor.putInt("y", params.y);
			editor.commit();
			remove();
		}
	}

	// 这里要重写
	@Override
	public IBinder onBind(Intent intent) {
		return msgBinder;
	}

	public class MsgBinder extends Binder {
		// 返回自身service
		public FloatButtonService getService() {
			System.out.println("return service");
			return FloatButtonService.this;
		}
	}

	// service可供外部调用的方法
	public void remove() {
		if (chatHead != null && chatHead.getParent() != null) {
			System.out.println("remove");
			windowManager.removeView(chatHead);

		}
	}

	public void show() {
		if (chatHead != null && chatHead.getParent() == null) {
			System.out.println("show");
			windowManager.addView(chatHead, params);
		}
	}

	// 获取虚拟按键的高度
	private int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		// Returns 0 when the platform has no such dimension.
		return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
	}

}
